/*
 * Makes the same access-key check as AccessKeyObserver: a response whose message reports a bad,
 * expired or missing key triggers a key fetch, stores the new key and repeats the request from
 * createRequest into this same observer, while other responses go to onSuccess. The refresh chain
 * stays on the trampoline scheduler instead of switching threads. Key-reply failures are thrown
 * inside flatMap rather than returned as error streams. No flag skips a completion, so onFinish
 * runs for every stream that completes, including the original one after a refresh starts.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.presenter;

import android.accounts.NetworkErrorException;

import com.brararen.idream.data.network.AccessKeyModel;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseAccessKeyObserver implements Observer<String> {

    /**
     * Overwritten by the repeated request's subscription, so dispose then cancels that one.
     */
    public Disposable disposable;
    protected AccessKeyModel accessKeyModel = AccessKeyModel.getInstance();
    private BaseView baseView;
    private RetryCallback retryCallback;

    @Override
    public void onNext(String s) {
        handleResponse(s);
    }

    public BaseAccessKeyObserver(BaseView view) {
        baseView = view;
        LogUtils.debug("mBaseView="+baseView);
    }


    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
    }

    /**
     * A missing message reads as "" and is passed to onSuccess. Exceptions thrown by JSON parsing
     * or by onSuccess are printed and passed to onFailure.
     */
    public void handleResponse(String body) {
        try {
            String errorMsg = new JSONObject(body).optString("message");
            // Exact, case-sensitive matches on these three values start a refresh; everything else
            // is treated as success.
            if ("error-accesskey".equals(errorMsg) || "expired-accesskey".equals(errorMsg) || "require-accesskey".equals(errorMsg)) {
                // The callback, if one has been set, is told before the key fetch starts.
                if (retryCallback != null) {
                    retryCallback.onRetry();
                }
                // fetch and store a new access key, then repeat the request
                Observable<String> accessKeyFlow = accessKeyModel.getAccessKey();
                // With no key request, this response ends here without onSuccess or onFailure.
                if (accessKeyFlow != null)
                    accessKeyFlow.flatMap(new Function<String, Observable<String>>() {
                        @Override
                        public Observable<String> apply(String body) throws Exception {
                            try {
                                JSONObject obj = new JSONObject(body);
                                // The key is stored only when the reply says "OK". If it doesn't,
                                // or if it can't be parsed, the request is not repeated and the
                                // error goes to onError.
                                if ("OK".equals(obj.getString("message"))) {
                                    String re = obj.getString("result");
                                    String accessKey = new JSONObject(re).optString("accessKey");
                                    PrefsUtils.saveString(HttpClient.mContext, "APP_ACESSKEY", accessKey);
                                } else {
                                    // RxJava catches an exception thrown inside the flatMap
                                    // function and sends it to onError, so a non-OK reply reaches
                                    // onFailure with isNetWorkError false.
                                    throw new IllegalStateException(obj.optString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // The parse error is printed and then rethrown, reaching onError
                                // the same way.
                                throw e;
                            }

                            // Returned only after the new key has been saved, so the repeated
                            // request is built after the key is stored.
                            return createRequest();
                        }
                    }).subscribeOn(Schedulers.trampoline()).observeOn(Schedulers.trampoline())
                            .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, baseView.getLifeSubject()))
                            .subscribe(BaseAccessKeyObserver.this);
            } else {
                onSuccess(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onError(e);
        }

    }

    @Override
    public void onError(Throwable e) {
        // Exceptions thrown by onFailure are printed and not rethrown.
        try {
            // Only these five exception types are reported as network errors.
            if (e instanceof ConnectException || e instanceof TimeoutException || e instanceof SocketTimeoutException || e instanceof NetworkErrorException || e instanceof UnknownHostException) {
                onFailure(e, true);
            } else {
                onFailure(e, false);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    @Override
    public void onComplete() {
        // Called for each stream that completes; after a refresh this means both the original and
        // the repeated one.
        onFinish();
    }

    protected abstract void onSuccess(String body) throws Exception;

    protected abstract void onFinish();

    protected abstract void onFailure(Throwable e, boolean isNetWorkError) throws Exception;

    protected abstract Observable<String> createRequest();

    public void dispose() {
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    public interface RetryCallback {
        void onRetry();
    }

}
