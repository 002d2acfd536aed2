/*
 * Checks a phone number, then changes the logged-in user's bound phone through two signed HTTP
 * requests, and reports the results to a PhoneChangeView. checkPhoneNumber2 and requestPhoneChange
 * each refill the shared requestParams map and subscribe one of two long-lived observers, and each
 * observer switches on the reply's message field. An access-key reply makes the observer fetch a
 * new key and save it under APP_ACESSKEY. It then rebuilds the same request from requestParams and
 * resubscribes itself, so the retried reply goes through the same parsing. After a successful
 * change, the number kept in newPhone is written to the local user record.
 */
package com.brararen.idream.ui.phone_setting.helper;

import android.content.Context;

import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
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
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneChangePresenter extends BasePresenter<PhoneChangeView> {
    /**
     * Set by requestPhoneChange and read only when the change reply is OK; it is the value stored
     * as the bound phone.
     */
    String newPhone = "";

    public PhoneChangePresenter(PhoneChangeView view, Context mContext) {
        super(view, mContext);
    }

    /**
     * One observer instance serves the first check and every access-key retry of it, so
     * handleCheckPhoneResponse runs again for each retried reply.
     */
    private Observer<String> checkPhoneSubscriber = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {
            // Keeps the latest subscription in the presenter's disposable field; a retry's
            // subscription replaces the first one.
            disposable = d;
        }

        @Override
        public void onNext(String response) {
            handleCheckPhoneResponse(response);
        }

        @Override
        public void onError(Throwable e) {
            // Errors from the retry chain also arrive here, including the Exception carrying a
            // non-OK key reply's message, so that message becomes the error text.
            view.showCheckPhoneError(e.getMessage());
        }

        @Override
        public void onComplete() {

        }

        public void handleCheckPhoneResponse(String responseResult) {
            try {
                JSONObject jsonObject = new JSONObject(responseResult);
                // getString throws when "message" is missing. That exception is passed to the view
                // as a check error.
                String result = jsonObject.getString("message");
                // Only OK and the three access-key messages are handled. Any other message text is
                // passed to the view unchanged as the error.
                switch (result) {
                    case "OK":
                        view.initLocale();
                        break;
                    case "error-accesskey":
                    case "require-accesskey":
                    case "expired-accesskey": {
                        // When getAccessKey returns null, no retry is made and the view gets no
                        // callback for this reply.
                        Observable<String> accessKeyObservable = accessKeyModel.getAccessKey();
                        if (accessKeyObservable != null) {
                            accessKeyObservable.flatMap(new Function<String, Observable<String>>() {
                                @Override
                                public Observable<String> apply(String s) throws Exception {
                                    try {
                                        JSONObject jsonObject = new JSONObject(s);
                                        String result = jsonObject.getString("message");
                                        // The key is saved only on an "OK" reply. Any other
                                        // reply ends the retry with an error.
                                        if (result.equals("OK")) {
                                            // The key sits inside result as a JSON string, so it
                                            // is parsed a second time; optString stores "" when
                                            // accessKey is absent.
                                            String accessKeyJson = jsonObject.getString("result");
                                            JSONObject jsonObjectKey = new JSONObject(accessKeyJson);
                                            String accessKey = jsonObjectKey.optString("accessKey");
                                            PrefsUtils.saveString(view.getActivityContext(), "APP_ACESSKEY", accessKey);
                                        } else {
                                            throw new Exception(result);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        // Rethrowing sends the JSON error on to onError, so no
                                        // retry is made with the old key.
                                        throw e;
                                    }
                                    // The retry reads requestParams when the key arrives, so it
                                    // sends whatever the latest checkPhoneNumber2 or
                                    // requestPhoneChange call put there.
                                    return buildCheckPhoneRequest(requestParams);
                                }
                            }).doOnNext(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    // This doOnNext sits before subscribeOn and observeOn, so it
                                    // logs the thread that delivered the retried reply, not the
                                    // main thread.
                                    LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                                }
                            }).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSubscribe(new Consumer<Disposable>() {
                                        @Override
                                        public void accept(Disposable disposable) throws Exception {
                                            // doOnSubscribe runs on the thread that calls
                                            // subscribe below, which is the thread handling the
                                            // first reply.
                                            LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                                        }
                                    })
                                    .doOnComplete(new Action() {
                                        @Override
                                        public void run() throws Exception {
                                            // Placed after observeOn, so completion is logged on
                                            // the Android main thread.
                                            LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                                        }
                                    })
                                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, view.getLifeSubject()))
                                    .subscribe(checkPhoneSubscriber);
                        }
                        break;
                    }
                    default:
                        view.showCheckPhoneError(result);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A body that isn't JSON or has no message field is reported with the parser's
                // exception text.
                view.showCheckPhoneError(e.getMessage());
            }
        }
    };

    /**
     * Mirrors checkPhoneSubscriber for the change request, but it does not keep its Disposable,
     * and an OK reply also updates the local user record.
     */
    private Observer<String> changePhoneSubscriber = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(String response) {
            handleChangePhoneResponse(response);
        }

        @Override
        public void onError(Throwable e) {
            view.showChangePhoneError(e.getMessage());
        }

        @Override
        public void onComplete() {

        }

        public void handleChangePhoneResponse(String responseResult) {
            try {
                JSONObject jsonObject = new JSONObject(responseResult);
                String result = jsonObject.getString("message");
                // The user lookup runs before the switch for every reply, though only the OK
                // branch uses it.
                String loginUser = PrefsUtils.getString(view.getActivityContext(), "LOGIN_USER", "");
                List<IDreamUser> iDreamUsers = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(loginUser)).list();
                switch (result) {
                    case "OK": {
                        // With no matching row the update is skipped, but initActivityCollector is
                        // still called after the server accepts the change.
                        if (iDreamUsers.size() > 0) {
                            // Only the first row matching LOGIN_USER is changed.
                            IDreamUser iDreamUser = iDreamUsers.get(0);
                            iDreamUser.setBindPhone(newPhone);
                            iDreamUser.setIsBindPhone(true);
                            SleepDaoFactory.iDreamUserDao.update(iDreamUser);
                        }
                        view.initActivityCollector();
                        break;
                    }
                    case "error-accesskey":
                    case "require-accesskey":
                    case "expired-accesskey":
                        Observable<String> accessKeyObservable = accessKeyModel.getAccessKey();
                        if (accessKeyObservable != null) {
                            // Same key refresh as the check flow; on success it resends a change
                            // request built from the current requestParams.
                            accessKeyObservable.flatMap(new Function<String, Observable<String>>() {
                                @Override
                                public Observable<String> apply(String s) throws Exception {
                                    try {
                                        JSONObject jsonObject = new JSONObject(s);
                                        String result = jsonObject.getString("message");
                                        if (result.equals("OK")) {
                                            String accessKeyJson = jsonObject.getString("result");
                                            JSONObject jsonObjectKey = new JSONObject(accessKeyJson);
                                            String accessKey = jsonObjectKey.optString("accessKey");
                                            PrefsUtils.saveString(view.getActivityContext(), "APP_ACESSKEY", accessKey);
                                        } else {
                                            throw new Exception(result);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        throw e;
                                    }
                                    return buildChangePhoneRequest(requestParams);
                                }
                            }).doOnNext(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                                }
                            }).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSubscribe(new Consumer<Disposable>() {
                                        @Override
                                        public void accept(Disposable disposable) throws Exception {
                                            LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                                        }
                                    })
                                    .doOnComplete(new Action() {
                                        @Override
                                        public void run() throws Exception {
                                            LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                                        }
                                    })
                                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, view.getLifeSubject()))
                                    .subscribe(changePhoneSubscriber);
                        }
                        break;
                    default:
                        view.showChangePhoneError(result);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                view.showChangePhoneError(e.getMessage());
            }
        }
    };

    /**
     * Shared by both flows and their retries. Each public entry point clears it first, so starting
     * one flow replaces the other's parameters.
     */
    Map<String, Object> requestParams = new HashMap<>();

    /**
     * Sends countryCode and phone exactly as given; the reply comes back through
     * checkPhoneSubscriber.
     */
    public void checkPhoneNumber2(String countryCode, String checkPhoneNumber) {
        requestParams.clear();
        requestParams.put("countryCode", countryCode);
        requestParams.put("phone", checkPhoneNumber);
        subscribeCheckPhoneRequest(requestParams, checkPhoneSubscriber, view.getLifeSubject());
    }

    private void subscribeCheckPhoneRequest(Map<String, Object> requestParams,
                                            Observer checkPhoneSubscriber, io.reactivex.subjects.PublishSubject<LifecycleEvent> lifeSubject) {
        // If signing throws UnsupportedEncodingException, the request is never sent and the view
        // gets no callback.
        try {
            RetrofitUtil.composeToSubscribe(buildCheckPhoneRequest(requestParams), checkPhoneSubscriber, lifeSubject);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Declares UnsupportedEncodingException instead of catching it; when called inside the retry's
     * flatMap, that exception reaches onError.
     */
    public Observable buildCheckPhoneRequest(Map<String, Object> requestParams) throws UnsupportedEncodingException {
        return RetrofitUtil
                .getHttpApiService(HttpUrlConfig.baseurl,
                        HttpClient.getHttpClientForSS(),
                        StringConverterFactory.create())
                .checkPhoneNumber(HttpRequestParamsSign.getRequestParamsSign(requestParams));
    }

    public void requestPhoneChange(String checkPhoneNumber) {
        requestParams.clear();
        // Stored before sending so the OK handler knows which number to save.
        newPhone = checkPhoneNumber;
        // The country code defaults to 86 when none is saved, and the same value is sent for both
        // the old and the new number.
        String nationCode = PrefsUtils.getString(view.getActivityContext(), "COUNTRY_CODE", "86");
        String loginUser = PrefsUtils.getString(view.getActivityContext(), "LOGIN_USER", "");
        List<IDreamUser> iDreamUsers = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(loginUser)).list();
        // Expects a local user row matching LOGIN_USER. With none, get(0) throws
        // IndexOutOfBoundsException before any request is made.
        IDreamUser iDreamUser = iDreamUsers.get(0);
        // A login of "default" is sent as an empty user value.
        requestParams.put("user", "default".equals(loginUser) ? "" : loginUser);
        // The currently bound phone from the local record is sent as the old number.
        requestParams.put("phone", iDreamUser.getBindPhone());
        requestParams.put("countryCode", nationCode);
        requestParams.put("newPhone", checkPhoneNumber);
        requestParams.put("newCountryCode", nationCode);
        subscribeChangePhoneRequest(requestParams, changePhoneSubscriber, view.getLifeSubject());
    }

    private void subscribeChangePhoneRequest(Map<String, Object> requestParams,
                                             Observer changePhoneSubscriber, io.reactivex.subjects.PublishSubject<LifecycleEvent> lifeSubject) {
        try {
            RetrofitUtil.composeToSubscribe(buildChangePhoneRequest(requestParams), changePhoneSubscriber, lifeSubject);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same host and client as the check request; only the API method differs.
     */
    public Observable buildChangePhoneRequest(Map<String, Object> requestParams) throws UnsupportedEncodingException {
        return RetrofitUtil
                .getHttpApiService(HttpUrlConfig.baseurl,
                        HttpClient.getHttpClientForSS(),
                        StringConverterFactory.create())
                .changePhoneNumber(HttpRequestParamsSign.getRequestParamsSign(requestParams));
    }
}
