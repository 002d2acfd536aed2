/*
 * Signs a user in or up for the register screen. Phone credentials, or a profile fetched from a
 * ShareSDK platform, go into the shared userInfo map and are sent through RegisterModel or
 * LoginModel. For a platform login, loginWithPlatform starts showUser and onComplete turns the
 * profile into the map for a login request. loginObserver stores the user on "OK", falls back to
 * registration on "user-not-exists", and on access-key errors refreshes the key and resends the
 * same map. registerObserver stores the new account and sends the view on to user info; both
 * observers keep their subscription in disposable3, which detach disposes.
 */
package com.brararen.idream.ui.register.activity;

import android.content.Context;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.google.GooglePlus;
import cn.sharesdk.kakao.talk.KakaoTalk;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.model.login.LoginModel;
import com.brararen.idream.data.network.model.register.RegisterModel;
import com.brararen.idream.receiver.JPushReceiver;
import com.brararen.idream.ui.base.BasePresenter;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.PasswordEncoder;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.LogUtils;
import com.youzan.spiderman.utils.StringUtils;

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
 * Registers itself as the ShareSDK PlatformActionListener, so platform authorization results come
 * back through onComplete, onError and onCancel on this presenter.
 */
public class RegisterPresenter extends BasePresenter<RegisterView> implements PlatformActionListener {

    private LoginModel loginModel;
    private Context context;
    private RegisterModel registerModel;

    /**
     * Request body shared by every path. Each entry point clears and refills it, and later
     * callbacks read it again: the access-key retries resend it unchanged, and the register
     * handler copies avatar, name and gender from it. A new login call before a response arrives
     * therefore changes what the pending callbacks see.
     */
    Map<String, Object> userInfo;

    /**
     * Holds the latest subscription from either observer; each onSubscribe overwrites the previous
     * reference, and detach disposes whichever one it holds.
     */
    private Disposable disposable3;

    /**
     * Context is kept for the PrefsUtils reads and writes; the map is created once and reused for
     * every request.
     */
    public RegisterPresenter(RegisterView view, Context context) {
        super(view);
        this.context = context;
        loginModel = LoginModel.getInstance();
        registerModel = RegisterModel.getInstance();
        userInfo = new HashMap<>();
    }


    /**
     * Validates the phone before the password, so with both empty only "no_phone" is reported.
     * Valid input goes straight to the registration endpoint, and its reply is handled by
     * registerObserver. loginType is set to "PHONE" even when validation fails.
     */
    public void loginWithPhone(String phone, String password) {
        loginType = "PHONE";
        String countryCode;
        if (phone == null || phone.isEmpty()) {
            view.onThirdPartyLoginError("no_phone");
        } else {
            if (password == null || password.isEmpty()) {
                view.onThirdPartyLoginError("no_password");
            } else {
                // The stored country code is used, falling back to "86" when none has been saved.
                countryCode = PrefsUtils.getString(context, "COUNTRY_CODE", "86");

                userInfo.clear();
                userInfo.put("loginType", "PHONE");
                userInfo.put("phone", phone);
                userInfo.put("countryCode", countryCode);
                // Only the PasswordEncoder result, upper-cased, goes into the request map; the raw
                // password is not stored.
                userInfo.put("password", PasswordEncoder.encode(password).toUpperCase());
                registerModel.upUserInfo(userInfo, registerObserver, view.getLifeSubject());
            }
        }


    }

    /**
     * Set by both entry points and read later by onComplete, the analytics calls and the register
     * handler, which uses the value "PHONE" to choose how much profile data to save.
     */
    private String loginType = "";

    /**
     * Every case runs the same steps on a different platform. removeAccount(true) drops any cached
     * authorization before showUser asks for the profile. A type that matches no case starts no
     * platform request, yet onLoginStart still fires and no listener callback follows.
     */
    public void loginWithPlatform(String type) {
        loginType = type;
        Platform plat;
        switch (type) {
            case "WEIBO":
                plat = ShareSDK.getPlatform(SinaWeibo.NAME);
                plat.removeAccount(true);
                plat.SSOSetting(false);
                // The listener must be set before showUser, or the profile result would not reach
                // onComplete.
                plat.setPlatformActionListener(this);
                plat.showUser(null);//此处全部给空
                break;
            case "QQ":
                plat = ShareSDK.getPlatform(QQ.NAME);
                plat.removeAccount(true);
                plat.SSOSetting(false);
                plat.setPlatformActionListener(this);
                plat.showUser(null);
                break;
            case "WECHAT":
                plat = ShareSDK.getPlatform(Wechat.NAME);
                plat.removeAccount(true);
                plat.SSOSetting(false);
                plat.setPlatformActionListener(this);
                plat.showUser(null);
                break;
            case "FACEBOOK":
                plat = ShareSDK.getPlatform(Facebook.NAME);
                plat.removeAccount(true);
                plat.SSOSetting(false);
                plat.setPlatformActionListener(this);
                plat.showUser(null);
                break;
            case "GOOGLE":
                plat = ShareSDK.getPlatform(GooglePlus.NAME);
                plat.removeAccount(true);
                plat.SSOSetting(false);
                plat.setPlatformActionListener(this);
                plat.showUser(null);
                break;
            case "TWITTER":
                plat = ShareSDK.getPlatform(Twitter.NAME);
                plat.removeAccount(true);
                plat.SSOSetting(false);
                plat.setPlatformActionListener(this);
                plat.showUser(null);
                break;
            case "KAKAO":
                plat = ShareSDK.getPlatform(KakaoTalk.NAME);
                plat.removeAccount(true);
                plat.SSOSetting(false);
                plat.setPlatformActionListener(this);
                plat.showUser(null);
                break;
        }
        // Runs after the platform request has been started, whatever type was passed.
        view.onLoginStart();
    }

