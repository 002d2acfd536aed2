/*
 * Gets a token for the current user from the server's hongbao endpoint and caches its timestamp,
 * sign and merchant fields. The request is a blocking form POST carrying the access key and the
 * stored LOGIN_USER value. Network failures and JSON errors are printed and then swallowed, so
 * callers cannot tell whether the cache was updated.
 */
package com.brararen.idream.HttpUtil;

import android.content.Context;
import android.util.Log;

import com.brararen.idream.Myutils.CacheUtils;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class HongBaoUtil {

    public static void getToken(final Context context){

        final String AcessKey = Httputil.getAcessKey(context);
        final String unique= CacheUtils.getString(context,"LOGIN_USER","default");

        OkHttpClient httpClient=new OkHttpClient();
        String url = Httputil.baseurl+"/snail/v1/certification/hongbao/get/token";

        final RequestBody formbody = new FormEncodingBuilder()
                .add("accessKey",AcessKey)
                .add("user",unique)
                .build();

        Request request = new Request.Builder().url(url).post(formbody).build();

        Response response = null;
        try {
            // execute() is synchronous, so the calling thread blocks until the response arrives.
            response = httpClient.newCall(request).execute();
            // For a non-2xx response the body is closed and the thrown IOException goes to the
            // outer catch, so nothing is cached.
            if (!response.isSuccessful()) {
                response.body().close();
                throw new IOException("Unexpected code " + response);
            }
            String JSONstring=response.body().string();

            JSONObject allresultjson= null;
            try {
                allresultjson = new JSONObject(JSONstring);
                JSONObject resultjson=allresultjson.getJSONObject("result");

                Log.e("TAG", "getToken:得到的token");
                // All three fields are read before any value is stored, so a missing field throws
                // JSONException and leaves the earlier cached values unchanged.
                long timestamp=resultjson.getLong("timestamp");
                String sign=resultjson.getString("sign");
                String authPartner=resultjson.getString("hongbaoMerchant");
                CacheUtils.putString(context,"HBTIMESTAMP",timestamp+"");
                CacheUtils.putString(context,"HBSIGN",sign);
                CacheUtils.putString(context,"HBAUTHPARTNER",authPartner);

            } catch (JSONException e) {
                // Parse errors are only printed; the method returns normally either way.
                e.printStackTrace();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
