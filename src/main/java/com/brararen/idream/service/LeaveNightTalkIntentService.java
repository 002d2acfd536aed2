/*
 * Tells the night talk server that the logged-in user has left. A start intent reaches
 * onHandleIntent, which builds an ApiObserver and, when a user is stored and signing succeeds,
 * subscribes it to a signed leave request. The request runs on the io scheduler, and results are
 * delivered on the main thread. Outcomes are only logged: success for a response status of 200,
 * failure for any other status, a parse error or a request error.
 */
package com.brararen.idream.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SnailLogger;
import com.brararen.idream.utils.StringUtils;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 离开夜聊服务
 */
public class LeaveNightTalkIntentService extends IntentService {
    /**
     * Handed both to the observer and to the request transformer together with
     * LifecycleEvent.DESTROY.
     */
    public io.reactivex.subjects.PublishSubject<LifecycleEvent> subject = io.reactivex.subjects.PublishSubject.create();
    private ApiObserver observer = null;

    public LeaveNightTalkIntentService() {
        super("LeaveNightTalkIntentService");
    }

    public static void startLeaveNightTalk(Context context) {
        SnailLogger.debug("启动初始化服务");
        context.startService(new Intent(context, LeaveNightTalkIntentService.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            SnailLogger.debug("启动初始化服务成功");
            leaveNightTalk2();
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
            protected void onSuccess(String result) throws Exception {
                SnailLogger.error("获取的json=" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.optInt("status");
                    // Only status 200 counts as success; a missing status reads as 0 and is logged
                    // as a failure.
                    if (status == 200) {
                        SnailLogger.error("离开夜聊成功");
                    } else {
                        SnailLogger.error("离开夜聊失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SnailLogger.error("离开夜聊失败" + e.toString());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                SnailLogger.error("离开夜聊失败" + e.toString());
            }

            @Override
            protected void onDone() {

            }

            // Supplies ApiObserver a newly built leave request, which is null under the same
            // conditions as in leaveNightTalk2.
            @Override
            protected Observable createRequest() {
                return createLeaveNightTalkRequest();
            }
        };
    }

    public void leaveNightTalk2() {
        createObserver();
        Observable request = createLeaveNightTalkRequest();
        // A null request means no user is stored or signing failed; the else branch then logs a
        // failure without contacting the server.
        if (request != null && observer != null) {
            // Because subscription moves to the io scheduler, onHandleIntent returns without
            // waiting for the response.
            request.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getCustomTransformerNoRetry(LifecycleEvent.DESTROY, subject))
                    .subscribe(observer);
        } else {
            SnailLogger.error("离开夜聊失败");
        }
    }

    private Observable createLeaveNightTalkRequest() {
        String user = PrefsUtils.getString("LOGIN_USER", "");
        // Default or empty login values yield null instead of a request, so no leave call is sent
        // without a user.
        if (StringUtils.isDefaultOrEmpty(user)) {
            return null;
        }
        Observable<String> leaveCallback = null;
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("user", user);
            leaveCallback = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlNightTalk, HttpClient.getOKhttpClientForNightTalk(), StringConverterFactory.create()).leaveNightTalk(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return leaveCallback;
    }
}
