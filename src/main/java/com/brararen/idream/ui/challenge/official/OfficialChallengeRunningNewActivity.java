/*
 * Shows the official early-rise ("U") or early-sleep ("D") challenge screen and keeps it in step
 * with the server. A details request fills the challenge bean, the sign records and the
 * previous-round result. For a challenge that has started, a paged request then loads the people
 * list. Both observers report back only by posting codes 0 to 6 to messageHandler, which updates
 * the list, shows dialogs and decides whether to finish. Shared fields such as loadType, page,
 * exitAction and signRecords carry state between a request and its handler case. Back presses and
 * some events set exitAction to "BACK" and reload details, so the handler can either close the
 * screen or show a notify dialog.
 */
package com.brararen.idream.ui.challenge.official;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.event.ActiveState;
import com.brararen.idream.event.NamedFlag;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.data.network.model.challenge.OfficialChallengeBean;
import com.brararen.idream.data.network.model.challenge.OfficialChallengePeopleBean;
import com.brararen.idream.data.network.model.challenge.OfficialChallengePreResultBean;
import com.brararen.idream.data.network.model.challenge.OfficialSignRecordBean;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.BaseChallengeFragmentActivity;
import com.brararen.idream.ui.challenge.BaseRequestObserver;
import com.brararen.idream.ui.challenge.record.activity.OfficialChallengeResultActivity;
import com.brararen.idream.ui.widget.dialog.CustomAlertDialog;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;
import com.brararen.idream.utils.ChallengeRecordUtils;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.ShareHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 官方挑战活动界面
 */

public class OfficialChallengeRunningNewActivity extends BaseChallengeFragmentActivity implements View.OnClickListener, BaseView {

    /**
     * Pull-to-refresh reloads the details, which may then reload people page one. Load-more asks
     * for the next people page.
     */
    private XRecyclerView recyclerView;
    private OfficialChallengeAdapter adapter;
    /**
     * Built in code rather than found in the layout. When its countdown ends, the listener set in
     * setListeners reloads the details.
     */
    private CountdownView countdownView;
    private LinearLayout shareLayout;
    private LinearLayout joinLayout;
    private ImageView shareImage;
    private Button joinButton;
    private Button showFriendsButton;
    /**
     * Shows short info messages: "activity paused" in handler case 3, and the not-yet-available
     * tip when the join button is tapped.
     */
    private com.bigkoo.svprogresshud.SVProgressHUD progressHud;

    /**
     * Initialised when the activity is constructed, so the application instance must already
     * exist. Preferences, network checks, analytics and sharing all use this context rather than
     * the activity.
     */
    public final Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();

    private String subType; //挑战的类型：早起或者早睡
    /**
     * Copied from officialChallenge.issue on each successful details load; the join button passes
     * it to the pay screen.
     */
    private String issue = "";
    /**
     * Set while the details response is parsed, and passed to the adapter with the challenge data
     * on every list update.
     */
    private String challengeIssue = "";
    private OfficialChallengeBean officialChallenge;
    /**
     * Holds one entry per run of equal consecutive dates from the latest details response. Each
     * reload path clears it before the request, and the parser clears it again.
     */
    private List<OfficialSignRecordBean> signRecords = new ArrayList<>();
    /**
     * The list handed to the adapter. It is rebuilt from peopleList, plus selfPeople once no more
     * pages remain. Before a rebuild it still holds what was shown last.
     */
    private List<OfficialChallengePeopleBean> displayPeople = new ArrayList<>();
    /**
     * Accumulates people across pages. It is cleared only when a "refresh" people response
     * succeeds.
     */
    private List<OfficialChallengePeopleBean> peopleList = new ArrayList<>();
    /**
     * A fixed entry of type OFFICIAL that always agrees. It is appended after the real people once
     * paging ends. Its time is filled once, on the first details success with a start value.
     */
    private OfficialChallengePeopleBean selfPeople = new OfficialChallengePeopleBean();

    /**
     * Server trustNum plus one, so that the always-agreeing selfPeople entry is counted. When a
     * refresh returns no people, it is reset to 1 and noTrustCount to 0.
     */
    private int trustCount = 0;
    private int noTrustCount = 0;
    /**
     * Either "" or "BACK". While it is "BACK", error cases finish the activity instead of showing
     * dialogs, and a details success decides whether to close.
     */
    private String exitAction = "";  //退出界面的动作

    /**
     * Set only when the response's lastRecord has hasLast true. It is never cleared, so a later
     * load without a last record keeps the earlier value.
     */
    private OfficialChallengePreResultBean preResult;

    /**
     * Gates onBackPressed, so that only one exit reload starts. onBackPressed sets it to false;
     * only a NamedFlag event sets it again.
     */
    private boolean canBack = true;

    /**
     * Static, so it is shared by all instances and outlives this activity. It comes from the
     * integer "record" field, so a missing field gives "0". The people request and the share link
     * both read it.
     */
    private static String recordId = "";

    /**
     * Observer for the details request; it is created once in initSubscribers and reused by every
     * loadDetails call.
     */
    private BaseRequestObserver detailSubscriber;
    /**
     * Observer for the paged people request; loadPeople refuses to subscribe if it is null.
     */
    private BaseRequestObserver peopleSubscriber;

    /**
     * One-based people page. Load-more increments it before the request; a failed load-more steps
     * it back so the same page is asked for again.
     */
    private int page = 1;
    /**
     * Either "refresh" or "loadMore". It picks which completion call the list gets, and whether a
     * people response replaces or extends peopleList.
     */
    private String loadType = "refresh";

