/*
 * Sends two signed requests about the user's profile: one updates profile data, the other fetches
 * the token and key for an avatar upload. Each request has a pair of methods. A getObservable
 * method signs the parameter map and builds the call on the API service. The matching void method
 * passes that observable, the subscriber and a lifecycle subject to
 * RetrofitUtil.composeToSubscribe. Callers reach one shared instance through getInstance.
 */
package com.brararen.idream.data.network.model.userinfo;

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

public class UserInfoModel {

    /**
     * The holder class is loaded only on the first getInstance call, so the instance is created
     * lazily, and JVM class initialization ensures it is created once even across threads.
     */
    private static class SingletonHolder {
        private static final UserInfoModel instance = new UserInfoModel();
    }

    public static UserInfoModel getInstance() {
        return UserInfoModel.SingletonHolder.instance;
    }

    /**
     * 更新用户资料
     */
    public void upUserInfo(Map<String, Object> parmas, Observer subscriber, PublishSubject<LifecycleEvent> lifecycle) {
        try {
            RetrofitUtil.composeToSubscribe(getObservable(parmas), subscriber, lifecycle);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public Observable getObservable(Map<String, Object> parmas) throws UnsupportedEncodingException {
        return RetrofitUtil
                .getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory.create())
                .upuserinfo(HttpRequestParamsSign.getRequestParamsSign(parmas));
    }

    /**
     * 获取上传头像的Token及Key
     */
    public void getAvatarToken(Map<String, Object> parmas, Observer subscriber, PublishSubject<LifecycleEvent> lifecycle) {
        try {
            RetrofitUtil.composeToSubscribe(getObservableforAvatarToken(parmas), subscriber, lifecycle);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public Observable getObservableforAvatarToken(Map<String, Object> parmas) throws UnsupportedEncodingException {
        return RetrofitUtil
                .getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory.create())
                .getAvatarToken(HttpRequestParamsSign.getRequestParamsSign(parmas));
    }
}
