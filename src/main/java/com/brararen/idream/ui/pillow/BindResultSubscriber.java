/*
 * An RxJava observer that parses each emitted response as JSON. When the "message" field reports
 * an access-key problem, it fetches a new key, stores it in preferences and subscribes itself
 * again to the request that subclasses build in retryRequest(). Any other response goes to
 * onResult. Stream errors are split into connection-type failures and the rest before reaching
 * onFailure, and completion calls onFinish. The accessKeyRetried flag allows one refresh per
 * request and is cleared again on a normal result or an error.
 */
package com.brararen.idream.ui.pillow;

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
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BindResultSubscriber implements Observer {

    /**
     * Used only on the refresh path, where its lifecycle subject bounds the retried chain.
     */
    private BaseView baseView;
    protected AccessKeyModel accessKeyModel;
    private AccessKeyCallback callback;
    /**
     * Holds the most recent subscription, which a refresh retry replaces. It is public so owners
     * can cancel it through dispose().
     */
    public Disposable disposable;
    /**
     * Set just before resubscribing. It is cleared in the normal-result branch and in onError so
     * that the next request may refresh once again.
     */
    private boolean accessKeyRetried;

    public interface AccessKeyCallback {
        void onAccessKeyInvalid();
    }

    public BindResultSubscriber(BaseView baseView) {
        accessKeyModel = AccessKeyModel.getInstance();
        this.baseView = baseView;
        LogUtils.error("mBaseView="+baseView);
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(Object o) {
        // Emissions are expected to be String response bodies.
        handleResponse((String) o);
    }

    public void handleResponse(String response) {
        try {
            // A body that is not JSON throws JSONException here, which is caught below and routed
            // to onError.
            JSONObject jsonObject = new JSONObject(response);
            // optString does not throw when "message" is absent, so such a body simply takes the
            // onResult branch.
            String message = jsonObject.optString("message");
            if (!accessKeyRetried && ("error-accesskey".equals(message) || "expired-accesskey".equals(message) || "require-accesskey".equals(message))) {
                if (callback != null) {
                    callback.onAccessKeyInvalid();
                }
                // Refresh the access key, store it, then repeat the original request
                Observable<String> accessKeyObservable = accessKeyModel.getAccessKey();
                if (accessKeyObservable != null) {
                    // Subscribing this same observer again replaces disposable with the new chain.
                    // The retried response goes through handleResponse again; an access-key
                    // error there goes to onResult. baseView must be non-null on this path.
                    accessKeyRetried = true;
                    accessKeyObservable
                            .flatMap(new Function<String, Observable<String>>() {
                                @Override
                                public Observable<String> apply(String response) throws Exception {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        // getString throws when "message" is missing. The catch
                                        // below then skips saving the key, but the retry still
                                        // runs.
                                        String message = jsonObject.getString("message");
                                        if ("OK".equals(message)) {
                                            String result = jsonObject.getString("result");
                                            String accesskey = new JSONObject(result).optString("accessKey");
                                            PrefsUtils.saveString(HttpClient.mContext, "APP_ACESSKEY", accesskey);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Returned whether or not a new key was saved, so a failed
                                    // refresh still repeats the request once.
                                    return retryRequest();
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, baseView.getLifeSubject()))
                            .subscribe(BindResultSubscriber.this);
                }
            } else {
                accessKeyRetried = false;
                onResult(response);
            }
        } catch (Exception e) {
            // Exceptions thrown by onResult end here and are passed on to onFailure.
            e.printStackTrace();
            onError(e);
        }
    }

    @Override
    public void onError(Throwable t) {
        // Cleared so that a later request through this observer may refresh its key again.
        accessKeyRetried = false;
        try {
            // Example: a DNS failure arrives as UnknownHostException and calls onFailure(t, true),
            // while a JSONException passed from handleResponse calls onFailure(t, false).
            if (t instanceof ConnectException || t instanceof TimeoutException ||
                    t instanceof NetworkErrorException || t instanceof UnknownHostException) {
                onFailure(t, true);
            } else {
                onFailure(t, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    protected abstract void onResult(String response) throws Exception;

    protected abstract void onFinish();

    protected abstract void onFailure(Throwable e, boolean connectError) throws Exception;

    protected abstract Observable retryRequest();

    public void dispose() {
        // Guards against a null or already disposed subscription, so repeated calls are harmless.
        // Nulling the field afterwards makes the next call a no-op.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }

    }
}
