/*
 * Runs phone verification in two steps: sendSms asks the server to send a code, and checkSms
 * submits the code the user entered. Each step signs its parameters, builds a Retrofit service and
 * subscribes its own observer through RetrofitUtil.composeToSubscribe with the view's lifecycle
 * subject. Each observer reads the reply's "message": "OK" calls the view's success method, and
 * three access-key messages fetch a new key and resend. Any other message, or a reply that is not
 * valid JSON, goes to the view's error method. The params map and the two retried flags are shared
 * state that each public call resets before sending.
 */
package com.brararen.idream.utils.sms;

import android.content.Context;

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
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends an SMS code and checks it, refreshing the access key and resending once when a reply
 * reports an access-key error.
 */
public class SmsPresenter extends BasePresenter<SmsView>{
    /**
     * Shared by both requests; each call puts its values into a new map, and an access-key retry
     * rebuilds its request from the map that was current when the failing reply arrived.
     */
    Map<String, Object> params = new HashMap<>();

    /** Set once a request has been resent after an access-key refresh, so it is resent only once. */
    private boolean sendSmsRetried;
    /**
     * Plays the same role for checkSms and is reset by each checkSms call.
     */
    private boolean checkSmsRetried;

    public SmsPresenter(SmsView view, Context context) {
        super(view, context);
    }

    public void sendSms(String phone){
        // A new map is used so a "code" left by checkSms is not sent with a send request.
        params = new HashMap<>();
        params.put("phone",phone);
        // Cleared so each new send may be resent once after a key refresh.
        sendSmsRetried = false;
        sendSmsRequest(params, sendSmsObserver, view.getLifeSubject());
    }

