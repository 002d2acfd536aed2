/*
 * Sends a password reset request and passes the server's reply to a ForgotPasswordView.
 * requestPasswordReset fills the shared params map and subscribes resultObserver to the signed
 * findpassword call, and each JSON reply goes to parseResponse. An "OK" message reports success.
 * The three access key messages fetch a new key, store it and resend the params map, with the
 * reply going to resultObserver again. Any other message, a transport error or malformed JSON
 * reaches showResetError. The resend reads the params field only when the refreshed key arrives,
 * so a requestPasswordReset call in between changes what is resent.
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
import com.brararen.idream.utils.PasswordEncoder;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SnailLogger;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordPresenter extends BasePresenter<ForgotPasswordView> {

    Context context;
    /**
     * Request fields reused by the resend after an access key refresh; cleared and refilled on
     * each requestPasswordReset call.
     */
    Map<String, Object> params;
    String hashedPassword = "";

    public ForgotPasswordPresenter(ForgotPasswordView view, Context context) {
        super(view);
        this.context = context;
        params = new HashMap<>();
    }

    /**
     * Only builds and sends the request: the reply arrives later through resultObserver, so this
     * returns before any view callback.
     */
    public void requestPasswordReset(String email, String password) {
        hashedPassword = PasswordEncoder.encode(password).toUpperCase();
        // Country code read from preferences, with "86" passed as the default value.
        String cc = PrefsUtils.getString(context, "COUNTRY_CODE", "86");
        params.clear();
        params.put("username", email);
        params.put("password", PasswordEncoder.encode(password).toUpperCase());
        params.put("type", "PHONE");
        params.put("countryCode", cc);
        subscribeRequest(params, resultObserver, view.getLifeSubject());
    }


    /**
     * On UnsupportedEncodingException the call is never subscribed: the stack trace is printed and
     * the view gets no callback.
     */
    private void subscribeRequest(Map<String, Object> params, Observer observer, PublishSubject<LifecycleEvent> lifeSubject) {
        try {
            RetrofitUtil.composeToSubscribe(buildFindPasswordCall(params), observer, lifeSubject);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by the first send and every resend, so each reply, including one after a key refresh,
     * goes through parseResponse; onSubscribe keeps the subscription in the inherited disposable
     * field.
     */
    private Observer<String> resultObserver = new Observer() {
        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
        }

        @Override
        public void onNext(Object o) {
            String jsonString = (String) o;
            parseResponse(jsonString);
        }

        @Override
        public void onError(Throwable e) {
            // Transport errors arrive here, as do the Observable.error results of a failed key
            // refresh, and are shown with the exception's message.
            view.showResetError(e.getMessage());
        }

        @Override
        public void onComplete() {

        }
    };

    /**
     * Branches on the reply's "message" field; optString yields an empty string when the field is
     * missing, which falls to the default branch and shows an empty error.
     */
    private void parseResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            String msg = json.optString("message");
            switch (msg) {
                case "OK":
                    view.onResetSuccess();
                    break;
                case "error-accesskey":
                case "expired-accesskey":
                case "require-accesskey":
                    // fetch and store a new access key, then send the request again
                    Observable<String> refreshAccessKeyToReset = accessKeyModel.getAccessKey();
                    // If no refresh observable is returned, nothing is resent and the view
                    // receives no callback.
                    if (refreshAccessKeyToReset != null) {
                        // The resent reply passes through parseResponse again, so another access
                        // key message there starts another refresh.
                        refreshAccessKeyToReset.flatMap(new Function<String, Observable<String>>() {
                            @Override
                            public Observable<String> apply(String s) throws Exception {
                                return refreshAccessKey(s);
                            }

                            // The new key is stored only when the refresh answers "OK". Otherwise,
                            // or on malformed JSON, nothing is resent and the error reaches the view.
                            private Observable<String> refreshAccessKey(String s) throws Exception {
                                try {
                                    JSONObject json = new JSONObject(s);
                                    if (json.getString("message").equals("OK")) {
                                        String result = json.getString("result");
                                        String acessKey = new JSONObject(result).optString("accessKey");
                                        PrefsUtils.saveString(context, "APP_ACESSKEY", acessKey);
                                    } else {
                                        return Observable.error(new Exception(json.optString("message")));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    return Observable.error(e);
                                }
                                // The call is rebuilt here, so the params map is signed again
                                // after the new key has been saved.
                                return buildFindPasswordCall(params);
                            }
                        }).doOnNext(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                SnailLogger.error("ThreadName=" + Thread.currentThread().getName());
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable d) throws Exception {
                                SnailLogger.error("ThreadName=" + Thread.currentThread().getName());
                            }
                        }).doOnComplete(new Action() {
                            @Override
                            public void run() throws Exception {
                                SnailLogger.error("ThreadName=" + Thread.currentThread().getName());
                            }
                        })
                                .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, view.getLifeSubject()))
                                .subscribe(resultObserver);
                    }
                    break;
                default:
                    view.showResetError(msg);
                    break;
            }
        } catch (JSONException e) {
            // A response that is not valid JSON is logged and reported to the view as an error.
            e.printStackTrace();
            view.showResetError(e.getMessage());
        }
    }

    /**
     * Builds the findpassword request from the signed params; an UnsupportedEncodingException is
     * passed on to the caller.
     */
    public Observable buildFindPasswordCall(Map<String, Object> params) throws UnsupportedEncodingException {
        return RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory.create())
                .findpassword(HttpRequestParamsSign.getRequestParamsSign(params));
    }
}
