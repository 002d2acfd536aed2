/*
 * Backs the main screen: it builds the five-tab bottom bar, ends a sleep session by turning the
 * sleep SDK's JSON result into a stored SleepRecord, uploads reports, and runs several server
 * requests (app update, device permission info, brand list, pillow binding, VIP challenge, pop-up
 * ads). Each request pairs a create…Request method that signs parameters and returns an Observable
 * with a BaseRequestObserver that parses the JSON reply and then writes SharedPreferences,
 * greenDAO rows, or view calls. Much of the state is shared through preference keys such as
 * LOGIN_USER, START_SLEEP_TIME and MODE_STATE, and through the SleepDaoFactory tables.
 * uploadReport must set currentRecord and reportUploadSource before subscribing, because its
 * observer reads both. scheduleAnalysis compares stored week and month marks with recorded nights
 * to post or schedule report notifications.
 */
package com.brararen.idream.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;
import com.brararen.idream.data.db.dbhelper.UserMemerDao;
import com.brararen.idream.data.db.dbhelper.dreamRecordDao;
import com.brararen.idream.data.db.model.OSATemp;
import com.brararen.idream.data.db.model.SleepAdvice;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.model.SnoreTemp;
import com.brararen.idream.data.db.model.UserMemer;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.data.network.model.challenge.ChallengeSpeedSignBean;
import com.brararen.idream.service.AlarmService;
import com.brararen.idream.service.SleepService;
import com.brararen.idream.ui.base.BasePresenter;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.BaseRequestObserver;
import com.brararen.idream.ui.widget.bottomNavigation.BottomNavigation;
import com.brararen.idream.ui.widget.bottomNavigation.PageNavigationView;
import com.brararen.idream.ui.widget.bottomNavigation.listener.TabSelectListener;
import com.brararen.idream.ui.widget.windowAdView.bean.AdInfo;
import com.brararen.idream.snailsleep_sdk.api.SleepCallback;
import com.brararen.idream.snailsleep_sdk.api.SleepSessionManager;
import com.brararen.idream.utils.AlarmUtils;
import com.brararen.idream.utils.BluetoothManage.BluetoothCommand;
import com.brararen.idream.utils.BluetoothManage.GattCharacteristics;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.NotificationHelper;
import com.brararen.idream.HttpUtil.ApiAdUtils;
import com.brararen.idream.utils.SysUtils;
import com.brararen.idream.utils.AlarmScheduler;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.DateTools;
import com.brararen.idream.utils.audio.DreamPathUtils;
import com.brararen.idream.utils.audio.DreamRecordCleaner;
import com.brararen.idream.utils.convert.SleepReportConverter;
import com.brararen.idream.utils.convert.SleepReportUploader;
import com.brararen.idream.utils.convert.SleepStats;
import com.ximalaya.ting.android.opensdk.util.DigestUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.greendao.DaoException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Observers built in the constructor and in the init methods capture the MainView passed to them,
 * not the field. A later attachView therefore reaches them only when loadPillowInfo or
 * loadVipChallenges rebuilds its observer from the field.
 */
public class MainPresenter extends BasePresenter<MainView> {
    /**
     * Observer for the VIP challenge reply. loadVipChallenges rebuilds it before each request, and
     * detach disposes it and sets it to null.
     */
    private BaseRequestObserver speedSignSubscriber;
    /**
     * Null until initBottomNavigation runs. bindNavigationListener depends on it having been built
     * first.
     */
    BottomNavigation bottomNavigation;
    /**
     * Holds the most recent issue value from the challenge reply. It is handed to showSpeedSign
     * together with the bean.
     */
    private String issue = "";
    /**
     * Built once in the constructor. detach disposes it and sets it to null.
     */
    private BaseRequestObserver appUpdateSubscriber;
    /**
     * Application context taken when the presenter is created, so preference reads and network
     * checks do not depend on a live activity.
     */
    private Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    /**
     * Built once in the constructor and reused for every uploadReport call. Its request source is
     * whatever reportUploadSource holds at subscription time.
     */
    private BaseRequestObserver reportUploadSubscriber;
    /**
     * Record passed to the latest uploadReport. Its id is the countdown target when the server
     * answers with a non-OK message or the request fails.
     */
    SleepRecord currentRecord;
    /**
     * Set by uploadReport just before subscribing. reportUploadSubscriber's
     * createRequestObservable returns this field, so it must be assigned first.
     */
    Observable<String> reportUploadSource;

    /**
     * Builds every request observer except the pillow one, which loadPillowInfo creates on demand,
     * and creates the params map that the pop-up ad requests share.
     */
    public MainPresenter(MainView view) {
        super(view);
        // On an OK reply, this marks the matching local record as uploaded and stores any advice.
        // It then starts the countdown for that record's id.
        reportUploadSubscriber = new BaseRequestObserver(view) {
            @Override
            protected void onSuccess(String arg0) throws Exception {
                LogUtils.debug("报告上传成功：" + arg0);
                JSONObject jsObj = new JSONObject(arg0);
                if (jsObj.getString("message").equals("OK")) {
                    JSONObject object = jsObj.getJSONObject("result");
                    // The server echoes the report's begin time as epoch milliseconds. It is
                    // formatted with the same yyyy-MM-dd HH:mm:ss pattern BeginTime is stored in,
                    // so the string equality query can find the local row.
                    long reportIDFromServer = object.getLong("date");
                    String reportIDFromServerForString = DateUtils3.formatDate("yyyy-MM-dd HH:mm:ss", new Date(reportIDFromServer));
                    SleepRecord newRecord = null;
                    try {
                        // unique() throws DaoException when more than one row shares this begin
                        // time. The catch block below then handles the duplicates.
                        newRecord = SleepDaoFactory.sleepDao
                                .queryBuilder()
                                .where(SleepRecordDao.Properties.BeginTime.eq(reportIDFromServerForString))
                                .build()
                                .unique();
                        if (newRecord != null) {
                            // 1 marks the row as uploaded. endSleep inserts new records with -1.
                            newRecord.setUserIsUpload(1);
                            SleepDaoFactory.sleepDao.update(newRecord);
                            // optLong returns 0 when a key is absent, so a reply without these
                            // keys gives 0 for both.
                            long lastUploadTemp = object.optLong("lastUpload");
                            long preUploadTemp = object.optLong("preUpdate");
                            // A JSON null comes back here as the text null, so that text means no
                            // advice. A missing advice key makes getString throw JSONException,
                            // which lands in the catch block below.
                            if (!object.getString("advice").equals("null")) {
                                JSONObject advice = object.getJSONObject("advice");
                                // Advice is tied to the local record id and its login id, with
                                // title and content stored in three language variants.
                                SleepAdvice saveAdvice = new SleepAdvice();
                                saveAdvice.setReportID(newRecord.getId());
                                saveAdvice.setUserID(newRecord.getLoginID());
                                saveAdvice.setTitle(advice.optString("title"));
                                saveAdvice.setTitleEnglish(advice.optString("titleEnglish"));
                                saveAdvice.setTitleZHHant(advice.optString("titleZHHant"));
                                saveAdvice.setContent(advice.optString("content"));
                                saveAdvice.setContentEnglish(advice.optString("contentEnglish"));
                                saveAdvice.setContentZHHant(advice.optString("contentZHHant"));
                                SleepDaoFactory.sleepAdviceDao.insert(saveAdvice);
                            }
                            // LAST_UP_LOAD moves forward only when the server's preUpdate equals
                            // the stored value. Example: stored 500 with preUpdate 500 and
                            // lastUpload 800 becomes 800. A reply whose preUpdate is 300 leaves
                            // 500 in place.
                            if (preUploadTemp == PrefsUtils.getLong(SnailSleepApplication.getApplicationInstance(), "LAST_UP_LOAD", 0)) {
                                PrefsUtils.saveLong(SnailSleepApplication.getApplicationInstance(), "LAST_UP_LOAD", lastUploadTemp);
                            }
                            LogUtils.debug(newRecord.getBeginTime() + "睡眠报告上传成功");
                        } else {
                            LogUtils.debug("上传的报告与本地不一致");
                        }
                    } catch (DaoException | JSONException e) {
                        e.printStackTrace();
                        newRecord = null;
                        // Ordered by EndTime descending. The first row, the one that ended latest,
                        // is kept, and every other row with the same begin time is deleted.
                        // Example: three rows ending at 05:00, 06:00 and 07:00 keep the 07:00 row.
                        List<SleepRecord> sleepRecordList = SleepDaoFactory.sleepDao
                                .queryBuilder()
                                .where(SleepRecordDao.Properties.BeginTime.eq(reportIDFromServerForString))
                                .orderDesc(SleepRecordDao.Properties.EndTime)
                                .build()
                                .list();
                        if (sleepRecordList != null && sleepRecordList.size() > 0) {
                            for (int i = 0; i < sleepRecordList.size(); i++) {
                                SleepRecord temp = sleepRecordList.get(i);
                                if (i == 0) {
                                    newRecord = temp;
                                } else {
                                    SleepDaoFactory.sleepDao.deleteInTx(temp);
                                }
                            }
                        }
                        // On this recovery path, no advice is stored and LAST_UP_LOAD is left
                        // unchanged. Only the upload flag is set.
                        if (newRecord != null) {
                            newRecord.setUserIsUpload(1);
                            SleepDaoFactory.sleepDao.update(newRecord);
                            LogUtils.debug(newRecord.getBeginTime() + "睡眠报告上传成功");
                        } else {
                            LogUtils.debug("上传的报告与本地不一致");
                        }
                    }
                    // The countdown uses the id of the local row matched to the server's date, not
                    // currentRecord.
                    view.showCountdown(newRecord.getId());
                } else {
                    // A non-OK message falls back to the record this upload was started with.
                    view.showCountdown(currentRecord.getId());
                }
            }

            @Override
            protected void onFailure(Throwable exception, boolean retry) throws Exception {
                LogUtils.debug("报告上传失败：" + exception.toString());
                view.showCountdown(currentRecord.getId());
            }

            @Override
            protected void onRequestFinished() {

            }

            @Override
            protected Observable createRequestObservable() {
                return reportUploadSource;
            }
        };
        // The speed-sign observer is built here and rebuilt again in loadVipChallenges.
        initSpeedSignSubscriber(view);
        initPermissionAndBrandSubscribers(view);
        initAppUpdateSubscriber(view);
        // Shared by requestSnailwindowAd and the access-key retry inside adSubscriber, so both
        // send the same ad parameters.
        params = new HashMap<>();
    }

