/*
 * Fetches one page of the customized-challenge list for the cached login user. It sends order,
 * status, page and asc as query parameters and reports the outcome through the given OkHttp
 * callback.
 */
package com.brararen.idream.activity.custom_challenge.custompager;

import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.SnailApplication;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class GetCustomList {

    /**
     * @param order        --- 排序类型
     * @param status       --- 房间状态
     * @param page         --- 页码
     * @param asc          --- 是否为升序
     * @param callback
     */
    public static void getCustomList(final String order, final String status, final String page, final boolean asc, final Callback callback) {
        // A plain thread builds the request, and the call itself is enqueued, so the callback runs
        // on OkHttp's own thread rather than the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                String user = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                HashMap<String, Object> map = new HashMap<>();
                map.put("status", status);
                // With no cached login the placeholder "default" is replaced by an empty user
                // value.
                if ("default".equals(user)) {
                    user = "";
                }
                map.put("user", user);
                map.put("page", page);
                map.put("order", order);
                map.put("asc", asc);
                try {
                    // The encoded parameters from getRequestParams are appended directly after the
                    // list path.
                    String url = Httputil.tempBaseurl + "/snail-challenge/custom/v2/list" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    Request request = new Request.Builder()
                            .url(url)
                            .get()
                            .build();
                    httpClient.newCall(request).enqueue(callback);
                } catch (UnsupportedEncodingException e) {
                    // On an encoding failure no request is sent and the callback is never invoked.
                    e.printStackTrace();
                }


            }
        }).start();
    }
}
