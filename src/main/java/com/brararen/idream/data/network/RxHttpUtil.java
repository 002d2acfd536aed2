package com.brararen.idream.data.network;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.utils.PrefsUtils;
import com.ximalaya.ting.android.opensdk.util.DigestUtils;

import io.reactivex.android.b.a_2;
import io.reactivex.c.e;
import io.reactivex.f_2;
import io.reactivex.k;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the API service for each backend and applies the same chain to request streams.
 */
public class RxHttpUtil {

    public static HttpApiService getHttpSignRequest() {
        // Each backend gets its own base URL and client. All use StringConverterFactory, so the
        // access-key response reaches apply below as a raw String.
        return RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory.create());
    }

    public static HttpApiService getHelpSleepRequest() {
        return RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlMusic, HttpClient.getOKhttpClientForMusic(), StringConverterFactory.create());
    }

    public static HttpApiService getHttpSignRequestForCommunity() {
        return RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity, HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create());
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
    public static <T> f_2<T> createHttpRequest(f_2<T> observable) {
        return observable
                .b(new RetrofitUtil.RetryFunction(3, 3))
                .b(io.reactivex.f.a_2.b())
                .c(io.reactivex.f.a_2.b())
                .a(a_2.a());
    }

    /**
     * 对Obervable设置相关线程和重连 token获取
     */
    public static <T> f_2<T> createTokenRequest(final f_2<T> observable) {
        // One timestamp feeds both the hash and the "stamp" parameter. Reading the clock twice
        // could make them differ, and the token would no longer match the stamp.
        long time = System.currentTimeMillis();
        // The fields are joined with '&' in a fixed order. Changing the order or the separator
        // changes the SHA-1 hex token.
        String inStr = "YOUR_APP_ID&YOUR_APP_SECRET&" + time + "&YOUR_SALT";
        String token = DigestUtils.sha1Hex(inStr);
        Map<String, String> param = new HashMap<>();
        param.put("appId", "YOUR_APP_ID");
        param.put("stamp", time + "");
        param.put("token", token);
        // cachedDeviceId is put into the map as it is, even when it is null.
        param.put("device", SnailSleepApplication.cachedDeviceId);
        HttpApiService httpSignRequest = RxHttpUtil.getHttpSignRequest();
        // This stays null when no sign service is returned, so callers must check the result for
        // null.
        f_2<T> accessKeyFlatable = null;
        if (httpSignRequest != null) {
            accessKeyFlatable = httpSignRequest.getAccessKey(param)
                    .a(new e<String, f_2<T>>() {
                        @Override
                        public f_2<T> apply(String result) throws Exception {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String msg = jsonObject.getString("message");
                                // The key is stored only when the message is "OK". Any other
                                // message leaves the previously saved key in place.
                                if ("OK".equals(msg)) {
                                    String jsonResult = jsonObject.getString("result");
                                    JSONObject obj = new JSONObject(jsonResult);
                                    // optString yields an empty string when accessKey is absent,
                                    // and that empty value is still saved.
                                    String key = obj.optString("accessKey");
                                    // This key name must match whatever reads APP_ACESSKEY back,
                                    // spelling included.
                                    PrefsUtils.saveString(HttpClient.mContext, "APP_ACESSKEY", key);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // This is returned whether or not parsing failed or the key was saved.
                            // The wrapped request follows any key response that reaches apply.
                            return observable;
                        }
                    })
                    .b(io.reactivex.f.a_2.b())
                    .c(io.reactivex.f.a_2.b())
                    .a(a_2.a());
        }
        return accessKeyFlatable;
    }


    /**
     * 对多个请求进行整合，并且设置相关线程 和重连
     */
    public static <T> f_2<T> mergeHttpRequest(f_2<? extends T>... sources) {
        return f_2.a(sources)
                .b(new RetrofitUtil.RetryFunction(3, 3))
                .b(io.reactivex.f.a_2.b())
                .c(io.reactivex.f.a_2.b())
                .a(a_2.a());
    }

    /**
     * ObservableWrapper
     * 用于包装请求，使Call回调能够得到原始的 Observable
     */
    public static class ObservableWrapper<T> implements io.reactivex.i<T> {
        f_2<T> observable;

        public ObservableWrapper(f_2<T> observable) {
            this.observable = observable;
        }

        @Override
        public void subscribe(k<? super T> observer) {
            // This is set before subscribing, so the default Observable is already in place if
            // events arrive during the subscribe call.
            if (observer instanceof CallSubscriber) {
                ((CallSubscriber) observer).setDefaultObservable(observable);
            }
            observable.subscribe(observer);
        }
    }


}