    /**
     * Only the intent values "U" and "D" are accepted; anything else leaves subType null, so no
     * subtype branch below runs. Observers must exist before loadDetails subscribes one. Views
     * must exist too, because the offline path calls recyclerView synchronously.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_challenge_running_new);

        Intent intent = getIntent();
        if (intent != null) {
            String stringExtra = intent.getStringExtra("subType");
            if ("U".equals(stringExtra)) {
                subType = "U";
            } else if ("D".equals(stringExtra)) {
                subType = "D";
            }
        }

        initSubscribers();

        // Fixed values for the appended official entry; isAgree true matches the extra one added
        // to trustCount.
        selfPeople.type = "OFFICIAL";

        selfPeople.name = "官方助手";
        selfPeople.isMale = false;
        selfPeople.isAgree = true;
        selfPeople.tag = "确认过眼神，你是起得来的那个人";

        // initViews must run before loadDetails, which may touch recyclerView at once when
        // offline. Listeners and the EventBus registration follow, and destroy undoes both.
        initViews();
        loadDetails();
        setListeners();

        EventBus.getDefault().register(this);
    }

    //初始化订阅者
    private void initSubscribers() {
        // The details observer turns the response into fields and then posts exactly one handler
        // code: 1 for success, 2 for a 406 "invalid-type", 3 for a 406 "activity-suspended", 0 for
        // any other status and for malformed JSON, and 4 from onFailure.
        detailSubscriber = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String string) throws Exception {
                LogUtils.error("请求页面数据的结果:" + string);
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    int status = jsonObject.optInt("status");
                    String message = jsonObject.optString("message");

                    // Success needs both status 200 and message "OK"; any other pairing falls
                    // through to the 406 checks or to code 0.
                    if (status == 200 && "OK".equals(message)) {
                        officialChallenge = new OfficialChallengeBean();
                        officialChallenge.challengeId = jsonObject.optString("cId");
                        officialChallenge.start = jsonObject.optString("start");
                        // Integer division turns the server amount into whole units, so 12345
                        // becomes "123".
                        officialChallenge.money = String.valueOf(jsonObject.optInt("money") / 100);
                        officialChallenge.persons = String.valueOf(jsonObject.optInt("persons"));
                        officialChallenge.failPersons = String.valueOf(jsonObject.optInt("failPersons"));
                        String issueStr = jsonObject.optString("issue");
                        challengeIssue = issueStr;
                        officialChallenge.issue = issueStr;
                        officialChallenge.timestamp = jsonObject.optLong("timestamp");
                        officialChallenge.countDown = jsonObject.optLong("countDown");
                        officialChallenge.isSign = jsonObject.optString("isSign");
                        officialChallenge.challengeStatus = jsonObject.optString("challengeStatus");
                        officialChallenge.record = String.valueOf(jsonObject.optInt("record"));
                        // Stored in the static field so that getPeopleObservable and the share
                        // link can read it without the bean.
                        recordId = officialChallenge.record;
                        officialChallenge.available = jsonObject.optString("available");
                        // Divides as a float and then truncates: 250 gives 2.5f, stored as 2.
                        officialChallenge.joinMoney = (int) (jsonObject.optInt("userMoney") / 100f);
                        officialChallenge.signCountDown = jsonObject.optLong("signCountDown");

                        // The records replace those of any earlier load, also of one that
                        // overlapped this one.
                        signRecords.clear();
                        JSONArray jsonArray = jsonObject.optJSONArray("signRecord");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                OfficialSignRecordBean record = new OfficialSignRecordBean();
                                JSONObject jsonItem = jsonArray.optJSONObject(i);

                                String currentDate = String.valueOf(jsonItem.optInt("date"));

                                // Skips an entry whose date equals the entry just before it; only
                                // neighbours are compared. Dates 5, 5, 6, 5 keep the first, third
                                // and fourth entries.
                                if (i > 0) {
                                    String preDate = String.valueOf(jsonArray.optJSONObject(i - 1).optInt("date"));
                                    if (preDate.equals(currentDate)) {
                                        continue;
                                    }
                                }

                                record.unique = jsonItem.optString("unique");
                                record.created = jsonItem.optLong("created");
                                record.updated = jsonItem.optLong("updated");
                                record.status = jsonItem.optString("status");
                                record.date = String.valueOf(jsonItem.optInt("date"));
                                // The time comes as an integer, so leading zeros are lost. A
                                // 5-digit value like 73000 becomes "07:30", and a 6-digit value
                                // like 230100 becomes "23:01". Any other length leaves an empty
                                // string.
                                String s = String.valueOf(jsonItem.optInt("time"));
                                String realTimeStr = "";
                                if(s.length() == 5 ){
                                    realTimeStr = "0"+s.substring(0,1) + ":" + s.substring(1,3);
                                }else if(s.length() == 6 ){
                                    realTimeStr = s.substring(0,2) + ":" + s.substring(2,4);
                                }
                                // A time one minute past the subtype's boundary hour is shown as
                                // the hour itself: "08:01" for U and "23:01" for D.
                                if("U".equals(subType)){
                                    if ("08:01".equals(realTimeStr)) {
                                        realTimeStr = "08:00";
                                    }
                                }else if("D".equals(subType)){
                                    if ("23:01".equals(realTimeStr)) {
                                        realTimeStr = "23:00";
                                    }
                                }
                                record.time = realTimeStr;
                                record.reason = jsonItem.optString("reason");

                                signRecords.add(record);
                            }
                        }

                        // Only a lastRecord whose hasLast is true replaces preResult; otherwise
                        // any earlier value stays.
                        JSONObject jsonObject1 = jsonObject.optJSONObject("lastRecord");
                        if (jsonObject1 != null && jsonObject1.optBoolean("hasLast")) {
                            preResult = new OfficialChallengePreResultBean();

                            preResult.preOfficicalId = jsonObject1.optInt("lastCid");
                            preResult.preChallengeId = String.valueOf(jsonObject1.optInt("lastRid"));
                            preResult.preIssue = jsonObject1.optString("lastIssue");
                            preResult.preStartDate = String.valueOf(jsonObject1.optLong("lastStartDate"));
                            preResult.preEndDate = String.valueOf(jsonObject1.optLong("lastEndDate"));
                            preResult.preResult = jsonObject1.optString("lastStatus");
                        }

                        // Parsed state is applied in handler case 1, not here, so that all screen
                        // updates go through one dispatcher.
                        messageHandler.sendEmptyMessage(1);
                    } else if (status == 406 && "invalid-type".equals(message)) {
                        messageHandler.sendEmptyMessage(2);
                        LogUtils.error("message:" + message);
                    } else if (status == 406 && "activity-suspended".equals(message)) { //活动暂停
                        messageHandler.sendEmptyMessage(3);
                    } else {
                        messageHandler.sendEmptyMessage(0);
                        LogUtils.error("message:" + message);
                    }


                } catch (JSONException e) {
                    // Any parse failure is reported as code 0, the server-problem dialog.
                    e.printStackTrace();
                    messageHandler.sendEmptyMessage(0);
                    LogUtils.error("message:" + e.toString());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                // Every failure, network or not, is reported as code 4, the connection-timeout
                // dialog.
                messageHandler.sendEmptyMessage(4);
            }

            @Override
            protected Observable createRequestObservable() {
                return getDetailsObservable();
            }

            @Override
            protected void onRequestFinished() {

            }
        };

        // On an access-key error, an exit in progress ends the activity on the UI thread. Either
        // way, exitAction and the sign records are reset.
        detailSubscriber.setAccessKeyErrorCallback(new BaseRequestObserver.AccessKeyErrorCallback() {
            @Override
            public void onAccessKeyError() {
                if ("BACK".equals(exitAction)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                }

                exitAction = "";
                signRecords.clear();
            }
        });

        // The people observer posts 6 when status 200 with "OK" is parsed, and 5 for any other
        // status, for bad JSON and for failures.
        peopleSubscriber = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String string) throws Exception {
                LogUtils.error("请求页面数据的结果:" + string);
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    int status = jsonObject.optInt("status");
                    String message = jsonObject.optString("message");

                    if (status == 200 && "OK".equals(message)) {
                        trustCount = jsonObject.optInt("trustNum") + 1;
                        noTrustCount = jsonObject.optInt("noTrustNum");

                        // Only a refresh starts the accumulated list over; a load-more response is
                        // appended after the earlier pages.
                        if ("refresh".equals(loadType)) {
                            peopleList.clear();
                        }
                        JSONArray people = jsonObject.optJSONArray("entities");
                        if (people != null && people.length() > 0) {
                            for (int i = 0; i < people.length(); i++) {
                                OfficialChallengePeopleBean bean = new OfficialChallengePeopleBean();
                                JSONObject jsonItem = people.optJSONObject(i);
                                long time = jsonItem.optLong("time");
                                // Formats the millisecond time, then keeps characters 5 to 15 of
                                // "yyyy-MM-dd HH:mm:ss", which is "MM-dd HH:mm".
                                bean.time = DateUtils3.formatDate("yyyy-MM-dd HH:mm:ss", new Date(time)).substring(5, 16);
                                String operate = jsonItem.optString("operate");
                                // Only "SCORED" and "BANNED" set isAgree; any other value leaves
                                // the bean's own default.
                                if ("SCORED".equals(operate)) {
                                    bean.isAgree = true;
                                } else if ("BANNED".equals(operate)) {
                                    bean.isAgree = false;
                                }
                                bean.name = jsonItem.optString("name");
                                bean.headUrl = jsonItem.optString("avatar");
                                String gender = jsonItem.optString("gender");
                                // Only "MALE" and "FEMALE" set isMale; other values leave the
                                // default.
                                if ("MALE".equals(gender)) {
                                    bean.isMale = true;
                                } else if ("FEMALE".equals(gender)) {
                                    bean.isMale = false;
                                }
                                bean.tag = jsonItem.optString("label");
                                bean.type = "PEOPLE";

                                peopleList.add(bean);
                            }
                        }

                        messageHandler.sendEmptyMessage(6);
                    } else {
                        messageHandler.sendEmptyMessage(5);
                        LogUtils.error("message:" + message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    messageHandler.sendEmptyMessage(5);
                    LogUtils.error("message:" + e.toString());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                messageHandler.sendEmptyMessage(5);
            }

            @Override
            protected Observable createRequestObservable() {
                return getPeopleObservable();
            }

            @Override
            protected void onRequestFinished() {

            }
        };

        peopleSubscriber.setAccessKeyErrorCallback(new BaseRequestObserver.AccessKeyErrorCallback() {
            @Override
            public void onAccessKeyError() {
                if ("BACK".equals(exitAction)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * Always resets to a refresh of page one, so any detail result is handled as a refresh.
     */
    private void loadDetails() {
        loadType = "refresh";
        page = 1;
        if (NetworkUtils2.isNetworkAvailable(appContext)) {
            Observable observable = getDetailsObservable();
            // A null observable means signing the parameters threw, which is reported as a server
            // problem.
            if (observable != null) {
                // The request runs on the IO scheduler and delivers on the main thread. The
                // lifecycle transformer ties it to DESTROY, so results stop after the activity is
                // destroyed.
                observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                        .subscribe(detailSubscriber);
            } else {
                messageHandler.sendEmptyMessage(0);
            }
        } else {
            // If the network is gone during an exit, the activity closes at once and no dialog is
            // shown.
            if ("BACK".equals(exitAction)) {
                finish();
                return;
            }

            if ("refresh".equals(loadType)) {
                recyclerView.refreshComplete();
            } else if ("loadMore".equals(loadType)) {
                recyclerView.loadMoreComplete();
            }

            if ("U".equals(subType)) {
                ChallengeRecordUtils.saveChallengeOperation("获取早起计划页面失败(网络连接失败)", null, null, null, null);
                AnalyticsTracker.trackChallengePage(appContext, "OFFICIAL_U", "NETWORK_FAIL");
            } else if ("D".equals(subType)) {
                ChallengeRecordUtils.saveChallengeOperation("获取早睡计划页面失败(网络连接失败)", null, null, null, null);
                AnalyticsTracker.trackChallengePage(appContext, "OFFICIAL_D", "NETWORK_FAIL");
            }

            // Both buttons of this dialog finish the activity; the positive one opens system
            // settings first.
            showNoNetworkDialog();
        }
    }