    /**
     * If signing throws UnsupportedEncodingException, the trace is printed, no request is sent and
     * the view is not told.
     */
    private void sendSmsRequest(Map<String, Object> params, final Observer<String> sendSmsObserver, io.reactivex.subjects.PublishSubject<LifecycleEvent> subject){

        try {
            RetrofitUtil.composeToSubscribe(buildSendSmsObservable(params), sendSmsObserver, subject);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * A new service is built on every call from the base URL, the SS client and a string
     * converter, and the params are signed when it is built.
     */
    private Observable<String> buildSendSmsObservable(Map<String, Object> params) throws UnsupportedEncodingException {
        return RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS()
                , StringConverterFactory.create()).getSMS(HttpRequestParamsSign.getRequestParamsSign(params));
    }

    private Observer<String> sendSmsObserver = new Observer<String>() {
        @Override
        public void onNext(String s) {
            handleResponse(s);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Keeps this subscription in the presenter's disposable field; each later
            // subscription, including a resend, replaces it.
            disposable = d;
        }

        @Override
        public void onError(Throwable e) {
            // Transport failures reach the view with the exception's message rather than a server
            // message.
            view.onSendSmsError(e.getMessage());
        }

        @Override
        public void onComplete() {

        }
        public void handleResponse(String s) {
            try {
                // Throws JSONException if the reply is not JSON or has no "message"; the catch
                // below sends that text to onSendSmsError.
                JSONObject jsonObject = new JSONObject(s);
                String messages = jsonObject.getString("message");
                switch (messages) {
                    case "OK":
                        // A send reply of "OK" is reported through initLocale.
                        view.initLocale();
                        break;
                    case "error-accesskey":
                    case "expired-accesskey":
                    case "require-accesskey":
                        // On a second access-key error after a resend, the message itself goes to
                        // the view and no further refresh is tried.
                        if (sendSmsRetried) {
                            view.onSendSmsError(messages);
                            break;
                        }
                        sendSmsRetried = true;
                        // refresh the access key, then send the request again
                        final Map<String, Object> requestParams = params;
                        // If getAccessKey returns null, nothing is resent and the view hears
                        // nothing for this reply.
                        final Observable<String> stringObservable = accessKeyModel.getAccessKey();
                        // The resend reports to sendSmsObserver, so its reply passes through this
                        // handler again and another access-key error goes to the view; it is
                        // bound to the view's DESTROY event through getTransformer.
                        if (stringObservable != null) {
                            // If the key reply is not "OK" or cannot be parsed, nothing is saved
                            // and the request is still resent; since sendSmsRetried is already
                            // true, a repeated access-key error then goes to onSendSmsError. The
                            // work runs on the io scheduler and results arrive on the main thread.
                            stringObservable.flatMap(new Function<String, Observable<String>>() {
                                @Override
                                public Observable<String> apply(String s) throws Exception {
                                    try {
                                        JSONObject jsonObject = new JSONObject(s);
                                        String messages = jsonObject.getString("message");
                                        if (messages.equals("OK")) {
                                            // "result" holds a JSON string, parsed again to read
                                            // accessKey; optString gives no exception when that
                                            // field is absent.
                                            String access_key = jsonObject.getString("result");
                                            JSONObject jsonObject2 = new JSONObject(access_key);
                                            String accessKey = jsonObject2.optString("accessKey");
                                            PrefsUtils.saveString(view.getActivityContext(), "APP_ACESSKEY", accessKey);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Uses the map that was current when the failing reply arrived.
                                    return buildSendSmsObservable(requestParams);
                                }
                            }).doOnNext(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
                                @Override
                                public void accept(Disposable disposable) throws Exception {
                                    LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                                }
                            }).doOnComplete(new Action() {
                                @Override
                                public void run() throws Exception {
                                    LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                                }
                            })
                                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, view.getLifeSubject())).subscribe(sendSmsObserver);
                        }
                        break;
                    default:
                        // Any other message, such as a server error text, is passed to the view
                        // unchanged.
                        view.onSendSmsError(messages);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                view.onSendSmsError(e.getMessage());
            }
        }
    };

    public void checkSms(String phone,String code){
        // A new map drops the previous phone and code before the new pair is added.
        params = new HashMap<>();
        params.put("phone",phone);
        params.put("code",code);
        // Cleared so each new check may be resent once after a key refresh.
        checkSmsRetried = false;
        checkSmsRequest(params, checkSmsObserver, view.getLifeSubject());
    }

    private void checkSmsRequest(Map<String, Object> params, final Observer<String> checkSmsObserver, io.reactivex.subjects.PublishSubject<LifecycleEvent> subject){

        try {
            RetrofitUtil.composeToSubscribe(buildCheckSmsObservable(params), checkSmsObserver, subject);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same construction as buildSendSmsObservable, calling checkSMSCode with the signed phone and
     * code.
     */
    private Observable<String> buildCheckSmsObservable(Map<String, Object> params) throws UnsupportedEncodingException {
        return RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS()
                , StringConverterFactory.create()).checkSMSCode(HttpRequestParamsSign.getRequestParamsSign(params));
    }

    private Observer<String> checkSmsObserver = new Observer<String>() {

        @Override
        public void onSubscribe(Disposable d) {
            // Shares the disposable field with sendSmsObserver, so whichever request subscribed
            // last is held there.
            disposable = d;
        }

        @Override
        public void onNext(String s) {
            handleResponse(s);
        }

        @Override
        public void onError(Throwable e) {
            view.onCheckSmsError(e.getMessage());
        }

        @Override
        public void onComplete() {
        }
        public void handleResponse(String s) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                // Same parsing as the send handler; a missing "message" or bad JSON falls to the
                // catch below.
                String messages = jsonObject.getString("message");
                switch (messages) {
                    case "OK":
                        // A successful check is reported through initActivityCollector.
                        view.initActivityCollector();
                        break;
                    case "error-accesskey":
                    case "expired-accesskey":
                    case "require-accesskey":
                        // Stops after one refresh and reports the access-key message through
                        // onCheckSmsError.
                        if (checkSmsRetried) {
                            view.onCheckSmsError(messages);
                            break;
                        }
                        checkSmsRetried = true;
                        // refresh the access key, then send the request again
                        final Map<String, Object> requestParams = params;
                        final Observable<String> stringObservable = accessKeyModel.getAccessKey();
                        if (stringObservable != null) {
                            // Saves a new key only when the key reply is "OK", then resends the
                            // check either way, with results delivered on the main thread.
                            stringObservable.flatMap(new Function<String, Observable<String>>() {
                                @Override
                                public Observable<String> apply(String s) throws Exception {
                                    try {
                                        JSONObject jsonObject = new JSONObject(s);
                                        String messages = jsonObject.getString("message");
                                        if (messages.equals("OK")) {
                                            String access_key = jsonObject.getString("result");
                                            JSONObject jsonObject2 = new JSONObject(access_key);
                                            String accessKey = jsonObject2.optString("accessKey");
                                            PrefsUtils.saveString(view.getActivityContext(), "APP_ACESSKEY", accessKey);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Rebuilt from the map that was current when the failing reply arrived.
                                    return buildCheckSmsObservable(requestParams);
                                }
                            }).doOnNext(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
                                @Override
                                public void accept(Disposable disposable) throws Exception {
                                    LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                                }
                            }).doOnComplete(new Action() {
                                @Override
                                public void run() throws Exception {
                                    LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                                }
                            })
                                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, view.getLifeSubject())).subscribe(checkSmsObserver);
                        }
                        break;
                    default:
                        // Any other message is passed to the view unchanged.
                        view.onCheckSmsError(messages);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                view.onCheckSmsError(e.getMessage());
            }
        }
    };
}
