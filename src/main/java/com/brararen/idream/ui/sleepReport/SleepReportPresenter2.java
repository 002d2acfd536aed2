/*
 * Drives the sleep report screen. loadReport reads one SleepRecord by id and hands formatted times
 * to the view; it picks the daytime or night rating rules from the start time, fills the pre-sleep
 * and dream pickers, groups the night's recordings by type and shows the advice in the saved
 * language. saveStatus later writes the pickers' selections back to that record as bit values, so
 * it relies on the adapters loadReport created. startUpload sets currentDream, lets uploadDream
 * build a token observer and then requests a token; on success the clip is converted to MP3, sent
 * with the Qiniu upload manager, and the returned id is stored on the dream row. loadBannerAd and
 * loadFloatAd fetch ads, and the float path caches ads in the database before choosing one to
 * show; it reads dreamList and sleepRecord, so it needs loadReport first.
 */
package com.brararen.idream.ui.sleepReport;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.FloatViewAdDao;
import com.brararen.idream.data.db.dbhelper.SleepAdviceDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;
import com.brararen.idream.data.db.dbhelper.dreamRecordDao;
import com.brararen.idream.data.db.model.Adverttisement;
import com.brararen.idream.data.db.model.FloatViewAd;
import com.brararen.idream.data.db.model.SleepAdvice;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.data.network.model.advertisement.ADType;
import com.brararen.idream.data.network.model.sleepreport.AudioEntivy;
import com.brararen.idream.ui.base.BasePresenter;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.BaseRequestObserver;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.BaseAccessKeyObserver;
import com.brararen.idream.ui.sleepReport.adapter.StateAdapter;
import com.brararen.idream.ui.sleepReport.model.SleepInfo;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.audio.DreamPathUtils;
import com.brararen.idream.utils.convert.SleepRecordUtils;

import io.reactivex.Observable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.sourceforge.lame.Lame;

import org.greenrobot.greendao.DaoException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 睡眠报告 Presenter
 */
public class SleepReportPresenter2 extends BasePresenter<SleepReportView> {
    //报告页类型
    final int pageType = 21;
    /**
     * Set by loadReport from the id lookup, and null when no row matches. createFloatAdCall reads
     * its snore count, so the float ad request needs a loaded report.
     */
    SleepRecord sleepRecord;
    /**
     * Clip chosen in startUpload. uploadDream reads its path, type, times and owner, and the
     * upload callback reads it again when the upload finishes to find the database row by begin
     * time, so a new startUpload in between changes which row receives the cloud id.
     */
    AudioEntivy currentDream;
    /**
     * Rebuilt by each uploadDream call and subscribed once, in startUpload, to the token request.
     */
    BaseAccessKeyObserver uploadObserver;
    //云端上传管理
    private UploadManager uploadManager;
    //设置是否取消上传，true表示取消上传 false表示不取消
    private volatile boolean cancelled = false;
    /**
     * Replaced by setupBannerAd on every loadBannerAd, just before it is subscribed.
     */
    private BaseRequestObserver bannerAdObserver = null;
    /**
     * Replaced by setupFloatAd on every loadFloatAd, just before it is subscribed.
     */
    private BaseRequestObserver floatAdObserver = null;
    /**
     * Recordings of the loaded night in begin-time order, split by dreamID in loadDreams: 0 into
     * dreamList, 1 into snoreList, 2 into talkList, 4 into otherList. They stay null until
     * loadDreams runs with a record; getDreamPreview and createFloatAdCall read dreamList.
     */
    List<AudioEntivy> dreamList ;
    List<AudioEntivy> snoreList ;
    List<AudioEntivy> talkList ;
    List<AudioEntivy> otherList ;
    /**
     * Created by showSleepStatus and showDreamStatus. saveStatus reads their selected indices, so
     * it needs loadReport to have run first.
     */
    StateAdapter stateAdapter;//适配器
    StateAdapter dreamAdapter;//梦境

    /**
     * Builds the two label and icon tables. Entry i in stateNames and stateIcons is the pre-sleep
     * option for bit i of sleepStatus, and entry i in dreamNames and dreamIcons is the option
     * saved as dreamStatus 2^i, so reordering either array changes what stored values mean. Labels
     * are read once here from the activity's resources.
     */
    public SleepReportPresenter2(SleepReportView view) {
        super(view);
        //状态数据数据初始化
        stateIcons = new int[]{R.drawable.selector_drink, R.drawable.selector_pressed
                , R.drawable.selector_sport, R.drawable.selector_eat
                , R.drawable.selector_coffe, R.drawable.selector_strange};
        stateNames = new String[]{view.getActivityContext().getString(R.string.sleep_report_drink),
                view.getActivityContext().getString(R.string.sleep_report_pressed),
                view.getActivityContext().getString(R.string.sleep_report_sport),
                view.getActivityContext().getString(R.string.sleep_report_eat),
                view.getActivityContext().getString(R.string.sleep_report_coffe),
                view.getActivityContext().getString(R.string.sleep_report_strange)};
        dreamIcons = new int[]{R.drawable.selector_good_dream, R.drawable.selector_bad_dream
                , R.drawable.selector_no_dream, R.drawable.selector_spring_dream
                , R.drawable.selector_insipid_dream, R.drawable.selector_scared_dream};
        dreamNames = new String[]{view.getActivityContext().getString(R.string.sleep_report_dream_good),
                view.getActivityContext().getString(R.string.sleep_report_dream_bad),
                view.getActivityContext().getString(R.string.sleep_report_dream_no),
                view.getActivityContext().getString(R.string.sleep_report_dream_spring),
                view.getActivityContext().getString(R.string.sleep_report_dream_insipid),
                view.getActivityContext().getString(R.string.sleep_report_dream_scared)};
    }

    /**
     * Filled by the constructor; each names array pairs by index with the icons array below it.
     */
    String[] stateNames;
    int[] stateIcons;//状态
    String[] dreamNames;
    int[] dreamIcons;//梦

    /**
     * Loads record reportID and drives the whole screen from it in a fixed order: header, rating
     * tables, pickers, recordings, then advice. When no row has that id, sleepRecord becomes null,
     * only a debug line is logged and the view receives nothing.
     */
    public void loadReport(long reportID) {
        //加载睡眠报告
        sleepRecord = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.Id.eq(reportID)).unique();

