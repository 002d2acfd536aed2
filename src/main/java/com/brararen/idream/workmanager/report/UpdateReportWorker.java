/*
 * Uploads locally stored sleep reports to the report server one at a time and records the server's
 * replies. doWork picks a record: either the one whose id arrived as input, or the first one still
 * pending for the logged-in user. Depending on that record's stored flags, it sends the record as
 * a new upload, re-sends it as an update, or sends only its care information.
 * buildUploadObservable turns a record into a signed request. The two ApiResultObserver subclasses
 * read the reply, write the record back through greenDAO and move the shared sync timestamp. A
 * successful upload enqueues another run with no id, so runs repeat until no pending record is
 * left.
 */
package com.brararen.idream.workmanager.report;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;
import com.brararen.idream.data.db.model.SleepAdvice;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.model.SyncReportBean;
import com.brararen.idream.data.network.CallSubscriber;
import com.brararen.idream.data.network.HttpApiService;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.RxHttpUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.data.network.model.ResultBean;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.event.EventType;
import com.brararen.idream.service.ApiResultObserver;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.main.activity.MainActivity;
import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.DateUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.DaoException;
import org.json.JSONObject;

/**
 * 上传和更新报告
 */
public class UpdateReportWorker extends Worker {

    public UpdateReportWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        // Field initializers run before this body, so stateSubject already exists here; the same
        // subject is later handed to both result observers.
        stateSubject.onNext(LifecycleEvent.CREATE);
    }

    /**
     * Input-data key for the record id; enqueueWork always sets it, and -1 means no specific
     * record, so doWork searches for a pending one.
     */
    private static final String EXTRA_RECORD_ID = "com.brararen.idream.service.extra.PARAM";


    /**
     * Record given to the latest uploadReport call; the upload observer attaches returned advice
     * to its id.
     */
    SleepRecord currentRecord;
    /**
     * Record the current run works on; createObservable and every result callback read this field
     * at the moment they run, so it must be set before any request is built.
     */
    SleepRecord sleepRecord;
    /**
     * Last request built by uploadReport; null when signing the parameters failed.
     */
    Observable uploadObservable;
    Observable updateObservable;

    private ApiResultObserver uploadSubscriber;
    private ApiResultObserver updateSubscriber;
    public PublishSubject<LifecycleEvent> stateSubject = PublishSubject.create();

    /**
     * Filters on UserIsUpload, CareInfoUpload, DataType (skipping 100) and LoginID and returns the
     * first match, or null when nothing matches. With no login stored, the user id is "".
     */
    private SleepRecord findPendingRecord() {
        String userId = PreferenceUtils.getString("LOGIN_USER", "");
        List<SleepRecord> list;
        // greenDAO ANDs these conditions, each whereOr forming one OR group, so a row needs
        // (UserIsUpload != 1 or CareInfoUpload false) and (DataType null or != 100) and a matching
        // LoginID. In SQL a NULL UserIsUpload fails notEq(1), so such a row matches only through
        // CareInfoUpload being false.
        list = SleepDaoFactory.sleepDao.queryBuilder()
                .whereOr(SleepRecordDao.Properties.UserIsUpload.notEq(1),
                        SleepRecordDao.Properties.CareInfoUpload.eq(false))
                .whereOr(SleepRecordDao.Properties.DataType.isNull(),
                        SleepRecordDao.Properties.DataType.notEq(100))
                .where(SleepRecordDao.Properties.LoginID.eq(userId))
                .build()
                .list();
        // A null or empty list both give null, which doWork treats as every report being uploaded.
        if (null != list && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * 睡眠报告信息的上传
     */
    public static Observable buildUploadObservable(final SleepRecord record) {
        // Stays null if signing throws, and that null is returned; updateReport and uploadReport
        // skip subscribing in that case.
        Observable<String> observable = null;
        HashMap<String, Object> params = new HashMap<>();
        params.clear();
        String record_long = record.getBeginTime();
        // Stored minute counts are sent as seconds: 25 becomes 1500, and a null value becomes 0.
        int record_deep_sleep = record.getLightSleep() == null ? 0 : record.getLightSleep().intValue() * 60;
        int record_light_sleep = record.getDeepSleep() == null ? 0 : record.getDeepSleep().intValue() * 60;
        // Wake time falls back to -1 rather than 0, so a record with no wake data sends wakeSleep
        // as -1.
        int record_wake_sleep = record.getWakeSleep() == null ? -1 : record.getWakeSleep().intValue() * 60;
        int record_wake_count = record.getDreamCount() == null ? 0 : record.getDreamCount().intValue();
        long time_record_long;
        // Begin time is parsed with the pattern yyyy-MM-dd HH:mm:ss into epoch milliseconds; it is
        // computed even when the unique branch below leaves it unsent.
        time_record_long = DateUtils.parseDate("yyyy-MM-dd HH:mm:ss", record_long).getTime();
        params.put("user", record.getLoginID());
        // A record without a server unique is identified by its start time, and one with a unique
        // by that value; the endpoint choice further down applies the same test.
        if (record.getUnique() == null) {
            params.put("date", time_record_long);
        } else {
            params.put("unique", record.getUnique());
        }
        params.put("dreamLand", record.getDreamStatus() == null ? 0 : record.getDreamStatus().intValue());
        params.put("selfEvaluation", record.getSleepStatus() == null ? 0 : record.getSleepStatus().intValue());
        params.put("dream", record.getDreamCount() == null ? 0 : record.getDreamCount().intValue());
        params.put("description", record.getSleepMarks() == null ? "" : record.getSleepMarks());
        params.put("wakeTimes", record.getWake_list());
        params.put("sleepShallow", record_deep_sleep);
        params.put("sleepDeep", record_light_sleep);
        // Absent values fall back to strings such as "0", while present ones keep their own types;
        // the map takes Object, so the two cases may differ in type.
        params.put("sleepEnter", record.getFallinSleep() == null ? "0" : record.getFallinSleep().intValue() * 60);
        params.put("sleepRecord", 0);
        params.put("snorePercent", record.getSnorePersent() == null ? "0" : record.getSnorePersent());
        params.put("snorePauseTotalTime", record.getSnorePauseTotalTime() == null ? "0" : record.getSnorePauseTotalTime());
        params.put("snorePauseCount", record.getSnorePauseCount() == null ? "0" : record.getSnorePauseCount());
        params.put("maxPauseSpan", record.getMaxPauseSpan() == null ? "0" : record.getMaxPauseSpan());
        params.put("dayScore", record.getScore() == null ? "0" : record.getScore());
        // This value is the same for every record, as is sleepRecord above.
        params.put("daySleepDegree", "90");
        params.put("dataType", record.getDataType() == null ? "1" : record.getDataType());
        params.put("snoreCount", record.getSnoreCount() == null ? "0" : record.getSnoreCount());
        params.put("snoreFrequency", record.getSnoreFreqency() == null ? "0" : record.getSnoreFreqency());
        params.put("snoreTotalDuration", record.getSnoreTotalDuration() == null ? "0" : record.getSnoreTotalDuration());
        params.put("topDeabel", record.getTopDeabel() == null ? "0" : record.getTopDeabel());
        params.put("wakeSleep", record_wake_sleep);
        params.put("sleepAge", record.getSleepAge() == null ? "0" : record.getSleepAge());
        params.put("unusualSeconds", record.getNotDetected() == null ? "0" : record.getNotDetected());
        params.put("rawData", record.getRawData());
        params.put("stopAlarm", record.getStopAlarm() != null ? record.getStopAlarm() : "0");
        params.put("zone", record.getZone());
        //各项睡眠评分及醒来次数
        params.put("deepSleepScore", record.getIDeepScale_Score());
        params.put("totalSleepScore", record.getISleepDuration_Score());
        params.put("startSleepScore", record.getIFallSleepTime_Score());
        params.put("enterSleepScore", record.getIFallSleepDuration_Score());
        params.put("wakeupScore", record.getIWake_Score());
        params.put("endSleepScore", record.getIGetupStable_Score());
        params.put("wakes", record.getIWakeUpCount());
        params.put("version", record.getVersion());
        params.put("snoreDataEx", record.getSnoreDataEx());
        params.put("noiseDataEx", record.getNoiseDataEx());
        params.put("physicalDataEx", record.getPhysicalDataEx());
        params.put("region", record.getRegion());
        params.put("sleepDurationEx", record.getSleepDurationEx());
        params.put("sleepEnterEx", record.getSleepEnterEx());
        params.put("sleepDeepEx", record.getSleepDeepEx());
        params.put("sleepDeepProportionEx", record.getSleepDeepProportionEx());
        params.put("sleepMemberEx", record.getSleepMemberEx());
        params.put("backgroundVolume", record.getBackgroundVolume());
        params.put("lightSnoreFrequency", record.getLightSnoreFrequency());
        params.put("lightSnoreDb", record.getLightSnoreDb());
        params.put("deepSnoreFrequency", record.getDeepSnoreFrequency());
        params.put("deepSnoreDb", record.getDeepSnoreDb());
        params.put("bodyMoveCount", record.getBodyMoveCount());
        params.put("snoreBodyMoveCount", record.getSnoreBodyMoveCount());
        params.put("dreamtalkMoveCount", record.getDreamtalkMoveCount());
        params.put("noiseMoveCount", record.getNoiseMoveCount());
        params.put("specialNoiseCount", record.getSpecialNoiseCount());
        //入睡时长数据集合，深睡比例数据集合，睡眠时长数据集合
        params.put("fallSleepDurationDataEx", record.getFallSleepDurationDataEx());
        params.put("deepSleepPercentDataEx", record.getDeepSleepPercentDataEx());
        params.put("sleepDurationDataEx", record.getSleepDurationDataEx());
        //用户年龄
        params.put("userAge", record.getUserAge() / 1000L);
        //睡眠关爱信息
        params.put("sleepLevelEx", record.getSleepLevelEx());
        params.put("sleepDescEx", record.getSleepDescEx());
        params.put("moreRecords", record.getMoreRecords());
        // A service for the report base URL with its own OkHttp client and string converter is
        // built on every call.
        HttpApiService service = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlReport, HttpClient.getOKhttpClientForReport(), StringConverterFactory.create());
        try {
            // The endpoint matches the key chosen above: upDateSleepData with date when there is
            // no unique, upDateSleepDataByID otherwise.
            if (record.getUnique() == null) {
                observable = service.upDateSleepData(HttpRequestParamsSign.getRequestParamsSign(params));
            } else {
                observable = service.upDateSleepDataByID(HttpRequestParamsSign.getRequestParamsSign(params));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return observable;
    }

    /**
     * Must run before uploadReport, which subscribes whatever uploadSubscriber holds.
     */
    private void initUploadSubscriber() {
        uploadSubscriber = new ApiResultObserver(stateSubject) {
            @Override
            protected Observable createObservable() {
                // Builds from the sleepRecord field as it is when called, not from the argument
                // given to uploadReport.
                return buildUploadObservable(sleepRecord);
            }

            @Override
            protected void onFinish() {
            }

            @Override
            protected void onFailure(Throwable t, boolean isNetworkError) throws Exception {
                LogUtils.i("上传睡眠报告服务器出错" + t.getMessage());
            }

            @Override
            protected void onResult(String result) throws Exception {
                LogUtils.d("服务器返回：" + result);
                try {
                    JSONObject jsonResult = new JSONObject(result);
                    String message = jsonResult.optString("message");
                    // Any other message leaves the record's flags untouched, so the record remains
                    // pending for a later run.
                    if ("OK".equals(message)) {
                        // When the reply has no result object, the reads below throw a
                        // NullPointerException, which the catch only prints; the record then keeps
                        // its pending flags.
                        JSONObject object = jsonResult.optJSONObject("result");
                        long lastUpload = object.optLong("lastUpload");
                        long preUpdate = object.optLong("preUpdate");
                        long preUpdateInLocal = SyncReportBean.getLastTime();
                        String unique = object.optString("unique");
                        sleepRecord.setUnique(unique);
                        // With both flags set and saved, the record no longer matches
                        // findPendingRecord's query.
                        sleepRecord.setUserIsUpload(1);
                        sleepRecord.setCareInfoUpload(true);
                        SleepDaoFactory.sleepDao.update(sleepRecord);
                        // The shared sync time moves only when the server's previous value equals
                        // the local one: server preUpdate 500 with local 500 stores lastUpload,
                        // while a local 400 stays 400.
                        if (preUpdate == preUpdateInLocal) {
                            SyncReportBean.updateLastTime(lastUpload);
                        }
                        LogUtils.d("上传睡眠报告成功");

                        //更新服务器返回的建议
                        JSONObject adviceJson = object.optJSONObject("advice");
                        if (adviceJson != null) {
                            SleepAdvice sleepAdvice = new SleepAdvice();
                            // currentRecord was set by uploadReport to the same record that was
                            // sent, so the advice is tied to that report's id.
                            sleepAdvice.setReportID(currentRecord.getId());
                            sleepAdvice.setTitle(adviceJson.optString("title"));
                            sleepAdvice.setTitleEnglish(adviceJson.optString("titleEnglish"));
                            sleepAdvice.setTitleZHHant(adviceJson.optString("titleZHHant"));
                            sleepAdvice.setContent(adviceJson.optString("content"));
                            sleepAdvice.setContentEnglish(adviceJson.optString("contentEnglish"));
                            sleepAdvice.setContentZHHant(adviceJson.optString("contentZHHant"));
                            SleepDaoFactory.sleepAdviceDao.insert(sleepAdvice);
                        }
                        // Queues a run with no id, which picks the next pending record; the chain
                        // stops when doWork finds none, and a failed or non-OK upload queues
                        // nothing.
                        enqueueWork(-1L);
                    } else {
                        LogUtils.d("报告上传失败message：" + message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Observer for re-sending an already uploaded report; the request is built exactly as for an
     * upload, and since such a record carries a unique it goes to the by-id endpoint.
     */
    private void initUpdateSubscriber() {
        updateSubscriber = new ApiResultObserver(stateSubject) {
            @Override
            protected Observable createObservable() {
                return buildUploadObservable(sleepRecord);
            }

            @Override
            protected void onFinish() {
            }

            @Override
            protected void onFailure(Throwable t, boolean isNetworkError) throws Exception {
                LogUtils.i("更新睡眠报告服务器出错" + t.getMessage());
            }

            @Override
            protected void onResult(String result) throws Exception {
                LogUtils.d("报告上传成功：" + result);
                try {
                    JSONObject jsonResult = new JSONObject(result);
                    String message = jsonResult.optString("message");
                    if ("OK".equals(message)) {
                        LogUtils.d("睡眠报告更新成功");
                        // Unlike the upload reply, these values are read from the top level of the
                        // response rather than a result object; a missing key reads as 0, which
                        // then matches only a local time of 0.
                        long preUpdate = jsonResult.optLong("preUpdate");
                        long lastUpdate = jsonResult.optLong("lastUpdate");
                        long preUpdateInLocal = SyncReportBean.getLastTime();
                        LogUtils.d("preUpdateInLocal:" + preUpdateInLocal);
                        if (preUpdate == preUpdateInLocal) {
                            SyncReportBean.updateLastTime(lastUpdate);
                        }
                    } else {
                        LogUtils.d("睡眠报告更新失败message：" + message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Each call adds a separate one-time request rather than unique work, so calls made close
     * together can run side by side. The request runs as ordinary work once the app's expedited
     * quota is used up.
     */
    public static void enqueueWork(long recordId) {

        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(
                UpdateReportWorker.class)
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .setInputData(
                        new Data.Builder()
                                .putLong(EXTRA_RECORD_ID, recordId)
                                .build()
                )
                .build();

        WorkManager
                .getInstance(SnailSleepApplication.getContext())
                .enqueue(work);
    }

    /**
     * 上传睡眠关爱的信息
     */
    private void uploadCareInfo(String unique, int love_level, String love_desc) {
        // Signed parameter map holding the record's unique and its care level and description.
        HashMap<String, String> params = HttpRequestParamsSign.getParamsSign()
                .put("unique", unique)
                .put("sleepLevelEx", love_level)
                .put("sleepDescEx", love_desc)
                .build();

        RxHttpUtil.createHttpRequest(RxHttpUtil.getHttpSignRequestForReport().updateReportExtra(params))
                .subscribe(new CallSubscriber<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean bean) {
                        if (bean.getStatus() == 200) {
                            sleepRecord.setCareInfoUpload(true);
                        } else {
                            sleepRecord.setCareInfoUpload(false);
                        }
                        SleepDaoFactory.sleepDao.update(sleepRecord);
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        LogUtils.i("上传睡眠报告关爱信息失败");
                        sleepRecord.setCareInfoUpload(false);
                        SleepDaoFactory.sleepDao.update(sleepRecord);
                    }

                    @Override
                    public void onJson(String message) {
                        super.onJson(message);
                        LogUtils.d("上传睡眠报告关爱信息结果：" + message);
                    }
                });

    }

    @NonNull
    @Override
    public Result doWork() {
        // Absent input reads as -1, the same as an explicit request to search.
        long recordId = getInputData().getLong(EXTRA_RECORD_ID, -1L);
        if (recordId != -1L) {
            try {
                //传进来的报告id
                sleepRecord = SleepDaoFactory.sleepDao.queryBuilder()
                        .where(SleepRecordDao.Properties.Id.eq(recordId))
                        .build()
                        .unique();
            } catch (DaoException e) {
                e.printStackTrace();
                sleepRecord = findPendingRecord();
            }
        } else {
            sleepRecord = findPendingRecord();
        }
        if (null != sleepRecord) {
            // Type 100 records end the run with success; the pending query already excludes them,
            // but a record loaded by id is not filtered.
            if (sleepRecord.getDataType() != null && sleepRecord.getDataType().intValue() == 100) {
                return Result.success();
            }
            // A null flag counts as not uploaded and takes the upload branch below.
            if (sleepRecord.getUserIsUpload() != null && sleepRecord.getUserIsUpload().intValue() == 1) {
                if (NetworkUtils.isNetworkConnected(getApplicationContext())) {
                    LogUtils.d("更新睡眠报告");
                    initUpdateSubscriber();
                    // A record found by search is never re-sent here; only an explicit id leads to
                    // an update.
                    if (recordId != -1L) {
                        //有报告Id传进来再更新报告
                        updateReport(sleepRecord);
                    }
                    // Care info is sent only when the flag is stored as false; null skips it.
                    if (sleepRecord.getCareInfoUpload() != null && !sleepRecord.getCareInfoUpload()) {
                        uploadCareInfo(sleepRecord.getUnique(), sleepRecord.getSleepLevelEx(), sleepRecord.getSleepDescEx());
                    }
                } else {
                    LogUtils.d("网络未连接");
                    // Without a network the run posts a failed REPORT_SYNC_COMPLETE event and
                    // still returns success, so WorkManager does not retry it and nothing is
                    // re-queued.
                    JsonPayload message = new JsonPayload(EventType.REPORT_SYNC_COMPLETE);
                    message.putBoolean("result", false);
                    message.putString("info", getApplicationContext().getString(R.string.no_net));
                    EventBus.getDefault().post(message);
                }
            } else {
                if (NetworkUtils.isNetworkConnected(getApplicationContext())) {
                    LogUtils.d("上传睡眠报告");
                    initUploadSubscriber();
                    uploadReport(sleepRecord);
                } else {
                    LogUtils.d("网络未连接");
                    JsonPayload message = new JsonPayload(EventType.REPORT_SYNC_COMPLETE);
                    message.putBoolean("result", false);
                    message.putString("info", getApplicationContext().getString(R.string.no_net));
                    EventBus.getDefault().post(message);
                }
            }
        } else {
            // No pending record remains, which is where the chain started by enqueueWork(-1L)
            // ends.
            LogUtils.d("报告已全部上传完成");
            JsonPayload message = new JsonPayload(EventType.REPORT_UPLOAD_COMPLETE);
            EventBus.getDefault().post(message);
        }
        // Success is returned on every path, including before the replies of the asynchronous
        // update or care-info calls arrive.
        return Result.success();
    }

    /**
     * Requires initUpdateSubscriber first. The request runs on the io scheduler and its reply is
     * handled on the main thread, so doWork usually returns before the reply is processed.
     */
    public void updateReport(SleepRecord record) {
        updateObservable = buildUploadObservable(record);
        if (null != updateObservable) {
            updateObservable
                    .subscribeOn(Schedulers.io()) //在IO线程执行
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(updateSubscriber);
        }
    }

    private static final int FOREGROUND_NOTIFICATION_ID = 20190912;

    public static final String REPORT_CHANNEL_ID = "com.brararen.idream.report";
    public static final String REPORT_CHANNEL_NAME = "Report";

    @NonNull
    @Override
    public ListenableFuture<ForegroundInfo> getForegroundInfoAsync() {
        // Completed before it is returned, so WorkManager gets the notification at once.
        SettableFuture<ForegroundInfo> future = SettableFuture.create();
        future.set(getForegroundInfo());
        return future;
    }

    @NonNull
    // no @Override: work-runtime 2.7.1's Worker declares no getForegroundInfo()
    public ForegroundInfo getForegroundInfo() {
        Context context = getApplicationContext();
        // Channels exist only from API 26; creating an existing id again leaves its light, badge
        // and sound settings as first created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel mChannel = new NotificationChannel(REPORT_CHANNEL_ID, REPORT_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.setShowBadge(true);
            mChannel.setSound(null, null);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(mChannel);
        }
        Intent intentPush = new Intent(context, MainActivity.class);
        // FLAG_IMMUTABLE gives the explicit mutability newer Android releases require; tapping
        // opens MainActivity.
        PendingIntent pi = PendingIntent.getActivity(context, 0, intentPush, PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, REPORT_CHANNEL_ID)
                .setSmallIcon(R.mipmap.icon_push)
                .setTicker("正在同步报告")//设置状态栏显示的信息
                .setContentTitle("蜗牛睡眠")//设置通知栏显示内容
                .setContentText("正在同步报告")//设置通知栏显示内容
                .setContentIntent(pi);
        // The fixed id makes repeated runs update one notification instead of stacking new ones.
        return new ForegroundInfo(FOREGROUND_NOTIFICATION_ID, builder.build());
    }


    /**
     * Requires initUploadSubscriber first. Trampoline schedulers do not hop threads, so
     * subscribing and result delivery stay on the calling thread, which inside doWork is the
     * worker's own thread.
     */
    public void uploadReport(SleepRecord record) {
        currentRecord = record;
        uploadObservable = buildUploadObservable(record);
        if (null != uploadObservable) {
            uploadObservable.subscribeOn(Schedulers.trampoline())
                    .observeOn(Schedulers.trampoline())
                    .subscribe(uploadSubscriber);
        }
    }



    @Override
    public void onStopped() {
        // Only logs before the base handling; requests already subscribed are not disposed here.
        LogUtils.i("stop");
        super.onStopped();
    }
}
