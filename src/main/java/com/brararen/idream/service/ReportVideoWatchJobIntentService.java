/*
 * Reports to the report server that a video, identified by a unique id, was watched by the
 * logged-in user, from a background job. startWork enqueues an Intent carrying the id, and
 * onHandleWork first builds videoWatchObserver with initObserver and then calls sendReport.
 * sendReport subscribes that observer to a freshly built, signed request. onDestroy pushes DESTROY
 * into lifecycleSubject, which the observer and the transformer share. No request is sent unless
 * both the user id and the video id are non-empty.
 */
package com.brararen.idream.service;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;

import org.json.JSONObject;

public class ReportVideoWatchJobIntentService extends JobIntentService {

    /**
     * Must stay the same for all work enqueued for this class; it differs from the ids of the
     * other services here.
     */
    static final int JOB_ID = 10125;
    public final static String EXTRA_UNIQUE = "UNIQUE";

    /**
     * onDestroy emits DESTROY here, and the transformer composed in sendReport receives it.
     */
    private PublishSubject<LifecycleEvent> lifecycleSubject = PublishSubject.create();
    private ApiResultObserver videoWatchObserver;

    /**
     * Returns null when either the stored user id or unique is null or empty, or when building
     * throws. The map keys here are "unique" and "userId", unlike the "user" key used by the other
     * services.
     */
    private Observable buildVideoWatchObservable(final String unique) {
        Observable<String> videoWatchOVS = null;
        try {
            String userId = PreferenceUtils.getString("LOGIN_USER", "");
            if (StringUtils.isNullOrEmpty(userId) || StringUtils.isNullOrEmpty(unique)) {
                return null;
            }
            HashMap<String, Object> postParams = new HashMap<>();
            postParams.put("unique", unique);
            postParams.put("userId", userId);
            // The request goes to videoWatch on the report base URL and client; the returned
            // Observable sends nothing until subscribed.
            videoWatchOVS = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlReport, HttpClient.getOKhttpClientForReport(), StringConverterFactory.create())
                    .videoWatch(HttpRequestParamsSign.getRequestParamsSign(postParams));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return videoWatchOVS;
    }

    /**
     * The captured id lets createObservable rebuild the same request, returning null under the
     * same conditions as buildVideoWatchObservable.
     */
    private void initObserver(final String unique) {
        videoWatchObserver = new ApiResultObserver(lifecycleSubject) {
            @Override
            protected void onRequestStart() {

            }

            @Override
            protected void onRequestError(Throwable e, boolean isHttpLegal) throws Exception {
                LogUtils.i("上报失败" + e.getMessage());
            }

            @Override
            protected void onRequestSuccess(@NonNull String json) throws Exception {
                LogUtils.i("获取的json=" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // A missing status reads as 0 and is logged as a failure, as is any value
                    // other than 200; unparsable bodies fall into the catch below.
                    int status = jsonObject.optInt("status");
                    if (status == 200) {
                        LogUtils.i("上报成功");
                    } else {
                        LogUtils.i("上报失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.i("上报失败" + e.getMessage());
                }
            }

            @Override
            protected Observable createObservable() {
                Observable videoWatchObservable = buildVideoWatchObservable(unique);
                return videoWatchObservable;
            }
        };
    }

    /**
     * 启动初始化服务
     */
    public static void startWork(Context context, String unique) {
        // Exceptions from enqueueWork are caught and logged, so a failure to queue is invisible to
        // the caller.
        LogUtils.i("启动初始化服务");
        Intent intent = new Intent();
        intent.putExtra(EXTRA_UNIQUE, unique);
        try {
            // 此方法可以开启一个后台服务
            JobIntentService.enqueueWork(context, ReportVideoWatchJobIntentService.class, JOB_ID, intent);
        } catch (Exception e) {
            LogUtils.i("错误=" + e.getMessage());
        }
    }

    /**
     * Builds its own Observable instead of using createObservable; either side being null, such as
     * an empty id or an observer not yet built, results only in a failure log.
     */
    private void sendReport(final String unique) {
        Observable videoWatchObservable = buildVideoWatchObservable(unique);
        if (videoWatchObservable != null && videoWatchObserver != null) {
            // Results are delivered on the emitting thread, and the transformer is linked to
            // DESTROY through lifecycleSubject.
            videoWatchObservable.observeOn(Schedulers.trampoline())
                    .compose(RetrofitUtil.getCustomTransformerNoRetry(LifecycleEvent.DESTROY, lifecycleSubject))
                    .subscribe(videoWatchObserver);
        } else {
            LogUtils.i("上报失败");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.i(this.getClass().getSimpleName() + " is onCreate");
    }

    @Override
    public void onDestroy() {
        // DESTROY is emitted before super.onDestroy.
        lifecycleSubject.onNext(LifecycleEvent.DESTROY);
        super.onDestroy();
        LogUtils.i(this.getClass().getSimpleName() + " is onDestroy");
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        if (intent != null) {
            LogUtils.i("启动初始化服务成功");
            String unique = intent.getStringExtra(EXTRA_UNIQUE);
            // initObserver must come before sendReport, which skips the request while the observer
            // field is null.
            initObserver(unique);
            sendReport(unique);
        }
    }

}
