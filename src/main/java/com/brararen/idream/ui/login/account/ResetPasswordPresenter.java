/*
 * Sends a password reset for a phone number or email and, when the server answers OK, writes the
 * new encoded password into the locally stored user. resetPassword fills the shared map and resets
 * the retry flag, and resetObserver handles each reply. A key error triggers one access-key
 * refresh, after which the same map is resent into the same observer. Success calls onPasswordSet,
 * while any other message or a second key error calls initActivityCollector. Parse failures are
 * only printed, and transport errors are ignored.
 */
package com.brararen.idream.ui.login.account;

import android.content.Context;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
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
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordPresenter extends BasePresenter<VerifyView> {

    /**
     * The encoded, upper-cased new password, kept until the OK reply so that it can be written to
     * the stored user.
     */
    String pendingPassword = "";
    Context context;
    Map<String, Object> requestParams;
    /** Set once the access-key refresh has been tried for the current reset. */
    private boolean accessKeyRetried;

    public ResetPasswordPresenter(VerifyView view, Context context) {
        super(view);
        this.context = context;
        requestParams = new HashMap<>();
    }


    /**
     * Clearing the map and the flag on each call gives every new reset its own single access-key
     * refresh.
     */
    public void resetPassword(String phoneOrMail, String password) {
        pendingPassword = PasswordEncoder.encode(password).toUpperCase();
        requestParams.clear();
        accessKeyRetried = false;
        requestParams.put("user", phoneOrMail);
        requestParams.put("password", PasswordEncoder.encode(password).toUpperCase());
        subscribeRequest(requestParams, resetObserver, view.getLifeSubject());
    }

    /**
     * If signing throws UnsupportedEncodingException, the error is printed and nothing is sent, so
     * resetObserver and the view hear nothing.
     */
    private void subscribeRequest(Map<String, Object> requestParams, Observer observer, io.reactivex.subjects.PublishSubject<LifecycleEvent> lifeSubject) {
        try {
            RetrofitUtil.composeToSubscribe(buildResetRequest(requestParams), observer, lifeSubject);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Signs the map with HttpRequestParamsSign and builds the setpassword call against the base
     * URL, using the string converter. The replay reuses it, so the resend is signed with the
     * map's contents at that moment.
     */
    public Observable buildResetRequest(Map<String, Object> requestParams) throws UnsupportedEncodingException {
        return RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory.create())
                .setpassword(HttpRequestParamsSign.getRequestParamsSign(requestParams));
    }


    private Observer<String> resetObserver = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {
            // Stores the subscription in the inherited disposable field, which a replay then
            // overwrites.
            disposable = d;
        }

        @Override
        public void onNext(String s) {

            try {
                JSONObject json = new JSONObject(s);
                // optString returns an empty string when "message" is absent, so such a reply
                // falls to the default branch.
                final String message = json.optString("message");
                switch (message) {
                    case "OK":
                        // Updates the single stored user row; the login presenter keeps only one
                        // row by deleting all rows before each insert.
                        IDreamUser user = SleepDaoFactory.iDreamUserDao.queryBuilder().unique();
                        user.setPassword(pendingPassword);
                        SleepDaoFactory.iDreamUserDao.update(user);
                        view.onPasswordSet();
                        break;
                    // On a key error, refresh and store the access key, then resend the same map
                    // into this observer. Another key error reports the failure.
                    case "error-accesskey":
                    case "expired-accesskey":
                    case "require-accesskey":
                        // The flag is set on the first key error, so a key error in the replay's
                        // reply lands here and is reported instead of looping.
                        if (accessKeyRetried) {
                            view.initActivityCollector();
                            break;
                        }
                        // Set before the request is built, so the replay's reply already sees it.
                        accessKeyRetried = true;
                        Observable<String> observable = accessKeyModel.getAccessKey();
                        // If no key request can be made, nothing more happens and the view is not
                        // told.
                        if (observable != null) {
                            observable
                                    .flatMap(new Function<String, Observable<String>>() {
                                        @Override
                                        public Observable<String> apply(String s) throws Exception {
                                            try {
                                                JSONObject json = new JSONObject(s);
                                                // Saves the new key only when the key reply says OK;
                                                // the reset is resent either way, even if the key
                                                // reply cannot be parsed.
                                                if (json.getString("message").equals("OK")) {
                                                    String result = json.getString("result");
                                                    String accessKey = new JSONObject(result).optString("accessKey");
                                                    PrefsUtils.saveString(context, "APP_ACESSKEY", accessKey);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            return buildResetRequest(requestParams);
                                        }
                                    })
                                    .doOnNext(new Consumer<String>() {
                                        @Override
                                        public void accept(String s) throws Exception {
                                            LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                                        }
                                    })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSubscribe(new Consumer<Disposable>() {
                                        @Override
                                        public void accept(Disposable disposable) throws Exception {
                                            LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                                        }
                                    })
                                    .doFinally(new Action() {
                                        @Override
                                        public void run() throws Exception {
                                            LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                                        }
                                    })
                                    .compose(RetrofitUtil.<String>getTransformer(LifecycleEvent.DESTROY, view.getLifeSubject()))
                                    .subscribe(resetObserver);
                        }
                        break;
                    default:
                        view.initActivityCollector();
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onComplete() {

        }
    };

}
