package com.brararen.idream.service;

import android.app.IntentService;
import android.content.Intent;

import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;

/**
 * Uploads one night to the sleep ranking (/snail/v1/rank/ranking), as the sleep-state screen
 * hands it over: the score, the deep-sleep share in percent, the day (yyyyMMdd, the ranking's
 * key) and the wake-up time in ms. The answer's key and day are kept (SLEEP_RANK_KEY,
 * SLEEP_RANK_KEY_TIME) so the report screens fetch that night's ranking instead of uploading again.
 */
public class UpSleepRankService extends IntentService {

    private static final String TAG = "UpSleepRankService";

    public UpSleepRankService() {
        super("UpSleepRankService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String user = CacheUtils.getString(this, "LOGIN_USER", "default");
        if (user.equals("default")) {
            user = CacheUtils.getString(this, "DEFAULT_LOGIN_USER", "");
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("key", intent.getStringExtra("showTime"));
        map.put("score", intent.getStringExtra("score"));
        map.put("weekup", intent.getStringExtra("weekup"));
        map.put("deep", intent.getStringExtra("deep"));
        map.put("user", user);
        try {
            OkHttpClient httpClient = Httputil.getOKhttpClientForSS(this);
            RequestBody body = Httputil.getRequestBody(this, map);
            Request request = new Request.Builder().url(Httputil.baseurl + "/snail/v1/rank/ranking").post(body).build();
            Response response = httpClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                Log.d(TAG, "睡眠排行数据上传失败：" + response.code());
                response.body().close();
                return;
            }
            JSONObject jsonObject = new JSONObject(response.body().string());
            if (jsonObject.optString("message").equals("OK")) {
                Log.d(TAG, "睡眠排行数据上传成功");
                JSONObject result = jsonObject.optJSONObject("result");
                if (result != null) {
                    CacheUtils.putString(this, "SLEEP_RANK_KEY", result.optString("key"));
                    CacheUtils.putString(this, "SLEEP_RANK_KEY_TIME", result.optString("showTime"));
                }
            }
        } catch (IOException | org.json.JSONException e) {
            e.printStackTrace();
        }
    }
}
