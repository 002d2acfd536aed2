/*
 * OkHttp interceptor that logs the outgoing URL and the request body's content type, lets the
 * chain run, then logs the response body's content type and the response itself before returning
 * it unchanged.
 */
package com.brararen.idream.data.network;

import com.brararen.idream.utils.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

public class HttpLogInterceptor implements Interceptor {
	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();
		LogUtils.debug("HttpDNS", "origin url:" + request.url().toString());
		// The rebuilt request is an unmodified copy, and it is what gets sent down the chain.
		Request newRequest = request.newBuilder().build();

		if (newRequest != null && newRequest.body() != null){
			MediaType mediaType =  newRequest.body().contentType();
			if(mediaType!=null)
				LogUtils.info("mediaType="+mediaType.toString());
		}
		Response newResponse = chain.proceed(newRequest);

		if (newResponse != null && newResponse.body() != null){
			MediaType mediaType1 = newResponse.body().contentType();
			if(mediaType1!=null)
				LogUtils.info("mediaType1="+mediaType1.toString());
		}

		LogUtils.debug("HttpDNS", "newResponse " + newResponse);

		return newResponse;
	}
}
