/*
 * Builds the weekly sleep report for the logged-in user from the local sleep and dream tables and
 * pushes chart data to an AnalysisDetailView. loadWeekReports groups the user's IsNightLongest
 * records into calendar weeks, and an index into that list picks the week the other loaders work
 * on. The loaders share state through fields. loadSelectedWeek fills selectedWeekRecords, the
 * snore and dream-talk lists and totalSleepMinutes. loadWeekAverage fills the averages, and
 * loadSleepScore fills weekStartMillis, weekEndMillis, the seven per-day arrays and dateLabels.
 * The age, enter-sleep, duration, get-up, sound, pre-sleep, nap and compare loaders rely on that
 * state, so those three must run first for the same week; loadRadarData needs only
 * loadSelectedWeek.
 */
package com.brararen.idream.ui.main.fragment.report_pager.analysis;

import com.google.gson.Gson;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.audio.SoundType;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;
import com.brararen.idream.data.db.dbhelper.dreamRecordDao;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.data.network.model.report.WeekReportEntity;
import com.brararen.idream.ui.base.BasePresenter;
import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.convert.SleepStats;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * WeekReportPresenter层实现类
 */

public class WeekReportPresenter extends BasePresenter<AnalysisDetailView> {

    /**
     * 每周内出现的次数
     */
    HashMap<String, Integer> weekCounts = new LinkedHashMap<>();
    /**
     * 每周的日期信息报告
     */
    List<WeekReportEntity> weekReports = new ArrayList<>();
    /**
     * 每周的信息报告
     */
    List<SleepRecord> weekRecords;
    /**
     * 选中周的信息记录
     */
    List<SleepRecord> selectedWeekRecords;
    /**
     * 单周入睡时间：距当天20点的分钟数
     */
    int[] enterSleepMinutes;
    /**
     * 单周入睡时长
     */
    int[] fallAsleepDurations;
    /**
     * 单周打呼噜记录
     */
    List<JSONObject> snoreData = new ArrayList<>();
    /**
     * 单周说梦话记录
     */
    List<JSONObject> dreamTalkData = new ArrayList<>();
    /**
     * 单周清醒时间
     */
    int[] getupMinutes;
    /**
     * 睡眠状态
     */
    int[] sleepStatuses;
    /**
     * 单周睡眠年龄
     */
    int[] sleepAges;
    /**
     * 选中周
     */
    int selectedIndex = 0;
    /**
     * 平均入睡时间
     */
    int[] averageSleepTime;
    /**
     * 平均睡眠时长
     */
    int[] averageSleepDuration;
    /**
     * 获取日期标签
     */
    List<String> dateLabels = new ArrayList<>();
    /**
     * 午睡列表
     */
    List<SleepRecord> napRecords = new ArrayList<>();
    /**
     * 夜晚睡眠列表
     */
    List<SleepRecord> nightRecords = new ArrayList<>();
    /**
     * 单周开始日期
     */
    long weekStartMillis = 0;
    /**
     * 单周结束日期
     */
    long weekEndMillis = 0;
    /**
     * 总共睡眠时长
     */
    int totalSleepMinutes = 0;
    /**
     * 构造方法
     *
     * @param mainView mainView层
     */
    public WeekReportPresenter(AnalysisDetailView mainView) {
        // The view handed in here is the one every loader below reports to through the view field.
        super(mainView);
    }

    /**
     * 加载周报表
     */
    public boolean loadWeekReports() {

        // Every query in this method filters on this login id, read fresh from preferences on each
        // call.
        String user = PrefsUtils.getString(SnailSleepApplication.getContext(), "LOGIN_USER", "");

        //获取睡眠历史记录
        List<SleepRecord> list = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.LoginID.eq(user)).where(SleepRecordDao.Properties.IsNightLongest.eq(true)).where(SleepRecordDao.Properties.DataType.notEq("100")).orderDesc(SleepRecordDao.Properties.ShowTime).build().list();

        // Both collections are reset so a repeated call rebuilds the week list instead of
        // appending to it; the query above returns only flagged longest-night records that are not
        // DataType "100", newest ShowTime first.
        weekCounts.clear();
        weekReports.clear();

