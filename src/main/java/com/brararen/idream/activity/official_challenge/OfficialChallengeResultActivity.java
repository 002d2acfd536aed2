/*
 * Shows the outcome of a finished challenge: a list of daily check-in records, then a paged list
 * of people who liked or mocked the result, plus a share button. Each network call is built on a
 * new thread and enqueued with OkHttp. The callbacks report results by sending message codes to
 * mHandler, which runs on the main thread and updates the list and adapter. For OFFICIAL
 * challenges, onCreate either reads the pool figures from the intent and calls initDatas, or
 * fetches them first with getOfficialInfo, whose success message then calls initDatas. When
 * initDatas succeeds, the handler pads the records, binds them and calls getPeopleDatas; the
 * pull-to-refresh and load-more listeners also call it after setting page and flag.
 */
package com.brararen.idream.activity.official_challenge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brararen.idream.data.network.model.challenge.OfficialChallengePeopleBean;
import com.brararen.idream.data.network.model.challenge.OfficialChallengeRecordInfoBean;
import com.brararen.idream.data.network.model.challenge.PunchClockBean;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.ShareUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.view.dialog.AlertDialog;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 官方挑战结果页面
 */
public class OfficialChallengeResultActivity extends Activity {

    /**
     * Message codes for mHandler. The numbers only serve as switch labels, so each one must stay
     * distinct from the others.
     */
    private static final int GET_DATAS_ABNORMAL_FAILED = 0;//请求异常的错误
    private static final int GET_DATAS_SUCCESS = 1;//请求成功并解析结果成功
    private static final int GET_OFFICIAL_INFO_SUCCESS = 2;//请求官方挑战基本信息成功
    private static final int REQUEST_PEOPLES_FAILED = 3;//请求点赞和吐槽的人员名单失败
    private static final int REQUEST_PEOPLES_SUCCESS = 4;//请求点赞和吐槽的人员名单成功
    private static final int GET_DATAS_ABNORMAL_TIME_OUT = 5;//请求超时的提示
    /**
     * Each instance of this activity holds its own value. It is set from the
     * challenge id in onCreate and used both for the names request and in the share link.
     */
    private String recordUnique = "";//挑战结果的unique,用来请求点赞和吐槽的名单
    private String mChallengeId;//从挑战界面传过来的挑战id,用于请求挑战结果的数据
    private String mType;//从挑战界面传过来的挑战类型,用来区分是CUSTOM挑战还是OFFICIAL挑战
    private String mSubType;//从挑战界面传递过来的挑战的子类型
    /**
     * Stays -1 when the intent carries no days extra. In that case the GET_DATAS_SUCCESS branch
     * adds no placeholder rows.
     */
    private int mDays = -1;//挑战完成的天数
    private String mStartDate;//挑战开始的日期
    /**
     * Only the value OfficialChallengeRunningActivity changes behaviour. With it, the pool figures
     * come from the intent instead of from getOfficialInfo.
     */
    private String mFlag = "";//从哪个页面传递过来的挑战页面,从哪里点击进入的官方挑战页面
    /**
     * getOfficialInfo sends no request while this is -1. That is the value when the intent has no
     * officicalId extra.
     */
    private int officialChallengeId = -1;//后台官方挑战的id
    private String mIssue;//从挑战界面传递过来的期数
    private String mStatus;//从挑战界面传递过来的挑战的最终的结果:SUCCESS:成功,FAIL:失败,FAIL_NO_SIGN:失败未签
    /**
     * Read from int extras only on the path that calls getOfficialInfo, then copied into mInfoBean
     * for the adapter.
     */
    private int profit = 0;//用户的获利
    private int money = 0;//用户的本金
    private String mMoney;//从挑战界面传递过来的奖池金额
    private String mPersons;//从挑战界面传递过来的参与人数
    private String mFailPersons;//从挑战界面传递过来的失败人数
    /**
     * Filled on the OkHttp callback thread inside initDatas. After GET_DATAS_SUCCESS the handler
     * pads it with placeholder days and hands it to the adapter.
     */
    private List<PunchClockBean> mDatas = new ArrayList<>();//打卡记录的数据
    /**
     * Summary the adapter shows above the records. Status and days come from the intent. Issue,
     * money, persons and failPersons come from the intent or from the getOfficialInfo reply.
     */
    private OfficialChallengeRecordInfoBean mInfoBean = new OfficialChallengeRecordInfoBean();
    private XRecyclerView mXrv;
    private LinearLayout mLl_share;
    private ImageView mIv_share;
    /**
     * The names list the adapter actually shows. Each successful names reply rebuilds it from
     * tempDatas, and officialBean is appended once the list reports no more pages.
     */
    private List<OfficialChallengePeopleBean> mOfficialChallengePeopleBeans = new ArrayList<>();
    /**
     * Every name fetched since the last refresh, across all loaded pages. getPeopleDatas fills it
     * on the main thread and the handler copies it into mOfficialChallengePeopleBeans.
     */
    private List<OfficialChallengePeopleBean> tempDatas = new ArrayList<>();
    private OfficialChallengeResultAdapter mAdapter;
    /**
     * Counts handed to the adapter on refresh. getPeopleDatas sets them from the reply; a refresh
     * that finds no names forces them to 1 and 0.
     */
    private int mAgreeNums = 0;
    private int mDisagreeNums = 0;
    /**
     * Created while the activity is constructed on the main thread. Its messages and posted
     * runnables therefore run there, so they can touch views and the adapter.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // A server error, a rejected status or an unparsable reply. The dialog's only
                // button closes the page, and the dialog is not shown once the activity is already
                // finishing.
                case GET_DATAS_ABNORMAL_FAILED:
                    AlertDialog failed = new AlertDialog(OfficialChallengeResultActivity.this).builder();
                    failed.setTitle("提示");
                    failed.setMsg("服务器出问题了");
                    failed.setNegativeButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    if (!isFinishing()) {
                        failed.show();
                    }

                    break;
                // Sent from onFailure in initDatas and getOfficialInfo, whose clients use
                // two-second connect, read and write timeouts. Confirming closes the page.
                case GET_DATAS_ABNORMAL_TIME_OUT:
                    AlertDialog timeOut = new AlertDialog(OfficialChallengeResultActivity.this).builder();
                    timeOut.setTitle("提示");
                    timeOut.setMsg("连接超时，请尝试切换网络或重新登录");
                    timeOut.setNegativeButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    if (!isFinishing()) {
                        timeOut.show();
                    }

                    break;
                // getOfficialInfo has filled the pool figures into mInfoBean, so the check-in
                // records can now be loaded.
                case GET_OFFICIAL_INFO_SUCCESS:
                    initDatas();
                    break;
                case GET_DATAS_SUCCESS:
                    // Padding applies only when the number of days is known, fewer records came
                    // back than expected, and the status is FAIL_NO_SIGN or FAIL. Each missing day
                    // then gets a row marked FAIL_NO_SIGN and dated as out, so the list spans the
                    // whole challenge. Any other status leaves the list as received.
                    if (mDays != -1) {
                        int size = mDatas.size();
                        // UD challenges have two check-ins per day, so the expected row count
                        // doubles and two rows share each day label. Example: mDays 3 and 4
                        // records give realDays 6; rows i = 4 and 5 are added, and 4 / 2 + 1 = 3
                        // labels both as Day3.
                        if ("CUSTOM".equals(mType) && "UD".equals(mSubType)) {//需要乘以2
                            int realDays = mDays * 2;
                            if (realDays > size) {
                                if ("FAIL_NO_SIGN".equals(mStatus)) {
                                    for (int i = size; i < realDays; i++) {
                                        PunchClockBean bean = new PunchClockBean();
                                        if (i == size) {
                                            bean.punch_clock_status = "FAIL_NO_SIGN";
                                            bean.date = "已出局";
                                        } else {
                                            bean.punch_clock_status = "FAIL_NO_SIGN";
                                            bean.date = "已出局";
                                        }
                                        int ab = i / 2;
                                        bean.day = "Day" + (ab + 1);
                                        mDatas.add(bean);
                                    }

                                } else if ("FAIL".equals(mStatus)) {
                                    for (int i = size; i < realDays; i++) {
                                        PunchClockBean bean = new PunchClockBean();
                                        bean.punch_clock_status = "FAIL_NO_SIGN";
                                        bean.date = "已出局";
                                        int ab = i / 2;
                                        bean.day = "Day" + (ab + 1);
                                        mDatas.add(bean);
                                    }
                                }
                            }
                        } else {//无需乘以2
                            // One row per day, labelled by its index. Example: mDays 5 and 3
                            // records add rows i = 3 and 4, labelled Day4 and Day5.
                            if (mDays > size) {
                                if ("FAIL_NO_SIGN".equals(mStatus)) {
                                    for (int i = size; i < mDays; i++) {
                                        PunchClockBean bean = new PunchClockBean();
                                        if (i == size) {
                                            bean.punch_clock_status = "FAIL_NO_SIGN";
                                            bean.date = "已出局";
                                        } else {
                                            bean.punch_clock_status = "FAIL_NO_SIGN";
                                            bean.date = "已出局";
                                        }
                                        bean.day = "Day" + (i + 1);
                                        mDatas.add(bean);
                                    }

                                } else if ("FAIL".equals(mStatus)) {
                                    for (int i = size; i < mDays; i++) {
                                        PunchClockBean bean = new PunchClockBean();
                                        bean.punch_clock_status = "FAIL_NO_SIGN";
                                        bean.date = "已出局";
                                        bean.day = "Day" + (i + 1);
                                        mDatas.add(bean);
                                    }

                                }
                            }
                        }
                    }
                    // A missing fromType, or the literal text "null", becomes an empty string
                    // before it reaches the adapter.
                    if (mFromType == null || "null".equals(mFromType)) {
                        mFromType = "";
                    }
                    // The records are bound before the names request starts, so the check-ins show
                    // even if the names later fail.
                    mAdapter.setOfficialChallengeBean(mInfoBean, mDatas, mSubType, mFromType);
                    mAdapter.notifyDataSetChanged();
                    getPeopleDatas();
                    break;
                // The share bar stays visible. A failed load-more lowers page again, so the same
                // page is asked for next time. The names list is emptied and the records are
                // rebound, leaving only the check-ins on screen.
                case REQUEST_PEOPLES_FAILED:
                    mLl_share.setVisibility(View.VISIBLE);
                    if ("refresh".equals(flag)) {
                        mXrv.refreshComplete();
                    } else if ("loadMore".equals(flag)) {
                        page--;
                        mXrv.loadMoreComplete();
                    }
                    if (mAdapter != null) {
                        mOfficialChallengePeopleBeans.clear();
                        mAdapter.setOfficialChallengePeopleBeans(mOfficialChallengePeopleBeans);
                        mAdapter.setOfficialChallengeBean(mInfoBean, mDatas, mSubType, mFromType);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                case REQUEST_PEOPLES_SUCCESS:
                    // after30Days becomes true when the names reply holds no entries although the
                    // server still reports some likes or mocks. The list is then frozen: the share
                    // bar is hidden and both refresh and load-more are turned off.
                    if (tempDatas != null) {
                        if (tempDatas.size() == 0 && (mPeopleDisagreeNums != 0 || mPeopleAgreeNums != 0)) {
                            after30Days = true;
                        } else {
                            after30Days = false;
                        }
                    }
                    if (after30Days) {
                        mLl_share.setVisibility(View.GONE);
                        mAdapter.setOfficialChallengePeopleBeans(mOfficialChallengePeopleBeans);
                        mAdapter.notifyDataSetChanged();
                        mXrv.setPullRefreshEnabled(false);
                        mXrv.setLoadingMoreEnabled(false);
                    } else {
                        mLl_share.setVisibility(View.VISIBLE);
                        mXrv.setPullRefreshEnabled(true);
                        mXrv.setLoadingMoreEnabled(true);
                        if (mOfficialChallengePeopleBeans != null && mAdapter != null) {
                            // A refresh with no names shows officialBean on its own, counted as
                            // one like and no mocks, and marks the list as having no more pages.
                            if ("refresh".equals(flag) && tempDatas.size() == 0) {//哪怕大于30天也什么都没有，点赞吐槽的人员名单的最后也会面有一个官方
                                mXrv.refreshComplete();
                                mAgreeNums = 1;
                                mDisagreeNums = 0;
                                mAdapter.setAgreeAndDisagreeNums(mAgreeNums, mDisagreeNums);
                                mXrv.setNoMore(true);
                                mOfficialChallengePeopleBeans.clear();
                                mOfficialChallengePeopleBeans.add(officialBean);
                                mAdapter.setOfficialChallengePeopleBeans(mOfficialChallengePeopleBeans);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // tempDatas holds every name since the refresh. If its size equals
                                // what is already shown, the last request added nothing, so a
                                // load-more ends paging with setNoMore. Example: 20 names shown,
                                // page 2 returns none, tempDatas stays at 20, and paging stops.
                                if (mOfficialChallengePeopleBeans.size() == tempDatas.size()) {
                                    //没有加载到更多的数据
                                    if ("refresh".equals(flag)) {
                                        mXrv.refreshComplete();
                                        mAdapter.setAgreeAndDisagreeNums(mAgreeNums, mDisagreeNums);
                                    } else if ("loadMore".equals(flag)) {
                                        mXrv.setNoMore(true);
                                    }
                                } else {
                                    if ("refresh".equals(flag)) {
                                        mAdapter.setAgreeAndDisagreeNums(mAgreeNums, mDisagreeNums);
                                        mXrv.refreshComplete();
                                    } else if ("loadMore".equals(flag)) {
                                        mXrv.loadMoreComplete();
                                    }
                                }
                                // The shown list is rebuilt from the accumulated names.
                                // officialBean is added last, and only once the list reports no
                                // more pages, so it always trails the final page.
                                mOfficialChallengePeopleBeans.clear();
                                mOfficialChallengePeopleBeans.addAll(tempDatas);
                                if (mXrv.getNoMore()) {
                                    mOfficialChallengePeopleBeans.add(officialBean);
                                }
                                mAdapter.setOfficialChallengePeopleBeans(mOfficialChallengePeopleBeans);
                                mAdapter.notifyDataSetChanged();
                            }

                        }
                    }
                    break;
            }
        }
    };

    /**
     * The raw trustNum and noTrustNum from the last names reply, without the extra one for
     * officialBean. The handler uses them to decide after30Days.
     */
    private int mPeopleAgreeNums = 0;
    private int mPeopleDisagreeNums = 0;