    /**
     * Returns null if URL-encoding the signed parameters fails. A user stored as "default",
     * meaning not logged in, is sent as an empty string.
     */
    private Observable getDetailsObservable() {
        Observable observable = null;
        try {
            String user = PrefsUtils.getString(appContext, "LOGIN_USER", "default");

            HashMap<String, Object> params = new HashMap<>();
            params.put("user", "default".equals(user) ? "" : user);
            params.put("type", "OFFICIAL");
            params.put("subType", subType);

            observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), StringConverterFactory.create())
                    .getOfficialDetails(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return observable;
    }

    private void initViews() {
        countdownView = new CountdownView(this);
        progressHud = new com.bigkoo.svprogresshud.SVProgressHUD(this);

        // The recycler view is set up with a vertical list, pull refresh enabled and the adapter
        // attached.
        recyclerView = (XRecyclerView) findViewById(R.id.xrv);
        shareLayout = (LinearLayout) findViewById(R.id.ll_share);
        joinLayout = (LinearLayout) findViewById(R.id.ll_join);
        shareImage = (ImageView) findViewById(R.id.iv_share);
        joinButton = (Button) findViewById(R.id.official_join_now);
        showFriendsButton = (Button) findViewById(R.id.official_show_friends);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setPullRefreshEnabled(true);
        adapter = new OfficialChallengeAdapter(this);
        recyclerView.setAdapter(adapter);
        // Pull refresh clears exitAction, so a reload that follows is handled as a normal load
        // rather than an exit.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                exitAction = "";
                // Every path that reloads details clears the list first.
                signRecords.clear();
                loadDetails();
            }

