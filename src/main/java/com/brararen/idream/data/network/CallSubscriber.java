package com.brararen.idream.data.network;

import com.brararen.idream.utils.PrefsUtils;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the raw JSON of a request. A reply that says the access key is missing, wrong or
 * expired refreshes the key (AccessKeyModel) and subscribes this subscriber again to
 * getObservable(); any other reply is converted with Gson to the type given to the constructor
 * or as the subclass's type argument (a String reply stays as it is) and handed to onSuccess. Errors, and
 * replies that do not convert, go to onFailed.
 */
public abstract class CallSubscriber<T> implements Observer<String> {

    private Type type;
    private Observable<String> defaultObservable;
    protected Disposable disposable;
    private boolean accessKeyRetried;

    /**
     * The type comes from the subclass's type argument (new CallSubscriber<ResultBean<X>>() {...});
     * without one, or with String, the reply is passed as it is.
     */
    public CallSubscriber() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            Type argument = ((ParameterizedType) superclass).getActualTypeArguments()[0];
            if (!(argument instanceof TypeVariable)) {
                type = argument;
            }
        }
    }

    public CallSubscriber(Type type) {
        this.type = type;
    }

    public CallSubscriber(TypeToken<T> typeToken) {
        this(typeToken.getType());
    }

    /**
     * The request this subscriber was given (RxHttpUtil.ObservableWrapper sets it before
     * subscribing).
     */
    public void setDefaultObservable(Observable<String> observable) {
        this.defaultObservable = observable;
    }

    /**
     * The request to send again after the access key was refreshed: by default the one set with
     * setDefaultObservable. Subclasses return a freshly built request, signed with the new key.
     */
    protected Observable<String> getObservable() {
        return defaultObservable;
    }

    public abstract void onSuccess(T result);

    public abstract void onFailed(Throwable e);

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(String json) {
        onJson(json);
    }

    @SuppressWarnings("unchecked")
    public void onJson(String json) {
        if (!accessKeyRetried && isAccessKeyError(json) && refreshAccessKey()) {
            return;
        }
        accessKeyRetried = false;
        T result;
        try {
            result = preserJson(json);
        } catch (RuntimeException e) {
            onFailed(e);
            return;
        }
        onSuccess(result);
    }

    @Override
    public void onError(Throwable e) {
        accessKeyRetried = false;
        onFailed(e);
    }

    @Override
    public void onComplete() {
    }

    private static boolean isAccessKeyError(String json) {
        try {
            String message = new JSONObject(json).optString("message");
            return "error-accesskey".equals(message) || "expired-accesskey".equals(message)
                    || "require-accesskey".equals(message);
        } catch (JSONException | NullPointerException e) {
            return false;
        }
    }

    /**
     * Stores the new key and sends getObservable() again into this subscriber; false when there is
     * no key request or no request to send again.
     */
    private boolean refreshAccessKey() {
        Observable<String> accessKeyRequest = AccessKeyModel.getInstance().getAccessKey();
        final Observable<String> request = getObservable();
        if (accessKeyRequest == null || request == null) {
            return false;
        }
        accessKeyRetried = true;
        accessKeyRequest.flatMap(new Function<String, Observable<String>>() {
            @Override
            public Observable<String> apply(String reply) {
                try {
                    JSONObject jsonObject = new JSONObject(reply);
                    if ("OK".equals(jsonObject.optString("message"))) {
                        String accessKey = new JSONObject(jsonObject.getString("result")).optString("accessKey");
                        PrefsUtils.saveString(HttpClient.mContext, "APP_ACESSKEY", accessKey);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return request;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this);
        return true;
    }

    // members for the screen users
    /** Turns the reply into T (the text itself for String); a subscriber whose payload is nested overrides it. */
    @SuppressWarnings("unchecked")
    public T preserJson(String json) {
        return type == null || type == String.class ? (T) json : (T) GsonManager.getGson().fromJson(json, type);
    }
}
