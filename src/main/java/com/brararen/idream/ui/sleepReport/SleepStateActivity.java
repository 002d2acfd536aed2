/*
 * Shows one stored sleep record's sleep-state grid, dream-state grid and diary text, and sends
 * both ways off the screen (system back and the view-report button) through a sleep-challenge
 * check-in step. Each exit sets backSource and calls loadChallenge. From the reply,
 * proceedAfterChallenge either finishes the screen or opens the report, unless today's check-in is
 * still unsigned; then the challenge card and a blocking sign dialog appear instead. Signing runs
 * through signPunchClock, whose server reply becomes an integer code for handler, which restores
 * or locks the tapped day slot, reports the result and opens the success dialogs that lead on to
 * the report. canBack, backSource, challengeDay and the current slot views are shared by these
 * callbacks, and the request observers, presenter, HUD and blink animation must exist before any
 * request or tap uses them; users for whom LoginUtils.isLoggedIn is false also get a banner ad.
 */
package com.brararen.idream.ui.sleepReport;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.event.ReadState;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;
import com.brararen.idream.data.db.model.Adverttisement;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.data.network.model.advertisement.ADType;
import com.brararen.idream.data.network.model.challenge.ChallengeSpeedSignBean;
import com.brararen.idream.data.network.model.challenge.PunchClockBean;
import com.brararen.idream.service.UpdateReportIntentService;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.BaseRequestObserver;
import com.brararen.idream.ui.member.activity.SnailMemberActivity;
import com.brararen.idream.ui.sleepReport.adapter.StateAdapter;
import com.brararen.idream.ui.widget.animation.BlinkAnimation;
import com.brararen.idream.ui.widget.dialog.CustomAlertDialog;
import com.brararen.idream.ui.widget.dialog.EditBoxDialog;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.ui.widget.roundimageview.RoundImageView;
import com.brararen.idream.ui.widget.xrecyclerview.DensityUtils;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.ChallengeRecordUtils;
import com.brararen.idream.utils.ImageUtils;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.ShareHelper;
import com.brararen.idream.utils.StringUtils2;
import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.utils.LoginUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.AdRequestHelper;
import com.brararen.idream.utils.SnailLogger;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import skin.support.widget.SkinCompatCardView;

/**
 * Implements SleepStateView2, whose adapter setters, getDate and getActivityContext are overridden
 * below; the presenter created in initData receives this activity as that view.
 */
public class SleepStateActivity extends BaseActivity implements SleepStateView2 {

    /**
     * Id of the SleepRecord to show, read from the "reportID" extra; it stays -1 when the extra is
     * missing, and any value not above zero makes initListener close the screen.
     */
    long reportId = -1;
    /**
     * This class only ever sets it to false, on the first view-report tap, so that button starts
     * the challenge check at most once per screen instance.
     */
    boolean reportClickable = true; // 查看报告按钮是否可以点击
    SleepStatePresenter reportPresenter;

