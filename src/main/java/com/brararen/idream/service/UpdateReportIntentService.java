/*
 * Uploads a new sleep report or updates one already sent, one record per intent on the
 * IntentService worker thread. The record is found by Id from the PARAM extra, or, for -1, as the
 * first record not yet uploaded whose dataType is not 100. Records whose UserIsUpload is 1 go
 * through postSleepData and the update observer; the rest go through SleepReportUploader and the
 * upload observer. After an "OK" upload the service queues itself with -1, which chains through
 * the remaining records until none is left. Lack of network and the end of the chain are posted on
 * EventBus as JsonPayload events, and both observers move the LAST_UP_LOAD preference only when
 * the server's previous timestamp matches the stored one.
 */
package com.brararen.idream.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;
import com.brararen.idream.data.db.model.SleepAdvice;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.network.HttpApiService;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.convert.SleepReportUploader;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.LogUtils;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.DaoException;
import org.json.JSONObject;

/**
 * 上传或更新睡眠报告
 */
public class UpdateReportIntentService extends IntentService {
    /**
     * Handed to each ApiObserver; the only event emitted here is CREATE, from onCreate.
     */
    public io.reactivex.subjects.PublishSubject<LifecycleEvent> stateSubject = io.reactivex.subjects.PublishSubject.create();

    /**
     * Holds the upload request Observable; updateDisposable holds the update one.
     */
    Observable uploadDisposable;
    private ApiObserver uploadObserver;
    Observable updateDisposable;
    private ApiObserver updateObserver;
    /**
     * The record being handled, overwritten by each intent; both observers read this field when a
     * reply arrives. currentRecord is the record passed to uploadReport and supplies the advice's
     * report id.
     */
    SleepRecord sleepRecord;
    SleepRecord currentRecord;

