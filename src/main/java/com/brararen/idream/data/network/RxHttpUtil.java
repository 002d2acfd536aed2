/*
 * Builds Retrofit services for several backends and wraps RxJava observables so requests retry
 * through RetrofitUtil.RetryFunction, run on the io scheduler, and deliver on the Android main
 * thread or a chosen scheduler. Each factory pairs a base URL from HttpUrlConfig with a matching
 * HttpClient and a string converter. createTokenRequest puts a signed access-key call in front of
 * another request and saves the returned key before that request is subscribed. ObservableWrapper
 * hands the source observable to CallSubscriber observers before subscribing them.
 */
package com.brararen.idream.data.network;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.utils.PrefsUtils;
import com.ximalaya.ting.android.opensdk.util.DigestUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RxHttpUtil {

    /**
     * The factories differ only in the base URL and HttpClient passed to RetrofitUtil; all use
     * StringConverterFactory, so service methods yield raw String bodies that callers parse
     * themselves.
     */
    public static HttpApiService getHttpSignRequest() {
        return RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory.create());
    }

    public static HttpApiService getHelpSleepRequest() {
        return RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlMusic, HttpClient.getOKhttpClientForMusic(), StringConverterFactory.create());
    }

    public static HttpApiService getHttpSignRequestForCommunity() {
        return RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity, HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create());
    }

    /**
     * 获取报告相关请求
     */
    public static HttpApiService getHttpSignRequestForReport() {
        return RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlReport, HttpClient.getOKhttpClientForReport(), StringConverterFactory.create());
    }

    /**
     * 获取新闻资讯请求
     */
    public static HttpApiService getHttpSignRequestForNews() {
        return RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlNews, HttpClient.getHttpClientForNews(), StringConverterFactory.create());
    }


    /**
     * 获取夜间电台相关请求
     */
    public static HttpApiService getHttpSignRequestForChat() {
        return RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlNightTalk, HttpClient.getOKhttpClientForNightTalk(), StringConverterFactory.create());
    }
    /**
     * 对Obervable设置相关线程和重连
     */
    public static <T> Observable<T> createHttpRequest(Observable<T> observable) {
        // retryWhen sits before subscribeOn, so every resubscription it triggers also starts on
        // the io scheduler; unsubscribeOn keeps disposal off the main thread, and observeOn moves
        // onNext, onError and onComplete onto it.
        return observable
                .retryWhen(new RetrofitUtil.RetryFunction(3, 3))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Like createHttpRequest, delivering on observeScheduler instead of the main thread (for
     * workers that page through their replies off the main thread).
     */
    public static <T> Observable<T> createHttpRequest(Observable<T> observable, io.reactivex.Scheduler observeScheduler) {
        return observable
                .retryWhen(new RetrofitUtil.RetryFunction(3, 3))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(observeScheduler);
    }

    /**
     * 对Obervable设置相关线程和重连 token获取
     */
    public static <T> Observable<T> createTokenRequest(final Observable<T> observable) {
        // The time is read once and used both inside the hashed string and as the stamp parameter,
        // so the stamp sent always matches the one in the digest.
        long time = System.currentTimeMillis();
        String inStr = "YOUR_APP_ID&YOUR_APP_SECRET&" + time + "&YOUR_SALT";
        // The token is the SHA-1 hex digest of the '&'-joined app id, secret, timestamp and salt.
        String token = DigestUtils.sha1Hex(inStr);
        Map<String, String> param = new HashMap<>();
        param.put("appId", "YOUR_APP_ID");
        param.put("stamp", time + "");
        param.put("token", token);
        param.put("device", SnailSleepApplication.cachedDeviceId);
        HttpApiService httpSignRequest = RxHttpUtil.getHttpSignRequest();
        Observable<T> accessKeyFlatable = null;
        // If no service was built, the method returns null instead of an observable, so callers
        // must check before subscribing.
        if (httpSignRequest != null) {
            accessKeyFlatable = httpSignRequest.getAccessKey(param)
                    .flatMap(new Function<String, Observable<T>>() {
                        @Override
                        public Observable<T> apply(String result) throws Exception {
                            // Only a message equal to "OK" stores the result's accessKey under the
                            // preference key APP_ACESSKEY; a JSON error is printed and otherwise
                            // ignored.
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String msg = jsonObject.getString("message");
                                if ("OK".equals(msg)) {
                                    String jsonResult = jsonObject.getString("result");
                                    JSONObject obj = new JSONObject(jsonResult);
                                    String key = obj.optString("accessKey");
                                    PrefsUtils.saveString(HttpClient.mContext, "APP_ACESSKEY", key);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // The wrapped observable is returned in every case, so the caller's
                            // request runs after the key reply whether or not a key was saved.
                            return observable;
                        }
                    })
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return accessKeyFlatable;
    }


    /**
     * 对多个请求进行整合，并且设置相关线程 和重连
     */
    public static <T> Observable<T> mergeHttpRequest(Observable<? extends T>... sources) {
        // mergeArray subscribes to every source at once and interleaves their items; an error from
        // any source makes retryWhen resubscribe the whole merge, so sources that already finished
        // run again.
        return Observable.mergeArray(sources)
                .retryWhen(new RetrofitUtil.RetryFunction(3, 3))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * ObservableWrapper
     * 用于包装请求，使Call回调能够得到原始的 Observable
     */
    public static class ObservableWrapper<T> implements io.reactivex.ObservableSource<T> {
        /**
         * Set once by the constructor; it is both handed to CallSubscriber and subscribed to.
         */
        Observable<T> observable;

        public ObservableWrapper(Observable<T> observable) {
            this.observable = observable;
        }

        @Override
        public void subscribe(Observer<? super T> observer) {
            // A CallSubscriber gets the source observable before subscription starts, so it
            // already holds it when its callbacks fire; any other observer is subscribed
            // unchanged.
            if (observer instanceof CallSubscriber) {
                ((CallSubscriber) observer).setDefaultObservable(observable);
            }
            observable.subscribe(observer);
        }
    }


}