        for (SleepRecord sr : list) {
            String date = sr.getShowTime();//使用showTime计算

            Date sdate = DateUtils3.parseDateWithPattern("yyyy-MM-dd", date);
            long time = sdate.getTime();
            try {
                // weekInfo turns the day into a JSON object holding year, month, week and the
                // week's start and end millis. Its string form is the map key, so every day of the
                // same week lands on one entry. A ParseException or JSONException on one record
                // skips only that record.
                JSONObject weekInfo = DateUtils3.weekInfo(time);
                int year = weekInfo.getInt("year");
                int month = weekInfo.getInt("month");
                int week = weekInfo.getInt("week");
                long weekStart = weekInfo.getLong("weekStart");
                long weekEnd = weekInfo.getLong("weekEnd");

                // Counts records per week. weekCounts is a LinkedHashMap and the records arrive
                // newest first, so the weeks keep newest-first insertion order, and that order
                // becomes the order of weekReports.
                if (weekCounts.containsKey(weekInfo.toString())) {
                    int count = weekCounts.get(weekInfo.toString());
                    weekCounts.put(weekInfo.toString(), count + 1);
                } else {
                    weekCounts.put(weekInfo.toString(), 1);
                }

            } catch (ParseException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


        // Each key is turned back into a WeekReportEntity with Gson, so the field names written by
        // weekInfo must match that entity's fields for weekStart and weekEnd to be filled.
        for (Map.Entry<String, Integer> entry : weekCounts.entrySet()) {
            String mapKey = entry.getKey();
            int mapValue = entry.getValue();
            Gson gson = new Gson();
            WeekReportEntity weekReportEntity = gson.fromJson(mapKey, WeekReportEntity.class);

            List<String> distinctList = new ArrayList();
            String startDate = DateUtils3.formatDate("yyyy-MM-dd", new Date(weekReportEntity.getWeekStart()));
            String endDate = DateUtils3.formatDate("yyyy-MM-dd", new Date(weekReportEntity.getWeekEnd()));

            // Days counts distinct ShowTime values in the week across all of the user's records,
            // flagged or not; two records on one day and one on another give 2. weekRecords is
            // overwritten on each pass and ends up holding the last week iterated.
            weekRecords = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.ShowTime.ge(startDate)).where(SleepRecordDao.Properties.ShowTime.le(endDate)).where(SleepRecordDao.Properties.LoginID.eq(user)).build().list();
            for (SleepRecord sr : weekRecords) {
                String showTime = sr.getShowTime();
                if (!distinctList.contains(showTime)) {
                    distinctList.add(showTime);
                }
            }

            weekReportEntity.setDays(distinctList.size());

            weekReports.add(weekReportEntity);

        }

        // False means weekReports is empty; the loaders guarded by its size then send nothing to
        // the view.
        return weekReports.size() > 0 ? true : false;
    }

    /**
     * 获取周报表
     */
    public List<WeekReportEntity> getWeekReports() {
        // Returns the field itself, so a caller that changes the list changes what the loaders
        // index into.
        return weekReports;

    }

    /**
     * 加载平均入睡和睡眠时长
     */
    public void loadSelectedWeek(int index) {

        // The sound lists are cleared before the emptiness check. With no weeks they stay empty
        // and selectedWeekRecords keeps whatever it held before. index must lie within
        // weekReports, or get throws.
        dreamTalkData.clear();
        snoreData.clear();

        if (weekReports != null && weekReports.size() > 0) {
            selectedIndex = index;
            WeekReportEntity weekReportEntity = weekReports.get(index);
            // The bounds are yyyy-MM-dd strings. That fixed-width format sorts in date order, so
            // the ge/le comparisons against ShowTime select whole days from the first to the last
            // day of the week.
            final String startDate = DateUtils3.formatDate("yyyy-MM-dd", new Date(weekReportEntity.getWeekStart()));
            final String endDate = DateUtils3.formatDate("yyyy-MM-dd", new Date(weekReportEntity.getWeekEnd()));

            String user = PrefsUtils.getString(SnailSleepApplication.getContext(), "LOGIN_USER", "");

            final long weekStart = weekReportEntity.getWeekStart();
            final long weekEnd = weekReportEntity.getWeekEnd();

            //过滤时间段和login
            selectedWeekRecords = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.LoginID.eq(user)).where(SleepRecordDao.Properties.IsNightLongest.eq(true)).where(SleepRecordDao.Properties.DataType.notEq("100")).where(SleepRecordDao.Properties.ShowTime.ge(startDate)).where(SleepRecordDao.Properties.ShowTime.le(endDate)).orderDesc(SleepRecordDao.Properties.BeginTime).build().list();

            //图表横坐标
            List<String> xLabels = new ArrayList<>();
            // Duration axis in hours: 0, 2, …, 10, then reversed so the list runs from 10 down to
            // 0.
            for (int i = 0; i < 6; i++) {
                int n = i * 2;
                xLabels.add(n + "");
            }
            Collections.reverse(xLabels);

            //底部日期
            List<String> bottomLabels = new ArrayList<>();
            Calendar calendar = Calendar.getInstance();
            // The first label is weekStart's own day, and each later pass moves one day ahead,
            // giving seven month.day labels with both parts passed through padTwoDigits. Adding to
            // DAY_OF_YEAR rolls the month as well, so the labels stay correct when the week
            // crosses a month end.
            calendar.setTimeInMillis(weekStart);//设置该周的第一天
            for (int d = 0; d < 7; d++) {
                if (d != 0) {
                    calendar.add(Calendar.DAY_OF_YEAR, 1);
                }

                //底部显示月.日

                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DATE);
                String labelBottom = "" + month;
                labelBottom = DateUtils2.padTwoDigits(labelBottom) + "." + DateUtils2.padTwoDigits("" + day);
                bottomLabels.add(labelBottom);
            }

            // One slot per weekday, Monday first; weekdays without a record stay 0.0.
            float[] values = new float[7];

