/*
 * OkHttp interceptor that re-sends the same request while the response is unsuccessful, for at
 * most maxRetry extra attempts.
 */
package com.brararen.idream.data.network;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor {
    private int maxRetry;//最大重试次数

    public RetryInterceptor(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        int retryNum = 0;//假如设置为3次重试的话，则最大可能请求4次（默认1次+3次重试）
        Request request = chain.request();
        Log.e("RetryInterceptor", "retryNum=" + retryNum);
        Response response = chain.proceed(request);
        if (response != null) {
            // With maxRetry 2 and responses that keep failing, the request is sent three times and
            // the last failure is returned. An IOException from proceed ends the loop without a
            // retry.
            while (!response.isSuccessful() && retryNum < maxRetry ) {
                retryNum++;
                Log.e("RetryInterceptor", "retryNum=" + retryNum);
                // The failed response is closed before the next attempt so that its body and
                // connection are released.
                response.close();
                response = chain.proceed(request);
            }
        }

        return response;
    }
}
