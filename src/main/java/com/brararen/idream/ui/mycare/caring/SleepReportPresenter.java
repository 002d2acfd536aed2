/*
 * Loads one friend's sleep record from the local database by its id and sends its start time, end
 * time and date to the view. It then builds a rated report, choosing the nap or the night builder
 * from the time of day the record starts. Both builders fill two lists of SleepInfo rows. The
 * basic list holds the fall-asleep moment, the fall-asleep duration, the total span and the noise.
 * The quality list holds deep, light and awake time and the turn-over count. Each row gets a
 * title, values, units from string resources and a state label picked by fixed thresholds. Each
 * builder ends with showSleepChart and then showSleepSummary.
 */
package com.brararen.idream.ui.mycare.caring;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.FriendSleepRecordDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.FriendSleepRecord;
import com.brararen.idream.ui.base.BasePresenter;
import com.brararen.idream.ui.challenge.BaseRequestObserver;
import com.brararen.idream.ui.sleepReport.model.SleepInfo;
import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.convert.SleepRecordUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SleepReportPresenter extends BasePresenter<SleepReportView> {

    /**
     * Passed as the first argument of showSleepRecord for every report this presenter shows.
     */
    final int reportType = 21;
    private BaseRequestObserver challengeHelper = null;

    /**
     * The view handed to BasePresenter is reached through the inherited view field, which every
     * method here uses for callbacks and for the activity context that supplies all strings.
     */
    public SleepReportPresenter(SleepReportView view) {
        super(view);
    }

    /**
     * Looks up the record by primary key with greenDAO's unique(), which yields null when no row
     * matches. In that case only a debug message is logged and the view receives nothing.
     * Otherwise the header is shown first and exactly one of the two report builders runs.
     */
    public void loadReport(long dbId) {
        FriendSleepRecord friendSleepRecord = SleepDaoFactory.friendSleepRecordDao.queryBuilder()
                .where(FriendSleepRecordDao.Properties.Id.eq(dbId))
                .unique();
        if (friendSleepRecord != null) {
            // The begin and end strings are taken to follow the "yyyy-MM-dd HH:mm:ss" layout used
            // by the parse on the next lines. Only their time of day is formatted for display.
            String end = DateUtils2.formatTimeOfDay(friendSleepRecord.getEndTime());
            String start = DateUtils2.formatTimeOfDay(friendSleepRecord.getBeginTime());
            Date date = DateUtils3.parseDateWithPattern("yyyy-MM-dd HH:mm:ss", friendSleepRecord.getBeginTime());
            String reportDate = DateUtils3.formatDate("yyyy.MM.dd", date);
            // The header is sent before any rating is computed, so the view shows the times and
            // date even though the chart and summary arrive later in the same call.
            view.showSleepRecord(reportType, friendSleepRecord, start, end, reportDate);
            // a record starting between 10:00 and 16:00 is treated as a nap
            long napStartTime = DateUtils2.parseTimeToMillis("10:00");
            long napEndTime = DateUtils2.parseTimeToMillis("16:00");
            // Characters 11 to 15 of the begin string are the HH:mm part, so a begin time ending
            // in 13:20:05 yields "13:20". All three values go through the same helper, so the
            // comparison looks only at the time of day.
            long recordTime = DateUtils2.parseTimeToMillis(friendSleepRecord.getBeginTime().substring(11, 16));
            // The lower bound is inclusive and the upper one is exclusive. A start at 10:00 or
            // 15:59 gives a nap report, while a start at 16:00 or 09:59 gives a night report.
            if (recordTime >= napStartTime && recordTime < napEndTime) {
                buildNapReport(friendSleepRecord);
            } else {
                buildNightReport(friendSleepRecord);
            }
        } else {
            LogUtils.debug("报告不存在");
        }

    }

    /**
     * Builds the nap report. It uses the same steps as buildNightReport but with nap thresholds,
     * and the fall-asleep moment is always rated normal here. The duration rows are filled even
     * when the fall-asleep minutes are zero.
     */
    private void buildNapReport(FriendSleepRecord sleepRecord) {
        List<SleepInfo> basicInfo = new ArrayList<>();
        List<SleepInfo> qualityInfo = new ArrayList<>();
        //入睡时刻
        SleepInfo sleepInfo = new SleepInfo();
        sleepInfo.title = view.getActivityContext().getResources().getString(R.string.sleep_report_into_sleep_time);
        sleepInfo.unit2 = view.getActivityContext().getResources().getString(R.string.time_minute);
        // When the fall-asleep minutes are zero, this row keeps only its title and minute unit. It
        // gets no hour unit, no values and no state.
        if (sleepRecord.getFallinSleep() != 0) {
            sleepInfo.unit1 = view.getActivityContext().getResources().getString(R.string.time_hour);
            // Adds the fall-asleep minutes to the begin time. The result is read back from the
            // "date" key as a java.util.Date.
            JSONObject jsonObject = DateUtils2.computeTimeAfter(sleepRecord.getBeginTime(), sleepRecord.getFallinSleep());
            Date date = null;
            try {
                jsonObject.getString("time");
                date = (Date) jsonObject.get("date");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // getHours and getMinutes read the Date in the device's default time zone. A begin
            // time of 13:50 plus 20 minutes shows as hour 14, minute 10.
            int hour = date.getHours();
            int minute = date.getMinutes();
            // For naps the state of the fall-asleep moment does not depend on the hour, unlike the
            // night report.
            String s = view.getActivityContext().getResources().getString(R.string.sleep_report_normal);
            sleepInfo.value1 = hour + "";
            sleepInfo.value2 = minute + "";
            sleepInfo.state = s;
        }
        basicInfo.add(sleepInfo);

        //入睡时长
        SleepInfo intoSleepInfo = new SleepInfo();
        intoSleepInfo.title = view.getActivityContext().getResources().getString(R.string.sleep_report_into_sleep_duration);
        // The code reads index 0 as the hours part and index 1 as the minutes part, matching the
        // hour and minute units set on the row.
        String[] times = DateUtils2.splitMinutes(sleepRecord.getFallinSleep());
        intoSleepInfo.value1 = times[0];
        intoSleepInfo.unit1 = view.getActivityContext().getResources().getString(R.string.hour);
        intoSleepInfo.value2 = times[1];
        intoSleepInfo.unit2 = view.getActivityContext().getResources().getString(R.string.minute);
        // Bands in minutes: 5 or less is perfect, 6 to 15 is normal, 16 to 30 is too much, and
        // above 30 is the lose-sleep label. For example, 12 minutes falls in the second band and
        // is shown as normal.
        if (sleepRecord.getFallinSleep() <= 5) {
            intoSleepInfo.state = view.getActivityContext().getResources().getString(R.string.sleep_report_perfect);
        } else if (sleepRecord.getFallinSleep() > 5 && sleepRecord.getFallinSleep() <= 15) {
            intoSleepInfo.state = view.getActivityContext().getResources().getString(R.string.sleep_report_normal);
        } else if (sleepRecord.getFallinSleep() > 15 && sleepRecord.getFallinSleep() <= 30) {
            intoSleepInfo.state = view.getActivityContext().getResources().getString(R.string.sleep_report_too_much);
        } else {
            intoSleepInfo.state = view.getActivityContext().getResources().getString(R.string.sleep_report_lose_sleep);
        }
        basicInfo.add(intoSleepInfo);

        //睡眠时长
        SleepInfo totalSleepInfo = new SleepInfo();
        totalSleepInfo.title = view.getActivityContext().getResources().getString(R.string.sleep_report_sleep_duration);
        // Each timestamp is first turned into whole epoch minutes by integer division, and only
        // then are the two subtracted. A begin time of 13:00:50 and an end time of 14:30:10 give
        // 90 minutes. The span covers the whole record, including the time spent falling asleep
        // and any awake time.
        int sleepTotalTime = (int) (DateUtils2.parseDateTimeSecondsToMillis(sleepRecord.getEndTime()) / 1000 / 60 -
                DateUtils2.parseDateTimeSecondsToMillis(sleepRecord.getBeginTime()) / 1000 / 60);
        int totalTime = sleepTotalTime;
        String[] totalTimes = DateUtils2.splitMinutes(totalTime);
        totalSleepInfo.value1 = totalTimes[0];
        totalSleepInfo.unit1 = view.getActivityContext().getResources().getString(R.string.hour);
        totalSleepInfo.value2 = totalTimes[1];
        totalSleepInfo.unit2 = view.getActivityContext().getResources().getString(R.string.minute);
        // Nap bands: 100 minutes or more is too much sleep, under 30 is too short, and 30 to 99 is
        // normal. The 90 minutes from the example above would be rated normal.
        if (totalTime >= 100) {
            totalSleepInfo.state = view.getActivityContext().getResources().getString(R.string.sleep_report_too_much_sleep);
        } else if (totalTime < 30) {
            totalSleepInfo.state = view.getActivityContext().getResources().getString(R.string.sleep_report_too_short);
        } else {
            totalSleepInfo.state = view.getActivityContext().getResources().getString(R.string.sleep_report_normal);
        }
        basicInfo.add(totalSleepInfo);

        //环境噪音
        SleepInfo environmentNoiseInfo = new SleepInfo();
        // A null noise value is shown as 0, which lands in the quiet band.
        int environmentNoise = sleepRecord.getEnvironmentNoise() != null ? sleepRecord.getEnvironmentNoise() : 0;
        environmentNoiseInfo.title = view.getActivityContext().getResources().getString(R.string.sleep_report_environment_noise);
        environmentNoiseInfo.value1 = environmentNoise + "";
        environmentNoiseInfo.unit1 = view.getActivityContext().getResources().getString(R.string.sleep_report_db);
        // Bands in dB: 0 to 20 is quiet, 21 to 30 is normal, 31 to 50 is general, and above 50 is
        // serious. A negative value matches no branch and leaves the state unset.
        if (environmentNoise >= 0 && environmentNoise <= 20) {
            environmentNoiseInfo.state = view.getActivityContext().getResources().getString(R.string.sleep_report_quite);
        } else if (environmentNoise > 20 && environmentNoise <= 30) {
            environmentNoiseInfo.state = view.getActivityContext().getResources().getString(R.string.sleep_report_normal);
        } else if (environmentNoise > 30 && environmentNoise <= 50) {
            environmentNoiseInfo.state = view.getActivityContext().getResources().getString(R.string.sleep_report_general);
        } else if (environmentNoise > 50) {
            environmentNoiseInfo.state = view.getActivityContext().getResources().getString(R.string.sleep_report_serious);
        }
        basicInfo.add(environmentNoiseInfo);
        //深睡
        SleepInfo deepSleepInfo = new SleepInfo();
        deepSleepInfo.title = view.getActivityContext().getResources().getString(R.string.sleep_report_deep_sleep);
        String[] deepTimes = DateUtils2.splitMinutes(sleepRecord.getDeepSleep());
        deepSleepInfo.value1 = deepTimes[0];
        deepSleepInfo.unit1 = view.getActivityContext().getResources().getString(R.string.hour);
        deepSleepInfo.value2 = deepTimes[1];
        deepSleepInfo.unit2 = view.getActivityContext().getResources().getString(R.string.minute);
        double rate = 0;
        // With zero deep minutes the row shows its values but no state. When begin and end parse
        // to the same instant, the ratio is never computed and stays 0, which falls into the
        // too-short band.
        if (sleepRecord.getDeepSleep() != 0) {
            if (DateUtils2.parseDateTimeSecondsToMillis(sleepRecord.getEndTime()) != DateUtils2.parseDateTimeSecondsToMillis(sleepRecord.getBeginTime())) {
                double realSleepMin = (DateUtils2.parseDateTimeSecondsToMillis(sleepRecord.getEndTime()) -
                        (DateUtils2.parseDateTimeSecondsToMillis(sleepRecord.getBeginTime()) + sleepRecord.getFallinSleep() * 60 * 1000L)) / 1000d / 60d;
                // The ratio is deep-sleep minutes over the begin-to-end span less the
                // fall-asleep minutes. For example, 54 deep minutes over a span near 120 minutes
                // gives 0.45, which is perfect. Below 0.3 is too short.
                rate = sleepRecord.getDeepSleep() / realSleepMin;
            }
            // The bands are half-open: a ratio of exactly 0.3 is normal and exactly 0.45 is
            // perfect.
            if (rate >= 0.45) {
                deepSleepInfo.state = view.getActivityContext().getResources().getString(R.string.sleep_report_perfect);
            } else if (rate >= 0.3 && rate < 0.45) {
                deepSleepInfo.state = view.getActivityContext().getResources().getString(R.string.sleep_report_normal);
            } else {
                deepSleepInfo.state = view.getActivityContext().getResources().getString(R.string.sleep_report_too_short);
            }
        }
        qualityInfo.add(deepSleepInfo);
        //浅睡
        SleepInfo lightSleepInfo = new SleepInfo();
        lightSleepInfo.title = view.getActivityContext().getResources().getString(R.string.sleep_report_light_sleep);
        String[] lightTimes = DateUtils2.splitMinutes(sleepRecord.getLightSleep());
        lightSleepInfo.value1 = lightTimes[0];
        lightSleepInfo.unit1 = view.getActivityContext().getResources().getString(R.string.hour);
        lightSleepInfo.value2 = lightTimes[1];
        lightSleepInfo.unit2 = view.getActivityContext().getResources().getString(R.string.minute);
        // The light-sleep ratio is computed like the deep-sleep one, against the span after
        // falling asleep. The state is set only when light minutes are nonzero.
        if (sleepRecord.getLightSleep() != 0) {
            double lightRate = 0;
            if (DateUtils2.parseDateTimeSecondsToMillis(sleepRecord.getEndTime()) != DateUtils2.parseDateTimeSecondsToMillis(sleepRecord.getBeginTime())) {
                double realSleepMin = (DateUtils2.parseDateTimeSecondsToMillis(sleepRecord.getEndTime()) -
                        (DateUtils2.parseDateTimeSecondsToMillis(sleepRecord.getBeginTime()) + sleepRecord.getFallinSleep() * 60 * 1000L)) / 1000d / 60d;
                lightRate = sleepRecord.getLightSleep() / realSleepMin;
            }
            // The nap cutoff is 8.5. For example, 60 light minutes over a 100-minute span gives
            // 0.6, which is below the cutoff and rated normal; the night report's 0.5 cutoff would
            // rate that same ratio as too much light sleep.
            if (lightRate < 8.5) {
                lightSleepInfo.state = view.getActivityContext().getResources().getString(R.string.sleep_report_normal);
            } else {
                lightSleepInfo.state = view.getActivityContext().getResources().getString(R.string.sleep_report_too_much_light_sleep);
            }
        }
        qualityInfo.add(lightSleepInfo);

        //清醒
        SleepInfo awakeSleepInfo = new SleepInfo();
        awakeSleepInfo.title = view.getActivityContext().getResources().getString(R.string.sleep_report_wake_sleep);
        String[] awakeTimes = DateUtils2.splitMinutes(sleepRecord.getWakeSleep());
        awakeSleepInfo.value1 = awakeTimes[0];
        awakeSleepInfo.unit1 = view.getActivityContext().getResources().getString(R.string.hour);
        awakeSleepInfo.value2 = awakeTimes[1];
        awakeSleepInfo.unit2 = view.getActivityContext().getResources().getString(R.string.minute);
        // The awake state is set only when wake minutes are nonzero. That check also keeps the
        // divisor below from being zero.
        if (sleepRecord.getWakeSleep() != 0) {
            // This is long integer division of milliseconds, so the fraction is dropped. With 110
            // minutes after falling asleep, 10 wake minutes give 11, but 11 wake minutes give 10
            // (110 / 11 exactly).
            long awakeRate = (DateUtils2.parseDateTimeSecondsToMillis(sleepRecord.getEndTime()) -
                    (DateUtils2.parseDateTimeSecondsToMillis(sleepRecord.getBeginTime()) + sleepRecord.getFallinSleep() * 60 * 1000L))
                    / (sleepRecord.getWakeSleep() * 1000 * 60);
            // For naps, as at night, a ratio above 10 is rated normal.
            if (awakeRate > 10) {
                awakeSleepInfo.state = view.getActivityContext().getResources().getString(R.string.sleep_report_normal);
            } else {
                awakeSleepInfo.state = view.getActivityContext().getResources().getString(R.string.sleep_report_too_much_light_sleep);
            }
        }
        qualityInfo.add(awakeSleepInfo);

        //翻身
        int turnOverCount = sleepRecord.getTurnOverCount() != null ? sleepRecord.getTurnOverCount() : 0;
        SleepInfo countInfo = new SleepInfo();
        countInfo.title = view.getActivityContext().getResources().getString(R.string.sleep_report_turn_over_count);
        countInfo.value1 = turnOverCount + "";
        countInfo.unit1 = view.getActivityContext().getResources().getString(R.string.sleep_report_time);
        // Bands by count: 20 or fewer is normal, 21 to 30 uses the too-much-light-sleep label, and
        // above 30 is the turn-over-too-much label.
        if (turnOverCount <= 20) {
            countInfo.state = view.getActivityContext().getResources().getString(R.string.sleep_report_normal);
        } else if (turnOverCount > 20 && turnOverCount <= 30) {
            countInfo.state = view.getActivityContext().getResources().getString(R.string.sleep_report_too_much_light_sleep);
        } else {
            countInfo.state = view.getActivityContext().getResources().getString(R.string.sleep_report_turnover_too_much);
        }
        qualityInfo.add(countInfo);

        // Each list is passed with exactly four rows, added in the order the sections above build
        // them.
        view.showSleepChart(basicInfo, qualityInfo);
        // For naps, the first value is a score computed from the record by SleepRecordUtils, the
        // second is the score stored on the record, and the mode argument is 2.
        view.showSleepSummary(SleepRecordUtils.calcSleepScore(sleepRecord) + "", sleepRecord.getScore() + "", 2);
    }

    /**
     * Builds the night report. It has the same rows and order as the nap report but differs in
     * four ways. The fall-asleep hour gets its own rating. The fall-asleep duration is filled only
     * when nonzero. Total-sleep and light-sleep use night thresholds. The summary carries the
     * stored sleep age with mode 1.
     */
    private void buildNightReport(FriendSleepRecord sleepRecord) {
        List<SleepInfo> basicInfo = new ArrayList<>();
        List<SleepInfo> qualityInfo = new ArrayList<>();
        //入睡时刻
        SleepInfo sleepInfo = new SleepInfo();
        sleepInfo.title = view.getActivityContext().getResources().getString(R.string.sleep_report_into_sleep_time);
        sleepInfo.unit2 = view.getActivityContext().getResources().getString(R.string.time_minute);
        // As in the nap report, zero fall-asleep minutes leave this row with only its title and
        // minute unit.
        if (sleepRecord.getFallinSleep() != 0) {
            sleepInfo.unit1 = view.getActivityContext().getResources().getString(R.string.time_hour);
            JSONObject jsonObject = DateUtils2.computeTimeAfter(sleepRecord.getBeginTime(), sleepRecord.getFallinSleep());
            Date date = null;
            try {
                jsonObject.getString("time");
                date = (Date) jsonObject.get("date");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            int hour = date.getHours();
            int minute = date.getMinutes();
            String s = view.getActivityContext().getResources().getString(R.string.sleep_report_normal);
            // Hour bands: 0 to 10 is the too-late label, 11 to 21 is normal, and 22 or 23 is the
            // later label. Falling asleep at 23:40 gives hour 23 and the later label, while 00:30
            // gives hour 0 and too late.
            if (hour >= 0 && hour <= 10) {
                s = view.getActivityContext().getResources().getString(R.string.sleep_report_sleep_too_late);
            } else if (hour > 10 && hour < 22) {
                s = view.getActivityContext().getResources().getString(R.string.sleep_report_normal);
            } else {
                s = view.getActivityContext().getResources().getString(R.string.sleep_report_sleep_latter);
            }
            sleepInfo.value1 = hour + "";
            sleepInfo.value2 = minute + "";
            sleepInfo.state = s;
        }
        basicInfo.add(sleepInfo);
        //入睡时长
        SleepInfo intoSleepInfo = new SleepInfo();
        intoSleepInfo.title = view.getActivityContext().getResources().getString(R.string.sleep_report_into_sleep_duration);
        intoSleepInfo.title = view.getActivityContext().getResources().getString(R.string.sleep_report_into_sleep_duration);
        intoSleepInfo.unit1 = view.getActivityContext().getResources().getString(R.string.hour);
        intoSleepInfo.unit2 = view.getActivityContext().getResources().getString(R.string.minute);
        // Unlike naps, zero fall-asleep minutes leave the values and state of this row unset; only
        // the title and units are filled.
        if (sleepRecord.getFallinSleep() != 0) {
            String[] times = DateUtils2.splitMinutes(sleepRecord.getFallinSleep());
            intoSleepInfo.value1 = times[0];
            intoSleepInfo.value2 = times[1];
            // These are the same minute bands as the nap report: 5 or less is perfect, 6 to 15 is
            // normal, 16 to 30 is too much, and more is the lose-sleep label.
            if (sleepRecord.getFallinSleep() <= 5) {
                intoSleepInfo.state = view.getActivityContext().getResources().getString(R.string.sleep_report_perfect);
            } else if (sleepRecord.getFallinSleep() > 5 && sleepRecord.getFallinSleep() <= 15) {
                intoSleepInfo.state = view.getActivityContext().getResources().getString(R.string.sleep_report_normal);
            } else if (sleepRecord.getFallinSleep() > 15 && sleepRecord.getFallinSleep() <= 30) {
                intoSleepInfo.state = view.getActivityContext().getResources().getString(R.string.sleep_report_too_much);
            } else {
                intoSleepInfo.state = view.getActivityContext().getResources().getString(R.string.sleep_report_lose_sleep);
            }
        }
        basicInfo.add(intoSleepInfo);

        //睡眠时长
        SleepInfo totalSleepInfo = new SleepInfo();
        totalSleepInfo.title = view.getActivityContext().getResources().getString(R.string.sleep_report_sleep_duration);
        // This uses the same whole-minute subtraction as the nap report, so a night from 23:10:30
        // to 07:10:45 on the next day gives 480 minutes.
        int sleepTotalTime = (int) (DateUtils2.parseDateTimeSecondsToMillis(sleepRecord.getEndTime()) / 1000 / 60 -
                DateUtils2.parseDateTimeSecondsToMillis(sleepRecord.getBeginTime()) / 1000 / 60);
        int totalTime = sleepTotalTime;
        String[] totalTimes = DateUtils2.splitMinutes(totalTime);
        totalSleepInfo.value1 = totalTimes[0];
        totalSleepInfo.unit1 = view.getActivityContext().getResources().getString(R.string.hour);
        totalSleepInfo.value2 = totalTimes[1];
        totalSleepInfo.unit2 = view.getActivityContext().getResources().getString(R.string.minute);
        // Night bands: 540 minutes or more is too much sleep, under 420 is too short, and 420 to
        // 539 is normal. The 480 minutes from the example above is normal.
        if (totalTime >= 540) {
            totalSleepInfo.state = view.getActivityContext().getResources().getString(R.string.sleep_report_too_much_sleep);
        } else if (totalTime < 420) {
            totalSleepInfo.state = view.getActivityContext().getResources().getString(R.string.sleep_report_too_short);
        } else {
            totalSleepInfo.state = view.getActivityContext().getResources().getString(R.string.sleep_report_normal);
        }
        basicInfo.add(totalSleepInfo);
        //环境噪音
        SleepInfo environmentNoiseInfo = new SleepInfo();
        // The noise handling and dB bands match the nap report, with a null value shown as 0 and
        // quiet.
        int environmentNoise = sleepRecord.getEnvironmentNoise() != null ? sleepRecord.getEnvironmentNoise() : 0;
        environmentNoiseInfo.title = view.getActivityContext().getResources().getString(R.string.sleep_report_environment_noise);
        environmentNoiseInfo.value1 = environmentNoise + "";
        environmentNoiseInfo.unit1 = view.getActivityContext().getResources().getString(R.string.sleep_report_db);
        if (environmentNoise >= 0 && environmentNoise <= 20) {
            environmentNoiseInfo.state = view.getActivityContext().getResources().getString(R.string.sleep_report_quite);
        } else if (environmentNoise > 20 && environmentNoise <= 30) {
            environmentNoiseInfo.state = view.getActivityContext().getResources().getString(R.string.sleep_report_normal);
        } else if (environmentNoise > 30 && environmentNoise <= 50) {
            environmentNoiseInfo.state = view.getActivityContext().getResources().getString(R.string.sleep_report_general);
        } else if (environmentNoise > 50) {
            environmentNoiseInfo.state = view.getActivityContext().getResources().getString(R.string.sleep_report_serious);
        }
        basicInfo.add(environmentNoiseInfo);
        //深睡
        SleepInfo deepSleepInfo = new SleepInfo();
        deepSleepInfo.title = view.getActivityContext().getResources().getString(R.string.sleep_report_deep_sleep);
        String[] deepTimes = DateUtils2.splitMinutes(sleepRecord.getDeepSleep());
        deepSleepInfo.value1 = deepTimes[0];
        deepSleepInfo.unit1 = view.getActivityContext().getResources().getString(R.string.hour);
        deepSleepInfo.value2 = deepTimes[1];
        deepSleepInfo.unit2 = view.getActivityContext().getResources().getString(R.string.minute);

        double rate = 0;
        // The deep-sleep ratio and its 0.3 and 0.45 bands are the same as for naps. Zero deep
        // minutes leave the state unset, and equal begin and end times rate as too short.
        if (sleepRecord.getDeepSleep() != 0) {
            if (DateUtils2.parseDateTimeSecondsToMillis(sleepRecord.getEndTime()) != DateUtils2.parseDateTimeSecondsToMillis(sleepRecord.getBeginTime())) {
                double realSleepMin = (DateUtils2.parseDateTimeSecondsToMillis(sleepRecord.getEndTime()) -
                        (DateUtils2.parseDateTimeSecondsToMillis(sleepRecord.getBeginTime()) + sleepRecord.getFallinSleep() * 60 * 1000L)) / 1000d / 60d;
                rate = sleepRecord.getDeepSleep() / realSleepMin;
            }
            if (rate >= 0.45) {
                deepSleepInfo.state = view.getActivityContext().getResources().getString(R.string.sleep_report_perfect);
            } else if (rate >= 0.3 && rate < 0.45) {
                deepSleepInfo.state = view.getActivityContext().getResources().getString(R.string.sleep_report_normal);
            } else {
                deepSleepInfo.state = view.getActivityContext().getResources().getString(R.string.sleep_report_too_short);
            }
        }
        qualityInfo.add(deepSleepInfo);

        //浅睡
        SleepInfo lightSleepInfo = new SleepInfo();
        lightSleepInfo.title = view.getActivityContext().getResources().getString(R.string.sleep_report_light_sleep);
        String[] lightTimes = DateUtils2.splitMinutes(sleepRecord.getLightSleep());
        lightSleepInfo.value1 = lightTimes[0];
        lightSleepInfo.unit1 = view.getActivityContext().getResources().getString(R.string.hour);
        lightSleepInfo.value2 = lightTimes[1];
        lightSleepInfo.unit2 = view.getActivityContext().getResources().getString(R.string.minute);
        // The ratio is computed as for naps. Only the cutoff differs.
        if (sleepRecord.getLightSleep() != 0) {
            double lightRate = 0;
            if (DateUtils2.parseDateTimeSecondsToMillis(sleepRecord.getEndTime()) != DateUtils2.parseDateTimeSecondsToMillis(sleepRecord.getBeginTime())) {
                double realSleepMin = (DateUtils2.parseDateTimeSecondsToMillis(sleepRecord.getEndTime()) -
                        (DateUtils2.parseDateTimeSecondsToMillis(sleepRecord.getBeginTime()) + sleepRecord.getFallinSleep() * 60 * 1000L)) / 1000d / 60d;
                lightRate = sleepRecord.getLightSleep() / realSleepMin;
            }


            // A ratio of exactly 0.5 is still normal; 60 light minutes over 100 gives 0.6 and the
            // too-much-light-sleep label.
            if (lightRate <= 0.5) {
                lightSleepInfo.state = view.getActivityContext().getResources().getString(R.string.sleep_report_normal);
            } else {
                lightSleepInfo.state = view.getActivityContext().getResources().getString(R.string.sleep_report_too_much_light_sleep);
            }
        }
        qualityInfo.add(lightSleepInfo);

        //清醒
        SleepInfo awakeSleepInfo = new SleepInfo();
        awakeSleepInfo.title = view.getActivityContext().getResources().getString(R.string.sleep_report_wake_sleep);
        String[] awakeTimes = DateUtils2.splitMinutes(sleepRecord.getWakeSleep());
        awakeSleepInfo.value1 = awakeTimes[0];
        awakeSleepInfo.unit1 = view.getActivityContext().getResources().getString(R.string.hour);
        awakeSleepInfo.value2 = awakeTimes[1];
        awakeSleepInfo.unit2 = view.getActivityContext().getResources().getString(R.string.minute);
        // This is the same truncated ratio of the span after falling asleep to the wake minutes,
        // computed only when wake minutes are nonzero. It is normal only when the ratio exceeds
        // 10.
        if (sleepRecord.getWakeSleep() != 0) {
            long awakeRate = (DateUtils2.parseDateTimeSecondsToMillis(sleepRecord.getEndTime()) -
                    (DateUtils2.parseDateTimeSecondsToMillis(sleepRecord.getBeginTime()) + sleepRecord.getFallinSleep() * 60 * 1000L))
                    / (sleepRecord.getWakeSleep() * 1000 * 60);
            if (awakeRate > 10) {
                awakeSleepInfo.state = view.getActivityContext().getResources().getString(R.string.sleep_report_normal);
            } else {
                awakeSleepInfo.state = view.getActivityContext().getResources().getString(R.string.sleep_report_too_much_light_sleep);
            }
        }
        qualityInfo.add(awakeSleepInfo);

        //翻身
        int turnOverCount = sleepRecord.getTurnOverCount() != null ? sleepRecord.getTurnOverCount() : 0;
        SleepInfo countInfo = new SleepInfo();
        countInfo.title = view.getActivityContext().getResources().getString(R.string.sleep_report_turn_over_count);
        countInfo.value1 = turnOverCount + "";
        countInfo.unit1 = view.getActivityContext().getResources().getString(R.string.sleep_report_time);
        if (turnOverCount <= 20) {
            countInfo.state = view.getActivityContext().getResources().getString(R.string.sleep_report_normal);
        } else if (turnOverCount > 20 && turnOverCount <= 30) {
            countInfo.state = view.getActivityContext().getResources().getString(R.string.sleep_report_too_much_light_sleep);
        } else {
            countInfo.state = view.getActivityContext().getResources().getString(R.string.sleep_report_turnover_too_much);
        }
        qualityInfo.add(countInfo);

        // The same two four-row lists go to the chart as in the nap path.
        view.showSleepChart(basicInfo, qualityInfo);
        // For nights, the first value is the record's stored sleep age rather than a computed
        // score, the second is the stored score, and the mode argument is 1.
        view.showSleepSummary(sleepRecord.getSleepAge() + "", sleepRecord.getScore() + "", 1);
    }

}
