package com.brararen.idream.service;

import android.accounts.NetworkErrorException;

import com.brararen.idream.data.network.AccessKeyModel;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.utils.PrefsUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Observer of the services' API calls, which emit the reply as a JSON string. Like ApiObserver:
 * a reply that reports the access key as wrong, expired or missing fetches a new key, stores it
 * and repeats the request (createObservable) through this observer; any other reply goes to the
 * success callback. Network errors (connect, timeout, unknown host) are told apart from others.
 * The services name the callbacks differently (createObservable or createRequest; onRequestStart
 * or onStart; onRequestError, onError or onFailure; onRequestSuccess, onResponse, onSuccess or onResult;
 * onRequestFinish or onFinish): each name hands on to the next, so a subclass overrides whichever it uses.
 */
public abstract class ApiResultObserver implements Observer<Object> {
    protected AccessKeyModel accessKeyModel = AccessKeyModel.getInstance();
    private final PublishSubject<LifecycleEvent> lifecycleSubject;
    public Disposable disposable;

    public ApiResultObserver(PublishSubject<LifecycleEvent> lifecycleSubject) {
        this.lifecycleSubject = lifecycleSubject;
    }

    /** The request to repeat after a key refresh. */
    protected Observable createObservable() {
        return createRequest();
    }

    protected Observable createRequest() {
        return null;
    }

    protected void onRequestStart() {
        onStart();
    }

    protected void onStart() {
    }

    protected void onRequestError(Throwable e, boolean isNetError) throws Exception {
        onError(e, isNetError);
    }

    protected void onError(Throwable e, boolean isNetError) throws Exception {
        onFailure(e, isNetError);
    }

    protected void onFailure(Throwable e, boolean isNetError) throws Exception {
    }

    protected void onRequestSuccess(String response) throws Exception {
        onResponse(response);
    }

    protected void onResponse(String response) throws Exception {
        onSuccess(response);
    }

    protected void onSuccess(String response) throws Exception {
        onResult(response);
    }

    protected void onRequestFinish() {
        onFinish();
    }

    public void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        onRequestStart();
    }

    @Override
    public void onNext(Object value) {
        handleResponse((String) value);
    }

    @Override
    public void onError(Throwable e) {
        try {
            onRequestError(e, e instanceof ConnectException || e instanceof TimeoutException
                    || e instanceof NetworkErrorException || e instanceof UnknownHostException);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
        onRequestFinish();
    }

    private void handleResponse(String response) {
        try {
            String message = new JSONObject(response).optString("message");
            if (!"error-accesskey".equals(message) && !"expired-accesskey".equals(message)
                    && !"require-accesskey".equals(message)) {
                onRequestSuccess(response);
                return;
            }
            Observable accessKey = accessKeyModel.getAccessKey();
            if (accessKey == null) {
                return;
            }
            accessKey.flatMap(new Function<Object, Observable>() {
                @Override
                public Observable apply(Object result) throws Exception {
                    try {
                        JSONObject json = new JSONObject((String) result);
                        if ("OK".equals(json.getString("message"))) {
                            String newKey = new JSONObject(json.getString("result")).optString("accessKey");
                            PrefsUtils.saveString(HttpClient.mContext, "APP_ACESSKEY", newKey);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return createObservable();
                }
            }).observeOn(Schedulers.trampoline())
                    .compose(RetrofitUtil.getCustomTransformerNoRetry(LifecycleEvent.DESTROY, lifecycleSubject))
                    .subscribe(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The reply text, for the subclasses that name it onResult. */
    protected void onResult(String response) throws Exception {
    }

    /** The end of the request, for the subclasses that name it onFinish. */
    protected void onFinish() {
    }
}
