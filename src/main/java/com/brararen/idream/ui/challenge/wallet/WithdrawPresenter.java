/*
 * Submits a withdrawal request and reports success or failure to a WithdrawCallbackView.
 * requestWithdraw builds a fresh parameter map, signs it and subscribes withdrawSubscriber, which
 * reads the reply's "message". "OK" calls onWithdrawSuccess, and any other message that is not an
 * access-key code goes to onWithdrawError. On an access-key error the observer fetches a new key,
 * saves it under "APP_ACESSKEY" and resends the same map, resubscribing itself so that any further
 * key error repeats the cycle.
 */
package com.brararen.idream.ui.challenge.wallet;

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

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawPresenter extends BasePresenter<WithdrawCallbackView> {
    public WithdrawPresenter(WithdrawCallbackView view, Context context) {
        super(view, context);
    }

    /**
     * Transport errors, unparsable replies and failed key refreshes all end in onWithdrawError
     * with the error's message.
     */
    private Observer<String> withdrawSubscriber = new Observer<String>() {
        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable d) {
            // Each subscription, including a resend, overwrites the inherited disposable field.
            disposable = d;
        }

        @Override
        public void onNext(String str) {
            handleResponse(str);
        }

        public void handleResponse(String str) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                String msg = jsonObject.getString("message");
                switch (msg) {
                    case "OK":
                        view.onWithdrawSuccess();
                        break;
                    case "error-accesskey":
                    case "expired-accesskey":
                    case "require-accesskey":
                        // Fetch a fresh access key, store it and repeat the request
                        Observable accessKey = accessKeyModel.getAccessKey();
                        // The map is captured now. Because requestWithdraw swaps in a new map
                        // instead of clearing the old one, a request started later does not change
                        // what this resend sends.
                        final Map<String, Object> retryParams = params;
                        // When the key model returns null, no resend is made and the view gets no
                        // callback for this reply.
                        if (accessKey != null) {
                            accessKey.flatMap(new io.reactivex.functions.Function<String, Observable<String>>() {
                                @Override
                                public Observable<String> apply(String s) throws Exception {
                                    try {
                                        JSONObject jsonObject = new JSONObject(s);
                                        // If the key response is not "OK", the withdrawal
                                        // fails with that message.
                                        if (jsonObject.getString("message").equals("OK")) {
                                            String msgstr = jsonObject.getString("result");
                                            JSONObject param = new JSONObject(msgstr);
                                            // The "result" field is itself a JSON string and is
                                            // parsed again to read "accessKey". Whatever optString
                                            // returns for that field is saved.
                                            String access_key = param.optString("accessKey");
                                            PrefsUtils.saveString(view.getActivityContext(), "APP_ACESSKEY", access_key);
                                        } else {
                                            return Observable.error(new Exception(jsonObject.getString("message")));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        return Observable.error(e);
                                    }
                                    // Reached only after a key was saved. The resend goes through
                                    // createWithdrawRequest, so the captured fields are signed
                                    // again.
                                    return createWithdrawRequest(retryParams);
                                }
                            }).doOnNext(new io.reactivex.functions.Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                                }
                            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                                @Override
                                public void accept(io.reactivex.disposables.Disposable d) throws Exception {
                                    LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                                }
                            }).doOnComplete(new io.reactivex.functions.Action() {
                                @Override
                                public void run() throws Exception {
                                    LogUtils.error("ThreadName=" + Thread.currentThread().getName());
                                }
                            }).compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, view.getLifeSubject())).subscribe(withdrawSubscriber);
                        }
                        break;
                    default:
                        view.onWithdrawError(msg);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                view.onWithdrawError(e.getMessage());
            }
        }

        @Override
        public void onError(Throwable e) {
            view.onWithdrawError(e.getMessage());
        }

        @Override
        public void onComplete() {
        }
    };

    Map<String, Object> params = new HashMap<>();

    /**
     * The amount is sent as a decimal string (for example 1500 becomes "1500") and the code is
     * sent under "v". Every request also carries device "ANDROID" and flag "5".
     */
    public void requestWithdraw(long money, String phone, String code, String countryCode) {
        // A fresh map keeps no field from an earlier request in the signed set.
        params = new HashMap<>();
        String userId = PrefsUtils.getString(view.getActivityContext(), "LOGIN_USER", "");
        params.put("user", userId);
        params.put("amount", money + "");
        params.put("phone", phone);
        params.put("v", code);
        params.put("device", "ANDROID");
        params.put("countryCode", countryCode);
        params.put("flag", "5");
        subscribeWithdraw(params, withdrawSubscriber, view.getLifeSubject());
    }

    private void subscribeWithdraw(Map<String, Object> params, Observer subscriber, io.reactivex.subjects.PublishSubject<LifecycleEvent> lifeSubject) {
        try {
            // If signing throws UnsupportedEncodingException, only the stack trace is printed. No
            // request is sent and the view is never called.
            RetrofitUtil.composeToSubscribe(createWithdrawRequest(params), subscriber, lifeSubject);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private Observable createWithdrawRequest(Map<String, Object> params) throws UnsupportedEncodingException {
        // Sends the signed map to getWithMoney against baseurl with the SS client, the same host
        // and client that the bind presenter's status check uses.
        return RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory.create()).getWithMoney(HttpRequestParamsSign.getRequestParamsSign(params));
    }
}
