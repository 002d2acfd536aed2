package com.brararen.idream.data.network;

import okhttp3.OkHttpClient;

import retrofit2.a.a.h;
import retrofit2.e;
import retrofit2.n;

public class RetrofitUtilForNightTalkMatch {
    private static HttpApiService httpApiServiceForNightTalk;

    /**
     * Holds a single service whatever baseUrl is passed. The first call's baseUrl, client and
     * factory are kept, and later arguments are ignored.
     */
    public static HttpApiService getHttpApiService(String baseUrl, OkHttpClient okHttpClient, e.a_2 factory) {
        if (httpApiServiceForNightTalk == null) {
            // Rechecked under the lock, so racing callers create only one instance.
            synchronized (RetrofitUtilForNightTalkMatch.class) {
                if (httpApiServiceForNightTalk == null) {
                    httpApiServiceForNightTalk = new n.a_2()
                            .a(baseUrl)
                            .a(factory)
                            .a(h.a())
                            .a(okHttpClient)
                            .a().a(HttpApiService.class);
                }
            }
        }
        return httpApiServiceForNightTalk;
    }
}
