package com.brararen.idream.activity.custom_challenge;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.data.network.model.challenge.PunchClockBean;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.OperationRecordUtils;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.ShareUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.ChallengeOperationRecordActivity;
import com.brararen.idream.view.MyRotateAnimation;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义挑战房间页面
 */
public class CustomHouseInfoActivity extends Activity implements View.OnClickListener {
    private ImageView mDay1_up_state;
    private ImageView mDay2_up_state;
    private ImageView mDay3_up_state;
    private ImageView mDay1_sleep_state;
    private ImageView mDay2_sleep_state;
    private ImageView mDay3_sleep_state;
    private ImageView iv_up_hand1;
    private ImageView iv_up_hand2;
    private ImageView iv_up_hand3;
    private ImageView iv_sleep_hand1;
    private ImageView iv_sleep_hand2;
    private ImageView iv_sleep_hand3;
    private HouseInfoBen myHouseBen;
    private boolean hasChallenge;
    private String customId;
    SVProgressHUD svProgressHUD;
    private String userId;

    //早睡标志位
    int sleep1 = 0;
    int sleep2 = 0;
    int sleep3 = 0;
    //起床标志位
    int up1 = 0;
    int up2 = 0;
    int up3 = 0;
    boolean lastSuccess = false;
    private MyRotateAnimation mYRotateAnimation;

