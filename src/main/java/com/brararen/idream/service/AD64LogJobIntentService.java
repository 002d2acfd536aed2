/*
 * Sends one ad log JSON string per queued job to the ad log endpoint through the ad64Log call.
 * enqueueLog wraps the string in an Intent and queues it. onHandleWork reads it back, builds a
 * result observer, then builds the request and subscribes that observer to it. The observer must
 * be created first, because sendLog drops the request when mSubscriber is null. A response counts
 * as success only when its "message" field equals "success"; every outcome is only logged.
 */
package com.brararen.idream.service;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.MyServiceImpl;

import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class AD64LogJobIntentService extends MyServiceImpl {
    /**
     * Job id passed to enqueueWork for this service; ADLogJobIntentService uses 10122.
     */
    static final int JOB_ID = 10126;
    public static final String EXTRA_LOG_JSON = "LOG_JSON";
    /**
     * Lifecycle event stream shared by the observer and the request transformer, which receives it
     * together with LifecycleEvent.DESTROY.
     */
    private PublishSubject<LifecycleEvent> mLifecycleSubject = PublishSubject.create();
    /**
     * Replaced on each handled job by initSubscriber and bound to that job's log string.
     */
    private ApiResultObserver mSubscriber;

    /**
     * Any exception from enqueueWork is logged and swallowed, so callers never learn that queueing
     * failed.
     */
    public static void enqueueLog(Context context, String params) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_LOG_JSON, params);
        try {
            JobIntentService.enqueueWork(context, AD64LogJobIntentService.class, JOB_ID, intent);
        } catch (Exception ex) {
            LogUtils.i("错误=" + ex.getMessage());
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.d(getClass().getSimpleName() + " is onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d(getClass().getSimpleName() + " is onDestroy");
    }

    /**
     * params is also Intent.
     */
    @Override
    protected void onHandleWork(@NonNull Intent params) {
        // A missing extra yields a null string, which still reaches sendLog and its blank check.
        if (params != null) {
            LogUtils.i("启动初始化服务成功");
            String adLog = params.getStringExtra(EXTRA_LOG_JSON);
            LogUtils.i("adLog=" + adLog);
            initSubscriber(adLog);
            sendLog(adLog);
        }

    }

    /**
     * createObservable returns a fresh request built from the captured log string, the same one
     * sendLog builds.
     */
    private void initSubscriber(final String adLog) {
        mSubscriber = new ApiResultObserver(mLifecycleSubject) {
            @Override
            protected Observable createObservable() {
                return buildLogRequest(adLog);
            }

            @Override
            protected void onStart() {
            }

            @Override
            protected void onError(Throwable e, boolean isNetError) throws Exception {
                LogUtils.i("上报失败"+e.getMessage());
            }

            @Override
            protected void onResponse(String response) throws Exception {
                LogUtils.i("上报="+response);
                try {
                    JSONObject object = new JSONObject(response);
                    String msg = object.optString("message");
                    // Any other value counts as failure, including a missing field, for which
                    // optString returns an empty string.
                    if ("success".equals(msg)) {
                        LogUtils.i("上报成功");
                    } else {
                        LogUtils.i("上报失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.i("上报失败"+e.getMessage());
                }
            }
        };
    }

    /**
     * Sends the log through the Retrofit service built for the ad log base URL, the ad log OkHttp
     * client and a string converter, with a UTF-8 JSON body. Any exception is printed and null is
     * returned.
     */
    private Observable buildLogRequest(String adLog) {
        try {
            return RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlADLog, HttpClient.getOKhttpClientForADLog(), StringConverterFactory.create())
                    .ad64Log(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), adLog));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Blank logs and a null request or observer are each logged as upload failures, and nothing is
     * sent.
     */
    private void sendLog(String adLog) {
        if (!StringUtils.isBlank(adLog)) {
            Observable observable = buildLogRequest(adLog);
            if (observable != null && mSubscriber != null) {
                // observeOn trampoline queues delivery on the thread that emits. The no-retry
                // transformer then gets DESTROY and the lifecycle subject before the observer
                // subscribes.
                observable.observeOn(Schedulers.trampoline())
                        .compose(RetrofitUtil.getCustomTransformerNoRetry(LifecycleEvent.DESTROY, mLifecycleSubject))
                        .subscribe(mSubscriber);
            } else {
                LogUtils.i("上传失败");
            }

        } else {
            LogUtils.i("上传失败");
        }
    }
}
