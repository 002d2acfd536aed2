/*
 * Gathers the logged-in user's last 30 days of operation records, and for a full log upload also
 * the log folders, into a zip file. It then uploads the zip with the Qiniu UploadManager and
 * finally reports the uploaded key to a close-log endpoint. There are two entry points.
 * uploadOperationRecord fetches an upload token and hands it to operationRecordObserver, which
 * reports back through the view's afterOperationRecord. uploadLogs feeds the same token request to
 * logUploadSubscriber, which reports through a LOG_UPLOAD_STATE BluetoothEvent on EventBus. Both
 * upload handlers call closeLog, which stores the key in the shared prefix field before
 * logObserver sends it. The three observers are built once in the constructor and disposed by
 * release.
 */
package com.brararen.idream.ui.phone_setting.helper;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.ChallengeOperationRecordDao;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.ChallengeOperationRecord;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.snailsleep_sdk.file.FileUtils;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.BaseRequestObserver;
import com.brararen.idream.ui.challenge.WeakReferenceHolder;
import com.brararen.idream.ui.pillow.BindResultSubscriber;
import com.brararen.idream.utils.BluetoothManage.BluetoothEvent;
import com.brararen.idream.utils.BluetoothManage.BluetoothEventType;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.ZipCompressor;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LogUploadPresenter extends WeakReferenceHolder<OperationRecordView> {

    /**
     * Application context, not the view's, so database, preference and files-dir access do not
     * depend on the view staying alive.
     */
    private Context context = null;
    private BaseRequestObserver operationRecordObserver = null;
    private BaseRequestObserver logObserver = null;
    private BindResultSubscriber logUploadSubscriber = null;
    /**
     * Key of the last uploaded zip, written by closeLog and read by buildCloseLogRequest; empty
     * until the first successful upload.
     */
    private String prefix = "";

    public LogUploadPresenter(OperationRecordView view) {
        super(view);
        // Observers must exist before any upload call, because the upload methods fall back to
        // their failure branch when the observer is null.
        context = SnailSleepApplication.getApplicationInstance().getApplicationContext();
        setupObservers(view);
    }


    /**
     * Builds the three callback objects; each captures view, so callbacks check it for null before
     * notifying it.
     */
    private void setupObservers(final OperationRecordView view) {
        operationRecordObserver = new BaseRequestObserver(view) {

            @Override
            protected void onSuccess(String json) throws Exception {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String message = jsonObject.getString("message");
                    switch (message) {
                        case "OK":
                            JSONObject jsonOb = jsonObject.getJSONObject("result");
                            String token = jsonOb.getString("uploadToken");
                            //上传文件
                            String[] filePaths;
                            List<String> paths = new ArrayList<>();
                            // The empty default means no login; the token request has already
                            // returned null in that case, so this branch normally sees a real user
                            // key.
                            String loginUser = PrefsUtils.getString(context, "LOGIN_USER", "");
                            List<IDreamUser> iDreamUsers = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(loginUser)).list();
                            String id = "ID:";
                            // Only the first matching user is used; for login type "OTHERS" or no
                            // match the header stays just "ID:".
                            if (iDreamUsers != null && iDreamUsers.size() > 0) {
                                IDreamUser user = iDreamUsers.get(0);
                                if (user != null && !user.getLoginType().equals("OTHERS")) {
                                    id = "ID:" + user.getUId();
                                }
                            }
                            StringBuilder localDate = new StringBuilder();
                            localDate.append(id + "\n");
                            // Keeps records whose OperationDate is on or after today minus 30
                            // days, newest Id first, so the text file lists recent actions at the
                            // top.
                            String date = DateUtils3.minusDays(DateUtils3.today(), 30);
                            List<ChallengeOperationRecord> recordList = SleepDaoFactory.challengeOperationRecordDao.queryBuilder().where(ChallengeOperationRecordDao.Properties.OperationDate.ge(date)).orderDesc(ChallengeOperationRecordDao.Properties.Id).list();
                            if (recordList != null && recordList.size() != 0) {
                                ListIterator<ChallengeOperationRecord> it = recordList.listIterator();
                                while (it.hasNext()) {
                                    ChallengeOperationRecord record = it.next();
                                    // Line format depends on which sign fields are set. For
                                    // example, time "08:00", operation "sign", result "ok" and
                                    // empty net time gives "08:00 sign ok". With an empty result
                                    // it is just "08:00 sign". With all fields set it is time,
                                    // operation, net time, result, then the failure-reason label
                                    // and reason.
                                    String l = record.getOperationLocalTime() + " " +
                                            (TextUtils.isEmpty(record.getSignResult()) ?
                                                    record.getOperation() :
                                                    (TextUtils.isEmpty(record.getSignNetTime()) ? record.getOperation() + " " + record.getSignResult() :
                                                            (record.getOperation() + " " + record.getSignNetTime() + " " + record.getSignResult() + " 失败原因:" + record.getSignFailReason()))) + "\n";
                                    localDate.append(l);
                                }
                                // Overwrites the record file rather than appending, so it holds
                                // only the current 30-day snapshot; nothing is written when there
                                // are no records.
                                FileUtils.writeBytes(localDate.toString().getBytes(), Environment.getExternalStorageDirectory().getAbsolutePath() + "/SnailSleep/operationRecord", false);
                            }
                            // The path is added even when nothing was written above, so whatever
                            // file already sits at that path goes into the zip.
                            paths.add(Environment.getExternalStorageDirectory().getAbsolutePath() + "/SnailSleep/operationRecord");
                            filePaths = paths.toArray(new String[paths.size()]);
                            //生成压缩文件
                            String dirFilePath;
                            // The zip goes to external storage root when mounted, otherwise to the
                            // app's private files dir; the millisecond timestamp keeps repeated
                            // uploads from overwriting each other.
                            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                                dirFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
                            } else {
                                dirFilePath = SnailSleepApplication.getApplicationInstance().getFilesDir().getAbsolutePath() + "/";
                            }
                            final String zipFilePath = dirFilePath + System.currentTimeMillis() + ".zip";
                            ZipCompressor compressor = new ZipCompressor(filePaths, zipFilePath);
                            compressor.compress();
                            File logZip = new File(zipFilePath);
                            //配置
                            UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                    LogUtils.warnTagged("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                                    if (logZip.exists()) {
                                        logZip.delete();
                                    }
                                    if (info != null && info.isOK()) {
                                        closeLog(key);
                                    } else if (view != null) {
                                        view.afterOperationRecord();
                                    }
                                }
                            };
                            UpProgressHandler upProgressHandler = new UpProgressHandler() {
                                @Override
                                public void progress(String key, double percent) {
                                    LogUtils.error("上传进度：" + percent);
                                }
                            };
                            // Files above 512 KB are sent in 256 KB chunks. No recorder is set, so
                            // an interrupted chunked upload is not resumed. The URL converter
                            // routes uploads to the configured host.
                            Configuration config = new Configuration.Builder()
                                    .chunkSize(256 * 1024)         // 分片上传时的分片大小
                                    .putThreshhold(512 * 1024)     // 启用分片上传阀值
                                    .connectTimeout(10)            // 链接超时
                                    .responseTimeout(60)           // 服务器响应超时
                                    .recorder(null)                // recorder分片上传时，已上传片记录器
                                    .zone(FixedZone.zone0)     // 设置区域
                                    .urlConverter(HttpUrlConfig.QINIU_URL_CONVERTER) // the upload host through the idream.host setting
                                    .build();
                            // Only the progress handler is supplied; the other upload options are
                            // left null or off.
                            UploadOptions options = new UploadOptions(null, null, false, upProgressHandler, null);
                            UploadManager uploadManager = new UploadManager(config);
                            // The key is the current millis plus "_Android.zip", for example
                            // "1234_Android.zip"; complete() receives it back and passes it to
                            // closeLog.
                            uploadManager.put(logZip, System.currentTimeMillis() + "_Android.zip", token, upCompletionHandler, options);
                            break;
                        default:
                            if (view != null) {
                                view.afterOperationRecord();
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (view != null) {
                        view.afterOperationRecord();
                    }
                    LogUtils.error("Json格式解析失败：" + e.toString());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                if (view != null) {
                    view.afterOperationRecord();
                }
            }

            @Override
            protected Observable<String> createRequestObservable() {
                return buildUploadInfoRequest();
            }

            @Override
            protected void onRequestFinished() {
            }
        };

        // Handles the close-log response. The view is notified after parsing whatever the message
        // is, so it follows every close-log reply in both flows.
        logObserver = new BaseRequestObserver(view) {
            @Override
            protected void onSuccess(String json) throws Exception {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String message = jsonObject.getString("message");
                    switch (message) {
                        case "OK":
                            LogUtils.error("日志文件上传成功");
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (view != null) {
                    view.afterOperationRecord();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                if (view != null) {
                    view.afterOperationRecord();
                }
            }

            @Override
            protected Observable<String> createRequestObservable() {
                // Reads the prefix field, so closeLog must set it before this request is built.
                return buildCloseLogRequest();
            }

            @Override
            protected void onRequestFinished() {
            }
        };

        logUploadSubscriber = new BindResultSubscriber(view) {
            @Override
            protected void onResult(String json) throws Exception {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String msg = jsonObject.getString("message");
                    switch (msg) {
                        case "OK":
                            JSONObject jsonOb = jsonObject.getJSONObject("result");
                            int swAppLog = jsonOb.getInt("appLogSwitch");
                            int swPillowLog = jsonOb.getInt("pillowLogSwitch");
                            long appLogTime = jsonOb.getLong("appLogTime");
                            long pillowLogTime = jsonOb.getLong("pillowLogTime");
                            String token = jsonOb.getString("uploadToken");
                            //上传文件
                            //生成压缩文件
                            List<String> listr = FileUtils.listFiles(Environment.getExternalStorageDirectory().getAbsolutePath() + "/SnailSleep/userlog");
                            ArrayList<String> listFile = FileUtils.listFiles(Environment.getExternalStorageDirectory().getAbsolutePath() + "/SnailSleep/datalog");
                            final String zipFilePath1 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SnailSleep/s2log.txt";

                            // Uses "default" as the fallback user key here, which
                            // buildUploadInfoRequest also treats as not logged in.
                            String loginUser = PrefsUtils.getString(context, "LOGIN_USER", "default");
                            List<IDreamUser> iDreamUsers = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(loginUser)).list();
                            String id = "ID:";
                            if (iDreamUsers != null && iDreamUsers.size() > 0) {
                                IDreamUser user = iDreamUsers.get(0);
                                if (user != null && !user.getLoginType().equals("OTHERS")) {
                                    id = "ID:" + user.getUId();
                                }
                            }
                            StringBuilder localDate = new StringBuilder();
                            localDate.append(id + "\n");
                            String date = DateUtils3.minusDays(DateUtils3.today(), 30);
                            List<ChallengeOperationRecord> recordList = SleepDaoFactory.challengeOperationRecordDao.queryBuilder().where(ChallengeOperationRecordDao.Properties.OperationDate.ge(date)).orderDesc(ChallengeOperationRecordDao.Properties.Id).list();
                            if (recordList != null && recordList.size() != 0) {
                                ListIterator<ChallengeOperationRecord> it = recordList.listIterator();
                                while (it.hasNext()) {
                                    ChallengeOperationRecord record = it.next();
                                    String l = record.getOperationLocalTime() + " " +
                                            (TextUtils.isEmpty(record.getSignResult()) ?
                                                    record.getOperation() :
                                                    (TextUtils.isEmpty(record.getSignNetTime()) ? record.getOperation() + " " + record.getSignResult() :
                                                            (record.getOperation() + " " + record.getSignNetTime() + " " + record.getSignResult() + " 失败原因:" + record.getSignFailReason()))) + "\n";
                                    localDate.append(l);
                                }
                                FileUtils.writeBytes(localDate.toString().getBytes(), Environment.getExternalStorageDirectory().getAbsolutePath() + "/SnailSleep/operationRecord", false);
                            }
                            // The zip holds every file in the userlog and datalog folders, the
                            // rewritten operation record file and s2log.txt, in that order.
                            listr.addAll(listFile);
                            listr.add(Environment.getExternalStorageDirectory().getAbsolutePath() + "/SnailSleep/operationRecord");
                            listr.add(zipFilePath1);
                            String[] filePaths = listr.toArray(new String[listr.size()]);
                            String dirFilePath;
                            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                                dirFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
                            } else {
                                dirFilePath = context.getFilesDir().getAbsolutePath() + "/";
                            }
                            final String zipFilePath = dirFilePath + System.currentTimeMillis() + ".zip";
                            ZipCompressor compressor = new ZipCompressor(filePaths, zipFilePath);
                            compressor.compress();

                            final File logZip = new File(zipFilePath);
                            //配置
                            UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                    LogUtils.warnTagged("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                                    if (logZip.exists()) {
                                        logZip.delete();
                                    }
                                    BluetoothEvent event = new BluetoothEvent(BluetoothEventType.LOG_UPLOAD_STATE);
                                    boolean uploaded = info != null && info.isOK();
                                    event.putBoolean("state", uploaded);
                                    EventBus.getDefault().post(event);
                                    if (uploaded) {
                                        closeLog(key);
                                    }
                                }
                            };
                            UpProgressHandler upProgressHandler = new UpProgressHandler() {
                                @Override
                                public void progress(String key, double percent) {
                                    // Progress is logged only while the application's
                                    // isFirstLaunch flag is set.
                                    if (SnailSleepApplication.isFirstLaunch) {
                                        LogUtils.error("上传进度：" + percent);
                                    }
                                }
                            };
                            Configuration config = new Configuration.Builder()
                                    .chunkSize(256 * 1024)         // 分片上传时的分片大小
                                    .putThreshhold(512 * 1024)     // 启用分片上传阀值
                                    .connectTimeout(10)            // 链接超时
                                    .responseTimeout(60)           // 服务器响应超时
                                    .recorder(null)                // recorder分片上传时，已上传片记录器
                                    .zone(FixedZone.zone0)     // 设置区域
                                    .urlConverter(HttpUrlConfig.QINIU_URL_CONVERTER) // the upload host through the idream.host setting
                                    .build();
                            UploadOptions options = new UploadOptions(null, null, false, upProgressHandler, null);
                            UploadManager uploadManager = new UploadManager(config);
                            uploadManager.put(logZip, System.currentTimeMillis() + "_Android.zip", token, upCompletionHandler, options);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (SnailSleepApplication.isFirstLaunch) {
                        LogUtils.debug("Json格式解析失败：" + e.toString());
                    }
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                if (SnailSleepApplication.isFirstLaunch) {
                    LogUtils.debug("访问服务器失败");
                }
                BluetoothEvent event = new BluetoothEvent(BluetoothEventType.LOG_UPLOAD_STATE);
                event.putBoolean("state", false);
                EventBus.getDefault().post(event);
            }


            @Override
            protected Observable<String> retryRequest() {
                return buildUploadInfoRequest();
            }

            @Override
            protected void onFinish() {

            }
        };
    }

    /**
     * Builds the signed token request carrying only the user key. It returns null when there is no
     * login user or the key is "default", and also when signing throws
     * UnsupportedEncodingException. Callers treat null as an immediate failure.
     */
    private Observable<String> buildUploadInfoRequest() {
        Observable<String> observable = null;
        try {
            LogUtils.error("点击了退出登录，用户上传操作记录");
            String loginUser = PrefsUtils.getString(context, "LOGIN_USER", "");
            if (loginUser == null || TextUtils.isEmpty(loginUser) || "default".equals(loginUser)) {
                return null;
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("user", loginUser);
            observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory.create())
                    .getGetUploadInfo(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return observable;
    }

    /**
     * Runs the network call on an io thread. Trampoline delivery keeps onSuccess on that same
     * thread, so the database query, zipping and upload setup run off the caller's thread. The
     * transformer ties the request to the view's lifecycle subject with the DESTROY event.
     */
    public void uploadOperationRecord() {
        Observable<String> observable = buildUploadInfoRequest();
        if (observable != null && operationRecordObserver != null) {
            observable
                    .subscribeOn(Schedulers.io()).observeOn(Schedulers.trampoline())
                    .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, value.getLifeSubject()))
                    .subscribe(operationRecordObserver);
        } else {
            // No request could be built, so the view is released from waiting straight away.
            if (value != null) {
                value.afterOperationRecord();
            }
        }
    }

    /**
     * Same request as uploadOperationRecord but handled by logUploadSubscriber; results go out as
     * EventBus events instead of view callbacks.
     */
    public void uploadLogs() {
        Observable<String> observable = buildUploadInfoRequest();
        if (observable != null && logUploadSubscriber != null) {
            observable
                    .subscribeOn(Schedulers.io()).observeOn(Schedulers.trampoline())
                    .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, value.getLifeSubject()))
                    .subscribe(logUploadSubscriber);
        } else {
            if (SnailSleepApplication.isFirstLaunch) {
                LogUtils.debug("访问服务器失败");
            }
            // Posts the same failure event the subscriber sends, so listeners see one outcome
            // whether the request was never built or failed remotely.
            BluetoothEvent event = new BluetoothEvent(BluetoothEventType.LOG_UPLOAD_STATE);
            event.putBoolean("state", false);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void release() {
        super.release();
        if (operationRecordObserver != null) {
            operationRecordObserver.disposeRequest();
            operationRecordObserver = null;
        }
        if (logObserver != null) {
            logObserver.disposeRequest();
            logObserver = null;
        }
        if (logUploadSubscriber != null) {
            logUploadSubscriber.dispose();
            logUploadSubscriber = null;
        }
    }

    /**
     * Stores the uploaded key first, because buildCloseLogRequest reads it from the field rather
     * than taking a parameter.
     */
    public void closeLog(String prefix) {
        this.prefix = prefix;
        Observable observable = buildCloseLogRequest();
        if (observable != null && logObserver != null) {
            observable
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, value.getLifeSubject()))
                    .subscribe(logObserver);
        } else {
            // No request could be built, so the view is notified directly to close the
            // operation-record flow.
            if (value != null) {
                value.afterOperationRecord();
            }
        }
    }

    /**
     * Signed close-log request with the user key, model "APP" and the uploaded key as prefix. It
     * returns null under the same conditions as the token request.
     */
    private Observable buildCloseLogRequest() {
        Observable<String> observable = null;
        try {
            String loginUser = PrefsUtils.getString(context, "LOGIN_USER", "");
            if (loginUser == null || TextUtils.isEmpty(loginUser) || "default".equals(loginUser)) {
                return null;
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("user", loginUser);
            params.put("model", "APP");
            params.put("prefix", prefix);
            observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory.create())
                    .closeLog(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return observable;
    }
}
