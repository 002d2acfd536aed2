/*
 * Sends a registration request. getObservable signs the caller's key-value map with
 * HttpRequestParamsSign, builds an HttpApiService for HttpUrlConfig.baseurl and returns its
 * register Observable. upUserInfo hands that Observable, the caller's Observer and the lifecycle
 * subject to RetrofitUtil.composeToSubscribe. One instance is created lazily, on first use, by a
 * nested holder class.
 */
package com.brararen.idream.data.network.model.register;

import com.brararen.idream.data.network.HttpApiService;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.ui.base.LifecycleEvent;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observer;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class RegisterModel {

    private static class SingletonHolder {
        private static final RegisterModel instance = new RegisterModel();
    }

    public static RegisterModel getInstance() {
        return RegisterModel.SingletonHolder.instance;
    }

    private RegisterModel() {
    }

    /**
     * If signing throws UnsupportedEncodingException, the stack trace is printed and nothing is
     * subscribed, so the Observer gets no callback.
     */
    public void upUserInfo(Map<String, Object> keyValue, Observer s, PublishSubject<LifecycleEvent> lifecycle) {
        try {
            RetrofitUtil.composeToSubscribe(getObservable(keyValue), s, lifecycle);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the service anew on each call and returns the Observable without subscribing;
     * subscribing is left to the caller or to upUserInfo.
     */
    public Observable getObservable(Map<String, Object> keyValue) throws UnsupportedEncodingException {
        HttpApiService httpApiService = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory.create());
        return (httpApiService.register(HttpRequestParamsSign.getRequestParamsSign(keyValue)));
    }
}
