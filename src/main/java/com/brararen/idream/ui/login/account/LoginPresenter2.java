/*
 * Drives account login for a view. Each entry point stores the login type and fills the shared
 * requestParams map, then sends it through loginModel. Every reply, including replays, arrives in
 * loginObserver. Third-party logins first go through ShareSDK, whose onComplete callback on this
 * presenter builds the request from the platform's user data. loginObserver turns the reply's
 * "message" into one of four outcomes: a stored IDreamUser, a view error, an automatic
 * registration handled by registerObserver, or an access-key refresh followed by a replay. Because
 * loginType, phone, password and requestParams are shared fields, a login started before an
 * earlier reply arrives changes how that reply is handled and what a replay resends.
 */
package com.brararen.idream.ui.login.account;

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
import com.brararen.idream.ui.base.BasePresenter;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PasswordEncoder;
import com.brararen.idream.utils.PrefsUtils;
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
 * Implements PlatformActionListener so that loginByPlatform can register this presenter on the
 * chosen ShareSDK platform and receive its onComplete, onError and onCancel callbacks.
 */
public class LoginPresenter2 extends BasePresenter<UserProfileView> implements PlatformActionListener {

    private LoginModel loginModel;
    private RegisterModel registerModel;
    private Context context;
    /**
     * Holds "PHONE", "PHONE_CODE", "YOULE" or the platform string given to loginByPlatform.
     * loginObserver branches on it, and onComplete sends it as the "loginType" parameter.
     */
    private String loginType = "";
    /**
     * Kept only so that the OK branch of loginObserver can store the phone on the user for phone
     * and phone-code logins.
     */
    private String phone = "";
    private String pendingText = "";
    /**
     * Holds the encoded, upper-cased password or code, never the raw text. For phone logins the OK
     * branch stores it on the user.
     */
    private String password = "";
    /**
     * Set while a login is being replayed after an access-key refresh.
     */
    private boolean accessKeyRetried = false;

    /**
     * One map reused by every request. Each login clears it first. registerObserver reads avatar,
     * name and gender back from it, and replays resend it as it stands when the replay runs, so it
     * must still hold the last request's values when replies come back.
     */
    Map<String, Object> requestParams;

    public LoginPresenter2(UserProfileView view, Context context) {
        super(view);
        this.context = context;
        loginModel = LoginModel.getInstance();
        registerModel = RegisterModel.getInstance();
        requestParams = new HashMap<>();
    }

    //手机登录
    public void loginByPhone(String phone, String password) {
        // Sets loginType and phone before sending, because loginObserver reads both when the reply
        // arrives.
        loginType = "PHONE";
        this.phone = phone;
        // Upper-casing here means the later toUpperCase in the OK branch leaves the value
        // unchanged.
        this.password = PasswordEncoder.encode(password).toUpperCase();
        // Uses the saved country code, or "86" when none has been saved.
        String countryCode = PrefsUtils.getString(context,"COUNTRY_CODE","86");
        view.hideProgress();
        requestParams.clear();
        requestParams.put("loginType", "PHONE");
        requestParams.put("phone", phone);
        requestParams.put("countryCode", countryCode);
        requestParams.put("password", PasswordEncoder.encode(password).toUpperCase());
        // The view's lifecycle subject goes along with the request, and the reply is handled by
        // loginObserver.
        loginModel.getUserInfo(requestParams, loginType, loginObserver, view.getLifeSubject());
    }

    //手机验证码登录
    public void loginByPhoneCode(String phone, String code, String device) {
        // Unlike the password path, this request carries no "loginType" key; it adds deviceType
        // and device instead. The type reaches the model only as the separate loginType argument.
        loginType = "PHONE_CODE";
        this.phone = phone;
        // The code is encoded and upper-cased the same way as a password, and it is kept in the
        // password field that the OK branch stores on the user.
        this.password = PasswordEncoder.encode(code).toUpperCase();
        String countryCode = PrefsUtils.getString(context,"COUNTRY_CODE","86");
        view.hideProgress();
        requestParams.clear();
        requestParams.put("deviceType", "ANDROID");
        requestParams.put("device", device);
        requestParams.put("phone", phone);
        requestParams.put("countryCode", countryCode);
        requestParams.put("password", PasswordEncoder.encode(code).toUpperCase());
        loginModel.getUserInfo(requestParams, loginType, loginObserver, view.getLifeSubject());
    }

