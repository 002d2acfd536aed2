package com.brararen.idream.ui.challenge;

import android.accounts.NetworkErrorException;
import android.support.annotation.NonNull;

import com.brararen.idream.data.network.AccessKeyModel;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.utils.PrefsUtils;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.Observer;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Observer for string API responses that hides access-key expiry from callers. Each response is
 * parsed as JSON; a key-error message triggers one key refresh, stores the new key, and subscribes
 * this same observer to a freshly built request. Any other response goes to onSuccess, while parse
 * errors, exceptions from onSuccess and stream errors reach onFailure with a flag saying whether
 * the failure looks like a network problem. The accessKeyRetried flag links these steps so that a
 * request is refreshed at most once in a row.
 */
public abstract class BaseRequestObserver implements Observer<String> {
    /**
     * Holds the current subscription; disposeRequest cancels it.
     */
    public io.reactivex.disposables.Disposable disposable;
    private AccessKeyErrorCallback accessKeyErrorCallback;
    protected AccessKeyModel accessKeyModel = AccessKeyModel.getInstance();
    private BaseView lifeOwner;
    /**
     * Set when a refresh starts and cleared on success or error, so a second key error in a row is
     * passed to onSuccess instead of looping.
     */
    private boolean accessKeyRetried;

    /**
     * The view's lifecycle subject is used to end the retried request at DESTROY.
     */
    public BaseRequestObserver(BaseView view) {
        this.lifeOwner = view;
    }

    @Override
    public void onSubscribe(@NonNull io.reactivex.disposables.Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(@NonNull String o) {
        //用于处理token问题
        handleResponse(o);

    }

    /**
     * 请求成功
     */
    protected abstract void onSuccess(@NonNull String o) throws Exception;//注意避免潜在的异常

    /**
     * 请求失败
     *
     * @param e 失败的原因
     */
    protected abstract void onFailure(Throwable e, boolean canRetry) throws Exception;//注意避免潜在的异常

    /**
     * api重新请求<br/>
     * 主要用来在AccessKey失效，重新获取AccessKey之后
     */
    protected abstract Observable createRequestObservable();

    /**
     * Called only from onComplete, so a request ending in onError does not reach it.
     */
    protected abstract void onRequestFinished();

    /**
     * A body that is not JSON, or an exception thrown by onSuccess, is caught, printed and
     * reported through onFailure.
     */
    public void handleResponse(String o) {
        try {
            // A body that is not JSON throws JSONException here and ends in onFailure with
            // canRetry false.
            JSONObject response = new JSONObject(o);
            String message = response.optString("message");
            // These three message values start the refresh, once per request. Any other message,
            // including a missing one, and a second key error in a row go to onSuccess.
            if (!accessKeyRetried && ("error-accesskey".equals(message) || "expired-accesskey".equals(message) || "require-accesskey".equals(message))) {
                // The flag is set before anything else, so an exception later in this branch still
                // leaves only one refresh.
                accessKeyRetried = true;
                if (accessKeyErrorCallback != null) {
                    accessKeyErrorCallback.onAccessKeyError();
                }
                io.reactivex.Observable<String> accessKeyObservable = accessKeyModel.getAccessKey();
                // If getAccessKey returns null, no retry starts and this response reaches neither
                // onSuccess nor onFailure.
                if (accessKeyObservable != null) {
                    // The key request runs on the io scheduler, the retried response arrives on
                    // the main thread, and the whole chain ends at the view's DESTROY; the retried
                    // response comes back through onNext and handleResponse while accessKeyRetried
                    // is still true.
                    accessKeyObservable.flatMap(new Function<String, Observable<String>>() {
                        @Override
                        public Observable<String> apply(@NonNull String s) throws Exception {
                            try {
                                JSONObject result = new JSONObject(s);
                                // Only a "message" of "OK" stores a new key; otherwise, or when
                                // parsing fails, the request is still rebuilt and sent with
                                // whatever key is already saved.
                                if ("OK".equals(result.getString("message"))) {
                                    String jsonResult = result.getString("result");
                                    JSONObject jsonObject = new JSONObject(jsonResult);
                                    String accessKey = jsonObject.optString("accessKey");
                                    PrefsUtils.saveString(HttpClient.mContext, "APP_ACESSKEY", accessKey);
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            // The retry subscribes this observer again, so onSubscribe replaces
                            // disposable.
                            return createRequestObservable();
                        }
                    }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, lifeOwner.getLifeSubject())).subscribe(BaseRequestObserver.this);
                }
            } else {
                // Cleared so that a later request through the same observer can refresh the key
                // again.
                accessKeyRetried = false;
                onSuccess(o);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Routed through onError, which resets the flag and calls onFailure.
            onError(e);
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // Reset so that reuse of this observer after a failure starts with a refresh allowed.
        accessKeyRetried = false;
        try {
            boolean canRetry = false;
            // Only these four types count as retryable; for example an UnknownHostException gives
            // onFailure(e, true), while a JSONException from handleResponse gives onFailure(e,
            // false).
            if (e instanceof ConnectException ||
                    e instanceof TimeoutException ||
                    e instanceof NetworkErrorException ||
                    e instanceof UnknownHostException) {
                canRetry = true;
            }


            if (canRetry) {
                onFailure(e, true);
            } else {
                onFailure(e, false);
            }
        } catch (Exception e1) {
            // An exception from onFailure is printed and swallowed, so it never reaches the Rx
            // chain.
            e1.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
        onRequestFinished();
    }

    public void disposeRequest() {
        // Calling it again, or before onSubscribe, does nothing, because the field is null or
        // already disposed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    public void setAccessKeyErrorCallback(AccessKeyErrorCallback callback) {
        this.accessKeyErrorCallback = callback;
    }

    public interface AccessKeyErrorCallback {
        void onAccessKeyError();
    }
}