    /** Points the presenter at the screen again (the constructor's view). */
    public void attachView(MainView view) {
        // Only code that reads the view field at call time sees the new view. Observers built
        // earlier keep the view they captured.
        this.view = view;
    }

    /**
     * Tabs are added in a fixed order that becomes indexes 0 to 4. bindNavigationListener switches
     * on those indexes. The unselected title colour comes from the skin-aware resource lookup
     * rather than plain resources.
     */
    public void initBottomNavigation(PageNavigationView navigationView) {
        bottomNavigation = navigationView.builder()
                .addItem(R.drawable.icon_homepage_unselect_tab, R.drawable.icon_homepage_select_tab,
                        view.getActivityContext().getString(R.string.tittle_mainpager), R.color.mainpager_select_tittle_color)
                .addItem(R.drawable.icon_report_unselect_tab, R.drawable.icon_report_select_tab,
                        view.getActivityContext().getString(R.string.tittle_report), R.color.mainpager_select_tittle_color)
                .addItem(R.drawable.icon_community_unselect_tab, R.drawable.icon_community_select_tab,
                        view.getActivityContext().getString(R.string.tittle_community), R.color.mainpager_select_tittle_color)
                .addItem(R.drawable.icon_shope_unselect_tab, R.drawable.icon_shope_select_tab,
                        view.getActivityContext().getString(R.string.tittle_shop), R.color.mainpager_select_tittle_color)
                .addItem(R.drawable.icon_mine_unselect_tab, R.drawable.icon_mine_select_tab,
                        view.getActivityContext().getString(R.string.tittle_myinfo), R.color.mainpager_select_tittle_color)
                .setDefaultColor(skin.support.content.res.SkinCompatResources.getColor(view.getActivityContext(), R.color.mainpager_unselect_tittle_color))
                .build();
    }

    /**
     * Precondition: initBottomNavigation has already run. Without it, only the caller is logged,
     * and the setSelect call at the end still dereferences the field.
     */
    public void bindNavigationListener() {
        if (this.bottomNavigation != null) {
            bottomNavigation.addTabItemSelectedListener(new TabSelectListener() {
                @Override
                public void onSelected(int index, int old) {
                    LogUtils.debug("当前选中：" + index);
                    // Ads are hidden on every tab change, before the tab-specific view call.
                    view.hideAds();
                    // Each index from 0 to 4 maps to one view call. Any other index only hides the
                    // ads.
                    switch (index) {
                        case 0:
                            view.hideLoading();
                            break;
                        case 1:
                            view.showMessage("");
                            break;
                        case 2:
                            view.showLoading();
                            break;
                        case 3:
                            view.showNoNetwork();
                            break;
                        case 4:
                            view.showSleepingView();
                            break;
                        default:
                            break;
                    }

                }

                @Override
                public void onRepeat(int index) {

                }
            });
        } else {
            // Logs the calling site so a call made before initBottomNavigation can be traced.
            LogUtils.errorCaller();
        }
        // Tab 0 is selected after the listener is attached.
        bottomNavigation.setSelect(0);
    }

    /**
     * Stops the sleep and alarm services, gives the SDK up to five recent sessions as history,
     * then stops the SDK session. onFinished reports -1 for unusable data, -2 for a session longer
     * than 24 hours, or otherwise the row id of the inserted record. All four temp tables are
     * cleared in every case.
     */
    public void endSleep(final ReportCallback callback) {
        view.initActivityCollector();
        // The running-service check matches the class name as a string, so it must stay in step
        // with SleepService's actual name.
        if (SysUtils.isServiceRunning("com.brararen.idream.service.SleepService")) {
            view.getActivityContext().stopService(new Intent(view.getActivityContext(), SleepService.class));
        }

        // The login id is used for the history query and later to delete this user's DataType 100
        // rows.
        String loginUserID = PrefsUtils.getString(SnailSleepApplication.getApplicationInstance(), "LOGIN_USER", "");
        //关闭闹钟
        if (SysUtils.isServiceRunning("com.brararen.idream.service.AlarmService")) {
            Intent serviceIntent = new Intent(view.getActivityContext(), AlarmService.class);
            view.getActivityContext().stopService(serviceIntent);
        }
        // The alarm is cancelled even when AlarmService was not running.
        AlarmUtils.cancelAlarm(view.getActivityContext().getApplicationContext());

        SleepSessionManager sleepSessionManager = SleepSessionManager.getInstance();
        // The cutoff is 15 days before now, formatted like BeginTime. With that zero-padded
        // pattern, the string ge comparison orders times the same way as the dates.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -15);
        String shwoTime15 = DateUtils3.formatDate("yyyy-MM-dd HH:mm:ss", calendar.getTime());
        // Selects rows with DataType -1, a fall-asleep value of at least 0, and a begin time after
        // the cutoff, newest first, capped at 5 rows.
        List<SleepRecord> fallSleepList = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.DataType.eq(-1)).where(SleepRecordDao.Properties.FallinSleep.ge(0)).where(SleepRecordDao.Properties.BeginTime.ge(shwoTime15)).where(SleepRecordDao.Properties.LoginID.ge(loginUserID)).orderDesc(SleepRecordDao.Properties.BeginTime).limit(5).build().list();
        // The arrays are sized to the query result, so they are empty when no history matches.
        int[] fallSleepTimes = new int[fallSleepList.size()];
        float[] deepRatios = new float[fallSleepList.size()];
        for (int index = 0; index < fallSleepList.size(); index++) {
            SleepRecord sleepRecord = fallSleepList.get(index);
            fallSleepTimes[index] = sleepRecord.getFallinSleep();
            // The ratio is 0 whenever deep or light sleep is missing or zero. Otherwise it is deep
            // divided by deep plus light. Example: deep 90 and light 210 give 0.3.
            if (sleepRecord.getDeepSleep() == null || sleepRecord.getDeepSleep() == 0 || sleepRecord.getLightSleep() == null || sleepRecord.getLightSleep() == 0) {
                deepRatios[index] = 0;
            } else {
                deepRatios[index] = (float) sleepRecord.getDeepSleep() / (sleepRecord.getDeepSleep() + sleepRecord.getLightSleep());
            }
            LogUtils.debug("fallSleepTimes" + index + ":" + fallSleepTimes[index] + "\n" + "deepRatio" + index + ":" + deepRatios[index]);
        }

        // The count is passed with the arrays, so an empty history is sent as 0.
        sleepSessionManager.setHistoryData(fallSleepList.size(), fallSleepTimes, deepRatios);
        String userId = PrefsUtils.getString(SnailSleepApplication.getApplicationInstance(), "LOGIN_USER", "");