    /**
     * Each slot flag uses 0 for not started, 1 for open to punch and 3 for failed. Any other value
     * is shown as already punched. Every day slot below follows the same pattern.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.offical_back:
                // A joined user with any slot currently open (flag 1) gets a reminder dialog
                // instead of leaving. Users who have not joined, or have nothing open, leave
                // directly.
                if (myHouseBen.isJoind()){
                    if (up1==1||up2==1||up3==1||sleep1==1||sleep2==1||sleep3==1){
                        showSignNotify();
                    }else{
                        finish();
                    }
                }else{
                    finish();
                }
                break;
            case R.id.iv_challenge_recoid:
                startActivity(new Intent(this,ChallengeOperationRecordActivity.class));
                break;
            case R.id.share:
                showHouseShareDailog();
                break;
            case R.id.house_manager:
                showHouseDetailsDailog();
                break;
            case R.id.join_us:
                //这里触发分享
                String shareUrl = Httputil.tempBaseurl + "/h5/HTML/challengeThree.html?customId=" + customId;
                ShareUtils.shareChallenge(this,  shareUrl,"challenge_custom");
                break;
            case R.id.join_now:
                // A user who already has a challenge running cannot join another room.
                if(!hasChallenge){
                    if (myHouseBen.isLocked()){ //需要密码的房间
                        showPassWordDailog();
                    }else{
                        if (myHouseBen!=null){
                            // Rooms of type "OPay" are joined straight away. Any other type opens
                            // the payment screen with the room bean, and the result comes back
                            // under this request code.
                            if (myHouseBen.getType().equals("OPay")){
                                svProgressHUD.showWithStatus("正在加入中...");
                                tojoinHouse();
                            }else{ //需要支付
                                Intent intent = new Intent(this,AllPayActivity.class);
                                intent.putExtra("HOUSE_BEN",myHouseBen);
                                // The result of this screen returns with request code 19921018, so
                                // any check on the returning side must use the same value.
                                startActivityForResult(intent,19921018);
                            }
                        }
                    }
                }else{
                    svProgressHUD.showInfoWithStatus("有挑战正在进行中");
                }
                break;

            case R.id.day1_up_state://第一天起床
                if (up1==0){
                    svProgressHUD.showInfoWithStatus("打卡未开始");
                }else if (up1==1){
                    // Taps on any open slot are ignored while a punch request is in flight,
                    // because all six slots share one flag.
                    if (!isclockDaka){
                        isclockDaka=true;
                        // Only the tapped icon spins. The other five are cleared so an icon left
                        // spinning by an earlier tap stops, and the shared animation is then
                        // started.
                        mDay1_up_state.setAnimation(mYRotateAnimation);
                        mDay2_up_state.clearAnimation();
                        mDay3_up_state.clearAnimation();
                        mDay1_sleep_state.clearAnimation();
                        mDay2_sleep_state.clearAnimation();
                        mDay3_sleep_state.clearAnimation();
                        mYRotateAnimation.start();
                        punchClock();
                        // The pointing hand for the tapped slot is stopped as soon as the request
                        // is started, whatever the result.
                        stopHandAnimation(iv_up_hand1);
                    }

                }else if (up1==3){
                    svProgressHUD.showInfoWithStatus("您已失败");
                }else{
                    svProgressHUD.showInfoWithStatus("已打卡");
                }
                break;

            case R.id.day2_up_state://第二天起床
                if (up2==0){
                    svProgressHUD.showInfoWithStatus("打卡未开始");
                }else if (up2==1){
                    if (!isclockDaka){
                        isclockDaka = true;
                        mDay2_up_state.setAnimation(mYRotateAnimation);
                        mDay1_up_state.clearAnimation();
                        mDay3_up_state.clearAnimation();
                        mDay1_sleep_state.clearAnimation();
                        mDay2_sleep_state.clearAnimation();
                        mDay3_sleep_state.clearAnimation();
                        mYRotateAnimation.start();
                        punchClock();
                        stopHandAnimation(iv_up_hand2);
                    }

                }else if (up2==3){
                    svProgressHUD.showInfoWithStatus("您已失败");
                }else{
                    svProgressHUD.showInfoWithStatus("已打卡");
                }
                break;

            case R.id.day3_up_state://第三天起床
                if (up3==0){
                    svProgressHUD.showInfoWithStatus("打卡未开始");
                }else if (up3==1){
                    if (!isclockDaka){
                        isclockDaka= true;
                        mDay3_up_state.setAnimation(mYRotateAnimation);
                        mDay1_up_state.clearAnimation();
                        mDay2_up_state.clearAnimation();
                        mDay1_sleep_state.clearAnimation();
                        mDay2_sleep_state.clearAnimation();
                        mDay3_sleep_state.clearAnimation();
                        mYRotateAnimation.start();
                        punchClock();
                        stopHandAnimation(iv_up_hand3);
                    }


                }else if (up3==3){
                    svProgressHUD.showInfoWithStatus("您已失败");
                }else{
                    svProgressHUD.showInfoWithStatus("已打卡");
                }
                break;

            case R.id.day1_sleep_state://第一天早睡
                if (sleep1 ==0){
                    svProgressHUD.showInfoWithStatus("打卡未开始");
                }else if (sleep1 ==1){
                    if (!isclockDaka){
                        isclockDaka = true;
                        mDay1_up_state.clearAnimation();
                        mDay2_up_state.clearAnimation();
                        mDay3_up_state.clearAnimation();
                        mDay1_sleep_state.setAnimation(mYRotateAnimation);
                        mDay2_sleep_state.clearAnimation();
                        mDay3_sleep_state.clearAnimation();
                        mYRotateAnimation.start();
                        punchClock();
                        stopHandAnimation(iv_sleep_hand1);
                    }

                }else if (sleep1 ==3){
                    svProgressHUD.showInfoWithStatus("您已失败");
                }else{
                    svProgressHUD.showInfoWithStatus("已打卡");
                }
                break;

            case R.id.day2_sleep_state://第二天早睡
                if (sleep2 ==0){
                    svProgressHUD.showInfoWithStatus("打卡未开始");
                }else if (sleep2 ==1){
                    if(!isclockDaka){
                        isclockDaka = true;
                        mDay1_up_state.clearAnimation();
                        mDay2_up_state.clearAnimation();
                        mDay3_up_state.clearAnimation();
                        mDay2_sleep_state.setAnimation(mYRotateAnimation);
                        mDay1_sleep_state.clearAnimation();
                        mDay3_sleep_state.clearAnimation();
                        mYRotateAnimation.start();
                        punchClock();
                        stopHandAnimation(iv_sleep_hand2);
                    }

                }else if (sleep2 ==3){
                    svProgressHUD.showInfoWithStatus("您已失败");
                }else{
                    svProgressHUD.showInfoWithStatus("已打卡");
                }
                break;

            case R.id.day3_sleep_state://第三天早睡
                if (sleep3 ==0){
                    svProgressHUD.showInfoWithStatus("打卡未开始");
                }else if (sleep3 ==1){
                    if (!isclockDaka){
                        isclockDaka = true;
                        mDay1_up_state.clearAnimation();
                        mDay2_up_state.clearAnimation();
                        mDay3_up_state.clearAnimation();
                        mDay3_sleep_state.setAnimation(mYRotateAnimation);
                        mDay1_sleep_state.clearAnimation();
                        mDay2_sleep_state.clearAnimation();
                        mYRotateAnimation.start();
                        punchClock();
                        stopHandAnimation(iv_sleep_hand3);
                    }

                }else if (sleep3 ==3){
                    svProgressHUD.showInfoWithStatus("您已失败");
                }else{
                    svProgressHUD.showInfoWithStatus("已打卡");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replaced on every 200/OK response and read later on the main thread when a failed punch is
     * recorded.
     */
    private PunchClockBean mPunchClockBean;

