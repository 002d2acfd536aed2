/*
 * Reports a completed points task for the logged-in user to the brand server from a background
 * job. startWork puts the task name into an Intent and enqueues it. onHandleWork reads the task
 * back, builds uploadObserver with initObserver, and then sendUpload subscribes it to a freshly
 * built, signed request. The observer and the request transformer share lifecycleSubject, which
 * onDestroy feeds a DESTROY event. No request is sent when no user is logged in.
 */
package com.brararen.idream.service;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.MyServiceImpl;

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

public class PointsUploadJobIntentService extends MyServiceImpl {

    /**
     * Must stay the same for all work enqueued for this class; it differs from the ids used by the
     * other services here.
     */
    static final int JOB_ID = 10120;
    /**
     * Intent extra key for the task name; the two task constants are the values defined for it,
     * but startWork passes any string through unchecked.
     */
    public final static String EXTRA_POINTS_TASK = "POINTS_TASK";
    public final static String TASK_WATCH_VIDEO = "watchVideo";
    public final static String TASK_SHARE_DREAM = "shareDream";

    /**
     * onDestroy emits DESTROY into this subject, and the transformer in sendUpload receives it.
     */
    private PublishSubject<LifecycleEvent> lifecycleSubject = PublishSubject.create();
    private ApiResultObserver uploadObserver;

    /**
     * Returns null when LOGIN_USER is empty or building throws; otherwise the signed user and task
     * map goes to pointsUpload on the brand base URL and client, and nothing is sent until the
     * Observable is subscribed.
     */
    private Observable buildUploadObservable(String task) {
        Observable<String> uploadOVS = null;
        try {
            String currentUser = PreferenceUtils.getString("LOGIN_USER", "");
            if (StringUtils.isEmpty(currentUser)) {
                return null;
            }
            HashMap<String, Object> postParams = new HashMap<>();
            postParams.put("user", currentUser);
            postParams.put("task", task);
            uploadOVS = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlBrand, HttpClient.getOKhttpClientForBrandChallenge(), StringConverterFactory.create())
                    .pointsUpload(HttpRequestParamsSign.getRequestParamsSign(postParams));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uploadOVS;
    }

    /**
     * Rebuilt on each work item, capturing the task so that createObservable can rebuild the same
     * request.
     */
    private void initObserver(String task){
        uploadObserver = new ApiResultObserver(lifecycleSubject) {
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
                    // A missing status reads as 0 and is logged as a failure; only exactly 200
                    // counts as success.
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
                Observable observable = buildUploadObservable(task);
                return observable;
            }
        };
    }

    /**
     * Requires initObserver to have run first; a null Observable, meaning no user or a build
     * error, or a null observer, only logs a failure.
     */
    private void sendUpload(String task){
        Observable observable = buildUploadObservable(task);
        if (observable != null && uploadObserver != null) {
            // Results are delivered on the emitting thread, and the transformer ties the request
            // to the DESTROY event from onDestroy.
            observable.observeOn(Schedulers.trampoline())
                    .compose(RetrofitUtil.getCustomTransformerNoRetry(LifecycleEvent.DESTROY, lifecycleSubject))
                    .subscribe(uploadObserver);
        } else {
            LogUtils.i("上报失败");
        }
    }

    /**
     * 启动初始化服务
     */
    public static void startWork(Context context, String pointsTask) {
        // Exceptions from enqueueWork are logged and swallowed, so callers cannot tell whether the
        // work was queued.
        LogUtils.d("启动初始化服务");
        Intent intent = new Intent();
        intent.putExtra(EXTRA_POINTS_TASK, pointsTask);
        try {
            // 此方法可以开启一个后台服务
            JobIntentService.enqueueWork(context, PointsUploadJobIntentService.class, JOB_ID, intent);
        } catch (Exception e) {
            LogUtils.i("错误=" + e.getMessage());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.d(this.getClass().getSimpleName() + " is onCreate");
    }

    @Override
    public void onDestroy() {
        // DESTROY is sent before super.onDestroy runs.
        lifecycleSubject.onNext(LifecycleEvent.DESTROY);
        super.onDestroy();
        LogUtils.d(this.getClass().getSimpleName() + " is onDestroy");
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        if (intent != null) {
            LogUtils.i("启动初始化服务成功");
            // A missing extra gives a null task, which is still put into the request map
            // unchanged.
            String task = intent.getStringExtra(EXTRA_POINTS_TASK);
            initObserver(task);
            sendUpload(task);
        }
    }

}
