/*
 * Binds the logged-in user's WeChat account for withdrawals and checks whether withdrawal is set
 * up, sending signed requests and passing the replies to the WithdrawVerifyView.
 * checkWithdrawStatus and bindOpenId each refill the shared params map, sign it and send it, and
 * each hands the string reply to its own observer. bindWechat first runs a ShareSDK WeChat login
 * and reaches bindOpenId only from the login's success callback. Both observers read the reply's
 * "message" field. On an access-key error they fetch a new key, save it under "APP_ACESSKEY" and
 * resend the request built from the current params, subscribing themselves again so that a
 * repeated key error triggers another refresh.
 */
package com.brararen.idream.ui.challenge.wallet;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.ui.base.BasePresenter;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatBindPresenter extends BasePresenter<WithdrawVerifyView> {
    public WechatBindPresenter(WithdrawVerifyView view, Context context) {
        super(view, context);
    }

    /**
     * Handles replies to the status check. "OK" calls showLoading, and any message other than the
     * three access-key codes goes to showWithdrawError unchanged. A reply that cannot be parsed,
     * or that lacks a "message" field, shows the JSONException message. Transport errors and a
     * failed key refresh reach showWithdrawError through onError.
     */
    private Observer<String> statusSubscriber = new Observer<String>() {
        @Override
        public void onError(Throwable e) {
            view.showWithdrawError(e.getMessage());
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable d) {
            // Each subscription overwrites the inherited disposable field, including the
            // resubscription after a key refresh, so only the latest request is held there.
            disposable = d;
        }

        @Override
        public void onNext(String str) {
            handleResponse(str);
        }

        public void handleResponse(String str) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                String msg = jsonObject.getString("message");
                switch (msg) {
                    case "OK":
                        view.showLoading();
                        break;
                    case "error-accesskey":
                    case "expired-accesskey":
                    case "require-accesskey":
                        // Fetch a fresh access key, store it and repeat the request
                        Observable accessKey = accessKeyModel.getAccessKey();
                        // When the key model returns null, nothing is sent and the view gets no
                        // callback for this reply.
                        if (accessKey != null) {
                            accessKey.flatMap(new io.reactivex.functions.Function<String, Observable<String>>() {
                                @Override
                                public Observable<String> apply(String s) throws Exception {
                                    try {
                                        JSONObject jsonObject = new JSONObject(s);
                                        // A failed or unreadable key response is only logged; the
                                        // stored key stays as it was and the request is not
                                        // sent again, so the subscriber gets an error.
                                        if (jsonObject.getString("message").equals("OK")) {
                                            // The key reply's "result" field holds a JSON string,
                                            // which is parsed a second time to read "accessKey".
                                            // Whatever optString returns for that field is saved.
                                            String msgstr = jsonObject.getString("result");
                                            JSONObject param = new JSONObject(msgstr);
                                            String access_key = param.optString("accessKey");
                                            PrefsUtils.saveString(view.getActivityContext(), "APP_ACESSKEY", access_key);
                                            // The resend reads the shared params field at this
                                            // moment, so it carries whatever the latest
                                            // checkWithdrawStatus or bindOpenId call left there.
                                            return createCheckStatusRequest(params);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    return Observable.<String>error(new IllegalStateException("accessKey unavailable"));
                                }
                            }).doOnNext(new io.reactivex.functions.Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                                }
                            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                                @Override
                                public void accept(io.reactivex.disposables.Disposable d) throws Exception {
                                    LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                                }
                            }).doOnComplete(new io.reactivex.functions.Action() {
                                @Override
                                public void run() throws Exception {
                                    LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                                }
                            }).compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, view.getLifeSubject())).subscribe(statusSubscriber);
                        }
                        break;
                    default:
                        view.showWithdrawError(msg);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                view.showWithdrawError(e.getMessage());
            }
        }
    };
    /**
     * Handles replies to the open-id bind. "OK" calls hideLoading, while transport errors, unknown
     * messages and unparsable replies all end in showCodeTimer, with no message passed on.
     */
    private Observer<String> bindSubscriber = new Observer<String>() {
        @Override
        public void onError(Throwable e) {
            view.showCodeTimer();
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable d) {
            disposable = d;
        }

        @Override
        public void onNext(String str) {
            handleResponse(str);
        }

        public void handleResponse(String str) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                String msg = jsonObject.getString("message");
                switch (msg) {
                    case "OK":
                        view.hideLoading();
                        break;
                    case "error-accesskey":
                    case "expired-accesskey":
                    case "require-accesskey":
                        // Fetch a fresh access key, store it and repeat the request
                        Observable accessKey = accessKeyModel.getAccessKey();
                        // When the key model returns null, no resend happens and the view is not
                        // called for this reply.
                        if (accessKey != null) {
                            accessKey.flatMap(new io.reactivex.functions.Function<String, Observable<String>>() {
                                @Override
                                public Observable<String> apply(String s) throws Exception {
                                    try {
                                        JSONObject jsonObject = new JSONObject(s);
                                        // A key reply other than "OK", or one that fails to parse,
                                        // becomes an error, so onError shows the code timer.
                                        if (jsonObject.getString("message").equals("OK")) {
                                            String msgstr = jsonObject.getString("result");
                                            JSONObject param = new JSONObject(msgstr);
                                            String access_key = param.optString("accessKey");
                                            PrefsUtils.saveString(view.getActivityContext(), "APP_ACESSKEY", access_key);
                                            // The resend uses the shared params field as it stands
                                            // now, not a copy taken when the bind started.
                                            return createBindOpenIdRequest(params);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    return Observable.<String>error(new IllegalStateException("accessKey unavailable"));
                                }
                            }).doOnNext(new io.reactivex.functions.Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                                }
                            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                                @Override
                                public void accept(io.reactivex.disposables.Disposable d) throws Exception {
                                    LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                                }
                            }).doOnComplete(new io.reactivex.functions.Action() {
                                @Override
                                public void run() throws Exception {
                                    LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                                }
                            }).compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, view.getLifeSubject())).subscribe(bindSubscriber);
                        }
                        break;
                    default:
                        view.showCodeTimer();
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                view.showCodeTimer();
            }
        }
    };
    /**
     * The request body shared by both paths. Each entry point clears it before filling it, and the
     * key-refresh resends read it later without taking a copy.
     */
    Map<String, Object> params = new HashMap<>();

    /**
     * Sends the user id stored under "LOGIN_USER" (an empty string if none is stored) with flag
     * "1". The reply is handled by statusSubscriber.
     */
    public void checkWithdrawStatus() {
        params.clear();
        String userId = PrefsUtils.getString(view.getActivityContext(), "LOGIN_USER", "");
        params.put("user", userId);
        params.put("flag", "1");
        subscribeCheck(params, statusSubscriber, view.getLifeSubject());
    }

    private void subscribeCheck(Map<String, Object> params, Observer subscriber,
                                io.reactivex.subjects.PublishSubject<LifecycleEvent> lifeSubject) {
        // If signing the parameters throws UnsupportedEncodingException, only the stack trace is
        // printed. No request is sent, and neither the observer nor the view gets a callback.
        try {
            RetrofitUtil.composeToSubscribe(createCheckStatusRequest(params), subscriber, lifeSubject);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Public because the key-refresh chain calls it to resend. The map is signed by
     * HttpRequestParamsSign and sent to checkWithDrawStatues against baseurl with the SS client.
     */
    public Observable createCheckStatusRequest(Map<String, Object> params) throws UnsupportedEncodingException {
        return RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory.create()).checkWithDrawStatues(HttpRequestParamsSign.getRequestParamsSign(params));
    }

    /**
     * Starts a WeChat login through ShareSDK, and only its success callback goes on to bind. A
     * login error is only logged and a cancel does nothing, so the view is told in neither case.
     */
    public void bindWechat() {
        Platform mWechat = ShareSDK.getPlatform(Wechat.NAME);
        mWechat.SSOSetting(false);
        mWechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtils.errorTagged("TAG", "成功" + platform.getDb().getUserId());
                // The WeChat user name is passed to showCodeError before the bind request is sent,
                // with the platform's user id used as the open id.
                view.showCodeError(platform.getDb().getUserName());
                bindOpenId(platform.getDb().getUserId(), platform.getDb().getUserName());
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtils.errorTagged("TAG", "失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        mWechat.showUser(null);
        // removeAccount(true) runs as soon as showUser returns, not after the listener fires.
        mWechat.removeAccount(true);
    }

    private void bindOpenId(String openid, String name) {
        params.clear();
        String userId = PrefsUtils.getString(view.getActivityContext(), "LOGIN_USER", "");
        // A stored user id of "default" is sent as an empty string; any other id, including an
        // empty one, is sent unchanged.
        params.put("user", "default".equals(userId) ? "" : userId);
        params.put("openid", openid);
        params.put("name", name);
        subscribeBind(params, bindSubscriber, view.getLifeSubject());
    }

    private void subscribeBind(Map<String, Object> params, Observer subscriber,
                               io.reactivex.subjects.PublishSubject<LifecycleEvent> lifeSubject) {
        try {
            // A signing failure here is only printed, so no bind request goes out and the view is
            // not called.
            RetrofitUtil.composeToSubscribe(createBindOpenIdRequest(params), subscriber, lifeSubject);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Targets tempBaseurl with the CS client, a different host and client from the status check.
     */
    public Observable createBindOpenIdRequest(Map<String, Object> params) throws UnsupportedEncodingException {
        return RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), StringConverterFactory.create()).BindOpenIDWithDraw(HttpRequestParamsSign.getRequestParamsSign(params));
    }
}
