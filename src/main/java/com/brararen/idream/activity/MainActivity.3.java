package com.brararen.idream.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import cn.jpush.android.api.JPushInterface;
import com.brararen.idream.Enum.EmblemType;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.NotifyUtil;
import com.brararen.idream.Myutils.SysUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.greendao.bean.IDreamUser;
import com.brararen.idream.greendao.bean.SnailBadge;
import com.brararen.idream.greendao.dao.MessageDao;
import com.brararen.idream.greendao.dao.SleepDaoFactory;
import com.brararen.idream.greendao.dao.SnailBadgeDao;
import com.brararen.idream.view.dialog.AlertDialog;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each network method here builds its request on a new thread and handles the reply in an OkHttp
 * callback thread. Cache and database writes therefore happen off the UI thread, and only dialogs
 * are posted back with runOnUiThread.
 */
public class MainActivity extends BaseActivity  {

    /**
     * 更新自己的勋章 从服务器获取所有的 与本地勋章比较
     */
    private void UpdataMyBadgeData(){
        // Fetches the user's badge list from the server and merges it into the local badges. When
        // no one is logged in, the sentinel "default" is sent as an empty user.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String useId = CacheUtils.getString(MainActivity.this, "LOGIN_USER", "default");
                com.squareup.okhttp.OkHttpClient httpClient = Httputil.getOKhttpClientForAS(SnailApplication.getContext());
                HashMap<String, Object> maps = new HashMap<>();
                maps.put("user", useId.equals("default") ? "" : useId);
                maps.put("offset","100");

                try {
                    String url = Httputil.baseurl1 + "/snail-sns/userInsignia/get/list" + Httputil.getRequestParams(SnailApplication.getContext(), maps);
                    Request request = new Request.Builder()
                            .url(url)
                            .get()
                            .build();
                    // The callback runs on an OkHttp thread. A failure is dropped without a retry,
                    // so the merge just waits for the next call.
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            String Jsonresult = response.body().string();
                            // Read again at response time, so the local lookup uses whoever is
                            // logged in when the reply arrives, not when the request was sent.
                            String userId = CacheUtils.getString(MainActivity.this, "LOGIN_USER", "default");
                            try {
                                JSONObject jsonObject = new JSONObject(Jsonresult);
                                // getString throws when "message" is absent, and that is caught
                                // below. Any message other than "OK" leaves local data untouched.
                                String message = jsonObject.getString("message");
                                if ("OK".equals(message)) {
                                    JSONObject jsonObject1 = jsonObject.optJSONObject("result");
                                    JSONArray jsonArray = jsonObject1.optJSONArray("entities");
                                    // An empty or absent-but-empty entities array changes nothing.
                                    if (jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            //取出每一个勋章  挨个比对
                                            JSONObject object = jsonArray.getJSONObject(i);
                                            String badgeid = object.optString("insignia");
                                            long updataTime = object.optLong("doneTime");
                                            String status = object.optString("status");
                                            int standard = object.optInt("schedule");
                                            // Local badges are matched on both user (Unique) and
                                            // badge id, and only the first match is used. A server
                                            // badge with no local row is skipped, never inserted.
                                            List<SnailBadge> snailBadges = SleepDaoFactory.snailBadgeDao.queryBuilder().where(SnailBadgeDao.Properties.Unique.eq(userId)).
                                                    where(SnailBadgeDao.Properties.Badgeid.eq(badgeid)).list();
                                            if (snailBadges.size() > 0) {
                                                //  获取本地的勋章
                                                SnailBadge snailBadge = snailBadges.get(0);

                                                // All three morning badges share the one counter
                                                // ZAOQI_COUNTEN, and the highest value wins. If the
                                                // local count is above the server schedule and this
                                                // badge is obtained, the local state is uploaded.
                                                // Otherwise the counter is overwritten with the
                                                // server schedule, which can lower it. For example,
                                                // count 5 with schedule 3 and the badge not obtained
                                                // sets the counter to 3.
                                                if ( snailBadge.getBadgeType() == EmblemType.MORNING_1.ordinal() || snailBadge.getBadgeType() == EmblemType.MORNING_2.ordinal() ||
                                                      snailBadge.getBadgeType() == EmblemType.MORNING_3.ordinal()) {
                                                    //早起所有勋章类 只取最大值
                                                    int count = CacheUtils.getInt(MainActivity.this, "ZAOQI_COUNTEN",0);
                                                    if (count > standard && snailBadge.getIsget()) {
                                                        //本地等级高且已获得  上传
                                                        updataDadgeforNet(snailBadge);
                                                    }else {
                                                        CacheUtils.putInt(MainActivity.this,"ZAOQI_COUNTEN",standard);
                                                        snailBadge.setStandard(standard);
                                                        // The local updated time only moves forward. A
                                                        // server doneTime earlier than the stored one is
                                                        // ignored, and an equal one overwrites with the same
                                                        // value.
                                                        if (updataTime >= snailBadge.getUpdated()) {
                                                            snailBadge.setUpdated(updataTime);
                                                        }
                                                        snailBadge.setStatus(status);

                                                        // Only the status "DONE" counts as obtained. Any
                                                        // other value, including an empty one from
                                                        // optString, clears isget.
                                                        if (status.equals("DONE")) {
                                                            snailBadge.setIsget(true);
                                                        } else {
                                                            snailBadge.setIsget(false);
                                                        }
                                                        SleepDaoFactory.snailBadgeDao.update(snailBadge);
                                                    }

                                                } else if (  snailBadge.getBadgeType() == EmblemType.NIGHT_1.ordinal() ||  snailBadge.getBadgeType() == EmblemType.NIGHT_1.ordinal() ||
                                                         snailBadge.getBadgeType() == EmblemType.NIGHT_1.ordinal() ) {
                                                    //早睡类勋章 只取最大值
                                                    int count = CacheUtils.getInt(MainActivity.this, "ZAOSHUI_COUNTEN",0);
                                                    // Unlike the morning branch, this one does not check
                                                    // getIsget. A local ZAOSHUI_COUNTEN above the server
                                                    // schedule is enough to upload. For example, count 4
                                                    // against schedule 2 uploads whether or not the
                                                    // badge is obtained.
                                                    if (count > standard) {
                                                        //等级高  上传
                                                        updataDadgeforNet(snailBadge);
                                                    }else {
                                                        CacheUtils.putInt(MainActivity.this,"ZAOSHUI_COUNTEN",standard);
                                                        snailBadge.setStandard(standard);
                                                        if (updataTime >= snailBadge.getUpdated()) {
                                                            snailBadge.setUpdated(updataTime);
                                                        }
                                                        snailBadge.setStatus(status);

                                                        if (status.equals("DONE")) {
                                                            snailBadge.setIsget(true);
                                                        } else {
                                                            snailBadge.setIsget(false);
                                                        }
                                                        SleepDaoFactory.snailBadgeDao.update(snailBadge);
                                                    }
                                                } else {
                                                    // For all other badge types the server wins
                                                    // outright. The updated time is taken even when it
                                                    // is older than the local one, and standard is left
                                                    // unchanged.
                                                    snailBadge.setUpdated(updataTime);
                                                    snailBadge.setStatus(status);
                                                    if (status.equals("DONE")) {
                                                        snailBadge.setIsget(true);
                                                    } else {
                                                        snailBadge.setIsget(false);
                                                    }
                                                    SleepDaoFactory.snailBadgeDao.update(snailBadge);
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }).start();


    }
    /**
     * Posts one local badge's state to the server. The reply is only logged, and a failure is
     * dropped.
     */
    private void updataDadgeforNet(SnailBadge snailBadge) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String useId = CacheUtils.getString(MainActivity.this, "LOGIN_USER", "default");
                com.squareup.okhttp.OkHttpClient httpClient = Httputil.getOKhttpClientForAS(SnailApplication.getContext());
                String url = Httputil.baseurl1 + "/snail-sns/userInsignia/update";
                HashMap<String, Object> maps = new HashMap<>();
                maps.put("user", useId.equals("default") ? "" : useId);
                maps.put("insignia", snailBadge.getBadgeid());
                // Numbers go as decimal strings, so an updated time of 0 is sent as "0".
                maps.put("doneTime", "" + snailBadge.getUpdated());
                maps.put("status", snailBadge.getStatus());
                maps.put("schedule", "" + snailBadge.getStandard());
                try {
                    RequestBody requestBody = Httputil.getRequestBody(SnailApplication.getContext(), maps);
                    Request request = new Request.Builder()
                            .url(url)
                            .post(requestBody)
                            .build();
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            String Jsonresult = response.body().string();
                            try {
                                JSONObject jsonObject = new JSONObject(Jsonresult);
                                String message = jsonObject.getString("message");
                                switch (message) {
                                    case "OK":
                                        Log.d("徽章更新完成");
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }
    /**
     * The locals named type in getABtest shadow this field, so that method never writes it.
     */
    int type= 0;
    /**
     * 绑定手机号的用户领取积分
     */
    private void getPhoneJifen() {
        // Uses the first stored user row. It returns without a request when the row or its
        // bind-phone flag is null.
        List<IDreamUser> iDreamUsers = SleepDaoFactory.iDreamUserDao.queryBuilder().list();
        final IDreamUser iDreamUser = iDreamUsers.get(0);
        if (iDreamUser==null||iDreamUser.getIsBindPhone()==null){
            return;
        }
        //是否绑定手机号
        boolean isBindPhone=iDreamUser.getIsBindPhone();
        boolean isPhoneLogin= "PHONE".equals(iDreamUser.getLoginType());
        // Either a bound phone or a "PHONE" login type qualifies.
        if(isBindPhone||isPhoneLogin){
            new Thread(){
                @Override
                public void run() {
                    String userid = CacheUtils.getString(MainActivity.this, "LOGIN_USER", "default");
                    String url = Httputil.baseurl1 + "/snail-sns/point/phone/receive";
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("user", userid.equals("default") ? "" : userid);
                    // The phone sent is the bound number even for a phone-login user.
                    map.put("phone",iDreamUser.getBindPhone());
                    try {
                        RequestBody body = Httputil.getRequestBody(SnailApplication.getContext(), map);
                        com.squareup.okhttp.OkHttpClient okHttpClient=Httputil.getOKhttpClientForAS(SnailApplication.getContext());
                        Request request = new Request.Builder()
                                .url(url)
                                .post(body)
                                .build();
                        okHttpClient.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                Log.d( "服务器错误");
                            }

                            @Override
                            public void onResponse(Response response) throws IOException {
                                String resultString = response.body().string();
                                try {
                                    JSONObject jsonObject=new JSONObject(resultString);
                                    String message=jsonObject.getString("message");
                                    switch (message){
                                        case "OK":
                                            Log.d("手机号获得积分成功");
                                            break;
                                        default:
                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    if(SnailApplication.DEBUG){
                                        Log.d("Json格式解析失败："+e.toString());
                                    }
                                }
                            }
                        });
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * 上传极光id
     */
    private void sentJpushId(){

        new Thread(){
            @Override
            public void run() {
                // The registration id is read before the login check. When no one is logged in the
                // method returns without any request.
                String Jpush_id = JPushInterface.getRegistrationID(getApplicationContext());
                String useid = CacheUtils.getString(MainActivity.this, "LOGIN_USER", "default");
                if(useid.equals("default")){
                    return;
                }
                // This call and the urgency and AB-test calls use baseurl with the SS client,
                // while the badge and points calls use baseurl1 with the AS client.
                String url= Httputil.baseurl+"/snail/v1/message/user/create";
                com.squareup.okhttp.OkHttpClient okHttpClient=Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                HashMap<String, Object> map = new HashMap<>();
                map.put("user", useid.equals("default") ? "" : useid);
                map.put("registrationId",Jpush_id);
                try {
                    RequestBody body = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    Request request = new Request.Builder()
                            .url(url)
                            .post(body)
                            .build();
                    okHttpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            // The body is read only for a 2xx reply. Other replies are ignored.
                            if(response.isSuccessful()){
                                String result=response.body().string();
                                Log.d("上传极光id返回结果："+result);
                                try {
                                    JSONObject jsonObject=new JSONObject(result);
                                    String message=jsonObject.optString("message");
                                    switch (message){
                                        case "OK":
                                            Log.d("上传极光id成功");
                                            break;
                                        default:
                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        }.start();

    }
    /* 获取ab测试数据
   */
    private void getABtest(){

        new Thread(){
            @Override
            public void run() {
                String useid = CacheUtils.getString(MainActivity.this, "LOGIN_USER", "default");
                if(useid.equals("default")){
                    useid = "";
                }
                // The type sent is the last stored TEST_TYPE, which is 0 before any reply has been
                // saved.
                int type = CacheUtils.getInt(MainActivity.this, "TEST_TYPE",0);
                String appV = SysUtils.getAppVersionName(SnailApplication.getApplication());
                HashMap<String, Object> map = new HashMap<>();
                map.put("user", useid);
                map.put("type", type);
                map.put("version", appV);
                map.put("device","ANDROID");
                try {
                    String url= Httputil.baseurl+"/snail/v1/gatedTest/view"+Httputil.getRequestParams(SnailApplication.getContext(),map);
                    com.squareup.okhttp.OkHttpClient okHttpClient=Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                    Request request = new Request.Builder()
                            .url(url)
                            .get()
                            .build();
                    okHttpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if(response.isSuccessful()){
                                String result=response.body().string();
                                Log.d("ABtest返回结果："+result);
                                try {
                                    JSONObject jsonObject=new JSONObject(result);
                                    String m = jsonObject.optString("message");
                                    switch (m){
                                        case "OK":
                                            JSONObject r = jsonObject.optJSONObject("result");
                                            // This local String shadows the int type above it,
                                            // which in turn shadows the field.
                                            String type = r.optString("type");
                                            // Only the string "1" selects type 1 and PLAN_A. Any
                                            // other value, including an empty one from optString,
                                            // selects type 2 and PLAN_B.
                                            if (type.equals("1")) {
                                                CacheUtils.putInt(MainActivity.this, "TEST_TYPE", 1);
                                                CacheUtils.putString(MainActivity.this, "PLAN_X", "PLAN_A");
                                            } else {
                                                CacheUtils.putInt(MainActivity.this, "TEST_TYPE", 2);
                                                CacheUtils.putString(MainActivity.this, "PLAN_X", "PLAN_B");
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }
    private void initUrgencyData() {
        // A non-empty URGENCY_JPUSH_CLICK suppresses exactly one fetch. The flag is cleared here,
        // so the next call fetches again. A fetch is also skipped when there is no network.
        String jpush_click_state = CacheUtils.getString(SnailApplication.getContext(), "URGENCY_JPUSH_CLICK", "");
        if (TextUtils.isEmpty(jpush_click_state)) {
            if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getUrencyDataFromNet();
                    }
                }).start();
            }
        } else {
            CacheUtils.putString(SnailApplication.getContext(), "URGENCY_JPUSH_CLICK", "");
        }
    }
    /* 从网络获取紧急消息
     */
    private void getUrencyDataFromNet() {
        String userid = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
        // The last send time is kept per user under "URGENCY_SEND_TIME_" plus the user id. When
        // logged out the id is "default", so that state has its own key.
        String sendTime = CacheUtils.getString(SnailApplication.getContext(), "URGENCY_SEND_TIME_" + userid, "");
        String url;
        try {
            Log.d("sendTime="+sendTime);
            // The first request for a user carries no sendTime, so the server decides which
            // message to return.
            if (TextUtils.isEmpty(sendTime)) {    // 没有上次的发送时间时 不带 sendTime 参数
                HashMap<String, Object> mapFirst = new HashMap<>();
                url = Httputil.baseurl + "/snail/v1/message/get/urgency" + Httputil.getRequestParams(SnailApplication.getContext(), mapFirst);
            } else {
                HashMap<String, Object> map = new HashMap<>();
                map.put("sendTime", sendTime);
                url = Httputil.baseurl + "/snail/v1/message/get/urgency" + Httputil.getRequestParams(SnailApplication.getContext(), map);
            }
            com.squareup.okhttp.OkHttpClient okHttpClient=Httputil.getOKhttpClientForSS(SnailApplication.getContext());
            // Connect timeout of 300 ms. A slow connect ends in onFailure, which is empty, so the
            // check is silently skipped until the next call.
            okHttpClient.setConnectTimeout(300, TimeUnit.MILLISECONDS);
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            com.squareup.okhttp.Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String json = response.body().string();
                        // Logs with its own tag through android.util.Log rather than the app's Log
                        // helper.
                        android.util.Log.d("MainActivity紧急消息", json + "");
                        parseJson(json);
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    /* 解析获取到的json数据
     */
    private void parseJson(String json) {

        // Runs on the OkHttp callback thread, so the database work stays off the UI thread and
        // only the dialog is posted to it.
        final com.brararen.idream.greendao.bean.Message msg = new com.brararen.idream.greendao.bean.Message();
        String userId = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
        try {
            JSONObject jsonObject = new JSONObject(json);
            String message = jsonObject.getString("message");
            if ("OK".equals(message)) {
                JSONObject resultObject = jsonObject.getJSONObject("result");
                String content = resultObject.getString("content");
                // Empty content means there is no message. Nothing is stored and the saved
                // sendTime stays as it was.
                if (!TextUtils.isEmpty(content)) {
                    String unique = resultObject.getString("unique");
                    String sendTime = resultObject.getString("sendTime");
                    String last_send_time = CacheUtils.getString(SnailApplication.getContext(), "URGENCY_SEND_TIME_" + userId, "");
                    // sendTime is the dedup key for urgent messages. A reply whose sendTime
                    // matches the last one stored for this user is dropped. It is saved before url
                    // and type are read, so if either key is missing the JSONException leaves the
                    // new sendTime stored and this message is not shown later.
                    if(!last_send_time.equals(sendTime)) {
                        CacheUtils.putString(SnailApplication.getContext(), "URGENCY_SEND_TIME_" + userId, sendTime);
                        String url = resultObject.getString("url");
                        String type = resultObject.getString("type");
                        msg.setUserId(userId);
                        msg.setContent(content);
                        msg.setCheckToDelete(false);
                        msg.setReaded(false);
                        msg.setUnique(unique);
                        msg.setSendTime(sendTime);
                        msg.setUrl(url);
                        msg.setType(type);
                        com.brararen.idream.greendao.bean.Message ms = SleepDaoFactory.messageDao.queryBuilder().where(MessageDao.Properties.UserId.eq(userId), MessageDao.Properties.Unique.eq(msg.getUnique())).unique();
                        // An existing unread row is shown again without being rewritten. An
                        // existing read row stops here. A new row is inserted and then shown.
                        if (ms != null) {
                            if (ms.getReaded()) {
                                Log.d("该紧急消息已读");
                                return;
                            }
                        } else {
                            SleepDaoFactory.messageDao.insertOrReplace(msg);
                        }
                        Log.d("MainActivity弹出紧急弹窗");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                emergencyMessageNotify(msg);
                            }
                        });
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /* 弹窗提示紧急消息
   */
    private void emergencyMessageNotify(final com.brararen.idream.greendao.bean.Message message) {
        // The dialog cannot be cancelled, so it only closes through the confirm button, which is
        // the only place the message is marked read.
        AlertDialog dialog=new AlertDialog(this).builder();
        dialog.setTitle(getResources().getString(R.string.notify_message))
                .setMsg(message.getContent())
                .setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String userId = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                        // The row is read again by user and unique so the update hits the stored
                        // row, not the object built during parsing.
                        com.brararen.idream.greendao.bean.Message msg = SleepDaoFactory.messageDao.queryBuilder().where(MessageDao.Properties.UserId.eq(userId), MessageDao.Properties.Unique.eq(message.getUnique())).unique();
                        if (msg != null) {
                            if(!msg.getReaded()){
                                msg.setReaded(true);
                                SleepDaoFactory.messageDao.update(msg);
                            }
                        }
                    }
                })
                .setCancelable(false);
        dialog.show();
    }

    private void challengeLocalNotify() {
        boolean isFirstWeekDanyDay = DateUtil.isMondayOfWeek();
        boolean isFirstDayOfMonth = DateUtil.isFirstDayOfMonth();
        if (isFirstWeekDanyDay || isFirstDayOfMonth) {
            Intent activityIntent = new Intent(this, MainActivity.class);
            // SINGLE_TOP reuses this activity when it is already on top instead of stacking a
            // second copy.
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The request code comes from uptime, so each call gets its own PendingIntent. Without
            // that, FLAG_UPDATE_CURRENT would replace the extras of an earlier one sharing the
            // code. The int cast wraps after 2^31 ms, about 24.8 days of uptime, which still gives
            // a usable code.
            PendingIntent contentIntent = PendingIntent.getActivity(this,
                    (int) SystemClock.uptimeMillis(),
                    activityIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            int smallIcon = R.mipmap.icon;
            String ticker = "您有一条新通知";
            String contentTitle = "蜗牛睡眠";
            // The month array is the default. The Monday array is used only when it is a Monday
            // but not also the first day of the month.
            String[] contents = getResources().getStringArray(R.array.first_day_of_month);

            if (isFirstWeekDanyDay && isFirstDayOfMonth) {
                contents = getResources().getStringArray(R.array.first_day_of_month);
            } else if (isFirstWeekDanyDay) {
                contents = getResources().getStringArray(R.array.monday_of_week);
            } else if (isFirstDayOfMonth) {
                contents = getResources().getStringArray(R.array.first_day_of_month);
            }
            Random random = new Random();
            // nextInt throws on a bound of 0, so both string arrays must be non-empty.
            int ramdom = random.nextInt(contents.length);
            String contentText = contents[ramdom];
            // The notification id is also taken from uptime, so each call posts a new notification
            // rather than replacing an earlier one.
            NotifyUtil notify2 = new NotifyUtil(this, (int) SystemClock.uptimeMillis());
            notify2.notify_normail_moreline(contentIntent, smallIcon, ticker,
                    contentTitle, contentText, true, true, false);
        }
    }
}
