package com.brararen.idream.HttpUtil;

import android.content.Context;

import com.brararen.idream.Myutils.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;

/**
 * Upload tokens for dream talks (somniloquy), asked from the server on the calling thread (call
 * it off the main thread).
 */
public class Somniloquy {

    /**
     * The token for sharing a dream talk (HttpUrl.NOT_FIRST_SHARE, the sdvoice share), or null when
     * the server gives none.
     */
    public static String Gettoken(Context context, String title, long date, long length, String uid,
                                  String region, double longitude, double latitude) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("title", title);
        params.put("date", date);
        params.put("length", length);
        params.put("uid", uid);
        params.put("region", region);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        return requestToken(context, HttpUrl.NOT_FIRST_SHARE, params);
    }

    /**
     * The token for uploading a dream talk to the cloud (HttpUrl.GET_UPLOAD_DREAM_TOKEN). When the
     * server refuses, its status word comes back instead ("vip-expired", "insufficient-dreamnum",
     * "not-vip"); null when there is no answer.
     */
    public static String Gettoken(Context context, String uid) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user", uid);
        return requestToken(context, HttpUrl.GET_UPLOAD_DREAM_TOKEN, params);
    }

    private static String requestToken(Context context, String path, HashMap<String, Object> params) {
        try {
            com.squareup.okhttp.Request request = new com.squareup.okhttp.Request.Builder()
                    .url(Httputil.baseurl + path + Httputil.getRequestParams(context, params))
                    .get().build();
            com.squareup.okhttp.Response response = Httputil.getOKhttpClientForSS(context).newCall(request).execute();
            JSONObject answer = new JSONObject(response.body().string());
            JSONObject result = answer.optJSONObject("result");
            if (result != null && result.has("uploadToken")) {
                return result.getString("uploadToken");
            }
            return answer.has("status") ? answer.getString("status") : null;
        } catch (IOException | JSONException e) {
            Log.e("Somniloquy", "token: " + e);
            return null;
        }
    }

    /** The token for uploading the user's avatar (HttpUrl.GET_AVATAR_TOKEN), or null. */
    public static String GetAvatartoken(Context context, String uid) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user", uid);
        return requestToken(context, HttpUrl.GET_AVATAR_TOKEN, params);
    }

    /**
     * An upload token for a file of the user's, such as a crash log (HttpUrl.FIRST_SHARE, the
     * upload certification), or null.
     */
    public static String Gettoken(Context context) {
        HashMap<String, Object> params = new HashMap<>();
        String user = com.brararen.idream.Myutils.CacheUtils.getString(context, "LOGIN_USER", "default");
        params.put("user", "default".equals(user) ? "" : user);
        return requestToken(context, HttpUrl.FIRST_SHARE, params);
    }
}