        // The SDK session ends at the current time. Its result arrives in onFinished as JSON text.
        sleepSessionManager.stopSleep(System.currentTimeMillis(), userId, new SleepCallback.FinishCallback() {

        @Override
        public void onFinished(String s) {
            LogUtils.debug("结束睡眠：" + s.toString());

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            JSONArray reportObjArray = null;
            // These defaults stay in effect if parsing fails. Keys are read in order, so a missing
            // key leaves every later value at its default, and a missing report array leaves
            // reportObjArray null.
            float thresold = 0.00006f;
            int fallSleepDuration = 10;
            int turnCount = 0;
            int score = 0;

            // The default "0" means no start time was cached. The same value is the SleepID that
            // recordResultListener gave this session's dream records.
            String sleepStartTime = PrefsUtils.getString("START_SLEEP_TIME", "0");

            try {
                JSONObject rootObject = new JSONObject(s);
                reportObjArray = rootObject.getJSONArray("report");
                thresold = (float) rootObject.getDouble("threshold");
                fallSleepDuration = rootObject.getInt("fallSleepTime");
                score = rootObject.getInt("score");
                turnCount = rootObject.getInt("turn");
                LogUtils.debug("通过算法得到的threadhold：" + thresold + "\n" + "fallSleepDuration:" + fallSleepDuration + "\n" + "turnCount:" + turnCount);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A null record from the converter is treated as invalid data.
            SleepRecord record = SleepReportConverter.buildSleepRecord(reportObjArray);
            if (record == null) {
                //数据有误
                callback.onReportSaved(-1);
                // Without a report, this session's dream rows and their audio files are removed,
                // so nothing is left pointing at a report that was never saved.
                List<dreamRecord> dreamRecordList = SleepDaoFactory.dreamRecordDao.queryBuilder()
                        .where(dreamRecordDao.Properties.SleepID.eq(sleepStartTime)).build().list();
                if (dreamRecordList != null) {
                    for (int i = 0; i < dreamRecordList.size(); i++) {
                        dreamRecord temp = dreamRecordList.get(i);
                        String audioPath = DreamPathUtils.getFilePath(temp.getDreamData(), temp.getDreamID(), temp.getSleepID());
                        File dreamFile = new File(audioPath);
                        if (dreamFile.exists()) {
                            dreamFile.delete();
                        }
                        SleepDaoFactory.dreamRecordDao.delete(temp);
                    }
                }
            } else {
                Date dd = DateUtils3.parseDateWithPattern("yyyy-MM-dd HH:mm:ss", record.getEndTime());
                Date dd2 = DateUtils3.parseDateWithPattern("yyyy-MM-dd HH:mm:ss", record.getBeginTime());
                // The span is computed from the converter's begin and end times, before the begin
                // time is replaced with the cached start below.
                long timeBetween = dd.getTime() - dd2.getTime();
                // 24 × 60 × 60 × 1000 = 86,400,000 ms. Example: a session from 22:00 to 23:00 the
                // next day spans 25 hours and is rejected with -2.
                if (timeBetween > 24 * 60 * 60 * 1000) {
                    callback.onReportSaved(-2);
                    List<dreamRecord> dreamRecordList = SleepDaoFactory.dreamRecordDao.queryBuilder()
                            .where(dreamRecordDao.Properties.SleepID.eq(sleepStartTime)).build().list();
                    if (dreamRecordList != null) {
                        for (int i = 0; i < dreamRecordList.size(); i++) {
                            dreamRecord temp = dreamRecordList.get(i);
                            String audioPath = DreamPathUtils.getFilePath(temp.getDreamData(), temp.getDreamID(), temp.getSleepID());
                            File dreamFile = new File(audioPath);
                            if (dreamFile.exists()) {
                                dreamFile.delete();
                            }
                            SleepDaoFactory.dreamRecordDao.delete(temp);
                        }
                    }
                } else {
                    // Expired dream records are cleared before the new record is saved.
                    DreamRecordCleaner.cleanExpiredRecords(SnailSleepApplication.getApplicationInstance());
                    //删除单次监测报告
                    List<SleepRecord> sleepRecordList = SleepDaoFactory.sleepDao
                            .queryBuilder()
                            .where(SleepRecordDao.Properties.LoginID.eq(loginUserID),
                                    SleepRecordDao.Properties.DataType.eq(100)).build().list();

                    // Every DataType 100 row for this login is removed in one transaction before
                    // the new record is added.
                    SleepDaoFactory.sleepDao.deleteInTx(sleepRecordList);

                    // Fixed starting values for a new record. The upload flag is -1 until
                    // reportUploadSubscriber sets it to 1.
                    record.setSleepStatus(0);
                    record.setSleepMarks("");
                    record.setScore(score);
                    record.setNotDetected(0);
                    record.setLightToDeepLimit(thresold);
                    // This falls back to "default" when no login is stored, unlike the empty
                    // default used elsewhere in this method.
                    record.setLoginID(PrefsUtils.getString(SnailSleepApplication.getApplicationInstance(), "LOGIN_USER", "default"));
                    record.setUserIsUpload(-1);

                    // When a start time is cached, it replaces the begin time. Dream rows were
                    // saved with that value as SleepID, so the dream count and queryMaxVolume
                    // below can find them.
                    if (!sleepStartTime.equals("0")) {
                        record.setBeginTime(sleepStartTime);
                    }
                    // Snore temp rows are combined into the loudest volume, a total count and a
                    // total time.
                    List<SnoreTemp> snoreTempList = SleepDaoFactory.snoreTempDao.queryBuilder().list();
                    if (snoreTempList.size() != 0) {
                        int maxDB = 0;
                        int snoreQueryTotalTime = 0;
                        int totalSnoreCount = 0;
                        for (int i = 0; i < snoreTempList.size(); i++) {
                            SnoreTemp temp = snoreTempList.get(i);
                            if (maxDB < temp.getSnoreMaxVolume()) {
                                maxDB = temp.getSnoreMaxVolume();
                            }
                            totalSnoreCount += temp.getFrequency();
                            snoreQueryTotalTime += temp.getSnoreTotalTime();
                        }
                        // A zero total time would divide by zero, so that case stores all snore
                        // fields as 0.
                        if (snoreQueryTotalTime != 0) {
                            // Events per minute are clamped to 10–30 unless the result is 0.
                            // Example: 50 events in 600 gives 5, raised to 10. 100 in 120 gives
                            // 50, lowered to 30. 5 in 600 gives 0 by integer division and stays 0.
                            int frequency = totalSnoreCount * 60 / snoreQueryTotalTime;
                            if (frequency != 0) {
                                if (frequency < 10) {
                                    frequency = 10;
                                }
                                if (frequency > 30) {
                                    frequency = 30;
                                }
                            }
                            // The stored snore count is capped at 14400.
                            if (totalSnoreCount > 14400) {
                                totalSnoreCount = 14400;
                            }
                            record.setSnoreFreqency(frequency);
                            record.setSnoreTotalDuration(snoreQueryTotalTime);
                            record.setSnorePureTotalTime(0);
                            record.setTopDeabel(maxDB);
                            record.setSnoreCount(totalSnoreCount);
                        } else {
                            record.setSnoreFreqency(0);
                            record.setSnoreTotalDuration(0);
                            record.setSnorePureTotalTime(0);
                            record.setTopDeabel(0);
                            record.setSnoreCount(0);
                        }
                    } else {
                        record.setSnoreFreqency(0);
                        record.setSnoreTotalDuration(0);
                        record.setSnorePureTotalTime(0);
                        record.setTopDeabel(0);
                        record.setSnoreCount(0);
                    }


                    // OSA temp rows are combined into the longest block, a total count and a total
                    // time.
                    List<OSATemp> OSATemps = SleepDaoFactory.osaTempDao.queryBuilder().list();
                    if (OSATemps.size() != 0) {
                        int maxCosTime = 0;
                        int totalOsaCout = 0;
                        int totalOsaTime = 0;
                        for (int i = 0; i < OSATemps.size(); i++) {
                            OSATemp temp = OSATemps.get(i);
                            if (maxCosTime < temp.getNMaxOSABlockTime()) {
                                maxCosTime = temp.getNMaxOSABlockTime();
                            }
                            totalOsaCout += temp.getNOSANum();
                            totalOsaTime += temp.getNOSATotalTime();
                        }
                        int snorePersentTemp;
                        if (totalOsaTime != 0) {
                            // Percentage of OSA time within snore plus OSA time. Example: snore
                            // 300 and OSA 100 give 100 × 100 / 400 = 25. The snore duration was
                            // set above, 0 when there was no snoring, so the divisor is at least
                            // the OSA time.
                            snorePersentTemp = (totalOsaTime * 100 / (record.getSnoreTotalDuration() + totalOsaTime));
                            record.setSnorePersent(snorePersentTemp);
                            record.setMaxPauseSpan(maxCosTime);
                            record.setSnorePauseCount(totalOsaCout);
                            record.setSnorePauseTotalTime((int) Math.rint(totalOsaTime));
                        } else {
                            record.setSnorePersent(0);
                            record.setMaxPauseSpan(0);
                            record.setSnorePauseCount(0);
                            record.setSnorePauseTotalTime(0);
                        }

                    } else {
                        record.setSnorePersent(0);
                        record.setMaxPauseSpan(0);
                        record.setSnorePauseCount(0);
                        record.setSnorePauseTotalTime(0);
                    }

                    // Counts dream rows whose SleepID equals the record's current begin time.
                    long dreamCount = SleepDaoFactory.dreamRecordDao.queryBuilder()
                            .where(dreamRecordDao.Properties.SleepID.eq(record.getBeginTime()))
                            .count();
                    record.setDreamCount((int) dreamCount);
                    String showTime = record.getShowTime();

                    // For each showTime, this keeps the longest flag on one non-DataType-100 row.
                    // The new record takes the flag only when its span is strictly longer.
                    // Example: holder 6 h and new 7 h, so new becomes 1 and holder -1. With equal
                    // spans, the holder keeps the flag.
                    List<SleepRecord> showTimeLongestRecords = SleepDaoFactory.sleepDao.queryBuilder()
                            .where(SleepRecordDao.Properties.ShowTime.eq(showTime),
                                    SleepRecordDao.Properties.IsLongest.eq(1),
                                    SleepRecordDao.Properties.DataType.notEq(100)).build().list();
                    if (showTimeLongestRecords.size() != 0) {
                        SleepRecord longest = showTimeLongestRecords.get(0);
                        Date dd3 = DateUtils3.parseDateWithPattern("yyyy-MM-dd HH:mm:ss", longest.getEndTime());
                        Date dd4 = DateUtils3.parseDateWithPattern("yyyy-MM-dd HH:mm:ss", longest.getBeginTime());
                        long timeBetween2 = dd3.getTime() - dd4.getTime();
                        if (timeBetween > timeBetween2) {
                            record.setIsLongest(1);
                            longest.setIsLongest(-1);
                            SleepDaoFactory.sleepDao.update(longest);
                        } else {
                            record.setIsLongest(-1);
                        }
                    } else {
                        record.setIsLongest(1);
                    }
                    // IS_RECORD defaults to true. When recording is off, the noise level is stored
                    // as -1.
                    boolean isRecord = PrefsUtils.getBoolean(appContext, "IS_RECORD", true);
                    if (isRecord) {
                        int leval = queryMaxVolume(record.getBeginTime());
                        record.setEnvironmentNoise(leval);
                    } else {
                        record.setEnvironmentNoise(-1);
                    }

                    // Night sessions get type 0 and the night-longest flag. Other sessions get
                    // type 1 and the noon-longest flag. Both use the same strictly-longer rule as
                    // the overall flag.
                    if (SleepReportConverter.isNightSleep(record.getBeginTime())) {
                        record.setSleepType(0);
                        List<SleepRecord> showTimeNightLongestRecords = SleepDaoFactory.sleepDao.queryBuilder()
                                .where(SleepRecordDao.Properties.ShowTime.eq(showTime),
                                        SleepRecordDao.Properties.IsNightLongest.eq(true),
                                        SleepRecordDao.Properties.DataType.notEq(100)).build().list();
                        if (showTimeNightLongestRecords.size() != 0) {
                            SleepRecord nightLongest = showTimeNightLongestRecords.get(0);
                            Date dd3 = DateUtils3.parseDateWithPattern("yyyy-MM-dd HH:mm:ss", nightLongest.getEndTime());
                            Date dd4 = DateUtils3.parseDateWithPattern("yyyy-MM-dd HH:mm:ss", nightLongest.getBeginTime());
                            long timeBetween2 = dd3.getTime() - dd4.getTime();
                            if (timeBetween > timeBetween2) {
                                record.setIsNightLongest(true);
                                nightLongest.setIsNightLongest(false);
                                SleepDaoFactory.sleepDao.update(nightLongest);
                            } else {
                                record.setIsNightLongest(false);
                            }
                        } else {
                            record.setIsNightLongest(true);
                        }
                    } else {
                        record.setSleepType(1);
                        List<SleepRecord> showTimeNoonLongestRecords = SleepDaoFactory.sleepDao.queryBuilder()
                                .where(SleepRecordDao.Properties.ShowTime.eq(showTime),
                                        SleepRecordDao.Properties.IsNoonLongest.eq(true),
                                        SleepRecordDao.Properties.DataType.notEq(100)).build().list();
                        if (showTimeNoonLongestRecords.size() != 0) {
                            SleepRecord noonLongest = showTimeNoonLongestRecords.get(0);
                            Date dd3 = DateUtils3.parseDateWithPattern("yyyy-MM-dd HH:mm:ss", noonLongest.getEndTime());
                            Date dd4 = DateUtils3.parseDateWithPattern("yyyy-MM-dd HH:mm:ss", noonLongest.getBeginTime());
                            long timeBetween2 = dd3.getTime() - dd4.getTime();
                            if (timeBetween > timeBetween2) {
                                record.setIsNoonLongest(true);
                                noonLongest.setIsNoonLongest(false);
                                SleepDaoFactory.sleepDao.update(noonLongest);
                            } else {
                                record.setIsNoonLongest(false);
                            }
                        } else {
                            record.setIsNoonLongest(true);
                        }
                    }

                    if (record.getLightSleep() != 0 && score != 0) {
                        int deepRatioPercent = record.getDeepSleep() / (record.getDeepSleep() + record.getLightSleep());
                    }

                    // Missing values count as 0 in the sleep-age calculation.
                    int snore = record.getSnoreTotalDuration() == null ? 0 : record.getSnoreTotalDuration();
                    int fallSleep = record.getFallinSleep() == null ? 0 : record.getFallinSleep();
                    int wake = record.getWakeSleep() == null ? 0 : record.getWakeSleep();
                    int deep = record.getDeepSleep() == null ? 0 : record.getDeepSleep();
                    int light = record.getLightSleep() == null ? 0 : record.getLightSleep();
                    int sleepAge = SleepStats.calcSleepScoreForUser(snore, fallSleep, wake, deep, light);
                    record.setSleepAge(sleepAge);                                      //睡眠年龄

                    // The SDK's fall-asleep value is written only after the sleep-age calculation,
                    // so that calculation used the converter's value.
                    record.setFallinSleep(fallSleepDuration);
                    record.setTurnOverCount(turnCount);
                    record.setSleepStatus(0);
                    // A stored 0 means the alarm was not stopped and is saved as null.
                    int fenshi = PrefsUtils.getInt("STOP_ALARM_TIME", 0);
                    LogUtils.debug("关闭闹钟时间：" + fenshi);
                    record.setStopAlarm(fenshi == 0 ? null : fenshi);

                    // greenDAO's insert returns the new row id, which is passed to the callback.
                    long index = SleepDaoFactory.sleepDao.insert(record);
                    LogUtils.debug("插入报告:" + index);
                    callback.onReportSaved(index);
                }
            }
            // The temp tables are cleared only after the snore and OSA totals have been read from
            // them, so the next session starts empty.
            SleepDaoFactory.monitorTempDao.deleteAll();
            SleepDaoFactory.sleepStatusDao.deleteAll();
            SleepDaoFactory.snoreTempDao.deleteAll();
            SleepDaoFactory.osaTempDao.deleteAll();
            //闭关是状态从存储中清空
            PrefsUtils.saveLong(view.getActivityContext(), "XIAOSHUI_TIME", 0);
            // Reset so the next session does not inherit this session's alarm-stop value.
            PrefsUtils.saveInt("STOP_ALARM_TIME", 0);
        }
    });
}

