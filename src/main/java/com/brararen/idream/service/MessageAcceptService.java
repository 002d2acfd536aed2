/*
 * Turns each push notification delivered in an Intent into a stored Message for the logged-in
 * user, then pulls any newer messages from the server. onHandleIntent copies the alert text and
 * the JSON extras into a Message and inserts it only when no row with the same user id and unique
 * key exists. The first sendTime seen for a user is cached under the user id as the key. If the
 * network is up, getDataFromNet reads that cached time and requests the message list
 * asynchronously, and parseJson inserts unseen entries with the same dedup rule and moves the
 * cached time to the newest stored sendTime.
 */
package com.brararen.idream.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.TimeUtil;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.Message;
import com.brararen.idream.data.db.dbhelper.MessageDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.greenrobot.dao.DaoException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息服务
 */
public class MessageAcceptService extends IntentService {
    private static final String TAG = "MessageAcceptService";
    /**
     * Filled by parseJson with all of the user's messages, newest first. onHandleIntent declares
     * its own local list of the same name and does not touch this field.
     */
    List<Message> messageList = new ArrayList<>();
    /**
     * Set by parseJson to the existing row for the current entry, or null when the entry is new;
     * it is reassigned for every entry.
     */
    private Message mMessage;

    public MessageAcceptService() {
        super("MessageAcceptService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // "default" is the fallback when no user is logged in. Messages are then stored under
            // that literal id, while getDataFromNet sends an empty user instead.
            String userId = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
            String content = bundle.getString(JPushInterface.EXTRA_ALERT);
            Message message = new Message();
            message.setContent(content);
            message.setUserId(userId);
            // A pushed message always starts unread and not selected for deletion.
            message.setCheckToDelete(false);
            message.setReaded(false);
            try {
                // Extras keys are copied by name, and unknown keys are ignored. A malformed extras
                // string raises JSONException, so the message is not stored, but the network pull
                // below still runs.
                JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                Iterator<String> it = json.keys();
                while (it.hasNext()) {
                    String key = it.next().toString();
                    String value = json.optString(key);
                    switch (key) {
                        case "title":
                            message.setTittle(value);
                            break;
                        case "url":
                            message.setUrl(value);
                            break;
                        case "imageUrl":
                            message.setImageUrl(value);
                            break;
                        case "unique":
                            message.setUnique(value);
                            break;
                        case "type":
                            message.setType(value);
                            break;
                        case "sendTime":
                            message.setSendTime(value);
                            // The send time is cached only when none exists yet for this user.
                            // After parseJson has written a newest time, later pushes leave it
                            // unchanged.
                            String firstSendTime = CacheUtils.getString(SnailApplication.getContext(), userId, "");
                            if (TextUtils.isEmpty(firstSendTime))
                                CacheUtils.putString(SnailApplication.getContext(), userId, message.getSendTime());
                            break;
                        case "coupons":
                            message.setDiscountCodes(value);
                            break;
                    }

                }
                // Locking on the class object makes the query and insert a single step against any
                // other code in the process that holds the same lock. Without it, two pushes with
                // one unique key could both see an empty result and both be inserted.
                synchronized (MessageAcceptService.class) {
                    List<Message> messageList = SleepDaoFactory.messageDao.queryBuilder()
                            .where(MessageDao.Properties.UserId.eq(message.getUserId()))
                            .where(MessageDao.Properties.Unique.eq(message.getUnique()))
                            .list();
                    Log.e(TAG, "userID:" + message.getUserId());
                    // A match means this user already has a message with this unique key, for
                    // example from an earlier list pull, so the push is dropped.
                    if (messageList.size() == 0) {
                        SleepDaoFactory.messageDao.insertOrReplace(message);
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG, "Get message extra JSON error!");
            } catch (DaoException e) {
                Log.e(TAG, "DaoException" + e.getMessage());
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "IllegalArgumentException" + e.getMessage());
            }
        }

        // The pull runs after every intent, even when the extras were absent or could not be
        // parsed.
        if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
            getDataFromNet();
        }
    }

    /**
     * 请求消息列表接口，拉取上次发送时间之后的数据
     */
    private void getDataFromNet() {
        final String userId = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
        // Holds the time cached by onHandleIntent or parseJson, or an empty string before the
        // first message. TimeUtil converts it into the long that is sent as sendTime.
        final String tempsendTime = CacheUtils.getString(SnailApplication.getContext(), userId, "");

        long sendTime = TimeUtil.StringToLongAddhons(tempsendTime);
        Log.d("sendTime=" + sendTime);
        OkHttpClient httpClient;

        HashMap<String, Object> map = new HashMap<String, Object>();
        // An anonymous user is sent as an empty user parameter rather than the literal "default".
        map.put("user", "default".equals(userId) ? "" : userId);
        map.put("sendTime", sendTime);
        try {
            // getRequestParams turns the map into the query string. Its
            // UnsupportedEncodingException is the only error this method catches.
            String url = Httputil.baseurl + "/snail/v1/snailmessage/list" + Httputil.getRequestParams(SnailApplication.getContext(), map);
            Log.d("URL", "url" + url);
            httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
            // The connection must open within 300 ms, or the call ends in onFailure, which does
            // nothing.
            httpClient.setConnectTimeout(300, TimeUnit.MILLISECONDS);
            Request request = new Request.Builder().url(url)
                    .get()
                    .build();
            final Call call = httpClient.newCall(request);
            // enqueue runs the callback on an OkHttp thread after onHandleIntent has returned, so
            // parseJson runs outside the class lock used above.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {

                }

                @Override
                public void onResponse(Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String json = response.body().string();
                        Log.d(TAG, "" + json);

                        // Only a successful HTTP status reaches parseJson. string() consumes the
                        // body, and the else branch closes it explicitly so the connection is
                        // released.
                        parseJson(userId, json);
                    } else {
                        response.body().close();
                    }

                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析json，
     * 将拉取的数据插入到数据库中，同时更新最新发送时间
     *
     * @param userId
     * @param json
     */
    private void parseJson(String userId, String json) {
        JSONObject jsonObject;
        try {
            // Expects {"message":"OK","result":{"total":n,"entities":[...]}}. Any other message,
            // or a total of 0, leaves the database and the cached time unchanged, and a missing
            // key throws JSONException, which is printed.
            jsonObject = new JSONObject(json);
            String message = jsonObject.getString("message");
            if ("OK".equals(message)) {
                JSONObject result = jsonObject.getJSONObject("result");
                long total = result.getLong("total");
                if (total != 0) {
                    JSONArray jsonArray = result.getJSONArray("entities");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Message msg = new Message();
                        JSONObject subJsonObject = jsonArray.getJSONObject(i);
                        msg.setUserId(userId);
                        msg.setCheckToDelete(false);
                        msg.setReaded(false);
                        // optString yields "" for absent fields. Two entries without "unique"
                        // therefore share an empty key, and only the first is inserted for this
                        // user.
                        msg.setContent(subJsonObject.optString("content"));
                        msg.setSendTime(subJsonObject.optString("sendTime"));
                        msg.setType(subJsonObject.optString("type"));
                        msg.setUnique(subJsonObject.optString("unique"));
                        msg.setUrl(subJsonObject.optString("url"));
                        msg.setImageUrl(subJsonObject.optString("imageUrl"));
                        msg.setDiscountCodes(subJsonObject.optString("coupons"));
                        List<Message> messageDatas = SleepDaoFactory.messageDao.queryBuilder()
                                .where(MessageDao.Properties.UserId.eq(msg.getUserId()))
                                .where(MessageDao.Properties.Unique.eq(msg.getUnique()))
                                .list();
                        // This is the same dedup rule as onHandleIntent: insert only when no row
                        // shares both the user id and the unique key.
                        if (messageDatas.size() > 0) {
                            mMessage = messageDatas.get(0);
                        } else {
                            mMessage = null;
                        }
                        if (mMessage == null) {
                            SleepDaoFactory.messageDao.insertOrReplace(msg);
                        }
                    }
                    // Re-reads every message for the user ordered by SendTime descending. The
                    // first row's time is cached, so the next pull starts after the newest stored
                    // message, including messages that arrived by push.
                    messageList = SleepDaoFactory.messageDao.queryBuilder().where(MessageDao.Properties.UserId.eq((userId))).orderDesc(MessageDao.Properties.SendTime).list();
                    if (messageList.size() != 0) {
                        String newestSendTime = messageList.get(0).getSendTime();
                        CacheUtils.putString(SnailApplication.getContext(), userId, newestSendTime);
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
