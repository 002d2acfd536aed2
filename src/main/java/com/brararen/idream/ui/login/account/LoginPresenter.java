/*
 * Logs a user in by e-mail and, on success, replaces the locally stored user with the one the
 * server returns. loginWithEmail fills the shared params map and subscribes resultObserver to the
 * signed login call, and each JSON reply goes to parseResponse. On "OK" a user row is built from
 * the "result" object and stored as the only IDreamUser. The push service and the user's
 * directories are then set up, and initLocale is called. Access key messages refresh the key and
 * resend once, guarded by accessKeyRetried. Error messages, transport errors and malformed JSON
 * call showLoginError and record a failed login in analytics.
 */
package com.brararen.idream.ui.login.account;

import android.content.Context;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.receiver.JPushReceiver;
import com.brararen.idream.ui.base.BasePresenter;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.PasswordEncoder;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SnailLogger;
import com.youzan.spiderman.utils.StringUtils;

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

public class LoginPresenter extends BasePresenter<LoginView> {

    Context context;
    Map<String, Object> params;
    /**
     * Hash from the latest loginWithEmail call, kept so the success branch can store it on the
     * user row when the reply arrives later.
     */
    String hashedPassword = "";
    /**
     * True once a key refresh has started for the current attempt; only loginWithEmail resets it.
     */
    boolean accessKeyRetried = false;

    public LoginPresenter(LoginView view, Context context) {
        super(view);
        this.context = context;
        params = new HashMap<>();
    }

    public void loginWithEmail(String email, String password) {
        // The same upper-cased encoding is sent as the "password" param below.
        hashedPassword = PasswordEncoder.encode(password).toUpperCase();
        params.clear();
        accessKeyRetried = false;
        params.put("email", email);
        params.put("password", PasswordEncoder.encode(password).toUpperCase());
        params.put("loginType", "EMAIL");
        subscribeRequest(params, resultObserver, view.getLifeSubject());

    }

    /**
     * On UnsupportedEncodingException the call is never subscribed: the stack trace is printed and
     * the view gets no callback or analytics event.
     */
    private void subscribeRequest(Map<String, Object> params, Observer observer, PublishSubject<LifecycleEvent> lifeSubject) {
        try {
            RetrofitUtil.composeToSubscribe(buildLoginCall(params), observer, lifeSubject);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives both the first reply and the resent one, so the reply to the retry is parsed by the
     * same switch.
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
            // Transport errors are shown with the exception's message and counted as a failed
            // e-mail login.
            view.showLoginError(e.getMessage());
            AnalyticsTracker.trackLogin(view.getActivityContext(), "登录", "EMAIL", false);
        }

        @Override
        public void onComplete() {

        }
    };