            //单周打呼噜：{date: daystart, data:isoTime}{data:isoTime} | {date: daystart, data:isoTime}
            // 睡眠总时长
            totalSleepMinutes = 0;
            //遍历每一天详细计算
            for (SleepRecord sr : selectedWeekRecords) {

                // Hours slept per record are the minutes from BeginTime to EndTime divided by 60,
                // so 450 minutes gives 7.5. The same minutes are added to totalSleepMinutes, which
                // loadWeekCompare reads later.
                String beginTime = sr.getBeginTime();
                String endTime = sr.getEndTime();

                try {

                    long minutes = DateUtils3.minutesBetween(beginTime, endTime, "yyyy-MM-dd HH:mm:ss");
                    totalSleepMinutes += minutes;

                    float duration = (minutes * 1.0f) / 60.0f;

                    String sleepShowDate = sr.getShowTime();

                    //获取日期
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = sdf.parse(sleepShowDate);
                    Calendar c = Calendar.getInstance();
                    //一周第一天设为星期一
                    c.setFirstDayOfWeek(Calendar.MONDAY);

                    // DAY_OF_WEEK does not depend on setFirstDayOfWeek, so the Monday-first layout
                    // comes from the index arithmetic below.
                    c.setTime(date);
                    //Calendar.DAY_OF_WEEK: 1周日 2周一 3周二 ... 7周六
                    int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);

                    //星期一对应数组第一位
                    int dayIndex = dayOfWeek - 2;

                    // Monday (2) maps to 0 and Saturday (7) to 5, while Sunday (1) gives -1 and is
                    // sent to 6. Records come in descending BeginTime, so if two share a weekday,
                    // the one with the earlier BeginTime is written last and stays.
                    if (dayIndex >= 0) {
                        values[dayIndex] = duration;
                    } else {
                        values[6] = duration; //周日对应数组第七位
                    }

                    //遍历说梦话记录
                    List<dreamRecord> dreamTalkRecords = SleepDaoFactory.dreamRecordDao.queryBuilder().where(dreamRecordDao.Properties.SleepID.eq(sr.getBeginTime())).where(dreamRecordDao.Properties.DreamID.eq(SoundType.DREAM_TALK.ordinal())).build().list();
                    // Dream-talk events are linked to the night when SleepID equals the night's
                    // BeginTime string and DreamID equals the SoundType ordinal, so reordering
                    // SoundType changes which rows match. Each event becomes {date: millis of the
                    // ShowTime day at local midnight, data: the event's BeginTime}.
                    for (dreamRecord record : dreamTalkRecords) {
                        //  each object: {date: daystart, data:isoTime}
                        JSONObject jsonObject = new JSONObject();

                        //使用showtime
                        jsonObject.put("date", date.getTime());

                        jsonObject.put("data", record.getBeginTime());

                        dreamTalkData.add(jsonObject);

                    }


                    //遍历打呼噜记录
                    List<dreamRecord> snoreRecords = SleepDaoFactory.dreamRecordDao.queryBuilder().where(dreamRecordDao.Properties.SleepID.eq(sr.getBeginTime())).where(dreamRecordDao.Properties.DreamID.eq(SoundType.SNORE.ordinal())).build().list();
                    // Uses the same matching and JSON shape as the dream-talk loop, with the SNORE
                    // ordinal.
                    for (dreamRecord record : snoreRecords) {
                        //  each object: {date: daystart, data:isoTime}
                        JSONObject jsonObject = new JSONObject();

                        //使用showtime
                        jsonObject.put("date", date.getTime());

                        jsonObject.put("data", record.getBeginTime());

                        snoreData.add(jsonObject);
                    }


                } catch (ParseException e) {
                    // A failure here drops the rest of this record's work. If it comes from the
                    // date parse, totalSleepMinutes already includes the record, but its chart
                    // slot and sound events are missing.
                    e.printStackTrace();

                    LogUtils.error(e.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Reached only when a week exists. Sends the seven hour values with the hour axis and
            // the month.day labels.
            view.showCurrentWeekSleepDuration(values, xLabels, bottomLabels);
        }
    }

    /**
     * 获取周平均报表显示平均入睡和睡眠时长
     */
    public void loadWeekAverage() {
        // Reads selectedWeekRecords, so loadSelectedWeek must already have filled it for the week
        // being shown.
        List<Integer> nightSleep = new ArrayList();
        List<Integer> naps = new ArrayList();
        List<Integer> nightSleepMinutes = new ArrayList();

        //计算平均入睡时间
        averageSleepTime = SleepStats.calcAverageBeginTime(selectedWeekRecords);

        for (SleepRecord sr : selectedWeekRecords) {

            // SleepType 0 is night sleep and 1 is a nap, as the case comments say. A null type is
            // logged and skipped before the switch unboxes it, and any other value matches neither
            // case and is ignored.
            if (sr.getSleepType() == null) {
                LogUtils.debug("报告类型为空：" + sr.getBeginTime());
                continue;
            }
            switch (sr.getSleepType()) {
                case 0:
                    //夜间睡眠
                    nightRecords.add(sr);

                    // Night scores and nap scores go into separate lists, and both are passed to
                    // calcAverageScore.
                    nightSleep.add(sr.getScore());
                    //计算平均睡眠时长
                    if (sr.getIsNightLongest() != null && sr.getIsNightLongest()) {
                        String currentEndTime = sr.getEndTime();
                        String currentBeginTime = sr.getBeginTime();

                        // Whole minutes between the parsed begin and end; for example, 23:00 to
                        // 06:30 the next day is 27,000,000 ms, which gives 27,000 seconds and then
                        // 450 minutes.
                        Date endDate = DateUtils3.parseDateWithPattern("yyyy-MM-dd HH:mm:ss", currentEndTime);
                        long endMillis = endDate.getTime();

                        Date beginDate = DateUtils3.parseDateWithPattern("yyyy-MM-dd HH:mm:ss", currentBeginTime);
                        long beginMillis = beginDate.getTime();

                        int duration = (int) (endMillis - beginMillis) / (1000) / 60;
                        nightSleepMinutes.add(duration);
                    }
                    break;
                case 1:
                    //午睡
                    napRecords.add(sr);

                    // Naps add only their score and never a duration, so the duration average
                    // covers night sleep alone.
                    naps.add(sr.getScore());
                    break;
            }
        }


        //计算平均睡眠评分
        int averageScore = SleepStats.calcAverageScore(nightSleep, naps);

        // The divisor passed is the number of night durations collected, which leaves out records
        // without IsNightLongest set.
        averageSleepDuration = SleepStats.calcAverageSleepDuration(nightSleepMinutes, nightSleepMinutes.size());

        // averageSleepTime and averageSleepDuration stay in their fields after this call, and
        // loadWeekCompare reads them.
        view.showWeekAverage(averageSleepTime, averageScore, averageSleepDuration);
    }

