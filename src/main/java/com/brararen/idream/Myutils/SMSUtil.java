package com.brararen.idream.Myutils;

import android.content.Context;

import com.brararen.idream.HttpUtil.HttpUrl;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.SnailApplication;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * The SMS code requests of the older screens: send a code to a phone, check the code typed in.
 * Both are signed form posts; the answer goes to the caller's callback.
 */
public class SMSUtil {

    public static void getSms(String phone, Callback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        post(HttpUrl.GET_PHONE_SMS_CODE, params, callback);
    }

    public static void checkSmsCode(String phone, String code, Callback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        post(HttpUrl.CHECK_PHONE_SMS_CODE, params, callback);
    }

    private static void post(String path, HashMap<String, Object> params, Callback callback) {
        Context context = SnailApplication.getContext();
        Request request;
        try {
            request = new Request.Builder().url(Httputil.baseurl + path)
                    .post(Httputil.getRequestBody(context, params)).build();
        } catch (UnsupportedEncodingException e) {
            callback.onFailure(null, new IOException(e));
            return;
        }
        Httputil.getOKhttpClientForSS(context).newCall(request).enqueue(callback);
    }
}
