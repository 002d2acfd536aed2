/*
 * Binds a phone number to the stored account. bindPhone reads the saved account name and country
 * code, adds the hashed password unless the login type is EMAIL, and sends a signed request. Its
 * raw JSON reply reaches one shared observer and then handleResponse. That handler updates the
 * locally stored user when the reply is OK or says the account already has a phone, and shows any
 * other message as an error. On an access-key error it refreshes the key, saves the new key when
 * the refresh answers OK, and resends the request through the same observer.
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
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhonePresenter extends BasePresenter<CaptchaView> {
    Context context;
    /**
     * Cleared at each bindPhone call. An access-key retry resends whatever this map holds when the
     * refresh returns, so a bindPhone call made in the meantime changes what is retried.
     */
    Map<String, Object> params;
    String phone = "";
    /**
     * Holds the upper-cased password hash from the last bindPhone call for every login type,
     * although only non-EMAIL requests send it. The OK branch writes it to the user unless it is
     * empty.
     */
    String password = "";

    public BindPhonePresenter(CaptchaView view, Context context) {
        super(view);
        this.context = context;
        this.params = new HashMap<>();
    }

    public void bindPhone(String phone, String password, String loginType) {
        this.phone = phone;
        this.password = PasswordEncoder.hash(password).toUpperCase();
        params.clear();
        String userAccount = PrefsUtils.getString(context, "LOGIN_USER", "");
        String countryCode = PrefsUtils.getString(context, "COUNTRY_CODE", "86");
        // loginType must not be null, since equals is called on it. Only EMAIL leaves the password
        // out of the request.
        if (loginType.equals("EMAIL")) {
            params.put("user", userAccount);
            params.put("phone", phone);
            params.put("countryCode", countryCode);
        } else {
            params.put("user", userAccount);
            params.put("phone", phone);
            params.put("password", PasswordEncoder.hash(password).toUpperCase());
            params.put("countryCode", countryCode);
        }
        subscribeBindPhone(params, bindPhoneObserver, view.getLifeSubject());
    }

    /**
     * If signing throws UnsupportedEncodingException, the trace is printed and nothing is sent, so
     * the view gets no callback.
     */
    private void subscribeBindPhone(Map<String, Object> params, Observer<String> observer, io.reactivex.subjects.PublishSubject<LifecycleEvent> lifeSubject) {
        try {
            Observable<String> observable = requestBindPhone(params);
            RetrofitUtil.composeToSubscribe(observable, observer, lifeSubject);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Public so the access-key retry can rebuild the same signed bindphone call. The string
     * converter makes the Observable emit the reply as raw JSON text.
     */
    public Observable<String> requestBindPhone(Map<String, Object> params) throws UnsupportedEncodingException {
        return RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory.create())
                .bindphone(HttpRequestParamsSign.getRequestParamsSign(params));
    }

    private Observer<String> bindPhoneObserver = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
        }

        @Override
        public void onNext(String json) {
            handleResponse(json);
        }

        @Override
        public void onError(Throwable e) {
            // Stream and network errors reach the view as the exception message, which may be
            // null.
            view.showCaptchaError(e.getMessage());
        }

        @Override
        public void onComplete() {

        }
    };

    private void handleResponse(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getString throws on a reply without message, e.g. {"result":1}, and the catch below
            // drops that reply with no view callback.
            String message = jsonObject.getString("message");
            IDreamUser user = SleepDaoFactory.iDreamUserDao.queryBuilder().unique();
            switch (message) {
                case "expired-accesskey":
                case "error-accesskey":
                case "require-accesskey":
                    // refresh the access key, then repeat the bind request
                    Observable<String> rustetAccessKey = accessKeyModel.getAccessKey();
                    if (rustetAccessKey == null) {
                        return;
                    }
                    // Only an OK refresh stores result.accessKey under APP_ACESSKEY. A non-OK or
                    // unparsable refresh still falls through and repeats the bind request.
                    rustetAccessKey.flatMap(new Function<String, Observable<String>>() {
                        @Override
                        public Observable<String> apply(String json) throws Exception {
                            try {
                                JSONObject object = new JSONObject(json);
                                if (object.getString("message").equals("OK")) {
                                    String res = object.getString("result");
                                    JSONObject resobj = new JSONObject(res);
                                    String accessKey = resobj.optString("accessKey");
                                    PrefsUtils.saveString(context, "APP_ACESSKEY", accessKey);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return requestBindPhone(params);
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
                    }).compose(RetrofitUtil.<String>getTransformer(LifecycleEvent.DESTROY, view.getLifeSubject())).subscribe(bindPhoneObserver);
                    break;
                case "OK":
                    user.setBindPhone(phone);
                    user.setIsBindPhone(true);
                    if (!password.equals("")) {
                        user.setPassword(password);
                    }
                    SleepDaoFactory.iDreamUserDao.update(user);
                    view.initLocale();
                    break;
                // The user row takes the reply's phone field (an empty string via optString when
                // it is absent) and is marked bound, yet the view still receives the
                // user-has-phone error.
                case "user-has-phone":
                    user.setBindPhone(jsonObject.optString("phone"));
                    user.setIsBindPhone(true);
                    SleepDaoFactory.iDreamUserDao.update(user);
                    view.showCaptchaError("user-has-phone");
                    break;
                default:
                    view.showCaptchaError(message);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
