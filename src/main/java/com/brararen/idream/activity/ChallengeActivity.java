/*
 * Shows the sleep-challenge screen: totals for the current pool, yesterday's results, and buttons
 * to join, view history, open the wallet, read the rules or share. Each resume hides the stats
 * behind a placeholder and, when online, starts two background POSTs (pool stats and the user's
 * join status). Their OkHttp callbacks store results in fields or the cache and post codes 0, 1 or
 * 2 to the main-thread handler, which is the only place views are updated from those results. A
 * two-step guide overlay appears on the first visit in Chinese, and onDestroy reports how long the
 * screen was open.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renj.hightlight.HighLight;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.StatisticsUtils;
import com.brararen.idream.Myutils.ShareUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.view.dialog.AlertDialog;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clicks from every button are routed through the single onClick below, so this activity is
 * registered as the listener in setListener.
 */
public class ChallengeActivity extends Activity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tiaozhan_qianbao;
    private TextView tv_no_net;
    private LinearLayout ll_text;
    private LinearLayout check_guize; //规则
    private TextView tv_number_poper;
    private TextView tv_status;
    private LinearLayout ll_text2;
    private TextView tv_number_money;
    private TextView tv_challenge_jilu;
    private TextView tv_woyao_challenge;
    private TextView tv_yaoqing_challenge;
    private TextView tv_challenge_time;

    private LinearLayout ll_success_number;
    private TextView tv_challenge_success_number;

    private LinearLayout ll_fail_number;
    private TextView tv_challenge_fail_number;
    private TextView tv_lastchallenge_shouyi;


    /**
     * Filled from the stats response on an OkHttp callback thread and read only by handler case 0,
     * which runs after the message posted once all of them are set.
     */
    private String yesterday;
    private long endFailUsers;
    private long endSuccessUsers;
    private boolean status;
    private long totalUsers;
    private long totalMoney;
    private String lastShouyi;
    /**
     * Set in onCreate; onDestroy subtracts it from the current time to report the visit length.
     */
    long enterTime=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        bindViews();
        setListener();
        enterTime=System.currentTimeMillis();
    }

    private void bindViews() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tiaozhan_qianbao = (TextView) findViewById(R.id.tiaozhan_qianbao);
        tv_no_net = (TextView) findViewById(R.id.tv_no_net);
        ll_text = (LinearLayout) findViewById(R.id.ll_text);
        check_guize = (LinearLayout) findViewById(R.id.check_guize);
        tv_number_poper = (TextView) findViewById(R.id.tv_number_poper);
        tv_status = (TextView) findViewById(R.id.tv_status);
        ll_text2 = (LinearLayout) findViewById(R.id.ll_text2);
        tv_number_money = (TextView) findViewById(R.id.tv_number_money);
        tv_challenge_jilu = (TextView) findViewById(R.id.tv_challenge_jilu);
        tv_woyao_challenge = (TextView) findViewById(R.id.tv_woyao_challenge);
        tv_yaoqing_challenge = (TextView) findViewById(R.id.tv_yaoqing_challenge);
        tv_challenge_time = (TextView) findViewById(R.id.tv_challenge_time);

        ll_success_number = (LinearLayout) findViewById(R.id.ll_success_number);
        tv_challenge_success_number = (TextView) findViewById(R.id.tv_challenge_success_number);

        ll_fail_number = (LinearLayout) findViewById(R.id.ll_fail_number);
        tv_challenge_fail_number = (TextView) findViewById(R.id.tv_challenge_fail_number);


        tv_lastchallenge_shouyi = (TextView) findViewById(R.id.tv_lastchallenge_shouyi);

        // CHALLENGE_FIRST defaults to true and onPause writes false, so the guide appears only
        // until the screen is first paused. The language check uses "zh" as its default too, so an
        // unset language counts as Chinese.
        boolean isFirst = CacheUtils.getBoolean(this, "CHALLENGE_FIRST", true);
        if (isFirst && CacheUtils.getString(this, "LANGUAGE", "zh").equals("zh")) {
            // Posting to the view's queue defers the overlay until after the current message,
            // giving the layout a chance to place the views the highlight measures.
            tiaozhan_qianbao.post(new Runnable() {
                @Override
                public void run() {
                    showChallengeGuideView();
                }
            });
        }


    }

    /**
     * Two-stage guide: a full-screen layout first, with the wallet entry hidden so it does not
     * show through. Tapping it restores the wallet entry and opens a second overlay that
     * highlights the join button with a bordered rounded-rectangle cut-out.
     */
    private void showChallengeGuideView() {
        tiaozhan_qianbao.setVisibility(View.INVISIBLE);
        new HighLight(ChallengeActivity.this)
                .setOnClickCallback(new HighLight.OnClickCallback() {
                    @Override
                    public void onClick() {
                        tiaozhan_qianbao.setVisibility(View.VISIBLE);
                        HighLight mHightLight = new HighLight(ChallengeActivity.this)
                                .anchor(findViewById(R.id.challenge))// 如果是Activity上增加引导层，不需要设置anchor
                                .setIntercept(true)//拦截触摸事件
                                .setShadow(false)
                                .setIsNeedBorder(true)
                                .setShadow(false)
                                .setMyBroderType(HighLight.MyType.FULL_LINE)
                                .addHighLight(R.id.tv_woyao_challenge, R.layout.challenge_activity_guide1, new HighLight.OnPosCallback() {
                                    @Override
                                    public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
                                        // Offsets the tip relative to the highlighted button, e.g.
                                        // a 200x80 rect adds 50+20=70 to the right margin and 80
                                        // to the bottom margin.
                                        marginInfo.rightMargin = rightMargin + rectF.width() / 4 + 20;
                                        marginInfo.bottomMargin = bottomMargin + rectF.height();
                                    }
                                }, HighLight.MyShape.CIRCULAR_RECTANGULAR);

                        // The second overlay is built inside the first one's click callback, so it
                        // only exists after the first has been tapped.
                        mHightLight.show();


                    }

                })

                .addLayout(R.layout.challenge_activity_guide);

    }


    private void setListener() {
        iv_back.setOnClickListener(this);
        tiaozhan_qianbao.setOnClickListener(this);
        tv_challenge_jilu.setOnClickListener(this);
        tv_woyao_challenge.setOnClickListener(this);
        tv_yaoqing_challenge.setOnClickListener(this);
        check_guize.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Uses the cached join flag so the button is right immediately; handler case 1 rewrites it
        // once the status request answers.
        boolean IS_JOIN_CHALLENGE = CacheUtils.getBoolean(this, "IS_JOIN_PLAN", false);
        if (IS_JOIN_CHALLENGE) {

            tv_woyao_challenge.setText("挑战中");
            tv_woyao_challenge.setClickable(false);
        } else {
            tv_woyao_challenge.setText("我要挑战");
            tv_woyao_challenge.setClickable(true);
        }


        // Every resume resets the stats area to the placeholder so stale numbers are not shown;
        // INVISIBLE keeps the space so the layout does not jump when case 0 reveals them.
        tv_no_net.setVisibility(View.VISIBLE);
        ll_text.setVisibility(View.INVISIBLE);
        ll_text2.setVisibility(View.INVISIBLE);
        tv_challenge_time.setVisibility(View.INVISIBLE);

        ll_fail_number.setVisibility(View.INVISIBLE);
        ll_success_number.setVisibility(View.INVISIBLE);


        // Both requests run independently and their answers may arrive in either order. Offline,
        // nothing is fetched and the placeholder stays until a later resume.
        if (NetUtils.isNetworkConnected(this)) {
            tv_no_net.setText("获取中");
            getData();
            CheackChallengeStates();//判断是否报名

        } else {
            tv_no_net.setText("无网络");

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the first-visit flag so bindViews never shows the guide again.
        CacheUtils.putBoolean(this, "CHALLENGE_FIRST", false);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // "default" is the not-logged-in sentinel checked by the history and join branches.
        String userunique = CacheUtils.getString(this, "LOGIN_USER", "default");
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tiaozhan_qianbao:
                Intent intent1 = new Intent(this, ChallengeWalletActivity.class);
                startActivity(intent1);
                break;
            case R.id.check_guize:
                intent = new Intent(this, GuizeChallengeActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_challenge_jilu://我的挑战
//                判断用户是否登录
                if (userunique.equals("default")) {
                    AlertDialog alertDialog = new AlertDialog(this);
                    alertDialog.builder().setTitle(getResources().getString(R.string.tips)).setMsg(getResources().getString(R.string.denglu_join)).setCancelable(false)
                            .setPositiveButton(getResources().getString(R.string.denglu), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CacheUtils.putBoolean(ChallengeActivity.this, "CHALLENGE", true);
                                    ChallengeActivity.this.finish();
                                }
                            }).setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            return;
                        }
                    }).show();
                } else {
                    intent = new Intent(this, MyChallengeActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_woyao_challenge:
                //                判断用户是否登录
                if (userunique.equals("default")) {
                    AlertDialog alertDialog = new AlertDialog(this);
                    alertDialog.builder().setTitle(getResources().getString(R.string.tips)).setMsg(getResources().getString(R.string.denglu_join)).setCancelable(false)
                            .setPositiveButton(getResources().getString(R.string.denglu), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CacheUtils.putBoolean(ChallengeActivity.this, "CHALLENGE", true);
                                    ChallengeActivity.this.finish();
                                }
                            }).setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            return;
                        }
                    }).show();
                } else {


                    // Compares the zone's short, non-daylight display name against "GMT+08:00";
                    // any other string goes to the confirmation dialog instead of the checks
                    // below.
                    TimeZone tz = TimeZone.getDefault();
                    String shiqu = tz.getDisplayName(false, TimeZone.SHORT);
                    if (shiqu.equals("GMT+08:00")) {
                        String unique = CacheUtils.getString(this, "LOGIN_USER", "default");
                        // Takes the first stored user row matching the login key; this needs such
                        // a row to exist, since get(0) on an empty list throws
                        // IndexOutOfBoundsException.
                        IDreamUser iDreamUser = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(unique)).list().get(0);

                        // Only non-phone logins can lack a bound phone; phone logins skip straight
                        // to plan choice.
                        if (!"PHONE".equals(iDreamUser.getLoginType())) {//非手机号登录
                            // A missing bind flag is treated as not bound; the change is only made
                            // on this in-memory entity.
                            if (iDreamUser.getIsBindPhone() == null) {
                                iDreamUser.setIsBindPhone(false);
                            }
                            if (iDreamUser.getIsBindPhone()) {//用户已绑定手机号
                                intent = new Intent(this, ChoiceChallengeActivity.class);
                                startActivity(intent);
                                StatisticsUtils.challengeSleep(this);
                            } else {//用户没有绑定手机号
                                // Throttles the bind-phone reminder to once per five days. With no
                                // stored time the default 0 makes the elapsed time huge, so the
                                // first attempt always shows the reminder.
                                long lastTime = CacheUtils.getLong(this, "BIND_PHONE_REMIND_TIME", 0);
                                long dataTime = System.currentTimeMillis() - lastTime;
                                // A non-positive difference means the stored time is not in the
                                // past (e.g. the clock moved back); the reminder is skipped and
                                // the user proceeds.
                                if (dataTime > 0) {
                                    // Five days is 432,000,000 ms, which fits in an int. A
                                    // reminder 3 days ago gives 259,200,000 ms, which is below
                                    // that, so the else branch lets the user continue.
                                    if (dataTime >= 1000 * 60 * 60 * 24 * 5) {//如果距离上次弹过绑定手机号
                                        // 的弹窗时间超过5天,则再次弹提醒绑定手机号弹窗;
                                        intent = new Intent(this, BindYanzhengActivity.class);
                                        // IS_SKIP and TYPE are read by the bind screen; their
                                        // meaning is defined there.
                                        intent.putExtra("IS_SKIP", true);
                                        intent.putExtra("TYPE", 1);
                                        startActivity(intent);
                                        // Stamped after launching the reminder so the next five
                                        // days go through without it.
                                        CacheUtils.putLong(this, "BIND_PHONE_REMIND_TIME", System.currentTimeMillis());
                                    } else {//未超过5天,选择继续挑战 跳过绑定手机号
                                        intent = new Intent(this, ChoiceChallengeActivity.class);
                                        startActivity(intent);
                                        StatisticsUtils.challengeSleep(this);
                                    }
                                } else {//提醒时间异常,选择继续挑战 跳过绑定手机号
                                    intent = new Intent(this, ChoiceChallengeActivity.class);
                                    startActivity(intent);
                                    StatisticsUtils.challengeSleep(this);
                                }
                            }
                        } else {//手机号登录,跳转到选择计划页面
                            intent = new Intent(this, ChoiceChallengeActivity.class);
                            startActivity(intent);
                            StatisticsUtils.challengeSleep(this);
                        }


                    } else {
                        // Outside the accepted zone the user must confirm; "continue" opens plan
                        // choice directly, without the phone-binding checks in the branch above.
                        new AlertDialog(this).builder().setTitle("活动提示").setMsg("发现你未在北京时区，可能会因时差导致挑战失败，确认继续参与么？").setCancelable(false)
                                .setPositiveButton("继续", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(ChallengeActivity.this, ChoiceChallengeActivity.class);
                                        startActivity(intent);
                                        StatisticsUtils.challengeSleep(ChallengeActivity.this);
                                    }
                                }).setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
                    }
                }
                break;
            case R.id.tv_yaoqing_challenge:
                String url = "http://a.eqxiu.com/s/h3uA68hq";
                ShareUtils.shareChallenge(this, url, null); // this screen names no share type

                break;

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued stats or status messages so the handler does not touch views of a
        // destroyed screen from messages already posted.
        handler.removeCallbacksAndMessages(null);
        // Whole seconds since onCreate, truncated, e.g. 95,400 ms gives 95.
        int challenge_duration= (int) ((System.currentTimeMillis()-enterTime)/1000);
        StatisticsUtils.challengePlan(this, challenge_duration);
    }


    /**
     * Fetches pool statistics. The new thread only builds the request; enqueue runs the call on
     * OkHttp's own threads, so onResponse cannot touch views and hands off through the fields and
     * handler instead. A logged-out user is sent as an empty string.
     */
    public void getData() {
        new Thread() {

            @Override
            public void run() {
                OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                String AcessKey = Httputil.getAcessKey(ChallengeActivity.this);
                String url = Httputil.baseurl + "/snail/v1/cp/index";
                String user = CacheUtils.getString(ChallengeActivity.this, "LOGIN_USER", "default");
                if (user.equals("default")) {
                    user = "";
                }
                RequestBody formbody = new FormEncodingBuilder()
                        .add("accessKey", AcessKey)
                        .add("user", user)
                        .build();
                Request request = new Request.Builder()
                        .url(url)
                        .post(formbody)
                        .build();
                httpClient.newCall(request).enqueue(new Callback() {
                    // Network failures are ignored, leaving the "fetching" placeholder visible.
                    @Override
                    public void onFailure(Request request, IOException e) {

                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        if (response.isSuccessful()) {

                            // string() reads the whole body and closes it, so only the non-success
                            // branch needs an explicit close.
                            String result = response.body().string();
                            Log.d("挑战页面成功失败人次返回的结果：" + result);
                            try {
                                JSONObject jsonObject = new JSONObject(result);

                                // Fields are only set, and code 0 only posted, when the message is
                                // "OK"; other messages leave the placeholder.
                                if (jsonObject.optString("message").equals("OK")) {

                                    JSONObject jsonResult = jsonObject.optJSONObject("result");
                                    status = jsonResult.optBoolean("status");
                                    totalUsers = jsonResult.optLong("totalUsers");
                                    totalMoney = jsonResult.optLong("totalMoney");
                                    yesterday = jsonResult.optString("yesterday");
                                    endSuccessUsers = jsonResult.optLong("endSuccessUsers");
                                    endFailUsers = jsonResult.optLong("endFailUsers");
                                    lastShouyi = jsonResult.optString("earnings");

                                    handler.sendEmptyMessage(0);

                                }  else if (jsonObject.optString("message").equals("error-accesskey") || jsonObject.optString("message").equals("expired-accesskey")) {
                                    Log.d("accesskey 错误");
                                    // After requesting a fresh access key, getData runs again and
                                    // reads the key anew when it builds the next request.
                                    Httputil.getAcessKeyFormNet(ChallengeActivity.this, System.currentTimeMillis(), SnailApplication.DevicesID);
                                    getData();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            response.body().close();
                        }

                    }
                });
            }
        }.start();


    }

    /**
     * Asks the server whether the logged-in user has joined. Unlike getData, a logged-out user is
     * sent as the literal "default". Messages other than the four handled cases are ignored.
     */
    private void CheackChallengeStates() {
        new Thread() {

            @Override
            public void run() {
                OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                String AcessKey = Httputil.getAcessKey(ChallengeActivity.this);
                String url = Httputil.baseurl + "/snail/v1/cp/status";
                String user = CacheUtils.getString(ChallengeActivity.this, "LOGIN_USER", "default");
                RequestBody formbody = new FormEncodingBuilder()
                        .add("accessKey", AcessKey)
                        .add("user", user)
                        .build();
                Request request = new Request.Builder()
                        .url(url)
                        .post(formbody)
                        .build();
                httpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {

                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        if (response.isSuccessful()) {

                            String result = response.body().string();
                            Log.d("在挑战页面去哪用户挑战状态：" + result);
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String s = jsonObject.optString("message");
                                switch (s) {
                                    case "OK":
                                        JSONObject jsonResult = jsonObject.optJSONObject("result");
                                        Log.d("在挑战页面用户参加状态：" + jsonResult.optBoolean("status"));
                                        // The result is cached under IS_JOIN_PLAN so onResume can
                                        // show the right button state before this request answers
                                        // next time.
                                        if (jsonResult.optBoolean("status")) {
                                            CacheUtils.putBoolean(ChallengeActivity.this, "IS_JOIN_PLAN", true);

                                        } else {
                                            CacheUtils.putBoolean(ChallengeActivity.this, "IS_JOIN_PLAN", false);
                                            Log.d("将挑战状态置为未参加");
                                        }
                                        handler.sendEmptyMessage(1);
                                        break;
                                    // Ended activity: only the button is changed by case 2;
                                    // IS_JOIN_PLAN is left as it was.
                                    case "activity-has-ended": //活动已结束
                                        handler.sendEmptyMessage(2);
                                        break;
                                    case "error-accesskey": //"accesskey错误"
                                    case "expired-accesskey": //accesskey已过期

                                        Log.d("accesskey 错误");
                                        Httputil.getAcessKeyFormNet(ChallengeActivity.this, System.currentTimeMillis(), SnailApplication.DevicesID);
                                        // Retries the status request after asking for a new access
                                        // key, the same way getData does.
                                        CheackChallengeStates();
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            response.body().close();
                        }

                    }
                });
            }
        }.start();

    }


    /**
     * Created during activity construction on the main thread, so it is bound to the main looper
     * and handleMessage runs where views may be changed. 0 means stats arrived, 1 means join
     * status was cached, 2 means the activity ended.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Reveals everything the resume reset hid, then the checks below decide
                    // between yesterday's counts and the last-earnings line.
                    tv_no_net.setVisibility(View.GONE);
                    ll_text.setVisibility(View.VISIBLE);
                    ll_text2.setVisibility(View.VISIBLE);
                    tv_challenge_time.setVisibility(View.VISIBLE);
                    ll_fail_number.setVisibility(View.VISIBLE);
                    ll_success_number.setVisibility(View.VISIBLE);
                    tv_lastchallenge_shouyi.setVisibility(View.GONE);
                    // "本期" (this period) when the server status is true, otherwise "今日" (today).
                    if (status) {
                        tv_status.setText("本期");
                    } else {
                        tv_status.setText("今日");
                    }
                    tv_number_poper.setText(totalUsers + "");
                    // Integer division by 100 truncates, e.g. 12345 shows as "123".
                    tv_number_money.setText(totalMoney / 100 + "");

                    // Both counts negative means there are no results for yesterday, so the
                    // results rows are hidden and the previous period's earnings text is shown. If
                    // only one is negative, the counts are still shown as numbers.
                    if (endFailUsers < 0 && endSuccessUsers < 0) {
                        tv_challenge_time.setVisibility(View.INVISIBLE);
                        ll_fail_number.setVisibility(View.INVISIBLE);
                        ll_success_number.setVisibility(View.INVISIBLE);
                        tv_lastchallenge_shouyi.setVisibility(View.VISIBLE);
                        tv_lastchallenge_shouyi.setText("上期挑战成功者预期收入为支付金额的" + lastShouyi);
                    } else {
                        tv_challenge_time.setText(yesterday);
                        tv_challenge_success_number.setText(endSuccessUsers + "");
                        tv_challenge_fail_number.setText(endFailUsers + "");
                        tv_lastchallenge_shouyi.setVisibility(View.GONE);
                    }

                    break;
                case 1:
                    // Reads the flag the status callback stored just before posting this message.
                    boolean IS_JOIN_CHALLENGE = CacheUtils.getBoolean(ChallengeActivity.this, "IS_JOIN_PLAN", false);
                    if (IS_JOIN_CHALLENGE) {

                        tv_woyao_challenge.setText("挑战中");
                        tv_woyao_challenge.setClickable(false);
                    } else {
                        tv_woyao_challenge.setText("我要挑战");
                        tv_woyao_challenge.setClickable(true);
                    }
                    break;
                case 2:
                    //活动已结束
                    tv_woyao_challenge.setText("活动暂停");
                    tv_woyao_challenge.setClickable(false);
                    break;
            }
        }
    };
}
