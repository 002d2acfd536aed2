/*
 * Reports a nature-play event to the music server from a background job, for either the "chosen"
 * or the "combine" endpoint. startWork packs the type, id and attempt flag into an Intent and
 * enqueues it, and onHandleWork unpacks them. For each piece of work, initObservers first builds
 * the result observer for the matching type and sendRequest then builds a signed request and
 * subscribes that observer to it. Both observers and the request transformer share
 * lifecycleSubject, which onDestroy feeds a DESTROY event. A type other than the two constants, or
 * no logged-in user, means no request is sent.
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

public class NaturePlayJobIntentService extends MyServiceImpl {

    /**
     * enqueueWork expects the same job id for all work enqueued for one service class, so this
     * value must stay fixed; it also differs from the ids of the other services here.
     */
    static final int JOB_ID = 10121;

    /**
     * These values equal the literals compared in initObservers and sendRequest; any other string,
     * or null, matches neither branch, so the work item only logs its start.
     */
    public final static String TYPE_CHOSEN = "CHOSEN";
    public final static String TYPE_COMBINE = "COMBINE";
    private static final String EXTRA_TYPE = "TYPE";
    private static final String EXTRA_UNIQUE = "UNIQUE";
    private static final String EXTRA_ATTEMPT = "ATTEMPT";

    /**
     * Shared by every observer and by the transformer in sendRequest; onDestroy pushes DESTROY
     * into it so anything subscribed to it can react to the service ending.
     */
    private PublishSubject<LifecycleEvent> lifecycleSubject = PublishSubject.create();
    /**
     * Reassigned on each onHandleWork call; only the field matching that call's type is set, and
     * the other keeps whatever an earlier call left there.
     */
    private ApiResultObserver chosenObserver;
    private ApiResultObserver combineObserver;

    /**
     * Returns null when no user is stored under LOGIN_USER or when building the request throws;
     * otherwise it returns a Retrofit Observable that sends nothing until it is subscribed. The
     * type argument is not put into the request.
     */
    private Observable buildChosenObservable(final String type, final String unique, boolean attempt) {
        Observable<String> natureChosenPlayOVS = null;
        try {
            String currentUser = PreferenceUtils.getString("LOGIN_USER", "");
            if (StringUtils.isEmpty(currentUser)) {
                return null;
            }
            HashMap<String, Object> postParams = new HashMap<>();
            postParams.put("user", currentUser);
            postParams.put("id", unique);
            postParams.put("attempt", attempt);
            // The map holds user, id and attempt; it is signed as a whole and the signed result is
            // passed to natureChosenPlay on a service built for the music base URL and client.
            natureChosenPlayOVS = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlMusic, HttpClient.getOKhttpClientForMusic(), StringConverterFactory.create())
                    .natureChosenPlay(HttpRequestParamsSign.getRequestParamsSign(postParams));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return natureChosenPlayOVS;
    }

    /**
     * Same flow as buildChosenObservable, with the same three parameters and the same null cases;
     * only the endpoint, natureCombinePlay, differs.
     */
    private Observable buildCombineObservable(final String type, final String unique, boolean attempt) {
        Observable<String> natureCombinePlayOVS = null;
        try {
            String currentUser = PreferenceUtils.getString("LOGIN_USER", "");
            if (StringUtils.isEmpty(currentUser)) {
                return null;
            }
            HashMap<String, Object> postParams = new HashMap<>();
            postParams.put("user", currentUser);
            postParams.put("id", unique);
            postParams.put("attempt", attempt);
            natureCombinePlayOVS = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlMusic, HttpClient.getOKhttpClientForMusic(), StringConverterFactory.create())
                    .natureCombinePlay(HttpRequestParamsSign.getRequestParamsSign(postParams));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return natureCombinePlayOVS;
    }

    /**
     * Captures type, unique and attempt in an anonymous observer so that createObservable can
     * rebuild the same request later. sendRequest checks the matching field for null, so this must
     * run first for the same type.
     */
    private void initObservers(final String type, final String unique, final boolean attempt) {
        if ("CHOSEN".equals(type)) {
            chosenObserver = new ApiResultObserver(lifecycleSubject) {
                @Override
                protected void onRequestStart() {

                }

                @Override
                protected void onRequestError(Throwable e, boolean isHttpLegal) throws Exception {
                    LogUtils.i("上报失败" + e.getMessage() + "/type=" + type);
                }

                @Override
                protected void onRequestSuccess(@NonNull String json) throws Exception {
                    LogUtils.i("获取的json=" + json + "/type=" + type);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // optInt gives 0 when "status" is absent, so {"status":200} logs success
                        // while {"status":500} or {} both log failure.
                        int status = jsonObject.optInt("status");
                        if (status == 200) {
                            LogUtils.i("上报成功/type=" + type);
                        } else {
                            LogUtils.i("上报失败/type=" + type);
                        }
                    } catch (Exception e) {
                        // Reached when the body is not a JSON object; the failure is only logged
                        // and nothing is rethrown.
                        e.printStackTrace();
                        LogUtils.i("上报失败" + e.getMessage() + "/type=" + type);
                    }
                }

                @Override
                protected Observable createObservable() {
                    // Rebuilds the request from the captured values and can therefore return null
                    // under the same conditions as buildChosenObservable.
                    Observable observable = buildChosenObservable(type, unique, attempt);
                    return observable;
                }
            };
        } else if ("COMBINE".equals(type)) {
            // Same handling as the chosen observer; only createObservable differs, using the
            // combine endpoint.
            combineObserver = new ApiResultObserver(lifecycleSubject) {
                @Override
                protected void onRequestStart() {

                }

                @Override
                protected void onRequestError(Throwable e, boolean isHttpLegal) throws Exception {
                    LogUtils.i("上报失败" + e.getMessage() + "/type=" + type);
                }

                @Override
                protected void onRequestSuccess(@NonNull String json) throws Exception {
                    LogUtils.i("获取的json=" + json + "/type=" + type);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        int status = jsonObject.optInt("status");
                        if (status == 200) {
                            LogUtils.i("上报成功/type=" + type);
                        } else {
                            LogUtils.i("上报失败/type=" + type);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.i("上报失败" + e.getMessage() + "/type=" + type);
                    }
                }

                @Override
                protected Observable createObservable() {
                    Observable observable = buildCombineObservable(type, unique, attempt);
                    return observable;
                }
            };
        }
    }

    /**
     * Builds a fresh Observable on its own rather than calling the observer's createObservable; if
     * either the Observable or the observer is null it logs a failure and sends nothing.
     */
    private void sendRequest(String type, String unique, boolean attempt) {
        if ("CHOSEN".equals(type)) {
            Observable observable = buildChosenObservable(type, unique, attempt);
            if (observable != null && chosenObserver != null) {
                // With the trampoline scheduler, results are delivered on the thread that emits
                // them. The composed transformer receives the DESTROY event and lifecycleSubject,
                // linking the request to onDestroy.
                observable.observeOn(Schedulers.trampoline())
                        .compose(RetrofitUtil.getCustomTransformerNoRetry(LifecycleEvent.DESTROY, lifecycleSubject))
                        .subscribe(chosenObserver);
            } else {
                LogUtils.i("上报失败" + type);
            }
        } else if ("COMBINE".equals(type)) {
            Observable observable = buildCombineObservable(type, unique, attempt);
            if (observable != null && combineObserver != null) {
                observable.observeOn(Schedulers.trampoline())
                        .compose(RetrofitUtil.getCustomTransformerNoRetry(LifecycleEvent.DESTROY, lifecycleSubject))
                        .subscribe(combineObserver);
            } else {
                LogUtils.i("上报失败" + type);
            }
        }
    }

    /**
     * 启动初始化服务
     */
    public static void startWork(Context context, String type, String unique, boolean attempt) {
        // Any exception from enqueueWork is caught and logged, so callers get no signal that the
        // work was not queued.
        LogUtils.d("启动初始化服务");
        Intent intent = new Intent();
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_UNIQUE, unique);
        intent.putExtra(EXTRA_ATTEMPT, attempt);
        try {
            // 此方法可以开启一个后台服务
            JobIntentService.enqueueWork(context, NaturePlayJobIntentService.class, JOB_ID, intent);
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
        // DESTROY is emitted before super.onDestroy so that subscribers see it while the service
        // is still being torn down.
        lifecycleSubject.onNext(LifecycleEvent.DESTROY);
        super.onDestroy();
        LogUtils.d(this.getClass().getSimpleName() + " is onDestroy");
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // Missing extras come through as null strings and a false attempt flag, and a null type
        // leads to no request.
        if (intent != null) {
            LogUtils.i("启动初始化服务成功");
            String type = intent.getStringExtra(EXTRA_TYPE);
            String unique = intent.getStringExtra(EXTRA_UNIQUE);
            boolean attempt = intent.getBooleanExtra(EXTRA_ATTEMPT, false);
            initObservers(type, unique, attempt);
            sendRequest(type, unique, attempt);
        }
    }

}
