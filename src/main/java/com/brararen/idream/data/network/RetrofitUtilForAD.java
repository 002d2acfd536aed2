/*
 * Lazily creates one Retrofit-backed HttpApiService with an RxJava2 call adapter and keeps it in a
 * static field for every later call.
 */
package com.brararen.idream.data.network;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitUtilForAD {

    private static HttpApiService httpApiServiceForSnailAD5 = null;

    /**
     * The arguments only take effect on the first call. After that the cached service is returned
     * whatever baseUrl, client or factory is passed.
     */
    public static HttpApiService getHttpApiService(String baseUrl, OkHttpClient okHttpClient, Converter.Factory factory) {
        if (httpApiServiceForSnailAD5 == null) {
            // Because the lock is on RetrofitUtil.class, this creation is serialized with any
            // other code that synchronizes on that class.
            synchronized (RetrofitUtil.class) {
                if (httpApiServiceForSnailAD5 == null) {
                    httpApiServiceForSnailAD5 = new Retrofit.Builder()
                            .baseUrl(baseUrl)
                            .addConverterFactory(factory)
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .client(okHttpClient)  //okhttp的主要配置就是在这里
                            .build()
                            .create(HttpApiService.class);
                }
            }
        }
        return httpApiServiceForSnailAD5;
    }
}
