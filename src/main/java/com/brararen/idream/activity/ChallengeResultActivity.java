/*
 * Shows the outcome of one finished challenge: a result image, a random success or failure tip,
 * the check-in grid and, depending on the challenge type, pool totals, the custom challenge's
 * winner and loser lists, or a success count. onCreate reads the intent extras and may start
 * background fetches for official pool info or custom participants. It then finds the views,
 * applies the states and loads the check-in list. Each fetch enqueues an OkHttp call, parses the
 * JSON on the callback thread and posts a what code to mHandler, which updates the views on the
 * main thread. Integer amounts are divided by 100 and shown with two decimals, and the share
 * button forwards the loaded records and lists to the share screen.
 */
package com.brararen.idream.activity;

import com.brararen.idream.ui.challenge.record.activity.ChallengeOperationRecordActivity;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brararen.idream.data.network.model.challenge.ChallengeResultCustomPersonBean;
import com.brararen.idream.data.network.model.challenge.OfficialChallengeRecordInfoBean;
import com.brararen.idream.data.network.model.challenge.PunchClockBean;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.adapter.ChallengeResultAdapter;
import com.brararen.idream.adapter.ChallengeResultCustomAdapter;
import com.brararen.idream.view.dialog.AlertDialog;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：挑战结果页
 */

public class ChallengeResultActivity extends Activity implements View.OnClickListener {
    /**
     * What code posted by getOfficialInfo once the official pool totals are parsed. It is handled
     * by running setViewStates again so the fetched figures replace the values taken from the
     * intent.
     */
    private static final int GET_OFFICIAL_INFO_SUCCESS = 4;
    //官方
    private TextView mOffical_money;
    private TextView mTv_offical;
    private LinearLayout mLl_container;
    private TextView mPeriods;
    //挑战蜗牛会员
    private TextView mTv_snail_vip;
    /**
     * A people-count view with two uses: OFFICIAL shows the total participant count here, and CVIP
     * shows the success count passed in the intent.
     */
    private TextView mSnail_vip_peopleNums;
    //定制挑战
    private LinearLayout mLl_custom;
    /**
     * Holds the failed-participant count for OFFICIAL challenges, from the intent or from the
     * fetched bean.
     */
    private TextView mOut_person;
    private TextView mTv_out2;
    /**
     * Made visible for both success and failure statuses; clicking it opens the operation record
     * screen.
     */
    private TextView mCheck_operation_record;
    private TextView mTips_tv1;
    //官方跟定制挑战成功
    private ImageView mIv_item_bg;
    private ImageView mIv_challenge_result;//挑战结果
    private LinearLayout mFailed_tips;//失败提示
    private LinearLayout mSuccess_tips;//成功提示
    private TextView mMoney_tips;     //钱包跟签到打卡天数etc
    private XRecyclerView mXrv;
    private ChallengeResultAdapter mAdapter;
    /**
     * Check-in records shown in mXrv. They are appended on the main thread when GET_DATAS_SUCCESS
     * arrives, may get placeholder entries for missing days, and are passed whole to the share
     * screen.
     */
    private List<PunchClockBean> mDatas = new ArrayList<>();
    private String mStatus;
    private String mType;
    private String mSubType;
    /**
     * -1 means no official id was passed, and getOfficialInfo then returns without making a
     * request.
     */
    private int officialChallengeId = -1;
    private String mChallengeId;
    /**
     * Number of challenge days from the intent. -1 means the count is unknown, and the handler
     * then skips padding the check-in list.
     */
    private int mDays = -1;
    private String mSnailVipSuccessPeoples;
    /**
     * -1 means no custom room id was passed, and getCustomPersonResult then does nothing.
     */
    private int customHouseId = -1;
    /**
     * money and profit are integers divided by 100 for display. Their sum is the reward shown on
     * success and the profit sent when sharing; both stay 0 when the intent omits them.
     */
    private int money = 0;
    private int profit = 0;
    private TextView mTv_failed_tips;
    private TextView mTv_success_tips;
    private ImageView mSnail_vip_back;
    private ImageView mSnail_vip_share;
    private TextView mTv2;
    private LinearLayout mLl_success;
    private TextView mSuccess_money;
    private ChallengeResultCustomAdapter mWinCustomAdapter;
    private ChallengeResultCustomAdapter mOutCustomAdapter;
    /**
     * Participants of a custom challenge, split by result status. getCustomPersonResult fills them
     * on the OkHttp callback thread, and they are read on the main thread after
     * GET_CUSTOM_PERSON_SUCCESS and by the share intent.
     */
    private List<ChallengeResultCustomPersonBean> winDatas = new ArrayList<>();
    private List<ChallengeResultCustomPersonBean> outDatas = new ArrayList<>();
    private XRecyclerView mXrv_win;
    private XRecyclerView mXrv_out;
    /**
     * Tells where an OFFICIAL result was opened from. The running-challenge value means the totals
     * come as intent strings and no reward row or share button is shown. It starts empty and can
     * become null from the intent; every check calls equals on the literal, so a null value is
     * handled.
     */
    private String mFlag = "";
    /**
     * mIssue, mMoney, mPersons and mFailPersons are display strings from the intent. They are
     * shown for OFFICIAL totals until mInfoBean arrives.
     */
    private String mIssue;
    private String mMoney;
    private String mPersons;
    private String mFailPersons;
    /**
     * Stays null until getOfficialInfo succeeds. setViewStates and the share intent test it to
     * choose between the fetched values and the intent values.
     */
    private OfficialChallengeRecordInfoBean mInfoBean;
    private ImageView mWin;
    private ImageView mOut;
    //结果
    private static final int GET_DATAS_ABNORMAL_FAILED = 0;
    private static final int GET_DATAS_SUCCESS = 1;
    private static final int GET_CUSTOM_PERSON_SUCCESS = 2;
    private static final int GET_CUSTOM_PERSON_FAILED = 3;

