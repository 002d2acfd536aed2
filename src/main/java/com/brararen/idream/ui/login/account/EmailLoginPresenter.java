/*
 * Drives three email account flows on one AccountView: sending an email code, verifying it, and
 * resetting the password with a hashed value. Each of sendEmailCode, verifyEmailCode and
 * resetPassword fills the shared params map, copies it into that flow's own map, and subscribes a
 * flow-specific observer to a signed request that yields raw JSON text. Each observer feeds a
 * handler that switches on the reply's message. OK calls the matching view callback, access-key
 * errors refresh the key and resend the flow's saved copy, and other messages go to a
 * flow-specific view error method. A refresh that does not answer OK ends in that observer's
 * onError instead of a retry.
 */
package com.brararen.idream.ui.login.account;

import android.content.Context;

import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.ui.base.BasePresenter;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PasswordEncoder;
import com.brararen.idream.utils.PrefsUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailLoginPresenter extends BasePresenter<AccountView> {
    Context context;
    /**
     * One map serves all three flows, and each call clears it first. Each flow keeps its own copy
     * of its parameters, and a retry reads that copy.
     */
    Map<String, Object> params;
    String password = "";
    /**
     * Each call of a flow replaces its map with a new copy, so a retry resends the latest call of
     * that flow. For example, after sendEmailCode for a and then for b, a key error on the reply
     * for a retries with b.
     */
    private Map<String, Object> sendCodeParams = new HashMap<>();
    private Map<String, Object> verifyCodeParams = new HashMap<>();
    private Map<String, Object> resetPasswordParams = new HashMap<>();

    public EmailLoginPresenter(AccountView view, Context context) {
        super(view);
        this.context = context;
        this.params = new HashMap<>();
    }

    /**
     * On OK the reply ends in view.onEmailCodeSent(); any other message goes to
     * view.showPasswordError.
     */
    public void sendEmailCode(String email) {
        params.clear();
        params.put("username", email);
        params.put("loginType", "EMAIL");
        sendCodeParams = new HashMap<>(params);
        subscribeSendCode(params, sendCodeObserver, view.getLifeSubject());
    }

    /**
     * If signing throws UnsupportedEncodingException, the trace is printed and nothing is sent, so
     * the view gets no callback. The verify and reset subscribe methods behave the same way.
     */
    private void subscribeSendCode(Map<String, Object> params, Observer<String> observer, io.reactivex.subjects.PublishSubject<LifecycleEvent> lifeSubject) {
        try {
            Observable<String> observable = requestSendEmailCode(params);
            RetrofitUtil.composeToSubscribe(observable, observer, lifeSubject);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the other two request builders, it returns a new Observable each call, emitting the
     * reply body as a string. The retry path can therefore call it again with the saved map.
     */
    public Observable<String> requestSendEmailCode(Map<String, Object> params) throws UnsupportedEncodingException {
        return RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory.create())
                .getemailcode(HttpRequestParamsSign.getRequestParamsSign(params));
    }

    /**
     * Sends the entered code as captcha with the account as username. On OK the reply ends in
     * onEmailCodeVerified; any other message goes to showMessage.
     */
    public void verifyEmailCode(String account, String code) {
        params.clear();
        params.put("username", account);
        params.put("captcha", code);
        verifyCodeParams = new HashMap<>(params);
        subscribeVerifyCode(params, verifyCodeObserver, view.getLifeSubject());
    }

    private void subscribeVerifyCode(Map<String, Object> params, Observer<String> observer, io.reactivex.subjects.PublishSubject<LifecycleEvent> lifeSubject) {
        try {
            Observable<String> observable = requestVerifyCode(params);
            RetrofitUtil.composeToSubscribe(observable, observer, lifeSubject);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public Observable<String> requestVerifyCode(Map<String, Object> params) throws UnsupportedEncodingException {
        return RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory.create())
                .checkemailcode(HttpRequestParamsSign.getRequestParamsSign(params));
    }

    /**
     * Only the upper-cased hash of the password goes into the request, beside username and type
     * EMAIL.
     */
    public void resetPassword(String account, String password) {
        this.password = PasswordEncoder.hash(password).toUpperCase();
        params.clear();
        params.put("username", account);
        params.put("password", PasswordEncoder.hash(password).toUpperCase());
        params.put("type", "EMAIL");
        resetPasswordParams = new HashMap<>(params);
        subscribeResetPassword(params, passwordResetObserver, view.getLifeSubject());
    }

    private void subscribeResetPassword(Map<String, Object> params, Observer<String> observer, io.reactivex.subjects.PublishSubject<LifecycleEvent> lifeSubject) {
        try {
            Observable<String> observable = requestFindPassword(params);
            RetrofitUtil.composeToSubscribe(observable, observer, lifeSubject);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls the findpassword endpoint for both the first reset request and its retries.
     */
    public Observable<String> requestFindPassword(Map<String, Object> params) throws UnsupportedEncodingException {
        return RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory.create())
                .findpassword(HttpRequestParamsSign.getRequestParamsSign(params));
    }

    /**
     * Serves the first send and each retry. Like the other two observers, it overwrites the
     * inherited disposable on subscribe, so after several flows disposable refers only to the
     * newest subscription.
     */
    private Observer<String> sendCodeObserver = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
        }

        @Override
        public void onNext(String json) {
            handleSendCodeResponse(json);
        }

        @Override
        public void onError(Throwable e) {
            // Network errors and failed key refreshes both land here as the exception message. For
            // example, a refresh answering message "fail" ends in showPasswordError("fail").
            view.showPasswordError(e.getMessage());
        }

        @Override
        public void onComplete() {

        }
    };

    private Observer<String> verifyCodeObserver = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
        }

        @Override
        public void onNext(String json) {
            handleVerifyCodeResponse(json);
        }

        @Override
        public void onError(Throwable e) {
            // Verify-flow errors, including a failed refresh, go to the generic showMessage.
            view.showMessage(e.getMessage());
        }

        @Override
        public void onComplete() {

        }
    };

    private Observer<String> passwordResetObserver = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
        }

        @Override
        public void onNext(String json) {
            handleResetPasswordResponse(json);
        }

        @Override
        public void onError(Throwable e) {
            // Reset-flow errors, including a failed refresh, go to showAccountError.
            view.showAccountError(e.getMessage());
        }

        @Override
        public void onComplete() {

        }
    };

    private void handleResetPasswordResponse(String json) {
        try {
            // optString turns a missing message into an empty string, which falls to default and
            // calls showAccountError(""). The other two handlers use getString instead, so there a
            // missing message throws and the reply is dropped in the catch.
            String message = new JSONObject(json).optString("message");
            switch (message) {
                case "expired-accesskey":
                case "error-accesskey":
                case "require-accesskey":
                    // refresh the access key, then repeat the reset request
                    Observable<String> rustetAccessKey = accessKeyModel.getAccessKey();
                    if (rustetAccessKey == null) {
                        return;
                    }
                    rustetAccessKey.flatMap(new Function<String, Observable<String>>() {
                        @Override
                        public Observable<String> apply(String json) throws Exception {
                            try {
                                JSONObject object = new JSONObject(json);
                                // A new key is saved only when the refresh answers OK. When the
                                // refresh fails or cannot be parsed, the error goes to the observer.
                                if (object.getString("message").equals("OK")) {
                                    String res = object.getString("result");
                                    JSONObject resobj = new JSONObject(res);
                                    String accessKey = resobj.optString("accessKey");
                                    PrefsUtils.saveString(context, "APP_ACESSKEY", accessKey);
                                } else {
                                    // A non-OK refresh message becomes an Exception carrying that
                                    // message, delivered to passwordResetObserver.onError.
                                    return Observable.error(new Exception(object.optString("message")));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                return Observable.error(e);
                            }
                            // Resends resetPasswordParams, the snapshot taken by the latest
                            // resetPassword call.
                            return requestFindPassword(resetPasswordParams);
                        }
                    }).doOnNext(new io.reactivex.functions.Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new io.reactivex.functions.Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                        }
                    }).doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                        }
                    }).compose(RetrofitUtil.<String>getTransformer(LifecycleEvent.DESTROY, view.getLifeSubject())).subscribe(passwordResetObserver);
                    break;
                case "OK":
                    // A successful reset calls initLocale, as a successful bind does in
                    // BindPhonePresenter.
                    view.initLocale();
                    break;
                default:
                    view.showAccountError(message);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleSendCodeResponse(String json) {
        try {
            // A reply without message throws here and is dropped in the catch, leaving the view
            // without a callback.
            String message = new JSONObject(json).getString("message");
            switch (message) {
                case "expired-accesskey":
                case "error-accesskey":
                case "require-accesskey":
                    // refresh the access key, then repeat the send request
                    Observable<String> rustetAccessKey = accessKeyModel.getAccessKey();
                    if (rustetAccessKey == null) {
                        return;
                    }
                    rustetAccessKey.flatMap(new Function<String, Observable<String>>() {
                        @Override
                        public Observable<String> apply(String json) throws Exception {
                            try {
                                JSONObject object = new JSONObject(json);
                                // The key is saved only on an OK refresh. Otherwise the error
                                // goes to the observer.
                                if (object.getString("message").equals("OK")) {
                                    String res = object.getString("result");
                                    JSONObject resobj = new JSONObject(res);
                                    String accessKey = resobj.optString("accessKey");
                                    PrefsUtils.saveString(context, "APP_ACESSKEY", accessKey);
                                } else {
                                    // A refresh that is not OK errors out to sendCodeObserver, so
                                    // showPasswordError receives the refresh message.
                                    return Observable.error(new Exception(object.optString("message")));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                return Observable.error(e);
                            }
                            // Resends sendCodeParams, so the retry asks for a code for the address
                            // from the latest sendEmailCode call.
                            return requestSendEmailCode(sendCodeParams);
                        }
                    }).doOnNext(new io.reactivex.functions.Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new io.reactivex.functions.Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                        }
                    }).doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                        }
                    }).compose(RetrofitUtil.<String>getTransformer(LifecycleEvent.DESTROY, view.getLifeSubject())).subscribe(sendCodeObserver);
                    break;
                case "OK":
                    // OK only notifies the view; no local state changes.
                    view.onEmailCodeSent();
                    break;
                default:
                    // Other send messages are shown through the same method the send observer uses
                    // for stream failures.
                    view.showPasswordError(message);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleVerifyCodeResponse(String json) {
        try {
            // As in the send handler, a missing message throws and the reply is ignored.
            String message = new JSONObject(json).getString("message");
            switch (message) {
                case "expired-accesskey":
                case "error-accesskey":
                case "require-accesskey":
                    // refresh the access key, then repeat the verify request
                    Observable<String> rustetAccessKey = accessKeyModel.getAccessKey();
                    if (rustetAccessKey == null) {
                        return;
                    }
                    rustetAccessKey.flatMap(new Function<String, Observable<String>>() {
                        @Override
                        public Observable<String> apply(String json) throws Exception {
                            try {
                                JSONObject object = new JSONObject(json);
                                // The key is saved only on an OK refresh. Otherwise the error
                                // goes to the observer.
                                if (object.getString("message").equals("OK")) {
                                    String res = object.getString("result");
                                    JSONObject resobj = new JSONObject(res);
                                    String accessKey = resobj.optString("accessKey");
                                    PrefsUtils.saveString(context, "APP_ACESSKEY", accessKey);
                                } else {
                                    // A non-OK refresh reaches verifyCodeObserver.onError and so
                                    // ends in showMessage.
                                    return Observable.error(new Exception(object.optString("message")));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                return Observable.error(e);
                            }
                            // Resends verifyCodeParams, the account and captcha from the latest
                            // verifyEmailCode call.
                            return requestVerifyCode(verifyCodeParams);
                        }
                    }).doOnNext(new io.reactivex.functions.Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new io.reactivex.functions.Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                        }
                    }).doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                        }
                    }).compose(RetrofitUtil.<String>getTransformer(LifecycleEvent.DESTROY, view.getLifeSubject())).subscribe(verifyCodeObserver);
                    break;
                case "OK":
                    view.onEmailCodeVerified();
                    break;
                default:
                    // Other verify messages use showMessage, the same method as verify stream
                    // errors.
                    view.showMessage(message);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
