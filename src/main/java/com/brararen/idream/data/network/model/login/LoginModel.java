/*
 * Turns a login type and a key-value map into a signed login request, then subscribes the caller's
 * Observer to it. getObservable builds an HttpApiService for HttpUrlConfig.baseurl, signs the map
 * with HttpRequestParamsSign and picks the endpoint by type. getUserInfo and getUserInfoByYouLe
 * pass that Observable, the Observer and the lifecycle subject to RetrofitUtil.composeToSubscribe.
 */
package com.brararen.idream.data.network.model.login;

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

public class LoginModel {

    /**
     * The JVM initializes this holder once, on the first getInstance call, so the single instance
     * is created lazily and only once.
     */
    private static class SingletonHolder {
        private static final LoginModel instance = new LoginModel();
    }

    public static LoginModel getInstance() {
        return LoginModel.SingletonHolder.instance;
    }

    private LoginModel() {
    }

    public void getUserInfo(Map<String, Object> keyValue, String loginType, Observer s, PublishSubject<LifecycleEvent> lifecycle) {
        try {
            RetrofitUtil.composeToSubscribe(getObservable(keyValue, loginType), s, lifecycle);
        } catch (UnsupportedEncodingException e) {
            // Signing failed before composeToSubscribe ran, so nothing is subscribed and the
            // Observer gets no callback at all.
            e.printStackTrace();
        }
    }

    public Observable getObservable(Map<String, Object> keyValue, String loginType) throws UnsupportedEncodingException {
        HttpApiService httpApiService = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory.create());
        // A null loginType throws NullPointerException here, and matching is exact and
        // case-sensitive, so "phone_code" falls through to the default.
        switch (loginType) {
            case "PHONE_CODE":
                return (httpApiService.loginbycode(HttpRequestParamsSign.getRequestParamsSign(keyValue)));
            case "HUAWEI":
                return (httpApiService.login(HttpRequestParamsSign.getRequestParamsSign(keyValue)));
            case "YOULE":
                return httpApiService.loginbyyoule(HttpRequestParamsSign.getRequestParamsSign(keyValue));
        }
        // Any unmatched type takes the same login endpoint as HUAWEI.
        return (httpApiService.login(HttpRequestParamsSign.getRequestParamsSign(keyValue)));
    }

    /**
     * Same body as getUserInfo: the endpoint still follows loginType, so loginbyyoule is reached
     * only when loginType is "YOULE".
     */
    public void getUserInfoByYouLe(Map<String, Object> keyValue, String loginType, Observer s, PublishSubject<LifecycleEvent> lifecycle) {
        try {
            RetrofitUtil.composeToSubscribe(getObservable(keyValue, loginType), s, lifecycle);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}