        if (sleepRecord != null) {
            //显示报告
            String sleepTime;
            String wakeTime;
            String date;
            // Begin and end are strings in yyyy-MM-dd HH:mm:ss form. The first two lines show the
            // time of day; the date line reparses begin and reformats it with dots.
            sleepTime = DateUtils2.formatTimeOfDay(sleepRecord.getBeginTime());
            wakeTime = DateUtils2.formatTimeOfDay(sleepRecord.getEndTime());
            Date recordDate = DateUtils3.parseDateWithPattern("yyyy-MM-dd HH:mm:ss", sleepRecord.getBeginTime());
            date = DateUtils3.formatDate("yyyy.MM.dd", recordDate);


            view.showSleepRecord(pageType,sleepRecord, sleepTime, wakeTime, date);
            // Only the HH:mm part of begin (characters 11 to 15) is compared, so the calendar day
            // is ignored. A start of 13:20 lies in [10:00, 16:00) and gets the daytime rules; a
            // start at 16:00 itself or at 09:59 gets the night rules.
            long startOfDaytime = DateUtils2.parseTimeToMillis("10:00");
            long endOfDaytime = DateUtils2.parseTimeToMillis("16:00");
            long sleepTimeOfDay = DateUtils2.parseTimeToMillis(sleepRecord.getBeginTime().substring(11, 16));
            if (sleepTimeOfDay >= startOfDaytime && sleepTimeOfDay < endOfDaytime) {
                buildDaytimeReport(sleepRecord);
            } else {
                buildNightReport(sleepRecord);
            }

            // Pickers and recordings are built after the analysis rows; loadDreams also sets the
            // loading indicator from the transfer state.
            showSleepStatus(sleepRecord);//基本状态
            showDreamStatus(sleepRecord);//梦境状态
            loadDreams(sleepRecord);//加载梦
            // Advice rows are keyed by the report id, and only the first row is used.
            List<SleepAdvice> advices = SleepDaoFactory.sleepAdviceDao.queryBuilder()
                    .where(SleepAdviceDao.Properties.ReportID.eq(reportID))
                    .build().list();

            //显示建议
            String adviceCont = null;
            if (advices != null && advices.size() > 0) {
                // KEY_LANGUAGE picks the text column: en gives English, zh_TW traditional, and zh,
                // the default when unset, simplified. Any other value matches no case and
                // adviceCont stays null.
                String nowLanguage = PrefsUtils.getString("KEY_LANGUAGE", "zh");
                switch (nowLanguage) {
                    case "en":
                        adviceCont = advices.get(0).getContentEnglish();
                        break;
                    case "zh_TW":
                        adviceCont = advices.get(0).getContentZHHant();
                        break;
                    case "zh":
                        adviceCont = advices.get(0).getContent();
                        break;
                }
            }

            // showDate receives the advice text, which is null when there is no advice row or the
            // language is unmatched.
            view.showDate(adviceCont);
        } else {
            LogUtils.debug("报告不存在");
        }
    }

    /**
     * 日间睡眠报告数据 showSleepAnalysis
     *
     * @param record
     */
    private void buildDaytimeReport(SleepRecord record) {
        // Builds the daytime-nap rating rows. The first list holds fall-asleep time, fall-asleep
        // length, total length and noise; the second holds deep, light, wake and turn-overs. Each
        // row pairs value1 with unit1 and value2 with unit2 and carries one state string.
        List<SleepInfo> mSleepRecordItem = new ArrayList<>();
        List<SleepInfo> mSleepRecordItem2 = new ArrayList<>();

        //入睡时间
        SleepInfo item0 = new SleepInfo();
        item0.title = view.getActivityContext().getResources().getString(R.string.sleep_report_into_sleep_time);
        item0.unit2 = view.getActivityContext().getResources().getString(R.string.time_minute);

        // Fall-asleep clock time is begin time plus fallinSleep minutes. With zero minutes the row
        // keeps only its title and minute unit. For a nap the state is fixed to normal whatever
        // the hour, unlike the night rules.
        if (record.getFallinSleep() != 0) {
            item0.unit1 = view.getActivityContext().getResources().getString(R.string.time_hour);
            JSONObject jsonObject = DateUtils2.computeTimeAfter(record.getBeginTime(), record.getFallinSleep().intValue());

            Date sleepDate = null;
            try {
                // The "time" value is read and discarded; the hour and minute shown come from the
                // Date stored under "date".
                jsonObject.getString("time");
                sleepDate = (Date) jsonObject.get("date");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            int hour = sleepDate.getHours();
            String status = view.getActivityContext().getResources().getString(R.string.sleep_report_normal);

            item0.value1 = hour + "";
            item0.value2 = sleepDate.getMinutes() + "";
            item0.state = status;
        }
        mSleepRecordItem.add(item0);

        //入睡时长
        SleepInfo item1_1 = new SleepInfo();
        item1_1.title = view.getActivityContext().getResources().getString(R.string.sleep_report_into_sleep_duration);

        // fallinSleep is unboxed here, so this row needs a non-null value. The two splitMinutes
        // parts are shown as hours, then minutes.
        int fallSleepTime = record.getFallinSleep();
        String[] arr = DateUtils2.splitMinutes(fallSleepTime);

        item1_1.value1 = arr[0];
        item1_1.unit1 = view.getActivityContext().getResources().getString(R.string.hour);

        item1_1.value2 = arr[1];
        item1_1.unit2 = view.getActivityContext().getResources().getString(R.string.minute);

        // Minutes to fall asleep: up to 5 is perfect, 6 to 15 normal, 16 to 30 too much, over 30
        // lose sleep; 12 minutes rates normal. Zero rates perfect here, while the night rows leave
        // it blank.
        if (record.getFallinSleep() <= 5) {
            item1_1.state = view.getActivityContext().getResources().getString(R.string.sleep_report_perfect);
        } else if (record.getFallinSleep() > 5 && record.getFallinSleep() <= 15) {
            item1_1.state = view.getActivityContext().getResources().getString(R.string.sleep_report_normal);
        } else if (record.getFallinSleep() > 15 && record.getFallinSleep() <= 30) {
            item1_1.state = view.getActivityContext().getResources().getString(R.string.sleep_report_too_much);
        } else {
            item1_1.state = view.getActivityContext().getResources().getString(R.string.sleep_report_lose_sleep);
        }
        mSleepRecordItem.add(item1_1);


        //睡眠时长
        SleepInfo item2_1 = new SleepInfo();
        item2_1.title = view.getActivityContext().getResources().getString(R.string.sleep_report_sleep_duration);
        //睡眠时长(单位分钟)
        int sleepMinute = (int) ((DateUtils2.parseDateTimeSecondsToMillis(record.getEndTime()) / 1000 / 60) - (DateUtils2.parseDateTimeSecondsToMillis(record.getBeginTime()) / 1000 / 60));
        String[] sleepTimeStr = DateUtils2.splitMinutes(sleepMinute);

        item2_1.value1 = sleepTimeStr[0];
        item2_1.unit1 = view.getActivityContext().getResources().getString(R.string.hour);

        item2_1.value2 = sleepTimeStr[1];
        item2_1.unit2 = view.getActivityContext().getResources().getString(R.string.minute);


        // Nap length: 100 minutes or more is too much, under 30 too short, and 30 to 99 normal, so
        // the 90 above rates normal.
        if (sleepMinute >= 100) {
            item2_1.state = view.getActivityContext().getResources().getString(R.string.sleep_report_too_much_sleep);
        } else if (sleepMinute < 30) {
            item2_1.state = view.getActivityContext().getResources().getString(R.string.sleep_report_too_short);
        } else {
            item2_1.state = view.getActivityContext().getResources().getString(R.string.sleep_report_normal);
        }
        mSleepRecordItem.add(item2_1);


        //环境噪声
        SleepInfo item3_1 = new SleepInfo();

        // A null noise reading counts as 0 dB and rates quiet. Bands are 0 to 20 quiet, 21 to 30
        // normal, 31 to 50 general, over 50 serious; a negative value matches no band and the row
        // has no state.
        int db = 0;
        if (record.getEnvironmentNoise() != null) {
            db = record.getEnvironmentNoise();
        }
        item3_1.title = view.getActivityContext().getResources().getString(R.string.sleep_report_environment_noise);
        item3_1.value1 = db + "";
        item3_1.unit1 = view.getActivityContext().getResources().getString(R.string.sleep_report_db);

        if (db >= 0 && db <= 20) {
            item3_1.state = view.getActivityContext().getResources().getString(R.string.sleep_report_quite);
        } else if (db > 20 && db <= 30) {
            item3_1.state = view.getActivityContext().getResources().getString(R.string.sleep_report_normal);
        } else if (db > 30 && db <= 50) {
            item3_1.state = view.getActivityContext().getResources().getString(R.string.sleep_report_general);
        } else if (db > 50) {
            item3_1.state = view.getActivityContext().getResources().getString(R.string.sleep_report_serious);
        }
        mSleepRecordItem.add(item3_1);


        //深睡
        SleepInfo item4 = new SleepInfo();
        item4.title = view.getActivityContext().getResources().getString(R.string.sleep_report_deep_sleep);

        String[] deepSleepTime = DateUtils2.splitMinutes(record.getDeepSleep());
        item4.value1 = deepSleepTime[0];
        item4.unit1 = view.getActivityContext().getResources().getString(R.string.hour);

        item4.value2 = deepSleepTime[1];
        item4.unit2 = view.getActivityContext().getResources().getString(R.string.minute);

        // Deep share is deep minutes over the time after falling asleep, that is session length
        // minus fallinSleep. For a 480-minute session with 20 minutes to fall asleep and 207 deep
        // minutes, 207 / 460 = 0.45, which rates perfect; 0.30 up to 0.45 is normal, and lower is
        // too short. Equal begin and end skip the division and leave 0, which rates too short;
        // zero deep minutes leave the row unrated.
        double deepPercent = 0;
        if (record.getDeepSleep() != 0) {
            if (DateUtils2.parseDateTimeSecondsToMillis(record.getEndTime()) != DateUtils2.parseDateTimeSecondsToMillis(record.getBeginTime())) {
                deepPercent = record.getDeepSleep() / ((DateUtils2.parseDateTimeSecondsToMillis(record.getEndTime()) - (DateUtils2.parseDateTimeSecondsToMillis(record.getBeginTime()) + record.getFallinSleep() * 60 * 1000L)) / 1000.0 / 60.0);
            }

            if (deepPercent >= 0.45) {
                item4.state = view.getActivityContext().getResources().getString(R.string.sleep_report_perfect);
            } else if (deepPercent >= 0.30 && deepPercent < 0.45) {
                item4.state = view.getActivityContext().getResources().getString(R.string.sleep_report_normal);
            } else {
                item4.state = view.getActivityContext().getResources().getString(R.string.sleep_report_too_short);
            }
        }
        mSleepRecordItem2.add(item4);

        //浅睡
        SleepInfo item5 = new SleepInfo();
        item5.title = view.getActivityContext().getResources().getString(R.string.sleep_report_light_sleep);

        String[] lightSleepTime = DateUtils2.splitMinutes(record.getLightSleep());
        item5.value1 = lightSleepTime[0];
        item5.unit1 = view.getActivityContext().getResources().getString(R.string.hour);

        item5.value2 = lightSleepTime[1];
        item5.unit2 = view.getActivityContext().getResources().getString(R.string.minute);
        // Light share uses the same denominator as deep sleep. For a nap any share below 8.5 rates
        // normal, whereas the night rows use 0.5.
        double lightPercent = 0;
        if (record.getLightSleep() != 0) {
            if (DateUtils2.parseDateTimeSecondsToMillis(record.getEndTime()) != DateUtils2.parseDateTimeSecondsToMillis(record.getBeginTime())) {
                lightPercent = record.getLightSleep() / ((DateUtils2.parseDateTimeSecondsToMillis(record.getEndTime()) - (DateUtils2.parseDateTimeSecondsToMillis(record.getBeginTime()) + record.getFallinSleep() * 60 * 1000L)) / 1000.0 / 60.0);
            }

            if (lightPercent < 8.5d) {
                item5.state = view.getActivityContext().getResources().getString(R.string.sleep_report_normal);
            } else {
                item5.state = view.getActivityContext().getResources().getString(R.string.sleep_report_too_much_light_sleep);
            }
        }

        mSleepRecordItem2.add(item5);


        //清醒
        SleepInfo item6 = new SleepInfo();
        item6.title = view.getActivityContext().getResources().getString(R.string.sleep_report_wake_sleep);

        String[] wakeSleepTime = DateUtils2.splitMinutes(record.getWakeSleep());
        item6.value1 = wakeSleepTime[0];
        item6.unit1 = view.getActivityContext().getResources().getString(R.string.hour);

        item6.value2 = wakeSleepTime[1];
        item6.unit2 = view.getActivityContext().getResources().getString(R.string.minute);
        // Zero wake minutes leave this row without a state.
        if (record.getWakeSleep() != 0) {
            // Session length in ms divided by wake time in ms, using integer division. A 90-minute
            // daytime session with 10 wake minutes gives 9, which rates too much, as at night.
            if ((DateUtils2.parseDateTimeSecondsToMillis(record.getEndTime()) - (DateUtils2.parseDateTimeSecondsToMillis(record.getBeginTime()) + record.getFallinSleep() * 60 * 1000L)) / (record.getWakeSleep() * 1000 * 60) > 10) {
                item6.state = view.getActivityContext().getResources().getString(R.string.sleep_report_normal);
            } else {
                item6.state = view.getActivityContext().getResources().getString(R.string.sleep_report_too_much_light_sleep);
            }
        }

        mSleepRecordItem2.add(item6);

        //翻身次数
        int count = 0;
        // A null turn-over count counts as 0. Up to 20 is normal, 21 to 30 takes the
        // too-much-light-sleep string, and over 30 the turn-over string; 25 turns gives the
        // second.
        if (record.getTurnOverCount() != null) {
            count = record.getTurnOverCount();
        }
        SleepInfo item7 = new SleepInfo();
        item7.title = view.getActivityContext().getResources().getString(R.string.sleep_report_turn_over_count);
        item7.value1 = count + "";
        item7.unit1 = view.getActivityContext().getResources().getString(R.string.sleep_report_time);
        if (count <= 20) {
            item7.state = view.getActivityContext().getResources().getString(R.string.sleep_report_normal);
        } else if (count > 20 && count <= 30) {
            item7.state = view.getActivityContext().getResources().getString(R.string.sleep_report_too_much_light_sleep);
        } else {
            item7.state = view.getActivityContext().getResources().getString(R.string.sleep_report_turnover_too_much);
        }
        mSleepRecordItem2.add(item7);


        ((SleepReportView) view).showSleepAnalysis(mSleepRecordItem, mSleepRecordItem2);// showSleepAnalysis


        // A nap's score is computed from the record by SleepRecordUtils, while the night path
        // passes the stored score. Type 2 marks this path; the night path sends 1.
        String age = record.getSleepAge() + "";
        String score = SleepRecordUtils.calcSleepScore(record) + "";
        int type = 2;
        view.showSleepAdvice(age,score,type);// showSleepAdvice
    }

    /**
     * 夜间睡眠报告数据 showSleepAnalysis
     */
    private void buildNightReport(SleepRecord record) {
        // Night counterpart of the daytime builder, with the same row order and share formulas. It
        // differs in the fall-asleep hour rating, a blank fall-asleep length when that is zero,
        // the 7 to 9 hour normal band, the 0.5 light-sleep limit and the use of the stored score.
        List<SleepInfo> mSleepRecordItem = new ArrayList<>();
        List<SleepInfo> mSleepRecordItem2 = new ArrayList<>();

        //入睡时间
        SleepInfo item0 = new SleepInfo();
        item0.title = view.getActivityContext().getResources().getString(R.string.sleep_report_into_sleep_time);
        item0.unit2 = view.getActivityContext().getResources().getString(R.string.time_minute);

        if (record.getFallinSleep() != 0) {
            item0.unit1 = view.getActivityContext().getResources().getString(R.string.time_hour);
            JSONObject jsonObject = DateUtils2.computeTimeAfter(record.getBeginTime(), record.getFallinSleep().intValue());

            Date sleepDate = null;
            try {
                jsonObject.getString("time");
                sleepDate = (Date) jsonObject.get("date");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The hour is taken after adding fallinSleep. 0 to 10 rates too late, 11 to 21 normal,
            // and 22 or 23 takes the later string. Begin 23:50 plus 20 minutes gives 00:10, hour
            // 0, which is too late; plus 5 gives 23:55, hour 23.
            int hour = sleepDate.getHours();
            String status = view.getActivityContext().getResources().getString(R.string.sleep_report_normal);
            if (hour >= 0 && hour <= 10) {
                status = view.getActivityContext().getResources().getString(R.string.sleep_report_sleep_too_late);
            } else if (hour > 10 && hour < 22) {
                status = view.getActivityContext().getResources().getString(R.string.sleep_report_normal);
            } else {
                status = view.getActivityContext().getResources().getString(R.string.sleep_report_sleep_latter);
            }

            item0.value1 = hour + "";
            item0.value2 = sleepDate.getMinutes() + "";
            item0.state = status;
        }
        mSleepRecordItem.add(item0);

        //入睡时长
        SleepInfo item1_1 = new SleepInfo();
        item1_1.title = view.getActivityContext().getResources().getString(R.string.sleep_report_into_sleep_duration);
        item1_1.title = view.getActivityContext().getResources().getString(R.string.sleep_report_into_sleep_duration);
        item1_1.unit1 = view.getActivityContext().getResources().getString(R.string.hour);
        item1_1.unit2 = view.getActivityContext().getResources().getString(R.string.minute);

        int fallSleepTime = record.getFallinSleep();
        // With zero fall-asleep minutes the row keeps title and units only, with no value or
        // state.
        if (fallSleepTime != 0) {
            String[] arr = DateUtils2.splitMinutes(record.getFallinSleep());
            item1_1.value1 = arr[0];
            item1_1.value2 = arr[1];

            if (record.getFallinSleep() <= 5) {
                item1_1.state = view.getActivityContext().getResources().getString(R.string.sleep_report_perfect);
            } else if (record.getFallinSleep() > 5 && record.getFallinSleep() <= 15) {
                item1_1.state = view.getActivityContext().getResources().getString(R.string.sleep_report_normal);
            } else if (record.getFallinSleep() > 15 && record.getFallinSleep() <= 30) {
                item1_1.state = view.getActivityContext().getResources().getString(R.string.sleep_report_too_much);
            } else {
                item1_1.state = view.getActivityContext().getResources().getString(R.string.sleep_report_lose_sleep);
            }
        }

        mSleepRecordItem.add(item1_1);


        //睡眠时长
        SleepInfo item2_1 = new SleepInfo();
        item2_1.title = view.getActivityContext().getResources().getString(R.string.sleep_report_sleep_duration);
        //睡眠时长(单位分钟)
        int sleepMinute = (int) ((DateUtils2.parseDateTimeSecondsToMillis(record.getEndTime()) / 1000 / 60) - (DateUtils2.parseDateTimeSecondsToMillis(record.getBeginTime()) / 1000 / 60));
        String[] sleepTimeStr = DateUtils2.splitMinutes(sleepMinute);

        item2_1.value1 = sleepTimeStr[0];
        item2_1.unit1 = view.getActivityContext().getResources().getString(R.string.hour);

        item2_1.value2 = sleepTimeStr[1];
        item2_1.unit2 = view.getActivityContext().getResources().getString(R.string.minute);

        // Night length: 540 minutes (9 h) or more is too much, under 420 (7 h) too short; 480
        // minutes rates normal.
        if (sleepMinute >= 540) {
            item2_1.state = view.getActivityContext().getResources().getString(R.string.sleep_report_too_much_sleep);
        } else if (sleepMinute < 420) {
            item2_1.state = view.getActivityContext().getResources().getString(R.string.sleep_report_too_short);
        } else {
            item2_1.state = view.getActivityContext().getResources().getString(R.string.sleep_report_normal);
        }
        mSleepRecordItem.add(item2_1);


        //环境噪声
        SleepInfo item3_1 = new SleepInfo();

        int db = 0;
        if (record.getEnvironmentNoise() != null) {
            db = record.getEnvironmentNoise();
        }
        item3_1.title = view.getActivityContext().getResources().getString(R.string.sleep_report_environment_noise);
        item3_1.value1 = db + "";
        item3_1.unit1 = view.getActivityContext().getResources().getString(R.string.sleep_report_db);

        if (db >= 0 && db <= 20) {
            item3_1.state = view.getActivityContext().getResources().getString(R.string.sleep_report_quite);
        } else if (db > 20 && db <= 30) {
            item3_1.state = view.getActivityContext().getResources().getString(R.string.sleep_report_normal);
        } else if (db > 30 && db <= 50) {
            item3_1.state = view.getActivityContext().getResources().getString(R.string.sleep_report_general);
        } else if (db > 50) {
            item3_1.state = view.getActivityContext().getResources().getString(R.string.sleep_report_serious);
        }
        mSleepRecordItem.add(item3_1);


        //深睡
        SleepInfo item4 = new SleepInfo();
        item4.title = view.getActivityContext().getResources().getString(R.string.sleep_report_deep_sleep);

        String[] deepSleepTime = DateUtils2.splitMinutes(record.getDeepSleep());
        item4.value1 = deepSleepTime[0];
        item4.unit1 = view.getActivityContext().getResources().getString(R.string.hour);

        item4.value2 = deepSleepTime[1];
        item4.unit2 = view.getActivityContext().getResources().getString(R.string.minute);

        double deepPercent = 0;
        if (record.getDeepSleep() != 0) {
            if (DateUtils2.parseDateTimeSecondsToMillis(record.getEndTime()) != DateUtils2.parseDateTimeSecondsToMillis(record.getBeginTime())) {
                deepPercent = record.getDeepSleep() / ((DateUtils2.parseDateTimeSecondsToMillis(record.getEndTime()) - (DateUtils2.parseDateTimeSecondsToMillis(record.getBeginTime()) + record.getFallinSleep() * 60 * 1000L)) / 1000.0 / 60.0);
            }

            if (deepPercent >= 0.45) {
                item4.state = view.getActivityContext().getResources().getString(R.string.sleep_report_perfect);
            } else if (deepPercent >= 0.30 && deepPercent < 0.45) {
                item4.state = view.getActivityContext().getResources().getString(R.string.sleep_report_normal);
            } else {
                item4.state = view.getActivityContext().getResources().getString(R.string.sleep_report_too_short);
            }
        }
        mSleepRecordItem2.add(item4);

        //浅睡
        SleepInfo item5 = new SleepInfo();
        item5.title = view.getActivityContext().getResources().getString(R.string.sleep_report_light_sleep);

        String[] lightSleepTime = DateUtils2.splitMinutes(record.getLightSleep());
        item5.value1 = lightSleepTime[0];
        item5.unit1 = view.getActivityContext().getResources().getString(R.string.hour);

        item5.value2 = lightSleepTime[1];
        item5.unit2 = view.getActivityContext().getResources().getString(R.string.minute);
        double lightPercent = 0;
        if (record.getLightSleep() != 0) {
            if (DateUtils2.parseDateTimeSecondsToMillis(record.getEndTime()) != DateUtils2.parseDateTimeSecondsToMillis(record.getBeginTime())) {
                lightPercent = record.getLightSleep() / ((DateUtils2.parseDateTimeSecondsToMillis(record.getEndTime()) - (DateUtils2.parseDateTimeSecondsToMillis(record.getBeginTime()) + record.getFallinSleep() * 60 * 1000L)) / 1000.0 / 60.0);
            }

            // At night a light share up to 0.5 is normal: 230 light minutes over 460 gives exactly
            // 0.5, which is normal, and 231 tips it over.
            if (lightPercent <= 0.5) {
                item5.state = view.getActivityContext().getResources().getString(R.string.sleep_report_normal);
            } else {
                item5.state = view.getActivityContext().getResources().getString(R.string.sleep_report_too_much_light_sleep);
            }
        }

        mSleepRecordItem2.add(item5);


        //清醒
        SleepInfo item6 = new SleepInfo();
        item6.title = view.getActivityContext().getResources().getString(R.string.sleep_report_wake_sleep);

        String[] wakeSleepTime = DateUtils2.splitMinutes(record.getWakeSleep());
        item6.value1 = wakeSleepTime[0];
        item6.unit1 = view.getActivityContext().getResources().getString(R.string.hour);
        item6.value2 = wakeSleepTime[1];
        item6.unit2 = view.getActivityContext().getResources().getString(R.string.minute);
        if (record.getWakeSleep() != 0) {
            // The integer quotient is post-onset time over wake time. 460 minutes with 40 wake
            // minutes gives 11, which is normal; with 46 wake minutes it gives 10, which is not
            // above 10 and takes the too-much string.
            if ((DateUtils2.parseDateTimeSecondsToMillis(record.getEndTime()) - (DateUtils2.parseDateTimeSecondsToMillis(record.getBeginTime()) + record.getFallinSleep() * 60 * 1000L)) / (record.getWakeSleep() * 1000 * 60) > 10) {
                item6.state = view.getActivityContext().getResources().getString(R.string.sleep_report_normal);
            } else {
                item6.state = view.getActivityContext().getResources().getString(R.string.sleep_report_too_much_light_sleep);
            }
        }

        mSleepRecordItem2.add(item6);

        //翻身次数
        int count = 0;
        if (record.getTurnOverCount() != null) {
            count = record.getTurnOverCount();
        }
        SleepInfo item7 = new SleepInfo();
        item7.title = view.getActivityContext().getResources().getString(R.string.sleep_report_turn_over_count);
        item7.value1 = count + "";

        item7.unit1 = view.getActivityContext().getResources().getString(R.string.sleep_report_time);
        if (count <= 20) {
            item7.state = view.getActivityContext().getResources().getString(R.string.sleep_report_normal);
        } else if (count > 20 && count <= 30) {
            item7.state = view.getActivityContext().getResources().getString(R.string.sleep_report_too_much_light_sleep);
        } else {
            item7.state = view.getActivityContext().getResources().getString(R.string.sleep_report_turnover_too_much);
        }
        mSleepRecordItem2.add(item7);

        ((SleepReportView) view).showSleepAnalysis(mSleepRecordItem, mSleepRecordItem2);// showSleepAnalysis

        String age = record.getSleepAge() + "";
        // The night report passes the score already stored on the record rather than a recomputed
        // one.
        String score = record.getScore() + "";
        int type = 1;
        view.showSleepAdvice(age,score,type);// showSleepAdvice
    }

    /**
     * Turns the sleepStatus bit mask into selected picker indices, testing each bit separately:
     * bit 1 is index 0, up to bit 32 as index 5. A mask of 5 (1 + 4) selects indices 0 and 2. Bits
     * above 32 are ignored and a null mask selects nothing; saveStatus writes the mask back the
     * same way.
     */
    public void showSleepStatus(SleepRecord record) {
        List<Integer> statusList = new ArrayList<>();
        if (record.getSleepStatus() != null) {
            int status = record.getSleepStatus();
            if ((status & 1) != 0) {
                statusList.add(0);
            }
            if ((status & 2) != 0) {
                statusList.add(1);
            }
            if ((status & 4) != 0) {
                statusList.add(2);
            }
            if ((status & 8) != 0) {
                statusList.add(3);
            }
            if ((status & 16) != 0) {
                statusList.add(4);
            }
            if ((status & 32) != 0) {
                statusList.add(5);
            }
        }
        stateAdapter = new StateAdapter(view.getActivityContext(), stateNames, stateIcons, statusList);
        stateAdapter.setMultiChoice(false);
        view.setStateAdapter(stateAdapter);
    }

    /**
     * Maps the single stored dream value to one index: 1 to 0, 2 to 1, 3 or 4 to 2, 8 to 3, 16 to
     * 4, 32 to 5. Zero, null and any other value select nothing. saveStatus stores 2 to the power
     * of the index, so index 2 is saved as 4 and read back through case 4.
     */
    public void showDreamStatus(SleepRecord record) {
        List<Integer> status2List = new ArrayList<>();
        //梦的状态
        int dreamStatus = 0;//没记录
        if (record.getDreamStatus() != null) {
            dreamStatus = record.getDreamStatus();
        }
        switch (dreamStatus) {
            case 0:
                status2List.clear();
                break;
            case 1:
                status2List.add(0);
                break;
            case 2:
                status2List.add(1);
                break;
            case 3:
                status2List.add(2);
                break;
            case 4:
                status2List.add(2);
                break;
            case 8:
                status2List.add(3);
                break;
            case 16:
                status2List.add(4);
                break;
            case 32:
                status2List.add(5);
                break;
            default:
                status2List.clear();
                break;
        }
        dreamAdapter = new StateAdapter(view.getActivityContext(), dreamNames, dreamIcons, status2List);
        // multiChoice makes this picker single-choice, as saveStatus keeps only one dream value.
        dreamAdapter.setMultiChoice(true);
        view.setDreamStateAdapter(dreamAdapter);
    }

    /**
     * Reads the recordings whose SleepID equals the record's begin-time string and that have audio
     * data, oldest first, and sorts them into the four lists by dreamID; rows with any other
     * dreamID are dropped. The lists are new objects on each call, so references taken earlier
     * keep the old contents.
     */
    public void loadDreams(SleepRecord record) {
        // A null record skips the query and the loading flag, but the three view calls after this
        // block still run with whatever lists an earlier call left, which are null on the first
        // call.
        if (record != null) {
            //按开始时间倒序查询梦记录
            SleepDaoFactory.dreamRecordDao.queryBuilder().orderDesc(dreamRecordDao.Properties.BeginTime).list();
            //真实有效的梦
            List<dreamRecord> validDreams = SleepDaoFactory.dreamRecordDao.queryBuilder()
                    .where(dreamRecordDao.Properties.SleepID.eq(record.getBeginTime())
                            , dreamRecordDao.Properties.DreamData.isNotNull())
                    .orderAsc(dreamRecordDao.Properties.BeginTime)
                    .list();

            dreamList = new ArrayList<>();
            snoreList = new ArrayList<>();
            talkList = new ArrayList<>();
            otherList = new ArrayList<>();

            // After the loop the view gets dreamList as dream talk with an argument of 4,
            // snoreList together with the record, and talkList (dreamID 2) through showNoiseList;
            // otherList is kept but not passed to the view here.
            for (int i = 0; i < validDreams.size(); i++) {
                dreamRecord dream = validDreams.get(i);
                switch (dream.getDreamID()) {
                    case 0:
                        dreamList.add(toAudioEntivy(dream));
                        break;
                    case 1:
                        snoreList.add(toAudioEntivy(dream));
                        break;
                    case 2:
                        talkList.add(toAudioEntivy(dream));
                        break;
                    case 4:
                        otherList.add(toAudioEntivy(dream));
                        break;
                }
            }
            // transportFlag 0 means the data has finished arriving and clears the loading
            // indicator; any other value keeps it shown.
            if (record.getTransportFlag() == 0) {//0表示数据传输完毕
                view.setLoading(false);
            } else {//数据传输中
                view.setLoading(true);
            }
        }
        ((SleepReportView) view).showDreamTalk(dreamList, 4);// 显示梦话

        ((SleepReportView) view).showSnoreList(snoreList,record);// 显示打鼾
        ((SleepReportView) view).showNoiseList(talkList,record);// 显示噪音
    }

    /**
     * Returns the list built by the last loadDreams itself rather than a copy; it is null before
     * then.
     */
    public List<AudioEntivy> getDreamList(){
        return dreamList;
    }

    /**
     * Gives the first four clips for a preview. With seven clips it returns indices 0 to 3 as a
     * subList view backed by dreamList; with four or fewer it returns the list itself. Needs
     * loadDreams to have filled dreamList.
     */
    public List<AudioEntivy> getDreamPreview(){
        if (dreamList.size() > 4) {
            return dreamList.subList(0, 4);
        } else {
            return dreamList;
        }
    }

    /**
     * Copies one database row into the list item the view plays. A null mark becomes false and a
     * null play count 0, and the long-click, playing and play-position values start reset for
     * every item.
     */
    private AudioEntivy toAudioEntivy(dreamRecord record) {
        AudioEntivy entivy = new AudioEntivy();
        entivy.setId(record.getId());
        entivy.setBeginTime(record.getBeginTime());
        entivy.setDreamData(record.getDreamData());
        entivy.setDuration(record.getDuration());
        entivy.setDreamID(record.getDreamID());
        entivy.setEndTime(record.getEndTime());
        entivy.setLoginID(record.getLoginID());
        entivy.setSleepID(record.getSleepID());
        entivy.setCloudServerUnique(record.getCloudServerUnique());
        entivy.setMark(record.getIsMark() == null ? false : record.getIsMark());
        entivy.setLongClick(false);
        entivy.setIsPlay(record.getIsPlay() == null ? 0 : record.getIsPlay());
        entivy.setPlaying(false);
        entivy.setPlayPosition(0);
        return entivy;
    }

    /**
     * Saves the notes text and both pickers onto record reportID and returns whether anything
     * calls for a sync. The result is true when the existing notes were non-empty, when the dream
     * or pre-sleep value differs, or when userIsUpload is not 1; a missing record returns false.
     * It reads dreamAdapter and stateAdapter, so loadReport must have run first.
     */
    public boolean saveStatus(long reportID) {
        boolean flag = false;
        // The notes text comes from the view's getDate and replaces the stored marks, even when it
        // is empty.
        String content = view.getDate();
        SleepRecord record =
                SleepDaoFactory.sleepDao.queryBuilder()
                        .where(SleepRecordDao.Properties.Id.eq(reportID))
                        .unique();
        if (record != null) {
            String oldContent = record.getSleepMarks();
            oldContent = oldContent == null ? "" : oldContent;

            if (!TextUtils.isEmpty(oldContent)) {
                flag=true;
            }

            record.setSleepMarks(content);

            List<Integer> dreamSelects = dreamAdapter.getSelected();
            List<Integer> stateSelects = stateAdapter.getSelected();

            // Each selected dream index i is stored as 2^i, so index 3 becomes 8. With more than
            // one selection the last one stays, and each one that differs from the stored value
            // records an analytics event.
            for (Integer integer : dreamSelects) {
                int oldDream = record.getDreamStatus() == null?0:record.getDreamStatus();
                int newDream = (int) Math.pow(2, integer);
                if (oldDream != newDream){
                    AnalyticsTracker.trackSleepExtraInfo(SnailSleepApplication.getApplicationInstance(),"DreamState");
                    flag = true;
                }
                record.setDreamStatus((int) Math.pow(2, integer));
            }

            // Pre-sleep selections are summed as bits: indices 0 and 2 give 1 + 4 = 5, which is
            // what showSleepStatus decodes. No selection gives 0.
            int sleepThStatus = 0;
            for (Integer integer : stateSelects) {
                sleepThStatus += (int) Math.pow(2, integer);
            }

            int oldState = record.getSleepStatus() == null?0:record.getSleepStatus();
            if (oldState != sleepThStatus){
                AnalyticsTracker.trackSleepExtraInfo(SnailSleepApplication.getApplicationInstance(),"BeforeSleep");
                flag = true;
            }
            record.setSleepStatus(sleepThStatus);

            // An unset or non-1 upload state also asks the caller to sync, even when nothing else
            // changed.
            if (record.getUserIsUpload() == null || record.getUserIsUpload() != 1) {
                flag = true;
            }
            // All the changes above reach the database in this one update.
            SleepDaoFactory.sleepDao.update(record);
        }
        return flag;
    }

    /**
     * Prepares an upload of currentDream but sends nothing: it builds the uploader and the token
     * observer, which startUpload then subscribes. currentDream must be set, and its values are
     * captured into finals here for the callbacks.
     */
    public void uploadDream(){

        String path = currentDream.getDreamData();
        AudioEntivy entivy = currentDream;//获取当前播放的语音实体

        String localImageType="";
        // dreamID 0 is tagged "DREAM " with a trailing space and any other id "SNORE"; the tag is
        // sent as x:type.
        if (entivy.getDreamID()==0){
            localImageType= "DREAM ";
        } else{
            localImageType="SNORE";
        }
        // The same local path is used as the conversion source and, with .mp3 appended, as the
        // output.
        String recordPath = DreamPathUtils.getFilePath(entivy.getDreamData(), entivy.getDreamID(), entivy.getSleepID());
        // beginTime is taken as epoch milliseconds and formatted into a 14-digit stamp, which is
        // sent as both x:name and x:date.
        final String time = DateUtils3.formatDate("yyyyMMddHHmmss", new Date(entivy.getBeginTime()));
        final int length = entivy.getDuration();
        final String uid = entivy.getLoginID();
        final String outPut = recordPath;
        final String tagType = localImageType;
        final String filePath = recordPath;

        // Files over 512 KB are sent in 256 KB chunks with no resume record. The connect timeout
        // is 10 s and the response timeout 60 s, zone0 is fixed, and the host passes through
        // HttpUrlConfig's converter.
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)        //分片上传时，每片的大小
                .putThreshhold(512 * 1024)    //启用分片上传阀值
                .connectTimeout(10)           //链接超时
                .responseTimeout(60)          //服务器响应超时
                .recorder(null)           //分片上传时，已上传片记录器
                .zone(FixedZone.zone0)        //设置区域
                .urlConverter(HttpUrlConfig.QINIU_URL_CONVERTER) // the upload host through the idream.host setting
                .build();
        // A new UploadManager per call replaces the field that the token callback uses.
        uploadManager = new UploadManager(config);


        uploadObserver = new BaseAccessKeyObserver(view) {
            // Runs once the token request answers. Only status 200 with message OK continues, and
            // the token from the body then authorizes one upload.
            @Override
            protected void onSuccess(String response) throws Exception {
                // 响应中含有上传凭证，不输出响应内容
                LogUtils.error("获取json");
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int cloudServerStatus = jsonObject.optInt("status");
                    String reasonStr = jsonObject.optString("message");
                    final String accessKey = PrefsUtils.getString(view.getActivityContext(), "APP_ACESSKEY", "");
                    if (cloudServerStatus == 200 && "OK".equals(reasonStr)) {
                        final String uploadToken = jsonObject.optString("uploadToken");

                        // The x: parameters travel with the file as Qiniu custom variables.
                        HashMap<String, String> params = new HashMap();
                        params.put("x:name", "" + time);
                        params.put("x:date", "" + time);
                        params.put("x:length", "" + length);
                        params.put("x:uid", uid);
                        params.put("x:type", tagType);

                        File isFileExist = new File(outPut);
                        // When the recording file is missing nothing happens and no view callback
                        // runs.
                        if (isFileExist.exists()) {
                            // Lame writes filePath.mp3 beside the source. Only a result of 1 with
                            // that file present leads to the upload; otherwise just an error is
                            // logged.
                            int coverResult = Lame.convertmp3(filePath, filePath + ".mp3");

                            final File file = new File(filePath + ".mp3");
                            if (coverResult == 1 && file != null && file.exists()) {
                                uploadManager.put(file, null, uploadToken, new UpCompletionHandler() {
                                            @Override
                                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                                // On success this reads unique from the response,
                                                // stores it on the dream row whose begin time
                                                // matches currentDream, hides progress and deletes
                                                // the temporary mp3. On failure the view shows empty
                                                // and the mp3 stays on disk.
                                                if (info.isOK()) {
                                                    //上传成功
                                                    String unique = response.optString("unique");

                                                    // 更新云端唯一标识
                                                    dreamRecord dream =
                                                            SleepDaoFactory.dreamRecordDao.queryBuilder()
                                                                    .where(dreamRecordDao.Properties.BeginTime.eq(currentDream.getBeginTime())).build().unique();

                                                    // The row is located by begin time alone, not by id.
                                                    dream.setCloudServerUnique(unique);
                                                    SleepDaoFactory.dreamRecordDao.update(dream);
                                                    view.hideProgress();
                                                    if (file.exists()) {
                                                        file.delete();
                                                    }
                                                    LogUtils.error("云端梦话上传成功=" + unique);
                                                } else {
                                                    //上传失败
                                                    LogUtils.error("云端梦话上传失败");
                                                    view.showEmpty();
                                                }
                                                LogUtils.error("qiniuImage=" + key + ",\r\n " + info + ",\r\n " + response);
                                            }
                                        }, new UploadOptions(params, null, false,
                                                new UpProgressHandler() {
                                                    // Progress is ignored. The SDK polls the
                                                    // cancellation signal and stops the upload once
                                                    // cancelled is true; the field is volatile, so the
                                                    // SDK's thread sees the latest write.
                                                    @Override
                                                    public void progress(String key, double percent) {
                                                    }
                                                }, new UpCancellationSignal() {
                                                    @Override
                                                    public boolean isCancelled() {
                                                        return cancelled;
                                                    }
                                                }
                                        )
                                );
                            } else {
                                LogUtils.error("图片文件不存在失败");
                            }
                        }
                    } else {
                        // optString yields an empty string when message is missing, so the switch
                        // gets a non-null value and falls to default. not-vip and vip-expired call
                        // showProgress, insufficient-dreamnum shows the cloud-full text, and
                        // anything else calls showEmpty.
                        switch (reasonStr) {
                            case "not-vip":
                            case "vip-expired":
                                view.showProgress();
                                break;
                            case "insufficient-dreamnum":
                                view.showTitle(view.getActivityContext().getString(R.string.my_dream_talk_cloudfull));
                                //这里弹出 完整梦话云端库上限提示
                                break;
                            default:
                                view.showEmpty();
                                break;
                        }
                        LogUtils.error("获取创建token失败");
                    }
                } catch (Exception e) {
                    // Any exception while parsing the token or starting the upload ends in
                    // showEmpty.
                    e.printStackTrace();
                    view.showEmpty();
                    LogUtils.error("获取创建token失败" + e.toString());
                }
            }

            @Override
            protected void onFailure(Throwable t, boolean netWorkError) throws Exception {
                // Request failures, whether network errors or not, also end in showEmpty.
                view.showEmpty();
                LogUtils.error("获取创建token失败" + t.getMessage());
            }

            // Supplies a fresh token request each time the base observer asks for one.
            @Override
            protected Observable createRequest() {
                return createUploadTokenCall();
            }

            @Override
            protected void onFinish() {
            }

        };
    }

    //获取云端上传token
    private Observable createUploadTokenCall() {
        // Builds the signed token request for the logged-in user and the ANDROID type. It returns
        // null if signing throws UnsupportedEncodingException, and startUpload checks for that.
        Observable cloudUploadToken = null;
        try {
            HashMap<String, Object> params = new HashMap<>();
            String user = PrefsUtils.getString(view.getActivityContext(), "LOGIN_USER", "");
            LogUtils.debug("用户ID：" + user);
            params.put("user", user);
            params.put("type", "ANDROID");
            cloudUploadToken = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory.create())
                    .getCloudUploadToken(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return cloudUploadToken;
    }


    /**
     * 开始上传
     */
    public void startUpload(AudioEntivy audioEntivy) {
        // Order matters here: the view's showError is called first, currentDream must be set
        // before uploadDream reads it, and uploadDream must create uploadObserver before it is
        // subscribed. The request runs on the io scheduler, and with trampoline the observer runs
        // on that same thread, so the conversion and the upload start off the main thread.
        view.showError();

        currentDream = audioEntivy;//获取当前播放的语音实体
        uploadDream();

        Observable uploadTokenSequence = createUploadTokenCall();
        // A null call means signing failed, and the view shows empty instead.
        if (uploadTokenSequence != null) {
            uploadTokenSequence.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.schedulers.Schedulers.trampoline())
                    .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, ((SleepReportView)view).getLifeSubject()))
                    .subscribe(uploadObserver);
        } else {
            view.showEmpty();
            LogUtils.error("获取创建token失败");
        }

    }

    /**
     * Builds the banner observer. On message OK it maps the first entity of result.entities to
     * Adverttisement with Gson and shows it; no-task, any other message or an empty entity list
     * shows nothing.
     */
    private void setupBannerAd() {
        bannerAdObserver = new BaseRequestObserver(view) {

            @Override
            protected void onSuccess(String response) throws Exception {
                LogUtils.debug("获取广告返回：" + response);
                JSONObject jsonObject = new JSONObject(response);
                String message = jsonObject.optString("message");
                switch (message) {
                    case "OK":
                        //处理广告
                        JSONObject result = jsonObject.optJSONObject("result");
                        JSONArray entitiesJSON = result.optJSONArray("entities");
                        if (entitiesJSON.length() > 0) {
                            JSONObject ad = entitiesJSON.getJSONObject(0);
                            Gson gson = new Gson();
                            Adverttisement advert = gson.fromJson(ad.toString(), Adverttisement.class);
                            ((SleepReportView) view).showAd(advert);//显示广告
                        }
                        return;
                    case "no-task":
                        //没有任务
                        return;
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean netWorkError) throws Exception {
                LogUtils.debug("服务器错误：" + e.toString());
            }

            @Override
            protected Observable createRequestObservable() {
                return createBannerAdCall();
            }

            @Override
            protected void onRequestFinished() {

            }
        };
    }

    /**
     * Picks the image density class from screenDensity divided by screenScaledDensity, matched as
     * exact text: 0.75 gives xxhdpi, 0.5625 gives hdpi, and 0.6 or anything else gives xhdpi, so
     * 0.74 falls to the default. Returns null when signing fails.
     */
    private Observable<String> createBannerAdCall() {
        String devicePraty = String.valueOf(SnailSleepApplication.screenDensity / SnailSleepApplication.screenScaledDensity);
        String deviceType = "";

        switch (devicePraty) {
            case "0.75":
                deviceType = "xxhdpi";
                break;
            case "0.6":
                deviceType = "xhdpi";
                break;
            case "0.5625":
                deviceType = "hdpi";
                break;
            default:
                deviceType = "xhdpi";
                break;
        }

        Observable<String> call = null;
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("type", deviceType);
            params.put("device", "ANDROID");
            // The location is the name of the ADType enum constant.
            params.put("location", ADType.sleepDataDetail.name());
            call = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory.create())
                    .getBannerAd(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return call;
    }

    /**
     * Creates the observer first, then subscribes with results on the main thread, bound to the
     * DESTROY event of the view's lifecycle subject. A null call is skipped silently.
     */
    public void loadBannerAd() {
        setupBannerAd();
        Observable<String> call = createBannerAdCall();
        if (call != null) {
            call.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, ((SleepReportView)view).getLifeSubject()))
                    .subscribe(bannerAdObserver);
        }
    }

    /**
     * 创建浮动广告观察者
     */
    private void setupFloatAd() {
        // Float ad observer. On OK it upserts every entity into the FloatViewAd table by unique,
        // then shows the stored ad that is current, has hasshow false and is placed on
        // sleepReport, choosing the one with the earliest end.
        floatAdObserver = new BaseRequestObserver(view) {
            @Override
            protected void onSuccess(String response) throws Exception {
                LogUtils.debug("获取广告返回：" + response);
                JSONObject responseJson = new JSONObject(response);
                String message = responseJson.optString("message");

                switch (message) {
                    case "OK"://返回成功
                        //获取result
                        JSONObject result = responseJson.getJSONObject("result");
                        //获取广告
                        JSONArray adverttisement = result.getJSONArray("entities");
                        //储存广告数据
                        for (int i = 0; i < adverttisement.length(); i++) {
                            // Every field is required: getString, getInt and getLong throw
                            // JSONException for a missing key, which ends onSuccess before later
                            // entities are stored.
                            JSONObject object = adverttisement.getJSONObject(i);
                            String unique = object.getString("unique");
                            String name = object.getString("name");
                            String location = object.getString("location");
                            String event = object.getString("event");
                            int isShare = object.getInt("isShare");
                            String shareTitle = object.getString("shareTitle");
                            String shareContent = object.getString("shareContent");
                            String image = object.getString("image");
                            String url = object.getString("url");
                            long start = object.getLong("start");
                            long end = object.getLong("end");

                            //操作数据库
                            FloatViewAd ad = null;
                            try {
                                // When this lookup throws DaoException, every row with this unique is
                                // deleted. ad stays null, so it is rebuilt below as new with
                                // hasshow false.
                                ad = SleepDaoFactory.floatViewAdDao.queryBuilder().where(FloatViewAdDao.Properties.Unique.eq(unique)).unique();
                            } catch (DaoException e) {
                                e.printStackTrace();
                                List<FloatViewAd> adsSame = SleepDaoFactory.floatViewAdDao.queryBuilder().where(FloatViewAdDao.Properties.Unique.eq(unique)).build().list();
                                SleepDaoFactory.floatViewAdDao.deleteInTx(adsSame);
                            }
                            // A row already stored keeps its hasshow value; only new rows start
                            // with hasshow false.
                            if (ad == null) {//该广告未存入
                                ad = new FloatViewAd();
                                ad.setHasshow(false);
                            }
                            ad.setUnique(unique);
                            ad.setName(name);
                            ad.setLocation(location);
                            ad.setEvent(event);
                            ad.setIsShare(isShare);
                            ad.setShareTitle(shareTitle);
                            ad.setShareContent(shareContent);
                            ad.setImage(image);
                            ad.setUrl(url);
                            ad.setStart(start);
                            ad.setEnd(end);

                            // Counting by unique chooses the write: 0 rows inserts, otherwise
                            // update writes through the entity's key.
                            long count = SleepDaoFactory.floatViewAdDao.queryBuilder().where(FloatViewAdDao.Properties.Unique.eq(unique)).count();
                            if (count == 0) {
                                SleepDaoFactory.floatViewAdDao.insert(ad);
                                LogUtils.debug("存入广告：" + unique);
                            } else {
                                LogUtils.debug("该广告已存入：" + unique);
                                SleepDaoFactory.floatViewAdDao.update(ad);
                            }
                        }
                        //设置广告view
                        long currentTime = System.currentTimeMillis();
                        // Active means start ≤ now ≤ end, and rows with hasshow true are skipped.
                        // Ordering by end ascending makes index 0 the ad that expires soonest; an
                        // empty result returns without showing anything.
                        List<FloatViewAd> floatViewAds =
                                SleepDaoFactory.floatViewAdDao.queryBuilder()
                                .where(FloatViewAdDao.Properties.Start.le(currentTime)
                                        , FloatViewAdDao.Properties.End.ge(currentTime)
                                        , FloatViewAdDao.Properties.Hasshow.eq(false)
                                        , FloatViewAdDao.Properties.Location.eq("sleepReport")
                                )
                                .orderAsc(FloatViewAdDao.Properties.End)
                                .build().list();
                        if (floatViewAds == null || floatViewAds.size() <= 0) {
                            return;
                        }
                        FloatViewAd ad = floatViewAds.get(0);

                        ((SleepReportView)view).showFloatAd(ad);
                        break;
                    case "no-task"://没有任务
                        break;
                    default:
                        break;
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean netWorkError) throws Exception {
                LogUtils.debug("服务器错误：" + e.toString());
            }

            @Override
            protected Observable createRequestObservable() {
                return createBannerAdCall();
            }

            @Override
            protected void onRequestFinished() {

            }
        };
    }

    /**
     * 创建浮动广告请求
     */
    private Observable<String> createFloatAdCall() {
        // Builds the signed float ad request from the user, location sleepReport, viewMall 1 when
        // INTO_SHOPPING_CONTENT is above 0, the dream clip count and the snore count (the text 0
        // when that is null). It reads dreamList and sleepRecord, so loadReport must have filled
        // both; it returns null when signing fails.
        Observable<String> floatADInfo = null;
        try {
            HashMap params = new HashMap<>();

            String user = PrefsUtils.getString("LOGIN_USER", "");
            boolean isBuyStore = PrefsUtils.getLong(view.getActivityContext(), "INTO_SHOPPING_CONTENT", 0L) > 0;

            params.put("type", "ANDROID");
            params.put("user", user);
            params.put("location", "sleepReport");
            params.put("viewMall", (isBuyStore ? "1" : "0"));
            params.put("dreams", dreamList.size() + "");
            params.put("snores", sleepRecord.getSnoreCount() != null ? sleepRecord.getSnoreCount() : "0");

            floatADInfo = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory.create())
                    .getFloatADInfo(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return floatADInfo;
    }

    /**
     * 加载广告
     */
    public void loadFloatAd() {
        // Creates the observer and then subscribes, with results on the main thread until the
        // view's DESTROY event; a null call is skipped.
        setupFloatAd();
        Observable<String> adObservable = createFloatAdCall();
        if (adObservable != null) {
            adObservable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, ((SleepReportView)view).getLifeSubject()))
                    .subscribe(floatAdObserver);
        }
    }


}