    /**
     * subReport: loadSleepScore
     */
    public void loadSleepScore() {
        // Uses selectedIndex from the last loadSelectedWeek call. It stores the week's bounds in
        // weekStartMillis and weekEndMillis, which the dream-talk, snore, nap and compare loaders
        // read.
        if (weekReports != null && weekReports.size() > 0) {
            WeekReportEntity weekReportEntity = weekReports.get(selectedIndex);
            String user = PrefsUtils.getString(SnailSleepApplication.getContext(), "LOGIN_USER", "");
            weekStartMillis = weekReportEntity.getWeekStart();
            weekEndMillis = weekReportEntity.getWeekEnd();

            Calendar calendar = Calendar.getInstance();

            // Fresh arrays are made on every call, so the later loaders always see the seven
            // values of the week most recently scored here.
            int[] values = new int[7]; //对应周一到周日,睡眠评分
            sleepAges = new int[7];
            enterSleepMinutes = new int[7];
            fallAsleepDurations = new int[7];
            getupMinutes = new int[7];
            sleepStatuses = new int[7];

            //清空之前的数据
            dateLabels.clear();

            //遍历一周七天
            for (int i = 0; i < 7; i++) {
                //每一天都重新设定日期
                calendar.setTimeInMillis(weekStartMillis);
                // Resetting the calendar on each pass and adding i days yields day i of the week
                // with no carry-over between passes; index 0 is weekStart's own day.
                calendar.add(Calendar.DAY_OF_YEAR, i);

                // This yyyy-MM-dd string is matched exactly against each record's ShowTime in the
                // query below.
                String showTime = DateUtils3.formatDate("yyyy-MM-dd", calendar.getTime());

                //获取底部日期
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DATE);

                String label = "" + month;
                label = DateUtils2.padTwoDigits(label) + "." + DateUtils2.padTwoDigits("" + day);
                // dateLabels is shared: every later loader sends it as the day labels, so it must
                // be rebuilt here before they run.
                dateLabels.add(label);


                // One record per day, chosen by ShowTime, IsNightLongest, LoginID and DataType.
                SleepRecord sleepRecord = (SleepRecord) SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.ShowTime.eq(showTime)).
                        where(SleepRecordDao.Properties.IsNightLongest.eq(true)).
                        where(SleepRecordDao.Properties.LoginID.eq(user)).
                        where(SleepRecordDao.Properties.DataType.notEq("100")).

                        build().unique();

                // unique() gives null when no matching record exists for the day, which takes the
                // else branch. Null fields in a found record become 0.
                if (sleepRecord != null) {

                    //睡眠评分
                    values[i] = sleepRecord.getScore() == null ? 0 : sleepRecord.getScore();

                    //睡眠年龄
                    sleepAges[i] = sleepRecord.getSleepAge() == null ? 0 : sleepRecord.getSleepAge();

                    //入睡时间
                    enterSleepMinutes[i] = calcEnterSleepMinutes(sleepRecord);

                    //入睡时长
                    fallAsleepDurations[i] = sleepRecord.getFallinSleep() == null ? 0 : sleepRecord.getFallinSleep();

                    //清醒时间
                    getupMinutes[i] = calcGetupMinutes(sleepRecord);

                    //睡前状态
                    sleepStatuses[i] = sleepRecord.getSleepStatus() == null ? 0 : sleepRecord.getSleepStatus();


                }else {//用户此天没有睡眠记录，设为无效值

                    // Days without a record get -2147483647 in every chart array, marked invalid
                    // as the branch comment says, so a missing day differs from a real 0.
                    // sleepStatuses gets 0 instead, so there a missing day and a 0 status look the
                    // same.
                    values[i] = -2147483647;
                    sleepAges[i] = -2147483647;
                    enterSleepMinutes[i] = -2147483647;
                    fallAsleepDurations[i] = -2147483647;
                    getupMinutes[i] = -2147483647;
                    sleepStatuses[i] = 0;

                }

            }

            //图表横坐标
            List<String> xLabels = new ArrayList<>();
            // Score axis from 0 to 100 in steps of 20, reversed so 100 comes first.
            for (int i = 0; i < 6; i++) {
                int n = i * 20;
                xLabels.add(n + "");
            }
            Collections.reverse(xLabels);