    /**
     * Reads every extra before any view work, because setViewStates depends on mStatus, mType,
     * mSubType and mFlag. The fetches started here reach the UI only through mHandler, and its
     * messages are handled on the main thread after onCreate returns, so the views found in
     * initViews already exist by then.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_result);
        Intent intent = getIntent();
        if (intent != null) {
            mChallengeId = intent.getStringExtra("challengeId");
            mStatus = intent.getStringExtra("status");
            mDays = intent.getIntExtra("days", -1);
            mType = intent.getStringExtra("type");
            mSubType = intent.getStringExtra("subType");
            // Extras are read per type, so fields that belong to other types keep their defaults
            // of -1, 0 or null.
            if ("CVIP".equals(mType)) {
                mSnailVipSuccessPeoples = intent.getStringExtra("snailVipSuccessPeoples");
            }
            if ("CUSTOM".equals(mType)) {
                customHouseId = intent.getIntExtra("customHouseId", -1);
                profit = intent.getIntExtra("profit", 0);
                money = intent.getIntExtra("money", 0);
                // Started before initViews. This works because the result is delivered through
                // mHandler, not by touching views directly.
                getCustomPersonResult();
            }
            if ("OFFICIAL".equals(mType)) {
                mFlag = intent.getStringExtra("flag");
                // Opened from the running screen: the totals arrive as ready strings, so no server
                // fetch is made.
                if ("OfficialChallengeRunningActivity".equals(mFlag)) {
                    mIssue = intent.getStringExtra("issue");
                    mMoney = intent.getStringExtra("money");
                    mPersons = intent.getStringExtra("persons");
                    mFailPersons = intent.getStringExtra("failPersons");
                } else {
                    // The extra key is spelled officicalId, and the sender must use that same key
                    // or the id stays -1 and nothing is fetched.
                    officialChallengeId = intent.getIntExtra("officicalId", -1);
                    profit = intent.getIntExtra("profit", 0);
                    money = intent.getIntExtra("money", 0);
                    mIssue = intent.getStringExtra("issue");
                    getOfficialInfo();
                }
            }
        }

        // The order matters. initViews creates mAdapter and calls setViewStates, initDatas then
        // fills that adapter, and initEvents attaches listeners to views found by initViews.
        initViews();
        initDatas();
        initEvents();
    }

    /**
     * Fetches the pool totals for the official challenge and hands them to the main thread as
     * GET_OFFICIAL_INFO_SUCCESS. A missing id or no network skips the request, leaving the intent
     * values on screen. A network failure, an HTTP error, an invalid id or a JSON error is only
     * logged or ignored, and no dialog is shown.
     */
    private void getOfficialInfo() {
        if (officialChallengeId == -1 || !NetUtils.isNetworkConnected(SnailApplication.getContext()))
            return;
        // The thread only builds the URL and enqueues the call. enqueue returns at once and the
        // callback runs on an OkHttp thread, so this thread ends quickly.
        new Thread(new Runnable() {

            private OkHttpClient mOKhttpClientForCS;

            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("cId", officialChallengeId);
                try {
                    String url = Httputil.tempBaseurl + "/snail-challenge/official/getInfo"
                            + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    mOKhttpClientForCS = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                    // Two-second read, write and connect timeouts are set on the client from
                    // Httputil before the call is built.
                    mOKhttpClientForCS.setReadTimeout(2, TimeUnit.SECONDS);
                    mOKhttpClientForCS.setWriteTimeout(2, TimeUnit.SECONDS);
                    mOKhttpClientForCS.setConnectTimeout(2, TimeUnit.SECONDS);
                    Request request = new Request.Builder().url(url).get().build();
                    mOKhttpClientForCS.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {

                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()) {
                                // body().string() reads the whole body; the non-success branch
                                // below closes the body instead of reading it.
                                String result = response.body().string();
                                Log.e("请求的结果" + result);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    int status = jsonObject.optInt("status");
                                    String message = jsonObject.optString("message");
                                    // Both status 200 and message OK are required. Any other pair
                                    // falls to the branches below, and pairs matching none of them
                                    // are silently ignored.
                                    if (status == 200 && "OK".equals(message)) {
                                        int totalPerson = jsonObject.optInt("totalPerson");
                                        int failPerson = jsonObject.optInt("failPerson");
                                        int totalMoney = jsonObject.optInt("totalMoney");
                                        // Integer division drops the remainder, so a totalMoney of
                                        // 12345 is shown as 123.
                                        int totalMoneyInt = totalMoney / 100;
                                        // The bean is built on the callback thread and read on the
                                        // main thread only after the message below is handled.
                                        mInfoBean = new OfficialChallengeRecordInfoBean();
                                        mInfoBean.money = String.valueOf(totalMoneyInt);
                                        mInfoBean.persons = String.valueOf(totalPerson);
                                        mInfoBean.failPersons = String.valueOf(failPerson);
                                        mHandler.sendEmptyMessage(GET_OFFICIAL_INFO_SUCCESS);
                                    } else if (status == 406 && "invalid-cId".equals(message)) {
                                        Log.e("message=" + message);
                                    } else if ("error-accesskey".equals(message) || "expired-accesskey".equals(message)) {
                                        // Refreshes the access key and then calls getOfficialInfo
                                        // again, which starts a new thread and request. The code
                                        // sets no limit on how often this repeats.
                                        Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);
                                        getOfficialInfo();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                response.body().close();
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
     * Only the back, share and operation-record views get listeners, and all three go to onClick.
     */
    private void initEvents() {
        mSnail_vip_back.setOnClickListener(this);
        mSnail_vip_share.setOnClickListener(this);
        mCheck_operation_record.setOnClickListener(this);
    }

    /**
     * Looks up the views, attaches mAdapter to mXrv with the shared grid setup, and then applies
     * the result and type states. The win and out lists get their adapters later, in
     * GET_CUSTOM_PERSON_SUCCESS.
     */
    private void initViews() {
        //打卡记录列表
        mXrv = (XRecyclerView) findViewById(R.id.xrv);
        //定制挑战的成功失败人员列表
        mXrv_win = (XRecyclerView) findViewById(R.id.xrv_win);
        mXrv_out = (XRecyclerView) findViewById(R.id.xrv_out);//失败
        //返回与分享
        mSnail_vip_back = (ImageView) findViewById(R.id.snail_vip_back);
        mSnail_vip_share = (ImageView) findViewById(R.id.snail_vip_share);
        //两个响应数字人的数字控件
        mSnail_vip_peopleNums = (TextView) findViewById(R.id.snail_vip_peopleNums);
        mIv_challenge_result = (ImageView) findViewById(R.id.iv_challenge_result);
        mCheck_operation_record = (TextView) findViewById(R.id.check_operation_record);
        mTips_tv1 = (TextView) findViewById(R.id.tips_tv1);

        mIv_item_bg = (ImageView) findViewById(R.id.iv_item_bg);
        mPeriods = (TextView) findViewById(R.id.periods);
        //官方挑战成功
        mLl_container = (LinearLayout) findViewById(R.id.ll_container);
        mOffical_money = (TextView) findViewById(R.id.offical_money);
        mTv_offical = (TextView) findViewById(R.id.tv_offical);
        //蜗牛会员
        mTv_snail_vip = (TextView) findViewById(R.id.tv_snail_vip);
        //定制挑战成功
        mOut_person = (TextView) findViewById(R.id.out_person);
        mTv_out2 = (TextView) findViewById(R.id.tv_out2);
        mMoney_tips = (TextView) findViewById(R.id.money_tips);
        mSuccess_tips = (LinearLayout) findViewById(R.id.success_tips);
        mFailed_tips = (LinearLayout) findViewById(R.id.failed_tips);
        mTv_failed_tips = (TextView) findViewById(R.id.tv_failed_tips);
        mTv_success_tips = (TextView) findViewById(R.id.tv_success_tips);
        //定制挑战对应的成功与失败标题
        mTv2 = (TextView) findViewById(R.id.tv2);
        mLl_custom = (LinearLayout) findViewById(R.id.ll_custom);

        //定制挑战本人成功
        mLl_success = (LinearLayout) findViewById(R.id.ll_success);
        mSuccess_money = (TextView) findViewById(R.id.success_money);
        mWin = (ImageView) findViewById(R.id.win);
        mOut = (ImageView) findViewById(R.id.out);
        //实例化adapter
        mAdapter = new ChallengeResultAdapter(this, mDatas, "RESULT");
        initXrecyclerView(mXrv, mAdapter);
        setViewStates();

    }

    /**
     * Sets visibility, images and texts from mStatus, mType, mSubType and mFlag. mStatus and mType
     * must not be null, because a switch on a null String throws NullPointerException. It runs
     * from initViews and again on GET_OFFICIAL_INFO_SUCCESS, so a random tip is picked anew on the
     * second run. A status or type not listed here leaves those views as the layout defines them.
     */
    private void setViewStates() {
        //成功与失败的状态布局显示
        switch (mStatus) {
            case "FAIL":
            // FAIL and FAIL_NO_SIGN share the same failure layout.
            case "FAIL_NO_SIGN":
                mIv_challenge_result.setImageResource(R.drawable.dztzcg_tzsb_pic);//设置为 失败图片
                mFailed_tips.setVisibility(View.VISIBLE);
                mSuccess_tips.setVisibility(View.GONE);
                //设置失败提示
                String[] challengeFailedArray = getResources().getStringArray(R.array.challenge_failed);
                Random randomFailed = new Random();
                // nextInt needs a non-empty string array. With five entries it returns 0 to 4, one
                // index for each tip.
                int iFailed = randomFailed.nextInt(challengeFailedArray.length);
                String contentFailed = challengeFailedArray[iFailed];
                mTv_failed_tips.setText(contentFailed);

                // A failure always hides the share button, while a success shows it in the type
                // branches below.
                mSnail_vip_share.setVisibility(View.GONE);
                mCheck_operation_record.setVisibility(View.VISIBLE);// 操作记录显示
                break;
            case "SUCCESS":
                mFailed_tips.setVisibility(View.GONE);
                mSuccess_tips.setVisibility(View.VISIBLE);

                //设置成功提示
                String[] challengeSuccessArray = getResources().getStringArray(R.array.challenge_success);
                Random randomSuccess = new Random();
                int iSuccess = randomSuccess.nextInt(challengeSuccessArray.length);
                String contentSuccess = challengeSuccessArray[iSuccess];
                mTv_success_tips.setText(contentSuccess);

                mIv_challenge_result.setImageResource(R.drawable.dztzcg_tzcg_pic);//设置为 成功图片
                mCheck_operation_record.setVisibility(View.VISIBLE);// 操作记录显示
                break;
        }
        //不同的挑战状态 显示相应布局
        switch (mType) {
            case "OFFICIAL":
                // Sub types other than U and D leave the background image and the days text
                // unchanged.
                if ("U".equals(mSubType)) {//早起模式的成功与否状态
                    mIv_item_bg.setImageResource(R.drawable.zqjh_bg_pic);//设置为 早起计划背景图片
                    if ("SUCCESS".equals(mStatus)) {
                        // The format string takes the day count and the plan name; mDays is -1
                        // here if the intent omitted it.
                        mMoney_tips.setText(String.format(getResources().getString(R.string.challenge_result_success_days_tips), mDays, "早起计划"));
                    }
                } else if ("D".equals(mSubType)) {//早睡模式的成功与否状态
                    mIv_item_bg.setImageResource(R.drawable.zsjh_bg_pic);//设置为 早睡计划背景图片
                    if ("SUCCESS".equals(mStatus)) {
                        mMoney_tips.setText(String.format(getResources().getString(R.string.challenge_result_success_days_tips), mDays, "早睡计划"));
                    }
                }
                mPeriods.setVisibility(View.VISIBLE);
                mPeriods.setText("第" + mIssue + "期");
                mLl_container.setVisibility(View.VISIBLE);
                mTips_tv1.setVisibility(View.VISIBLE);
                mTv_offical.setVisibility(View.VISIBLE);
                mTv_snail_vip.setVisibility(View.GONE);

                mLl_custom.setVisibility(View.GONE);//定制挑战成功与失败的标题栏隐藏
                mTv2.setVisibility(View.GONE);
                mOut_person.setVisibility(View.VISIBLE);
                mTv_out2.setVisibility(View.VISIBLE);
                // Before the fetch completes, or when no fetch was made, the intent strings are
                // shown. Once mInfoBean is set, the fetched values are used instead.
                if (mInfoBean == null) {
                    mOffical_money.setText(mMoney);
                    mSnail_vip_peopleNums.setText(mPersons);
                    mOut_person.setText(mFailPersons);
                } else {
                    mOffical_money.setText(mInfoBean.money);
                    mSnail_vip_peopleNums.setText(mInfoBean.persons);
                    mOut_person.setText(mInfoBean.failPersons);
                }
                if ("SUCCESS".equals(mStatus)) {
                    // When opened from the running screen, neither the reward row nor the share
                    // button is shown, even on success.
                    if ("OfficialChallengeRunningActivity".equals(mFlag)) {
                        mLl_success.setVisibility(View.GONE);
                        mSnail_vip_share.setVisibility(View.GONE);
                    } else {
                        //显示本期成功时的奖励
                        mLl_success.setVisibility(View.VISIBLE);
                        // The sum of money and profit divided by 100: money 1000 and profit 250
                        // give 12.5, shown as ¥ 12.50.
                        float realProfit = ((float) (money + profit) / 100);
                        // The pattern #0.00 keeps at least one integer digit and exactly two
                        // decimals, so 0.5 is shown as 0.50.
                        DecimalFormat df = new DecimalFormat("#0.00");
                        mSuccess_money.setText("¥ " + df.format(realProfit));
                        mSnail_vip_share.setVisibility(View.VISIBLE);
                    }

                }
                break;
            case "CUSTOM":
                mIv_item_bg.setImageResource(R.drawable.dztzjh_bg_pic);//设置为 定制计划背景图片
                mTv_snail_vip.setVisibility(View.GONE);
                mTips_tv1.setVisibility(View.GONE);
                // Custom plans use their own background whatever the sub type; the sub type only
                // picks the plan name in the days text.
                if ("U".equals(mSubType)) {//早起模式的成功与否状态
                    if ("SUCCESS".equals(mStatus)) {
                        mMoney_tips.setText(String.format(getResources().getString(R.string.challenge_result_success_days_tips), mDays, "定制早起计划"));
                    }
                } else if ("D".equals(mSubType)) {//早睡模式的成功与否状态
                    if ("SUCCESS".equals(mStatus)) {
                        mMoney_tips.setText(String.format(getResources().getString(R.string.challenge_result_success_days_tips), mDays, "定制早睡计划"));
                    }
                } else if ("UD".equals(mSubType)) {//方案为早起加早睡
                    if ("SUCCESS".equals(mStatus)) {
                        mMoney_tips.setText(String.format(getResources().getString(R.string.challenge_result_success_days_tips), mDays, "定制早起早睡计划"));
                    }
                }
                // Unlike OFFICIAL, a custom success always shows the reward and share button. The
                // participant lists appear later, when mHandler gets GET_CUSTOM_PERSON_SUCCESS.
                if ("SUCCESS".equals(mStatus)) {
                    //显示本期成功时的奖励

                    mLl_success.setVisibility(View.VISIBLE);
                    float realProfit = ((float) (money + profit) / 100);
                    DecimalFormat df = new DecimalFormat("#0.00");
                    mSuccess_money.setText("¥ " + df.format(realProfit));
                    mSnail_vip_share.setVisibility(View.VISIBLE);
                }
                break;
            // CVIP shows the success count from the intent and always hides the reward row.
            case "CVIP":
                mTips_tv1.setVisibility(View.VISIBLE);
                mIv_item_bg.setImageResource(R.drawable.tzwn_bg_pic);//设置为 挑战蜗牛会员背景图片
                mSnail_vip_peopleNums.setVisibility(View.VISIBLE);
                mTv_snail_vip.setVisibility(View.VISIBLE);
                //显示实际成功人数
                mTv_offical.setVisibility(View.GONE);
                mSnail_vip_peopleNums.setText(mSnailVipSuccessPeoples);

                mLl_custom.setVisibility(View.GONE);//定制挑战成功与失败的标题栏隐藏
                mTv2.setVisibility(View.GONE);

                mLl_success.setVisibility(View.GONE);
                if ("SUCCESS".equals(mStatus)) {
                    mMoney_tips.setText(String.format(getResources().getString(R.string.challenge_result_success_days_tips), mDays, "挑战蜗牛计划"));
                }
                if ("SUCCESS".equals(mStatus)) {
                    mSnail_vip_share.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Shared setup for all three lists: a vertical grid of five columns. Loading more and
     * pull-to-refresh are turned off, so the list only changes when the code updates it, and
     * nested scrolling is disabled. Calling it again on a view replaces both its layout manager
     * and its adapter.
     */
    private void initXrecyclerView(XRecyclerView xrv, RecyclerView.Adapter adapter) {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrv.setLayoutManager(layoutManager);
        xrv.setLoadingMoreEnabled(false);
        xrv.setPullRefreshEnabled(false);//禁止下拉刷新
        xrv.setNestedScrollingEnabled(false);
        xrv.setAdapter(adapter);

    }

    /**
     * Created with no Looper argument while the activity is built on the main thread, so every
     * case below runs on the main thread. The background callbacks reach the views only through
     * this handler, and messages still queued are dropped in onDestroy.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_DATAS_SUCCESS:
                    // msg.obj is the list built in initDatas. It is appended, so mDatas holds the
                    // server records first and then any padding.
                    mDatas.addAll((List<PunchClockBean>) msg.obj);
                    //设置系统生成的数据 及没有上传到后台数据
                    if (mDays != -1) {
                        int size = mDatas.size();
                        // Custom UD records come two per day, so the target length is twice the
                        // number of days.
                        if ("CUSTOM".equals(mType) && "UD".equals(mSubType)) {//如果是定制的早起早睡挑战,数据源 需要两倍
                            // Example: mDays 7 and 6 records give realDays 14 and add indexes 6 to
                            // 13, labelled Day4, Day4, Day5, Day5 and so on up to Day7 through i /
                            // 2 + 1.
                            int realDays = mDays * 2;
                            if (realDays > size) {//如果真实的天数 大于已经打卡列表的天数
                                if ("FAIL_NO_SIGN".equals(mStatus)) {//当为未签到出局时挑战结果
                                    // Every padding entry gets status FAIL_NO_SIGN and the 已出局
                                    // text in place of a date.
                                    for (int i = size; i < realDays; i++) {
                                        PunchClockBean punchClockBean = new PunchClockBean();
                                        if (i == size) {
                                            punchClockBean.punch_clock_status = "FAIL_NO_SIGN";
                                            punchClockBean.date = "已出局";
                                        } else {
                                            punchClockBean.punch_clock_status = "FAIL_NO_SIGN";
                                            punchClockBean.date = "已出局";
                                        }
                                        //适配器  正确显示day几
                                        int realI = i / 2;
                                        punchClockBean.day = "Day" + (realI + 1);
                                        mDatas.add(punchClockBean);
                                    }
                                } else if ("FAIL".equals(mStatus)) {//当为签到出局时挑战结果

                                    // A FAIL result is padded in the same way as FAIL_NO_SIGN.
                                    for (int i = size; i < realDays; i++) {
                                        PunchClockBean punchClockBean = new PunchClockBean();
                                        punchClockBean.punch_clock_status = "FAIL_NO_SIGN";
                                        punchClockBean.date = "已出局";
                                        //适配器  正确显示day几
                                        int realI = i / 2;
                                        punchClockBean.day = "Day" + (realI + 1);
                                        mDatas.add(punchClockBean);
                                    }
                                }
                            }
                        } else {
                            // Example: mDays 21 and 5 records add indexes 5 to 20, labelled Day6
                            // to Day21.
                            if (mDays > size) {//如果真实的天数 大于已经打卡列表的天数
                                if ("FAIL_NO_SIGN".equals(mStatus)) {//当为未签到出局时挑战结果
                                    for (int i = size; i < mDays; i++) {
                                        PunchClockBean punchClockBean = new PunchClockBean();
                                        if (i == size) {
                                            punchClockBean.punch_clock_status = "FAIL_NO_SIGN";
                                            punchClockBean.date = "已出局";
                                        } else {
                                            punchClockBean.punch_clock_status = "FAIL_NO_SIGN";
                                            punchClockBean.date = "已出局";
                                        }
                                        //适配器  正确显示day几
                                        punchClockBean.day = "Day" + (i + 1);
                                        mDatas.add(punchClockBean);
                                    }
                                } else if ("FAIL".equals(mStatus)) {//当为签到出局时挑战结果

                                    for (int i = size; i < mDays; i++) {
                                        PunchClockBean punchClockBean = new PunchClockBean();
                                        punchClockBean.punch_clock_status = "FAIL_NO_SIGN";
                                        punchClockBean.date = "已出局";
                                        //适配器  正确显示day几
                                        punchClockBean.day = "Day" + (i + 1);
                                        mDatas.add(punchClockBean);
                                    }
                                }
                            }
                        }
                    }
                    // The full list, padding included, is handed to the adapter and redrawn.
                    mAdapter.setPunchClockDatas(mDatas);
                    mAdapter.notifyDataSetChanged();
                    break;
                // Builds an adapter only for each non-empty group and hides the icon and list of
                // an empty group. A new adapter is created each time this message arrives.
                case GET_CUSTOM_PERSON_SUCCESS:
                    if (winDatas.size() > 0 && outDatas.size() > 0) {// 获取 胜利的人员列表和失败人员列表 均不为空
                        mLl_custom.setVisibility(View.VISIBLE);//定制挑战成功与失败的标题栏显示
                        mTv2.setVisibility(View.VISIBLE);
                        mWin.setVisibility(View.VISIBLE);
                        mOut.setVisibility(View.VISIBLE);
                        mXrv_win.setVisibility(View.VISIBLE);
                        mXrv_out.setVisibility(View.VISIBLE);
                        mWinCustomAdapter = new ChallengeResultCustomAdapter(ChallengeResultActivity.this, winDatas, "WIN", "RESULT");
                        initXrecyclerView(mXrv_win, mWinCustomAdapter);

                        mOutCustomAdapter = new ChallengeResultCustomAdapter(ChallengeResultActivity.this, outDatas, "OUT", "RESULT");
                        initXrecyclerView(mXrv_out, mOutCustomAdapter);
                    } else if (winDatas.size() > 0 && outDatas.size() == 0) {// 获取 失败的人员列表那栏落空
                        mLl_custom.setVisibility(View.VISIBLE);//定制挑战成功与失败的标题栏显示
                        mTv2.setVisibility(View.VISIBLE);
                        mWin.setVisibility(View.VISIBLE);
                        mOut.setVisibility(View.GONE);
                        mXrv_win.setVisibility(View.VISIBLE);
                        mXrv_out.setVisibility(View.GONE);
                        mWinCustomAdapter = new ChallengeResultCustomAdapter(ChallengeResultActivity.this, winDatas, "WIN", "RESULT");
                        initXrecyclerView(mXrv_win, mWinCustomAdapter);
                    } else if (outDatas.size() > 0 && winDatas.size() == 0) {// 获取 胜利的人员列表那栏落空
                        mLl_custom.setVisibility(View.VISIBLE);//定制挑战成功与失败的标题栏显示
                        mTv2.setVisibility(View.VISIBLE);
                        mWin.setVisibility(View.GONE);
                        mOut.setVisibility(View.VISIBLE);
                        mXrv_win.setVisibility(View.GONE);
                        mXrv_out.setVisibility(View.VISIBLE);

                        mOutCustomAdapter = new ChallengeResultCustomAdapter(ChallengeResultActivity.this, outDatas, "OUT", "RESULT");
                        initXrecyclerView(mXrv_out, mOutCustomAdapter);
                    } else if (outDatas.size() == 0 && winDatas.size() == 0) {
                        mLl_custom.setVisibility(View.GONE);//定制挑战成功与失败的标题栏隐藏
                        mTv2.setVisibility(View.GONE);
                    }
                    break;
                // Sent by initDatas on a network failure, a reply without status 200 and message
                // OK, or a JSON error. Confirming closes the activity.
                case GET_DATAS_ABNORMAL_FAILED:
                    AlertDialog dialog = new AlertDialog(ChallengeResultActivity.this).builder();
                    dialog.setTitle("提示");
                    dialog.setMsg("服务器出问题了");
                    dialog.setNegativeButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
                    // Skips the dialog when the activity is already finishing.
                    if (!ChallengeResultActivity.this.isFinishing()) {
                        dialog.show();
                    }

                    break;
                case GET_OFFICIAL_INFO_SUCCESS:

                    // Applies every state again so the totals in mInfoBean replace the intent
                    // values.
                    setViewStates();
                    break;
            }

        }
    };

    /**
     * Loads the check-in list for mChallengeId and posts it to mHandler as GET_DATAS_SUCCESS.
     * Without a network it only shows the no-network dialog and loads nothing. A network failure,
     * a non-OK reply or a JSON error posts GET_DATAS_ABNORMAL_FAILED, while an HTTP error status
     * only closes the body.
     */
    private void initDatas() {
        if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
            new Thread(new Runnable() {
                private OkHttpClient mOKhttpClientForCS;

                @Override
                public void run() {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    // The challenge id is sent under the query key challenge.
                    map.put("challenge", mChallengeId);
                    try {
                        String url = Httputil.tempBaseurl + "/snail-challenge/sign/list" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                        Log.e("challengeId=" + mChallengeId);
                        Log.e("challengeId:" + url);
                        mOKhttpClientForCS = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                        mOKhttpClientForCS.setReadTimeout(2, TimeUnit.SECONDS);
                        mOKhttpClientForCS.setWriteTimeout(2, TimeUnit.SECONDS);
                        mOKhttpClientForCS.setConnectTimeout(2, TimeUnit.SECONDS);
                        Request request = new Request.Builder().url(url).get().build();
                        mOKhttpClientForCS.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                mHandler.sendEmptyMessage(GET_DATAS_ABNORMAL_FAILED);
                            }

                            @Override
                            public void onResponse(Response response) throws IOException {
                                if (response.isSuccessful()) {
                                    String result = response.body().string();
                                    Log.e("挑战记录的打卡记录的结果:" + result);
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        int status = jsonObject.optInt("status");
                                        String message = jsonObject.optString("message");
                                        // Only status 200 with message OK is parsed; access key
                                        // errors and all other replies go to the branches below.
                                        if (status == 200 && "OK".equals(message)) {
                                            JSONObject subJSONObject = jsonObject.optJSONObject("result");
                                            JSONArray jsonArray = subJSONObject.optJSONArray("entities");
                                            // Records are collected in a local list and handed
                                            // over in one message, so the main thread only ever
                                            // receives a finished list.
                                            final List<PunchClockBean> signDatas = new ArrayList<>();
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject entity = jsonArray.getJSONObject(i);
                                                PunchClockBean punchClockBean = new PunchClockBean();
                                                // The date is read as an int and turned into its
                                                // decimal digits; optInt gives 0 when the field is
                                                // absent.
                                                String date = String.valueOf(entity.optInt("date"));
                                                // Each day of a custom UD plan has two records with
                                                // the same date, so equal dates are kept there.
                                                if ("CUSTOM".equals(mType) && "UD".equals(mSubType)) {//定制早起早睡计划不做处理(每日的打卡记录是两条)

                                                } else {
                                                    // For every other plan, a record whose date equals
                                                    // that of the entry just before it in the array is
                                                    // skipped. Only neighbouring duplicates are caught,
                                                    // and the first record of such a run is kept.
                                                    if (i > 0) {
                                                        JSONObject preSignRecord = jsonArray.optJSONObject(i - 1);
                                                        String preDate = String.valueOf(preSignRecord.optInt("date"));
                                                        if (preDate.equals(date)) {//存在任务日重复打卡
                                                            continue;
                                                        }
                                                    }
                                                }
                                                // getString, getLong and getInt throw JSONException
                                                // when a field is missing. That ends the loop and
                                                // shows the server-error dialog. Records read so
                                                // far are dropped, and GET_DATAS_SUCCESS is not
                                                // sent.
                                                punchClockBean.unique = entity.getString("unique");
                                                punchClockBean.created = entity.getLong("created");
                                                punchClockBean.updated = entity.getLong("updated");
                                                punchClockBean.punch_clock_status = entity.getString("status");

                                                // Inserts a dot after the fourth and after the sixth
                                                // digit. The date needs at least six digits, or
                                                // substring throws StringIndexOutOfBoundsException,
                                                // which the JSONException handler below does not
                                                // catch.
                                                String realDate = date.substring(0, 4) + "." + date.substring(4, 6) + "." + date.substring(6);

                                                punchClockBean.date = realDate;
                                                // The alarm time is an int whose digit count tells
                                                // how many hour digits it has.
                                                String time = String.valueOf(entity.getInt("time"));
                                                //真实显示的闹钟时间
                                                String realTime = "";
                                                // Five digits mean a one-digit hour: 73000 becomes
                                                // 07:30, and the last two digits are dropped.
                                                if (time.length() == 5) {//一位小时数,补零后显示为 时:分
                                                    realTime = "0" + time.substring(0, 1) + ":" + time.substring(1, 3);
                                                } else if (time.length() == 6) {//两位小时数,显示为 时:分
                                                    realTime = time.substring(0, 2) + ":" + time.substring(2, 4);
                                                }
                                                // Official and CVIP plans show one minute past the
                                                // hour as the full hour: 08:01 becomes 08:00 for U
                                                // and CVIP, and 23:01 becomes 23:00 for D. Custom
                                                // plans keep the exact time.
                                                if ("OFFICIAL".equals(mType)) {
                                                    if ("U".equals(mSubType)) {
                                                        if ("08:01".equals(realTime)) {
                                                            realTime = "08:00";
                                                        }
                                                    } else if ("D".equals(mSubType)) {
                                                        if ("23:01".equals(realTime))
                                                            realTime = "23:00";
                                                    }
                                                } else if ("CVIP".equals(mType)) {//蜗牛会员
                                                    if ("08:01".equals(realTime))
                                                        realTime = "08:00";
                                                }

                                                punchClockBean.time = realTime;
                                                punchClockBean.reason = entity.getString("reason");
                                                // For UD the label is i / 2 + 1, so indexes 0 and 1
                                                // are Day1 and indexes 2 and 3 are Day2. Other plans
                                                // use i + 1, with i the raw array index.
                                                if ("CUSTOM".equals(mType) && "UD".equals(mSubType)) {//正确显示day几
                                                    int realI = i / 2;
                                                    punchClockBean.day = "Day" + (realI + 1);
                                                } else {//正确显示day几
                                                    punchClockBean.day = "Day" + (i + 1);
                                                }
                                                signDatas.add(punchClockBean);
                                            }
                                            // obtainMessage carries signDatas as msg.obj to the
                                            // main thread.
                                            mHandler.obtainMessage(GET_DATAS_SUCCESS, signDatas).sendToTarget();
                                        } else if ("error-accesskey".equals(message) || "expired-accesskey".equals(message)) {
                                            // Refreshes the access key and reloads the whole sign
                                            // list on the main thread. No dialog is shown
                                            // in this branch, and each further key error repeats
                                            // the reload.
                                            Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    initDatas();
                                                }
                                            });
                                        } else {
                                            // Any other reply, such as a status other than 200 or
                                            // an unknown message, shows the server error dialog.
                                            mHandler.sendEmptyMessage(GET_DATAS_ABNORMAL_FAILED);
                                            Log.e("message:" + message);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        mHandler.sendEmptyMessage(GET_DATAS_ABNORMAL_FAILED);
                                        Log.e("message:" + e.toString());
                                    }
                                } else {
                                    // An unsuccessful HTTP status only closes the body. No message
                                    // is sent, so the grid stays empty and no dialog appears.
                                    response.body().close();
                                }
                            }
                        });
                    } catch (UnsupportedEncodingException e) {
                        // If building the request throws here, nothing is posted and the grid
                        // stays empty.
                        e.printStackTrace();
                    }
                }
            }).start();

        } else {
            //网络不可用
            noNet();
        }

    }

