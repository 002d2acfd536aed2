/*
 * Sends a user's improvement-plan text to a server as a background job. A caller passes the text
 * to enqueue, which stores it as an intent extra. onHandleWork reads the text back, first builds
 * an observer that only logs the outcome, and then builds and subscribes the request. The request
 * body is a signed map holding the stored login user and the text, and nothing is sent when no
 * login user is stored. A shared lifecycle subject emits DESTROY when the service is destroyed,
 * and that subject is handed to the request's transformer.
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

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class ImproveSharePointJobIntentService extends MyServiceImpl {
    public static final String EXTRA_UNIQUE = "UNIQUE";
    private ApiResultObserver observer;
    /**
     * Fed DESTROY by onDestroy; the same subject goes to the observer's constructor and to the
     * transformer in sendImprove.
     */
    private PublishSubject<LifecycleEvent> lifecycleSubject = PublishSubject.create();

    /**
     * Returns null both when no login user is stored and when building the request throws, so
     * every caller must check for null before subscribing.
     */
    private Observable buildImproveObservable(String improvetext) {
        Observable<String> observable = null;
        try {
            String userId = PreferenceUtils.getString("LOGIN_USER", "");
            if (StringUtils.isEmpty(userId)) {
                return null;
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("user", userId);
            params.put("improvementPlan", improvetext);

            // The map goes through HttpRequestParamsSign before the call, so the server receives
            // the signed form of the user and text, not the raw map.
            observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlBrand, HttpClient.getOKhttpClientForBrandChallenge(), StringConverterFactory.create())
                    .improveSharePoint(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return observable;
    }

    /**
     * Only creates and stores the observer; the request starts in sendImprove, which must run
     * afterwards or it finds a null observer and just logs a failure.
     */
    private void subscribeImprove(String unique) {
        observer = new ApiResultObserver(lifecycleSubject) {
            @Override
            protected Observable createObservable() {
                return buildImproveObservable(unique);
            }

            @Override
            protected void onRequestStart() {
            }

            @Override
            protected void onFailure(Throwable throwable, boolean isNetworkError) throws Exception {
                LogUtils.i("上报失败" + throwable.getMessage());
            }

            @Override
            protected void onSuccess(String api) throws Exception {
                LogUtils.i("获取的json=" + api);
                try {
                    JSONObject obj = new JSONObject(api);
                    int status = obj.optInt("status");
                    // Success means the JSON "status" field is exactly 200; a missing field reads
                    // as 0 through optInt, and a body that is not JSON is caught below and logged
                    // as a failure.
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
        };
    }

    private void sendImprove(String unique) {
        Observable observable = buildImproveObservable(unique);
        // Either a missing login user (null observable) or a skipped subscribeImprove (null
        // observer) ends here with a failure log and no network call.
        if (observable == null || observer == null) {
            LogUtils.i("上报失败");
            return;
        }
        observable.observeOn(Schedulers.trampoline())
                .compose(RetrofitUtil.getCustomTransformerNoRetry(LifecycleEvent.DESTROY, lifecycleSubject))
                .subscribe(observer);
    }

    /**
     * Fixed id passed to enqueueWork for this service class; it differs from the id
     * InitIntentJobService uses.
     */
    static final int JOB_ID = 10124;

    public static void enqueue(Context context, String unique) {
        LogUtils.i("启动初始化服务");
        Intent intent = new Intent();
        intent.putExtra(EXTRA_UNIQUE, unique);
        try {
            // A failure to schedule is only logged, so the caller never sees an exception.
            JobIntentService.enqueueWork(context, ImproveSharePointJobIntentService.class, JOB_ID, intent);
        } catch (Exception e) {
            LogUtils.i("错误=" + e.getMessage());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        LogUtils.i(getClass().getSimpleName() + " is onCreate");
    }

    @Override
    public void onDestroy() {
        // Sends DESTROY through the subject handed to the request's transformer, before the
        // superclass teardown runs.
        lifecycleSubject.onNext(LifecycleEvent.DESTROY);
        super.onDestroy();

        LogUtils.i(getClass().getSimpleName() + " is onDestroy");
    }

    @Override
    protected void onHandleWork(@NonNull @NotNull Intent intent) {
        if (intent != null) {
            LogUtils.i("启动初始化服务成功");
            String unique = intent.getStringExtra(EXTRA_UNIQUE);
            // The observer must exist before sendImprove runs, so the order of these two calls
            // matters.
            subscribeImprove(unique);

            sendImprove(unique);
        }
    }
}
