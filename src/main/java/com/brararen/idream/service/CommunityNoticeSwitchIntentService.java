/*
 * Sends one request that turns a community feature on or off for the logged-in user, and then
 * settles the IS_COMMUNITY preference from the reply. The preference chooses between the on and
 * off request. start queues an intent, and onHandleIntent calls sendSwitchRequest.
 * sendSwitchRequest builds a fresh observer and request, subscribes on an io thread and delivers
 * results on the main thread. A reply with status 200 leaves IS_COMMUNITY as it is; another
 * status, a parse error, a network failure or a request that cannot be built flips it to the
 * opposite value.
 */
package com.brararen.idream.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.brararen.idream.data.network.HttpApiService;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SnailLogger;
import com.brararen.idream.utils.StringUtils2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 开启/关闭梦友请求
 */
public class CommunityNoticeSwitchIntentService extends IntentService {
    /**
     * Passed to the observer and to the custom transformer together with LifecycleEvent.DESTROY;
     * nothing in this class emits on it.
     */
    public io.reactivex.subjects.PublishSubject<LifecycleEvent> subject = io.reactivex.subjects.PublishSubject.create();

    /**
     * Replaced by createObserver on each sendSwitchRequest call, so every request gets its own
     * observer.
     */
    private ApiObserver observer = null;

    public CommunityNoticeSwitchIntentService() {
        super("CommunityNoticeSwitchIntentService");
    }

    public static void start(Context context) {
        SnailLogger.debug("启动初始化服务");
        Intent starter = new Intent(context, CommunityNoticeSwitchIntentService.class);
        context.startService(starter);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Guarded because onHandleIntent can be given a null intent; in that case no request is
        // sent and the preference is not touched.
        if (null != intent) {
            SnailLogger.debug("启动初始化服务成功");
            sendSwitchRequest();
            return;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SnailLogger.debug(getClass().getSimpleName() + " is onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SnailLogger.debug(getClass().getSimpleName() + " is onDestroy");
    }

    private void createObserver() {
        observer = new ApiObserver(subject) {
            @Override
            protected void onSuccess(String json) throws Exception {
                SnailLogger.error("获取的json=" + json);

                try {
                    JSONObject object = new JSONObject(json);
                    // optInt yields 0 when "status" is missing or not numeric, which lands in the
                    // failure branch; for example, a body of {} flips the switch back.
                    int message = object.optInt("status");
                    if (message == 200) {
                        SnailLogger.error("开启/关闭成功");
                        onSwitchSuccess();
                    } else {
                        SnailLogger.error("开启/关闭失败");
                        onSwitchFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SnailLogger.error("开启/关闭失败" + e.toString());
                    onSwitchFailure();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean requestSystemError) throws Exception {
                SnailLogger.error("开启/关闭失败" + e.toString());
                onSwitchFailure();
            }

            @Override
            protected Observable createRequest() {
                return buildSwitchRequest();
            }

            @Override
            protected void onDone() {

            }
        };
    }


    public void sendSwitchRequest() {
        createObserver();
        Observable request = buildSwitchRequest();
        // request is null when no user is logged in or when signing the parameters threw
        // UnsupportedEncodingException; that case reverts the preference at once, without any
        // network call.
        if (request != null && observer != null) {
            request
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, subject)).subscribe(observer);
        } else {
            SnailLogger.error("开启/关闭失败");
            onSwitchFailure();
        }
    }

    private Observable buildSwitchRequest() {
        String loginUser;
        // The empty default makes a missing login read as no user.
        loginUser = PrefsUtils.getString("LOGIN_USER", "");

        // Without a logged-in user there is nothing to switch, so null tells sendSwitchRequest to
        // treat it as a failure.
        if (StringUtils2.isDefaultOrEmpty(loginUser)) {
            return null;
        }

        Observable<String> stringObservable = null;
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("user", loginUser);
            HttpApiService httpApiService = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity, HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create());
            // The preference already holds the wanted state when the service runs: true sends
            // switchOnCommunity and false sends switchOffCommunity. With no stored value, the
            // default true sends the on request.
            if (PrefsUtils.getBoolean("IS_COMMUNITY", true)) {
                stringObservable = httpApiService.switchOnCommunity(HttpRequestParamsSign.getRequestParamsSign(map));
                SnailLogger.error("开启");
            } else {
                stringObservable = httpApiService.switchOffCommunity(HttpRequestParamsSign.getRequestParamsSign(map));
                SnailLogger.error("关闭");
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return stringObservable;
    }

    /**
     * 开关切换成功，保持当前状态
     */
    private void onSwitchSuccess() {
        // Writes back the value just read, so the requested state is kept and an absent key
        // becomes an explicit true.
        if (PrefsUtils.getBoolean("IS_COMMUNITY", true)) {
            PrefsUtils.saveBoolean("IS_COMMUNITY", true);
        } else {
            PrefsUtils.saveBoolean("IS_COMMUNITY", false);
        }
    }

    /**
     * 开关切换失败，恢复为相反的状态
     */
    private void onSwitchFailure() {
        // Example: with IS_COMMUNITY false, a switchOffCommunity reply with status 500 sets the
        // key to true, which undoes the requested change.
        if (PrefsUtils.getBoolean("IS_COMMUNITY", true)) {
            PrefsUtils.saveBoolean("IS_COMMUNITY", false);
        } else {
            PrefsUtils.saveBoolean("IS_COMMUNITY", true);
        }
    }
}
