/*
 * Builds the request maps for the avatar-token and user-info calls from the login user saved in
 * preferences, hands them to UserInfoModel, and turns each JSON reply into a UserInfoView
 * callback. Two observers read the replies. A message of "OK" reports success and any unknown
 * message reports an error. The three access-key messages first refresh the key once and then
 * resend the request through the same observer. Each new call resets its own retried flag, so
 * every call gets at most one refresh.
 */
package com.brararen.idream.ui.userinfo.activity;

import android.content.Context;

import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.network.model.userinfo.UserInfoModel;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.base.BasePresenter;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the avatar-token and user-info requests. Each request keeps its own parameter map, and an
 * access-key retry reads that map only when it runs, so a later call of the same request changes
 * what the retry sends.
 */
public class UserInfoPresenter extends BasePresenter<UserInfoView> {
    /**
     * Kept for PrefsUtils, which reads the login user and stores a refreshed access key.
     */
    private Context context;

    private UserInfoModel userInfoModel;
    private Map<String, Object> requestParams;
    private Map<String, Object> tokenParams;
    /**
     * Set once a request has been resent after an access-key reply. A second access-key reply for
     * the same call is then reported as an error instead of being retried.
     */
    private boolean saveRetried;
    private boolean tokenRetried;

    public UserInfoPresenter(UserInfoView view, BaseActivity context) {
        super(view, context);
        this.context = context;
        this.userInfoModel = UserInfoModel.getInstance();
        this.requestParams = new HashMap<>();
        this.tokenParams = new HashMap<>();
    }

    public void fetchAvatarToken() {
        // Clearing first drops keys left by an earlier call, and resetting tokenRetried gives this
        // call its own single retry.
        tokenParams.clear();
        tokenRetried = false;
        String user = PrefsUtils.getString(context, "LOGIN_USER", "");
        tokenParams.put("user", user);
        userInfoModel.getAvatarToken(tokenParams, tokenObserver, view.getLifeSubject());
    }

    public void saveUserInfo(IDreamUser userInfo) {
        requestParams.clear();
        saveRetried = false;
        String user = PrefsUtils.getString(context, "LOGIN_USER", "");
        requestParams.put("user", user);
        // A null user name is sent as an empty string. Gender and region go in unchanged, null
        // included, because HashMap accepts null values.
        requestParams.put("name", (userInfo.getUserName() == null) ? "" : userInfo.getUserName());
        // Concatenating with an empty string turns birth, height and weight into strings, so a
        // height of 175 is sent as "175".
        requestParams.put("birth", "" + userInfo.getBirth());
        requestParams.put("gender", userInfo.getGender());
        requestParams.put("region", userInfo.getRegion());
        requestParams.put("height", "" + userInfo.getHeight());
        requestParams.put("weight", "" + userInfo.getWeight());

        userInfoModel.upUserInfo(requestParams, saveObserver, view.getLifeSubject());
    }