    @BindView(R.id.gridview_dreamstate)
    GridView gridviewDreamstate;
    @BindView(R.id.gridview_sleepstate)
    GridView gridviewSleepstate;
    @BindView(R.id.tv_diary)
    TextView tvDiary;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.bt_view_report)
    Button btViewReport;

    @BindView(R.id.img_ad)
    RoundImageView imgAd;

    /**
     * The record loaded in initListener; initActivityCollector checks its end time, and onDestroy
     * reads its begin and end times for the report update and analytics.
     */
    SleepRecord sleapRecord;
    BaseRequestObserver adRequest;
    /**
     * Parsed from the first banner entity; stays null until an ad loads, and the ad click branch
     * ignores taps while it is null.
     */
    Adverttisement advertisement;

    /**
     * Application-level context passed to analytics and network checks inside the handler and the
     * request callbacks.
     */
    private Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    /**
     * Created in initData and used by handler and showPunchExpired for short status notices, so it
     * must exist before any sign result arrives.
     */
    private com.bigkoo.svprogresshud.SVProgressHUD progressHud36;

    @Override
    protected void initView() {
        // Inflates and binds the layout, builds the challenge and sign observers and registers for
        // ReadState events; the bound views and challengeRecordCallback must exist before
        // loadChallenge or any click handler runs.
        setContentView(R.layout.activity_sleep_state_layout);
        ButterKnife.bind(this);
        initChallengeCallbacks(this);
        // Paired with the unregister in onDestroy; onEventMainThread receives ReadState events
        // only while registered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // The presenter is used by initListener for the adapters and by initActivityCollector for
        // saveRecord, and the HUD by handler, so both are created here before those run.
        reportPresenter = new SleepStatePresenter(this);
        progressHud36 = new com.bigkoo.svprogresshud.SVProgressHUD(SleepStateActivity.this);
        // Runs the challenge lookup while backSource is still empty, so proceedAfterChallenge does
        // nothing afterwards: this call only shows or hides the challenge card, and it never opens
        // the sign dialog, which needs BACK or REPORT.
        loadChallenge();
    }

    @Override
    protected void initListener() {
        // A missing or non-positive id, or an id with no stored SleepRecord, closes the screen at
        // once; otherwise the grids, the diary and either the ad or a hidden ad area are set up
        // from the loaded record.
        reportId = getIntent().getLongExtra("reportID", -1);
        SnailLogger.debug("查看的睡眠报告的ID：" + reportId);
        if (reportId > 0) {
            sleapRecord = (SleepRecord) SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.Id.eq(reportId)).build().unique();
            if (sleapRecord != null) {
                reportPresenter.initSleepAdapter(sleapRecord);
                reportPresenter.initDreamAdapter(sleapRecord);
                initLocale();
                // When LoginUtils.isLoggedIn is false a banner ad is requested; otherwise the ad
                // image and the VIP row are hidden. The ad callback makes both visible only after
                // an ad arrives and the network is up.
                if (!LoginUtils.isLoggedIn()) {
                    loadBannerAd();
                } else {
                    imgAd.setVisibility(View.GONE);
                    mLlSnailVip.setVisibility(View.GONE);
                }

            } else {
                finish();
            }


        } else {
            finish();
        }
    }

    @Override
    protected void obtainData() {
        // Back presses go through the challenge check: the first marks the source as BACK and
        // starts loadChallenge, whose outcome either finishes the screen through
        // proceedAfterChallenge or shows the sign dialog instead.
        setBackPressListener(new BaseActivity.BackPressListener() {
            @Override
            public void onBack() {
                SnailLogger.error("canBack=" + canBack);
                // canBack blocks further back presses while a lookup is pending;
                // initActivityCollector and the sign button set it true again. Example: two quick
                // back presses start only one request.
                if (canBack) {
                    canBack = false;
                    backSource = "BACK";
                    SnailLogger.error("canBack=" + canBack);
                    loadChallenge();
                }
            }
        });

        // The blink animation must exist before signPunchClock starts it on a day slot.
        setupPunchAnimation();
    }


    /**
     * Installs the given StateAdapter into the sleep-state grid; setDreamStateAdapter below does
     * the same for the dream-state grid.
     */
    @Override
    public void setSleepStateAdapter(StateAdapter stateAdapter) {
        gridviewSleepstate.setAdapter(stateAdapter);
    }

    @Override
    public void setDreamStateAdapter(StateAdapter stateAdapter) {
        gridviewDreamstate.setAdapter(stateAdapter);
    }

    /**
     * Re-reads the record by reportId and shows its sleep marks in the diary view; tvDiary's text
     * is what getDate later returns, including edits made through the edit dialog.
     */
    public void initLocale() {
        String marks = ((SleepRecord) SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.Id.eq(reportId)).build().unique()).getSleepMarks();
        tvDiary.setText(marks);

    }

    @Override
    public String getDate() {
        return tvDiary.getText().toString();
    }


    /**
     * Last step of the REPORT exit, of the success dialogs' close buttons and of a read ReadState
     * event. With an end time it re-reads the record, passes it to the presenter's saveRecord,
     * keeps the result in reportShown, opens SleepReportActivity with the id as "SleepReportID"
     * and finishes; without one it shows a non-cancelable alert whose OK button finishes. Both
     * branches reset canBack and backSource.
     */
    public void initActivityCollector() {
        SnailLogger.debug("查看报告");
        if (!TextUtils.isEmpty(sleapRecord.getEndTime())) {
            canBack = true;
            backSource = "";
            SleepRecord record = (SleepRecord) SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.Id.eq(reportId)).build().unique();
            // reportShown decides in onDestroy whether UpdateReportIntentService is queued for
            // this report.
            reportShown = reportPresenter.saveRecord(record);
            Intent intent = new Intent(this, SleepReportActivity.class);
            intent.putExtra("SleepReportID", reportId);
            startActivity(intent);
            finish();


        } else {
            canBack = true;
            backSource = "";
            CustomAlertDialog customAlert = new CustomAlertDialog(this);
            customAlert.setCancelable(false);
            customAlert.build()
                    .setMessage(getResources().getString(R.string.has_shouqu_can_look))
                    .setPositiveButton(getResources().getString(R.string.btn_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
            customAlert.show();
        }

    }

    /**
     * False until saveRecord in initActivityCollector returns true; read only in onDestroy.
     */
    private boolean reportShown = false;

    @Override
    protected void onDestroy() {
        // Drops pending handler messages first so no late sign result touches the views or dialogs
        // of a closing screen, then dismisses the dialogs and stops the blink animation.
        handler.removeCallbacksAndMessages(null);
        if (signDialog != null) {
            signDialog.dismiss();
        }

        if (punchAnimation != null) {
            punchAnimation.cancel();
        }

        if (currentPunchView != null) {
            currentPunchView.clearAnimation();
        }

        if (successDialog != null) {
            successDialog.dismiss();
        }
        // Runs only for a loaded record whose end time is not null; the report update is queued
        // only when initActivityCollector reported the save as done.
        if (sleapRecord != null && sleapRecord.getEndTime() != null) {
            if (reportShown) {
                UpdateReportIntentService.enqueueReport(this, reportId);
            }
            // The value is the record's begin time parsed to milliseconds and divided by 1000, so
            // it is in seconds; it is appended to the stored login user name, or "default", to
            // form the analytics label.
            long durtion = DateUtils2.parseDateTimeToMillis(sleapRecord.getBeginTime()) / 1000L;
            AnalyticsTracker.trackSleepReport(this, PrefsUtils.getString(this, "LOGIN_USER", "default") + durtion, "Success", sleapRecord);
        }
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }

    /**
     * Sign prompt and success dialog; onDestroy dismisses whichever was created, and handler
     * dismisses signDialog on failures.
     */
    private AlertDialog signDialog;
    private AlertDialog successDialog;
    /**
     * The day-slot image and date label being signed, set by signPunchClock and updated by
     * handler, showPunchSuccess and showPunchExpired. Both stay null until the first sign attempt,
     * which is why handler checks them.
     */
    private ImageView currentPunchView;
    private TextView currentDateView;
    private BlinkAnimation punchAnimation;
    /**
     * True when an exit may start a new challenge lookup; cleared while one is pending.
     */
    private boolean canBack = true;
    /**
     * Which exit started the current lookup: "BACK" ends in finish, "REPORT" ends in
     * initActivityCollector, and an empty value (initial load, or after the sign button) makes
     * proceedAfterChallenge do nothing.
     */
    private String backSource = "";
    private String challengeType = ""; // 挑战的类型
    /**
     * Last issue string read from the challenge reply; showChallengeInfo falls back to it when the
     * bean's issue is null.
     */
    private String issueText = "";


    private String challengeIssue;
    private String challengeSubType = "";
    /**
     * Index of the active day slot: 0 is the first, 1 the second, any other value the third. It is
     * the challenge's day count, or half of it for a CUSTOM challenge with subType UD. Example:
     * times 5 on CUSTOM UD gives 5 / 2 = 2, so the third slot is active.
     */
    private int challengeDay;
    private int halfChallengeDays;
    /**
     * Shown in the success dialog as the number of days kept, always one more than challengeDay.
     * Example: challengeDay 2 shows 3.
     */
    private int nextChallengeDay;
    private int challengeDays;

    @BindView(R.id.iv_day1)
    ImageView mIv_day1;
    @BindView(R.id.iv_day2)
    ImageView mIv_day2;
    @BindView(R.id.iv_day3)
    ImageView mIv_day3;

    @BindView(R.id.tv_date1)
    TextView mTv_day1_date;
    @BindView(R.id.tv_date2)
    TextView mTv_day2_date;
    @BindView(R.id.tv_date3)
    TextView mTv_day3_date;
    @BindView(R.id.card_view_challenge)
    SkinCompatCardView mSkinCardViewChallenge;

    @BindView(R.id.ll_snailvip)
    LinearLayout mLlSnailVip;

    private Button signButton;
    /**
     * Last parsed sign reply, set before code 1 is sent; showPunchSuccess needs its eight-digit
     * date and formatted time to build the dialog text.
     */
    private PunchClockBean punchClockBean;
    /**
     * Receives the sign outcome codes sent by punchClockCallback and signPunchClock: 0 server or
     * unknown error, 1 success, 2 too late, 3 too early, 4 user missing, 5 no current challenge, 6
     * connection failure. Built with the no-argument Handler constructor while the activity is
     * constructed, so it runs on the main thread's looper.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                // Failure path shared by system errors, unrecognized replies, unparseable JSON and
                // access-key errors: dismiss the prompt, stop blinking, make the slot and sign
                // button tappable again so the user can retry, then record and report the failure.
                case 0:

                    if (null != signDialog && signDialog.isShowing()) {
                        signDialog.dismiss();
                    }

                    if (null != currentPunchView) {
                        currentPunchView.clearAnimation();
                    }
                    if (null != currentPunchView) {
                        currentPunchView.setClickable(true);
                        enableSignButton();
                        SnailLogger.error("打卡true");
                    }

                    ChallengeRecordUtils.saveChallengeOperation("查看报告", null, null, "打卡失败(连接服务器失败)", null);
                    AnalyticsTracker.trackChallengeSign(appContext, "SLEEP", "SERVER_FAIL");

                    progressHud36.showInfoWithStatus("打卡失败\n稍后重试");

                    break;

                // Success: the slot and sign button stay disabled so the same day cannot be signed
                // twice, and showPunchSuccess swaps the image and opens a success dialog.
                case 1:

                    if (null != punchClockBean) {
                        ChallengeRecordUtils.saveChallengeOperation("查看报告", null, null, "打卡成功", null);
                        AnalyticsTracker.trackChallengeSign(appContext, "SLEEP", "SUCCESS");

                        SnailLogger.error("打卡成功");
                    }

                    if (null != currentPunchView) {
                        currentPunchView.setClickable(false);
                        disableSignButton();
                        SnailLogger.error("打卡false");
                    }
                    showPunchSuccess();

                    break;

                // Too late: the slot is locked as on success, but showPunchExpired gives it the
                // failure image and a red date.
                case 2:

                    if (null != currentPunchView) {
                        currentPunchView.setClickable(false);
                        disableSignButton();
                        SnailLogger.error("打卡false");
                    }

                    ChallengeRecordUtils.saveChallengeOperation("查看报告", null, null, "打卡失败(已过打卡期限)", null);
                    AnalyticsTracker.trackChallengeSign(appContext, "SLEEP", "SIGN_TOO_LATE");

                    showPunchExpired();

                    break;

                // Too early: only restores the slot and the sign button so the user can try again;
                // nothing is shown, recorded or tracked.
                case 3:

                    if (null != signDialog && signDialog.isShowing()) {
                        signDialog.dismiss();
                    }

                    if (null != currentPunchView) {
                        currentPunchView.clearAnimation();
                    }

                    if (null != currentPunchView) {
                        currentPunchView.setClickable(true);
                        enableSignButton();
                        SnailLogger.error("打卡true");
                    }
                    break;

                // Same restore as code 0, followed by a user-not-found notice; nothing is recorded
                // or tracked.
                case 4:

                    if (null != signDialog && signDialog.isShowing()) {
                        signDialog.dismiss();
                    }

                    if (null != currentPunchView) {
                        currentPunchView.clearAnimation();
                    }

                    if (null != currentPunchView) {
                        currentPunchView.setClickable(true);
                        enableSignButton();
                        SnailLogger.error("打卡true");
                    }
                    progressHud36.showInfoWithStatus("用户不存在");
                    break;

                // Same restore as code 0, but records that the challenge has ended and tells the
                // user there is no challenge to sign.
                case 5:

                    if (null != signDialog && signDialog.isShowing()) {
                        signDialog.dismiss();
                    }

                    if (null != currentPunchView) {
                        currentPunchView.clearAnimation();
                    }

                    if (null != currentPunchView) {
                        currentPunchView.setClickable(true);
                        enableSignButton();
                        SnailLogger.error("打卡true");
                    }

                    ChallengeRecordUtils.saveChallengeOperation("查看报告", null, null, "挑战已结束", null);
                    AnalyticsTracker.trackChallengeSign(appContext, "SLEEP", "NO_CURRENT_CHALLENGE");

                    progressHud36.showInfoWithStatus("没有挑战可打卡");
                    break;

                // Connection failure or timeout, also used when no sign request could be built;
                // restores the slot and asks the user to switch networks.
                case 6:

                    if (null != signDialog && signDialog.isShowing()) {
                        signDialog.dismiss();
                    }

                    if (null != currentPunchView) {
                        currentPunchView.clearAnimation();
                    }

                    if (null != currentPunchView) {
                        currentPunchView.setClickable(true);
                        enableSignButton();
                        SnailLogger.error("打卡true");
                    }

                    ChallengeRecordUtils.saveChallengeOperation("查看报告", null, null, "打卡失败(连接超时)", null);
                    AnalyticsTracker.trackChallengeSign(appContext, "SLEEP", "CONNECT_TIME_OUT");

                    progressHud36.showInfoWithStatus("打卡失败\n请切换网络");
                    break;
            }
        }
    };

    ///////////// Load Challenge///////////
    private BaseRequestObserver challengeRecordCallback;

    /**
     * With no network, or no stored login user (empty or "default"), the challenge card is hidden
     * and proceedAfterChallenge continues the pending exit at once. Otherwise the request runs on
     * the io scheduler, delivers on the main thread, is disposed on DESTROY and reports to
     * challengeRecordCallback; a request that could not be built also continues at once.
     */
    private void loadChallenge() {
        if (NetworkUtils2.isNetworkAvailable(SnailSleepApplication.getApplicationInstance().getApplicationContext())) {
            String username = PrefsUtils.getString(SnailSleepApplication.getApplicationInstance().getApplicationContext(), "LOGIN_USER", "");
            if (username == null || TextUtils.isEmpty(username) || "default".equals(username)) {
                mSkinCardViewChallenge.setVisibility(View.GONE);
                proceedAfterChallenge();
            } else {
                Observable<String> basicInfoDatas = getChallengeRecordObservable();
                if (basicInfoDatas != null) {
                    basicInfoDatas.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                            .subscribe(challengeRecordCallback);

                } else {
                    SnailLogger.error("错误了");
                    proceedAfterChallenge();
                }
            }

        } else {
            SnailLogger.error("无网络");
            mSkinCardViewChallenge.setVisibility(View.GONE);
            proceedAfterChallenge();

        }
    }

    /**
     * Builds the signed request for the stored login user's challenge record; returns null if
     * signing the parameters throws UnsupportedEncodingException.
     */
    private Observable getChallengeRecordObservable() {
        String username = PrefsUtils.getString(SnailSleepApplication.getApplicationInstance().getApplicationContext(), "LOGIN_USER", "");
        Observable<String> basicInfo = null;
        try {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("user", username);

            basicInfo = RetrofitUtil
                    .getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), StringConverterFactory.create())
                    .getVipChallengeRecordList(HttpRequestParamsSign.getRequestParamsSign(hashMap));

        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        return basicInfo;
    }


    private void initChallengeCallbacks(BaseView baseView) {
        // Parses the challenge record reply. A reply that is not status 200 with message OK, lacks
        // a result object, has tstart false, has an unknown subType or fails to parse continues
        // through proceedAfterChallenge; the missing result, tstart false and unknown subType
        // cases also hide the card.
        challengeRecordCallback = new BaseRequestObserver(baseView) {
            @Override
            protected void onSuccess(String string) throws Exception {
                SnailLogger.error("请求页面数据的结果:" + string);
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    int status = jsonObject.optInt("status");
                    String message = jsonObject.optString("message");
                    if (status == 200 && "OK".equals(message)) {
                        JSONObject jsonObject_result = jsonObject.optJSONObject("result");
                        if (jsonObject_result != null) {

                            SnailLogger.error("查看报告打卡数据获取完成");

                            ChallengeSpeedSignBean challengeSpeedSignBean = new ChallengeSpeedSignBean();
                            challengeSpeedSignBean.type = jsonObject_result.optString("type");
                            challengeSpeedSignBean.subType = jsonObject_result.optString("subType");
                            challengeSpeedSignBean.days = jsonObject_result.optInt("times");
                            // optInt yields 0 when the value is absent; showChallengeInfo slices
                            // this string as an eight-digit year, month and day value.
                            challengeSpeedSignBean.startDate = String.valueOf(jsonObject_result.optInt("startDate"));
                            challengeSpeedSignBean.endDate = String.valueOf(jsonObject_result.optInt("endDate"));
                            challengeSpeedSignBean.tstart = jsonObject_result.optBoolean("tstart");
                            challengeSpeedSignBean.signU = jsonObject_result.optBoolean("signU");
                            challengeSpeedSignBean.signD = jsonObject_result.optBoolean("signD");
                            challengeSpeedSignBean.signType = jsonObject_result.optString("signType");
                            String issue = jsonObject_result.optString("issue");
                            issueText = issue;
                            challengeSpeedSignBean.issue = issue;


                            // With an active challenge, the sign flag matching the subType
                            // decides: already signed continues the exit; unsigned shows the
                            // challenge card and, only when the lookup came from BACK or REPORT,
                            // also opens the blocking sign dialog, which holds the exit until the
                            // user signs.
                            if (challengeSpeedSignBean.tstart) {//有挑战

                                switch (challengeSpeedSignBean.subType) {//根据挑战类型，哪个没打卡弹出哪个打卡提示

                                    case "U":

                                        if (challengeSpeedSignBean.signU) {
                                            proceedAfterChallenge();
                                        } else {
                                            showChallengeInfo(challengeSpeedSignBean);
                                            if ("BACK".equals(backSource) || "REPORT".equals(backSource)) {
                                                showSignDialog();
                                            }
                                        }

                                        break;

                                    case "D":

                                        if (challengeSpeedSignBean.signD) {
                                            proceedAfterChallenge();
                                        } else {
                                            showChallengeInfo(challengeSpeedSignBean);
                                            if ("BACK".equals(backSource) || "REPORT".equals(backSource)) {
                                                showSignDialog();
                                            }
                                        }

                                        break;

                                    case "UD":

                                        // For a combined UD challenge, signType picks whether
                                        // signU or signD is checked; any other signType just
                                        // continues the exit.
                                        if ("U".equals(challengeSpeedSignBean.signType)) {
                                            if (challengeSpeedSignBean.signU) {
                                                proceedAfterChallenge();
                                            } else {
                                                showChallengeInfo(challengeSpeedSignBean);
                                                if ("BACK".equals(backSource) || "REPORT".equals(backSource)) {
                                                    showSignDialog();
                                                }
                                            }
                                        } else if ("D".equals(challengeSpeedSignBean.signType)) {
                                            if (challengeSpeedSignBean.signD) {
                                                proceedAfterChallenge();
                                            } else {
                                                showChallengeInfo(challengeSpeedSignBean);
                                                if ("BACK".equals(backSource) || "REPORT".equals(backSource)) {
                                                    showSignDialog();
                                                }
                                            }
                                        } else {
                                            proceedAfterChallenge();
                                        }

                                        break;

                                    default:
                                        mSkinCardViewChallenge.setVisibility(View.GONE);
                                        proceedAfterChallenge();
                                        break;
                                }
                            } else {
                                mSkinCardViewChallenge.setVisibility(View.GONE);
                                proceedAfterChallenge();

                            }

                        } else {
                            mSkinCardViewChallenge.setVisibility(View.GONE);
                            proceedAfterChallenge();

                        }

                    } else {
                        SnailLogger.error("message:" + message);
                        proceedAfterChallenge();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    SnailLogger.error("message:" + e.toString());
                    proceedAfterChallenge();

                }

            }

            @Override
            protected void onFailure(Throwable throwable, boolean b) throws Exception {
                SnailLogger.error("message=" + throwable.getMessage());
                SnailLogger.error("错误了");
                proceedAfterChallenge();

            }

            @Override
            protected Observable createRequestObservable() {
                return getChallengeRecordObservable();
            }

            @Override
            protected void onRequestFinished() {
            }
        };

        // An access-key error on this lookup is handled like a challenge with nothing to sign: the
        // pending exit continues.
        challengeRecordCallback.setAccessKeyErrorCallback(new BaseRequestObserver.AccessKeyErrorCallback() {

            @Override
            public void onAccessKeyError() {
                proceedAfterChallenge();
            }
        });

        // Observer for the sign request; it only turns the reply into handler codes and leaves all
        // view changes to handler.
        punchClockCallback = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String string) throws Exception {
                SnailLogger.error("请求打卡的结果:" + string);
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    int status = jsonObject.optInt("status");
                    String message = jsonObject.optString("message");
                    if (status == 200 && "OK".equals(message)) {
                        JSONObject jsonObject_result = jsonObject.optJSONObject("result");
                        String unique = jsonObject_result.optString("unique");
                        long created = jsonObject_result.optLong("created");
                        long updated = jsonObject_result.optLong("updated");
                        String status_punchClock = jsonObject_result.optString("status");
                        // The date comes from optInt, so showPunchSuccess relies on it having
                        // eight digits when it slices out year, month and day.
                        String date = String.valueOf(jsonObject_result.optInt("date"));
                        String time = String.valueOf(jsonObject_result.optInt("time"));
                        String reason = jsonObject_result.optString("reason");
                        boolean lastSuccess = jsonObject_result.optBoolean("rSuccess");

                        punchClockBean = new PunchClockBean();
                        punchClockBean.unique = unique;
                        punchClockBean.created = created;
                        punchClockBean.updated = updated;
                        punchClockBean.punch_clock_status = status_punchClock;
                        punchClockBean.date = date;
                        String timeString = "";
                        // time is read as an integer with hour digits first, then minutes and
                        // seconds. Five digits: the first is the hour, the next two the minute, so
                        // 73015 gives "07:30". Six digits: 123015 gives "12:30". Any other length
                        // leaves the time empty.
                        if (time.length() == 5) {
                            String hour = time.substring(0, 1);
                            String minute = time.substring(1, 3);
                            timeString = "0" + hour + ":" + minute;
                        } else if (time.length() == 6) {
                            String hour = time.substring(0, 2);
                            String minute = time.substring(2, 4);
                            timeString = hour + ":" + minute;
                        }
                        punchClockBean.time = timeString;
                        punchClockBean.reason = reason;
                        punchClockBean.lastSuccess = lastSuccess;

                        // Only SUCCESS (code 1) and FAIL (code 2) send a message; any other status
                        // value sends nothing, so the slot stays as signPunchClock left it,
                        // disabled and blinking.
                        if ("SUCCESS".equals(status_punchClock)) {    //打卡成功
                            handler.sendEmptyMessage(1);

                        } else if ("FAIL".equals(status_punchClock)) { //打卡失败
                            handler.sendEmptyMessage(2);

                        }


                    } else if (status == 406 && "user-not-exists".equals(message)) {  //用户不存在
                        // Status 406 replies are mapped by message: user-not-exists to 4,
                        // no-current-challenge to 5, sign-time-too-early to 3, while system-error
                        // and every other reply go to 0.
                        handler.sendEmptyMessage(4);
                        SnailLogger.error("message:" + message);

                    } else if (status == 406 && "no-current-challenge".equals(message)) {  //挑战已结束
                        handler.sendEmptyMessage(5);
                        SnailLogger.error("message:" + message);


                    } else if (status == 406 && "sign-time-too-early".equals(message)) {  //打卡时间过早
                        handler.sendEmptyMessage(3);
                        SnailLogger.error("message:" + message);


                    } else if (status == 406 && "system-error".equals(message)) {//系统错误
                        handler.sendEmptyMessage(0);
                        SnailLogger.error("message:" + message);
                    } else {
                        handler.sendEmptyMessage(0);
                        SnailLogger.error("message:" + message);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(0);
                    SnailLogger.error("message:" + e.toString());

                }
            }

            @Override
            protected void onFailure(Throwable throwable, boolean b) throws Exception {
                SnailLogger.error("message:" + throwable.toString());
                handler.sendEmptyMessage(6);
            }

            @Override
            protected Observable createRequestObservable() {
                return getPunchClockObservable();
            }

            @Override
            protected void onRequestFinished() {
            }
        };
        // An access-key error while signing is handled like a server failure (code 0), which makes
        // the slot tappable again.
        punchClockCallback.setAccessKeyErrorCallback(new BaseRequestObserver.AccessKeyErrorCallback() {
            @Override
            public void onAccessKeyError() {
                handler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Shows the challenge card and lays out the three day slots around the active day. recentlyDay
     * is DateUtils3.plusDays of the start date and challengeDay, and the other two labels are one
     * or two days away from it, so the active slot always carries recentlyDay. Only the active
     * slot is made clickable and blue; earlier slots get the done image and green dates, later
     * ones the not-started image.
     */
    private void showChallengeInfo(ChallengeSpeedSignBean challengeSpeedSignBean) {

        if (null != challengeSpeedSignBean) {
            mSkinCardViewChallenge.setVisibility(View.VISIBLE);
            challengeType = challengeSpeedSignBean.type;
            challengeSubType = challengeSpeedSignBean.subType;
            challengeDays = challengeSpeedSignBean.days;

            if (null == challengeSpeedSignBean.issue) {
                challengeIssue = issueText;

            } else {
                challengeIssue = challengeSpeedSignBean.issue;

            }
            String startDate = challengeSpeedSignBean.startDate;

            // Example: CUSTOM UD with 6 days gives halfChallengeDays 3, challengeDay 3 and
            // nextChallengeDay 4; an OFFICIAL challenge with 1 day gives challengeDay 1 and
            // nextChallengeDay 2.
            if ("CUSTOM".equals(challengeType) && "UD".equals(challengeSubType)) {
                halfChallengeDays = challengeDays / 2;
                challengeDay = halfChallengeDays;
                nextChallengeDay = halfChallengeDays + 1;

            } else {
                challengeDay = challengeDays;
                nextChallengeDay = challengeDays + 1;

            }

            // Turns the eight-digit start date into dash-separated year, month and day for
            // DateUtils3; the dashes become dots for display below.
            String startDate_d = startDate.substring(0, 4) + "-" + startDate.substring(4, 6) + "-" + startDate.substring(6);

            String recentlyDay = DateUtils3.plusDays(startDate_d, challengeDay);
            // 0 activates the first slot (dates: itself, +1, +2), 1 the middle slot (-1, itself,
            // +1), and every other value the third slot (-2, -1, itself).
            switch (challengeDay) {
                case 0:
                    mIv_day1.setImageResource(R.drawable.ckbg_dktx_djdk);
                    mIv_day1.setClickable(true);
                    mTv_day1_date.setTextColor(Color.parseColor("#35B1FF"));
                    mIv_day2.setImageResource(R.drawable.ckbg_dktx_wks);
                    mIv_day3.setImageResource(R.drawable.ckbg_dktx_wks);
                    mIv_day2.setClickable(false);
                    mIv_day3.setClickable(false);

                    mTv_day1_date.setText(recentlyDay.replace("-", "."));
                    mTv_day2_date.setText(DateUtils3.plusDays(recentlyDay, 1).replace("-", "."));
                    mTv_day3_date.setText(DateUtils3.plusDays(recentlyDay, 2).replace("-", "."));
                    break;

                case 1:
                    mIv_day1.setImageResource(R.drawable.ckbg_dktx_dkcg);
                    mIv_day2.setImageResource(R.drawable.ckbg_dktx_djdk);
                    mIv_day2.setClickable(true);
                    mTv_day2_date.setTextColor(Color.parseColor("#35B1FF"));
                    mIv_day3.setImageResource(R.drawable.ckbg_dktx_wks);
                    mIv_day1.setClickable(false);
                    mIv_day3.setClickable(false);

                    mTv_day1_date.setText(DateUtils3.minusDays(recentlyDay, 1).replace("-", "."));
                    mTv_day2_date.setText(recentlyDay.replace("-", "."));
                    mTv_day3_date.setText(DateUtils3.plusDays(recentlyDay, 1).replace("-", "."));
                    mTv_day1_date.setTextColor(Color.parseColor("#55D3CB"));

                    break;

                default:

                    mIv_day1.setImageResource(R.drawable.ckbg_dktx_dkcg);
                    mIv_day2.setImageResource(R.drawable.ckbg_dktx_dkcg);
                    mIv_day3.setImageResource(R.drawable.ckbg_dktx_djdk);
                    mIv_day3.setClickable(true);
                    mTv_day3_date.setTextColor(Color.parseColor("#35B1FF"));
                    mIv_day1.setClickable(false);
                    mIv_day2.setClickable(false);

                    mTv_day1_date.setText(DateUtils3.minusDays(recentlyDay, 2).replace("-", "."));
                    mTv_day2_date.setText(DateUtils3.minusDays(recentlyDay, 1).replace("-", "."));
                    mTv_day3_date.setText(recentlyDay.replace("-", "."));
                    mTv_day1_date.setTextColor(Color.parseColor("#55D3CB"));
                    mTv_day2_date.setTextColor(Color.parseColor("#55D3CB"));
                    break;
            }

        }
    }

    /**
     * Opens a full-screen sign prompt whose button signs the active slot. It ignores touches
     * outside and consumes keys, so moving on normally needs the sign button; handler or the
     * success and expired paths dismiss it.
     */
    public void showSignDialog() {
        signDialog = new AlertDialog.Builder(SleepStateActivity.this, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(SleepStateActivity.this).inflate(R.layout.dialog_sign_notify, null);

        signDialog.setCanceledOnTouchOutside(false);
        signDialog.show();
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        int width = d.getWidth(); //宽度为屏幕的100%
        int height = d.getHeight(); //高度为屏幕的100%
        ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(width, height);
        // setContentView is called after show() so it replaces the layout the AlertDialog installs
        // when first shown, with layout params sized to the whole display.
        signDialog.setContentView(view, p);

        ChallengeRecordUtils.saveChallengeOperation("弹出打卡提示", null, null, null, null);
        // Reports which kind of prompt appeared: OFFICIAL with U or D, CUSTOM, or CVIP; other
        // combinations appear only in the operation record above.
        if (challengeType != null && challengeSubType != null) {
            switch (challengeType) {
                case "OFFICIAL":
                    switch (challengeSubType) {
                        case "U":

                            AnalyticsTracker.trackSignNotify(appContext, "OFFICIAL_U");
                            break;

                        case "D":

                            AnalyticsTracker.trackSignNotify(appContext, "OFFICIAL_D");
                            break;
                    }

                    break;
                case "CUSTOM":
                    AnalyticsTracker.trackSignNotify(appContext, "CUSTOM");
                    break;

                case "CVIP":
                    AnalyticsTracker.trackSignNotify(appContext, "CVIP");
                    break;

                default:
                    break;
            }

        }
        SnailLogger.error("弹出打卡提示");

        signButton = (Button) view.findViewById(R.id.bt_sign);

        signButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Clears the exit source before signing, so a finished sign does not itself finish
                // the screen or open the report; the success dialog's close button continues
                // instead. The slot is chosen with the same challengeDay mapping as
                // showChallengeInfo.
                canBack = true;
                SnailLogger.error("canBack=" + canBack);
                backSource = "";

                switch (challengeDay) {

                    case 0:
                        signPunchClock(mIv_day1, mTv_day1_date);
                        break;
                    case 1:
                        signPunchClock(mIv_day2, mTv_day2_date);
                        break;
                    default:
                        signPunchClock(mIv_day3, mTv_day3_date);
                        break;
                }
            }
        });

        // Returns true for every key, so back presses are consumed and cannot dismiss the prompt.
        signDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    int count = keyEvent.getRepeatCount();
                }

                return true;
            }
        });

    }

    public void enableSignButton() {
        if (null != signButton) {
            signButton.setClickable(true);
        }
    }

    public void disableSignButton() {
        if (null != signButton) {
            signButton.setClickable(false);
        }
    }

    /**
     * Continues the exit recorded in backSource once the challenge step allows it; with an empty
     * source nothing happens. runOnUiThread runs initActivityCollector at once when already on the
     * main thread and posts it otherwise.
     */
    private void proceedAfterChallenge() {
        if ("BACK".equals(backSource)) {
            finish();
        } else if ("REPORT".equals(backSource)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initActivityCollector();
                }
            });
        }
    }

    /**
     * Endless, restarting one-second blink shown while a sign request is pending; handler or the
     * success and expired paths clear it.
     */
    private void setupPunchAnimation() {
        punchAnimation = new BlinkAnimation();
        punchAnimation.setRepeatCount(Animation.INFINITE);
        punchAnimation.setDuration(1000);
        punchAnimation.setRepeatMode(Animation.RESTART);
    }

    /**
     * Marks the active slot as signed and, unless the screen is finishing, builds the success text
     * from punchClockBean; LoginUtils.isLoggedIn then decides between the success dialog and the
     * VIP dialog that offers it.
     */
    private void showPunchSuccess() {
        if (null != currentPunchView) {
            currentPunchView.clearAnimation();
            if (null != punchClockBean) {
                currentDateView.setTextColor(Color.parseColor("#55D3CB"));

            }
            if (null != signDialog) {
                signDialog.dismiss();
            }
            currentPunchView.setImageResource(R.drawable.zqjh_cg_shape);

            if (!isFinishing() && null != punchClockBean) {
                String date2 = punchClockBean.date;
                // Formats the date as year, month and day with Chinese unit characters, followed
                // by the weekday name and the HH:mm time; the date must have eight digits.
                String week = DateUtils3.weekdayName(date2.substring(0, 4) + "-" + date2.substring(4, 6) + "-" + date2.substring(6, 8));
                String time2 = punchClockBean.time;
                String time = date2.substring(0, 4) + "年" + date2.substring(4, 6) + "月" + date2.substring(6, 8) + "日 " + week + " " + time2;
                String days_signSecond = nextChallengeDay + "";
                String challengeIssue_signSecond = challengeIssue + "";

                // Both dialogs receive the same three strings; the VIP dialog passes them on
                // unchanged when the user asks to see the regular one.
                if (LoginUtils.isLoggedIn()) {
                    showSuccessDialog(time, challengeIssue_signSecond, days_signSecond);
                } else {
                    showSuccessVipDialog(time, challengeIssue_signSecond, days_signSecond);
                }

            }

            SnailLogger.error("打卡成功");
        }

    }

    /**
     * Marks the active slot as failed, turns its date red when a reply was parsed, dismisses the
     * prompt and shows an expired notice.
     */
    private void showPunchExpired() {
        if (null != currentPunchView) {
            currentPunchView.clearAnimation();
            if (null != punchClockBean) {
                currentDateView.setTextColor(Color.parseColor("#C94B3E"));
            }
            if (null != signDialog) {
                signDialog.dismiss();
            }
            progressHud36.showInfoWithStatus("已过打卡期限");
            currentPunchView.setImageResource(R.drawable.zqjh_sb_shape);

        }

    }


    /**
     * Intermediate dialog: close goes straight to the report through initActivityCollector, the
     * show button opens the regular success dialog with the same text, and the VIP button opens
     * the member screen with source "SleepStateChallenge". Keys are consumed as in the sign
     * prompt.
     */
    private void showSuccessVipDialog(final String time, final String challengeIssue_signSecond, final String days_signSecond) {
        final AlertDialog dialog = new AlertDialog.Builder(SleepStateActivity.this, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(SleepStateActivity.this).inflate(R.layout.dialog_challenge_sign_success_vip, null);

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        int width = d.getWidth(); //宽度为屏幕的100%
        int height = d.getHeight(); //高度为屏幕的100%
        ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(width, height);
        dialog.setContentView(view, p);

        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                SnailLogger.error("关闭Pre打卡成功弹窗");
                AnalyticsTracker.trackChallengeSignSuccess(appContext, "SLEEP", "CLOSE_NO_VIP");
                dialog.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initActivityCollector();
                    }
                });
            }
        });

        Button btShow = (Button) view.findViewById(R.id.btn_show);
        btShow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                showSuccessDialog(time, challengeIssue_signSecond, days_signSecond);
                dialog.dismiss();
            }
        });

        Button btVip = (Button) view.findViewById(R.id.btn_vip);
        btVip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(SleepStateActivity.this, SnailMemberActivity.class);
                intent.putExtra("source", "SleepStateChallenge");

                startActivity(intent);
                dialog.dismiss();
            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    int count = keyEvent.getRepeatCount();
                }

                return true;
            }
        });

        SnailLogger.error("弹出Pre打卡成功提示");

    }

    /**
     * Picks the success layout by challengeType (OFFICIAL, CUSTOM or CVIP) and fills it with the
     * user's name, avatar and id, the sign time, a challenge description and the day count. For
     * any other type no layout is inflated and no dialog appears, while the operation record and
     * OPEN analytics at the end still run.
     */
    private void showSuccessDialog(String time, String challengeIssue_signSecond, String days_signSecond) {
        successDialog = new AlertDialog.Builder(SleepStateActivity.this, R.style.challenge_dialog).create();

        View view = null;
        String username = PrefsUtils.getString(SleepStateActivity.this, "LOGIN_USER", "");
        // The first stored IDreamUser whose Unique equals LOGIN_USER, or null when there is none.
        IDreamUser iDreamUser = (IDreamUser) SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(username)).limit(1).unique();

        switch (challengeType) {

            case "OFFICIAL":

                view = LayoutInflater.from(SleepStateActivity.this).inflate(R.layout.dialog_official_punch_clock_success, null);

                break;
            case "CUSTOM":

                view = LayoutInflater.from(SleepStateActivity.this).inflate(R.layout.dialog_custom_punch_clock_success, null);

                break;

            case "CVIP":

                view = LayoutInflater.from(SleepStateActivity.this).inflate(R.layout.dialog_snail_vip_punch_clock_success, null);

                break;
        }

        if (view != null) {
            successDialog.setCanceledOnTouchOutside(false);
            successDialog.show();
            Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
            int width = d.getWidth(); //宽度为屏幕的100%
            int height = d.getHeight(); //高度为屏幕的100%
            ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(width, height);
            successDialog.setContentView(view, p);
            final RelativeLayout container = (RelativeLayout) view.findViewById(R.id.rl_container);
            final ImageView bg = (ImageView) view.findViewById(R.id.bg);
            final ImageView iv_share = (ImageView) view.findViewById(R.id.iv_share);
            final ImageView closeButton = (ImageView) view.findViewById(R.id.iv_close);
            HeadImage headImage = (HeadImage) view.findViewById(R.id.iv_userheader);
            TextView tv_username = (TextView) view.findViewById(R.id.tv_username);
            TextView tv_woniu_id = (TextView) view.findViewById(R.id.tv_woniu_id);
            TextView tv_punch_clock_date = (TextView) view.findViewById(R.id.tv_punch_clock_date);
            TextView tv_challenge_des = (TextView) view.findViewById(R.id.tv_challenge_des);
            TextView tv_tips = (TextView) view.findViewById(R.id.tv_tips);
            TextView tv_tips2 = (TextView) view.findViewById(R.id.tv_tips2);
            LinearLayout ll_container1 = (LinearLayout) view.findViewById(R.id.ll_container);
            TextView tv_days = (TextView) view.findViewById(R.id.tv_days);
            final ImageView iv_tips_left = (ImageView) view.findViewById(R.id.iv_tips_left);
            final ImageView iv_tips_right = (ImageView) view.findViewById(R.id.iv_tips_right);
            final ImageView iv_saveimage = (ImageView) view.findViewById(R.id.iv_saveimage);

            // Without a matching user the name, avatar and id fields keep their layout defaults; a
            // blank stored name shows the empty_name string.
            if (iDreamUser != null) {
                String userName = iDreamUser.getUserName();
                if (userName == null || StringUtils2.isBlankText(userName)) {
                    tv_username.setText(getResources().getString(R.string.empty_name));
                } else {
                    tv_username.setText(userName);
                }
                DensityUtils.loadUserHead(iDreamUser, headImage);
                String uId = iDreamUser.getUId();
                tv_woniu_id.setText(String.format(getResources().getString(R.string.official_challenge_book_id), uId + ""));

            }

            tv_punch_clock_date.setText(time);
            switch (challengeType) {

                case "OFFICIAL":

                    switch (challengeSubType) {

                        case "U":
                            tv_challenge_des.setText("我正在参加早起计划第" + challengeIssue_signSecond + "期");

                            break;
                        case "D":
                            tv_challenge_des.setText("我正在参加早睡计划第" + challengeIssue_signSecond + "期");

                            break;
                    }

                    break;
                case "CUSTOM":
                    tv_challenge_des.setText("我在" + challengeIssue_signSecond + "房间参加自由定制挑战计划");
                    break;

                case "CVIP":
                    tv_challenge_des.setText("我正在参加挑战蜗牛赢会员");
                    break;
            }

            tv_tips.setText("已坚持打卡");
            tv_days.setText(days_signSecond);
            tv_tips2.setText("天");

            // Closing continues to the report through initActivityCollector, the same step the
            // REPORT exit uses.
            closeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    SnailLogger.error("关闭打卡弹窗");
                    ChallengeRecordUtils.saveChallengeOperation("关闭打卡成功页面", null, null, null, null);
                    AnalyticsTracker.trackChallengeSignSuccess(appContext, "SLEEP", "CLOSE");
                    successDialog.dismiss();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initActivityCollector();
                        }
                    });
                }

            });

            // Hides the close, share and save controls and shows the tip images only while the
            // container is captured, so the shared picture has tips but no buttons, then restores
            // them. The capture is written to a fixed file in picsDir and shared with a tag chosen
            // by challenge type.
            iv_share.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    closeButton.setVisibility(View.GONE);
                    iv_share.setVisibility(View.GONE);
                    iv_saveimage.setVisibility(View.GONE);
                    iv_tips_left.setVisibility(View.VISIBLE);
                    iv_tips_right.setVisibility(View.VISIBLE);
                    Bitmap bitmap = ImageUtils.captureView(container, 0);
                    ImageUtils.saveBitmapToFile(bitmap, SnailSleepApplication.picsDir + "/report_sign_share.png");

                    switch (challengeType) {

                        case "OFFICIAL":

                            switch (challengeSubType) {

                                case "U":

                                    ShareHelper.shareWithResultLog(appContext, null, true, SnailSleepApplication.picsDir + "/report_sign_share.png", "challenge_u");
                                    AnalyticsTracker.trackSignSuccessShare(appContext, "OfficialU");
                                    break;

                                case "D":
                                    ShareHelper.shareWithResultLog(appContext, null, true, SnailSleepApplication.picsDir + "/report_sign_share.png", "challenge_d");
                                    AnalyticsTracker.trackSignSuccessShare(appContext, "OfficialD");

                                    break;
                            }

                            break;

                        case "CUSTOM":

                            ShareHelper.shareWithResultLog(appContext, null, true, SnailSleepApplication.picsDir + "/report_sign_share.png", "challenge_custom");
                            AnalyticsTracker.trackSignSuccessShare(appContext, "Custom");

                            break;
                        case "CVIP":
                            ShareHelper.shareWithResultLog(appContext, null, true, SnailSleepApplication.picsDir + "/report_sign_share.png", "challenge_member");

                            AnalyticsTracker.trackSignSuccessShare(appContext, "SnailVip");

                            break;
                    }

                    iv_tips_left.setVisibility(View.GONE);
                    iv_tips_right.setVisibility(View.GONE);
                    closeButton.setVisibility(View.VISIBLE);
                    iv_share.setVisibility(View.VISIBLE);
                    iv_saveimage.setVisibility(View.VISIBLE);

                    ChallengeRecordUtils.saveChallengeOperation("成功分享打卡成功页面", null, null, null, null);
                    AnalyticsTracker.trackChallengeSignSuccess(appContext, "SLEEP", "SHARE");
                    SnailLogger.error("成功分享打卡成功页面");
                }

            });

            // Captures the same container, controls included, and saves it to the gallery.
            iv_saveimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareSleepView(container);
                }
            });

            successDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        int count = keyEvent.getRepeatCount();
                    }
                    return true;
                }
            });
        }

        // These run whether or not a layout was found for challengeType.
        ChallengeRecordUtils.saveChallengeOperation("弹出打卡成功页面", null, null, null, null);
        AnalyticsTracker.trackChallengeSignSuccess(appContext, "SLEEP", "OPEN");
        SnailLogger.error("弹出打卡成功提示");
    }

    private void shareSleepView(View view) {
        Bitmap bitmap = ImageUtils.captureView(view, 0);
        ImageUtils.saveImageToGallery(this, bitmap, "SLEEP");
    }

    /**
     * Records which slot is being signed so handler can later restore or lock it, disables it and
     * the sign button against repeat taps, and starts blinking. Without network it undoes that at
     * once and shows the no-network dialog; a request that cannot be built is treated as a
     * connection failure (code 6).
     */
    private void signPunchClock(ImageView punchClock, TextView dateView) {
        currentPunchView = punchClock;
        currentDateView = dateView;
        currentPunchView.setClickable(false);
        disableSignButton();
        SnailLogger.error("打卡false");
        SnailLogger.error("currentPunchClock=" + currentPunchView + ",punchClock=" + punchClock);
        punchClock.startAnimation(punchAnimation);// 开始打卡

        if (NetworkUtils2.isNetworkAvailable(appContext)) {
            Observable<String> basicInfoDatas = getPunchClockObservable();
            if (basicInfoDatas != null) {
                basicInfoDatas.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                        .subscribe(punchClockCallback);

            } else {
                handler.sendEmptyMessage(6);
            }
        } else {
            currentPunchView.setClickable(true);
            enableSignButton();
            SnailLogger.error("打卡true");
            if (null != currentPunchView) {
                currentPunchView.clearAnimation();
            }
            ChallengeRecordUtils.saveChallengeOperation("查看报告打卡(网络连接失败)", null, null, null, null);
            AnalyticsTracker.trackChallengeSign(appContext, "SLEEP", "NETWORK_FAIL");
            NetworkUtils2.showNoNetworkDialog(SleepStateActivity.this);

        }

    }

    /**
     * Static because it needs only the application context and the stored login user; returns null
     * if parameter signing throws, which signPunchClock turns into code 6.
     */
    private static Observable getPunchClockObservable() {
        Observable<String> basicInfo = null;
        try {
            String username = PrefsUtils.getString(SnailSleepApplication.getApplicationInstance().getApplicationContext(), "LOGIN_USER", "");
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("user", username);
            basicInfo = RetrofitUtil
                    .getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(), StringConverterFactory.create()).getPunchClockDatas(HttpRequestParamsSign.getRequestParamsSign(hashMap));

        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        return basicInfo;
    }

    private BaseRequestObserver punchClockCallback;

    /**
     * Click handler for every view listed in the annotation, bound by ButterKnife in initView.
     */
    @OnClick({R.id.bt_view_report, R.id.img_ad, R.id.iv_day1, R.id.iv_day2, R.id.iv_day3, R.id.tv_edit, R.id.ll_snailvip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_view_report:
                // Starts the challenge check with source REPORT, but only on the first tap
                // (reportClickable) and only when no other lookup is pending (canBack).
                if (reportClickable) {
                    reportClickable = false;// 设置标示位置为false
                    if (canBack) {
                        backSource = "REPORT";
                        canBack = false; // 标志位为不可返回
                        loadChallenge();
                    }
                }
                break;
            case R.id.img_ad:
                SnailLogger.debug("点击了广告");
                // Ad taps are ignored until an advertisement has been parsed.
                if (null != advertisement) {

                    AdRequestHelper.onAdClick(this, advertisement, "SleepStatusBanner");
                    AnalyticsTracker.trackReportAd(this, "SleepStatus", "Click");
                }
                break;

            // Day slots react only while clickable; showChallengeInfo enables the active one, and
            // signPunchClock and handler toggle it.
            case R.id.iv_day1:

                SnailLogger.error("可以打卡");
                signPunchClock(mIv_day1, mTv_day1_date);
                break;
            case R.id.iv_day2:

                SnailLogger.error("可以打卡");
                signPunchClock(mIv_day2, mTv_day2_date);
                break;
            case R.id.iv_day3:


                SnailLogger.error("可以打卡");
                signPunchClock(mIv_day3, mTv_day3_date);
                break;
            case R.id.ll_snailvip:

                SnailLogger.error("去vip");
                Intent intent = new Intent(SleepStateActivity.this, SnailMemberActivity.class);
                intent.putExtra("source", "SleepState");

                startActivity(intent);
                break;
            // The dialog is shown first and then given the current diary text; saving only
            // replaces tvDiary's text, which getDate returns.
            case R.id.tv_edit:
                EditBoxDialog editBoxDialog = new EditBoxDialog(this);
                editBoxDialog.show();
                editBoxDialog.setCallback(new EditBoxDialog.SaveCallback() {
                    @Override
                    public void onSave(String date) {
                        tvDiary.setText(date);
                    }
                });
                editBoxDialog.setContent(tvDiary.getText().toString());
                break;
        }
    }

    /**
     * Keeps the first entity of an OK reply as the advertisement and, if the network is up, shows
     * the ad image and VIP row and loads the image with Glide, using a default drawable as
     * placeholder and error image. Any other message, including no-task, and request failures
     * leave the ad area unchanged.
     */
    private void initAdCallback() {
        adRequest = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String string) throws Exception {

                SnailLogger.debug("获取广告返回：" + string);

                JSONObject jsonObject = new JSONObject(string);

                switch (jsonObject.optString("message")) {
                    case "OK":
                        JSONObject entities = jsonObject.optJSONObject("result");

                        JSONArray data = entities.optJSONArray("entities");
                        if (data.length() > 0) {
                            JSONObject object = data.getJSONObject(0);
                            String ad = object.toString();
                            Gson mGson = new Gson();
                            advertisement = mGson.fromJson(ad, Adverttisement.class);

                            if (NetworkUtils.isNetworkAvailable(SleepStateActivity.this)) {
                                imgAd.setVisibility(View.VISIBLE);
                                mLlSnailVip.setVisibility(View.VISIBLE);

                                com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions()
                                        .error(R.drawable.bg_day_report_default)
                                        .placeholder(R.drawable.bg_day_report_default);

                                com.bumptech.glide.Glide.with(SleepStateActivity.this)
                                        .load(advertisement.getImage())
                                        .apply(requestOptions)
                                        .into(imgAd);

                                AnalyticsTracker.trackReportAd(SleepStateActivity.this, "SleepStatus", "Show");
                            }

                        }
                        break;
                    case "no-task":

                        break;
                }

            }

            @Override
            protected void onFailure(Throwable throwable, boolean b) throws Exception {
                SnailLogger.debug("服务器错误：" + throwable.toString());

            }

            @Override
            protected Observable createRequestObservable() {
                return getBannerAdObservable();
            }

            @Override
            protected void onRequestFinished() {

            }
        };
    }

    /**
     * Chooses an image size bucket from the ratio of screenDensity to screenScaledDensity,
     * compared as text, then signs a request for the reportBefore placement on ANDROID. Returns
     * null if signing throws, and loadBannerAd then sends no request.
     */
    private Observable<String> getBannerAdObservable() {
        String scale = "" + SnailSleepApplication.screenDensity / SnailSleepApplication.screenScaledDensity;

        String type = "hdpi";
        // Only the exact strings 0.75, 0.6 and 0.5625 match, giving xxhdpi, xhdpi and hdpi; any
        // other text, such as 1.0, keeps the default hdpi.
        switch (scale) {
            case "0.75":
                type = "xxhdpi";
                break;
            case "0.6":
                type = "xhdpi";
                break;
            case "0.5625":
                type = "hdpi";
                break;
        }
        Observable<String> basicInfo = null;
        try {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("type", type);
            hashMap.put("device", "ANDROID");
            hashMap.put("location", ADType.reportBefore.name());

            basicInfo = RetrofitUtil
                    .getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory.create())
                    .getBannerAd(HttpRequestParamsSign.getRequestParamsSign(hashMap));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        return basicInfo;
    }

    /**
     * The callback is created here, before subscribing, because adRequest is built nowhere else;
     * the request is disposed on DESTROY.
     */
    public void loadBannerAd() {
        initAdCallback();
        Observable<String> basicInfoDatas = getBannerAdObservable();
        if (basicInfoDatas != null) {
            basicInfoDatas.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                    .subscribe(adRequest);

        }
    }

    /**
     * Declared with POSTING, so it runs on the posting thread and runOnUiThread moves the work to
     * the main thread. A ReadState whose getRead is true goes on to the report exactly as the
     * REPORT path does.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventMainThread(final ReadState event) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event != null && event.getRead()) {
                    initActivityCollector();
                }
            }
        });
    }
}
