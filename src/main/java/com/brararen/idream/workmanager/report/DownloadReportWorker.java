/*
 * Downloads the signed-in user's sleep data from the report server into the local greenDAO tables,
 * as a WorkManager job. The "syncType" input picks the path. 0 fetches one page of day reports. 2
 * refreshes the improvement list. Any other value runs the self-test download, and when it is -1
 * (no input) that chains into the improvement list and then a new worker for report page 1. Each
 * report goes through saveDayReport, which builds a SleepRecord, keeps the day's longest flags
 * consistent and may import recorded voice files. Paging state travels to the next worker as input
 * data, and progress and results are posted as JsonPayload events on EventBus.
 */
package com.brararen.idream.workmanager.report;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Data;
import androidx.work.ForegroundInfo;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import com.google.gson.Gson;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;
import com.brararen.idream.data.db.dbhelper.dreamRecordDao;
import com.brararen.idream.data.db.model.SelfTestBean;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.model.SyncReportBean;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.data.db.model.healthreminder.ImproveBean;
import com.brararen.idream.data.network.CallSubscriber;
import com.brararen.idream.data.network.HttpApiService;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.RxHttpUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.data.network.model.ResultBean;
import com.brararen.idream.data.network.model.report.DayReportEntity;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.event.EventType;
import com.brararen.idream.service.ApiResultObserver;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.utils.AudioUtil.AudioFileResolver;
import com.brararen.idream.utils.SleepManage.SleepCrypto;
import com.brararen.idream.utils.DateUtils;
import com.brararen.idream.utils.UserUtils;
import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.StringUtils;
import com.brararen.idream.utils.TimeUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.DaoException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadReportWorker extends Worker {
    /**
     * Handed to the ApiResultObserver built in initSyncSubscriber; nothing in this class emits on
     * it.
     */
    public PublishSubject<LifecycleEvent> eventSubject = PublishSubject.create();
    /**
     * Holds the report request last built by startSync; it is null when signing the parameters
     * failed.
     */
    Observable observable;
    /**
     * One-based report page; read from the "page" input in doWork, sent as the "page" parameter
     * and incremented before the next worker is enqueued.
     */
    int pageIndex = 1;
    /**
     * One-based self-test page; page 1 empties the self-test table before inserting, and later
     * pages append.
     */
    int selfTestPage = 1;
    /**
     * Stays -1 until doWork reads the input; the self-test and improvement callbacks compare it
     * with -1 to decide whether to continue the full chain or stop.
     */
    int syncType;
    /**
     * Taken from the server's "total" on each report page and forwarded unchanged in every
     * progress event.
     */
    int total = 0;
    /**
     * Running count of reports saved across all pages of one sync; each worker receives it as
     * "count" and adds one per saved entity.
     */
    int syncCount = 0;
    /**
     * Baseline sent as "preUpdate". Page 1 reads it from SyncReportBean, and later pages receive
     * it as input, so every page of one sync asks with the same baseline even while the stored
     * time advances.
     */
    long lastUpdated = 0;
    /**
     * Highest "updated" value seen so far. It starts from the stored time, so only newer values
     * replace it and get persisted.
     */
    long lastSyncTime = 0;
    ApiResultObserver syncSubscriber;

    /**
     * Channel id and name for the foreground notification shown while the work runs expedited.
     */
    private static final String CHANNEL_ID = "com.brararen.idream.downloadReport";
    private static final int NOTIFICATION_ID = 20200621;
    private static final String CHANNEL_NAME = "downloadReport";


    /**
     * Static so the static saveDayReport can read it. Every constructor call reloads it from the
     * NEED_RESUME_RECORD preference, default true. The last report page writes that preference to
     * false, so workers created after a completed sync stop importing voice files.
     */
    private static boolean needResumeRecord;
    /**
     * Resets syncType to -1, so a worker whose input has no "syncType" key keeps the full-chain
     * behaviour.
     */
    public DownloadReportWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        syncType = -1;
        needResumeRecord = PreferenceUtils.getBoolean("NEED_RESUME_RECORD",true);

    }

    @NonNull
    @Override
    public Result doWork() {
        // A request from enqueueDownload carries no data, so the default -1 applies.
        syncType = getInputData().getInt("syncType",-1);

        // The subscriber must exist before startSync subscribes it in the report branch.
        initSyncSubscriber();
        switch (syncType){
            case 0:
                // Defaults give page 1 with a zero count when the keys are missing.
                pageIndex = getInputData().getInt("page", 1);
                syncCount = getInputData().getInt("count", 0);
                // Only the first page takes the baseline from storage and stamps the app-wide
                // start time. Later pages must not do this, or the baseline would move while
                // paging.
                if (pageIndex == 1) {
                    lastUpdated = SyncReportBean.getLastTime();
                    //when first time start sync
                    SnailSleepApplication.syncStartTime = System.currentTimeMillis();
                } else {
                    // A later page reuses the baseline the previous worker passed in.
                    lastUpdated = getInputData().getLong("lastUpdated",0);
                }
                LogUtils.d("下载页数："+pageIndex);
                // Seeded from storage on every page, so an entity only updates the stored time
                // when its "updated" value is newer.
                lastSyncTime = SyncReportBean.getLastTime();
                startSync();
                break;
            // Covers -1 and every value other than 0 and 2. Each branch ends in break, so its
            // position before case 2 changes nothing.
            default:
                downloadSelfTestList();
                break;
            case 2:
                downloadImproveList();
                break;
        }

        // Success is returned whatever the requests did. Failures are reported only through
        // EventBus events, so WorkManager never retries this work.
        return Result.success();
    }

    @NonNull
    @Override
    public ListenableFuture<ForegroundInfo> getForegroundInfoAsync() {
        SettableFuture<ForegroundInfo> future = SettableFuture.create();
        future.set(getForegroundInfo());
        return future;
    }

    @NonNull
    // no @Override: work-runtime 2.7.1's Worker declares no getForegroundInfo()
    public ForegroundInfo getForegroundInfo() {
        Context context = getApplicationContext();
        // Notification channels exist from API 26. Older versions skip this block, and the builder
        // ignores the channel id there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT);
            // Vibration and sound are turned off so the channel stays silent. Re-creating a
            // channel with the same id on later runs does not make a duplicate.
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0});
            channel.setSound(null,null);
            notificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.icon_push)
                .setTicker("正在运行")
                .setContentTitle("蜗牛睡眠")
                .setContentText("正在运行");
        // A fixed id, so every worker reuses one notification instead of stacking new ones.
        return new ForegroundInfo(NOTIFICATION_ID, builder.build());
    }

    /**
     * Builds the page request and subscribes syncSubscriber to it. Both schedulers are trampoline,
     * so subscription and delivery stay on the calling worker thread instead of switching threads.
     */
    public void startSync() {
        observable = createSyncObservable();
        // When signing failed the observable is null. Nothing is subscribed, no event is posted
        // and doWork still returns success.
        if (observable != null) {
            observable.subscribeOn(Schedulers.trampoline()).observeOn(Schedulers.trampoline()).subscribe(syncSubscriber);
        }
    }

    /**
     * Builds the signed request for one page of day reports from the current pageIndex and
     * lastUpdated.
     */
    public Observable createSyncObservable() {
        Observable<String> downloadObservable = null;
        HashMap<String, Object> params = new HashMap<>();
        params.clear();
        // The user comes from the LOGIN_USER preference, or an empty string when none is stored.
        // The page size parameter is a fixed offset of 5.
        params.put("user", PreferenceUtils.getString("LOGIN_USER", ""));
        params.put("preUpdate", lastUpdated);
        params.put("page", pageIndex);
        params.put("offset", 5);
        // A new service is built on every call with the string converter, so the body reaches
        // onResult as raw text for manual JSON parsing.
        HttpApiService httpApiService = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlReport,
                HttpClient.getOKhttpClientForReport(), StringConverterFactory.create());


        try {
            // Signing can throw UnsupportedEncodingException. The trace is printed and null is
            // returned to the caller.
            downloadObservable = httpApiService.downloadSleepData(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return downloadObservable;
    }



    /**
     * Turns one server report into a local SleepRecord. It deletes the row if the server marks the
     * report inactive, and replaces a row the user already has for the same night. It sets the
     * daily and nightly longest flags, then inserts. It uses only the DAO and preferences, which
     * is why it can be static and called for each entity.
     */
    public static void saveDayReport(JSONObject result) {
        final Gson gson = new Gson();

        final String loginString = PreferenceUtils.getString("LOGIN_USER", "default");
        // Gson maps the whole entity JSON onto DayReportEntity; fields missing from the JSON keep
        // Gson defaults.
        final DayReportEntity dayReportEntity = gson.fromJson(result.toString(), DayReportEntity.class);

        // timeZone stays null when the report has no zone. Stored rows are looked up in the zone
        // they were written in.
        TimeZone timeZone = null;
        if (!StringUtils.isEmpty(dayReportEntity.getZone())) {
            timeZone = TimeZone.getTimeZone(dayReportEntity.getZone());
        }

        // Any status other than "ACTIVED" counts as removed on the server. The local row matching
        // begin time and unique is deleted, and nothing is inserted.
        if (!dayReportEntity.getStatus().equals("ACTIVED")) {
            SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.BeginTime.eq(TimeUtils.formatTimeInZone(dayReportEntity.getDate(), timeZone)),
                    SleepRecordDao.Properties.Unique.eq(dayReportEntity.getUnique())).buildDelete().executeDeleteWithoutDetachingEntities();
            return;
        }

        // An existing row for this begin time, unique and login means the report is being
        // re-downloaded. The first row with that unique is deleted and a fresh one is built below.
        // The method only returns early if that second lookup finds nothing.
        if (SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.BeginTime.eq(TimeUtils.formatTimeInZone(dayReportEntity.getDate(), timeZone)), SleepRecordDao.Properties.Unique.eq(dayReportEntity.getUnique())).where(SleepRecordDao.Properties.LoginID.eq(loginString)).count() != 0) {
            SleepRecord deleteRecord = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.Unique.eq(dayReportEntity.getUnique())).limit(1).build().unique();
            if (deleteRecord != null) {
                SleepDaoFactory.sleepDao.delete(deleteRecord);
            } else {
                return;
            }
        }
        SleepRecord sleepRecord = new SleepRecord();
        sleepRecord.setLoginID(loginString);
        sleepRecord.setUnique(dayReportEntity.getUnique());
        // Marks the row as already on the server. The wake-list cleanup below sets -1 when it
        // changes the data.
        sleepRecord.setUserIsUpload(1);
        sleepRecord.setBeginTime(TimeUtils.formatTimeInZone(dayReportEntity.getDate(), timeZone));
        sleepRecord.setEndTime(TimeUtils.formatTimeInZone(dayReportEntity.getSleepEnd(), timeZone));
        sleepRecord.setDataType(dayReportEntity.getDataType());
        // Server durations are in seconds and are stored as minutes. For example, a sleepDeep of
        // 5400 gives 90.
        sleepRecord.setDeepSleep(dayReportEntity.getSleepDeep() / 60);
        sleepRecord.setDreamCount(dayReportEntity.getDream());
        sleepRecord.setDreamStatus(dayReportEntity.getDreamLand());
        sleepRecord.setSleepStatus(dayReportEntity.getSelfEvaluation());
        sleepRecord.setSleepMarks(dayReportEntity.getDescription());
        sleepRecord.setEmpetyLimit((float) dayReportEntity.getEmptyLimit());
        // Night sleep gets type 0 and anything else gets 1, judged from the formatted begin time.
        sleepRecord.setSleepType(SleepCrypto.isNightSleep(sleepRecord.getBeginTime()) ? 0 : 1);

        // showtime is the day key that groups records. Both longest checks below and the stored
        // row use it.
        String showtime = SleepCrypto.getShowTime(dayReportEntity.getDate(), timeZone);
        LogUtils.d("showTime:" + showtime);
        // Looks for the day's current longest record (IsLongest 1) for the logged-in user.
        List<SleepRecord> sleepRecordList = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.ShowTime.eq(showtime), SleepRecordDao.Properties.IsLongest.eq(1), SleepRecordDao.Properties.LoginID.eq(UserUtils.getLoginId())).build().list();
        if (sleepRecordList.size() != 0) {
            SleepRecord longestRecord = sleepRecordList.get(0);
            // Compares lengths in whole minutes. The stored row is measured from its parsed begin
            // and end times; the new one from epoch milliseconds divided by 60000. A night of 8
            // hours 30 minutes gives 510.
            int longestTotalTime = (int) (TimeUtils.parseTime(longestRecord.getEndTime()) - TimeUtils.parseTime(longestRecord.getBeginTime())) / 1000 / 60;
            long time = (dayReportEntity.getSleepEnd() - dayReportEntity.getDate()) / 60000;
            LogUtils.d("longesttotaltime: " + longestRecord.getDeepSleep() + longestRecord.getWakeSleep() + longestRecord.getLightSleep() + "------currenttotaltime:" + dayReportEntity.getSleepDeep() + dayReportEntity.getWakeSleep() + dayReportEntity.getSleepShallow());
            // Only a strictly longer sleep takes the flag and demotes the old row to -1. A tie
            // keeps the existing longest. With no longest row at all, the new record becomes the
            // longest.
            if (time > longestTotalTime) {
                sleepRecord.setIsLongest(1);
                longestRecord.setIsLongest(-1);
                SleepDaoFactory.sleepDao.update(longestRecord);
            } else {
                sleepRecord.setIsLongest(-1);
            }
        } else {
            sleepRecord.setIsLongest(1);
        }
        // The night-longest flag is only decided for night sleep and ignores rows with dataType
        // 100. Other records keep the SleepRecord default.
        if (SleepCrypto.isNightSleep(sleepRecord.getBeginTime())) {
            try {
                // uniqueOrThrow throws DaoException when no row matches. greenDAO also throws it
                // when more than one row matches, and the catch below then makes the new record
                // the night longest.
                SleepRecord nightLongest = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.ShowTime.eq(showtime)).where(SleepRecordDao.Properties.DataType.notEq(100)).where(SleepRecordDao.Properties.LoginID.eq(UserUtils.getLoginId())).where(SleepRecordDao.Properties.IsNightLongest.eq(true)).uniqueOrThrow();
                long longestTotalTime = (TimeUtils.parseTime(nightLongest.getEndTime()) - TimeUtils.parseTime(nightLongest.getBeginTime())) / 1000 / 60;
                long time = (dayReportEntity.getSleepEnd() - dayReportEntity.getDate()) / 60000;
                // Strictly longer wins here too, so on a tie the existing night-longest row keeps
                // the flag.
                if (longestTotalTime < time) {
                    nightLongest.setIsNightLongest(false);
                    SleepDaoFactory.sleepDao.update(nightLongest);
                    sleepRecord.setIsNightLongest(true);
                } else {
                    sleepRecord.setIsNightLongest(false);
                }
            } catch (DaoException e) {
                sleepRecord.setIsNightLongest(true);
            }
        }
        sleepRecord.setLightSleep(dayReportEntity.getSleepShallow() / 60);
        sleepRecord.setLightToDeepLimit(dayReportEntity.getLightToDeepLimit());
        sleepRecord.setMaxPauseSpan(dayReportEntity.getMaxPauseSpan());
        sleepRecord.setMEnergy(0.0F);
        sleepRecord.setScore(dayReportEntity.getDayScore());
        sleepRecord.setShowTime(showtime);
        sleepRecord.setSnoreCount(dayReportEntity.getSnoreCount());
        sleepRecord.setSnoreFreqency((int) dayReportEntity.getSnoreFrequency());
        sleepRecord.setSnoreScore(0);
        sleepRecord.setSnoreTotalDuration(dayReportEntity.getSnoreTotalDuration());
        sleepRecord.setSnorePureTotalTime(0);
        sleepRecord.setTopDeabel((int) dayReportEntity.getTopDeabel());
        sleepRecord.setWakeLimit((float) dayReportEntity.getWakeLimit());
        // A wake time above 100000 seconds is treated as invalid and rebuilt as the total span
        // minus deep and light sleep. For example, an 8-hour span (28,800,000 ms) with 7200 s deep
        // and 14400 s light gives (28,800,000 − 7,200,000 − 14,400,000) / 1000 = 7200 s, which
        // becomes 120 minutes below.
        if (dayReportEntity.getWakeSleep() > 100000) {
            dayReportEntity.setWakeSleep((int) (dayReportEntity.getSleepEnd() - dayReportEntity.getDate() - 1000 * dayReportEntity.getSleepDeep() - 1000 * dayReportEntity.getSleepShallow()) / 1000);
        }
        sleepRecord.setWakeSleep(dayReportEntity.getWakeSleep() / 60);
        sleepRecord.setFallinSleep(dayReportEntity.getSleepEnter() / 60);
        sleepRecord.setWakeUp(TimeUtils.formatTimeInZone(dayReportEntity.getWakeUp(), timeZone));
        sleepRecord.setSleepAge(dayReportEntity.getSleepAge());
        // Downloaded rows get fixed values for these counters and transport flags instead of
        // values from the report.
        sleepRecord.setDreamNum(0);
        sleepRecord.setSnoreNum(0);
        sleepRecord.setNoiseNum(0);
        sleepRecord.setTransportFlag(1);
        sleepRecord.setTransportReportFlag(1);
        sleepRecord.setEnvironmentNoise(dayReportEntity.getEnvironmentalNoise());
        sleepRecord.setTurnOverCount(dayReportEntity.getTurnOverCount());
        sleepRecord.setSnorePersent(dayReportEntity.getSnorePercent());
        sleepRecord.setSnorePauseTotalTime(dayReportEntity.getSnorePauseTotalTime());
        sleepRecord.setSnorePauseCount(dayReportEntity.getSnorePauseCount());
        sleepRecord.setMaxPauseSpan(dayReportEntity.getMaxPauseSpan());
        sleepRecord.setNotDetected(0);
        sleepRecord.setRawData(dayReportEntity.getRawData());
        sleepRecord.setStopAlarm(dayReportEntity.getStopAlarm());
        sleepRecord.setS2liteStart(dayReportEntity.getS2liteStart());
        sleepRecord.setS2liteEnd(dayReportEntity.getS2liteEnd());
        sleepRecord.setZone(dayReportEntity.getZone());
        sleepRecord.setIWakeUpCount(dayReportEntity.getWakes());
        sleepRecord.setEmpty(dayReportEntity.getEmpty());
        sleepRecord.setExplain(dayReportEntity.isExpalin());
        sleepRecord.setWake_list(dayReportEntity.getWakeTimes());
        // Wake list cleanup: entries without "begin_time" are removed. Any removal marks the row
        // for re-upload through UpdateReportWorker after insert.
        String wake_lists = sleepRecord.getWake_list();
        boolean isOneTimeWake = false;
        if (wake_lists != null) {
            if (!StringUtils.isEmpty(wake_lists)) {
                JSONArray jsonArray = null;
                try {
                    // Malformed wake-list JSON only prints a trace, and the row keeps the list
                    // exactly as received.
                    jsonArray = new JSONArray(wake_lists);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject singleWake = jsonArray.getJSONObject(i);
                        // drop wake entries that have no begin time
                        if (StringUtils.isEmpty(singleWake.optString("begin_time"))) {
                            // Removing shifts later entries down, so i-- re-checks the same index.
                            // With [{"begin_time":""},{"begin_time":"x"}], index 0 is removed and
                            // the former second entry is then checked at index 0.
                            jsonArray.remove(i);
                            i--;
                            // The shortened list is written back on every removal. The row ends up
                            // holding the fully cleaned array.
                            sleepRecord.setWake_list(jsonArray.toString());
                            sleepRecord.setUserIsUpload(-1);
                            LogUtils.d("修改报告："+sleepRecord.getWake_list());
                            isOneTimeWake = true;

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Zero means no click start time. The field then stays null, which later keeps voice
        // import from running for this row.
        if (dayReportEntity.getClickBeginTime() != 0) {
            sleepRecord.setClickBeginTime(TimeUtils.formatTimeInZone(dayReportEntity.getClickBeginTime(), timeZone));
        }
        sleepRecord.setBackgroundVolume(dayReportEntity.getBackgroundVolume());
        sleepRecord.setVersion(dayReportEntity.getVersion());
        sleepRecord.setRegion(dayReportEntity.getRegion());
        // Everything in this block is copied only when extended info is present. That includes the
        // fields read from dayReportEntity itself, such as the habit, AHI, rank and OSA values.
        if (dayReportEntity.getSleepDataExtendInfo() != null) {
            sleepRecord.setSnoreDataEx(dayReportEntity.getSleepDataExtendInfo().getSnoreDataEx());
            sleepRecord.setBackgroundNoiseDataEx(dayReportEntity.getSleepDataExtendInfo().getBackgroundNoiseDataEx());
            sleepRecord.setNoiseDataEx(dayReportEntity.getSleepDataExtendInfo().getNoiseDataEx());
            sleepRecord.setPhysicalDataEx(dayReportEntity.getSleepDataExtendInfo().getPhysicalDataEx());
            sleepRecord.setSleepDurationEx(dayReportEntity.getSleepDataExtendInfo().getSleepDurationEx());
            sleepRecord.setSleepEnterEx(dayReportEntity.getSleepDataExtendInfo().getSleepEnterEx());
            sleepRecord.setSleepDeepEx(dayReportEntity.getSleepDataExtendInfo().getSleepDeepEx());
            sleepRecord.setSleepDeepProportionEx(dayReportEntity.getSleepDataExtendInfo().getSleepDeepProportionEx());
            sleepRecord.setSleepMemberEx(dayReportEntity.getSleepDataExtendInfo().getSleepMemberEx());
            sleepRecord.setLightSnoreFrequency(dayReportEntity.getSleepDataExtendInfo().getLightSnoreFrequency());
            sleepRecord.setLightSnoreDb(dayReportEntity.getSleepDataExtendInfo().getLightSnoreDb());
            sleepRecord.setDeepSnoreFrequency(dayReportEntity.getSleepDataExtendInfo().getDeepSnoreFrequency());
            sleepRecord.setDeepSnoreDb(dayReportEntity.getSleepDataExtendInfo().getDeepSnoreDb());
            sleepRecord.setBodyMoveCount(dayReportEntity.getSleepDataExtendInfo().getBodyMoveCount());
            sleepRecord.setSnoreBodyMoveCount(dayReportEntity.getSleepDataExtendInfo().getSnoreBodyMoveCount());
            sleepRecord.setDreamtalkMoveCount(dayReportEntity.getSleepDataExtendInfo().getDreamtalkMoveCount());
            sleepRecord.setNoiseMoveCount(dayReportEntity.getSleepDataExtendInfo().getNoiseMoveCount());
            sleepRecord.setSpecialNoiseCount(dayReportEntity.getSleepDataExtendInfo().getSpecialNoiseCount());
            sleepRecord.setFallSleepDurationDataEx(dayReportEntity.getSleepDataExtendInfo().getFallSleepDurationDataEx());
            sleepRecord.setDeepSleepPercentDataEx(dayReportEntity.getSleepDataExtendInfo().getDeepSleepPercentDataEx());
            sleepRecord.setSleepDurationDataEx(dayReportEntity.getSleepDataExtendInfo().getSleepDurationDataEx());
            sleepRecord.setSleepDurationStatus(dayReportEntity.getSleepDataExtendInfo().getSleepDurationStatus());
            sleepRecord.setFallSleepDurationStatus(dayReportEntity.getSleepDataExtendInfo().getFallSleepDurationStatus());
            sleepRecord.setDeepSleepRatioStatus(dayReportEntity.getSleepDataExtendInfo().getDeepSleepRatioStatus());
            // The long literal makes the multiplication by 1000 run in long arithmetic.
            sleepRecord.setUserAge(1000L * dayReportEntity.getSleepDataExtendInfo().getUserAge());
            sleepRecord.setSleepScoreEx(dayReportEntity.getSleepDataExtendInfo().getSleepScoreEx());
            sleepRecord.setSleepLevelEx(dayReportEntity.getSleepDataExtendInfo().getSleepLevelEx());
            sleepRecord.setSleepDescEx(dayReportEntity.getSleepDataExtendInfo().getSleepDescEx());
            sleepRecord.setMoreRecords(dayReportEntity.getSleepDataExtendInfo().getMoreRecords());
            sleepRecord.setSleepHabit(dayReportEntity.getSleepHabit());
            sleepRecord.setSleepHabitDays(dayReportEntity.getSleepHabitDays());
            sleepRecord.setPreSleepState(dayReportEntity.getPreSleepState());
            sleepRecord.setPostSleepState(dayReportEntity.getPostSleepState());
            sleepRecord.setAHI(dayReportEntity.getAhi());
            // The numeric rank is stored as its decimal string.
            sleepRecord.setSleepRank(dayReportEntity.getRank() + "");
            sleepRecord.setOSANumber(dayReportEntity.getOsanumber());
            sleepRecord.setTotalOSADuration(dayReportEntity.getTotalOSADuration());
            sleepRecord.setMaxOSADuration(dayReportEntity.getMaxOSADuration());
            sleepRecord.setMaxOSATimestamp(dayReportEntity.getMaxOSATimestamp());
            sleepRecord.setAvgOSADuration(dayReportEntity.getAvgOSADuration());
            sleepRecord.setSnoreAvgMaxVolume(dayReportEntity.getSnoreAvgMaxVolume());
            sleepRecord.setContinousSnoreInfo(dayReportEntity.getContinousSnoreInfo());
            sleepRecord.setOtherVoiceCount(dayReportEntity.getSleepDataExtendInfo().getOtherVoiceCount());
        }
        sleepRecord.setRemDuration(dayReportEntity.getRemDuration());
        sleepRecord.setPoseList(dayReportEntity.getPoseList());
        sleepRecord.setTotalDreamTalkDuration(dayReportEntity.getTotalDreamTalkDuration());
        sleepRecord.setIsFeedback(true);
        sleepRecord.setWholeSnoreInfo(dayReportEntity.getWholeSnoreInfo());
        sleepRecord.setWholeSnoreFrenquency(dayReportEntity.getWholeSnoreFrenquency());
        sleepRecord.setObstructiveRatio(dayReportEntity.getObstructiveRatio());
        sleepRecord.setTotalSnoreEnergyIndex(dayReportEntity.getTotalSnoreEnergyIndex());
        sleepRecord.setSnoreTimeIndex(dayReportEntity.getSnoreTimeIndex());
        sleepRecord.setObstructiveInfo(dayReportEntity.getObstructiveInfo());
        sleepRecord.setLastWakeDuration(dayReportEntity.getLastWakeDuration());
        sleepRecord.setWakeThreadHold(dayReportEntity.getWakeThreadHold());
        sleepRecord.setLightThreadHold(dayReportEntity.getLightThreadHold());
        LogUtils.d("插入报告");
        // The insert assigns the row id that the re-upload request below needs, so it must come
        // first.
        SleepDaoFactory.sleepDao.insert(sleepRecord);
        if (isOneTimeWake) {
            UpdateReportWorker.enqueueWork(sleepRecord.getId());
        }


        // Voice files are only imported while the resume preference was still true when this
        // worker was built, and only for rows with a click start time.
        if (needResumeRecord && sleepRecord.getClickBeginTime() != null) {
            importDreamVoices(sleepRecord);
        }
    }


    /**
     * Builds the observer that handles one report page: it saves each entity, posts progress, and
     * either enqueues the next page or posts the final result.
     */
    private void initSyncSubscriber() {
        syncSubscriber = new ApiResultObserver(eventSubject) {
            @Override
            protected Observable createObservable() {
                return createSyncObservable();
            }

            @Override
            protected void onStart() {

            }

            @Override
            protected void onError(Throwable e, boolean isNetError) throws Exception {
                LogUtils.i("下载睡眠报告服务器出错" + e.getMessage());
                JsonPayload eventMessage = new JsonPayload(EventType.REPORT_SYNC_COMPLETE);
                eventMessage.putBoolean("result", false);
                eventMessage.putString("info", getApplicationContext().getString(R.string.no_net));
                EventBus.getDefault().post(eventMessage);
                EventBus.getDefault().post(new JsonPayload(EventType.REPORT_DOWNLOAD_COMPLETE));
            }

            @Override
            protected void onResult(String result) throws Exception {
                LogUtils.d("服务器返回：" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.optString("message");
                    // Only a "message" of exactly "OK" counts as success. Anything else, including
                    // a missing message, takes the failure branch below.
                    if ("OK".equals(message)) {
                        LogUtils.d("睡眠报告下载成功" + pageIndex);
                        JSONObject resultObject = jsonObject.getJSONObject("result");
                        total = resultObject.optInt("total");
                        JSONArray entities = resultObject.getJSONArray("entities");
                        for (int i = 0; i < entities.length(); i++) {
                            JSONObject dayReport = entities.getJSONObject(i);
                            // getLong throws if "updated" is missing. The catch at the end then
                            // reports failure, and rows saved earlier in this page stay in the
                            // database.
                            long updated = dayReport.getLong("updated");
                            // The newest time is persisted as soon as it is seen, so progress
                            // survives a failure later in the page.
                            if (lastSyncTime < updated) {
                                lastSyncTime = updated;
                                SyncReportBean.updateLastTime(updated);
                            }
                            LogUtils.d(dayReport.toString());
                            saveDayReport(dayReport);
                            // Progress counts continue across workers. If the server reports total
                            // 12 and page 1 holds five entities, events carry counts 1 to 5, and
                            // the next worker starts from count 5.
                            syncCount++;
                            JsonPayload eventMessage = new JsonPayload(EventType.REPORT_DOWNLOAD_PROGRESS);
                            eventMessage.putInt("total", total);
                            eventMessage.putInt("count", syncCount);
                            EventBus.getDefault().post(eventMessage);
                        }
                        // The next page runs in a new worker. It carries the original baseline
                        // rather than lastSyncTime, so the query window stays the same for every
                        // page.
                        if (resultObject.getBoolean("hasNext")) {
                            pageIndex++;
                            enqueueSync(0,pageIndex,syncCount,lastUpdated);
                        } else {
                            LogUtils.d("睡眠报告下载完成");
                            // A complete sync turns off voice import for workers created
                            // afterwards.
                            PreferenceUtils.putBoolean("NEED_RESUME_RECORD",false);
                            JsonPayload eventMessage = new JsonPayload(EventType.REPORT_SYNC_COMPLETE);
                            eventMessage.putBoolean("result", true);
                            EventBus.getDefault().post(eventMessage);
                            EventBus.getDefault().post(new JsonPayload(EventType.REPORT_DOWNLOAD_COMPLETE));
                            // Resets the page on this instance only; the next sync starts from its
                            // own input.
                            pageIndex = 1;
                        }

                    } else {
                        LogUtils.d("睡眠报告下载失败" + "message：" + message);
                        JsonPayload eventMessage = new JsonPayload(EventType.REPORT_SYNC_COMPLETE);
                        eventMessage.putBoolean("result", false);
                        eventMessage.putString("info", getApplicationContext().getString(R.string.no_net));
                        EventBus.getDefault().post(eventMessage);
                        EventBus.getDefault().post(new JsonPayload(EventType.REPORT_DOWNLOAD_COMPLETE));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    JsonPayload eventMessage = new JsonPayload(EventType.REPORT_SYNC_COMPLETE);
                    eventMessage.putBoolean("result", false);
                    eventMessage.putString("info", getApplicationContext().getString(R.string.no_net));
                    EventBus.getDefault().post(eventMessage);
                    EventBus.getDefault().post(new JsonPayload(EventType.REPORT_DOWNLOAD_COMPLETE));
                }
            }
        };
    }

    /**
     * Downloads the self-test list page by page with a page size of 10, calling itself for each
     * further page within the same worker.
     */
    private void downloadSelfTestList(){
        HashMap<String, String> description = HttpRequestParamsSign.getParamsSign().put("page",selfTestPage).put("offset","10").build();

        RxHttpUtil.createHttpRequest(RxHttpUtil.getHttpSignRequestForReport().getSelfTesting(description),Schedulers.io())
                .subscribe(new CallSubscriber<ResultBean<com.brararen.idream.data.network.model.result.Result<SelfTestBean>>>() {

                    @Override
                    public void onSuccess(ResultBean<com.brararen.idream.data.network.model.result.Result<SelfTestBean>> result) {
                        // Only status 200 touches the table. A non-200 first page leaves the old
                        // self-test rows in place.
                        if (result.getStatus() == 200) {
                            if(selfTestPage == 1){
                                // Clearing only on page 1 lets later pages append to a table that
                                // was rebuilt from scratch.
                                SleepDaoFactory.selfTestBeanDao.deleteAll();
                            }
                            List<SelfTestBean> selfTestBeans = result.getResult().getEntities();
                            SleepDaoFactory.selfTestBeanDao.insertInTx(selfTestBeans);
                            if(result.getResult().isHasNext()){
                                selfTestPage ++;
                                downloadSelfTestList();
                            }else{
                                // With syncType -1, every ending (last page, non-200 status or
                                // failure) posts preProgress 10 and moves on to the improvement
                                // list. Other types stop here.
                                if(syncType == -1) {
                                    JsonPayload eventMessage = new JsonPayload(EventType.REPORT_DOWNLOAD_PROGRESS);
                                    eventMessage.putInt("preProgress", 10);
                                    EventBus.getDefault().post(eventMessage);
                                    downloadImproveList();
                                }
                            }
                        }else {
                            if(syncType == -1) {
                                JsonPayload eventMessage = new JsonPayload(EventType.REPORT_DOWNLOAD_PROGRESS);
                                eventMessage.putInt("preProgress", 10);
                                EventBus.getDefault().post(eventMessage);
                                downloadImproveList();
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        LogUtils.d("自测结果返回:"+e.toString());
                        if(syncType == -1) {
                            JsonPayload eventMessage = new JsonPayload(EventType.REPORT_DOWNLOAD_PROGRESS);
                            eventMessage.putInt("preProgress", 10);
                            EventBus.getDefault().post(eventMessage);
                            downloadImproveList();
                        }
                    }

                    @Override
                    public void onJson(String result) {
                        super.onJson(result);
                        LogUtils.d("自测结果返回:"+result);
                    }
                });

    }

    /**
     * Replaces the improvement list. In the full chain it then starts the report download; run
     * alone as type 2, it asks the UI to refresh.
     */
    private void downloadImproveList(){
        HashMap<String, String> description = HttpRequestParamsSign.getParamsSign().build();
        RxHttpUtil.createHttpRequest(RxHttpUtil.getHttpSignRequestForReport().getImproveList(description),Schedulers.io())
                .subscribe(new CallSubscriber<ResultBean<List<ImproveBean>>>() {

                    @Override
                    public void onSuccess(ResultBean<List<ImproveBean>> result) {
                        if (result.getStatus() == 200) {
                            // The old rows are deleted even when the result is null, which leaves
                            // the table empty in that case.
                            SleepDaoFactory.improveBeanDao.deleteAll();
                            if(result.getResult() != null) {
                                SleepDaoFactory.improveBeanDao.insertInTx(result.getResult());
                            }
                            LogUtils.flush();
                        }
                        // Runs after any status, so a non-200 reply still continues the chain or
                        // triggers the refresh.
                        if(syncType == -1) {
                            JsonPayload eventMessage = new JsonPayload(EventType.REPORT_DOWNLOAD_PROGRESS);
                            eventMessage.putInt("preProgress", 20);
                            EventBus.getDefault().post(eventMessage);
                            // Page 1 ignores the lastUpdated input and reads the stored time in
                            // doWork, so the 0 passed here has no effect.
                            enqueueSync(0,1,0,0);
                        }else {
                            JsonPayload eventMessage = new JsonPayload(EventType.REFRESH_REPORT_DATA);
                            EventBus.getDefault().post(eventMessage);
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        LogUtils.d("改善数据返回:"+e.toString());
                        // On failure a standalone type 2 run posts nothing, and only the full
                        // chain continues to the report download.
                        if(syncType == -1) {
                            JsonPayload eventMessage = new JsonPayload(EventType.REPORT_DOWNLOAD_PROGRESS);
                            eventMessage.putInt("preProgress", 20);
                            EventBus.getDefault().post(eventMessage);
                            enqueueSync(0,1,0,0);
                        }
                    }

                    @Override
                    public void onJson(String result) {
                        super.onJson(result);
                        LogUtils.d("改善数据返回:"+result);
                    }
                });
    }



    /**
     * Packs the paging state into input data and enqueues a new worker. Expedited work falls back
     * to normal work when the quota is used up. It calls enqueue rather than unique work, so each
     * call adds an independent request.
     */
    private static void enqueueSync(int type,int page,int count,long lastUpdated){
        Data data = new Data.Builder()
                .putInt("syncType",type)
                .putInt("page",page)
                .putInt("count", count)
                .putLong("lastUpdated",lastUpdated)
                .build();
        OneTimeWorkRequest downloadRequest = new OneTimeWorkRequest.Builder(DownloadReportWorker.class)
                .setInputData(data)
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .build();
        WorkManager.getInstance(SnailSleepApplication.getContext()).enqueue(downloadRequest);
    }
    /**
     * Starts the full chain: with no input data the worker runs as type -1.
     */
    public static void enqueueDownload(){
        LogUtils.d("download worker start");
        OneTimeWorkRequest downloadRequest = new OneTimeWorkRequest.Builder(DownloadReportWorker.class)
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .build();
        WorkManager.getInstance(SnailSleepApplication.getContext()).enqueue(downloadRequest);
    }


    @Override
    public void onStopped() {
        LogUtils.i("stop");
        super.onStopped();
    }

    /**
     * Registers the audio files in one directory as dreamRecord rows of the given type. It keeps
     * only files whose name-encoded start lies within [start, end] and skips any start time
     * already stored.
     */
    private static void importVoiceFiles(SleepRecord sleepRecord,long start, long end, String path,int type){
        File file = new File(path);
        if(file.exists()){
            File files[] = file.listFiles();

            // listFiles returns null when the path is not a readable directory, and the method
            // then does nothing.
            if(files != null) {
                for (int i = 0; i < files.length; i++) {
                    try {
                        File voiceFile = files[i];
                        // Duration is estimated from file size; a 327,680-byte file gives 10.
                        int time = (int) (voiceFile.length() / 32 / 1024);
                        // file names have the form sleepVoice-yyyyMMddHHmmss
                        long begin = Long.parseLong(voiceFile.getName().replace("sleepVoice-",""));
                        // Both sides are yyyyMMddHHmmss numbers, so numeric order matches time
                        // order and the range check is a plain comparison.
                        if(begin < start || begin > end){
                            continue;
                        }
                        Long beginTime = DateUtils.parseDate("yyyyMMddHHmmss",begin+"").getTime();
                        // Duplicates are detected by begin time alone, so running the import again
                        // does not add the same file twice.
                        if(SleepDaoFactory.dreamRecordDao.queryBuilder().where(dreamRecordDao.Properties.BeginTime.eq(beginTime)).count() == 0) {
                            dreamRecord dream = new dreamRecord();
                            dream.setBeginTime(beginTime);
                            dream.setDreamID(type);
                            dream.setDuration(time);
                            dream.setLoginID(sleepRecord.getLoginID());
                            dream.setSleepID(sleepRecord.getClickBeginTime());
                            dream.setDreamData(voiceFile.getName());
                            dream.setIsPlay(0);
                            dream.setIsMark(false);
                            dream.setVolume(0);
                            long result = SleepDaoFactory.dreamRecordDao.insert(dream);
                            LogUtils.d("存入数据库的ID" + result + "\ntype:" + type + "\ntime:" + dream.getBeginTime() + "\nduration:" + dream.getDuration() + "\nfilename:" + dream.getDreamData() + "\nsleepStartTime:" + dream.getSleepID() + "\nloginUserID:" + dream.getLoginID());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Imports the voice files recorded during this sleep, scanning the directories for types 0, 1,
     * 2, 4 and 5 under the click start time.
     */
    private static void importDreamVoices(SleepRecord record){
        String talkPath = AudioFileResolver.getVoiceDir("",0,record.getClickBeginTime());
        String sayPath = AudioFileResolver.getVoiceDir("",1,record.getClickBeginTime());
        String snorePath = AudioFileResolver.getVoiceDir("",2,record.getClickBeginTime());
        String growwPatch = AudioFileResolver.getVoiceDir("",4,record.getClickBeginTime());
        String sleepPatch = AudioFileResolver.getVoiceDir("",5,record.getClickBeginTime());

        // Removing spaces, dashes and colons turns the stored times into digit strings that
        // compare with the file-name numbers. parseLong throws if anything else remains.
        long start = Long.parseLong(record.getClickBeginTime().replace(" ","").replace("-","").replace(":",""));
        long end = Long.parseLong(record.getEndTime().replace(" ","").replace("-","").replace(":",""));

        importVoiceFiles(record,start,end,talkPath,0);
        importVoiceFiles(record,start,end,sayPath,1);
        importVoiceFiles(record,start,end,snorePath,2);
        importVoiceFiles(record,start,end,growwPatch,4);
        importVoiceFiles(record,start,end,sleepPatch,5);

    }


}
