/*
 * Turns each reply string from an API call into callbacks. handleResponse parses the reply as
 * JSON, and any reply whose message is not one of three access-key values goes to onSuccess.
 * Stream errors go to onFailure, with a network flag computed in onError, and normal completion
 * goes to onDone. The Disposable from onSubscribe is kept so that dispose can end the current
 * call. A retried request is subscribed with this same observer, so it replaces that Disposable
 * and its reply comes back through handleResponse.
 */
package com.brararen.idream.service;

import android.accounts.NetworkErrorException;

import com.brararen.idream.data.network.AccessKeyModel;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SnailLogger;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base observer for API calls that emit response strings. If the reply reports an access-key
 * problem, it fetches a new key and, when one came, builds the request again with createRequest
 * and subscribes itself to that request. onSuccess is not called for the failed reply.
 */
public abstract class ApiObserver implements Observer {
    /**
     * Shared instance from AccessKeyModel.getInstance; a null result from its getAccessKey skips
     * the refresh, so neither onSuccess nor a retry follows that reply.
     */
    protected AccessKeyModel accessKeyModel;
    /**
     * Told through onExpired before a refresh starts, but only when it is not null.
     */
    private AccessKeyExpiredListener expiredListener;
    /**
     * Passed with LifecycleEvent.DESTROY to RetrofitUtil.getCustomTransformer for the
     * refresh-and-retry chain.
     */
    private PublishSubject<LifecycleEvent> view;

    /**
     * Set again by every onSubscribe, including the resubscription after a key refresh, and
     * cleared by dispose.
     */
    public Disposable subscription;

    public ApiObserver (PublishSubject<LifecycleEvent> view) {
        this.view = view;
        accessKeyModel = AccessKeyModel.getInstance ();
        SnailLogger.error("mBaseView=" + view);
    }

    @Override
    public void onSubscribe(Disposable d) {
        subscription = d;
    }

    @Override
    public void onNext(Object t) {
        // Every item is cast to String here, before handleResponse's try block, so a non-string
        // item throws from onNext itself.
        handleResponse((String) t);
    }

    public void handleResponse(String response){
        try {
            // Bad JSON, or any exception thrown by onSuccess, is caught at the end and only
            // printed; onFailure is not called for it.
            JSONObject jsonResp = new JSONObject(response);
            // A reply without a message field counts as success.
            String message = jsonResp.optString("message");
            // Only these three message values start the key refresh.
            if ("error-accesskey".equals(message) || "expired-accesskey".equals(message) || "require-accesskey".equals(message)){
                if (expiredListener != null) {
                    expiredListener.onExpired ();
                }
                //Access Key出现问题，刷新Access key且不回调onSuccess
                Observable<String> flowable = accessKeyModel.getAccessKey();
                if (flowable != null) {
                    // flatMap turns the key reply into either the rebuilt request or an error, and
                    // subscribe(this) routes both back into this observer, so a retried reply that
                    // again reports a key problem starts another refresh.
                    flowable.flatMap(new Function<Object, Observable<String>>() {
                        @Override
                        public Observable<String> apply(Object value) throws Exception {
                            return refreshAccessKey((String) value);
                        }

                        private Observable<String> refreshAccessKey(String response) {
                            try {
                                JSONObject jsonResp = new JSONObject(response);
                                // The new key is saved and the request made again only on an
                                // "OK" reply. On any other reply or bad JSON the stored key stays
                                // as it was and the refresh ends in an error (onFailure).
                                if ("OK".equals(jsonResp.getString("message"))) {
                                    String result = jsonResp.getString("result");
                                    JSONObject jsonResult = new JSONObject(result);
                                    String APP_ACESSKEY = jsonResult.optString("accessKey");
                                    // The key is saved before createRequest is called.
                                    PrefsUtils.saveString(HttpClient.mContext, "APP_ACESSKEY", APP_ACESSKEY);
                                    return createRequest();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // IllegalStateException matches none of onError's network types, so
                            // onFailure gets isNetWork false.
                            return Observable.error(new IllegalStateException("no new access key: " + response));
                        }
                    }).compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, view)).subscribe(this);
                }
            } else {
                onSuccess(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        // instanceof also matches subclasses of the four network exception types. Anything
        // onFailure throws is caught and printed.
        try {
            if (e instanceof ConnectException
                    || e instanceof TimeoutException
                    || e instanceof NetworkErrorException
                    || e instanceof UnknownHostException) {
                onFailure(e, true);
            } else {
                onFailure(e, false);
            }
        } catch (Exception ex) {
            ex.printStackTrace ();
        }
    }

    @Override
    public void onComplete() {
        // Reached only on normal completion, so onDone is not called after onError.
        onDone();
    }

    /**
     * A second call finds subscription null and does nothing.
     */
    public void dispose() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
    }

    /**
     * Gets the raw reply for every reply that is not an access-key problem.
     */
    protected abstract void onSuccess(String response) throws Exception;

    /**
     * @param throwable -- Exceptions.
     * @param isNetWork -- 是否为NetWork异常
     */
    protected abstract void onFailure(Throwable throwable, boolean isNetWork) throws Exception;

    protected abstract void onDone();

    /**
     * Called only after a key reply with message OK; the returned observable is subscribed to this
     * observer.
     */
    protected abstract Observable createRequest();

    /**
     * Notified by handleResponse when a reply reports an access-key problem, before the refresh
     * begins.
     */
    public interface AccessKeyExpiredListener {
        void onExpired();
    }
}