    //平台登录
    public void loginByPlatform(String platform) {
        // The raw platform string becomes loginType, so onComplete later sends exactly this string
        // to the server.
        loginType = platform;
        // A string matching no case starts no platform, so no callback arrives and no request is
        // sent; only the hideProgress below runs.
        switch (platform) {
            case "QQ":
                // Each case follows the same steps. removeAccount(true) drops any cached
                // authorization so the user is asked again, this presenter is registered as
                // listener, and showUser(null) asks the platform for the current user's profile,
                // which is delivered to onComplete.
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.removeAccount(true);
                qq.SSOSetting(false);
                qq.setPlatformActionListener(this);
                qq.showUser(null);
                break;
            case "WECHAT":
                Platform wecaht = ShareSDK.getPlatform(Wechat.NAME);
                wecaht.removeAccount(true);
                wecaht.SSOSetting(false);
                wecaht.setPlatformActionListener(this);
                wecaht.showUser(null);
                break;
            case "WEIBO":
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                weibo.removeAccount(true);
                weibo.SSOSetting(false);
                weibo.setPlatformActionListener(this);
                weibo.showUser(null);
                break;
            case "FACEBOOK":
                Platform facebook = ShareSDK.getPlatform(Facebook.NAME);
                facebook.removeAccount(true);
                facebook.SSOSetting(false);
                facebook.setPlatformActionListener(this);
                facebook.showUser(null);
                break;
            case "GOOGLE":
                Platform google = ShareSDK.getPlatform(GooglePlus.NAME);
                google.removeAccount(true);
                google.SSOSetting(false);
                google.setPlatformActionListener(this);
                google.showUser(null);
                break;
            case "TWITTER":
                Platform twitter = ShareSDK.getPlatform(Twitter.NAME);
                twitter.removeAccount(true);
                twitter.SSOSetting(false);
                twitter.setPlatformActionListener(this);
                twitter.showUser(null);
                break;
            case "KAKAO":
                Platform kakao = ShareSDK.getPlatform(KakaoTalk.NAME);
                kakao.removeAccount(true);
                kakao.SSOSetting(false);
                kakao.setPlatformActionListener(this);
                kakao.showUser(null);
                break;
        }
        if (view!=null){
            view.hideProgress();
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        LogUtils.debugTagged("三方登录","成功"+hashMap+"平台名字："+platform.getName());
        // Only "m" maps to MALE; any other value, including an empty or unknown gender, becomes
        // FEMALE.
        String gender = "m".equals(platform.getDb().getUserGender()) ? "MALE" : "FEMALE";
        requestParams.clear();
        requestParams.put("loginType", loginType);
        requestParams.put("loginId", platform.getDb().getUserId());
        requestParams.put("gender", gender);
        // avatar, name and gender are kept in requestParams because, if the server answers
        // user-not-exists, registerObserver copies these same values onto the new local user.
        requestParams.put("avatar", platform.getDb().getUserIcon());
        requestParams.put("name", platform.getDb().getUserName());
        loginModel.getUserInfo(requestParams, loginType, loginObserver, view.getLifeSubject());
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // The thrown error is only logged; the view gets a fixed error key rather than the
        // exception text.
        LogUtils.debugTagged("三方登录","失败"+"平台"+platform.getName()+throwable);
        if (view != null) {
            view.showProfileError("other_fail");
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
        LogUtils.debugTagged("三方登录","取消");
        if (view != null) {
            view.showProfileError("other_cancle");
        }
    }


    //有乐登录
    public void loginByYouLe(String code) {
        // Unlike the other paths, this one sends through getUserInfoByYouLe. The reply still goes
        // to loginObserver, so the OK branch applies the PHONE_CODE/YOULE hasPassword rule.
        loginType = "YOULE";
        view.hideProgress();
        requestParams.clear();
        requestParams.put("code", code);
        // The state value is fixed, and the device comes from the id cached on the application
        // class.
        requestParams.put("state", "test");
        requestParams.put("device", SnailSleepApplication.cachedDeviceId);
        loginModel.getUserInfoByYouLe(requestParams, loginType, loginObserver, view.getLifeSubject());
    }

    /**
     * Shared by every login path and by access-key replays, so each reply is interpreted against
     * the loginType and requestParams current at that moment.
     */
    private Observer<String> loginObserver = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {
            // Stores the subscription in the inherited disposable field; a later subscription,
            // such as a replay, overwrites it.
            disposable = d;
        }

        @Override
        public void onNext(String resultJson) {
            try {
                LogUtils.debug("服务器返回:"+resultJson );
                JSONObject jsonObject = new JSONObject(resultJson);
                // A body that is not JSON or has no "message" ends in the catch below, which
                // reports the error to the view.
                String message = jsonObject.getString("message");
                switch (message) {
                    // Any loginType other than PHONE, EMAIL and PHONE_CODE is treated as a
                    // third-party login and is registered at once with the same requestParams. For
                    // example, a "WECHAT" login whose id is unknown goes to registerModel, and its
                    // reply is handled by registerObserver.
                    case "user-not-exists":
                        //第三方账号不存在时直接注册
                        if (!loginType.equals("PHONE") && !loginType.equals("EMAIL") && !loginType.equals("PHONE_CODE")) {
                            registerModel.upUserInfo(requestParams, registerObserver, view.getLifeSubject());
                            break;
                        }
                        if (view != null) {
                            view.showProfileError("user-not-exists");
                            AnalyticsTracker.trackLogin(view.getActivityContext(),"登录", loginType, false);
                        }
                        break;
                    case "invalid-password":
                        if (view != null) {
                            view.showProfileError("invalid-password");
                            AnalyticsTracker.trackLogin(view.getActivityContext(),"登录", loginType, false);
                        }
                        break;
                    case "OK":
                        // Clears the user table before inserting, so after a successful login the
                        // table holds only this user.
                        SleepDaoFactory.iDreamUserDao.deleteAll();
                        JSONObject resultObject = jsonObject.optJSONObject("result");
                        IDreamUser user = new IDreamUser();
                        user.setRegion(resultObject.optString("region"));
                        user.setBirth(resultObject.optLong("birth"));
                        user.setWeight(resultObject.optInt("weight"));
                        user.setHeight(resultObject.optInt("height"));
                        user.setUnique(resultObject.optString("unique"));
                        user.setLoginType(resultObject.optString("loginType"));
                        user.setLoginId(resultObject.optString("loginId"));
                        user.setEmail((resultObject.optString("email")));
                        user.setUserName((resultObject.optString("name")));
                        user.setGender((resultObject.optString("gender")));
                        user.setUId(resultObject.optString("uId"));
                        user.setCreated(resultObject.optLong("created"));
                        // Phone logins take phone and password from the fields kept locally, not
                        // from the reply, and are always marked as phone-bound.
                        if(loginType.equals("PHONE")||loginType.equals("PHONE_CODE")){
                            user.setPhone(phone);
                            user.setPassword(password.toUpperCase());
                            user.setIsBindPhone(true);
                            user.setBindPhone(phone);
                        }else if(resultObject.optString("phone")!=null&&!resultObject.optString("phone").equals("null")&&!StringUtils.isEmpty(resultObject.optString("phone"))){
                            user.setIsBindPhone(true);
                            user.setBindPhone(resultObject.getString("phone"));
                        }else{
                            user.setIsBindPhone(false);
                        }
                        AnalyticsTracker.trackLogin(view.getActivityContext(),"登录", loginType, true);
                        //头像
                        user.setUserHeadImageUrl(resultObject.optString("avatar"));
                        // Records which user is logged in and creates that user's directories,
                        // both keyed by the unique value from the reply, before the row is
                        // inserted.
                        PrefsUtils.saveString(context, "LOGIN_USER", user.getUnique());
                        SnailSleepApplication.initDirectories(user.getUnique());
                        SleepDaoFactory.iDreamUserDao.insert(user);
                        // For PHONE_CODE and YOULE, a reply with hasPassword false hands the user
                        // straight to the view through onUserLoaded, while true calls
                        // showProgress. Every other login type always calls showProgress.
                        if (loginType.equals("PHONE_CODE")||loginType.equals("YOULE")){
                            if (resultObject.optBoolean("hasPassword")){
                                if (view!=null){
                                    view.showProgress();
                                }
                            }else {
                                if (view!=null){
                                    view.onUserLoaded(user);
                                }
                            }
                        }else {
                            if (view!=null){
                                view.showProgress();
                            }
                        }
                        break;
                    // On a key error, fetch a new access key, store it, then replay the same login
                    // with the current requestParams and loginType. The reply comes back into this
                    // observer, and a key error on that replay is shown to the view.
                    case "error-accesskey":
                    case "expired-accesskey":
                    case "require-accesskey":
                        // The flag is already set when this reply comes from a replay, or while a
                        // replay is running, so a second key error is shown instead of starting
                        // another refresh.
                        if (accessKeyRetried) {
                            if (view != null) {
                                view.showProfileError(message);
                            }
                            break;
                        }
                        // accessKeyModel is inherited from BasePresenter. If it returns null,
                        // nothing is shown to the view and the flag stays false.
                        Observable<String> observable = accessKeyModel.getAccessKey();
                        if (observable != null) {
                            // Set before subscribing, so the replay's own reply already sees the
                            // flag when it reaches this switch.
                            accessKeyRetried = true;
                            observable
                                    .flatMap(new Function<String, Observable<String>>() {
                                        @Override
                                        public Observable<String> apply(String s) throws Exception {
                                            try {
                                                JSONObject json = new JSONObject(s);
                                                if (json.getString("message").equals("OK")) {
                                                    String result1 = json.getString("result");
                                                    String accessKey = new JSONObject(result1).optString("accessKey");
                                                    PrefsUtils.saveString(context, "APP_ACESSKEY", accessKey);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            // The replay is rebuilt from the current requestParams
                                            // and loginType, not from a copy taken when the key
                                            // error arrived.
                                            return loginModel.getObservable(requestParams, loginType);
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
                                            accessKeyRetried = false;
                                        }
                                    })
                                    .compose(RetrofitUtil.<String>getTransformer(LifecycleEvent.DESTROY, view.getLifeSubject()))
                                    .subscribe(loginObserver);
                        }
                        break;
                    // Any other message is passed to the view as-is and recorded as a failed
                    // login.
                    default:
                        if (view != null) {
                            view.showProfileError(message);
                        }
                        // view is used here after the null check above, so this line assumes the
                        // view is still set.
                        AnalyticsTracker.trackLogin(view.getActivityContext(),"登录", loginType, false);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (view != null) {
                    view.showProfileError(e.getMessage());
                }
            }
        }

        // Transport or stream errors are shown with the exception's message; no analytics event is
        // recorded here.
        @Override
        public void onError(Throwable e) {
            if (view != null) {
                view.showProfileError(e.getMessage());
            }
        }

        @Override
        public void onComplete() {

        }
    };

    /**
     * Handles replies to the automatic registration started from the user-not-exists branch and to
     * its access-key replays. It does not keep the subscription.
     */
    private Observer<String> registerObserver = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(String resultJson) {
            try {
                JSONObject jsonObject = new JSONObject(resultJson);
                String message = jsonObject.getString("message");
                // Messages other than OK and the key errors are reported to the view.
                switch (message) {
                    case "OK":
                        //注册成功
                        SleepDaoFactory.iDreamUserDao.deleteAll();
                        JSONObject resultObject = jsonObject.optJSONObject("result");
                        IDreamUser user = new IDreamUser();
                        // Avatar, name and gender come from requestParams as set in onComplete,
                        // not from the reply; only unique, uId and created are read from the
                        // server.
                        user.setUserHeadImageUrl((String) requestParams.get("avatar"));
                        user.setUnique(resultObject.optString("unique"));
                        // Stores the platform string that started this login, such as "QQ".
                        user.setLoginType(loginType);
                        user.setUserName((String) requestParams.get("name"));
                        user.setGender((String) requestParams.get("gender"));
                        user.setUId(resultObject.optString("uId"));
                        user.setCreated(resultObject.optLong("created"));
                        SleepDaoFactory.iDreamUserDao.insert(user);
                        // Unlike the login path, the row is inserted before LOGIN_USER is saved
                        // and the directories are created.
                        PrefsUtils.saveString(context, "LOGIN_USER", user.getUnique());
                        SnailSleepApplication.initDirectories(resultObject.optString("unique"));
                        //上传完成，继续下面的流程
                        AnalyticsTracker.trackLogin(view.getActivityContext(),"注册", loginType, true);
                        view.onProfileSaved();
                        break;
                    case "error-accesskey":
                    case "expired-accesskey":
                    case "require-accesskey":
                        // There is no retry flag on this path, so every key error on registration
                        // triggers another refresh and resend.
                        Observable<String> observable = accessKeyModel.getAccessKey();
                        if (observable != null) {
                            observable
                                    .flatMap(new Function<String, Observable<String>>() {
                                        @Override
                                        public Observable<String> apply(String s) throws Exception {
                                            try {
                                                JSONObject json = new JSONObject(s);
                                                if (json.getString("message").equals("OK")) {
                                                    String result1 = json.getString("result");
                                                    String accessKey = new JSONObject(result1).optString("accessKey");
                                                    PrefsUtils.saveString(context, "APP_ACESSKEY", accessKey);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            // Resends the registration built from the current
                                            // requestParams, and the reply goes back into
                                            // registerObserver.
                                            return registerModel.getObservable(requestParams);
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
                                    .subscribe(registerObserver);
                        }
                        break;
                    // Any other message reaches the view unchanged and is recorded as a failed
                    // registration.
                    default:
                        if (view != null) {
                            view.showProfileError(message);
                            AnalyticsTracker.trackLogin(view.getActivityContext(),"注册", loginType, false);
                        }
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (view != null) {
                    view.showProfileError(e.getMessage());
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            // Unlike loginObserver.onError, this handler calls the view without a null check and
            // also records a failed registration.
            view.showProfileError(e.getMessage());
            AnalyticsTracker.trackLogin(view.getActivityContext(),"注册", loginType, false);
        }

        @Override
        public void onComplete() {

        }
    };
}