    /**
     * Handles both the first token reply and the reply to its one retry, because the retry
     * subscribes this same observer.
     */
    private Observer<String> tokenObserver = new Observer<String>() {
        @Override
        public void onNext(String response) {
            try {
                JSONObject object = new JSONObject(response);
                // optString gives an empty string when message is absent, so such a reply reaches
                // the default branch instead of throwing.
                String message = object.optString("message");
                switch (message) {
                    case "OK":
                        // getString throws when the token is missing, and the outer catch turns
                        // that into onLoadError.
                        String result = object.getString("token");
                        view.onTokenLoaded(result);
                        break;

                    case "error-accesskey":
                    case "expired-accesskey":
                    case "require-accesskey":
                        // Example: the first reply says "expired-accesskey", which sets
                        // tokenRetried and resends the request. If the resent request also answers
                        // "expired-accesskey", this check reports it through onLoadError.
                        if (tokenRetried) {
                            view.onLoadError(message);
                            break;
                        }
                        // The flag is set before the resend so that the resend's reply, which
                        // comes back here, cannot start another refresh.
                        tokenRetried = true;
                        // refresh the access key, then request the token again
                        final Observable<String> accessKeyObservable = accessKeyModel.getAccessKey();
                        // When getAccessKey returns null, nothing is resent and the view receives
                        // no callback for this request.
                        if (accessKeyObservable != null) {
                            // The key request and the resend are subscribed on the io scheduler,
                            // and results are delivered on the main thread, where the observer
                            // calls the view.
                            accessKeyObservable.flatMap(new Function<String, Observable<String>>() {
                                @Override
                                public Observable<String> apply(String resonse) throws Exception {
                                    // A key reply that is not OK or cannot be parsed stores
                                    // nothing, but the token request is still resent.
                                    try {
                                        JSONObject object = new JSONObject(resonse);
                                        String message = object.getString("message");
                                        if (message.equals("OK")) {
                                            String result = object.getString("result");
                                            JSONObject object0 = new JSONObject(result);
                                            String accessKey = object0.optString("accessKey");
                                            PrefsUtils.saveString(context, "APP_ACESSKEY", accessKey);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // The retry uses tokenParams as they are at this moment, and
                                    // its reply goes back into tokenObserver, where a further
                                    // access-key reply is reported as a load error.
                                    return userInfoModel.getObservableforAvatarToken(tokenParams);
                                }
                            }).doOnNext(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    // These hooks only log thread names, and removing them does
                                    // not change what is sent or delivered.
                                    LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                                }
                            }).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSubscribe(new Consumer<Disposable>() {
                                        @Override
                                        public void accept(Disposable disposable) throws Exception {
                                            LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                                        }
                                    }).doOnComplete(new Action() {
                                @Override
                                public void run() throws Exception {
                                    // This hook comes after observeOn, so it logs the main thread.
                                    LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                                }
                            }).subscribe(tokenObserver);
                        }
                        break;
                    default:
                        view.onLoadError(message);
                        break;
                }

            } catch (JSONException e) {
                e.printStackTrace();
                view.onLoadError(e.getMessage());
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Both observers write the same inherited disposable field, so it holds whichever
            // subscription started last, including a retry's.
            disposable = d;
        }


        @Override
        public void onError(Throwable throwable) {
            // Stream errors end here without a retry. getMessage may return null.
            view.onLoadError(throwable.getMessage());
        }

        // Completion needs no handling because every outcome is reported from onNext or onError.
        @Override
        public void onComplete() {

        }
    };

    /**
     * Works like tokenObserver for upload replies: it reports through onSaveSuccess and
     * onSaveError and allows one retry, tracked by saveRetried.
     */
    private Observer<String> saveObserver = new Observer<String>() {
        @Override
        public void onNext(String response) {
            try {
                JSONObject object = new JSONObject(response);
                // Unlike the token reply, a missing message throws here. The catch below
                // reports it as a save error.
                String message = object.getString("message");
                switch (message) {
                    case "OK":
                        view.onSaveSuccess();

                        break;
                    case "error-accesskey":
                    case "expired-accesskey":
                    case "require-accesskey":
                        // A second access-key reply after the one resend is reported instead of
                        // being retried again.
                        if (saveRetried) {
                            view.onSaveError(message);
                            break;
                        }
                        saveRetried = true;
                        // refresh the access key, then upload the user info again
                        final Observable<String> accessKeyObservable = accessKeyModel.getAccessKey();
                        // If getAccessKey returns null, the upload is not resent and neither save
                        // callback fires.
                        if (accessKeyObservable != null) {
                            accessKeyObservable.flatMap(new Function<String, Observable<String>>() {
                                @Override
                                public Observable<String> apply(String resonse) throws Exception {
                                    // A failed key refresh is only logged, and the upload is still
                                    // resent.
                                    try {
                                        JSONObject object = new JSONObject(resonse);
                                        String message = object.getString("message");
                                        if (message.equals("OK")) {
                                            String result = object.getString("result");
                                            JSONObject object0 = new JSONObject(result);
                                            String accessKey = object0.optString("accessKey");
                                            PrefsUtils.saveString(context, "APP_ACESSKEY", accessKey);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Re-sends the current requestParams. The reply goes back into
                                    // saveObserver, where a further access-key reply is reported
                                    // as a save error.
                                    return userInfoModel.getObservable(requestParams);
                                }
                            }).doOnNext(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                                }
                            }).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSubscribe(new Consumer<Disposable>() {
                                        @Override
                                        public void accept(Disposable disposable) throws Exception {
                                            LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                                        }
                                    }).doOnComplete(new Action() {
                                @Override
                                public void run() throws Exception {
                                    LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                                }
                            }).subscribe(saveObserver);
                        }
                        break;

                    default:
                        view.onSaveError(message);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                view.onSaveError(e.getMessage());
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            // This overwrites the disposable shared with tokenObserver.
            disposable = d;
        }

        @Override
        public void onError(Throwable throwable) {
            // A failed upload stream gets no retry here. Only access-key replies delivered through
            // onNext are retried.
            view.onSaveError(throwable.getMessage());
        }

        @Override
        public void onComplete() {

        }
    };
}