    //打卡操作
    private void punchClock() {
        //判断网络是否连接
        if (NetUtils.isNetworkConnected(SnailApplication.getContext())){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // "default" is the value returned when no login is cached. It is sent as an
                    // empty user id rather than the literal word.
                    final String userId = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("user", "default".equals(userId) ? "" : userId);
                    String url = Httputil.tempBaseurl + "/snail-challenge/sign/create";
                    try {
                        RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                        OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                        // Read and write wait at most 5 seconds and the connect step at most 10
                        // seconds, so the spinning icon does not run for long on a stalled
                        // network.
                        httpClient.setReadTimeout(5, TimeUnit.SECONDS);
                        httpClient.setWriteTimeout(5, TimeUnit.SECONDS);
                        httpClient.setConnectTimeout(10, TimeUnit.SECONDS);

                        Request request = new Request.Builder().url(url).post(formbody).build();
                        final Call call = httpClient.newCall(request);
                        // OkHttp delivers these callbacks on a background thread. Record and
                        // analytics work is therefore posted to the handler, which runs it on the
                        // main thread.
                        call.enqueue(new Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                // Every IOException, whatever its cause, is recorded and reported
                                // as a connection timeout.
                                isclockDaka = false;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        OperationRecordUtils.operationRecord("", null, null, "打卡失败(连接超时)", null);
                                        SensorsUtils.challengeSignResult(SnailApplication.getContext(),"CUSTOM","CONNECT_TIME_OUT");
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Response response) throws IOException {
                                // A non-2xx response skips parsing, but the in-flight flag is
                                // still cleared below.
                                if (response.isSuccessful()) {
                                    // The response body can be read only once, so the whole text
                                    // is taken here and reused for logging and parsing.
                                    String result = response.body().string();
                                    Log.e("请求打卡的结果:" + result);
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        // A missing status reads as 0, so it falls through to the
                                        // generic server-failure branch.
                                        int status = jsonObject.optInt("status");
                                        String message = jsonObject.optString("message");
                                        // Only a body with status 200 and message "OK" counts as a
                                        // served punch. An HTTP-level success alone is not enough.
                                        if (status == 200 && "OK".equals(message)) {
                                            JSONObject subJSONObject = jsonObject.optJSONObject("result");
                                            mPunchClockBean = new PunchClockBean();
                                            String unique = subJSONObject.optString("unique");
                                            long created = subJSONObject.optLong("created");
                                            long updated = subJSONObject.optLong("updated");
                                            String status1 = subJSONObject.optString("status");
                                            String date = subJSONObject.optInt("date") + "";
                                            String time = subJSONObject.optInt("time") + "";
                                            String reason = subJSONObject.optString("reason");
                                            // Kept both in the field and in the bean, so it
                                            // outlives the bean being replaced on the next punch.
                                            lastSuccess = subJSONObject.optBoolean("rSuccess");
                                            String realTime = "";
                                            // optInt drops the leading zero of an HHmmss time, so
                                            // morning times have 5 digits. For example 73015
                                            // becomes "07:30" and 223015 becomes "22:30"; seconds
                                            // are dropped. Any other length leaves realTime empty.
                                            if (time.length() == 5) {
                                                realTime = "0" + time.substring(0, 1) + ":" + time.substring(1, 3);
                                            } else if (time.length() == 6) {
                                                realTime = time.substring(0, 2) + ":" + time.substring(2, 4);
                                            }
                                            mPunchClockBean.time = realTime;
                                            mPunchClockBean.unique = unique;
                                            mPunchClockBean.created = created;
                                            mPunchClockBean.updated = updated;
                                            mPunchClockBean.punch_clock_status = status1;
                                            mPunchClockBean.date = date;
                                            mPunchClockBean.time = realTime;
                                            mPunchClockBean.reason = reason;
                                            mPunchClockBean.lastSuccess = lastSuccess;
                                            // Message 17 follows a SUCCESS sign status. Every
                                            // other sign status, and any unrecognised error below,
                                            // sends 18.
                                            if ("SUCCESS".equals(status1)) {
                                                handler.sendEmptyMessage(17);
                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        OperationRecordUtils.operationRecord("", null, null, "打卡成功", null);
                                                        SensorsUtils.challengeSignResult(SnailApplication.getContext(),"CUSTOM","SUCCESS");
                                                    }
                                                });

                                            } else {
                                                handler.sendEmptyMessage(18);
                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (mPunchClockBean != null) {
                                                            String signFailReason = mPunchClockBean.reason;
                                                            String date = mPunchClockBean.date;
                                                            // The date is expected as yyyyMMdd, shown as
                                                            // yyyy.MM.dd. A date shorter than 8 characters falls
                                                            // back to the generic past-deadline record.
                                                            if (date != null && date.length() >= 8) {
                                                                String realSignDate = date.substring(0, 4) + "." + date.substring(4, 6) + "." + date.substring(6);
                                                                String time = mPunchClockBean.time;
                                                                String realSignTime = "";
                                                                if (time != null && time.length() >= 5) {
                                                                    if (time.length() == 5) {
                                                                        realSignTime = realSignDate + " 0" + time.substring(0, 1) + ":" + time.substring(1, 3);
                                                                    } else if (time.length() == 6) {
                                                                        realSignTime = realSignDate + " " + time.substring(0, 2) + ":" + time.substring(2, 4);
                                                                    }
                                                                    OperationRecordUtils.operationRecord("", null, realSignTime, "打卡失败", signFailReason);
                                                                    SensorsUtils.challengeSignResult(SnailApplication.getContext(),"CUSTOM","SIGN_TOO_LATE");
                                                                } else {
                                                                    OperationRecordUtils.operationRecord("", null, null, "打卡失败(已过打卡期限)", null);
                                                                    SensorsUtils.challengeSignResult(SnailApplication.getContext(),"CUSTOM","SIGN_TOO_LATE");
                                                                }
                                                            } else {
                                                                OperationRecordUtils.operationRecord("", null, null, "打卡失败(已过打卡期限)", null);
                                                                SensorsUtils.challengeSignResult(SnailApplication.getContext(),"CUSTOM","SIGN_TOO_LATE");
                                                            }
                                                        }
                                                    }
                                                });
                                            }
                                        } else if (status == 406 && "user-not-exists".equals(message)) {
                                            Log.e("message:" + message);

                                        } else if (status == 406 && "no-current-challenge".equals(message)) {
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    OperationRecordUtils.operationRecord("", null, null, "挑战已结束", null);
                                                    SensorsUtils.challengeSignResult(SnailApplication.getContext(),"CUSTOM","NO_CURRENT_CHALLENGE");
                                                }
                                            });
                                            Log.e("message:" + message);

                                        } else if (status == 406 && "sign-time-too-early".equals(message)) {

                                            Log.e("message:" + message);

                                        } else { //其他错误
                                            handler.sendEmptyMessage(18);
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    OperationRecordUtils.operationRecord("", null, null, "打卡失败(连接服务器失败)", null);
                                                    SensorsUtils.challengeSignResult(SnailApplication.getContext(),"CUSTOM","SERVER_FAIL");
                                                }
                                            });

                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Log.e("message:" + e.toString());

                                    }


                                }

                                // Reached after every response, including a JSON parse failure, so
                                // a bad body cannot lock the slots.
                                isclockDaka = false;
                            }
                        });
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }else{ //网络出了问题
            // Without a network no request is made. The tap is recorded with its text in the first
            // argument, unlike the request-result records, and the flag is cleared so the user can
            // retry.
            OperationRecordUtils.operationRecord("点击打卡(网络连接失败)", null, null, null, null);
            SensorsUtils.challengeSignResult(SnailApplication.getContext(),"CUSTOM","NETWORK_FAIL");
            isclockDaka = false;
        }
    }


    /**
     * Guards against overlapping punch requests. It is set before the request is sent and cleared
     * on network failure, after any response, and when there is no network, so the next tap can
     * try again.
     */
    private boolean isclockDaka = false;
    
   
}