    /**
     * 处理没有网络的状态
     */
    private void noNet() {
        // Offers to open the system settings screen, and cancel only dismisses the dialog. The
        // activity stays open with nothing loaded.
        final AlertDialog dialog = new AlertDialog(this).builder();
        dialog.setTitle(getResources().getString(R.string.no_has_net))
                .setMsg(getResources().getString(R.string.have_no_netdata));
        dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });
        dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Handles the three clickable views, chosen by view id.
        switch (v.getId()) {
            case R.id.snail_vip_back://返回
                finish();
                break;
            case R.id.snail_vip_share://分享
                // Share always passes the type, the sub type and the full check-in list; the other
                // extras depend on the type.
                Intent intent = new Intent(this, ChallengeSuccessShareActivity.class);
                //成功奖金
                float realProfit = ((float) (money + profit) / 100);
                DecimalFormat df = new DecimalFormat("#0.00");

                intent.putExtra("type", mType);
                intent.putExtra("subType", mSubType);
                // The cast works because mDatas is an ArrayList, which is Serializable; its
                // elements must be serializable as well.
                intent.putExtra("punchClockRecord", (Serializable) mDatas);
                switch (mType) {
                    case "OFFICIAL":
                        intent.putExtra("profit", df.format(realProfit));
                        // failPersons and issue are sent only when the fetched bean exists. When
                        // the screen was opened from the running screen, or the fetch failed,
                        // neither extra is set.
                        if (mInfoBean != null) {
                            intent.putExtra("failPersons", mInfoBean.failPersons);
                            intent.putExtra("issue", mIssue);
                        }
                        break;
                    case "CUSTOM":
                        intent.putExtra("profit", df.format(realProfit));
                        // The participant lists are sent as they stand; if the fetch has not
                        // finished, they may still be empty.
                        intent.putExtra("winDatas", (Serializable) winDatas);
                        intent.putExtra("outDatas", (Serializable) outDatas);
                        break;
                    // CVIP adds nothing beyond the type, the sub type and the records.
                    case "CVIP":

                        break;
                }
                startActivity(intent);
                break;
            case R.id.check_operation_record://我的操作记录
                // Opens the operation record screen without any extras.
                startActivity(new Intent(this, ChallengeOperationRecordActivity.class));
                break;
        }
    }

    /**
     * Fetches the participants of the custom room with offset -1, formats their amounts, splits
     * them into winDatas and outDatas, and then posts GET_CUSTOM_PERSON_SUCCESS. A missing room id
     * or no network skips the request. A network failure, an HTTP error or a JSON error sends no
     * message, so the custom header and lists stay as the layout and setViewStates left them.
     */
    public void getCustomPersonResult() {
        if (customHouseId == -1 || !NetUtils.isNetworkConnected(SnailApplication.getContext()))
            return;
        new Thread(new Runnable() {
            private OkHttpClient mOKhttpClientForCS;

            @Override
            public void run() {
                // Declared final so the callback below can use it for every row.
                final DecimalFormat df = new DecimalFormat("#0.00");
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("offset", "-1");
                map.put("custom", customHouseId);
                try {
                    String url = Httputil.tempBaseurl + "/snail-challenge/custom/result/person/list" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    mOKhttpClientForCS = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                    mOKhttpClientForCS.setReadTimeout(2, TimeUnit.SECONDS);
                    mOKhttpClientForCS.setWriteTimeout(2, TimeUnit.SECONDS);
                    mOKhttpClientForCS.setConnectTimeout(2, TimeUnit.SECONDS);
                    Request request = new Request.Builder().url(url).get().build();
                    mOKhttpClientForCS.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {

                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String result = response.body().string();
                                Log.e("请求的结果" + result);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    int status = jsonObject.optInt("status");
                                    String message = jsonObject.optString("message");
                                    if (status == 200 && "OK".equals(message)) {
                                        JSONObject subJSONObject = jsonObject.optJSONObject("result");
                                        JSONArray jsonArray = subJSONObject.optJSONArray("entities");
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject customPerson = jsonArray.optJSONObject(i);
                                            String user = customPerson.optString("user");
                                            String avatar = customPerson.optString("avatar");
                                            String name = customPerson.optString("name");
                                            // Amounts are divided by 100 as floats: money 500 and
                                            // profit 125 give 5.00 and 1.25. These locals hide the
                                            // activity's money and profit fields within this loop.
                                            String money = df.format(customPerson.optInt("money") / 100f);
                                            String profit = df.format(customPerson.optInt("profit") / 100f);
                                            // The total is summed as integers before dividing, so
                                            // 500 plus 125 gives 625 and is shown as 6.25.
                                            int total_money_int = customPerson.optInt("money") + customPerson.optInt("profit");
                                            String total_money = df.format(total_money_int / 100f);
                                            String resultStatus = customPerson.optString("status");
                                            ChallengeResultCustomPersonBean challengeResultCustomPersonBean = new ChallengeResultCustomPersonBean();
                                            challengeResultCustomPersonBean.user = user;
                                            challengeResultCustomPersonBean.avatar = avatar;
                                            challengeResultCustomPersonBean.name = name;
                                            challengeResultCustomPersonBean.money = money;
                                            challengeResultCustomPersonBean.profit = profit;
                                            challengeResultCustomPersonBean.status = resultStatus;
                                            challengeResultCustomPersonBean.total_money = total_money;
                                            // SUCCESS goes to the win list, and FAIL, FAIL_NO_SIGN
                                            // and INVALID go to the out list. A row with any other
                                            // status is added to neither.
                                            if ("SUCCESS".equals(resultStatus)) {
                                                winDatas.add(challengeResultCustomPersonBean);
                                            } else if ("FAIL".equals(resultStatus) || "FAIL_NO_SIGN".equals(resultStatus) || "INVALID".equals(resultStatus)) {
                                                outDatas.add(challengeResultCustomPersonBean);
                                            }
                                        }
                                        // Sent after the loop even when both lists are empty; the
                                        // handler then hides the custom header and title.
                                        mHandler.sendEmptyMessage(GET_CUSTOM_PERSON_SUCCESS);
                                    } else if ("error-accesskey".equals(message) || "expired-accesskey".equals(message)) {
                                        Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);
                                        // After the key refresh, the whole fetch starts again on a
                                        // new thread, and the code sets no limit on how often this
                                        // repeats.
                                        getCustomPersonResult();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                response.body().close();
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending message and callback so none is handled after destroy. Requests
        // already in flight are not cancelled here.
        mHandler.removeCallbacksAndMessages(null);
    }
}