    /**
     * Receives -1 for invalid data, -2 for a session longer than 24 hours, or the inserted
     * record's row id.
     */
    interface ReportCallback {
        void onReportSaved(long reportID);
    }

    /**
     * Returns the highest VOLUME among dream rows with the given SLEEP_ID and DREAM_ID 2. MAX
     * yields a single row. When no rows match, or the maximum is not above 0, the result is 0
     * because leavl starts at 0.
     */
    public static int queryMaxVolume(String reportID) {
        // The sleep id is bound as an argument instead of being concatenated into the SQL
        String sql = "select max(VOLUME) from dreamRecord " + " where SLEEP_ID = ? AND DREAM_ID=" + 2;
        Cursor cursor = SleepDaoFactory.dreamRecordDao.getDatabase().rawQuery(sql, new String[]{String.valueOf(reportID)});
        int leavl = 0;
        if (cursor.moveToFirst()) {
            for (int i = 0; i < cursor.getCount(); i++) {
                int temp = cursor.getInt(0);
                if (temp > leavl) {
                    leavl = temp;
                }
                cursor.moveToNext();
            }
        }
        return leavl;
    }

    /**
     * Builds the observer for the VIP challenge reply. When the challenge has started and the
     * relevant sign flag is still false, it posts showSpeedSign to the main looper.
     */
    private void initSpeedSignSubscriber(final MainView view) {
        speedSignSubscriber = new BaseRequestObserver(view) {
            @Override
            protected void onSuccess(String result) throws Exception {
                LogUtils.error("请求页面数据的结果:" + result);
                try {
                    JSONObject resultObj = new JSONObject(result);
                    // Both status 200 and message OK are required. Any other combination is only
                    // logged.
                    int status = resultObj.optInt("status");
                    String message = resultObj.optString("message");
                    if (status == 200 && "OK".equals(message)) {
                        JSONObject entitiesObj = resultObj.optJSONObject("result");
                        if (entitiesObj != null) {
                            LogUtils.error("极速打卡数据获取完成");
                            ChallengeSpeedSignBean challengeSpeedSignBean = new ChallengeSpeedSignBean();
                            challengeSpeedSignBean.type = entitiesObj.optString("type");
                            challengeSpeedSignBean.subType = entitiesObj.optString("subType");
                            challengeSpeedSignBean.days = entitiesObj.optInt("times");
                            // Start and end dates are read as ints and stored as strings. A
                            // missing key becomes "0".
                            int startD = entitiesObj.optInt("startDate");
                            challengeSpeedSignBean.startDate = String.valueOf(startD);
                            int endD = entitiesObj.optInt("endDate");
                            challengeSpeedSignBean.endDate = String.valueOf(endD);
                            challengeSpeedSignBean.tstart = entitiesObj.optBoolean("tstart");
                            challengeSpeedSignBean.signU = entitiesObj.optBoolean("signU");
                            challengeSpeedSignBean.signD = entitiesObj.optBoolean("signD");
                            challengeSpeedSignBean.signType = entitiesObj.optString("signType");
                            String temp = entitiesObj.optString("issue");
                            // Stored in the field as well, because the posted Runnable passes the
                            // field to the view.
                            issue = temp;
                            challengeSpeedSignBean.issue = temp;
                            if (challengeSpeedSignBean.tstart) {
                                // Subtype U checks signU and D checks signD. UD uses signType to
                                // choose the flag. Example: UD with signType D and signD false
                                // shows the prompt. UD with signType U and signU true shows
                                // nothing.
                                switch (challengeSpeedSignBean.subType) {
                                    case "U":
                                        if (challengeSpeedSignBean.signU) {

                                        } else {
                                            // Posting to the main looper runs the view call on the
                                            // UI thread after the current callback returns.
                                            Handler handler = new Handler(Looper.getMainLooper());
                                            handler.post(new Runnable() {
                                                public void run() {
                                                    view.showSpeedSign(challengeSpeedSignBean, issue);
                                                }
                                            });

                                        }
                                        break;
                                    case "D":
                                        if (challengeSpeedSignBean.signD) {

                                        } else {
                                            Handler handler = new Handler(Looper.getMainLooper());
                                            handler.post(new Runnable() {
                                                public void run() {
                                                    view.showSpeedSign(challengeSpeedSignBean, issue);
                                                }
                                            });
                                        }
                                        break;
                                    case "UD":
                                        if ("U".equals(challengeSpeedSignBean.signType)) {
                                            if (challengeSpeedSignBean.signU) {

                                            } else {
                                                Handler handler = new Handler(Looper.getMainLooper());
                                                handler.post(new Runnable() {
                                                    public void run() {
                                                        view.showSpeedSign(challengeSpeedSignBean, issue);
                                                    }
                                                });
                                            }
                                        } else if ("D".equals(challengeSpeedSignBean.signType)) {
                                            if (challengeSpeedSignBean.signD) {

                                            } else {
                                                Handler handler = new Handler(Looper.getMainLooper());
                                                handler.post(new Runnable() {
                                                    public void run() {
                                                        view.showSpeedSign(challengeSpeedSignBean, issue);
                                                    }
                                                });
                                            }
                                        }

                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    } else {
                        LogUtils.error("message:" + message);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.error("message:" + e.toString());
                }

            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                // The throwable may be null here, so the message is logged only when present.
                if (e != null) {
                    LogUtils.error("message=" + e.getMessage());
                }
                LogUtils.error("错误了");
            }

            @Override
            protected void onRequestFinished() {

            }

            @Override
            protected Observable createRequestObservable() {
                // A fresh signed request is built each time one is asked for.
                return createVipChallengeRequest();
            }
        };
    }

    /**
     * Built in initPermissionAndBrandSubscribers. loadPermissionInfo subscribes it.
     */
    private BaseRequestObserver permissionSubscriber = null;
    private BaseRequestObserver brandListSubscriber = null;

    /**
     * A brand-list reply ends by calling loadPermissionInfo, so loadBrandInfo leads into a
     * permission request.
     */
    public void initPermissionAndBrandSubscribers(final MainView view) {
        permissionSubscriber = new BaseRequestObserver(view) {
            @Override
            protected void onSuccess(String arg0) throws Exception {
                LogUtils.debug("服务器返回值：" + arg0);
                try {
                    JSONObject jsOb = new JSONObject(arg0);

                    // getString throws if the message key is missing, and the catch below only
                    // prints the stack trace.
                    int status = jsOb.getInt("status");
                    String message = jsOb.getString("message");
                    // OK stores the brand's settings text and target component in preferences.
                    // brand-not-exists blanks them and turns the dialog flag off. Any other
                    // message leaves them unchanged.
                    switch (message) {
                        case "OK":
                            String brandName = jsOb.optString("brandName");
                            String powerSavingName = jsOb.optString("powerSavingName");
                            String settingDesc = jsOb.optString("settingDesc");
                            String psDesc = jsOb.optString("psDesc");
                            String packageName = jsOb.optString("packageName");
                            String className = jsOb.optString("className");
                            String brand = jsOb.optString("brand");
                            boolean isDialog = jsOb.optBoolean("isDialog");

                            PrefsUtils.saveString(SnailSleepApplication.getApplicationInstance(), "BRANDNAME", brandName);
                            PrefsUtils.saveString(SnailSleepApplication.getApplicationInstance(), "POWERSAVINGNAME", powerSavingName);
                            PrefsUtils.saveString(SnailSleepApplication.getApplicationInstance(), "SETTINGDESC", settingDesc);
                            PrefsUtils.saveString(SnailSleepApplication.getApplicationInstance(), "PSDESC", psDesc);
                            PrefsUtils.saveString(SnailSleepApplication.getApplicationInstance(), "PACKAGENAME", packageName);
                            PrefsUtils.saveString(SnailSleepApplication.getApplicationInstance(), "CLASSNAME", className);
                            PrefsUtils.saveBoolean(SnailSleepApplication.getApplicationInstance(), "ISDIALOG", isDialog);

                            // IS_FIRST defaults to true, so the locale step runs until something
                            // stores false.
                            if (PrefsUtils.getBoolean(SnailSleepApplication.getApplicationInstance(), "IS_FIRST", true)) {
                                view.initLocale();
                            }
                            break;
                        case "brand-not-exists":
                            LogUtils.debug("品牌不存在");
                            PrefsUtils.saveString(SnailSleepApplication.getApplicationInstance(), "BRANDNAME", "");
                            PrefsUtils.saveString(SnailSleepApplication.getApplicationInstance(), "POWERSAVINGNAME", "");
                            PrefsUtils.saveString(SnailSleepApplication.getApplicationInstance(), "SETTINGDESC", "");
                            PrefsUtils.saveString(SnailSleepApplication.getApplicationInstance(), "PSDESC", "");
                            PrefsUtils.saveString(SnailSleepApplication.getApplicationInstance(), "PACKAGENAME", "");
                            PrefsUtils.saveString(SnailSleepApplication.getApplicationInstance(), "CLASSNAME", "");
                            PrefsUtils.saveBoolean(SnailSleepApplication.getApplicationInstance(), "ISDIALOG", false);
                            break;
                    }
                } catch (JSONException e) {

                    e.printStackTrace();

                }
            }

            @Override
            protected void onFailure(Throwable arg0, boolean arg1) throws Exception {

            }

            @Override
            protected void onRequestFinished() {

            }

            @Override
            protected Observable createRequestObservable() {
                return createPermissionRequest();
            }
        };
        // Stores the brand entities array as JSON text under BRAND_INFO, then requests permission
        // info.
        brandListSubscriber = new BaseRequestObserver(view) {
            @Override
            protected void onSuccess(String arg0) throws Exception {
                LogUtils.debug("品牌列表返回值：" + arg0);
                try {
                    JSONObject jsOb = new JSONObject(arg0);
                    String message = jsOb.getString("message");
                    switch (message) {
                        case "OK":
                            JSONObject object = jsOb.getJSONObject("result");
                            JSONArray array = object.getJSONArray("entities");
                            PrefsUtils.saveString(SnailSleepApplication.getApplicationInstance(), "BRAND_INFO", array.toString());
                            loadPermissionInfo();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            @Override
            protected void onFailure(Throwable arg0, boolean arg1) throws Exception {
                LogUtils.debug("品牌列表返回失败");
            }

            @Override
            protected void onRequestFinished() {

            }

            @Override
            protected Observable createRequestObservable() {
                return createBrandRequest();
            }
        };
    }

    /**
     * Only an OK reply whose appStatus is COERCE shows a notice. Any other status does nothing,
     * while errors hide the progress indicator.
     */
    public void initAppUpdateSubscriber(final MainView view) {
        appUpdateSubscriber = new BaseRequestObserver(view) {
            @Override
            protected void onSuccess(String result) throws Exception {
                LogUtils.debug("检测app更新：" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.getString("message");
                    if ("OK".equals(message)) {
                        JSONObject data = jsonObject.getJSONObject("result");
                        String appstatus = data.getString("appStatus");
                        if ("COERCE".equals(appstatus)) {
                            // The description key follows KEY_LANGUAGE. Example: ja reads desc_ja,
                            // and an unlisted value falls back to desc. If the chosen key is
                            // absent, getString throws and the catch hides the progress indicator.
                            String language = PrefsUtils.getString(appContext, "KEY_LANGUAGE", "zh");
                            String desc = null;
                            switch (language) {
                                case "zh":
                                    desc = data.getString("desc");
                                    break;
                                case "zh_TW":
                                    desc = data.getString("desc_zh");
                                    break;
                                case "en":
                                    desc = data.getString("desc_en");
                                    break;
                                case "ja":
                                    desc = data.getString("desc_ja");
                                    break;
                                case "ko":
                                    desc = data.getString("desc_kor");
                                    break;
                                default:
                                    desc = data.getString("desc");
                                    break;
                            }
                            // Resetting to 0 makes the next checkAppUpdate see an interval larger
                            // than a day, so the check runs again.
                            PrefsUtils.saveLong(appContext, "APP_FIRST_OPEN_TIME", 0);
                            view.showNotice(desc);
                        }
                    } else {
                        LogUtils.error("检测更新失败" + message);
                        view.hideProgress();
                    }
                } catch (JSONException e) {
                    view.hideProgress();
                    LogUtils.error("检测更新失败：" + e.toString());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean b) throws Exception {
                view.hideProgress();
                LogUtils.error("检测更新失败：" + e.toString());
            }

            @Override
            protected void onRequestFinished() {

            }

            @Override
            protected Observable createRequestObservable() {
                return createAppUpdateRequest();
            }
        };
    }

    /**
     * Created by loadPillowInfo on each call rather than in the constructor.
     */
    private BaseRequestObserver pillowBindSubscriber = null;

    /**
     * Reads only the first binding entry. With no entries, this resets binding state to 0 and mode
     * to 1.
     */
    private void initPillowSubscriber(final MainView view) {
        pillowBindSubscriber = new BaseRequestObserver(view) {
            @Override
            protected void onSuccess(String result) throws Exception {
                LogUtils.debug("用户枕头绑定信息返回：" + result);
                try {
                    JSONObject jsOb = new JSONObject(result);
                    String message = jsOb.getString("message");
                    switch (message) {
                        case "OK":
                            JSONObject objectJs = jsOb.getJSONObject("result");
                            JSONArray array = objectJs.getJSONArray("entities");
                            // MAC, name, model and bind time are saved from any entry, whether or
                            // not it belongs to this device.
                            if (array.length() > 0) {
                                JSONObject object = array.getJSONObject(0);
                                String pillowMac = object.optString("pillow");
                                PrefsUtils.saveString(SnailSleepApplication.getApplicationInstance(), "BING_DEVICE_MAC", pillowMac);
                                String deviceId = object.optString("device");
                                String deviceName = object.optString("name");
                                PrefsUtils.saveString(SnailSleepApplication.getApplicationInstance(), "BING_DEVICE_NAME", deviceName);
                                String deviceModel = object.optString("type");
                                PrefsUtils.saveString(SnailSleepApplication.getApplicationInstance(), "BING_DEVICE_MODEL", deviceModel);
                                long bindTime = object.optLong("created");
                                PrefsUtils.saveLong(SnailSleepApplication.getApplicationInstance(), "PILLOW_BIND_TIME", bindTime);
                                // The binding is treated as active only when the entry's device
                                // matches this device's cached id and its status is ACTIVED. A
                                // mismatch or any other status stores binding state 2 and mode 1.
                                if (SnailSleepApplication.cachedDeviceId.equals(deviceId)) {
                                    String status = object.getString("status");
                                    if (status.equals("ACTIVED")) {
                                        PrefsUtils.saveInt(SnailSleepApplication.getApplicationInstance(), "IS_BINDING_PILLOW", 1);
                                        // Reads back the model saved just above. S1 is used only
                                        // if nothing was stored.
                                        String bindingModel = PrefsUtils.getString("BING_DEVICE_MODEL", "S1");
                                        if (PrefsUtils.getInt("MODE_STATE", 1) == 2) {
                                            // In mode 2, S1 connects through the scanner and S2
                                            // through the pillow manager. Any other model connects
                                            // nothing.
                                            switch (bindingModel) {
                                                case "S1":
                                                    SnailSleepApplication.bleScanner.connectBoundDevice();
                                                    view.showSleepingView2();
                                                    break;
                                                case "S2":
                                                    SnailSleepApplication.pillowManager.connect();
                                                    view.showSleepingView2();
                                                    break;
                                            }
                                        }
                                    } else {
                                        PrefsUtils.saveBoolean(SnailSleepApplication.getApplicationInstance(), "is_first_binding", true);
                                        PrefsUtils.saveInt(SnailSleepApplication.getApplicationInstance(), "IS_BINDING_PILLOW", 2);
                                        PrefsUtils.saveInt(SnailSleepApplication.getApplicationInstance(), "MODE_STATE", 1);
                                    }
                                } else {
                                    PrefsUtils.saveBoolean(SnailSleepApplication.getApplicationInstance(), "is_first_binding", true);
                                    PrefsUtils.saveInt(SnailSleepApplication.getApplicationInstance(), "IS_BINDING_PILLOW", 2);
                                    PrefsUtils.saveInt(SnailSleepApplication.getApplicationInstance(), "MODE_STATE", 1);
                                }
                                // Serial and MCU numbers are saved for any first entry, whatever
                                // the device match.
                                String SN = object.optString("sn");
                                String MCU = object.optString("mcuNO");
                                PrefsUtils.saveString(SnailSleepApplication.getApplicationInstance(), "BING_DEVICE_SN", SN);
                                PrefsUtils.saveString(SnailSleepApplication.getApplicationInstance(), "BING_DEVICE_MCU", MCU);
                            } else {
                                PrefsUtils.saveBoolean(SnailSleepApplication.getApplicationInstance(), "is_first_binding", true);
                                PrefsUtils.saveInt(SnailSleepApplication.getApplicationInstance(), "IS_BINDING_PILLOW", 0);
                                PrefsUtils.saveInt(SnailSleepApplication.getApplicationInstance(), "MODE_STATE", 1);
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean b) throws Exception {
            }

            @Override
            protected void onRequestFinished() {

            }

            @Override
            protected Observable createRequestObservable() {
                return createPillowRequest();
            }
        };
    }

    /**
     * Runs only when more than 86,400,000 ms (one day) have passed since APP_FIRST_OPEN_TIME,
     * sleepState is 0, the network is up, and a real login is stored. Example: a stored 0 makes
     * the interval equal to now, so the check runs.
     */
    public void checkAppUpdate() {
        long firstOpenTime = PrefsUtils.getLong(appContext, "APP_FIRST_OPEN_TIME", 0);
        long currentTime = System.currentTimeMillis();
        long intervalTime = currentTime - firstOpenTime;
        LogUtils.debugTagged("检测更新", intervalTime + "/");
        if (intervalTime > 86400000L && PrefsUtils.getInt(appContext, "sleepState", 0) == 0) {
            if (NetworkUtils2.isNetworkAvailable(appContext)) {
                String loginUser = PrefsUtils.getString("LOGIN_USER", "");
                if (loginUser == null || TextUtils.isEmpty(loginUser) || "default".equalsIgnoreCase(loginUser) || "null".equalsIgnoreCase(loginUser)) {
                    return;
                }
                Observable<String> updateObservable = createAppUpdateRequest();
                if (updateObservable != null) {
                    // The request runs on the IO scheduler, the reply is delivered on the main
                    // thread, and the custom transformer ties the request to the view's DESTROY
                    // event.
                    updateObservable
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, view.getLifeSubject()))
                            .subscribe(appUpdateSubscriber);
                } else {
                    LogUtils.error("检测更新失败");
                    view.hideProgress();
                }
            }
        }
    }

    /**
     * Returns null when signing the parameters throws. Callers check for null before subscribing.
     */
    private Observable createAppUpdateRequest() {
        Observable updateObservable = null;
        try {
            String appV = SysUtils.getVersionName(appContext);
            String loginID = PrefsUtils.getString("LOGIN_USER", "");
            LogUtils.error("appV:" + appV);
            HashMap<String, Object> params = new HashMap<>();
            params.put("type", "ANDROID");
            params.put("appV", appV);
            params.put("user", loginID);
            updateObservable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl,
                    HttpClient.getHttpClientForSS(), StringConverterFactory.create())
                    .checkUpdateApp(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return updateObservable;
    }

    /**
     * Nothing is subscribed when the request could not be built.
     */
    public void loadPermissionInfo() {
        Observable permissionObservable = createPermissionRequest();
        if (permissionObservable != null) {
            permissionObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, view.getLifeSubject()))
                    .subscribe(permissionSubscriber);
        }

    }

    /**
     * A successful reply triggers loadPermissionInfo from brandListSubscriber.
     */
    public void loadBrandInfo() {
        Observable brandObservable = createBrandRequest();
        if (brandObservable != null) {
            brandObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, view.getLifeSubject()))
                    .subscribe(brandListSubscriber);
        }
    }

    /**
     * The observer is rebuilt first, so it uses the view field as it stands at call time.
     */
    public void loadPillowInfo() {
        initPillowSubscriber(view);
        Observable pillowObservable = createPillowRequest();
        if (pillowObservable != null) {
            pillowObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, view.getLifeSubject()))
                    .subscribe(pillowBindSubscriber);
        }
    }

    /**
     * Sends this device's brand and model so the server can return matching settings.
     */
    private Observable<String> createPermissionRequest() {
        Observable<String> permissionObservable = null;
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("brand", SysUtils.getBrand());
            map.put("model", SysUtils.getDeviceModel());
            permissionObservable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl,
                    HttpClient.getHttpClientForSS(), StringConverterFactory.create())
                    .getPermissionInfo(HttpRequestParamsSign.getRequestParamsSign(map));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return permissionObservable;
    }

    private Observable<String> createBrandRequest() {
        Observable<String> brandObservable = null;
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("page", -1);
            brandObservable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl,
                    HttpClient.getHttpClientForSS(), StringConverterFactory.create())
                    .getBrandInfo(HttpRequestParamsSign.getRequestParamsSign(map));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return brandObservable;
    }

    /**
     * The login id is read before signing. An empty id is sent as it stands.
     */
    private Observable<String> createPillowRequest() {
        Observable<String> pillowObservable = null;
        String loginID = PrefsUtils.getString("LOGIN_USER", "");
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("user", loginID);
            pillowObservable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl,
                    HttpClient.getHttpClientForSS(), StringConverterFactory.create())
                    .getPillowInfo(HttpRequestParamsSign.getRequestParamsSign(map));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return pillowObservable;
    }

    /**
     * currentRecord and reportUploadSource must be assigned before subscribing, because
     * reportUploadSubscriber reads both. When the uploader returns null, nothing is sent, but
     * currentRecord is still replaced.
     */
    public void uploadReport(SleepRecord record) {
        currentRecord = record;
        reportUploadSource = SleepReportUploader.uploadSleepRecord(record);
        if (reportUploadSource != null) {
            reportUploadSource
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, view.getLifeSubject()))
                    .subscribe(reportUploadSubscriber);
        }
    }

    /**
     * The observer is rebuilt, then the request is sent only for a stored login whose first member
     * row exists and is not expired, and only while the network is available.
     */
    public void loadVipChallenges() {
        initSpeedSignSubscriber(view);
        String delayTime = PrefsUtils.getString(SnailSleepApplication.getApplicationInstance().getApplicationContext(), "LOGIN_USER", "");
        if (delayTime == null || "default".equals(delayTime) || TextUtils.isEmpty(delayTime) || "null".equals(delayTime)) {
            return;
        }
        List<UserMemer> userMemerList = SleepDaoFactory.userMemerDao
                .queryBuilder()
                .where(UserMemerDao.Properties.UserId.eq(delayTime))
                .list();
        // Only the first member row returned is checked for expiry.
        if (userMemerList == null || userMemerList.size() <= 0 || userMemerList.get(0).getExpired()) {
            return;
        } else {
            //用户为vip，加载任务
            if (NetworkUtils2.isNetworkAvailable(SnailSleepApplication.getApplicationInstance().getApplicationContext())) {
                Observable vipChallengeObservable = createVipChallengeRequest();
                if (vipChallengeObservable != null) {
                    vipChallengeObservable
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, view.getLifeSubject()))
                            .subscribe(speedSignSubscriber);
                } else {
                    LogUtils.error("错误了");
                }
            } else {
                LogUtils.error("无网络");
            }
        }


    }

    /**
     * Uses a different base URL and HTTP client from the other requests in this presenter.
     */
    private Observable createVipChallengeRequest() {
        Observable<String> vipChallengeObservable = null;
        try {
            String userId = PrefsUtils.getString(SnailSleepApplication.getApplicationInstance().getApplicationContext(), "LOGIN_USER", "");
            HashMap<String, Object> map = new HashMap<>();
            map.put("user", userId);
            vipChallengeObservable = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl,
                    HttpClient.getOKhttpClientForCS(), StringConverterFactory.create())
                    .getVipChallengeRecordList(HttpRequestParamsSign.getRequestParamsSign(map));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return vipChallengeObservable;
    }

    /**
     * S1 always queues a one-byte command to the device characteristic and flushes it, and it
     * queues reconnect commands first only when a device is bound. S2 stops the SDK recording,
     * then either queues end-sleep commands or, without a bound device, starts the countdown
     * itself. Other models do nothing.
     */
    public void stopPillowSleep() {
        String bindingModel = PrefsUtils.getString("BING_DEVICE_MODEL", "S1");
        String sachedStartTime = PrefsUtils.getString("START_SLEEP_TIME", "");
        switch (bindingModel) {
            case "S1":
                if (SnailSleepApplication.isDeviceBound) {
                    LogUtils.debug("S1枕头结束睡眠");
                    SnailSleepApplication.bleManager.queueReconnectCommands();
                    view.initActivityCollector();
                } else {
                    LogUtils.debug("控制器未连接");
                }
                BluetoothCommand BTCommand = new BluetoothCommand(GattCharacteristics.service4Characteristic10, 1, new byte[]{1});
                SnailSleepApplication.bleManager.enqueue(BTCommand);
                SnailSleepApplication.bleManager.flush();
                SnailSleepApplication.logLevel = 2;
                break;
            case "S2":
                SleepSessionManager sleepSessionManager = SleepSessionManager.getInstance();
                sleepSessionManager.stopRecording();
                if (SnailSleepApplication.isDeviceBound) {
                    SnailSleepApplication.bleManager.queueEndSleepCommands();
                } else {
                    //服务获取报告
                    PrefsUtils.saveBoolean(SnailSleepApplication.getApplicationInstance(), "HAS_REPORT_TO_GET", true);
                    //开始倒计时获取报告
                    List<SleepRecord> sleepRecords = SleepDaoFactory.sleepDao
                            .queryBuilder()
                            .where(SleepRecordDao.Properties.BeginTime.eq(sachedStartTime))
                            .build().list();
                    SleepRecord record = null;
                    // When several rows share the cached start time, the first one returned is
                    // used.
                    if (sleepRecords != null && sleepRecords.size() >= 1) {
                        record = sleepRecords.get(0);
                    }
                    if (record != null) {
                        view.showCountdown(record.getId());
                    }

                    // These flags record that the session ended without the S2 device and that a
                    // report still needs to be fetched.
                    PrefsUtils.saveInt(SnailSleepApplication.getApplicationInstance(), "sleepState", 0);
                    PrefsUtils.saveBoolean(SnailSleepApplication.getApplicationInstance(), "STOP_SLEEP_WITHOUT_S2", true);
                }
                break;
        }
    }

    /**
     * Mode 1 starts SleepService with isRestart and sets the alarm. Mode 2 with an S2 model starts
     * SDK recording when IS_RECORD is true. S1 and any other mode start nothing here.
     */
    public void startSleepMonitoring() {
        int pattern = PrefsUtils.getInt("MODE_STATE", 1);
        switch (pattern) {
            case 1:
                Intent sleepIntent = new Intent(view.getActivityContext(), SleepService.class);
                sleepIntent.putExtra("isRestart", true);
                view.getActivityContext().startService(sleepIntent);
                AlarmUtils.startAlarm(view.getActivityContext());
                break;
            case 2:
                String model = PrefsUtils.getString("BING_DEVICE_MODEL", "S1");
                switch (model) {
                    case "S1":

                        break;
                    case "S2":
                        boolean isRecording = PrefsUtils.getBoolean(view.getActivityContext(), "IS_RECORD", true);
                        if (isRecording) {

                            SleepSessionManager sessionManager = SleepSessionManager.getInstance();
                            // The SDK is initialised, given its output folders, and then asked to
                            // record, in that order. Results go to recordResultListener.
                            sessionManager.init("", "", SnailSleepApplication.getApplicationInstance(), null);
                            sessionManager.setAppInfo(SnailSleepApplication.dreamTalkDir, SnailSleepApplication.snoreDir, SnailSleepApplication.noiseDir, SnailSleepApplication.osaDir);
                            sessionManager.startRecording(SnailSleepApplication.getApplicationInstance(), SnailSleepApplication.audioDir, recordResultListener);
                        }
                        break;
                }
                break;
        }
    }


    //结束睡眠监测之后获取的录音结果
    SleepCallback.ResultCallback recordResultListener = new SleepCallback.ResultCallback() {
        @Override
        public void onData(JSONObject jsonObject) {
            // Each entry in result becomes one dream row. Its time is in seconds and is multiplied
            // by 1000. Example: "1200" becomes 1,200,000 ms. Its SleepID is START_SLEEP_TIME,
            // which endSleep uses to find, count and delete these rows.
            LogUtils.debug("录音返回结果：" + jsonObject.toString());
            String loginUserID = PrefsUtils.getString("LOGIN_USER", "");
            String sleepStartTime = PrefsUtils.getString("START_SLEEP_TIME", "");
            try {
                // If an entry fails to parse, the loop stops there. Rows already inserted for
                // earlier entries stay in place.
                JSONArray record_list = jsonObject.getJSONArray("result");
                for (int i = 0; i < record_list.length(); i++) {
                    JSONObject jsObject = record_list.getJSONObject(i);
                    String type = jsObject.getString("type");
                    String time = jsObject.getString("time");
                    int length = jsObject.getInt("duration");
                    String volume = jsObject.getString("volume");
                    String fileName = jsObject.getString("fileName");
                    dreamRecord dreamRecord = new dreamRecord();
                    dreamRecord.setBeginTime(Long.parseLong(time) * 1000);
                    dreamRecord.setDreamID(Integer.parseInt(type));
                    dreamRecord.setDuration(length);
                    dreamRecord.setLoginID(loginUserID);
                    dreamRecord.setSleepID(sleepStartTime);
                    dreamRecord.setDreamData(fileName);
                    dreamRecord.setIsPlay(0);
                    dreamRecord.setIsMark(false);
                    dreamRecord.setVolume(Integer.parseInt(volume));
                    long rowId = SleepDaoFactory.dreamRecordDao.insert(dreamRecord);
                    LogUtils.debug("存入数据库的ID" + rowId
                            + "\ntype:" + type
                            + "\ntime:" + time
                            + "\nduration:" + dreamRecord.getDuration()
                            + "\nfilename:" + dreamRecord.getDreamData()
                            + "\nsleepStartTime:" + sleepStartTime
                            + "\nloginUserID:" + loginUserID);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStatus(String s) {

        }
    };

    @Override
    public void detach() {
        // Only the speed-sign and app-update observers are disposed here.
        super.detach();
        if (this.speedSignSubscriber != null) {
            speedSignSubscriber.disposeRequest();
            speedSignSubscriber = null;
        }
        if (this.appUpdateSubscriber != null) {
            appUpdateSubscriber.disposeRequest();
            appUpdateSubscriber = null;
        }
    }

    /**
     * windowType 0 or 10 requests ads from the server, and 8 builds a local ad. Any other value
     * shows nothing.
     */
    public void initLocale() {
        LogUtils.debug("获取吊窗路劲：" + SnailSleepApplication.windowType);
        switch (SnailSleepApplication.windowType) {
            case "0":
            case "10":
                requestSnailwindowAd();
                break;
            case "8":
                showFallbackAd();
                break;
        }
    }

    /**
     * Wraps the built image and activity URLs in one AdInfo with sharing off (-1) and empty text
     * fields.
     */
    private void showFallbackAd() {
        String loginUserID = PrefsUtils.getString(view.getActivityContext(), "LOGIN_USER", "");
        String adImage = buildAdImageUrl();
        String adActivity = buildAdActivityUrl(loginUserID);
        AdInfo adInfo = new AdInfo();
        adInfo.setImage(adImage);
        adInfo.setUrl(adActivity);
        adInfo.setDescription("");
        adInfo.setIsShare(-1);
        adInfo.setShareTitle("");
        adInfo.setShareContent("");
        adInfo.setEvent("");
        List<AdInfo> sendAdInfos = new ArrayList<>();
        sendAdInfos.add(adInfo);
        view.showAds(sendAdInfos);
    }

    /**
     * Query string built from the app key, ad slot, cached device id and the current time in
     * milliseconds.
     */
    private String buildAdImageUrl() {
        Long timestamp = System.currentTimeMillis();
        String imageBaseUrl = "https://engine.tuifish.com/index/image?";
        imageBaseUrl = imageBaseUrl + "appKey=YOUR_APP_KEY";
        imageBaseUrl = imageBaseUrl + "&adslotId=YOUR_ADSLOT_ID";
        imageBaseUrl = imageBaseUrl + "&deviceld=" + SnailSleepApplication.cachedDeviceId;
        imageBaseUrl = imageBaseUrl + "&timestamp=" + timestamp;
        return imageBaseUrl;
    }

    /**
     * Signs the request with the SHA-1 hex of the appSecret, md, nonce and timestamp text in that
     * order. md is URL-encoded only in the URL, not in the signed text. Returns "" if encoding
     * throws, since UnsupportedEncodingException is an IOException.
     */
    private String buildAdActivityUrl(String loginID) {
        String adUrl = "";
        try {
            String md = ApiAdUtils.getMd(loginID);
            // nextInt(900000) + 100000 always gives a six-digit nonce from 100000 to 999999.
            Long rand = Long.valueOf(new Random().nextInt(900000) + 100000);
            Long timestamp = System.currentTimeMillis();
            String stringForSignature = "appSecret=YOUR_APP_SECRET&md=" + md + "&nonce=" + rand + "&timestamp=" + timestamp;
            String signature = DigestUtils.sha1Hex(stringForSignature);

            adUrl = "https://engine.tuifish.com/index/activity?appKey=YOUR_APP_KEY";
            adUrl = adUrl + "&adslotId=YOUR_ADSLOT_ID";
            adUrl = adUrl + "&md=" + URLEncoder.encode(md, "UTF-8");
            adUrl = adUrl + "&deviceld=" + SnailSleepApplication.cachedDeviceId;
            adUrl = adUrl + "&timestamp=" + timestamp;
            adUrl = adUrl + "&nonce=" + rand;
            adUrl = adUrl + "&signature=" + signature;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return adUrl;
    }

    /**
     * Cleared and refilled by requestSnailwindowAd, then reused unchanged when an access-key
     * refresh re-sends the ad request.
     */
    private Map<String, Object> params;
    /**
     * The same observer receives both the first ad reply and the reply that follows an access-key
     * refresh.
     */
    private Observer<String> adSubscriber = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
        }

        @Override
        public void onNext(String o) {

            handleResponse(o);
        }

        @Override
        public void onError(Throwable e) {
            // Any transport error shows the same network-error info key.
            view.showInfo("snail_net_errer");
        }

        @Override
        public void onComplete() {

        }

        // OK collects the ACTIVED entries. Start and end are taken from the last array entry
        // whatever its status, and ads show only when now falls within them. Example: an empty
        // array leaves both at 0, so past_due is shown.
        public void handleResponse(String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.optString("message");
                switch (status) {
                    case "OK":
                        JSONObject entityJs = jsonObject.optJSONObject("result");
                        JSONArray array = entityJs.getJSONArray("entities");
                        List<AdInfo> sendAdInfos = new ArrayList<>();
                        long startTime = 0;
                        long endTimer = 0;
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            startTime = object.optLong("start");
                            endTimer = object.optLong("end");
                            String name = object.optString("status");
                            if (name.equals("ACTIVED")) {
                                AdInfo adInfo = new AdInfo();
                                String imageUrl = object.optString("image");
                                adInfo.setImage(imageUrl);
                                String candyGiftUrl = object.optString("url");
                                adInfo.setUrl(candyGiftUrl);
                                String tittle = object.optString("description");
                                adInfo.setDescription(tittle);
                                int shareWindow = object.optInt("isShare");
                                adInfo.setIsShare(shareWindow);
                                String shareTittle = object.optString("shareTitle");
                                adInfo.setShareTitle(shareTittle);
                                String shareContent = object.optString("shareContent");
                                adInfo.setShareContent(shareContent);
                                String strEvent = object.optString("event");
                                adInfo.setEvent(strEvent);
                                String linkType = object.optString("linkType");
                                adInfo.setLinkType(linkType);
                                sendAdInfos.add(adInfo);
                            }
                        }
                        long currentTime = System.currentTimeMillis();
                        if (currentTime >= startTime && currentTime <= endTimer)
                            view.showAds(sendAdInfos);
                        else
                            view.showInfo("past_due");
                        break;
                    case "no-task":
                        // no-task stores IS_SHOW_DIAOCHUANG as true before showing the no-task
                        // info.
                        PrefsUtils.saveBoolean(view.getActivityContext(), "IS_SHOW_DIAOCHUANG", true);
                        view.showInfo("no_task");
                        break;
                    case "error-accesskey":
                    case "expired-accesskey":
                    case "require-accesskey":
                        // The three access-key errors fetch a new key, save it when the reply is
                        // OK, and then always resend the ad request with the same params to this
                        // observer. A repeated key error repeats the cycle.
                        Observable<String> accessKeyOb = accessKeyModel.getAccessKey();
                        if (accessKeyOb != null) {
                            // These three callbacks only log the current thread name at the next
                            // item, at subscription and at completion.
                            Consumer<String> consumer = new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                                }
                            };
                            Consumer<Disposable> consumer1 = new Consumer<Disposable>() {
                                @Override
                                public void accept(Disposable d) throws Exception {
                                    LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                                }
                            };
                            Action action = new Action() {
                                @Override
                                public void run() throws Exception {
                                    LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                                }
                            };
                            // flatMap turns the key reply into a new ad request. The chain runs on
                            // the IO scheduler, delivers on the main thread, and is bound to the
                            // view's DESTROY event.
                            accessKeyOb
                                    .flatMap(new Function<String, Observable<String>>() {
                                        @Override
                                        public Observable<String> apply(String res) throws Exception {
                                            try {
                                                JSONObject resObject = new JSONObject(res);
                                                String state = resObject.getString("message");
                                                if (state.equals("OK")) {
                                                    String messageRes = resObject.getString("result");
                                                    JSONObject jsonObj = new JSONObject(messageRes);
                                                    String accessKey = jsonObj.optString("accessKey");
                                                    PrefsUtils.saveString(view.getActivityContext(), "APP_ACESSKEY", accessKey);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            // A signing error thrown by createAdRequest here ends
                                            // the chain in adSubscriber's onError.
                                            return createAdRequest(params);
                                        }
                                    })
                                    .doOnNext(consumer)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSubscribe(consumer1)
                                    .doOnComplete(action)
                                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, view.getLifeSubject()))
                                    .subscribe(MainPresenter.this.adSubscriber);
                        }
                        break;
                    default:
                        view.showInfo("snail_net_errer");
                        break;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (DaoException exception) {
                exception.printStackTrace();
            }
        }


    };

    /**
     * Sets the three parameters that define a window ad request, then subscribes through
     * RetrofitUtil with the view's lifecycle.
     */
    public void requestSnailwindowAd() {
        try {
            params.clear();
            params.put("device", "ANDROID");
            params.put("type", "xxhdpi");
            params.put("scene", "WINDOW");
            RetrofitUtil.composeToSubscribe(createAdRequest(params), adSubscriber, view.getLifeSubject());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Signing errors are thrown to the caller rather than caught, unlike the other create methods.
     */
    private Observable createAdRequest(Map<String, Object> params) throws UnsupportedEncodingException {
        Observable fvoSnailWindowAd = null;
        fvoSnailWindowAd = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl,
                HttpClient.getHttpClientForSS(), StringConverterFactory.create())
                .getSnailwindowAd(HttpRequestParamsSign.getRequestParamsSign(params));
        return fvoSnailWindowAd;
    }

    /**
     * On first use, this seeds MONTH_ANALYSIS with the first of the month and WEEK_ANALYSIS with
     * Monday of this week, each at 09:55:00. Seconds are zeroed but milliseconds are not. For each
     * period, it then checks for records between the stored mark and the current period start.
     */
    public void scheduleAnalysis() {
        Calendar nowCalendar = Calendar.getInstance();
        long weekAnalysisTime = PrefsUtils.getLong(SnailSleepApplication.getApplicationInstance(), "WEEK_ANALYSIS", 0);
        long monthAnalysisTime = PrefsUtils.getLong(SnailSleepApplication.getApplicationInstance(), "MONTH_ANALYSIS", 0);
        if (monthAnalysisTime == 0) {
            nowCalendar.set(Calendar.DAY_OF_MONTH, 1);
            nowCalendar.set(Calendar.HOUR_OF_DAY, 9);
            nowCalendar.set(Calendar.MINUTE, 55);
            nowCalendar.set(Calendar.SECOND, 0);
            monthAnalysisTime = nowCalendar.getTimeInMillis();
            PrefsUtils.saveLong(SnailSleepApplication.getApplicationInstance(), "MONTH_ANALYSIS", monthAnalysisTime);
        }
        if (weekAnalysisTime == 0) {
            // Reset to now so the week seed does not inherit the month changes made above.
            nowCalendar.setTimeInMillis(System.currentTimeMillis());
            nowCalendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            nowCalendar.set(Calendar.HOUR_OF_DAY, 9);
            nowCalendar.set(Calendar.MINUTE, 55);
            nowCalendar.set(Calendar.SECOND, 0);
            weekAnalysisTime = nowCalendar.getTimeInMillis();
            PrefsUtils.saveLong(SnailSleepApplication.getApplicationInstance(), "WEEK_ANALYSIS", weekAnalysisTime);
        }

        // ShowTime is compared as text against yyyy-MM-dd strings. The range runs from the stored
        // mark's date up to, but not including, this week's Monday.
        nowCalendar.setTimeInMillis(weekAnalysisTime);
        String weekAnalysisTimeDate = DateTools.formatDate("yyyy-MM-dd", nowCalendar.getTime());
        Calendar nowCalendar2 = Calendar.getInstance();
        nowCalendar2.setTimeInMillis(System.currentTimeMillis());
        nowCalendar2.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        nowCalendar2.set(Calendar.HOUR_OF_DAY, 9);
        nowCalendar2.set(Calendar.MINUTE, 55);
        nowCalendar2.set(Calendar.SECOND, 0);
        String mondayDate = DateTools.formatDate("yyyy-MM-dd", nowCalendar2.getTime());

        long weekCounter = SleepDaoFactory.sleepDao.queryBuilder()
                .where(SleepRecordDao.Properties.ShowTime.ge(weekAnalysisTimeDate))
                .where(SleepRecordDao.Properties.ShowTime.lt(mondayDate))
                .count();

        // With records in range, a past mark triggers the notification now and moves the mark to
        // this Monday 09:55. A future mark gets an alarm at that time. With no records, nothing
        // changes.
        if (weekCounter > 0) {
            if (nowCalendar.getTimeInMillis() < System.currentTimeMillis()) {
                PrefsUtils.saveLong(SnailSleepApplication.getApplicationInstance(), "WEEK_ANALYSIS", nowCalendar2.getTimeInMillis());
                NotificationHelper.showAnalysisReportNotification(SnailSleepApplication.getApplicationInstance(), "weekAnalysis");
            } else {
                AlarmScheduler.scheduleReportComplete(SnailSleepApplication.getApplicationInstance(), "weekAnalysis", nowCalendar.getTimeInMillis());
            }
        }


        // The same calendar is reused, now pointed at the month mark.
        nowCalendar.setTimeInMillis(monthAnalysisTime);
        String monthanalysisDate = DateTools.formatDate("yyyy-MM-dd", nowCalendar.getTime());
        Calendar nowCalendar3 = Calendar.getInstance();
        nowCalendar3.setTimeInMillis(System.currentTimeMillis());
        nowCalendar3.set(Calendar.DAY_OF_MONTH, 1);
        nowCalendar3.set(Calendar.HOUR_OF_DAY, 9);
        nowCalendar3.set(Calendar.MINUTE, 55);
        nowCalendar3.set(Calendar.SECOND, 0);
        String firstDay = DateTools.formatDate("yyyy-MM-dd", nowCalendar3.getTime());

        long monthCounter = SleepDaoFactory.sleepDao.queryBuilder()
                .where(SleepRecordDao.Properties.ShowTime.ge(monthanalysisDate))
                .where(SleepRecordDao.Properties.ShowTime.lt(firstDay))
                .count();

        // Works like the weekly branch, using the first day of the current month as the new mark.
        if (monthCounter > 0) {
            if (nowCalendar.getTimeInMillis() < System.currentTimeMillis()) {
                PrefsUtils.saveLong(SnailSleepApplication.getApplicationInstance(), "MONTH_ANALYSIS", nowCalendar3.getTimeInMillis());
                NotificationHelper.showAnalysisReportNotification(SnailSleepApplication.getApplicationInstance(), "monthAnalysis");
            } else {
                AlarmScheduler.scheduleReportComplete(SnailSleepApplication.getApplicationInstance(), "monthAnalysis", nowCalendar.getTimeInMillis());
            }
        }
    }
}