    public UpdateReportIntentService() {
        super("UpdateReportIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        stateSubject.onNext(LifecycleEvent.CREATE);
    }

    /**
     * 启动服务处理指定id的睡眠报告，传-1时处理下一条未上传的报告
     */
    public static void enqueueReport(Context context, long beginTime) {
        // -1 asks for the next report not yet uploaded; any other value is looked up as a record
        // Id.
        Intent intent = new Intent(context, UpdateReportIntentService.class);
        intent.putExtra("com.brararen.idream.service.extra.PARAM", beginTime);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // A missing extra defaults to -1, the same as asking for the next report.
            long beginTime = intent.getLongExtra("com.brararen.idream.service.extra.PARAM", -1);

            if (beginTime != -1) {
                try {
                    // unique() throws DaoException if several rows match, and the fallback then
                    // picks the next record not yet uploaded. An Id with no row gives null and
                    // leads to the all-uploaded event below.
                    sleepRecord = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.Id.eq(beginTime)).build().unique();
                } catch (DaoException e) {
                    e.printStackTrace();
                    sleepRecord = findUploadedRecord();
                }
            } else {
                sleepRecord = findUploadedRecord();
            }
            if (sleepRecord != null) {
                // Records with dataType 100 end handling here with no event posted.
                if (sleepRecord.getDataType() == 100) {
                    return;
                }
                // A null UserIsUpload counts as not uploaded, so such a record is uploaded rather
                // than updated.
                if (sleepRecord.getUserIsUpload() != null && sleepRecord.getUserIsUpload() == 1) {
                    if (NetworkUtils.isNetworkConnected(this)) {
                        LogUtils.debug("更新睡眠报告");
                        createUpdateObserver();
                        updateReport(sleepRecord);
                    } else {
                        LogUtils.debug("网络未连接");
                        // Without a network the listener gets REPORT_SYNC_COMPLETE with result
                        // false and the no_net text, and nothing is retried.
                        JsonPayload payload = new JsonPayload(EventType.REPORT_SYNC_COMPLETE);
                        payload.putBoolean("result", false);
                        payload.putString("info", getString(R.string.no_net));
                        EventBus.getDefault().post(payload);
                    }
                } else {
                    if (NetworkUtils.isNetworkConnected(this)) {
                        LogUtils.debug("上传睡眠报告");
                        createUploadObserver();
                        uploadReport(sleepRecord);
                    } else {
                        LogUtils.debug("网络未连接");
                        JsonPayload payload = new JsonPayload(EventType.REPORT_SYNC_COMPLETE);
                        payload.putBoolean("result", false);
                        payload.putString("info", getString(R.string.no_net));
                        EventBus.getDefault().post(payload);
                    }
                }
            } else {
                LogUtils.debug("报告已全部上传完成");
                // Posted when no record is left, which also ends the -1 chain started by
                // successful uploads.
                JsonPayload payload = new JsonPayload(EventType.REPORT_UPLOAD_COMPLETE);
                EventBus.getDefault().post(payload);
            }
        }
    }


    public void uploadReport(SleepRecord sleepRecord) {
        currentRecord = sleepRecord;
        uploadDisposable = SleepReportUploader.uploadSleepRecord(sleepRecord);
        // A null request does nothing and posts no event. The trampoline schedulers keep
        // subscription and delivery on the worker thread that called this method.
        if (uploadDisposable != null)
            uploadDisposable
                    .subscribeOn(io.reactivex.schedulers.Schedulers.trampoline())
                    .observeOn(io.reactivex.schedulers.Schedulers.trampoline())
                    .subscribe(uploadObserver);

    }

    private void createUploadObserver() {
        uploadObserver = new ApiObserver(stateSubject) {

            @Override
            protected void onSuccess(String result) throws Exception {
                LogUtils.debug("服务器返回：" + result);
                try {
                    // Only a message of "OK" counts. The record is then saved as uploaded before
                    // the rest of the reply is read.
                    JSONObject object = new JSONObject(result);
                    String message = object.optString("message");
                    if ("OK".equals(message)) {
                        sleepRecord.setUserIsUpload(1);
                        SleepDaoFactory.sleepDao.update(sleepRecord);
                        // Timestamps and advice sit under "result". If it is missing, times is
                        // null and the exception is caught below, so the next report is not queued
                        // even though the record is already saved as uploaded.
                        JSONObject times = object.optJSONObject("result");
                        long lastUpDate = times.optLong("lastUpload");
                        long preUpdate = times.optLong("preUpdate");
                        long lastUpDateInLocal = PrefsUtils.getLong(UpdateReportIntentService.this, "LAST_UP_LOAD", 0L);
                        // Stored 1000 with preUpdate 1000 and lastUpload 2000 becomes 2000, while
                        // a stored 900 stays 900.
                        if (preUpdate == lastUpDateInLocal) {
                            PrefsUtils.saveLong(UpdateReportIntentService.this, "LAST_UP_LOAD", lastUpDate);
                        }
                        LogUtils.debug("上传睡眠报告成功");
                        JSONObject adviceObject = times.optJSONObject("advice");
                        if (adviceObject != null) {
                            SleepAdvice sleepAdvice = new SleepAdvice();
                            // Advice is linked to the Id of currentRecord, the record passed to
                            // uploadReport.
                            sleepAdvice.setReportID(currentRecord.getId());
                            sleepAdvice.setTitle(adviceObject.optString("title"));
                            sleepAdvice.setTitleEnglish(adviceObject.optString("titleEnglish"));
                            sleepAdvice.setTitleZHHant(adviceObject.optString("titleZHHant"));
                            sleepAdvice.setContent(adviceObject.optString("content"));
                            sleepAdvice.setContentEnglish(adviceObject.optString("contentEnglish"));
                            sleepAdvice.setContentZHHant(adviceObject.optString("contentZHHant"));
                            SleepDaoFactory.sleepAdviceDao.insert(sleepAdvice);
                        }
                        // Chains the next report: a -1 intent picks the next record not yet
                        // uploaded.
                        enqueueReport(UpdateReportIntentService.this, -1);
                    } else {
                        LogUtils.debug("报告上传失败message：" + message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable err, boolean errorState) throws Exception {
                LogUtils.error("上传睡眠报告服务器出错" + err.getMessage());
            }


            @Override
            protected Observable createRequest() {
                // Both observers build this request from the sleepRecord field with
                // SleepReportUploader.
                return SleepReportUploader.uploadSleepRecord(sleepRecord);
            }

            @Override
            protected void onDone() {

            }
        };
    }

    private void createUpdateObserver() {
        updateObserver = new ApiObserver(stateSubject) {

            @Override
            protected void onSuccess(String result) throws Exception {
                LogUtils.debug("报告上传成功：" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    String message = object.optString("message");
                    if ("OK".equals(message)) {
                        LogUtils.debug("睡眠报告更新成功");
                        // Here preUpdate and lastUpdate come from the top level of the reply, not
                        // from "result", and the stored value moves under the same matching rule
                        // as after an upload. An update neither changes the record nor queues
                        // another report.
                        long preUpdateInServe = object.optLong("preUpdate");
                        long lastUpDate = object.optLong("lastUpdate");
                        long preUpdateInLocal = PrefsUtils.getLong(SnailSleepApplication.getApplicationInstance(), "LAST_UP_LOAD", 0L);
                        LogUtils.debug("preUpdateInLocal:" + preUpdateInLocal);
                        if (preUpdateInServe == preUpdateInLocal) {
                            PrefsUtils.saveLong(SnailSleepApplication.getApplicationInstance(), "LAST_UP_LOAD", lastUpDate);
                        }
                    } else {
                        LogUtils.debug("睡眠报告更新失败message：" + message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable err, boolean errorState) throws Exception {
                LogUtils.error("更新睡眠报告服务器出错" + err.getMessage());
            }


            @Override
            protected Observable createRequest() {
                return SleepReportUploader.uploadSleepRecord(sleepRecord);
            }

            @Override
            protected void onDone() {

            }
        };
    }


    public static Observable postSleepData(SleepRecord sleepRecord) {
        HashMap<String, String> requestParams;
        HashMap<String, Object> postParam = new HashMap<>();
        postParam.clear();
        // The record's begin time, a yyyy-MM-dd HH:mm:ss string, is sent as epoch milliseconds
        // under "date".
        Date date = DateUtils3.parseDateWithPattern("yyyy-MM-dd HH:mm:ss", sleepRecord.getBeginTime());
        long beginTime = date.getTime();
        postParam.put("user", sleepRecord.getLoginID());
        postParam.put("date", beginTime);
        // Null status, count and marks fields are sent as 0 or an empty string.
        postParam.put("dreamLand", sleepRecord.getDreamStatus() == null ? 0 : sleepRecord.getDreamStatus());
        postParam.put("selfEvaluation", sleepRecord.getSleepStatus() == null ? 0 : sleepRecord.getSleepStatus());
        postParam.put("dream", sleepRecord.getDreamCount() != null ? sleepRecord.getDreamCount() : 0);
        postParam.put("description", sleepRecord.getSleepMarks() == null ? "" : sleepRecord.getSleepMarks());
        HttpApiService apiService = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlReport, HttpClient.getOKhttpClientForReport(), StringConverterFactory.create());
        try {
            // Parameters are signed before sending; an encoding failure returns null, and
            // updateReport then sends nothing.
            requestParams = HttpRequestParamsSign.getRequestParamsSign(postParam);
            return apiService.upDateSleepData(requestParams);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void updateReport(SleepRecord sleepRecord) {
        updateDisposable = postSleepData(sleepRecord);
        if (updateDisposable != null)
            updateDisposable
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(updateObserver);

    }


    private SleepRecord findUploadedRecord() {
        // Returns the first record whose UserIsUpload is not 1 and whose dataType is not 100.
        // Under SQL comparison a NULL UserIsUpload does not satisfy notEq(1), so such rows are not
        // returned, while a null dataType passes the equals check.
        List<SleepRecord> sleepRecords = SleepDaoFactory.sleepDao.queryBuilder()
                .where(SleepRecordDao.Properties.UserIsUpload.notEq(1)).build().list();
        if (sleepRecords != null && sleepRecords.size() > 0) {
            for (SleepRecord record : sleepRecords) {
                if (!Integer.valueOf(100).equals(record.getDataType())) {
                    return record;
                }
            }
        }
        return null;
    }

}