            @Override
            public void onLoadMore() {
                exitAction = "";
                loadType = "loadMore";
                page++;
                loadPeople();
            }
        });
    }

    /**
     * Central dispatcher for request results. The no-argument Handler binds to the looper of the
     * thread that constructs the activity. Codes: 0 server problem, 1 details loaded, 2 wrong
     * challenge type, 3 activity paused, 4 request failed, 5 people failed, 6 people loaded.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: // 服务器出问题
                    // During an exit, a server problem simply closes the screen; otherwise it is
                    // logged under the current subtype.
                    if ("BACK".equals(exitAction)) {
                        finish();
                        return;
                    } else if ("U".equals(subType)) {
                        ChallengeRecordUtils.saveChallengeOperation("获取早起计划页面失败(连接服务器失败)", null, null, null, null);
                        AnalyticsTracker.trackChallengePage(appContext, "OFFICIAL_U", "SERVER_FAIL");
                    } else if ("D".equals(subType)) {
                        ChallengeRecordUtils.saveChallengeOperation("获取早睡计划页面失败(连接服务器失败)", null, null, null, null);
                        AnalyticsTracker.trackChallengePage(appContext, "OFFICIAL_D", "SERVER_FAIL");
                    }

                    if ("refresh".equals(loadType)) {
                        recyclerView.refreshComplete();
                    } else if ("loadMore".equals(loadType)) {
                        recyclerView.loadMoreComplete();
                    }

                    CustomAlertDialog alertDialog0 = new CustomAlertDialog(OfficialChallengeRunningNewActivity.this);
                    alertDialog0 = alertDialog0.build();
                    alertDialog0.setTitle("提示")
                            .setMessage("服务器出问题了");
                    alertDialog0.setNegativeButton("确定", new View.OnClickListener() {
                        @SensorsDataInstrumented
                        @Override
                        public void onClick(View v) {
                            finish();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    // A dialog is shown only while the activity is not finishing.
                    if (!isFinishing()) {
                        alertDialog0.show();
                    }
                    break;
                case 1: // 页面请求数据成功
                    // Re-enables pull refresh, which an exit attempt disables.
                    recyclerView.setPullRefreshEnabled(true);
                    // The success record and analytics event are skipped for an exit reload.
                    if (!"BACK".equals(exitAction)) {
                        if ("U".equals(subType)) {
                            ChallengeRecordUtils.saveChallengeOperation("获取早起计划页面", null, null, null, null);
                            AnalyticsTracker.trackChallengePage(appContext, "OFFICIAL_U", "SUCCESS");
                        } else if ("D".equals(subType)) {
                            ChallengeRecordUtils.saveChallengeOperation("获取早睡计划页面", null, null, null, null);
                            AnalyticsTracker.trackChallengePage(appContext, "OFFICIAL_D", "SUCCESS");
                        }
                    }


                    if ("refresh".equals(loadType)) {
                        recyclerView.refreshComplete();
                    } else if ("loadMore".equals(loadType)) {
                        recyclerView.loadMoreComplete();
                    }
                    if (officialChallenge != null) {
                        String start = officialChallenge.start;
                        // Expects start as yyyyMMdd. When today equals the start date, the time is
                        // the start's "MM-dd"; otherwise it is today's "yyyy-MM-dd" without the
                        // year. Either way it holds today's month and day, and the null check sets
                        // it only once.
                        if (start != null && !TextUtils.isEmpty(start) && !"null".equals(start)) {
                            if (selfPeople.time == null) {
                                String current = DateUtils3.today();
                                String start0 = start.substring(0, 4) + "-" + start.substring(4, 6) + "-" + start.substring(6, 8);
                                if (current.equals(start0)) {
                                    selfPeople.time = start.substring(4, 6) + "-" + start.substring(6, 8);
                                } else {
                                    selfPeople.time = current.substring(5);
                                }
                            }
                        }

                        // A value of -1 leaves the countdown alone. Zero or a negative value makes
                        // startCountdown stop the countdown and show zeros.
                        long countDown = officialChallenge.signCountDown;
                        if (countDown != -1L) {
                            startCountdown((countDown));
                        }

                        issue = officialChallenge.issue;

                        // A challenge not yet activated shows the join bar and no people:
                        // load-more is off and the adapter gets an empty people list. Any other
                        // status shows the share bar and starts a refresh of the people list.
                        if ("NOT_ACTIVED".equals(officialChallenge.challengeStatus)) {  //PROCESSING ACTIVED NOT_ACTIVED
                            joinLayout.setVisibility(View.VISIBLE);
                            shareLayout.setVisibility(View.GONE);
                            recyclerView.setLoadingMoreEnabled(false);
                            if (adapter != null) {
                                displayPeople.clear();
                                adapter.setPeople(displayPeople);
                                adapter.setData(officialChallenge, signRecords, subType, challengeIssue);
                                adapter.notifyDataSetChanged();
                            }

                            // A failed previous round ("FAIL" or "FAIL_NO_SIGN") shows the result
                            // dialog once per user and subtype. The preference flag is saved false
                            // right after showing.
                            if (!isFinishing() && preResult != null) {
                                String preResult0 = preResult.preResult;
                                if ("FAIL".equals(preResult0) || "FAIL_NO_SIGN".equals(preResult0)) {
                                    String userId = PrefsUtils.getString(appContext, "LOGIN_USER", "");
                                    if ("U".equals(subType)) {
                                        boolean b = PrefsUtils.getBoolean(appContext, "OFFICIAL_PRE_CHALLENGE_RESULT_U_SHOW_" + userId, true);
                                        if (b) {
                                            showPreChallengeResultDialog();
                                            PrefsUtils.saveBoolean(appContext, "OFFICIAL_PRE_CHALLENGE_RESULT_U_SHOW_" + userId, false);
                                        }
                                    } else if ("D".equals(subType)) {
                                        boolean b = PrefsUtils.getBoolean(appContext, "OFFICIAL_PRE_CHALLENGE_RESULT_D_SHOW_" + userId, true);
                                        if (b) {
                                            showPreChallengeResultDialog();
                                            PrefsUtils.saveBoolean(appContext, "OFFICIAL_PRE_CHALLENGE_RESULT_D_SHOW_" + userId, false);
                                        }
                                    }
                                }
                            }
                        } else {
                            recyclerView.setLoadingMoreEnabled(true);
                            joinLayout.setVisibility(View.GONE);
                            shareLayout.setVisibility(View.VISIBLE);
                            loadPeople(); //加载好友列表
                        }
                    }

                    // An exit reload ends here. A challenge that is processing with a sign also
                    // processing asks the adapter's header to show its notify dialog. Without a
                    // header, and in every other case, the activity finishes.
                    if ("BACK".equals(exitAction)) {
                        if (officialChallenge != null) {
                            if ("PROCESSING".equals(officialChallenge.challengeStatus) && "PROCESSING".equals(officialChallenge.isSign)) {
                                if (!isFinishing()) {
                                    if (adapter != null && adapter.getHeaderHolder() != null) {
                                        adapter.getHeaderHolder().showNotifyDialog();
                                    } else {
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
                case 2: //请求页面数据挑战类型错误
                    if ("BACK".equals(exitAction)) {
                        finish();
                        return;
                    }

                    if ("refresh".equals(loadType)) {
                        recyclerView.refreshComplete();
                    } else if ("loadMore".equals(loadType)) {
                        recyclerView.loadMoreComplete();
                    }
                    CustomAlertDialog alertDialog = new CustomAlertDialog(OfficialChallengeRunningNewActivity.this);
                    alertDialog = alertDialog.build();
                    alertDialog.setTitle("提示")
                            .setMessage("挑战类型错误");
                    alertDialog.setNegativeButton("确定", new View.OnClickListener() {
                        @SensorsDataInstrumented
                        @Override
                        public void onClick(View v) {
                            finish();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    if (!isFinishing()) {
                        alertDialog.show();
                    }
                    break;
                // A paused activity only shows an info message, and the screen stays open.
                case 3: //活动暂停
                    if ("BACK".equals(exitAction)) {
                        finish();
                        return;
                    }

                    if ("refresh".equals(loadType)) {
                        recyclerView.refreshComplete();
                    } else if ("loadMore".equals(loadType)) {
                        recyclerView.loadMoreComplete();
                    }
                    progressHud.showInfoWithStatus("活动暂停");
                    break;

                // Reached from onFailure for any request failure, not only timeouts. When not
                // exiting, it logs the failure and shows a dialog whose button closes the screen.
                case 4://连接超时
                    if ("BACK".equals(exitAction)) {
                        finish();
                        return;
                    }
                    if ("U".equals(subType)) {
                        ChallengeRecordUtils.saveChallengeOperation("获取早起计划页面失败(连接超时)", null, null, null, null);
                        AnalyticsTracker.trackChallengePage(appContext, "OFFICIAL_U", "CONNECT_TIME_OUT");
                    } else if ("D".equals(subType)) {
                        ChallengeRecordUtils.saveChallengeOperation("获取早睡计划页面失败(连接超时)", null, null, null, null);
                        AnalyticsTracker.trackChallengePage(appContext, "OFFICIAL_D", "CONNECT_TIME_OUT");
                    }
                    if ("refresh".equals(loadType)) {
                        recyclerView.refreshComplete();
                    } else if ("loadMore".equals(loadType)) {
                        recyclerView.loadMoreComplete();
                    }
                    CustomAlertDialog alertDialog2 = new CustomAlertDialog(OfficialChallengeRunningNewActivity.this);
                    alertDialog2 = alertDialog2.build();
                    alertDialog2.setTitle("提示")
                            .setMessage("连接超时，请尝试切换网络或重新登录");
                    alertDialog2.setNegativeButton("确定", new View.OnClickListener() {
                        @SensorsDataInstrumented
                        @Override
                        public void onClick(View v) {
                            finish();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    if (!isFinishing()) {
                        alertDialog2.show();
                    }
                    break;

                // A failed load-more steps page back so the same page can be retried. A failed
                // refresh still shows the challenge data, with an empty people list.
                case 5:
                    if ("refresh".equals(loadType)) {
                        recyclerView.refreshComplete();
                    } else if ("loadMore".equals(loadType)) {
                        recyclerView.loadMoreComplete();
                        page--;
                    }
                    if (adapter != null && !"loadMore".equals(loadType)) {
                        displayPeople.clear();
                        adapter.setPeople(displayPeople);
                        adapter.setData(officialChallenge, signRecords, subType, challengeIssue);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 6:
                    // For an activated challenge, each successful people load checks whether the
                    // first-time punch-clock guide should be shown.
                    if (officialChallenge != null && "ACTIVED".equals(officialChallenge.challengeStatus)) {
                        checkPunchClockGuide();
                    }

                    if (displayPeople == null || adapter == null) return;

                    // A refresh with no people shows only the official entry, with counts 1 and 0,
                    // and turns off further paging.
                    if ("refresh".equals(loadType) && peopleList.size() == 0) {
                        recyclerView.refreshComplete();
                        trustCount = 1;
                        noTrustCount = 0;
                        adapter.setCounts(trustCount, noTrustCount);
                        adapter.setData(officialChallenge, signRecords, subType, challengeIssue);

                        recyclerView.setNoMore(true);
                        displayPeople.clear();
                        displayPeople.add(selfPeople);
                        adapter.setPeople(displayPeople);

                        adapter.notifyDataSetChanged();

                        return;
                    }


                    // displayPeople still holds the previous list here. On a load-more, an equal
                    // size means the new page added nothing, so paging is marked finished. On a
                    // refresh, the header counts and data are updated either way.
                    if (displayPeople.size() == peopleList.size()) {
                        if ("refresh".equals(loadType)) {
                            recyclerView.refreshComplete();
                            adapter.setCounts(trustCount, noTrustCount);
                            adapter.setData(officialChallenge, signRecords, subType, challengeIssue);
                        } else if ("loadMore".equals(loadType)) {
                            recyclerView.setNoMore(true);
                        }
                    } else {
                        if ("refresh".equals(loadType)) {
                            adapter.setCounts(trustCount, noTrustCount);
                            adapter.setData(officialChallenge, signRecords, subType, challengeIssue);
                            recyclerView.refreshComplete();
                        } else if ("loadMore".equals(loadType)) {
                            recyclerView.loadMoreComplete();
                        }
                    }

                    // Rebuilds the shown list from all loaded pages. The official entry is
                    // appended only after paging has ended, so it always sits last.
                    displayPeople.clear();
                    displayPeople.addAll(peopleList);

                    if (recyclerView.getNoMore()) {
                        displayPeople.add(selfPeople);
                    }

                    adapter.setPeople(displayPeople);

                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Clicks are told apart by view id, and the click is tracked after it is handled.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_share:
                if ("U".equals(subType)) {
                    // The shared link carries the current time and the static recordId from the
                    // last details load. The channel tag and the analytics label follow the
                    // subtype.
                    ShareHelper.shareJoinChallenge(appContext, HttpUrlConfig.officialShowH5Baseurl + "/shareChallenge/shareChallenge.html?shareTime=" + System.currentTimeMillis() + "&recordId=" + recordId, "challenge_u");
                    AnalyticsTracker.trackOfficialChallengeShowOff(appContext, "OfficialU");
                } else if ("D".equals(subType)) {
                    ShareHelper.shareJoinChallenge(appContext, HttpUrlConfig.officialShowH5Baseurl + "/shareChallenge/shareChallenge.html?shareTime=" + System.currentTimeMillis() + "&recordId=" + recordId, "challenge_d");
                    AnalyticsTracker.trackOfficialChallengeShowOff(appContext, "OfficialD");
                }
                break;
            case R.id.official_join_now:
                if ("U".equals(subType)) {
                    AnalyticsTracker.trackJoinNowClick(appContext, "OfficialU");
                } else if ("D".equals(subType)) {
                    AnalyticsTracker.trackJoinNowClick(appContext, "OfficialD");
                }
                // Nothing happens until details have loaded. Only "NOT_ACTIVED" blocks joining and
                // shows the tip; "ACTIVED" and any other value open the pay screen with issue and
                // subType.
                if (officialChallenge != null) {
                    if ("ACTIVED".equals(officialChallenge.available)) {
                        Intent intent = new Intent(this, OfficialChallengePayActivity.class);
                        intent.putExtra("issue", issue);
                        intent.putExtra("subType", subType);
                        startActivity(intent);
                    } else if ("NOT_ACTIVED".equals(officialChallenge.available)) {
                        progressHud.showInfoWithStatus(getString(R.string.challenge_running_tips));
                    } else {
                        Intent intent = new Intent(this, OfficialChallengePayActivity.class);
                        intent.putExtra("issue", issue);
                        intent.putExtra("subType", subType);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.official_show_friends:
                if ("U".equals(subType)) {
                    // Both subtypes share the same invite page; only the titles, the channel tag
                    // and the analytics label differ.
                    ShareHelper.shareChallengeInvite(this, HttpUrlConfig.challengeH5Baseurl + "/snailH5/share-plan-mornning.html"
                            , "早起挑战", "早起挑战", "challenge_u");
                    AnalyticsTracker.trackChallengeDeterminationShow(appContext, "OfficialU");
                } else if ("D".equals(subType)) {
                    ShareHelper.shareChallengeInvite(this, HttpUrlConfig.challengeH5Baseurl + "/snailH5/share-plan-mornning.html"
                            , "早睡挑战", "早睡挑战", "challenge_d");
                    AnalyticsTracker.trackChallengeDeterminationShow(appContext, "OfficialD");
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Needs a logged-in user and a recordId from an earlier details success. A null observable or
     * a missing subscriber is reported as people failure, code 5.
     */
    private void loadPeople() {
        if (NetworkUtils2.isNetworkAvailable(appContext)) {
            Observable observable = getPeopleObservable();
            if (observable != null && peopleSubscriber != null) {
                observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                        .subscribe(peopleSubscriber);
            } else {
                messageHandler.sendEmptyMessage(5);
            }
        } else {
            // When offline, an exit finishes at once. Otherwise the loading indicator is stopped,
            // a failed load-more rolls page back, and the no-network dialog is shown.
            if ("BACK".equals(exitAction)) {
                finish();
                return;
            }

            if ("refresh".equals(loadType)) {
                recyclerView.refreshComplete();
            } else if ("loadMore".equals(loadType)) {
                recyclerView.loadMoreComplete();
                page--;
            }

            if ("U".equals(subType)) {
                ChallengeRecordUtils.saveChallengeOperation("获取早起计划页面失败(网络连接失败)", null, null, null, null);
                AnalyticsTracker.trackChallengePage(appContext, "OFFICIAL_U", "NETWORK_FAIL");
            } else if ("D".equals(subType)) {
                ChallengeRecordUtils.saveChallengeOperation("获取早睡计划页面失败(网络连接失败)", null, null, null, null);
                AnalyticsTracker.trackChallengePage(appContext, "OFFICIAL_D", "NETWORK_FAIL");
            }
            showNoNetworkDialog();
        }
    }

    /**
     * Returns null after posting code 5 when no real user is stored, or when recordId is null, the
     * text "null" or empty; "0" is still sent. The page and a fixed "20" go as strings.
     */
    private Observable getPeopleObservable() {
        Observable observable = null;
        try {
            String user = PrefsUtils.getString(appContext, "LOGIN_USER", "");
            if ("default".equals(user) || TextUtils.isEmpty(user)) {
                messageHandler.sendEmptyMessage(5);
                return null;
            }

            if (recordId == null || "null".equals(recordId) || TextUtils.isEmpty(recordId)) {
                messageHandler.sendEmptyMessage(5);
                return null;
            }

            HashMap<String, Object> params = new HashMap<>();
            params.put("record", recordId);
            params.put("page", "" + page);
            params.put("offset", "20");
            params.put("user", user);

            observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), StringConverterFactory.create())
                    .getOfficeChallengeResultPeople(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return observable;
    }

    //设置监听
    private void setListeners() {
        // The three buttons share this activity's onClick. When the countdown reaches its end,
        // exitAction is cleared and the details are reloaded fresh.
        shareImage.setOnClickListener(this);
        joinButton.setOnClickListener(this);
        showFriendsButton.setOnClickListener(this);
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                LogUtils.error("到时间了");
                exitAction = "";
                signRecords.clear();
                loadDetails();
            }
        });
    }

    /**
     * Starts the countdown from the given value when it is positive. Otherwise it stops the
     * countdown and shows all zeros.
     */
    public void startCountdown(long countdown) {
        if (countdown > 0) {
            countdownView.start(countdown);
        } else {
            countdownView.stop();
            countdownView.allShowZero();
        }
    }

    /**
     * Disposes both requests and stops the countdown. Pending handler messages are removed so that
     * no case runs against a destroyed screen. The EventBus registration made in onCreate is
     * undone.
     */
    @Override
    protected void onDestroy() {
        if (detailSubscriber != null) {
            detailSubscriber.disposeRequest();
            detailSubscriber = null;
        }
        if (peopleSubscriber != null) {
            peopleSubscriber.disposeRequest();
            peopleSubscriber = null;
        }

        if (countdownView != null) {
            countdownView.stop();
        }
        if (adapter != null) {
            adapter.releaseResources();
        }

        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * An active event reloads the details as a normal load, clearing any exit in progress. An
     * inactive event is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ActiveState event) {
        LogUtils.error("OfficialPaySuccessEvent=" + event.getActive());
        if (event.getActive()) {
            exitAction = "";
            signRecords.clear();
            loadDetails();
        }
    }

    /**
     * canBack takes the event's enabled flag, which can re-arm onBackPressed. A "NEED" name starts
     * the same exit reload as a back press.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NamedFlag event) {
        if (event == null) return;
        canBack = event.getEnabled();
        LogUtils.error("canBack=" + canBack);

        if ("NEED".equals(event.getName())) {
            recyclerView.setPullRefreshEnabled(false);
            exitAction = "BACK";
            signRecords.clear();
            loadDetails();
        }
    }

    /**
     * The positive button opens system settings and closes this screen; the negative button only
     * closes it.
     */
    private void showNoNetworkDialog() {
        CustomAlertDialog networkNotActiveDialog = new CustomAlertDialog(this);
        networkNotActiveDialog = networkNotActiveDialog.build();
        networkNotActiveDialog.setTitle(getResources().getString(R.string.no_has_net))
                .setMessage(getResources().getString(R.string.have_no_netdata));
        networkNotActiveDialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        networkNotActiveDialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        networkNotActiveDialog.show();
    }

    /**
     * Callers check preResult before calling, and it must stay non-null because it is read without
     * a check. The dialog is shown first, then given the layout sized to the full display.
     */
    public void showPreChallengeResultDialog() {
        if (!isFinishing()) {

            final AlertDialog preChallengeResultDialog = new AlertDialog.Builder(this, R.style.challenge_dialog).create();
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_pre_challenge_result, null);
            preChallengeResultDialog.setCanceledOnTouchOutside(true);
            preChallengeResultDialog.show();

            LogUtils.error("弹窗显示了");

            WindowManager wm = getWindowManager();
            Display d = wm.getDefaultDisplay();
            int width = d.getWidth();
            int height = d.getHeight();

            preChallengeResultDialog.setContentView(view, new ViewGroup.LayoutParams(width, height));

            ImageView close = (ImageView) view.findViewById(R.id.iv_close);

            TextView textIssue = (TextView) view.findViewById(R.id.tv_issue);
            TextView textDateAndType = (TextView) view.findViewById(R.id.tv_date_and_type);

            textIssue.setText(String.format(getResources().getString(R.string.pre_official_challenge_issue), preResult.preIssue + ""));
            String start = preResult.preStartDate;
            String end = preResult.preEndDate;
            // The date line is filled only when both the start and end strings have at least eight
            // characters: year, month and day from start, then month and day from end.
            if (end != null && end != null && start.length() >= 8 && end.length() >= 8) {
                if ("U".equals(subType)) {
                    textDateAndType.setText(String.format(getResources().getString(R.string.pre_official_challenge_date), start.substring(0, 4), start.substring(4, 6), start.substring(6, 8), end.substring(4, 6), end.substring(6, 8), "早起挑战"));
                } else if ("D".equals(subType)) {
                    textDateAndType.setText(String.format(getResources().getString(R.string.pre_official_challenge_date), start.substring(0, 4), start.substring(4, 6), start.substring(6, 8), end.substring(4, 6), end.substring(6, 8), "早睡挑战"));
                }
            }

            final Button detailsBtn = (Button) view.findViewById(R.id.btn_details);

            detailsBtn.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // Opens the previous round's result page with its ids, dates and status. It
                    // then dismisses the dialog and finishes this screen.
                    if (preResult != null) {
                        Intent intent0 = new Intent(OfficialChallengeRunningNewActivity.this, OfficialChallengeResultActivity.class);
                        intent0.putExtra("officicalId", preResult.preOfficicalId);
                        intent0.putExtra("issue", preResult.preIssue + "");
                        intent0.putExtra("startDate", preResult.preStartDate);
                        intent0.putExtra("challengeId", preResult.preChallengeId);
                        intent0.putExtra("status", preResult.preResult);
                        intent0.putExtra("days", 3);
                        intent0.putExtra("type", "OFFICIAL");
                        intent0.putExtra("fromType", "PRE_CHALLENGE");
                        intent0.putExtra("subType", subType);
                        startActivity(intent0);
                    }

                    preChallengeResultDialog.dismiss();
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            close.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    LogUtils.error("弹窗取消了");
                    preChallengeResultDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Back never calls the superclass. It disables refresh and further back presses, then starts
     * an exit reload; handler case 1, or an error case, decides whether the screen closes.
     */
    @Override
    public void onBackPressed() {
        LogUtils.error("canBack=" + canBack);
        if (canBack) {
            recyclerView.setPullRefreshEnabled(false);
            canBack = false;
            LogUtils.error("canBack=" + canBack);
            if (adapter != null) {
                adapter.setCanBack(false);
            }
            exitAction = "BACK";
            signRecords.clear();
            loadDetails();
        }
    }

    /**
     * Shows the guide only while the per-subtype first-time flag is still true. Posting to the
     * header's day icon delays it until the icon is laid out.
     */
    public void checkPunchClockGuide() {
        boolean isFirst = false;
        if ("U".equals(subType)) {
            isFirst = PrefsUtils.getBoolean(appContext, "OFFICIAL_CHALLENGE_PUNCH_CLOCK_U_FIRST", true);
        } else if ("D".equals(subType)) {
            isFirst = PrefsUtils.getBoolean(appContext, "OFFICIAL_CHALLENGE_PUNCH_CLOCK_D_FIRST", true);
        }

        if (isFirst && adapter != null && adapter.getHeaderHolder() != null) {
            adapter.getHeaderHolder().day1Icon.post(new Runnable() {
                @Override
                public void run() {
                    showPunchClockGuide();
                }
            });
        }
    }

    /**
     * Read only by the log line in onResume.
     */
    private float getDensity() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        return density;
    }

    //显示引导界面
    private void showPunchClockGuide() {
        // Tapping the guide clears the first-time flag for the current subtype, so it is not shown
        // again. Every language value adds the same guide layout.
        com.renj.hightlight.HighLight highlight = new com.renj.hightlight.HighLight(this).setOnClickCallback(new com.renj.hightlight.HighLight.OnClickCallback() {
            @Override
            public void onClick() {
                if ("U".equals(subType)) {
                    PrefsUtils.saveBoolean(appContext, "OFFICIAL_CHALLENGE_PUNCH_CLOCK_U_FIRST", false);
                } else if ("D".equals(subType)) {
                    PrefsUtils.saveBoolean(appContext, "OFFICIAL_CHALLENGE_PUNCH_CLOCK_D_FIRST", false);
                }
            }

        });

        String language = PrefsUtils.getString(appContext, "KEY_LANGUAGE", "zh");

        if (language.equals("zh")) {
            highlight.addLayout(R.layout.punch_clock_guide);
        } else if (language.equals("zh_TW")) {

            highlight.addLayout(R.layout.punch_clock_guide);

        } else if (language.equals("ja")) {

            highlight.addLayout(R.layout.punch_clock_guide);

        } else if (language.equals("ko")) {

            highlight.addLayout(R.layout.punch_clock_guide);

        } else {
            highlight.addLayout(R.layout.punch_clock_guide);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.error("当前的getDensity：" + getDensity());
    }

    /**
     * Satisfies BaseView by handing back this activity as the context.
     */
    @Override
    public Activity getActivityContext() {
        return this;
    }
}
