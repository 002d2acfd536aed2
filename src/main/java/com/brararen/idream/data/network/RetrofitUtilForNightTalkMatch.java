/*
 * Keeps one HttpApiService for night-talk matching, apart from the one RetrofitUtil caches, so it
 * can use its own client and converter.
 */
package com.brararen.idream.data.network;

import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class RetrofitUtilForNightTalkMatch {
    private static HttpApiService httpApiServiceForNightTalk;

    /**
     * The arguments count only on the first call, which builds the service; every later call
     * returns that same service whatever base URL, client or factory it passes.
     */
    public static HttpApiService getHttpApiService(String baseUrl, OkHttpClient okHttpClient, Converter.Factory factory) {
        if (httpApiServiceForNightTalk == null) {
            synchronized (RetrofitUtilForNightTalkMatch.class) {
                if (httpApiServiceForNightTalk == null) {
                    httpApiServiceForNightTalk = new Retrofit.Builder()
                            .baseUrl(baseUrl)
                            .addConverterFactory(factory)
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .client(okHttpClient)
                            .build().create(HttpApiService.class);
                }
            }
        }
        return httpApiServiceForNightTalk;
    }
}