    private void parseResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            String msg = json.optString("message");
            switch (msg) {
                case "OK":
                    // Clearing the user table first leaves the newly logged-in user as the only
                    // stored row.
                    SleepDaoFactory.iDreamUserDao.deleteAll();
                    JSONObject result = json.optJSONObject("result");
                    IDreamUser user = new IDreamUser();
                    user.setRegion(result.optString("region"));
                    user.setBirth(result.optLong("birth"));
                    user.setWeight(result.optInt("weight"));
                    user.setHeight(result.optInt("height"));
                    user.setUnique(result.optString("unique"));
                    user.setLoginType(result.optString("loginType"));
                    user.setLoginId(result.optString("loginId"));
                    user.setEmail(result.optString("email"));
                    user.setUserName(result.optString("name"));
                    user.setGender(result.optString("gender"));
                    user.setUId(result.optString("uId"));
                    // The hash kept from loginWithEmail is stored, not a value read from the
                    // reply.
                    user.setPassword(hashedPassword);
                    user.setCreated(result.optLong("created"));
                    // optString returns an empty string for a missing key and "null" for a JSON
                    // null, so both count as no bound phone, as does an empty value.
                    if (result.optString("phone") == null || result.optString("phone").equals("null") || StringUtils.isEmpty(result.optString("phone"))) {
                        user.setIsBindPhone(false);
                    } else {
                        user.setIsBindPhone(true);
                        user.setBindPhone(result.getString("phone"));
                    }

                    user.setUserHeadImageUrl(result.optString("avatar"));
                    // The user's unique id is saved as the logged-in user and passed to
                    // initDirectories before the row is inserted.
                    PrefsUtils.saveString(context, "LOGIN_USER", user.getUnique());
                    JPushReceiver.registerJPush();
                    SnailSleepApplication.initDirectories(user.getUnique());
                    SleepDaoFactory.iDreamUserDao.insert(user);
                    AnalyticsTracker.trackLogin(view.getActivityContext(), "登录", "EMAIL", true);
                    // The view's success callback runs only after the user row has been inserted
                    // and the login tracked.
                    view.initLocale();
                    break;
                case "user-not-exists":
                    view.showLoginError("user-not-exists");
                    AnalyticsTracker.trackLogin(view.getActivityContext(), "登录", "EMAIL", false);
                    break;
                case "invalid-password":
                    view.showLoginError("invalid-password");
                    AnalyticsTracker.trackLogin(view.getActivityContext(), "登录", "EMAIL", false);
                    break;
                // Any of these three access key failures triggers a key refresh and a resend of
                // the same params. The resend reports to resultObserver; a repeated failure is
                // reported to the view as a failed login.
                case "error-accesskey":
                case "expired-accesskey":
                case "require-accesskey":
                    if (accessKeyRetried) {
                        view.showLoginError(msg);
                        AnalyticsTracker.trackLogin(view.getActivityContext(), "登录", "EMAIL", false);
                        break;
                    }
                    // Set before the refresh starts, so an access key message in the resent reply
                    // takes the branch above instead of refreshing again.
                    accessKeyRetried = true;
                    // fetch and store a new access key, then send the request again
                    Observable<String> refreshAccessKeyToReset = accessKeyModel.getAccessKey();
                    // If no refresh observable is returned, the flag stays set, nothing is resent
                    // and the view gets no callback.
                    if (refreshAccessKeyToReset != null) {
                        refreshAccessKeyToReset.flatMap(new Function<String, Observable<String>>() {
                            @Override
                            public Observable<String> apply(String s) throws Exception {
                                return refreshAccessKey(s);
                            }

                            // A non-"OK" refresh reply or malformed JSON leaves the stored key as
                            // it was, but the login is still resent with the same params; a
                            // missing "message" field throws JSONException and takes that path
                            // too.
                            private Observable<String> refreshAccessKey(String s) throws Exception {
                                try {
                                    JSONObject json = new JSONObject(s);
                                    if (json.getString("message").equals("OK")) {
                                        String result = json.getString("result");
                                        String acessKey = new JSONObject(result).optString("accessKey");
                                        PrefsUtils.saveString(context, "APP_ACESSKEY", acessKey);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                return buildLoginCall(params);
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
                // Any other message, including the empty string from a missing field, is shown
                // unchanged and counted as a failed login.
                default:
                    view.showLoginError(msg);
                    AnalyticsTracker.trackLogin(view.getActivityContext(), "登录", "EMAIL", false);
                    break;
            }
        } catch (JSONException e) {
            // A response that is not valid JSON is logged and reported as a failed login.
            e.printStackTrace();
            view.showLoginError(e.getMessage());
            AnalyticsTracker.trackLogin(view.getActivityContext(), "登录", "EMAIL", false);
        }

    }

    /**
     * Called for every send, so each resend is signed again from the current params map.
     */
    public Observable buildLoginCall(Map<String, Object> params) throws UnsupportedEncodingException {
        return RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory.create())
                .login(HttpRequestParamsSign.getRequestParamsSign(params));
    }
}
