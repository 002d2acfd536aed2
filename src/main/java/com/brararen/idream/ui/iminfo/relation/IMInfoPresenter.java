/*
 * Loads IM info for the stored login user and passes the result JSON, or a failure, to the view.
 * loadIMInfo fills the shared request parameters and subscribes resultObserver to a signed request
 * from buildIMInfoRequest. resultObserver parses each response. An OK message passes the "result"
 * object on as text. An access-key error triggers a key refresh, after which the same request is
 * sent again and its response returns to the same observer. The accessKeyRetried flag, reset by
 * every loadIMInfo, limits that to one refresh per load, and every other outcome reports a
 * failure.
 */
package com.brararen.idream.ui.iminfo.relation;

import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.ui.base.BasePresenter;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SnailLogger;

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

public class IMInfoPresenter extends BasePresenter<IMInfoView> {
    /**
     * Parameters of the current load, cleared and refilled by each loadIMInfo call; a retry works
     * on a copy taken when the access-key error arrives.
     */
    Map<String, Object> requestParams = new HashMap<String, Object>();

    /** Set once the access-key refresh has been tried for the current load. */
    private boolean accessKeyRetried;


    public IMInfoPresenter(IMInfoView view) {
        super(view);
    }

    public void loadIMInfo() {
        requestParams.clear();
        // Resetting the flag here gives every new load its own single access-key refresh, even if
        // an earlier load already used its one.
        accessKeyRetried = false;
        String user = PrefsUtils.getString(view.getActivityContext(), "LOGIN_USER", "");
        requestParams.put("user", user);
        subscribeIMInfo(requestParams, resultObserver, view.getLifeSubject());
    }


    /**
     * One observer serves both the first request and any retry, so a retried response goes through
     * the same handleResponse and can reach the access-key branch a second time, where the
     * accessKeyRetried flag ends it with getFail.
     */
    private Observer<String> resultObserver = new Observer<String>() {
        @Override
        public void onError(Throwable t) {
            if (null != view)
                view.getFail();
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onSubscribe(Disposable d) {
            // Each subscription made through this observer, first request or retry, replaces the
            // disposable held in the base class, so it refers to the most recent request.
            disposable = d;
        }

        @Override
        public void onNext(String value) {
            handleResponse(value);
        }

        private void handleResponse(String value) {
            try {
                JSONObject jsonObject = new JSONObject(value);
                // getString throws if "message" is missing. That lands in the catch below, which
                // reports a failure to the view.
                String message = jsonObject.getString("message");

                switch (message) {
                    case "OK":
                        // getJSONObject throws when "result" is missing or not an object, so the
                        // catch below reports getFail instead of getSuccess.
                        JSONObject result = jsonObject.getJSONObject("result");
                        if (null != view)
                            view.getSuccess(result.toString());
                        break;
                    case "error-accesskey":
                    case "expired-accesskey":
                    case "require-accesskey":
                        // A second access-key error in one load fails here instead of refreshing
                        // again; for example, a refresh that did not cure the error ends here on
                        // the retried response.
                        if (accessKeyRetried) {
                            if (null != view)
                                view.getFail();
                            break;
                        }
                        accessKeyRetried = true;
                        // Snapshot of the parameters, so a loadIMInfo call that clears
                        // requestParams before the refresh finishes does not empty the retried
                        // request.
                        final Map<String, Object> retryParams = new HashMap<String, Object>(requestParams);
                        Observable<String> requestWithAccesskey = accessKeyModel.getAccessKey();
                        // When getAccessKey returns null, no retry is sent and this response
                        // produces no view callback.
                        if (requestWithAccesskey != null) {
                            requestWithAccesskey
                                    .flatMap(new Function<String, Observable<String>>() {
                                        @Override
                                        public Observable<String> apply(String s) throws Exception {
                                            return retryWithAccessKey(s);
                                        }

                                        // Stores the refreshed key only when the refresh answers
                                        // OK, reading "accessKey" from the JSON text held in
                                        // "result". A non-OK or malformed refresh leaves the
                                        // stored key as it was and still re-sends the request.
                                        private Observable<String> retryWithAccessKey(String s) throws Exception {
                                            try {
                                                JSONObject jsonObject = new JSONObject(s);
                                                if (jsonObject.getString("message").equals("OK")) {
                                                    String jsonAccesskey = jsonObject.getString("result");
                                                    String acessKey = new JSONObject(jsonAccesskey).optString("accessKey");
                                                    PrefsUtils.saveString(view.getActivityContext(), "APP_ACESSKEY", acessKey);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            // An UnsupportedEncodingException from signing escapes
                                            // apply and reaches resultObserver.onError, which
                                            // reports getFail.
                                            return buildIMInfoRequest(retryParams);
                                        }
                                    })
                                    .doOnNext(new Consumer<String>() {
                                        @Override
                                        public void accept(String o) throws Exception {
                                            SnailLogger.debug("ThreadName=" + Thread.currentThread().getName());
                                        }
                                    })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSubscribe(new Consumer<Disposable>() {
                                        @Override
                                        public void accept(Disposable disposable) throws Exception {
                                            SnailLogger.debug("ThreadName=" + Thread.currentThread().getName());
                                        }
                                    })
                                    .doOnComplete(new Action() {
                                        @Override
                                        public void run() throws Exception {
                                            SnailLogger.debug("ThreadName=" + Thread.currentThread().getName());
                                        }
                                    })
                                    .compose(RetrofitUtil.<String>getTransformer(LifecycleEvent.DESTROY, view.getLifeSubject()))
                                    .subscribe(resultObserver);
                        }
                        break;
                    default:
                        if (null != view)
                            view.getFail();
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (null != view)
                    view.getFail();
            }
        }
    };


    /**
     * If signing throws UnsupportedEncodingException, the stack trace is printed and nothing is
     * subscribed, so the view gets neither getSuccess nor getFail.
     */
    private void subscribeIMInfo(Map<String, Object> paramsMap, Observer<String> observer, io.reactivex.subjects.PublishSubject<LifecycleEvent> lifeSubject) {
        try {
            Observable<String> fs = buildIMInfoRequest(paramsMap);
            RetrofitUtil.composeToSubscribe(fs, observer, lifeSubject);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Signs the parameter map and calls the community IM info endpoint with a string converter, so
     * the observer receives raw response text that handleResponse parses as JSON.
     */
    public Observable buildIMInfoRequest(Map<String, Object> requestParams) throws UnsupportedEncodingException {
        return RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity, HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create())
                .getIMInfo(HttpRequestParamsSign.getRequestParamsSign(requestParams));
    }
}
