/*
 * Loads and displays one official challenge, either early rise ("U") or early sleep ("D"), for the
 * signed-in user. A worker thread posts a detail request, parses the JSON into an
 * OfficialChallengeBean, a list of sign records and an optional previous-result bean, and reports
 * the outcome to mHandler as one of the message codes. On success the handler either shows the
 * join bar for a challenge that has not started, or shows the share bar and requests the paged
 * list of supporters, which getPeopleDatas accumulates in tempDatas and the handler copies into
 * the adapter. The fields flag, page, fromType, tempDatas and recordUnique are shared between the
 * network callback threads and the main-thread handler. Callers set fromType and clear the sign
 * records before each initDatas call. When fromType is "BACK", error outcomes close the screen,
 * and a success either shows the sign reminder or closes it.
 */
package com.brararen.idream.activity.official_challenge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.renj.hightlight.HighLight;
import com.brararen.idream.data.network.model.challenge.OfficialChallengeBean;
import com.brararen.idream.data.network.model.challenge.OfficialChallengePeopleBean;
import com.brararen.idream.data.network.model.challenge.OfficialChallengePreResultBean;
import com.brararen.idream.data.network.model.challenge.OfficialSignRecordBean;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.OperationRecordUtils;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.ShareUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.evets.OfficialChallengeBackNotifyEvent;
import com.brararen.idream.evets.OfficialPaySuccessEvent;
import com.brararen.idream.view.dialog.AlertDialog;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen controller. Its onClick serves the share image and the two bottom buttons, which
 * initEvents registers; results from network callbacks reach the UI only through mHandler.
 */
public class OfficialChallengeRunningNewActivity extends Activity implements View.OnClickListener {

    private XRecyclerView mXrv;
    private OfficialChallengeRunningNewAdapter mAdapter;
    private Button mOfficial_join_now;
    /**
     * Built in code in initViews and not added to the layout here, so it works only as a timer:
     * when it ends, initEvents' listener reloads the page data.
     */
    private CountdownView mSignCountdownView;
    private SVProgressHUD svProgressHUD;
    private Button mOfficial_show_friends;

    private LinearLayout mLl_join;
    private LinearLayout mLl_share;

    private ImageView mIv_share;

    private OfficialChallengeBean mOfficialChallengeBean;

    /**
     * Stays null when the intent extra is neither "U" nor "D". In that case none of the subtype
     * branches for analytics, sharing, dialogs or guide flags run, and null is sent as subType in
     * the detail request.
     */
    private String mSubType;//U是早起，D是早睡

    /**
     * Filled only by REQUEST_PAGER_SUCCESS from the message object; each reload path empties it
     * first so a failed reload does not leave the previous records shown as current.
     */
    private List<OfficialSignRecordBean> mSignRecordBeanList = new ArrayList<>();//所有的签到记录
    /**
     * The list actually handed to the adapter. The REQUEST_PEOPLES_SUCCESS case rebuilds it from
     * tempDatas, and it ends with officialBean once the list view reports no more pages.
     */
    private List<OfficialChallengePeopleBean> mOfficialChallengePeopleBeans = new ArrayList<>();
    /**
     * Accumulates supporters across pages. It is cleared only when a refresh response parses as
     * OK, appended to on each later page, written on the OkHttp callback thread and read by the
     * handler on the main thread.
     */
    private List<OfficialChallengePeopleBean> tempDatas = new ArrayList<>();

    /**
     * Only onBackPressed and the NEED branch of the back-notify event set "BACK"; pull-to-refresh,
     * load-more, countdown end, payment success and the access-key retry all reset it to "" so
     * those reloads take the normal display path.
     */
    private String fromType = "";//判断从当前页面退出还是下一页面退出  再次请求数据重新回到此页面的时候根据此值重新回到该页面 来源页面是BACK

    /**
     * Codes 0 to 4 report the page detail request and are sent only from initDatas; codes 5 and 6
     * report the people list request from getPeopleDatas.
     */
    private static final int REQUEST_PAGER_FAILED = 0;
    private static final int REQUEST_PAGER_SUCCESS = 1;
    private static final int INVALID_TYPE = 2;
    private static final int ACTIVITY_SUSPENDED = 3;// 活动已暂停

    private static final int REQUEST_PAGER_TIME_OUT_FAILED = 4;

    private static final int REQUEST_PEOPLES_FAILED = 5;
    private static final int REQUEST_PEOPLES_SUCCESS = 6;

    /**
     * One-based page number for the people list. onLoadMore increments it before requesting, and
     * each failure of a load-more request decrements it again, so a retry asks for the same page:
     * a failed request for page 3 leaves page at 2, and the next load-more asks for 3 again.
     */
    private int page = 1;
    /**
     * Either "refresh" or "loadMore". It selects which completion call the list view gets, whether
     * tempDatas is cleared, and whether a people failure empties the list. initDatas always sets
     * it back to "refresh".
     */
    private String flag = "refresh";
    /**
     * Set to the server's trust count plus one so the appended officialBean is counted as a
     * supporter; an empty first page resets it to exactly 1.
     */
    private int mAgreeNums = 0;//支持数量
    private int mDisagreeNums = 0;//不支持数量

    /**
     * Fixed entry shown as the last row of the supporter list. Its display fields are set in
     * onCreate and its time is filled once, on the first page success that has a start value.
     */
    private OfficialChallengePeopleBean officialBean = new OfficialChallengePeopleBean();

    /**
     * Copied from the bean on each page success and passed to the pay screen.
     */
    private String mIssue = "";
    /**
     * Each instance of this activity holds its own value. Both the share link and the people
     * request read it.
     */
    private String recordUnique = "";

    /**
     * Gate for onBackPressed. The first back press sets it to false, and only
     * OfficialChallengeBackNotifyEvent sets it again, so further back presses do nothing until
     * that event arrives.
     */
    private boolean canBack = true;
    /**
     * Written from the detail response on the callback thread and passed to the adapter with every
     * setOfficialChallengeBean call.
     */
    private String signSuccessIssue ="";

    /**
     * Created only when the response's lastRecord has hasLast true. A later response without a
     * previous record does not clear it, so the last parsed result stays in place.
     */
    private OfficialChallengePreResultBean mOfficialChallengePreResultBean;

