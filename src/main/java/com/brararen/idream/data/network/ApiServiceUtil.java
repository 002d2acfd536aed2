/*
 * Creates HttpApiService instances for three base URLs, each built through RetrofitUtil with its
 * own OkHttp client and StringConverterFactory, and returns a dynamic proxy in place of the raw
 * service. When a proxied method is called with a single Map argument, the proxy adds shared
 * request fields, signs them, turns every value into a string, and then calls the real service
 * with that new map. The service's Observable<String> result is wrapped in MyObservable, so
 * callers reach the request through its rx methods.
 */
package com.brararen.idream.data.network;

import com.bytedance.applog.AppLog;
import com.google.gson.Gson;
import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.StringUtils;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class ApiServiceUtil {

    public static HttpApiService getRequestForCommunity() {

        HttpApiService apiService = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlNewCommunity,
                HttpClient.getOKhttpClientForNewCommunity(),
                StringConverterFactory.create());

        return wapperApiService(apiService);
    }

    public static HttpApiService getSignRequest() {
        HttpApiService apiService = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory.create());
        return wapperApiService(apiService);
    }

    public static HttpApiService getSignRequestForReport() {
        HttpApiService apiService = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlReport, HttpClient.getOKhttpClientForReport(), StringConverterFactory.create());
        return wapperApiService(apiService);
    }

    /**
     * Mutates the caller's map in place, adding accessKey, nonce_str, tm, possibly rangersDeviceID
     * and user, and finally signToken. It then returns a fresh String-to-String copy of all
     * entries.
     */
    private static HashMap<String,String> invokeParams(Map params){

        String nonce_str = HttpRequestParamsSign.randomString(16);//随机字符串

        params.put("accessKey", PreferenceUtils.getString("APP_ACESSKEY", ""));
        params.put("nonce_str",nonce_str);
        // 设备ID
        try {
            String did = AppLog.getDid();
            if(!StringUtils.isEmpty(did)){
                params.put("rangersDeviceID", did);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        params.put("tm",System.currentTimeMillis());

        // A user value the caller already supplied is kept. Only when the key is absent is the
        // stored login user, or "default", filled in.
        if(!params.containsKey("user"))
            params.put("user", PreferenceUtils.getString("LOGIN_USER","default"));

        String signToken = "";
        try {
            // The signature is computed after every other field is in place and before signToken
            // is added, so it covers them all but not itself. On an encoding failure signToken
            // stays empty.
            signToken = HttpRequestParamsSign.getSign(params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        params.put("signToken",signToken);

        //处理参数-将null变为""，javaBean转为json
        HashMap<String,String> paramMap = new HashMap<>();
        // For example, null becomes "", a bean becomes its Gson JSON, and a Long tm of 1234
        // becomes "1234".
        for (Object key : params.keySet()) {
            Object value =  params.get(key);
            String valueStr = "";
            if(value==null)valueStr = "";
            else if( HttpRequestParamsSign.isBeanType(value)){
                valueStr = new Gson().toJson(value);
            }else {
                valueStr = String.valueOf(value);
            }
            paramMap.put(key.toString(),valueStr);
        }
        return paramMap;
    }


    private static HttpApiService wapperApiService(final HttpApiService httpApiService) {
        Class<HttpApiService> httpApiServiceClass = HttpApiService.class;
        ClassLoader classLoader = httpApiService.getClass().getClassLoader();


        Object newProxyInstance = Proxy.newProxyInstance(classLoader, new Class[]{httpApiServiceClass},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

                        // Only calls with exactly one Map argument are signed. Any other call is
                        // forwarded with its arguments untouched.
                        if(args!=null&&args.length==1&&args[0] instanceof Map) {
                            args[0] = invokeParams((Map)args[0]);
                        }
                        LogUtils.error("requestTag","method:"+method.getName());
                        LogUtils.error("requestTag","params:"+ GsonManager.getGson().toJson(args[0]));

                        // Every proxied method is assumed to return Observable<String>. The cast
                        // is unchecked.
                        Observable<String> observable = (Observable<String>) method.invoke(httpApiService, args);
                        return new MyObservable(observable);
                    }
                });
        return (HttpApiService) newProxyInstance;
    }
}