    /**
     * 请求点赞和吐槽的人员的名单
     */
    private void getPeopleDatas() {
        // Called on the main thread, both by the handler and by the list listeners. The request is
        // built on a new thread and answered on OkHttp's callback thread.
        if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String userId = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                    // No request is made without a logged-in user id or a usable record id. The
                    // failure message then resets the list state, just as a network error would.
                    if (!"default".equals(userId) && null != recordUnique && !"null".equals(recordUnique) && !TextUtils.isEmpty(recordUnique)) {
                        HashMap<String, Object> map = new HashMap();
                        map.put("record", recordUnique);
                        // Asks for 20 names per page. page starts at 1 and is moved only by the
                        // list listeners and by the failure paths.
                        map.put("page", "" + page);
                        map.put("offset", "20");
                        map.put("user", userId);
                        try {
                            String url = Httputil.tempBaseurl + "/snail-challenge/shareChallenge/operate/list" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                            OkHttpClient okHttpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                            Request request = new Request.Builder().url(url).get().build();
                            okHttpClient.newCall(request).enqueue(new Callback() {
                                @Override
                                public void onFailure(Request request, IOException e) {
                                    //请求失败
                                    Log.e("message:" + e.getMessage());
                                    mHandler.sendEmptyMessage(REQUEST_PEOPLES_FAILED);
                                }

                                @Override
                                public void onResponse(Response response) throws IOException {
                                    if (response.isSuccessful()) {
                                        String result = response.body().string();
                                        Log.e("请求页面数据的结果:" + result);
                                        try {
                                            JSONObject jsonObject = new JSONObject(result);
                                            int status = jsonObject.optInt("status");
                                            String message = jsonObject.optString("message");
                                            if (status == 200 && "OK".equals(message)) {
                                                mPeopleAgreeNums = jsonObject.optInt("trustNum");
                                                mPeopleDisagreeNums = jsonObject.optInt("noTrustNum");
                                                // The extra one counts officialBean, which the
                                                // handler appends as an agreeing entry. Example:
                                                // trustNum 4 is shown as 5 likes.
                                                mAgreeNums = mPeopleAgreeNums + 1;
                                                mDisagreeNums = mPeopleDisagreeNums;
                                                // Only a refresh clears tempDatas. A load-more
                                                // appends to the names already held, and the handler
                                                // relies on that when it compares sizes. This page is
                                                // parsed here and moved into tempDatas on the main
                                                // thread, where the handler reads it.
                                                final boolean isRefresh = "refresh".equals(flag);
                                                final List<OfficialChallengePeopleBean> pageDatas = new ArrayList<>();
                                                JSONArray jsonArray = jsonObject.optJSONArray("entities");
                                                if (null != jsonArray && jsonArray.length() > 0) {
                                                    for (int i = 0; i < jsonArray.length(); i++) {
                                                        OfficialChallengePeopleBean bean = new OfficialChallengePeopleBean();
                                                        JSONObject object = jsonArray.optJSONObject(i);
                                                        long time = object.optLong("time");
                                                        // Formats as yyyy-MM-dd HH:mm:ss, then keeps
                                                        // characters 5 to 16, which gives MM-dd HH:mm for
                                                        // the entry's time.
                                                        String date = DateUtil.dateToString("yyyy-MM-dd HH:mm:ss", new Date(time));
                                                        String substring = date.substring(5, 16);
                                                        bean.time = substring;
                                                        String operate = object.optString("operate");
                                                        // An operate other than SCORED or BANNED, or a
                                                        // gender other than MALE or FEMALE, leaves the
                                                        // bean's field at its default value.
                                                        if ("SCORED".equals(operate)) {
                                                            bean.isAgree = true;
                                                        } else if ("BANNED".equals(operate)) {
                                                            bean.isAgree = false;
                                                        }
                                                        String name = object.optString("name");
                                                        bean.name = name;
                                                        String avatar = object.optString("avatar");
                                                        bean.headUrl = avatar;
                                                        String gender = object.optString("gender");
                                                        if ("MALE".equals(gender)) {
                                                            bean.isMale = true;
                                                        } else if ("FEMALE".equals(gender)) {
                                                            bean.isMale = false;
                                                        }
                                                        String label = object.optString("label");
                                                        bean.tag = label;
                                                        // The PEOPLE type separates fetched names from
                                                        // officialBean, whose type is OFFICIAL.
                                                        bean.type = "PEOPLE";
                                                        pageDatas.add(bean);
                                                    }
                                                }
                                                // The success message is sent from inside the posted
                                                // runnable. tempDatas is therefore complete before
                                                // the handler reads its size.
                                                mHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (isRefresh) {
                                                            tempDatas.clear();
                                                        }
                                                        tempDatas.addAll(pageDatas);
                                                        mHandler.sendEmptyMessage(REQUEST_PEOPLES_SUCCESS);
                                                    }
                                                });
                                            } else if ("error-accesskey".equals(message) || "expired-accesskey".equals(message)) {
                                                // A rejected access key asks for a new key and
                                                // resets the list as on failure. The names are
                                                // fetched again only on the next refresh or
                                                // load-more.
                                                Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);
                                                mHandler.sendEmptyMessage(REQUEST_PEOPLES_FAILED);
                                            } else {
                                                mHandler.sendEmptyMessage(REQUEST_PEOPLES_FAILED);
                                                Log.e("message:" + message);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            mHandler.sendEmptyMessage(REQUEST_PEOPLES_FAILED);
                                            Log.e("message:" + e.toString());
                                        }
                                    } else {
                                        mHandler.sendEmptyMessage(REQUEST_PEOPLES_FAILED);
                                    }
                                }
                            });
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        mHandler.sendEmptyMessage(REQUEST_PEOPLES_FAILED);
                    }
                }
            }).start();
        } else {
            // With no network, the pending spinner is stopped here and a load-more lowers page
            // again, then the no-network dialog is shown.
            if ("refresh".equals(flag)) {
                mXrv.refreshComplete();
            } else if ("loadMore".equals(flag)) {
                page--;
                mXrv.loadMoreComplete();
            }
            noNet();
        }
    }

    /**
     * Fixed entry appended after the last page of names. onCreate fills it for OFFICIAL challenges
     * only.
     */
    private OfficialChallengePeopleBean officialBean = new OfficialChallengePeopleBean();
    /**
     * Set only by the names success branch. While true, the names list is frozen and paging is
     * off.
     */
    private boolean after30Days = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initViews runs before the intent is read, so mXrv and mAdapter exist before any request
        // can reply.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_challenge_result);
        initViews();
        Intent intent = getIntent();
        if (null != intent) {
            mChallengeId = intent.getStringExtra("challengeId");
            recordUnique = mChallengeId;
            mStatus = intent.getStringExtra("status");
            // Defaults to -1 when absent, which turns off padding of missing days.
            mDays = intent.getIntExtra("days", -1);
            mType = intent.getStringExtra("type");
            mSubType = intent.getStringExtra("subType");
            mStartDate = intent.getStringExtra("startDate");
            mFromType = intent.getStringExtra("fromType");
            mInfoBean.status = mStatus;
            mInfoBean.days = mDays;
            // Only OFFICIAL challenges start loading here. For any other type, onCreate starts no
            // request.
            if ("OFFICIAL".equals(mType)) {//官方挑战
                mFlag = intent.getStringExtra("flag");
                // From the running page, the pool figures arrive as string extras and the records
                // load at once. Otherwise money and profit arrive as ints, and getOfficialInfo
                // fetches the pool figures first, then starts initDatas through the handler.
                if ("OfficialChallengeRunningActivity".equals(mFlag)) {//从OfficialChallengeRunningActivity跳转过来
                    mIssue = intent.getStringExtra("issue");
                    mMoney = intent.getStringExtra("money");
                    mPersons = intent.getStringExtra("persons");
                    mFailPersons = intent.getStringExtra("failPersons");
                    mInfoBean.money = mMoney;
                    mInfoBean.persons = mPersons;
                    mInfoBean.failPersons = mFailPersons;
                    mInfoBean.issue = mIssue;
                    initDatas();
                } else {
                    profit = intent.getIntExtra("profit", 0);
                    money = intent.getIntExtra("money", 0);
                    officialChallengeId = intent.getIntExtra("officicalId", -1);
                    mIssue = intent.getStringExtra("issue");
                    mInfoBean.issue = mIssue;
                    mInfoBean.userMoney = money;
                    mInfoBean.profit = profit;
                    getOfficialInfo();
                }
                officialBean.type = "OFFICIAL";
                officialBean.name = "官方小助手";
                officialBean.isMale = true;
                officialBean.isAgree = true;
                officialBean.tag = "确认过眼神，你是起得来的那个人";
                // startDate is read as an eight-digit yyyyMMdd string. Characters 4 to 6 and 6 to
                // 8 give MM-dd for the entry's time, so the string must be at least eight
                // characters long.
                officialBean.time = mStartDate.substring(4, 6) + "-" + mStartDate.substring(6, 8);
            }
        }
    }

    /**
     * page and flag are shared by the list listeners, getPeopleDatas and the handler. flag tells
     * the handler whether a reply belongs to a refresh or a load-more.
     */
    private int page = 1;
    private String flag = "refresh";

    private void initViews() {
        // The adapter is created here, and the handler's success branches call it without checking
        // for null.
        mXrv = (XRecyclerView) findViewById(R.id.xrv);
        mLl_share = (LinearLayout) findViewById(R.id.ll_share);
        mIv_share = (ImageView) findViewById(R.id.iv_share);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        mXrv.setLayoutManager(manager);
        mXrv.setLoadingMoreEnabled(true);
        mXrv.setPullRefreshEnabled(true);
        mXrv.setNestedScrollingEnabled(true);
        mAdapter = new OfficialChallengeResultAdapter(this);
        mXrv.setAdapter(mAdapter);
        mXrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1. Its reply replaces tempDatas instead of extending
                // it.
                page = 1;
                flag = "refresh";
                getPeopleDatas();
            }

            @Override
            public void onLoadMore() {
                flag = "loadMore";
                // The page number is raised before the request, and a failed load-more lowers it
                // again so the same page is requested next time.
                page++;
                getPeopleDatas();
            }
        });
        mIv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only subtypes U and D share; any other subtype does nothing on click. Both links
                // carry the current time and recordUnique, and the two calls differ only in their
                // last argument.
                if ("U".equals(mSubType)) {
                    ShareUtils.shareForChallengeThumbsUp(SnailApplication.getContext(), "https://share.example/shareChallenge/shareChallenge.html?shareTime=" + System.currentTimeMillis() + "&recordId=" + recordUnique, "challenge_u");
                } else if ("D".equals(mSubType)) {
                    ShareUtils.shareForChallengeThumbsUp(SnailApplication.getContext(), "https://share.example/shareChallenge/shareChallenge.html?shareTime=" + System.currentTimeMillis() + "&recordId=" + recordUnique, "challenge_d");
                }
            }
        });

    }

    private String mFromType = "";

    /**
     * The check-in list is requested by challenge id. Without a network, only the no-network
     * dialog appears and no records load.
     */
    private void initDatas() {
        if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("challenge", mChallengeId);
                    try {
                        String url = Httputil.tempBaseurl + "/snail-challenge/sign/list" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                        Log.e("challengeId=" + mChallengeId);
                        Log.e("challengeId:" + url);
                        OkHttpClient okHttpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                        // The client's connect, read and write timeouts are set to two seconds. A
                        // failure shows the timeout dialog, which closes the page.
                        okHttpClient.setReadTimeout(2, TimeUnit.SECONDS);
                        okHttpClient.setWriteTimeout(2, TimeUnit.SECONDS);
                        okHttpClient.setConnectTimeout(2, TimeUnit.SECONDS);
                        Request request = new Request.Builder().url(url).get().build();
                        okHttpClient.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                //请求失败
                                mHandler.sendEmptyMessage(GET_DATAS_ABNORMAL_TIME_OUT);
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
                                        if (status == 200 && "OK".equals(message)) {
                                            JSONObject subJSONObject = jsonObject.optJSONObject("result");
                                            JSONArray jsonArray = subJSONObject.optJSONArray("entities");
                                            // Records are parsed on the OkHttp callback thread and
                                            // added straight into mDatas. The handler reads them
                                            // only after GET_DATAS_SUCCESS.
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject o = jsonArray.getJSONObject(i);
                                                PunchClockBean bean = new PunchClockBean();
                                                String date = String.valueOf(o.optInt("date"));
                                                // Non-UD records are reduced to one per day. An
                                                // entry whose date equals the previous raw entry's
                                                // date is skipped. Example: dates A, A, B give two
                                                // rows, Day1 and Day2, because labels count mDatas
                                                // rather than i.
                                                if ("CUSTOM".equals(mType) && "UD".equals(mSubType)) {//CUSTOM,UD类型的数据，一天分成上下午两次打卡，一个object只有一个
                                                } else {
                                                    if (i > 0) {
                                                        JSONObject object = jsonArray.optJSONObject(i - 1);
                                                        String oldDate = String.valueOf(object.optInt("date"));
                                                        if (oldDate.equals(date)) {//过滤掉一天之内的重复的数据,
                                                            continue;
                                                        }

                                                    }
                                                }
                                                // getString, getLong and getInt throw JSONException
                                                // when a field is missing. The catch turns that into
                                                // the server-error dialog, which closes the page.
                                                bean.unique = o.getString("unique");
                                                bean.created = o.getLong("created");
                                                bean.updated = o.getLong("updated");
                                                bean.punch_clock_status = o.getString("status");// 打卡的状态: SUCCESS:成功打卡，FAIL：失败: FAIL_NO_SIGN：失败未签:
                                                // date is an int in yyyyMMdd form; the substrings
                                                // turn it into yyyy.MM.dd.
                                                String realDate = date.substring(0, 4) + "." + date.substring(4, 6) + "." + date.substring(6);
                                                bean.date = realDate;
                                                String time = String.valueOf(o.getInt("time"));
                                                String realTime = "";
                                                // HHmmss stored as an int loses its leading zero, so
                                                // five digits mean a one-digit hour. Example: 153000
                                                // becomes 15:30. Any other length leaves the time
                                                // empty.
                                                if (time.length() == 5) {//如72200 -> 07:22
                                                    realTime = "0" + time.substring(0, 1) + ":" + time.substring(1, 3);
                                                } else if (time.length() == 6) {
                                                    realTime = time.substring(0, 2) + ":" + time.substring(2, 4);
                                                }
                                                bean.time = realTime;
                                                bean.reason = o.getString("reason");
                                                if ("CUSTOM".equals(mType) && "UD".equals(mSubType)) {//CUSTOM,UD类型的数据，一天分成上下午两次打卡，一个object只有一个
                                                    // UD rows pair up by raw index: 0 and 1 are Day1, 2
                                                    // and 3 are Day2.
                                                    int ab = i / 2;
                                                    bean.day = "Day" + (ab + 1);
                                                } else {
                                                    bean.day = "Day" + (mDatas.size() + 1);
                                                }
                                                mDatas.add(bean);
                                            }
                                            mHandler.sendEmptyMessage(GET_DATAS_SUCCESS);
                                        } else if ("error-accesskey".equals(message) || "expired-accesskey".equals(message)) {
                                            Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);
                                            initDatas();
                                        } else {
                                            mHandler.sendEmptyMessage(GET_DATAS_ABNORMAL_FAILED);
                                            Log.e("message:" + message);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        mHandler.sendEmptyMessage(GET_DATAS_ABNORMAL_FAILED);
                                        Log.e("message:" + e.toString());
                                    }
                                } else {
                                    mHandler.sendEmptyMessage(GET_DATAS_ABNORMAL_FAILED);
                                }
                            }
                        });
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            noNet();
        }
    }

    /**
     * 请求官方挑战的参与人数，失败人数，奖池金额信息
     */
    private void getOfficialInfo() {
        // Without a network or an officialChallengeId, nothing happens at all. No dialog appears,
        // and initDatas is not called.
        if (officialChallengeId != -1 && NetUtils.isNetworkConnected(SnailApplication.getContext())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("cId", officialChallengeId);
                    try {
                        String url = Httputil.tempBaseurl + "/snail-challenge/official/getInfo" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                        OkHttpClient okHttpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                        okHttpClient.setReadTimeout(2, TimeUnit.SECONDS);
                        okHttpClient.setWriteTimeout(2, TimeUnit.SECONDS);
                        okHttpClient.setConnectTimeout(2, TimeUnit.SECONDS);
                        Request request = new Request.Builder().url(url).get().build();
                        okHttpClient.newCall(request).enqueue(new Callback() {
                            // A failed info request shows the timeout dialog.
                            @Override
                            public void onFailure(Request request, IOException e) {
                                //请求失败
                                mHandler.sendEmptyMessage(GET_DATAS_ABNORMAL_TIME_OUT);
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
                                            int totalPerson = jsonObject.optInt("totalPerson");
                                            int failPerson = jsonObject.optInt("failPerson");
                                            int totalMoney = jsonObject.optInt("totalMoney");
                                            // Integer division drops the remainder, so 12345
                                            // becomes 123 before being stored as text.
                                            totalMoney = totalMoney / 100;
                                            mInfoBean.money = String.valueOf(totalMoney);
                                            mInfoBean.persons = String.valueOf(totalPerson);
                                            mInfoBean.failPersons = String.valueOf(failPerson);
                                            mHandler.sendEmptyMessage(GET_OFFICIAL_INFO_SUCCESS);
                                        } else if (status == 406 && "invalid-cId".equals(message)) {
                                            Log.e("message=" + message);
                                        } else if ("error-accesskey".equals(message) || "expired-accesskey".equals(message)) {
                                            // After asking for a new access key, the whole info
                                            // request is repeated through a fresh call.
                                            Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);
                                            getOfficialInfo();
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
            }).start();
        }

    }

    /**
     * 提示用户网络错误
     */
    private void noNet() {
        // The positive button opens the system settings screen. The negative button's listener has
        // an empty body, so it only does whatever the dialog itself does on a click.
        final AlertDialog dialog = new AlertDialog(this).builder();
        dialog.setTitle(getResources().getString(R.string.no_has_net)).setMsg(getResources().getString(R.string.have_no_netdata));
        dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });
        dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.show();
    }
}