    /**
     * Created with the no-argument constructor during activity construction, so it handles
     * messages on the main thread. That is why callback threads post codes here instead of
     * touching views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                // Page data parsed. Runs the analytics, refresh completion and bean-driven layout
                // first, and the BACK decision last so that decision sees the updated adapter.
                case REQUEST_PAGER_SUCCESS:
                    // Only this code carries an object, the de-duplicated sign records; without a
                    // list the previous records would stay, but every caller clears them before
                    // reloading.
                    if (msg.obj instanceof List) {
                        mSignRecordBeanList.clear();
                        mSignRecordBeanList.addAll((List<OfficialSignRecordBean>) msg.obj);
                    }
                    // Re-enables pull-to-refresh, which the BACK reload paths turn off while that
                    // reload is in flight.
                    mXrv.setPullRefreshEnabled(true);
                    //页面总数据请求成功  数据埋点
                    if (!"BACK".equals(fromType)) {
                        if ("U".equals(mSubType)){
                            OperationRecordUtils.operationRecord("获取早起计划页面",null,null,null,null);
                            SensorsUtils.getChallengePage(SnailApplication.getContext(),"OFFICIAL_U","SUCCESS");
                        }else if ("D".equals(mSubType)){
                            OperationRecordUtils.operationRecord("获取早睡计划页面",null,null,null,null);
                            SensorsUtils.getChallengePage(SnailApplication.getContext(),"OFFICIAL_D","SUCCESS");
                        }
                    }

                    if ("refresh".equals(flag)) {
                        mXrv.refreshComplete();
                    } else if ("loadMore".equals(flag)) {
                        mXrv.loadMoreComplete();
                    }
                    if (mOfficialChallengeBean != null) {
                        String start = mOfficialChallengeBean.start;
                        // Fills officialBean.time only while it is still null, so later reloads
                        // keep the first value. start is expected as yyyyMMdd with at least eight
                        // characters. If it names today, time becomes its MM-dd part; otherwise it
                        // becomes the MM-dd part of the current day, which substring(5) cuts from
                        // yyyy-MM-dd.
                        if (start != null && !TextUtils.isEmpty(start) && !"null".equals(start) && officialBean.time == null){
                            String currentDay = DateUtil.getCurrentDay(); //yyyy-MM-dd
                            if (currentDay.equals(start.substring(0,4) + "-" + start.substring(4,6) + "-" + start.substring(6,8))){
                                officialBean.time = start.substring(4,6) + "-" + start.substring(6,8);
                            }else{
                                //拿当前时间
                                officialBean.time = currentDay.substring(5);
                            }
                        }
                        // A missing field parses as 0, which reaches signfreshTime and shows
                        // zeros; only an explicit -1 leaves the timer untouched.
                        long signCountDown = mOfficialChallengeBean.signCountDown;
                        if (signCountDown != -1) {
                            signfreshTime(signCountDown);
                        }

                        mIssue = mOfficialChallengeBean.issue;

                        String challengeStatus = mOfficialChallengeBean.challengeStatus;
                        // A challenge that has not started has no supporter list, so load-more is
                        // turned off and the adapter gets an empty people list before the header
                        // is redrawn.
                        if ("NOT_ACTIVED".equals(challengeStatus)) {//挑战未开始
                            mLl_join.setVisibility(View.VISIBLE);
                            mLl_share.setVisibility(View.GONE);
                            mXrv.setLoadingMoreEnabled(false);
                            if (mAdapter != null) {
                                mOfficialChallengePeopleBeans.clear();
                                mAdapter.setOfficialChallengePeopleBeans(mOfficialChallengePeopleBeans);
                                mAdapter.setOfficialChallengeBean(mOfficialChallengeBean, mSignRecordBeanList, mSubType,signSuccessIssue);

                                mAdapter.notifyDataSetChanged();
                            }
                            //官方挑战赛上次结算结果弹窗提示，每个用户每种类型只提示一次
                            if (!isFinishing()) {//不处于销毁状态才弹窗
                                if (mOfficialChallengePreResultBean != null){
                                    String preResult = mOfficialChallengePreResultBean.preResult;
                                    if ("FAIL".equals(preResult) || "FAIL_NO_SIGN".equals(preResult)) {
                                        //上次结果为失败时弹窗
                                        String userId = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                                        if ("U".equals(mSubType)){
                                            boolean uShow = CacheUtils.getBoolean(SnailApplication.getContext(), "U_SHOW_" + userId, true);
                                            if (uShow){
                                                showPreChallengeResultDialog();
                                                CacheUtils.putBoolean(SnailApplication.getContext(), "U_SHOW_" + userId, false);
                                            }
                                        }else if ("D".equals(mSubType)){
                                            boolean dShow = CacheUtils.getBoolean(SnailApplication.getContext(), "D_SHOW_" + userId, true);
                                            if (dShow){
                                                showPreChallengeResultDialog();
                                                CacheUtils.putBoolean(SnailApplication.getContext(), "D_SHOW_" + userId, false);
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            mXrv.setLoadingMoreEnabled(true);
                            mLl_join.setVisibility(View.GONE);
                            mLl_share.setVisibility(View.VISIBLE);
                            getPeopleDatas();//开始请求底下的打卡人群
                        }
                    }

                    // The reload started by a back press or the NEED event decides here whether to
                    // leave. Only a bean whose challenge status and isSign are both "PROCESSING",
                    // with the header holder available, keeps the screen open to show the sign
                    // reminder; every other case finishes.
                    if ("BACK".equals(fromType)) {
                        //在此界面按了返回按钮之后的返回避免重复跳转
                        if (mOfficialChallengeBean != null) {
                            String beanChallengeStatus = mOfficialChallengeBean.challengeStatus;
                            String isSign = mOfficialChallengeBean.isSign;
                            //都为PROCESSING时显示签到提示，否则退出当前界面
                            if ("PROCESSING".equals(beanChallengeStatus) && "PROCESSING".equals(isSign)) {
                                if (!isFinishing()) {
                                    if (mAdapter != null && mAdapter.getHeaderViewHolder() != null) {
                                        mAdapter.getHeaderViewHolder().showSignNotify();
                                    } else {
                                        //无法显示签到提示时退出当前界面
                                        finish();
                                    }
                                }
                            } else {
                                finish();
                            }
                        } else {
                            finish();
                        }
                    }
                    break;
                // In BACK mode any page failure simply closes the screen; otherwise the user sees
                // a dialog whose only button also closes it.
                case REQUEST_PAGER_FAILED:
                    if ("BACK".equals(fromType)) {
                        finish();
                    } else {
                        if ("U".equals(mSubType)){
                            OperationRecordUtils.operationRecord("获取早起计划页面失败(连接服务器失败)",null,null,null,null);
                            SensorsUtils.getChallengePage(SnailApplication.getContext(), "OFFICIAL_U", "SERVER_FAIL");
                        }else if ("D".equals(mSubType)){
                            OperationRecordUtils.operationRecord("获取早睡计划页面失败(连接服务器失败)",null,null,null,null);
                            SensorsUtils.getChallengePage(SnailApplication.getContext(), "OFFICIAL_D", "SERVER_FAIL");
                        }
                        if ("refresh".equals(flag)) {
                            mXrv.refreshComplete();
                        } else if ("loadMore".equals(flag)) {
                            mXrv.loadMoreComplete();
                        }
                        AlertDialog dialog = new AlertDialog(OfficialChallengeRunningNewActivity.this).builder();
                        dialog.setTitle("提示");
                        dialog.setMsg("服务器出问题了");
                        dialog.setNegativeButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });
                        if (!isFinishing()) {
                            dialog.show();
                        }
                    }
                    break;
                // Unlike the other failures this shows a transient HUD message and keeps the
                // screen open.
                case ACTIVITY_SUSPENDED:
                    //挑战已经异常下线
                    if ("BACK".equals(fromType)) {
                        finish();
                    } else {
                        if ("refresh".equals(flag)) {
                            mXrv.refreshComplete();
                        } else if ("loadMore".equals(flag)) {
                            mXrv.loadMoreComplete();
                        }
                        svProgressHUD.showInfoWithStatus("活动暂停");
                    }
                    break;
                // Every OkHttp transport failure of the detail request arrives here, so the dialog
                // text about a timeout is shown for any IOException.
                case REQUEST_PAGER_TIME_OUT_FAILED:
                    //页面总数据请求超时  数据埋点
                    if ("BACK".equals(fromType)) {
                        finish();
                    } else {
                        if ("U".equals(mSubType)){
                            OperationRecordUtils.operationRecord("获取早起计划页面失败(连接超时)",null,null,null,null);
                            SensorsUtils.getChallengePage(SnailApplication.getContext(), "OFFICIAL_U", "CONNECT_TIME_OUT");
                        }else if ("D".equals(mSubType)){
                            OperationRecordUtils.operationRecord("获取早睡计划页面失败(连接超时)",null,null,null,null);
                            SensorsUtils.getChallengePage(SnailApplication.getContext(), "OFFICIAL_D", "CONNECT_TIME_OUT");
                        }

                        if ("refresh".equals(flag)) {
                            mXrv.refreshComplete();
                        } else if ("loadMore".equals(flag)) {
                            mXrv.loadMoreComplete();
                        }

                        AlertDialog dialogTimeOut = new AlertDialog(OfficialChallengeRunningNewActivity.this).builder();
                        dialogTimeOut.setTitle("提示");
                        dialogTimeOut.setMsg("连接超时，请尝试切换网络或重新登录");
                        dialogTimeOut.setNegativeButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });
                        if (!isFinishing()) {
                            dialogTimeOut.show();
                        }
                    }
                    break;
                case INVALID_TYPE:
                    //挑战类型错误
                    if ("BACK".equals(fromType)) {
                        finish();
                    } else {
                        if ("refresh".equals(flag)) {
                            mXrv.refreshComplete();
                        } else if ("loadMore".equals(flag)) {
                            mXrv.loadMoreComplete();
                        }

                        AlertDialog errorDialog = new AlertDialog(OfficialChallengeRunningNewActivity.this).builder();
                        errorDialog.setTitle("提示");
                        errorDialog.setMsg("挑战类型错误");
                        errorDialog.setNegativeButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });
                        if (!isFinishing()) {
                            errorDialog.show();
                        }
                    }
                    break;
                // A failed refresh empties the visible list, without even the official entry, and
                // redraws the header. A failed load-more rolls the page back and keeps the rows
                // already shown.
                case REQUEST_PEOPLES_FAILED:
                    if ("refresh".equals(flag)) {
                        mXrv.refreshComplete();
                    } else if ("loadMore".equals(flag)) {
                        mXrv.loadMoreComplete();
                        page--;
                    }

                    if (mAdapter != null && !"loadMore".equals(flag)) {
                        mOfficialChallengePeopleBeans.clear();
                        mAdapter.setOfficialChallengePeopleBeans(mOfficialChallengePeopleBeans);
                        mAdapter.setOfficialChallengeBean(mOfficialChallengeBean, mSignRecordBeanList, mSubType,signSuccessIssue);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                // Three outcomes. An empty refresh shows only officialBean with counts 1 and 0 and
                // no more pages. If the visible list already has as many rows as tempDatas,
                // nothing new arrived. Otherwise new rows are shown. Example: after page 1 shows
                // 20 rows, page 2 returns no entries, so both sizes are 20. The load-more case
                // then marks no more pages, and the rebuild below appends officialBean for 21
                // rows.
                case REQUEST_PEOPLES_SUCCESS:
                    if (mOfficialChallengePeopleBeans != null && mAdapter != null) {
                        if ("refresh".equals(flag) && tempDatas.size() == 0) {
                            mXrv.refreshComplete();
                            mAgreeNums = 1;
                            mDisagreeNums = 0;
                            mAdapter.setAgreeAndDisagreeNums(mAgreeNums, mDisagreeNums);
                            mAdapter.setOfficialChallengeBean(mOfficialChallengeBean, mSignRecordBeanList, mSubType,signSuccessIssue);
                            mXrv.setNoMore(true);
                            mOfficialChallengePeopleBeans.clear();
                            //针对空数据时候，只显示默认数据
                            mOfficialChallengePeopleBeans.add(officialBean);
                            mAdapter.setOfficialChallengePeopleBeans(mOfficialChallengePeopleBeans);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // When this refresh branch runs, the supporter counts are passed to
                            // the adapter. On a load-more with unchanged sizes, loadMoreComplete
                            // is not called; setNoMore ends the loading state instead.
                            if (mOfficialChallengePeopleBeans.size() == tempDatas.size()) {
                                if ("refresh".equals(flag)) {
                                    mXrv.refreshComplete();
                                    mAdapter.setAgreeAndDisagreeNums(mAgreeNums, mDisagreeNums);
                                    mAdapter.setOfficialChallengeBean(mOfficialChallengeBean, mSignRecordBeanList, mSubType,signSuccessIssue);
                                } else if ("loadMore".equals(flag)) {
                                    mXrv.setNoMore(true);
                                }
                            } else {
                                if ("refresh".equals(flag)) {
                                    mAdapter.setAgreeAndDisagreeNums(mAgreeNums, mDisagreeNums);
                                    mAdapter.setOfficialChallengeBean(mOfficialChallengeBean, mSignRecordBeanList, mSubType,signSuccessIssue);
                                    mXrv.refreshComplete();
                                } else if ("loadMore".equals(flag)) {

                                    mXrv.loadMoreComplete();
                                }
                            }
                            // The visible list is always rebuilt from tempDatas rather than
                            // appended to, so the official entry added on an earlier pass is
                            // dropped and re-added only while the list view reports no more pages.
                            mOfficialChallengePeopleBeans.clear();
                            mOfficialChallengePeopleBeans.addAll(tempDatas);
                            if (mXrv.getNoMore()){
                                mOfficialChallengePeopleBeans.add(officialBean);
                            }


                            mAdapter.setOfficialChallengePeopleBeans(mOfficialChallengePeopleBeans);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    // The first-time guide is offered only for the status "ACTIVED", and only
                    // after the supporter list has been drawn so the header holder it anchors on
                    // exists.
                    if (mOfficialChallengeBean != null) {
                        String challengeStatus = mOfficialChallengeBean.challengeStatus;
                        if ("ACTIVED".equals(challengeStatus)) {
                            //挑战引导页
                            setGuid();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Order matters. officialBean must be set before any load. The views must exist before
     * initDatas, because its no-network branch touches mXrv at once. The EventBus registration
     * follows initDatas; the asynchronous response does not depend on it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_challenge_running_new);
        Intent intent = getIntent();
        if (intent != null) {
            String subType = intent.getStringExtra("subType");
            // Any other extra, or a missing one, leaves mSubType null.
            if ("U".equals(subType)) {
                mSubType = "U";
            } else if ("D".equals(subType)) {
                mSubType = "D";
            }
        }

        officialBean.type = "OFFICIAL";
        officialBean.name="蜗牛睡眠";
        officialBean.isMale=true;
        officialBean.isAgree=true;
        officialBean.tag="确认过眼神，你是起得来的那个人";

        initViews();
        initDatas();
        initEvents();
        EventBus.getDefault().register(this);
    }

    /**
     * Starts a full page load. It resets paging to the first page of a refresh, runs the request
     * on a new thread with OkHttp's asynchronous call, and reports every parsed outcome to
     * mHandler. The no-network branch instead runs synchronously on the caller's thread. Callers
     * are onCreate, the list and countdown listeners, main-thread events, back press and the
     * UI-thread retry.
     */
    private void initDatas() {
        flag = "refresh";
        page = 1;

        if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String userId = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                    String url = Httputil.tempBaseurl + "/snail-challenge/official/detail";
                    HashMap<String, Object> map = new HashMap<>();
                    // "default" is the cache fallback for an unsigned user; it is sent as an empty
                    // user id.
                    if ("default".equals(userId)) {
                        userId = "";
                    }
                    map.put("user", userId);
                    map.put("type", "OFFICIAL");
                    map.put("subType", mSubType);

                    try {
                        RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);

                        OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                        //设置超时
                        httpClient.setReadTimeout(2, TimeUnit.SECONDS);
                        httpClient.setWriteTimeout(2, TimeUnit.SECONDS);
                        httpClient.setConnectTimeout(2, TimeUnit.SECONDS);

                        Request request = new Request.Builder().url(url).post(formbody).build();
                        httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                Log.e("message:"+e.getMessage());
                                mHandler.sendEmptyMessage(REQUEST_PAGER_TIME_OUT_FAILED);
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

                                        // Success requires both status 200 and the message "OK";
                                        // other combinations fall through to the 406 checks, the
                                        // access-key check, and finally the generic failure.
                                        if (status == 200 && "OK".equals(message)) {
                                            mOfficialChallengeBean = new OfficialChallengeBean();
                                            String challengeId = jsonObject.optString("cId");
                                            mOfficialChallengeBean.challengeId = challengeId;

                                            String start = jsonObject.optString("start");
                                            mOfficialChallengeBean.start = start;
                                            // money arrives in hundredths and is integer-divided,
                                            // so 1999 is shown as 19.
                                            int money = jsonObject.optInt("money") / 100;
                                            mOfficialChallengeBean.money = String.valueOf(money);
                                            int persons = jsonObject.optInt("persons");
                                            mOfficialChallengeBean.persons = String.valueOf(persons);
                                            int failPersons = jsonObject.optInt("failPersons");
                                            mOfficialChallengeBean.failPersons = String.valueOf(failPersons);

                                            String issue = jsonObject.optString("issue");
                                            signSuccessIssue = issue;
                                            mOfficialChallengeBean.issue = issue;
                                            long timestamp = jsonObject.optLong("timestamp");
                                            mOfficialChallengeBean.timestamp = timestamp;
                                            long countDown = jsonObject.optLong("countDown");
                                            mOfficialChallengeBean.countDown = countDown;
                                            String tempIsSign = jsonObject.optString("isSign");
                                            mOfficialChallengeBean.isSign = tempIsSign;
                                            String challengeStatus = jsonObject.optString("challengeStatus");
                                            mOfficialChallengeBean.challengeStatus = challengeStatus;
                                            // record is read as an int, so a missing field becomes
                                            // "0", which still passes the non-empty check in
                                            // getPeopleDatas.
                                            String tempRecord = String.valueOf(jsonObject.optInt("record"));
                                            mOfficialChallengeBean.record = tempRecord;
                                            recordUnique = tempRecord;
                                            String available = jsonObject.optString("available");
                                            mOfficialChallengeBean.available = available;
                                            // userMoney is divided as a float and then truncated:
                                            // 1999 gives 19.99, stored as 19.
                                            int joinMoney = (int) (jsonObject.optInt("userMoney") / 100f);
                                            mOfficialChallengeBean.joinMoney = joinMoney;
                                            long signCountDown = jsonObject.optLong("signCountDown");
                                            mOfficialChallengeBean.signCountDown = signCountDown;
                                            List<OfficialSignRecordBean> records = new ArrayList<>();
                                            JSONArray jsonArray = jsonObject.optJSONArray("signRecord");
                                            // A record is skipped when its date equals the date of
                                            // the entry just before it in the raw array, not the
                                            // last kept one, so raw dates A, A, B yield records
                                            // for A and B.
                                            if (jsonArray != null && jsonArray.length() > 0) {
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    OfficialSignRecordBean officialSignRecordBean = new OfficialSignRecordBean();
                                                    JSONObject signRecord = jsonArray.optJSONObject(i);
                                                    String date = String.valueOf(signRecord.optInt("date"));
                                                    // Duplicates are compared with the raw previous
                                                    // entry, so a repeated date is dropped only when the
                                                    // repeats are adjacent: A, B, A keeps all three.
                                                    if (i > 0) {
                                                        JSONObject preSignRecord = jsonArray.optJSONObject(i - 1);
                                                        String preDate = String.valueOf(preSignRecord.optInt("date"));
                                                        if (preDate.equals(date)) {
                                                            continue;
                                                        }
                                                    }
                                                    String unique = signRecord.optString("unique");
                                                    officialSignRecordBean.unique = unique;
                                                    long created = signRecord.optLong("created");
                                                    officialSignRecordBean.created = created;
                                                    long updated = signRecord.optLong("updated");
                                                    officialSignRecordBean.updated = updated;
                                                    String signrecordStatus = signRecord.optString("status");
                                                    officialSignRecordBean.status = signrecordStatus;
                                                    officialSignRecordBean.date = String.valueOf(signRecord.optInt("date"));
                                                    // time is an HHmmss integer, so a leading zero hour
                                                    // is lost: 73000 has five digits and becomes
                                                    // "07:30", 223000 has six and becomes "22:30". Any
                                                    // other length, such as 0 from a missing field,
                                                    // leaves the time empty.
                                                    String time = String.valueOf(signRecord.optInt("time"));
                                                    String realTime="";
                                                    // 80000->08:00
                                                    if (time.length() == 5) {
                                                        realTime = "0"+time.substring(0, 1) + ":" + time.substring(1, 3);
                                                    } else if (time.length() == 6) {
                                                        realTime = time.substring(0, 2) + ":" + time.substring(2, 4);
                                                    }
                                                    if ("U".equals(mSubType)){
                                                        if ("08:01".equals(realTime)){
                                                            realTime="08:00";
                                                        }
                                                    }else if ("D".equals(mSubType)){
                                                        if ("23:01".equals(realTime)){
                                                            realTime="23:00";
                                                        }
                                                    }
                                                    officialSignRecordBean.time = realTime;
                                                    String reason = signRecord.optString("reason");
                                                    officialSignRecordBean.reason = reason;
                                                    records.add(officialSignRecordBean);
                                                }
                                            }
                                            // Without lastRecord, or with hasLast false,
                                            // mOfficialChallengePreResultBean keeps whatever an
                                            // earlier response set.
                                            JSONObject lastRecord = jsonObject.optJSONObject("lastRecord");
                                            if (lastRecord != null) {
                                                boolean hasLast = lastRecord.optBoolean("hasLast");
                                                if (hasLast){
                                                    mOfficialChallengePreResultBean = new OfficialChallengePreResultBean();
                                                    int lastCid = lastRecord.optInt("lastCid");
                                                    mOfficialChallengePreResultBean.preOfficicalId = lastCid;
                                                    int lastRid = lastRecord.optInt("lastRid");
                                                    mOfficialChallengePreResultBean.preChallengeId = String.valueOf(lastRid);
                                                    String tempLastIssue = lastRecord.optString("lastIssue");
                                                    mOfficialChallengePreResultBean.preIssue = tempLastIssue;//期数
                                                    long tempLastStartDate = lastRecord.optLong("lastStartDate");
                                                    mOfficialChallengePreResultBean.preStartDate = String.valueOf(tempLastStartDate);
                                                    long tempLastEndDate = lastRecord.optLong("lastEndDate");
                                                    mOfficialChallengePreResultBean.preEndDate = String.valueOf(tempLastEndDate);
                                                    String tempLastResult = lastRecord.optString("lastStatus");
                                                    mOfficialChallengePreResultBean.preResult = tempLastResult;
                                                }
                                            }
                                            // All bean fields are assigned before this post, so
                                            // the handler reads a complete bean; the records
                                            // travel as the message object.
                                            mHandler.obtainMessage(REQUEST_PAGER_SUCCESS, records).sendToTarget();
                                        } else if (status == 406 && "invalid-type".equals(message)) {
                                            mHandler.sendEmptyMessage(INVALID_TYPE);
                                            Log.e("message:" + message);
                                        } else if (status == 406 && "activity-suspended".equals(message)) {
                                            mHandler.sendEmptyMessage(ACTIVITY_SUSPENDED);
                                        } else if ("error-accesskey".equals(message) || "expired-accesskey".equals(message)) {
                                            //accessKey错误或过期  重新请求accessKey
                                            if ("BACK".equals(fromType)) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        finish();
                                                    }
                                                });
                                            }
                                            // The sign record list is cleared before the retry,
                                            // which starts again on the main thread.
                                            Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Resetting fromType makes the retry a normal load,
                                                    // so it does not repeat the BACK decision or its
                                                    // finish.
                                                    fromType = "";
                                                    mSignRecordBeanList.clear();
                                                    //重新请求页面数据
                                                    initDatas();
                                                }
                                            });
                                        } else {
                                            mHandler.sendEmptyMessage(REQUEST_PAGER_FAILED);
                                            Log.e("message:" + message);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        mHandler.sendEmptyMessage(REQUEST_PAGER_FAILED);
                                        Log.e("message:" + e.toString());
                                    }
                                } else {
                                    // A non-2xx body is closed unread and reported as a generic
                                    // server failure.
                                    response.body().close();
                                    mHandler.sendEmptyMessage(REQUEST_PAGER_FAILED);
                                }
                            }
                        });
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            // Without a network a BACK reload just closes the screen. Any other reload completes
            // the list indicator, records a network failure and shows the settings dialog.
            if ("BACK".equals(fromType)) {
                finish();
            } else {
                if ("refresh".equals(flag)) {
                    mXrv.refreshComplete();
                } else if ("loadMore".equals(flag)) {
                    mXrv.loadMoreComplete();
                }
                if ("U".equals(mSubType)){
                    OperationRecordUtils.operationRecord("获取早起计划页面失败(网络连接失败)",null,null,null,null);
                    SensorsUtils.getChallengePage(SnailApplication.getContext(), "OFFICIAL_U", "NETWORK_FAIL");
                }else if ("D".equals(mSubType)){
                    OperationRecordUtils.operationRecord("获取早睡计划页面失败(网络连接失败)",null,null,null,null);
                    SensorsUtils.getChallengePage(SnailApplication.getContext(), "OFFICIAL_D", "NETWORK_FAIL");
                }
                noNet();
            }
        }
    }

    /**
     * Finds the views and wires the list. initEvents must run after this, because it attaches
     * listeners to the fields set here.
     */
    private void initViews() {
        mSignCountdownView = new CountdownView(this);
        svProgressHUD = new SVProgressHUD(this);
        mXrv = (XRecyclerView) findViewById(R.id.xrv);
        mLl_share = (LinearLayout) findViewById(R.id.ll_share);
        mLl_join = (LinearLayout) findViewById(R.id.ll_join);
        mIv_share = (ImageView) findViewById(R.id.iv_share);
        mOfficial_join_now = (Button) findViewById(R.id.official_join_now);
        mOfficial_show_friends = (Button) findViewById(R.id.official_show_friends);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mXrv.setLayoutManager(layoutManager);
        mXrv.setPullRefreshEnabled(true);

        mAdapter = new OfficialChallengeRunningNewAdapter(this);
        mXrv.setAdapter(mAdapter);
        // Pull-to-refresh reruns the whole page load, which requests supporters again when the
        // challenge is running. Load-more requests only the next supporter page.
        mXrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clearing fromType makes a user refresh that follows a back press display
                // normally instead of finishing.
                fromType = "";
                mSignRecordBeanList.clear();
                //下拉刷新就是重新走一遍请求页面数据和获取成员数据
                initDatas();
            }

            @Override
            public void onLoadMore() {
                fromType = "";
                // flag must be "loadMore" before the request, so the response appends to tempDatas
                // and the failure paths roll page back.
                flag = "loadMore";
                page++;
                getPeopleDatas();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The share link embeds the current time and recordUnique, which stays empty until a
            // detail response has been parsed. A null subtype shares nothing.
            case R.id.iv_share:
                if ("U".equals(mSubType)) {
                    ShareUtils.shareForChallengeThumbsUp(SnailApplication.getContext(),
                            "https://challenge.app.example/shareChallenge/shareChallenge.html?shareTime=" + System.currentTimeMillis() +
                                    "&recordId=" + recordUnique, "challenge_u");
                } else if ("D".equals(mSubType)) {
                    ShareUtils.shareForChallengeThumbsUp(SnailApplication.getContext(),
                            "https://challenge.app.example/shareChallenge/shareChallenge.html?shareTime=" + System.currentTimeMillis() +
                                    "&recordId=" + recordUnique, "challenge_d");
                }
                break;
            // Only the availability "NOT_ACTIVED" shows the running-challenge tip. "ACTIVED" and
            // every other value, including empty, open the pay screen with the issue and subtype.
            // Nothing happens before the first successful load.
            case R.id.official_join_now:
                if (mOfficialChallengeBean != null) {
                    String available = mOfficialChallengeBean.available;
                    if ("ACTIVED".equals(available)) {//报名中，跳转支付页面
                        Intent intent = new Intent(this,OfficialChallengePayActivity.class);
                        intent.putExtra("issue",mIssue);
                        intent.putExtra("subType",mSubType);
                        startActivity(intent);
                    }else if ("NOT_ACTIVED".equals(available)){
                        //提示挑战进行中
                        svProgressHUD.showInfoWithStatus(getString(R.string.challenge_running_tips));
                    }else{
                        Intent intent = new Intent(this,OfficialChallengePayActivity.class);
                        intent.putExtra("issue",mIssue);
                        intent.putExtra("subType",mSubType);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.official_show_friends:
                if ("U".equals(mSubType)) {
                    ShareUtils.shareForChallenge(this, Httputil.tempBaseurl + "/h5/HTML/challengeOne.html", "早起挑战", "早起挑战", "challenge_u");
                }else if ("D".equals(mSubType)) {
                    ShareUtils.shareForChallenge(this, Httputil.tempBaseurl + "/h5/HTML/challengeOne.html", "早睡挑战", "早睡挑战", "challenge_d");
                }
                break;
        }
    }

    /**
     * Loads one page of supporters for the current record. An unsigned user or an empty, "null" or
     * null recordUnique fails at once without a request. Otherwise a GET with page, offset 20 and
     * the user id is enqueued, and the parsed entries are added to tempDatas on the callback
     * thread before REQUEST_PEOPLES_SUCCESS is posted.
     */
    private void getPeopleDatas() {

        if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    String userId = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");

                    if ("default".equals(userId) || recordUnique == null || "null".equals(recordUnique) || TextUtils.isEmpty(recordUnique)) {
                        mHandler.sendEmptyMessage(REQUEST_PEOPLES_FAILED);
                    } else {

                        HashMap<String, Object> map = new HashMap<>();
                        map.put("record", recordUnique);
                        map.put("page", "" + page);
                        map.put("offset", "20");
                        map.put("user", userId);
                        try {
                            String url = Httputil.tempBaseurl + "/snail-challenge/shareChallenge/operate/list" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                            OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());

                            Request request = new Request.Builder().url(url).get().build();

                            httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                                @Override
                                public void onFailure(Request request, IOException e) {
                                    Log.e("message:"+e.getMessage());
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
                                                int trustNum = jsonObject.optInt("trustNum");
                                                // One is added so the official entry always counts
                                                // as a supporter; an empty first page is reset to 1
                                                // by the handler anyway.
                                                mAgreeNums = trustNum + 1;//支持数加上官方默认的一条
                                                mDisagreeNums = jsonObject.optInt("noTrustNum");
                                                // The clear happens only after an OK refresh
                                                // response, so a refresh that fails keeps the
                                                // previously loaded pages in tempDatas.
                                                if ("refresh".equals(flag)) {
                                                    tempDatas.clear();
                                                }
                                                JSONArray jsonArray = jsonObject.optJSONArray("entities");
                                                if (jsonArray != null && jsonArray.length() > 0) {
                                                    for (int i = 0; i < jsonArray.length(); i++) {
                                                        OfficialChallengePeopleBean officialChallengePeopleBean = new OfficialChallengePeopleBean();
                                                        JSONObject people = jsonArray.optJSONObject(i);
                                                        long time = people.optLong("time");
                                                        // The millisecond timestamp is formatted as
                                                        // yyyy-MM-dd HH:mm:ss, and characters 5 to 15 keep
                                                        // MM-dd HH:mm, dropping the year and the seconds.
                                                        String timeStr = DateUtil.dateToString("yyyy-MM-dd HH:mm:ss", new Date(time));
                                                        officialChallengePeopleBean.time = timeStr.substring(5,16);
                                                        String operate = people.optString("operate");
                                                        // An operate value other than "SCORED" or "BANNED"
                                                        // leaves isAgree unassigned here, and likewise for
                                                        // gender values other than "MALE" or "FEMALE".
                                                        if ("SCORED".equals(operate)) {
                                                            officialChallengePeopleBean.isAgree = true;
                                                        } else if ("BANNED".equals(operate)) {
                                                            officialChallengePeopleBean.isAgree = false;
                                                        }
                                                        String name = people.optString("name");
                                                        officialChallengePeopleBean.name = name;
                                                        String avatar = people.optString("avatar");
                                                        officialChallengePeopleBean.headUrl = avatar;
                                                        String gender = people.optString("gender");
                                                        if ("MALE".equals(gender)) {
                                                            officialChallengePeopleBean.isMale = true;
                                                        } else if ("FEMALE".equals(gender)) {
                                                            officialChallengePeopleBean.isMale = false;
                                                        }
                                                        String label = people.optString("label");
                                                        officialChallengePeopleBean.tag = label;
                                                        officialChallengePeopleBean.type="PEOPLE";

                                                        tempDatas.add(officialChallengePeopleBean);
                                                    }
                                                }
                                                mHandler.sendEmptyMessage(REQUEST_PEOPLES_SUCCESS);
                                            } else if ("error-accesskey".equals(message) || "expired-accesskey".equals(message)) {
                                                if ("BACK".equals(fromType)) {
                                                    //在ui线程里执行退出操作
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            finish();
                                                        }
                                                    });
                                                }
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
                    }
                }
            }).start();
        } else {

            // Matches the no-network branch of initDatas, but also rolls back the page that
            // onLoadMore had already advanced.
            if ("BACK".equals(fromType)) {
                finish();
            } else {
                if ("refresh".equals(flag)) {
                    mXrv.refreshComplete();
                } else if ("loadMore".equals(flag)) {
                    mXrv.loadMoreComplete();
                    page--;
                }
                if ("U".equals(mSubType)){
                    OperationRecordUtils.operationRecord("获取早起计划页面失败(网络连接失败)",null,null,null,null);
                    SensorsUtils.getChallengePage(SnailApplication.getContext(), "OFFICIAL_U", "NETWORK_FAIL");
                }else if ("D".equals(mSubType)){
                    OperationRecordUtils.operationRecord("获取早睡计划页面失败(网络连接失败)",null,null,null,null);
                    SensorsUtils.getChallengePage(SnailApplication.getContext(), "OFFICIAL_D", "NETWORK_FAIL");
                }
                noNet();
            }
        }
    }

    /**
     * Registers the click targets and the countdown end listener. The end listener clears BACK
     * mode and the sign records and reloads, so the sign state is fetched again when the countdown
     * runs out.
     */
    private void initEvents() {
        mIv_share.setOnClickListener(this);
        mOfficial_join_now.setOnClickListener(this);
        mOfficial_show_friends.setOnClickListener(this);

        mSignCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                Log.e("到时间了");
                fromType = "";
                mSignRecordBeanList.clear();
                //重新请求数据  判断是否展示签到提示框
                initDatas();
            }
        });
    }

    /**
     * A positive time starts the countdown from that value. Zero or a negative value stops it and
     * shows zeros, so a missing countdown field displays as finished.
     */
    public void signfreshTime(long leftTime) {
        if (leftTime > 0) {
            mSignCountdownView.start(leftTime);
        } else {
            mSignCountdownView.stop();
            mSignCountdownView.allShowZero();
        }
    }

    /**
     * Stopping the countdown keeps its end listener from starting a load after destruction.
     * Removing queued messages keeps already posted results from touching destroyed views.
     * Unregistering from EventBus stops the event handlers.
     */
    @Override
    protected void onDestroy() {
        if (mSignCountdownView != null) {
            mSignCountdownView.stop();
        }
        if (mAdapter != null) {
            mAdapter.destroy();
        }
        //移除所有的回调和消息
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Only a successful payment reloads, as a normal load with BACK mode cleared, so the page can
     * switch from the join bar to the running layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OfficialPaySuccessEvent event) {
        Log.e("OfficialPaySuccessEvent=" + event.isSuccess());
        //判断支付成功，支付成功才重新请求页面数据
        if (event.isSuccess()) {
            fromType = "";
            mSignRecordBeanList.clear();
            //重新请求页面数据
            initDatas();
        }
    };

    /**
     * Sent back to this screen after the user left it. It restores the back gate, and with "NEED"
     * it starts a BACK-mode reload with pull-to-refresh disabled until the page result arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OfficialChallengeBackNotifyEvent event) {
        //判断是否允许返回
        if (event != null) {
            canBack = event.isCanBack();
            Log.e("canBack="+canBack);
            String needRefresh = event.getNeedRefresh();
            //是离开此界面之后重进 需要重新获取数据
            if ("NEED".equals(needRefresh)) {
                mXrv.setPullRefreshEnabled(false);
                fromType = "BACK";//重新开始赋值 另在请求数据成功时候判断接下来处理怎么样的流程
                mSignRecordBeanList.clear();
                initDatas();
            }
        }
    }

    //显示无网提示框
    private void noNet() {
        // Both buttons close this screen; the positive one first opens the system settings screen
        // through its action string.
        AlertDialog dialog = new AlertDialog(this).builder();
        dialog.setTitle(getResources().getString(R.string.no_has_net))
                .setMsg(getResources().getString(R.string.have_no_netdata));
        dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent("android.settings.SETTINGS");
                startActivity(intent);
                finish();
            }
        });
        dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        dialog.show();
    }

    //官方挑战赛上次结算结果弹窗提示
    public void showPreChallengeResultDialog() {
        if (!isFinishing()) {
            final android.app.AlertDialog mDialog = new android.app.AlertDialog.Builder(this, R.style.challenge_dialog).create();
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_pre_challenge_result, null);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.show();
            Log.e("弹窗显示了");
            Display display = getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
            // The custom view is set after show() with explicit full-screen layout params,
            // replacing the dialog's own content.
            mDialog.setContentView(view, layoutParams);

            ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);

            TextView tv_issue = (TextView) view.findViewById(R.id.tv_issue);
            TextView tv_date_and_type = (TextView) view.findViewById(R.id.tv_date_and_type);
            tv_issue.setText(String.format(getResources().getString(R.string.pre_official_challenge_issue),""+mOfficialChallengePreResultBean.preIssue));
            //日期 19920101
            String preStartDate = mOfficialChallengePreResultBean.preStartDate;
            String preEndDate = mOfficialChallengePreResultBean.preEndDate;
            if (preEndDate != null && preEndDate!= null){
                // Both dates are expected as yyyyMMdd strings of at least eight characters. The
                // text uses the start year, the start month and day, and the end month and day. A
                // shorter value, or a null subtype, leaves the date line as laid out.
                if (preStartDate.length()>=8 && preEndDate.length() >=8){
                    if ("U".equals(mSubType)){
                        tv_date_and_type.setText(String.format(getResources().getString(R.string.pre_official_challenge_date),preStartDate.substring(0,4),preStartDate.substring(4,6),preStartDate.substring(6,8),preEndDate.substring(4,6),preEndDate.substring(6,8),"早起挑战"));
                    }else if ("D".equals(mSubType)){
                        tv_date_and_type.setText(String.format(getResources().getString(R.string.pre_official_challenge_date),preStartDate.substring(0,4),preStartDate.substring(4,6),preStartDate.substring(6,8),preEndDate.substring(4,6),preEndDate.substring(6,8),"早睡挑战"));
                    }
                }
            }
            Button btn_details = (Button) view.findViewById(R.id.btn_details);
            btn_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转结果界面
                    if (mOfficialChallengePreResultBean != null) {
                        // The result screen gets the previous challenge's ids, issue, start date
                        // and status, with a fixed days value of 3 and "PRE_CHALLENGE" as its
                        // source.
                        Intent intent = new Intent(OfficialChallengeRunningNewActivity.this, OfficialChallengeResultActivity.class);
                        intent.putExtra("officicalId", mOfficialChallengePreResultBean.preOfficicalId);
                        intent.putExtra("issue", "" + mOfficialChallengePreResultBean.preIssue);
                        intent.putExtra("startDate", mOfficialChallengePreResultBean.preStartDate);
                        intent.putExtra("challengeId", mOfficialChallengePreResultBean.preChallengeId);
                        intent.putExtra("status", mOfficialChallengePreResultBean.preResult);
                        intent.putExtra("days", 3);
                        intent.putExtra("type", "OFFICIAL");
                        intent.putExtra("fromType", "PRE_CHALLENGE");
                        intent.putExtra("subType", mSubType);
                        startActivity(intent);
                    }
                    mDialog.dismiss();
                    // Leaving the dialog through details also closes this screen, even when the
                    // result bean is null and no result screen was started.
                    finish();//此界面退出，在详情页面返回退出
                }
            });

            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("弹窗取消了");
                    // Closing only dismisses the dialog; the screen stays open, and the cached
                    // flag keeps the dialog from returning for this user and subtype.
                    mDialog.dismiss();
                }
            });
        }
    }

    /**
     * The back key never finishes directly and never calls super. It locks further presses,
     * disables pull-to-refresh, tells the adapter, and reloads in BACK mode so the page result
     * decides between the sign reminder and closing. A back press while canBack is false is
     * ignored.
     */
    @Override
    public void onBackPressed() {
        Log.e("canBack="+canBack);
        if (canBack) {
            mXrv.setPullRefreshEnabled(false);
            canBack = false;
            Log.e("canBack="+canBack);
            if (mAdapter != null) {
                mAdapter.setCanBack(canBack);
            }
            fromType = "BACK";
            mSignRecordBeanList.clear();
            initDatas();
        }
    }
    /**
     * 首次进入时显示打卡引导界面
     */
    public void setGuid() {
        boolean isFirst = false;
        if ("U".equals(mSubType)){
            isFirst = CacheUtils.getBoolean(SnailApplication.getContext(), "OFFICIAL_CHALLENGE_PUNCH_CLOCK_U_FIRST", true);
        }else if ("D".equals(mSubType)){
            isFirst = CacheUtils.getBoolean(SnailApplication.getContext(), "OFFICIAL_CHALLENGE_PUNCH_CLOCK_D_FIRST", true);
        }

        if (isFirst && (mAdapter != null && mAdapter.getHeaderViewHolder() != null)) {
            mAdapter.getHeaderViewHolder().mIv_day1.post(new Runnable() {
                @Override
                public void run() {
                    showPunchClockGuideView();
                }
            });
        }
    }

    /**
     * Builds the highlight guide. Its click callback sets the first-time flag for the current
     * subtype to false, so setGuid will not offer the guide again; the language key read from the
     * cache falls back to "zh".
     */
    private void showPunchClockGuideView(){
        HighLight highLight = new HighLight(this).setOnClickCallback(new HighLight.OnClickCallback() {
            @Override
            public void onClick() {
                if ("U".equals(mSubType)) {
                    CacheUtils.putBoolean(SnailApplication.getContext(), "OFFICIAL_CHALLENGE_PUNCH_CLOCK_U_FIRST", false);
                }else if ("D".equals(mSubType)){
                    CacheUtils.putBoolean(SnailApplication.getContext(), "OFFICIAL_CHALLENGE_PUNCH_CLOCK_D_FIRST", false);
                }
            }
        });
        String language = CacheUtils.getString(SnailApplication.getContext(), "LANGUAGE", "zh");
        if (language.equals("zh")) {
            highLight.addLayout(R.layout.punch_clock_guide);
        } else if (language.equals("zh_TW")) {
            highLight.addLayout(R.layout.punch_clock_guide);
        } else if (language.equals("ja")) {
            highLight.addLayout(R.layout.punch_clock_guide);
        } else if (language.equals("ko")) {
            highLight.addLayout(R.layout.punch_clock_guide);
        } else {
            highLight.addLayout(R.layout.punch_clock_guide);
        }
    }
}