            // Sends the seven scores, the score axis and the shared day labels.
            view.showSleepScore(values, xLabels, dateLabels);
        }

    }

    /**
     * 加载睡眠年龄
     */
    public void loadSleepAge() {

        // Reuses the 0 to 100 axis and sends sleepAges and dateLabels exactly as loadSleepScore
        // left them; before that call, sleepAges is still null.
        List<String> xLabels = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            int n = i * 20;
            xLabels.add(n + "");
        }
        Collections.reverse(xLabels);


        view.showSleepAge(sleepAges, xLabels, dateLabels);

    }


    /**
     * 加载入睡时间
     */
    public void loadEnterSleep() {
        //enterSleepMinutes为距当天20点的分钟数

        List<String> xLabels = new ArrayList<>();

        // Fixed axis for bedtimes counted in minutes after 20:00, running from 20 through 1
        // o'clock and reversed so it reads from 1 down to 20. A value of 150 in enterSleepMinutes
        // means 22:30.
        xLabels.add("20");
        xLabels.add("21:00");
        xLabels.add("22:00");
        xLabels.add("23:00");
        xLabels.add("00:00");
        xLabels.add("1");

        Collections.reverse(xLabels);


        view.showEnterSleep(enterSleepMinutes, xLabels, dateLabels);
    }

    /**
     * 加载入睡时长
     */
    public void loadEnterSleepDuration() {

        List<String> xLabels = new ArrayList<>();
        // Fall-asleep axis from 0 to 60 in steps of 10, which gives seven labels, reversed so 60
        // comes first.
        for (int i = 0; i < 7; i++) {
            int n = i * 10;
            xLabels.add(n + "");
        }
        Collections.reverse(xLabels);


        view.showEnterSleepDuration(fallAsleepDurations, xLabels, dateLabels);

    }

    /**
     * 加载清醒时间
     */
    public void loadGetupTime() {

        List<String> xLabels = new ArrayList<>();

        // This axis is written already descending, from 10 down to 5, so it is not reversed.
        // getupMinutes counts from 05:00, so 135 means 07:15.
        xLabels.add("10");
        xLabels.add("09:00");
        xLabels.add("08:00");
        xLabels.add("07:00");
        xLabels.add("06:00");
        xLabels.add("5");

        view.showGetupTime(getupMinutes, xLabels, dateLabels);

    }


    /**
     * 说梦话声音记录 SubReport
     */
    public void loadDreamTalk() {

        //统计单周说梦话记录
        List<dreamRecord> dreamTalkAll = SleepDaoFactory.dreamRecordDao.queryBuilder().where(dreamRecordDao.Properties.BeginTime.ge(weekStartMillis)).where(dreamRecordDao.Properties.BeginTime.le(weekEndMillis)).where(dreamRecordDao.Properties.DreamID.eq(SoundType.DREAM_TALK.ordinal())).build().list();

        List<Object> dreamTalkCount = new ArrayList<>();
        for (dreamRecord record : dreamTalkAll) {
            dreamTalkCount.add(record.getBeginTime());
        }

        // The view receives dreamTalkData collected by loadSelectedWeek, paired with the
        // dateLabels built by loadSleepScore.
        view.showDreamTalkDisplay(dreamTalkData, dateLabels);
    }

    /**
     * 打鼾记录 subReport
     */
    public void loadSnore() {
        //统计单周打鼾记录
        List<dreamRecord> dreamRecord = SleepDaoFactory.dreamRecordDao.queryBuilder().where(dreamRecordDao.Properties.BeginTime.ge(weekStartMillis)).where(dreamRecordDao.Properties.BeginTime.le(weekEndMillis)).where(dreamRecordDao.Properties.DreamID.eq(SoundType.SNORE.ordinal())).build().list();
        List<Object> dreamTalkCount = new ArrayList<>();
        for (dreamRecord record : dreamRecord) {
            dreamTalkCount.add(record.getBeginTime());
        }
        // As with dream talk, the view receives snoreData from loadSelectedWeek together with the
        // dateLabels from loadSleepScore.
        view.showSnoreDisplay(snoreData, dateLabels);

    }

    public void loadBeforeSleepState() {
        // Sends the per-day pre-sleep status from loadSleepScore, where a day with no record holds
        // 0.
        view.showBeforeSleepState(sleepStatuses, dateLabels);
    }


    /**
     * 加载午睡分布 subReport
     */
    public void loadNoonSleep() {

        // Only nap records (SleepType 1) of the user are queried, flagged or not. The ShowTime
        // range comes from weekStartMillis and weekEndMillis set by loadSleepScore, while the
        // local weekStart is taken from the selected report.
        if (weekReports != null && weekReports.size() > 0) {
            WeekReportEntity weekReportEntity = weekReports.get(selectedIndex);

            String user = PrefsUtils.getString(SnailSleepApplication.getContext(), "LOGIN_USER", "");

            long weekStart = weekReportEntity.getWeekStart();
            long weekEnd = weekReportEntity.getWeekEnd();

            //过滤时间段和login
            List<SleepRecord> selectedWeekRecords = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.LoginID.eq(user)).where(SleepRecordDao.Properties.DataType.notEq("100")).where(SleepRecordDao.Properties.SleepType.eq(1)).where(SleepRecordDao.Properties.ShowTime.ge(DateUtils3.formatDate("yyyy-MM-dd", new Date(weekStartMillis)))).where(SleepRecordDao.Properties.ShowTime.le(DateUtils3.formatDate("yyyy-MM-dd", new Date(weekEndMillis)))).orderDesc(SleepRecordDao.Properties.BeginTime).build().list();

            //图表横坐标
            List<String> xLabels = new ArrayList<>();
            // Nap axis in minutes, from 0 to 120 in steps of 30, reversed so 120 comes first.
            for (int i = 0; i < 5; i++) {
                int n = i * 30;
                xLabels.add(n + "");
            }
            Collections.reverse(xLabels);

            //底部日期
            List<String> bottomLabels = new ArrayList<>();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(weekStart);//设置该周的第一天
            for (int d = 0; d < 7; d++) {
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DATE);
                bottomLabels.add(month + "|" + day + "");
            }

            float[] values = new float[7];

            for (SleepRecord sr : selectedWeekRecords) {
                String beginTime = sr.getBeginTime();
                String endTime = sr.getEndTime();

                try {
                    // Naps are charted in minutes, not hours, so a 45-minute nap stores 45.0.
                    Long diffMinute = DateUtils3.minutesBetween(beginTime, endTime, "yyyy-MM-dd HH:mm:ss");

                    float duration = 1.0f * diffMinute;
                    //得到日期
                    String sleepDate = sr.getShowTime();

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = sdf.parse(sleepDate);
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    // Uses the same weekday mapping as loadSelectedWeek, Monday 0 through Sunday
                    // 6. With several naps on one day, only the last one iterated is kept, which
                    // is the one with the earliest BeginTime.
                    int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
                    int index = dayOfWeek - 2;


                    if (index >= 0) {
                        values[index] = duration;
                    } else {
                        values[6] = duration;
                    }
                } catch (ParseException e) {
                    // A ShowTime that cannot be parsed skips only that nap, and its slot keeps its
                    // prior value.
                    e.printStackTrace();

                    LogUtils.error(e.toString());
                }
            }

            // Sends nap minutes with the shared dateLabels from loadSleepScore as the day labels.
            view.showNoonSleepDuration(values, xLabels, dateLabels);

        }
    }


    /**
     * loadRadarData
     */
    public void loadRadarData() {

        // Works on selectedWeekRecords from loadSelectedWeek. When that list is null or empty, the
        // else branch still sends six zeros so the radar gets one value per axis.
        if (selectedWeekRecords != null && selectedWeekRecords.size() > 0) {
            int totalFallinSleep = 0;
            int totalDeepPercent = 0;
            int totalScore = 0;
            int totalDeepSleep = 0;
            int totalBeginScore = 0;
            int totalEndScore = 0;

            // count is at least 1 inside this branch, so the averages below never divide by zero.
            int count = selectedWeekRecords.size();
            for (SleepRecord record : selectedWeekRecords) {
                //单日入睡时长
                int fallinSleep = record.getFallinSleep() != null ? record.getFallinSleep() : 0;


                //单日深睡时长
                String beginTime = record.getBeginTime();
                String endTime = record.getEndTime();


                int deepsleep = record.getDeepSleep() != null ? record.getDeepSleep() : 0;

                //单日评分
                int score = record.getScore() != null ? record.getScore() : 0;
                //单日睡眠时长
                long duration = DateUtils3.minutesBetween(beginTime, endTime, "yyyy-MM-dd HH:mm:ss");

                // A negative fall-asleep time counts as 0 and so lowers the total.
                if (fallinSleep < 0) {
                    fallinSleep = 0;
                }

                //入睡时长,总时长
                totalFallinSleep += fallinSleep;

                //深睡比例，所占睡眠时长分钟
                int deepPercent = 0;
                // Deep share is DeepSleep, treated as minutes here, times 100, divided by the
                // night's total minutes with long division; 96 of 480 gives 20. A zero duration
                // leaves 0, and the result is clamped to 0..100.
                if (duration != 0) {
                    deepPercent = (int) (deepsleep * 100 / duration);
                }
                if (deepPercent < 0) {
                    deepPercent = 0;
                }
                if (deepPercent > 100) {
                    deepPercent = 100;
                }
                totalDeepPercent += deepPercent;

                //睡眠评分
                if (score < 0) {
                    score = 0;
                }
                if (score > 100) {
                    score = 100;
                }
                totalScore += score;


                //深睡时长，总时长
                totalDeepSleep += deepsleep;

                //睡眠质量：有别于评分
                //入睡时间得分，22:00为满分
                Date begin = DateUtils3.parseDateWithPattern("yyyy-MM-dd HH:mm:ss", beginTime);


                Calendar c = Calendar.getInstance();
                c.setTime(begin);
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int min = c.get(Calendar.MINUTE);

                //凌晨入睡按前一天的24点之后计算
                if (hour <= 6) {
                    hour = hour + 24;
                }
                int minutes = hour * 60 + min;
                int bestMinutes = 22 * 60;

                // Each minute past 22:00 costs 0.5555556 points: 23:00 gives 100 - 33.3, truncated
                // to 66. Going to bed at 01:30 falls below zero and clamps to 0, and 21:00 goes
                // above 100 and clamps to 100.
                int dayBeginScore = (int) (100.0F - (minutes - bestMinutes) * 0.5555556F);
                if (dayBeginScore < 0) {
                    dayBeginScore = 0;
                }
                if (dayBeginScore > 100) {
                    dayBeginScore = 100;
                }
                totalBeginScore += dayBeginScore;


                //起床时间得分，05:00为满分
                Date end = DateUtils3.parseDateWithPattern("yyyy-MM-dd HH:mm:ss", endTime);
                // The same Calendar is reused for the end time. Wake hours are not shifted by 24,
                // so only the clock time of EndTime counts.
                c.setTime(end);

                hour = c.get(Calendar.HOUR_OF_DAY);
                min = c.get(Calendar.MINUTE);
                int minutes1 = hour * 60 + min;
                int bestWakeupMinutes = 5 * 60;

                // Each minute after 05:00 costs 0.41666666 points, so waking at 07:00 gives 100 -
                // 50 = 50, and waking at 04:00 gives 125, which clamps to 100.
                int dayEndScore = (int) (100.0F - (minutes1 - bestWakeupMinutes) * 0.41666666F);
                if (dayEndScore < 0) {
                    dayEndScore = 0;
                }
                if (dayEndScore > 100) {
                    dayEndScore = 100;
                }
                totalEndScore += dayEndScore;


            }

            // Fall-in score is 100 minus 4 points for each minute the integer average exceeds 5;
            // an average of 15 gives 60. A week whose fall-in total is 0 scores 0 instead of the
            // 120 the formula would give.
            int fallinSleep = 100 - ((totalFallinSleep / count) - 5) * 4;
            fallinSleep = totalFallinSleep == 0 ? 0 : fallinSleep;
            int deepPercent = totalDeepPercent / count;
            int score = totalScore / count;
            // Average deep minutes are integer-divided by count first, then turned into hours and
            // scaled by 33.333332, so an average of 120 minutes gives 66.
            int deepSleep = (int) ((totalDeepSleep / count / 60.0F) * 33.333332F);
            int beginScore = totalBeginScore / count;
            int endscore = totalEndScore / count;


            // The radar receives the six values in this order: fall-in, deep percent, score, deep
            // sleep, bedtime score, wake score.
            List<Double> list = new ArrayList();
            list.add((double) fallinSleep);
            list.add((double) deepPercent);
            list.add((double) score);
            list.add((double) deepSleep);
            list.add((double) beginScore);
            list.add((double) endscore);
            view.setRadarData(list);

        } else {
            // Six zeros keep the radar's axis count the same when there is nothing to average.
            List<Double> list = new ArrayList();
            list.add(0.0);
            list.add(0.0);
            list.add(0.0);
            list.add(0.0);
            list.add(0.0);
            list.add(0.0);
            view.setRadarData(list);
        }
    }


    /**
     * calcEnterSleepMinutes: 入睡时间距showTime当天20点的分钟数
     *
     * @param sleepRecord
     */

    private int calcEnterSleepMinutes(SleepRecord sleepRecord) {

        // Builds 20:00 on the ShowTime day and returns whole minutes from it to BeginTime. A 22:30
        // start that day gives 150, 19:30 gives -30, and 00:30 on the following day gives 270.
        String showTime = sleepRecord.getShowTime();
        String beginTime = sleepRecord.getBeginTime();

        String milestone = showTime + " 20" + ":00:00";

        Date beginDate = DateUtils3.parseDateWithPattern("yyyy-MM-dd HH:mm:ss", milestone);

        long startMillis = beginDate.getTime();

        Date endDate = DateUtils3.parseDateWithPattern("yyyy-MM-dd HH:mm:ss", beginTime);
        long endMillis = endDate.getTime();

        long sec = (endMillis - startMillis) / (1000);

        int m = (int) (sec / 60);
        return m;
    }

    /**
     * calcGetupMinutes
     *
     * @param sleepRecord
     * @return {integer} minutes from 05:00
     */
    private int calcGetupMinutes(SleepRecord sleepRecord) {

        // Only the hour and minute of EndTime matter, not its date or seconds: 07:15 gives 135 and
        // 04:30 gives -30.
        String currentEndTime = sleepRecord.getEndTime();

        Date date = DateUtils3.parseDateWithPattern("yyyy-MM-dd HH:mm:ss", currentEndTime);
        long dateMillis = date.getTime();

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dateMillis);
        int hour = c.get(Calendar.HOUR_OF_DAY);

        int extra = (hour - 5) * 60 + c.get(Calendar.MINUTE);
        return extra;

    }


    /**
     * 比较本周平均睡眠和上一周平均睡眠
     */
    public void loadWeekCompare() {
        // Needs weekStartMillis from loadSleepScore, averageSleepTime and averageSleepDuration
        // from loadWeekAverage, and totalSleepMinutes from loadSelectedWeek, all for the same
        // week.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(weekStartMillis);
        //一周第一天设为星期一
        c.setFirstDayOfWeek(Calendar.MONDAY);

        // One day back from weekStart is the previous week's last day, and six more days back
        // reach its first, so the range covers seven days.
        c.add(Calendar.DAY_OF_YEAR, -1);
        long lastWeekEnd = c.getTimeInMillis();

        c.add(Calendar.DAY_OF_YEAR, -6);
        long lastWeekStart = c.getTimeInMillis();

        String startDate = DateUtils3.formatDate("yyyy-MM-dd", new Date(lastWeekStart));
        String endDate = DateUtils3.formatDate("yyyy-MM-dd", new Date(lastWeekEnd));


        String user = PrefsUtils.getString(SnailSleepApplication.getContext(), "LOGIN_USER", "");
        // Last week's nights use the same filters as loadSelectedWeek: this login, flagged longest
        // nights, not DataType "100".
        List<SleepRecord> lastWeekNight = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.LoginID.eq(user)).where(SleepRecordDao.Properties.DataType.notEq("100")).where(SleepRecordDao.Properties.IsNightLongest.eq(true)).where(SleepRecordDao.Properties.ShowTime.ge(startDate)).where(SleepRecordDao.Properties.ShowTime.le(endDate)).build().list();

        // With no records for last week, the view gets "0" as the change and the current average
        // duration in whole hours: {7, 45} gives 465 minutes, then 7. It also gets the no-change
        // text and the current average bedtime.
        if (lastWeekNight == null || lastWeekNight.size() == 0) {
            int lastHours = averageSleepDuration[0] * 60 + averageSleepDuration[1];
            lastHours = lastHours / 60;
            String lastText = SnailSleepApplication.getContext().getResources().getString(R.string.week_analysis_sleep_compare_currentweek) + lastHours + SnailSleepApplication.getContext().getResources().getString(R.string.hour);

            String noChange = SnailSleepApplication.getContext().getResources().getString(R.string.week_analysis_week_compare_no_change);

            String currentTimeTxt = SnailSleepApplication.getContext().getResources().getString(R.string.week_analysis_sleep_compare_currentweek) + DateUtils2.padTwoDigits("" + averageSleepTime[0]) + ":" + DateUtils2.padTwoDigits("" + averageSleepTime[1]);

            view.showWeekcompare(0 + "", lastText, noChange, currentTimeTxt);
            return;
        }


        // Last week's minutes are summed. Both weeks are then cut to whole hours before
        // subtracting, so 2,950 and 3,010 minutes become 49 and 50.
        int lastWeekSleepMinutes = 0;
        for (SleepRecord record : lastWeekNight) {

            long minutes = DateUtils3.minutesBetween(record.getBeginTime(), record.getEndTime(), "yyyy-MM-dd HH:mm:ss");
            lastWeekSleepMinutes += minutes;
        }
        int lastWeekHours = lastWeekSleepMinutes / 60;

        int currentWeekHours = totalSleepMinutes / 60;

        // Last week's average bedtime is read as hour at index 0 and minute at index 1, the same
        // layout as averageSleepTime.
        int[] lastWeekSleepTime = SleepStats.calcAverageBeginTime(lastWeekNight);

        // Both averages are put on today's date, so only hour and minute are compared. 23:30
        // against 00:30 first differs by 23 hours; the day wrap below brings that to 1.
        Calendar date = Calendar.getInstance();
        date.set(Calendar.HOUR_OF_DAY, lastWeekSleepTime[0]);
        date.set(Calendar.MINUTE, lastWeekSleepTime[1]);
        long lastWeekTime = date.getTimeInMillis();

        date.set(Calendar.HOUR_OF_DAY, averageSleepTime[0]);
        date.set(Calendar.MINUTE, averageSleepTime[1]);
        long currentWeekTime = date.getTimeInMillis();

        String compareText = SnailSleepApplication.getContext().getResources().getString(R.string.week_analysis_week_compare_no_change);

        // The signed change in whole hours, current week minus last week, sent as text; 49 then 50
        // gives "1".
        String increaseValue = "" + (currentWeekHours - lastWeekHours);

        String lastText = SnailSleepApplication.getContext().getResources().getString(R.string.week_analysis_sleep_compare_lastweek) + lastWeekHours + SnailSleepApplication.getContext().getResources().getString(R.string.hour) + " " + SnailSleepApplication.getContext().getResources().getString(R.string.week_analysis_sleep_compare_currentweek) + currentWeekHours + SnailSleepApplication.getContext().getResources().getString(R.string.hour);

        String lastTimeTxt = SnailSleepApplication.getContext().getResources().getString(R.string.week_analysis_sleep_compare_lastweek) + DateUtils2.padTwoDigits("" + lastWeekSleepTime[0]) + ":" + DateUtils2.padTwoDigits("" + lastWeekSleepTime[1]) + " " + SnailSleepApplication.getContext().getResources().getString(R.string.week_analysis_sleep_compare_currentweek) + DateUtils2.padTwoDigits("" + averageSleepTime[0]) + ":" + DateUtils2.padTwoDigits("" + averageSleepTime[1]);

        long diff = currentWeekTime - lastWeekTime;

        // A gap of up to one hour keeps the no-change text. For example, 21:00 against 23:30
        // differs by 2.5 hours, becomes -21.5 hours after the day wrap, and is marked changed.
        if (Math.abs(diff) > (60 * 60000)) { //相差1小时以上

            date.add(Calendar.DAY_OF_YEAR, 1);
            lastWeekTime = date.getTimeInMillis();
            diff = Math.abs(diff) - (24 * 60 * 60000L);
            if (Math.abs(diff) > (60 * 60000)) {
                compareText = SnailSleepApplication.getContext().getResources().getString(R.string.week_analysis_week_compare_change);
            }
        }


        // Sends the hour change, the hours text, the bedtime comparison text and the bedtime text,
        // in that order.
        view.showWeekcompare(increaseValue, lastText, compareText, lastTimeTxt);
    }


}