    /**
     * Disposes the tracked request so its observers stop delivering results once the view has
     * gone. The field is then nulled so a later subscription starts fresh.
     */
    @Override
    public void detach() {
        super.detach();
        if (disposable3 != null && !disposable3.isDisposed()) {
            disposable3.dispose();
            disposable3 = null;
        }
    }

    /**
     * Builds the request from platform.getDb() and only logs hashMap. Only "m" maps to MALE; any
     * other value, including null or "f", becomes FEMALE. The map replaces any earlier content and
     * uses loginType from the last loginWithPlatform call.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        LogUtils.debugTagged("三方登录", "成功" + hashMap + "平台名字：" + platform.getName());
        String gender;
        if ("m".equals(platform.getDb().getUserGender())) {
            gender = "MALE";
        } else {
            gender = "FEMALE";
        }
        userInfo.clear();
        userInfo.put("loginType", loginType);
        userInfo.put("loginId", platform.getDb().getUserId());
        userInfo.put("gender", gender);
        userInfo.put("avatar", platform.getDb().getUserIcon());
        userInfo.put("name", platform.getDb().getUserName());
        // The reply is handled by loginObserver; if the user is unknown, this same map is later
        // sent to registration.
        loginModel.getUserInfo(userInfo, loginType, loginObserver, view.getLifeSubject());
    }

    /**
     * Every platform failure reaches the view as the single code "other_fail"; the throwable is
     * only logged.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

        LogUtils.debugTagged("三方登录", "失败" + "平台" + platform.getName() + throwable);
        if (view != null) {
            view.onThirdPartyLoginError("other_fail");
        }

    }

    /**
     * A cancelled authorization reaches the view as the code "other_cancle".
     */
    @Override
    public void onCancel(Platform platform, int i) {
        LogUtils.debugTagged("三方登录", "取消");
        if (view != null) {
            view.onThirdPartyLoginError("other_cancle");
        }

    }

    /**
     * Handles both the first login reply and the reply to a login resent after an access-key
     * refresh.
     */
    private Observer<String> loginObserver = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {
            disposable3 = d;
        }

        @Override
        public void onNext(String s) {
            handleLoginResponse(s);
        }

        @Override
        public void onError(Throwable e) {
            // The exception message is passed to the view as the error code, and the attempt is
            // tracked as a failed login under loginType.
            if (view != null) {
                view.onThirdPartyLoginError(e.getMessage());
                AnalyticsTracker.trackLogin(view.getActivityContext(), "登录", loginType, false);
            }
        }

        // Responses are dispatched on the "message" field. A body that is not JSON, or has no
        // "message", is reported to the view as a failed login.
        private void handleLoginResponse(String s) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(s);
                // getString throws JSONException when "message" is absent, which lands in the
                // catch below.
                switch (jsonObject.getString("message")) {
                    case "OK":// 获取信息成功，成功登陆
                        // Existing rows are deleted before the insert, so the local table holds
                        // only the user who just signed in.
                        SleepDaoFactory.iDreamUserDao.deleteAll();
                        JSONObject userObject = jsonObject.optJSONObject("result");
                        IDreamUser user = new IDreamUser();
                        user.setRegion(userObject.optString("region"));
                        user.setBirth(userObject.optLong("birth"));
                        user.setWeight(userObject.optInt("weight"));
                        user.setHeight(userObject.optInt("height"));
                        user.setUnique(userObject.optString("unique"));
                        user.setLoginType(userObject.optString("loginType"));
                        user.setLoginId(userObject.optString("loginId"));
                        user.setEmail(userObject.optString("email"));
                        user.setUserName(userObject.optString("name"));
                        user.setGender(userObject.optString("gender"));
                        user.setUId(userObject.optString("uId"));
                        user.setCreated(userObject.optLong("created"));
                        // A JSON null phone comes back from optString as the text "null", so that
                        // literal is rejected alongside empty values; only a real number marks the
                        // phone as bound.
                        if (userObject.optString("phone") != null && !userObject.optString("phone").equals("null") && !StringUtils.isEmpty(userObject.optString("phone"))) {
                            user.setIsBindPhone(true);
                            user.setBindPhone(userObject.getString("phone"));
                        } else {
                            user.setIsBindPhone(false);
                        }
                        user.setUserHeadImageUrl(userObject.optString("avatar"));
                        // Prefs, push registration, per-user directories and the database row are
                        // all set up before onLoginSuccess, so the next screen finds them ready.
                        PrefsUtils.saveString(context, "LOGIN_USER", user.getUnique());
                        JPushReceiver.registerJPush();
                        SnailSleepApplication.initDirectories(user.getUnique());
                        SleepDaoFactory.iDreamUserDao.insert(user);
                        AnalyticsTracker.trackLogin(view.getActivityContext(), "登录", loginType, true);
                        view.onLoginSuccess();
                        break;
                    case "error-accesskey":
                    case "expired-accesskey":
                    case "require-accesskey":
                        // 刷新 accessKey 后重新请求
                        Observable observable = accessKeyModel.getAccessKey();
                        // When no refresh observable is returned, the branch ends and the view
                        // receives no callback.
                        if (observable != null) {
                            // The key response is parsed; on "OK" the chain switches to a new
                            // login request, and otherwise it throws "other_fail", which reaches
                            // loginObserver.onError. The chain is tied to the view's DESTROY event
                            // and re-subscribes loginObserver, so a second access-key error starts
                            // another refresh.
                            observable.flatMap(new Function() {
                                @Override
                                public Object apply(Object o) throws Exception {
                                    return handleAccessKeyResponse((String) o);
                                }

                                private Observable<String> handleAccessKeyResponse(String s) throws Exception {
                                    JSONObject jsonObject;
                                    try {
                                        jsonObject = new JSONObject(s);
                                        if (jsonObject.getString("message").equals("OK")) {
                                            // "result" arrives as a string that holds JSON, so it
                                            // is read as text and parsed again to reach accessKey.
                                            String result = jsonObject.getString("result");
                                            JSONObject resultObject = new JSONObject(result);
                                            String accessKey = resultObject.optString("accessKey");
                                            PrefsUtils.saveString(context, "APP_ACESSKEY", accessKey);
                                            // The login is resent only after the key refresh returned "OK".
                                            return loginModel.getObservable(userInfo, loginType);
                                        }
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }
                                    // Reached when the message is not "OK" or the body fails to
                                    // parse.
                                    throw new Exception("other_fail");
                                }
                            }).doOnNext(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    // Sits before observeOn, so it logs the thread that emitted
                                    // the item, not necessarily the main thread.
                                    LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                                }
                            })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSubscribe(new Consumer<Disposable>() {
                                        @Override
                                        public void accept(Disposable disposable) throws Exception {
                                            // Sits below subscribeOn, so it logs the thread that
                                            // called subscribe.
                                            LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                                        }
                                    })
                                    .doOnComplete(new Action() {
                                        @Override
                                        public void run() throws Exception {
                                            // Sits after observeOn, so it logs on the main thread.
                                            LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                                        }
                                    })
                                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, view.getLifeSubject()))
                                    .subscribe(loginObserver);
                        }
                        break;

                    // The map already carries the platform profile from onComplete, so the same
                    // body is sent as a registration; its reply goes to registerObserver.
                    case "user-not-exists"://该用户尚未注册
                        registerModel.upUserInfo(userInfo, registerObserver, view.getLifeSubject());
                        break;
                    // Any other message is ignored: nothing reaches the view and no analytics
                    // event is sent.
                    default:

                        break;
                }
            } catch (JSONException e1) {
                // Covers bodies that are not JSON and a missing "message"; the exception text
                // becomes the view's error code.
                e1.printStackTrace();
                if (view != null) {
                    view.onThirdPartyLoginError(e1.getMessage());
                }
            }
        }

        // Results are reported only through onNext and onError; completion adds nothing.
        @Override
        public void onComplete() {
        }
    };

    /**
     * Receives replies from the phone path, from the "user-not-exists" fallback, and from its own
     * resend after an access-key refresh.
     */
    private Observer<String> registerObserver = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {
            disposable3 = d;
        }

        @Override
        public void onNext(String s) {
            handleRegisterResponse(s);
        }

        @Override
        public void onError(Throwable e) {
            // The exception message is forwarded as the error code, and the attempt is tracked as
            // a failed registration under loginType.
            view.onRegisterError(e.getMessage());
            AnalyticsTracker.trackLogin(view.getActivityContext(), "注册", loginType, false);
        }

        @Override
        public void onComplete() {
        }

        // Dispatches on "message" the same way as the login handler, but success leads to the
        // profile step instead of finishing sign-in.
        private void handleRegisterResponse(String s) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(s);
                switch (jsonObject.getString("message")) {
                    case "OK"://获取信息成功
                        JSONObject jsonObject2 = jsonObject.optJSONObject("result");
                        String resultUnique = jsonObject2.optString("unique");
                        String resultUid = jsonObject2.optString("uId");

                        // The new account's unique value drives the saved login, push registration
                        // and directories before the old user row is removed.
                        PrefsUtils.saveString(context, "LOGIN_USER", resultUnique);
                        JPushReceiver.registerJPush();
                        SnailSleepApplication.initDirectories(resultUnique);
                        //存信息 重新设置一次获取
                        SleepDaoFactory.iDreamUserDao.deleteAll();
                        IDreamUser user1 = new IDreamUser();
                        // A phone account saves only the ids and creation time. A platform account
                        // also copies avatar, name and gender from the request map, where gender
                        // is already MALE or FEMALE, not from the response.
                        if (loginType.equals("PHONE")) {
                            user1.setUnique(resultUnique);
                            user1.setUId(resultUid);
                            user1.setLoginType(loginType);
                            user1.setCreated(jsonObject2.optLong("created"));
                            SleepDaoFactory.iDreamUserDao.insert(user1);
                        } else {
                            user1.setUserHeadImageUrl((String) userInfo.get("avatar"));
                            user1.setLoginType(loginType);
                            user1.setUserName((String) userInfo.get("name"));
                            user1.setGender((String) userInfo.get("gender"));
                            user1.setUnique(resultUnique);
                            user1.setUId(resultUid);
                            user1.setCreated(jsonObject2.optLong("created"));
                            SleepDaoFactory.iDreamUserDao.insert(user1);
                        }
                        AnalyticsTracker.trackLogin(view.getActivityContext(), "注册", loginType, true);
                        // A new account goes on to fill in its profile instead of reporting login
                        // success.
                        view.onGoToUserInfo();
                        break;
                    // The server message itself is used as the view's error code.
                    case "phone-exists":
                        view.onRegisterError("phone-exists");
                        break;
                    case "error-accesskey":
                    case "expired-accesskey":
                    case "require-accesskey":
                        // 刷新 accessKey 后重新请求
                        Observable observable = accessKeyModel.getAccessKey();
                        // Mirrors the login retry but resends the registration and re-subscribes
                        // registerObserver. This chain is not composed with the lifecycle
                        // transformer, so only detach through disposable3 ends it.
                        if (observable != null) {
                            observable.flatMap(new Function() {
                                @Override
                                public Object apply(Object o) throws Exception {
                                    return handleAccessKeyResponse((String) o);
                                }

                                private Observable<String> handleAccessKeyResponse(String s) throws Exception {
                                    JSONObject jsonObject;
                                    try {
                                        jsonObject = new JSONObject(s);
                                        if (jsonObject.getString("message").equals("OK")) {
                                            String result = jsonObject.getString("result");
                                            JSONObject resultObject = new JSONObject(result);
                                            String accessKey = resultObject.optString("accessKey");
                                            PrefsUtils.saveString(context, "APP_ACESSKEY", accessKey);
                                            // Resends the same request map after saving the new key.
                                            // The result goes back through registerObserver.
                                            return registerModel.getObservable(userInfo);
                                        }
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }
                                    // Ends up in registerObserver.onError, so the view gets
                                    // "other_fail" from onRegisterError.
                                    throw new Exception("other_fail");
                                }
                            }).doOnNext(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    // Logs the emitting thread, since it sits before observeOn.
                                    LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                                }
                            })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSubscribe(new Consumer<Disposable>() {
                                        @Override
                                        public void accept(Disposable disposable) throws Exception {
                                            // Logs the subscribing thread when the resend chain
                                            // starts.
                                            LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                                        }
                                    })
                                    .doOnComplete(new Action() {
                                        @Override
                                        public void run() throws Exception {
                                            // Logs on the main thread once the resent request
                                            // completes.
                                            LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                                        }
                                    })
                                    .subscribe(registerObserver);
                        }
                        break;
                    // Other messages are ignored without any view callback.
                    default:
                        break;
                }
            } catch (JSONException e1) {
                // A body that is not JSON, or has no "message", is reported through
                // onRegisterError with the parser's message.
                e1.printStackTrace();
                view.onRegisterError(e1.getMessage());
            }
        }
    };
}
