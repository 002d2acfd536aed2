/*
 * Screen shown once a sleep session has been recorded. It loads one SleepRecord by the row id in
 * the launching intent, lets the user mark pre-sleep factors as bit flags and pick a single dream
 * type, edits a note, and on every pause writes the record back to the local database, uploads it
 * and hands rank data to a service. In parallel it fetches one ad banner and asks the challenge
 * server whether a check-in is still pending. If one is, three day tiles and a prompt dialog
 * appear, punchClock posts the check-in, and network callbacks report back through handler message
 * codes that reset or finish the tiles. Back presses and the view-report button both go through
 * getChallengeSpeedDatas with fromType set, and backAndReport then either closes the screen or
 * opens the report. Early-sleep and early-rise badge counters live in CacheUtils and are advanced
 * at most once per record showTime.
 */
package com.brararen.idream.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.brararen.idream.data.network.model.challenge.ChallengeSpeedSignBean;
import com.brararen.idream.data.network.model.challenge.PunchClockBean;
import com.brararen.idream.Enum.EmblemType;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.OperationRecordUtils;
import com.brararen.idream.Myutils.ScreenshotsUtil;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.ShareUtils;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.Myutils.TimeUtil;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;
import com.brararen.idream.ui.webview.ShoppingWebViewActivity;
import com.brararen.idream.SleepManage.SleepReportManager;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.evets.ChallengeResultEvent;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.model.SnailBadge;
import com.brararen.idream.data.db.model.ZhuMianBanner;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SnailBadgeDao;
import com.brararen.idream.data.db.dbhelper.dreamRecordDao;
import com.brararen.idream.service.UpSleepRankService;
import com.brararen.idream.view.HeadImage;
import com.brararen.idream.view.MyRotateAnimation;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SleepStateActivity extends AppCompatActivity {

    String TAG = "SleepStateActivity";
    /**
     * Wraps the ad image; initData shows it only when SnailApplication.FREE_ADVERTISING is true,
     * and handler message 1 hides it again when no banner was parsed or the banner status is
     * NOT_ACTIVED.
     */
    @BindView(R.id.rl_ad_image)
    RelativeLayout rlAdImage;
    /**
     * Holds the three check-in day tiles; initSignDatas makes it visible, and
     * getChallengeSpeedDatas hides it when there is no active challenge, the reply is unusable, or
     * the device is offline.
     */
    private RelativeLayout mRl_container;
    /**
     * Full-screen check-in prompt built by showSignNotify; the handler dismisses it on every punch
     * result, changeSuccessPunchClockStatus and changeTooLateFailedPunchClockStatus dismiss it
     * too, and onDestroy dismisses it as well.
     */
    private AlertDialog mSignNotifyDialog;
    /**
     * Three tiles and their date labels, filled by initViews; initSignDatas decides which single
     * tile is active from punchSuccessDays (0 gives day1, 1 gives day2, anything larger gives
     * day3), and the tile clicked is passed to punchClock.
     */
    public ImageView mIv_day1;
    private TextView mTv_day1_date;
    private ImageView mIv_day2;
    private TextView mTv_day2_date;
    private ImageView mIv_day3;
    private TextView mTv_day3_date;
    /**
     * Check-in success dialog created in showSignSuccess; it is replaced on every success and
     * dismissed in onDestroy or by its close icon.
     */
    private AlertDialog mDialog;
    /**
     * Sign button inside the prompt dialog; it stays null until showSignNotify runs, which is why
     * signAble and signUnable test for null.
     */
    private Button mBt_sign;
    /**
     * Last banner parsed by parseBannerJson on an OkHttp callback thread and read by handler
     * message 1 on the main thread; it stays null when the request fails or returns no entities.
     */
    private ZhuMianBanner bannerBean;
    @BindView(R.id.iv_drink)
    ImageView ivDrink;
    @BindView(R.id.iv_pressure)
    ImageView ivPressure;
    @BindView(R.id.iv_eat)
    ImageView ivEat;
    @BindView(R.id.iv_sport)
    ImageView ivSport;
    @BindView(R.id.iv_tea)
    ImageView ivTea;
    @BindView(R.id.iv_strange)
    ImageView ivStrange;
    @BindView(R.id.tv_drink)
    TextView tvDrink;
    @BindView(R.id.tv_pressure)
    TextView tvPressure;
    @BindView(R.id.tv_eat)
    TextView tvEat;
    @BindView(R.id.tv_sport)
    TextView tvSport;
    @BindView(R.id.tv_tea)
    TextView tvTea;
    @BindView(R.id.tv_strange)
    TextView tvStrange;
    @BindView(R.id.iv_good)
    ImageView ivGood;
    @BindView(R.id.iv_none)
    ImageView ivNone;
    @BindView(R.id.iv_bad)
    ImageView ivBad;
    @BindView(R.id.tv_good)
    TextView tvGood;
    @BindView(R.id.tv_none)
    TextView tvNone;
    @BindView(R.id.tv_bad)
    TextView tvBad;
    @BindView(R.id.et_beizhu)
    EditText etBeizhu;
    @BindView(R.id.tv_beizhu)
    TextView tvBeizhu;
    @BindView(R.id.ll_drink)
    LinearLayout llDrink;
    @BindView(R.id.ll_pressure)
    LinearLayout llPressure;
    @BindView(R.id.ll_eat)
    LinearLayout llEat;
    @BindView(R.id.ll_sport)
    LinearLayout llSport;
    @BindView(R.id.ll_tea)
    LinearLayout llTea;
    @BindView(R.id.ll_strange)
    LinearLayout llStrange;
    @BindView(R.id.tv_view_report)
    TextView tvViewReport;
    @BindView(R.id.ll_good)
    LinearLayout llGood;
    @BindView(R.id.ll_none)
    LinearLayout llNone;
    @BindView(R.id.ll_bad)
    LinearLayout llBad;
    @BindView(R.id.ad_image)
    ImageView adImage;
    @BindView(R.id.ll_sleep_state)
    LinearLayout llSleepState;
    @BindView(R.id.iv_spring_dream)
    ImageView ivSpringDream;
    @BindView(R.id.tv_spring_dream)
    TextView tvSpringDream;
    @BindView(R.id.ll_spring_dream)
    LinearLayout llSpringDream;
    @BindView(R.id.iv_insipid)
    ImageView ivInsipid;
    @BindView(R.id.tv_insipid)
    TextView tvInsipid;
    @BindView(R.id.ll_insipid)
    LinearLayout llInsipid;
    @BindView(R.id.iv_dangerous)
    ImageView ivDangerous;
    @BindView(R.id.tv_dangerous)
    TextView tvDangerous;
    @BindView(R.id.ll_dangerous)
    LinearLayout llDangerous;


    /**
     * Six pre-sleep factor flags, one per bit of sleepStatus (1, 2, 4, 8, 16, 32 in this order);
     * resolveSleepState sets them, onClick toggles them and getBeforeSleeepState folds them back
     * into one int.
     */
    boolean isDrink;
    boolean isPressure;
    boolean isEat;
    boolean isSport;
    boolean isTea;
    boolean isStrange;

    /**
     * The record this screen edits, loaded in initData; when no row matches, onCreate finishes
     * before any method below reads it, and saveState checks for null for that reason.
     */
    SleepRecord sleepRecord;
    /**
     * Row id from the "SleepReportID" extra, 0 when the extra is missing; it is forwarded
     * unchanged to SleepInfoActivity.
     */
    private long reportID;
    /**
     * Challenge issue text kept from initSignDatas and shown in the success dialog as the period
     * or room number.
     */
    private String sIssue;
    /**
     * Count of check-ins already done, taken from the server "times" value and halved for CUSTOM
     * UD challenges; it picks the active tile and the base date offset.
     */
    private int punchSuccessDays;
    /**
     * punchSuccessDays plus one, i.e. the streak after the pending check-in succeeds;
     * changeSuccessPunchClockStatus shows it as the number of days kept.
     */
    private int needDays;
    /**
     * Half of days, used only for CUSTOM challenges with subType UD, where integer division drops
     * a remainder (5 becomes 2).
     */
    private int realDays;
    /**
     * Raw "times" value from the challenge query before any halving.
     */
    private int days;
    /**
     * Rotation shared by every tile; it is built by setYRotateAnimation at the end of initEvents,
     * started in punchClock and cleared on each punch result.
     */
    private MyRotateAnimation mYRotateAnimation;
    /**
     * Fetched in onCreate and used by showKeyboard and hideKeyboare, so neither may run before
     * onCreate.
     */
    InputMethodManager imm;
    /**
     * Shows the short status texts for failed, rejected or late check-ins; created in onCreate.
     */
    private SVProgressHUD svProgressHUD;
    //定义常量
    private static final int PUNCH_CLOCK_FAILED = 2;
    /**
     * Handler "what" codes for the check-in results sent from punchClock callbacks; the banner
     * result uses the plain value 1, which none of these constants share.
     */
    private static final int PUNCH_CLOCK_SUCCESS = 3;
    private static final int PUNCH_CLOCK_TOO_LATE = 4;
    private static final int PUNCH_CLOCK_TOO_EARLY = 5;
    private static final int USER_NOT_EXISTS = 6;
    private static final int NO_CURRENT_CHALLENGE = 7;
    private static final int PUNCH_CLOCK_TIME_OUT_FAILED = 8;
    //处理广告与打卡结果消息
    Handler handler = new Handler() {
        // The handler field is built with the no-argument Handler constructor while the activity
        // is being created on the main thread, so every message below is handled on the main
        // thread even though the banner and check-in callbacks send them from OkHttp threads.
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // Banner result: a null bean (failed request, offline start or no entities) and an
                // inactive bean both hide the ad container; any other bean loads its image and
                // sets up the click routing.
                case 1:
                    if (bannerBean != null) {
                        if ("NOT_ACTIVED".equals(bannerBean.getStatus())) {
                            adImage.setImageResource(R.drawable.banner_zwt_pic);
                            rlAdImage.setVisibility(View.GONE);
                        } else {
                            // Loads the remote image with all corners rounded by 10 and no margin,
                            // showing the same drawable while loading and on error.
                            Glide.with(SnailApplication.getContext())
                                    .load(bannerBean.getImageUrl())
                                    .transform(new RoundedCornersTransformation(10, 0, RoundedCornersTransformation.CornerType.ALL))
                                    .placeholder(R.drawable.gg_zwt)
                                    .error(R.drawable.gg_zwt)
                                    .into(adImage);
                            // Records one banner exposure each time message 1 arrives with an
                            // active banner.
                            SensorsUtils.ADInfo(SnailApplication.getContext(), "BANNER", "BANNER_endsleep", true, "null", false);
                            adImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Links of type needUser open the in-app web view with the
                                    // logged-in user attached; every other link is routed by its
                                    // address below.
                                    if ("needUser".equals(bannerBean.getLinkType())) {
                                        String userId = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                                        Intent sleepIntent = new Intent(SleepStateActivity.this, WebViewActivity.class);
                                        // CacheUtils returns "default" when nobody is logged in,
                                        // and then the plain address is used; for user "u1" and
                                        // address P the page opened is "P?unique=u1".
                                        if ("default".equals(userId)) {
                                            sleepIntent.putExtra("url", bannerBean.getDownLoadUrl());
                                        } else {
                                            sleepIntent.putExtra("url", bannerBean.getDownLoadUrl() + "?unique=" + userId);
                                        }
                                        sleepIntent.putExtra("isShare", bannerBean.getIsShare());
                                        sleepIntent.putExtra("Discription", bannerBean.getDescription());
                                        sleepIntent.putExtra("shareTatil", bannerBean.getShareTitle());
                                        sleepIntent.putExtra("shareContent", bannerBean.getShareContent());
                                        startActivity(sleepIntent);
                                    } else {
                                        // Compares the last four characters, upper-cased, with
                                        // ".APK", so "x.apk" and "x.APK" both match and are handed
                                        // to the system as an ACTION_VIEW intent; the address must
                                        // be at least four characters long or substring throws.
                                        if (".APK".equals(bannerBean.getDownLoadUrl().substring(bannerBean.getDownLoadUrl().length() - 4).toUpperCase())) {
                                            Intent intent = new Intent();
                                            intent.setAction("android.intent.action.VIEW");
                                            Uri uri = Uri.parse(bannerBean.getDownLoadUrl());
                                            intent.setData(uri);
                                            startActivity(intent);
                                        } else {
                                            // Addresses containing the shop domain string go to
                                            // ShoppingWebViewActivity with a fixed description and
                                            // no share title or content.
                                            if (bannerBean.getDownLoadUrl().contains("youzan.com")) {
                                                Intent shoppingIntent = new Intent(SleepStateActivity.this, ShoppingWebViewActivity.class);
                                                shoppingIntent.putExtra("url", bannerBean.getDownLoadUrl());
                                                shoppingIntent.putExtra("isShare", bannerBean.getIsShare());
                                                shoppingIntent.putExtra("Discription", "有赞商城");
                                                startActivity(shoppingIntent);
                                            } else {
                                                // Any other address opens WebViewActivityforAd with
                                                // share data, oper_type 1 and the cached
                                                // "ADVICE_KAIPIN" value as the event, falling back
                                                // to "UNKNOW".
                                                Intent intent5 = new Intent(SleepStateActivity.this, WebViewActivityforAd.class);
                                                intent5.putExtra("url", bannerBean.getDownLoadUrl());
                                                intent5.putExtra("isShare", bannerBean.getIsShare());
                                                intent5.putExtra("shareTatil", bannerBean.getShareTitle());
                                                intent5.putExtra("shareContent", bannerBean.getShareContent());
                                                intent5.putExtra("oper_type",1);
                                                intent5.putExtra("event", CacheUtils.getString(SleepStateActivity.this, "ADVICE_KAIPIN", "UNKNOW"));
                                                startActivity(intent5);
                                            }
                                        }
                                        // The click event is logged only on the address-routed
                                        // branch; needUser clicks are not recorded here.
                                        SensorsUtils.ADInfo(SnailApplication.getContext(), "BANNER", "BANNER_endsleep", true, "CLICK", false);
                                    }
                                }
                            });
                        }
                    } else {
                        // No banner at all, so the placeholder is set and the container collapses.
                        adImage.setImageResource(R.drawable.banner_zwt_pic);
                        rlAdImage.setVisibility(View.GONE);
                    }


                    break;

                // Server error or unreadable reply: the prompt closes, the tile stops spinning and
                // both the tile and the sign button become clickable again so the user can retry.
                case PUNCH_CLOCK_FAILED:
                    if (mSignNotifyDialog != null && mSignNotifyDialog.isShowing()) {
                        mSignNotifyDialog.dismiss();
                    }
                    if (currentPunchClock != null) {
                        currentPunchClock.clearAnimation();
                    }

                    if (currentPunchClock != null) {
                        currentPunchClock.setClickable(true);
                        signAble();
                        Log.e("打卡true");
                    }
                    OperationRecordUtils.operationRecord("查看报告", null, null, "打卡失败(连接服务器失败)", null);
                    SensorsUtils.challengeSignResult(SnailApplication.getContext(), "SLEEP", "SERVER_FAIL");

                    svProgressHUD.showInfoWithStatus("打卡失败,稍后重试");
                    break;

                // Sent from onFailure in punchClock; it recovers the same way as
                // PUNCH_CLOCK_FAILED but records a timeout and tells the user to switch networks
                // or log in again.
                case PUNCH_CLOCK_TIME_OUT_FAILED:
                    if (mSignNotifyDialog != null && mSignNotifyDialog.isShowing()) {
                        mSignNotifyDialog.dismiss();
                    }
                    if (currentPunchClock != null) {
                        currentPunchClock.clearAnimation();
                    }

                    if (currentPunchClock != null) {
                        currentPunchClock.setClickable(true);
                        signAble();
                        Log.e("打卡true");
                    }
                    OperationRecordUtils.operationRecord("查看报告", null, null, "打卡失败(连接超时)", null);
                    SensorsUtils.challengeSignResult(SnailApplication.getContext(), "SLEEP", "CONNECT_TIME_OUT");

                    svProgressHUD.showInfoWithStatus("打卡失败\n请切换网络或重新登录");
                    break;

                // mPunchClockBean is set before this code is sent, so the record and analytics
                // normally run; the tile and sign button stay disabled because the check-in is
                // done.
                case PUNCH_CLOCK_SUCCESS:
                    if (mPunchClockBean != null) {
                        OperationRecordUtils.operationRecord("查看报告", null, null, "打卡成功", null);
                        SensorsUtils.challengeSignResult(SnailApplication.getContext(), "SLEEP", "SUCCESS");
                        Log.e("打卡成功");
                    }
                    if (currentPunchClock != null) {
                        currentPunchClock.setClickable(false);
                        signUnable();
                        Log.e("打卡false");
                    }
                    changeSuccessPunchClockStatus();
                    break;

                // The server accepted the request but marked it FAIL; the tile is locked, and
                // changeTooLateFailedPunchClockStatus closes the prompt and shows the failure.
                case PUNCH_CLOCK_TOO_LATE:
                    if (currentPunchClock != null) {
                        currentPunchClock.setClickable(false);
                        signUnable();
                        Log.e("打卡false");
                    }
                    OperationRecordUtils.operationRecord("查看报告", null, null, "打卡失败(已过打卡期限)", null);
                    SensorsUtils.challengeSignResult(SnailApplication.getContext(), "SLEEP", "SIGN_TOO_LATE");
                    changeTooLateFailedPunchClockStatus();
                    break;

                // Check-in opened too soon: the screen returns to a retry state without any
                // message to the user.
                case PUNCH_CLOCK_TOO_EARLY:
                    if (mSignNotifyDialog != null && mSignNotifyDialog.isShowing()) {
                        mSignNotifyDialog.dismiss();
                    }
                    if (currentPunchClock != null) {
                        currentPunchClock.clearAnimation();
                    }

                    if (currentPunchClock != null) {
                        currentPunchClock.setClickable(true);
                        signAble();
                        Log.e("打卡true");
                    }
                    break;

                // Server reports the user id unknown; retry state is restored and the reason is
                // shown.
                case USER_NOT_EXISTS:
                    if (mSignNotifyDialog != null && mSignNotifyDialog.isShowing()) {
                        mSignNotifyDialog.dismiss();
                    }
                    if (currentPunchClock != null) {
                        currentPunchClock.clearAnimation();
                    }

                    if (currentPunchClock != null) {
                        currentPunchClock.setClickable(true);
                        signAble();
                        Log.e("打卡true");
                    }
                    svProgressHUD.showInfoWithStatus("用户不存在");
                    break;

                // No active challenge any more; retry state is restored, the event is recorded and
                // the user is told there is nothing to check in.
                case NO_CURRENT_CHALLENGE:
                    if (mSignNotifyDialog != null && mSignNotifyDialog.isShowing()) {
                        mSignNotifyDialog.dismiss();
                    }
                    if (currentPunchClock != null) {
                        currentPunchClock.clearAnimation();
                    }

                    if (currentPunchClock != null) {
                        currentPunchClock.setClickable(true);
                        signAble();
                        Log.e("打卡true");
                    }
                    OperationRecordUtils.operationRecord("查看报告", null, null, "挑战已结束", null);
                    SensorsUtils.challengeSignResult(SnailApplication.getContext(), "SLEEP", "NO_CURRENT_CHALLENGE");
                    svProgressHUD.showInfoWithStatus("当前没有挑战可打卡");
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * Setup order matters: views must be bound before initData toggles rlAdImage, and
     * resolveSleepState, setDreamState and setSleepBeiZhu all need the record loaded by initData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_state);
        // Binds every @BindView field and the @OnClick handler against the window's decor view, so
        // the annotated views are usable right after this line.
        new SleepStateActivity$$ViewBinder<SleepStateActivity>().bind(this, getWindow().getDecorView());

        // Looks up the tile views that are not bound by annotation; initEvents and initSignDatas
        // rely on them.
        initViews();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        svProgressHUD = new SVProgressHUD(this);


        //查询挑战速览数据
        getChallengeSpeedDatas();

        // The challenge query started above runs on its own thread and posts UI work to the main
        // looper, so its results arrive only after onCreate returns; with fromType still "" it can
        // fill the tiles but never opens the prompt or leaves the screen.
        initData(); //初始化数据
        if (sleepRecord == null) {
            finish();
            return;
        }
        // A stored null status counts as 0, so every factor starts unselected.
        int status = 0;
        if (sleepRecord.getSleepStatus() != null) {
            status = sleepRecord.getSleepStatus();
        }
        resolveSleepState(status);
        setDreamState();
        setSleepBeiZhu();
        initEvents(); //初始化页面事件
    }

    /**
     * Wires each tile to punchClock with its own date label; setOnClickListener also makes every
     * tile clickable until initSignDatas narrows this to the active one.
     */
    private void initEvents() {
        mIv_day1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("可以打卡");
                punchClock(mIv_day1, mTv_day1_date);
            }
        });
        mIv_day2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("可以打卡");
                punchClock(mIv_day2, mTv_day2_date);
            }
        });
        mIv_day3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("可以打卡");
                punchClock(mIv_day3, mTv_day3_date);
            }
        });
        // Must run before any tile click, since punchClock starts mYRotateAnimation.
        setYRotateAnimation();
    }

    private void initViews() {
        // Each id must exist in activity_sleep_state or the field stays null and later tile calls
        // throw.
        mRl_container = (RelativeLayout) findViewById(R.id.rl_container);
        mIv_day1 = (ImageView) findViewById(R.id.iv_day1);
        mTv_day1_date = (TextView) findViewById(R.id.tv_day1_date);
        mIv_day2 = (ImageView) findViewById(R.id.iv_day2);
        mTv_day2_date = (TextView) findViewById(R.id.tv_day2_date);
        mIv_day3 = (ImageView) findViewById(R.id.iv_day3);
        mTv_day3_date = (TextView) findViewById(R.id.tv_day3_date);
    }


    /**
     * Loads the record by row id; a missing row only logs here and onCreate then finishes.
     */
    private void initData() {
        reportID = getIntent().getLongExtra("SleepReportID",0);
        Log.d("reportID is "+reportID);
        sleepRecord = SleepDaoFactory.sleepDao.loadByRowId(reportID);
        if (sleepRecord==null){
            Log.d("没有这一份报告："+reportID);
        }else {
            // Only a finished session (non-empty end time) advances badges, uploads and reports
            // its analytics; an open session skips all three.
            if (!TextUtils.isEmpty(sleepRecord.getEndTime())){
                upDataDadge();//更新徽章统计
                if (NetUtils.isNetworkConnected(this)) {
                    new Thread() {
                        @Override
                        public void run() {
                            upSleepData(sleepRecord);
                        }
                    }.start();
                }
                // Analytics id is the user id followed by the cached start-sleep time in seconds;
                // for user "u1" and a start of 1,500,000,000,000 ms it is "u11500000000".
                String baginTime = CacheUtils.getString(this,"START_SLEEP_TIME","0");
                String sleep_id = CacheUtils.getString(this,"LOGIN_USER","default")
                        +(TimeUtil.StringToLongAddhons(baginTime)/1000);
                SensorsUtils.getSleepReportInfo(this,sleep_id,"Success",sleepRecord);
            }
            // The banner is requested only when this application flag is true; otherwise the ad
            // area stays collapsed.
            if (SnailApplication.FREE_ADVERTISING){
                rlAdImage.setVisibility(View.VISIBLE);
                getBannerDatasFromNet();
            }else {
                rlAdImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取广告位数据
     */
    private void getBannerDatasFromNet() {
        //获取广告图片类型，这里是取什么尺寸的图片
        String s = SnailApplication.screenWidth / SnailApplication.screenHeight + "";
        // Picks the image density bucket from the width divided by height, turned into a string;
        // "0.6" gives xhdpi, "0.75" xxhdpi, "0.5625" hdpi, and any other text keeps the xhdpi
        // default.
        String type = "xhdpi";
        switch (s) {
            default:
                break;
            case "0.6":
                type = "xhdpi";
                break;
            case "0.75":
                type = "xxhdpi";
                break;
            case "0.5625":
                type = "hdpi";
                break;
        }

        // Offline, message 1 is sent at once; bannerBean is still null on first entry, so the ad
        // area collapses.
        if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
            initBannerNetDatas(type);
        } else {
            handler.sendEmptyMessage(1);
        }

    }


    private void initBannerNetDatas(final String type) {
        // The thread only builds the URL and enqueues the call; the response arrives on an OkHttp
        // callback thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final HashMap<String, Object> map = new HashMap<>();
                map.put("type", type);
                map.put("device", "ANDROID");
                map.put("location", "reportBefore");
                try {
                    // Query parameters ask for the "reportBefore" slot for ANDROID in the chosen
                    // density; getRequestParams is the part that can throw
                    // UnsupportedEncodingException.
                    String url = Httputil.baseurl + "/snail/v1/lullabyAd/get" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    OkHttpClient client = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                    // Connect timeout of 1000 ms, so a slow connection quickly falls into
                    // onFailure and the ad area collapses.
                    client.setConnectTimeout(1000, TimeUnit.MILLISECONDS);
                    final Request request = new Request.Builder()
                            .url(url).get().build();
                    final Call call = client.newCall(request);
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            handler.sendEmptyMessage(1);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            // A non-2xx reply sends message 1 with bannerBean unchanged, which
                            // collapses the ad area on first load.
                            if (response.isSuccessful()) {
                                String json = response.body().string();
                                Log.d("睡眠状态页面=" + json);

                                //解析数据
                                parseBannerJson(json);
                            } else {
                                handler.sendEmptyMessage(1);
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    // On this exception nothing reaches the handler, so the container keeps the
                    // visible state initData set.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Every entity is written into a new bean assigned to the shared field, so the last entry
     * wins: with three entities only the third is shown. An empty array leaves bannerBean as it
     * was.
     */
    private void parseBannerJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String message = jsonObject.getString("message");
            // A message other than OK skips parsing but still sends message 1 below, which hides
            // the ad when no earlier bean exists.
            if ("OK".equals(message)) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("result");
                JSONArray jsonArray = jsonObject1.getJSONArray("entities");
                // Every key is read with a get* call, so one missing key throws JSONException; the
                // field then holds a partly filled bean and message 1 is never sent.
                for (int i = 0; i < jsonArray.length(); i++) {
                    bannerBean = new ZhuMianBanner();
                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                    String unique = jsonObject2.getString("unique");
                    bannerBean.setUnique(unique);
                    long created = jsonObject2.getLong("created");
                    bannerBean.setCreated(created);
                    long updated = jsonObject2.getLong("updated");
                    bannerBean.setUpdated(updated);
                    long start = jsonObject2.getLong("start");
                    bannerBean.setStart(start);
                    long end = jsonObject2.getLong("end");
                    bannerBean.setEnd(end);
                    String status = jsonObject2.getString("status");
                    bannerBean.setStatus(status);
                    String image = jsonObject2.getString("image");
                    bannerBean.setImageUrl(image);
                    String url = jsonObject2.getString("url");
                    bannerBean.setDownLoadUrl(url);
                    String isShare = jsonObject2.getString("isShare");
                    bannerBean.setIsShare(isShare);
                    String shareTitle = jsonObject2.getString("shareTitle");
                    bannerBean.setShareTitle(shareTitle);
                    String shareContent = jsonObject2.getString("shareContent");
                    bannerBean.setShareContent(shareContent);
                    String description = jsonObject2.getString("description");
                    bannerBean.setDescription(description);
                    String event = jsonObject2.getString("event");
                    bannerBean.setEvent(event);
                    int sequence = jsonObject2.getInt("sequence");
                    bannerBean.setSequence(sequence);
                    String linkType = jsonObject2.getString("linkType");
                    bannerBean.setLinkType(linkType);
                }
            }
            // Tells the main thread to render whatever bannerBean now holds.
            handler.sendEmptyMessage(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //统计早睡早起，更新徽章进度
    private void upDataDadge() {
        // All six instants come from TimeUtil as milliseconds; the evening window is 21:00 to
        // 23:00 on the showTime day and the morning window is 05:00 to 07:00 on the end date, both
        // inclusive.
        long Start = TimeUtil.StringToLongAddhons(sleepRecord.getBeginTime());
        long End = TimeUtil.StringToLongAddhons(sleepRecord.getEndTime());
        long Start1 = TimeUtil.StringToLongAddhons(sleepRecord.getShowTime() + " 21:00:00");
        long Start2 = TimeUtil.StringToLongAddhons(sleepRecord.getShowTime() + " 23:00:00");
        // The first ten characters of the end time are its yyyy-MM-dd date, assuming the
        // "yyyy-MM-dd HH:mm:ss" layout that upSleepData also parses.
        long End1 = TimeUtil.StringToLongAddhons(sleepRecord.getEndTime().substring(0, 10) + " 05:00:00");
        long End2 = TimeUtil.StringToLongAddhons(sleepRecord.getEndTime().substring(0, 10) + " 07:00:00");
        // Badges are stored per user id; when nobody is logged in the lookup uses "default".
        String userId = CacheUtils.getString(this, "LOGIN_USER", "default");
        // ZAOSHUI_FLAG remembers the last showTime already counted, so reopening the same report
        // does not count the evening twice.
        if (!sleepRecord.getShowTime().equals(CacheUtils.getString(this, "ZAOSHUI_FLAG", ""))) {
            // Example: a 22:30 bedtime counts as early; 23:00:01 falls through to the failure
            // branch below.
            if (Start >= Start1 && Start <= Start2) {  //统计早睡
                int banCount = CacheUtils.getInt(this, "ZAOSHUI_COUNTEN", 0);
                Log.d("1进入早睡徽章统计：" + banCount);
                banCount = banCount + 1;
                CacheUtils.putInt(this, "ZAOSHUI_COUNTEN", banCount);
                Log.d("2进入早睡徽章统计：" + banCount);
                // Tiers by running count: 1 to 7 feed NIGHT_1 (done at 7), 8 to 30 feed NIGHT_2
                // (done at 30), above 30 feed NIGHT_3 (done from 100 on).
                if (banCount > 0 && banCount <= 7) {
                    // Only the first badge row of this type for this user is updated; with no row
                    // the counter still rises but nothing is written or sent.
                    List<SnailBadge> snailBadges = SleepDaoFactory.snailBadgeDao.queryBuilder().where(SnailBadgeDao.Properties.Unique.eq(userId))
                            .where(SnailBadgeDao.Properties.BadgeType.eq(EmblemType.NIGHT_1.ordinal())).list();
                    if (snailBadges.size() > 0) {
                        SnailBadge snailBadge = snailBadges.get(0);
                        if (banCount == 7) {
                            snailBadge.setUpdated(System.currentTimeMillis());
                            snailBadge.setStatus("DONE");
                            snailBadge.setIsget(true);
                            SensorsUtils.GetDadge(SleepStateActivity.this, "SLEEP1");
                        } else {
                            snailBadge.setStatus("ACTIVED");
                            snailBadge.setIsget(false);
                        }
                        // Standard holds the running count and is sent to the server as
                        // "schedule"; a count of 12 stores 12 on NIGHT_2.
                        snailBadge.setStandard(banCount);
                        SleepDaoFactory.snailBadgeDao.update(snailBadge);
                        // Local update comes first, then the server copy is sent on its own
                        // thread.
                        updataDadgeforNet(snailBadge);
                    }
                } else if (banCount > 7 && banCount <= 30) {
                    List<SnailBadge> snailBadges = SleepDaoFactory.snailBadgeDao.queryBuilder().where(SnailBadgeDao.Properties.Unique.eq(userId))
                            .where(SnailBadgeDao.Properties.BadgeType.eq(EmblemType.NIGHT_2.ordinal())).list();
                    if (snailBadges.size() > 0) {
                        SnailBadge snailBadge = snailBadges.get(0);
                        if (banCount == 30) {
                            snailBadge.setUpdated(System.currentTimeMillis());
                            snailBadge.setStatus("DONE");
                            snailBadge.setIsget(true);
                            SensorsUtils.GetDadge(SleepStateActivity.this, "SLEEP2");
                        } else {
                            snailBadge.setStatus("ACTIVED");
                            snailBadge.setIsget(false);
                        }
                        snailBadge.setStandard(banCount);
                        SleepDaoFactory.snailBadgeDao.update(snailBadge);
                        updataDadgeforNet(snailBadge);
                    }
                } else if (banCount > 30) {
                    List<SnailBadge> snailBadges = SleepDaoFactory.snailBadgeDao.queryBuilder().where(SnailBadgeDao.Properties.Unique.eq(userId))
                            .where(SnailBadgeDao.Properties.BadgeType.eq(EmblemType.NIGHT_3.ordinal())).list();
                    if (snailBadges.size() > 0) {
                        SnailBadge snailBadge = snailBadges.get(0);
                        if (banCount >= 100) {
                            snailBadge.setUpdated(System.currentTimeMillis());
                            snailBadge.setStatus("DONE");
                            snailBadge.setIsget(true);
                            SensorsUtils.GetDadge(SleepStateActivity.this, "SLEEP3");
                        } else {
                            snailBadge.setStatus("ACTIVED");
                            snailBadge.setIsget(false);
                        }
                        snailBadge.setStandard(banCount);
                        SleepDaoFactory.snailBadgeDao.update(snailBadge);
                        updataDadgeforNet(snailBadge);
                    }
                }
                // Marks this showTime as counted only after a success; a failure below marks it
                // too.
                CacheUtils.putString(this, "ZAOSHUI_FLAG", sleepRecord.getShowTime());
            } else if (Start > Start2) {
                int banCount = CacheUtils.getInt(this, "ZAOSHUI_COUNTEN_FAIL", 0);
                Log.d("早睡失败的统计：" + banCount);
                banCount = banCount + 1;
                CacheUtils.putInt(this, "ZAOSHUI_COUNTEN_FAIL", banCount);
                CacheUtils.putString(this, "ZAOSHUI_FLAG", sleepRecord.getShowTime());
            }
        }
        // The morning side uses its own flag, so evening and morning are counted independently for
        // the same showTime.
        if (!sleepRecord.getShowTime().equals(CacheUtils.getString(this, "ZAOQI_FLAG", ""))) {
            if (End >= End1 && End <= End2) {  //统计起得早勋章
                int banCount = CacheUtils.getInt(this, "ZAOQI_COUNTEN", 0);
                Log.d("1进入起徽章统计：" + banCount);
                banCount = banCount + 1;
                CacheUtils.putInt(this, "ZAOQI_COUNTEN", banCount);
                Log.d("2进入起徽章统计：" + banCount);
                // Same tier rule as the evening: MORNING_1 up to 7, MORNING_2 from 8 to 30,
                // MORNING_3 above 30 and done from 100.
                if (banCount > 0 && banCount <= 7) {
                    List<SnailBadge> snailBadges = SleepDaoFactory.snailBadgeDao.queryBuilder().where(SnailBadgeDao.Properties.Unique.eq(userId))
                            .where(SnailBadgeDao.Properties.BadgeType.eq(EmblemType.MORNING_1.ordinal())).list();
                    if (snailBadges.size() > 0) {
                        SnailBadge snailBadge = snailBadges.get(0);
                        if (banCount == 7) {
                            snailBadge.setUpdated(System.currentTimeMillis());
                            snailBadge.setStatus("DONE");
                            snailBadge.setIsget(true);
                            SensorsUtils.GetDadge(SleepStateActivity.this, "WEEKUP1");
                        } else {
                            snailBadge.setStatus("ACTIVED");
                            snailBadge.setIsget(false);
                        }
                        snailBadge.setStandard(banCount);
                        SleepDaoFactory.snailBadgeDao.update(snailBadge);
                        updataDadgeforNet(snailBadge);
                    }
                } else if (banCount > 7 && banCount <= 30) {
                    List<SnailBadge> snailBadges = SleepDaoFactory.snailBadgeDao.queryBuilder().where(SnailBadgeDao.Properties.Unique.eq(userId))
                            .where(SnailBadgeDao.Properties.BadgeType.eq(EmblemType.MORNING_2.ordinal())).list();
                    if (snailBadges.size() > 0) {
                        SnailBadge snailBadge = snailBadges.get(0);
                        if (banCount == 30) {
                            snailBadge.setUpdated(System.currentTimeMillis());
                            snailBadge.setStatus("DONE");
                            snailBadge.setIsget(true);
                            SensorsUtils.GetDadge(SleepStateActivity.this, "WEEKUP2");
                        } else {
                            snailBadge.setStatus("ACTIVED");
                            snailBadge.setIsget(false);
                        }
                        snailBadge.setStandard(banCount);
                        SleepDaoFactory.snailBadgeDao.update(snailBadge);
                        updataDadgeforNet(snailBadge);
                    }
                } else if (banCount > 30) {
                    List<SnailBadge> snailBadges = SleepDaoFactory.snailBadgeDao.queryBuilder().where(SnailBadgeDao.Properties.Unique.eq(userId))
                            .where(SnailBadgeDao.Properties.BadgeType.eq(EmblemType.MORNING_3.ordinal())).list();
                    if (snailBadges.size() > 0) {
                        SnailBadge snailBadge = snailBadges.get(0);
                        if (banCount >= 100) {
                            snailBadge.setUpdated(System.currentTimeMillis());
                            snailBadge.setStatus("DONE");
                            snailBadge.setIsget(true);
                            SensorsUtils.GetDadge(SleepStateActivity.this, "WEEKUP3");
                        } else {
                            snailBadge.setStatus("ACTIVED");
                            snailBadge.setIsget(false);
                        }
                        snailBadge.setStandard(banCount);
                        SleepDaoFactory.snailBadgeDao.update(snailBadge);
                        updataDadgeforNet(snailBadge);
                    }
                }
                CacheUtils.putString(this, "ZAOQI_FLAG", sleepRecord.getShowTime());
            } else {
                int banCount = CacheUtils.getInt(this, "ZAOQI_COUNTEN_FAIL", 0);
                Log.d("早起失败的统计：" + banCount);
                banCount = banCount + 1;
                CacheUtils.putInt(this, "ZAOQI_COUNTEN_FAIL", banCount);
                CacheUtils.putString(this, "ZAOQI_FLAG", sleepRecord.getShowTime());
            }
        }
    }

    //纪录到服务器
    private void updataDadgeforNet(final SnailBadge snailBadge) {
        // Sends one badge state to the server; the reply is only logged and a failed request is
        // ignored, so the local row is the only record when the network drops.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userId = CacheUtils.getString(SleepStateActivity.this, "LOGIN_USER", "default");
                OkHttpClient httpClient = Httputil.getOKhttpClientForAS(SnailApplication.getContext());
                String url = Httputil.baseurl1 + "/snail-sns/userInsignia/update";

                HashMap<String, Object> map = new HashMap<>();
                // A logged-out user is sent as an empty string rather than "default".
                if ("default".equals(userId)) {
                    userId = "";
                }
                map.put("user", userId);
                map.put("insignia", snailBadge.getBadgeid());
                // doneTime is always the current time, whatever the status sent.
                map.put("doneTime", System.currentTimeMillis() + "");
                map.put("status", snailBadge.getStatus());
                map.put("schedule", snailBadge.getStandard() + "");
                try {
                    RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);

                    final Request request = new Request.Builder()
                            .url(url).post(formbody).build();
                    final Call call = httpClient.newCall(request);
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {

                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            // The body is read without checking the HTTP code; a non-JSON body
                            // only prints a stack trace.
                            final String Jsonresult = response.body().string();
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(Jsonresult);
                                String message = jsonObject.getString("message");
                                if ("OK".equals(message)) {
                                    Log.d("徽章更新完成");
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


    //上传睡眠数据
    private void upSleepData(SleepRecord sleepRecord) {
        // Performs a blocking execute, so both callers run it on a new Thread; nothing is uploaded
        // for a logged-out user ("default").
        String AcessKey = Httputil.getAcessKey(this);
        String userunique = CacheUtils.getString(this, "LOGIN_USER", "default");
        String logId = CacheUtils.getString(this, "LOG_ID", "");
        String url = Httputil.baseurl + "/snail/v1/sleep/data/upload";
        OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
        if (!userunique.equals("default")) {
            String begintime = sleepRecord.getBeginTime();
            String endtime = sleepRecord.getEndTime();
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long time = 0;
            long time_end = 0;
            // The raw data file name comes from the begin time with spaces and colons turned into
            // hyphens, so "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd-HH-mm-ss", stored under the
            // report path with a "-cmm" suffix.
            String path = begintime.replace(" ", "-");
            path = path.replace(":", "-");
            String SleepReportPath = SleepReportManager.getReportPath(path);
            File file = new File(SnailApplication.DATA_PATH + SleepReportPath + path + "-cmm");
            //浅睡
            String sleepShallow = ((sleepRecord.getLightSleep().intValue() * 60) + "");
            //深睡
            String sleepDeep = ((sleepRecord.getDeepSleep().intValue() * 60) + "");


            // Sleep stage values are multiplied by 60 before sending; 90 becomes "5400".
            // getWakeSleep, getLightSleep and getDeepSleep must not be null or intValue throws.
            String wake = ((sleepRecord.getWakeSleep().intValue() * 60) + "");
            // Concatenating a null Integer gives the text "null", which the next checks turn into
            // "0".
            String dreamLand = sleepRecord.getDreamStatus() + "";
            String dream = sleepRecord.getDreamCount() + "";

            if (dreamLand.equals("null")) {
                dreamLand = "0";
            }
            if (dream.equals("null")) {
                dream = "0";
            }
            // When either time fails to parse, the matching value stays 0 and the upload continues
            // with it.
            try {
                Date date = df.parse(begintime);
                Date date1 = df.parse(endtime);
                time = date.getTime();
                time_end = date1.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Sessions starting from 10:00 up to but not including 16:00 are sent as sleepType
            // "1", all others as "0"; a 13:30 start gives "1", a 16:00 start gives "0".
            long start = TimeUtil.StringToLongNoyear("10:00");
            long end = TimeUtil.StringToLongNoyear("16:00");
            long currenreporttime = TimeUtil.StringToLongNoyear(begintime.substring(11, 16));
            String sleepType = "0";
            if (currenreporttime >= start && currenreporttime < end) {
                sleepType = "1";
            } else {
                sleepType = "0";
            }
            // A missing noise value is sent as -1, while missing turn-over and light-to-deep
            // values are sent as 0.
            int EnvNoise = 0;
            if (sleepRecord.getEnvironmentNoise() == null) {
                EnvNoise = -1;
            } else {
                EnvNoise = sleepRecord.getEnvironmentNoise();
            }
            int turnOverCount = 0;
            if (sleepRecord.getTurnOverCount() == null) {
                turnOverCount = 0;
            } else {
                turnOverCount = sleepRecord.getTurnOverCount();
            }
            float lighttodeep = 0;
            if (sleepRecord.getLightToDeepLimit() == null) {
                lighttodeep = 0;
            } else {
                lighttodeep = sleepRecord.getLightToDeepLimit();
            }


            // Multipart form where each nullable record field falls back to a fixed default, the
            // self-evaluation sends the factor bit mask, and the raw data file is attached without
            // a media type under its name minus "-cmm".
            MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM).
                    addFormDataPart("accessKey", AcessKey).
                    addFormDataPart("user", userunique).
                    addFormDataPart("date", time + "").
                    addFormDataPart("sleepShallow", sleepShallow == null ? "0" : sleepShallow).
                    addFormDataPart("sleepDeep", sleepDeep == null ? "0" : sleepDeep).
                    addFormDataPart("sleepEnter", sleepRecord.getFallinSleep().intValue() * 60 + "" == null ? "0" : sleepRecord.getFallinSleep().intValue() * 60 + "").
                    addFormDataPart("sleepRecord", "0").
                    addFormDataPart("sleepEnd", time_end + "").
                    addFormDataPart("dreamLand", dreamLand).
                    addFormDataPart("selfEvaluation", sleepRecord.getSleepStatus() == null ? "-1" : sleepRecord.getSleepStatus() + "").
                    addFormDataPart("description", sleepRecord.getSleepMarks() == null ? "" : sleepRecord.getSleepMarks()).
                    addFormDataPart("log", logId).
                    addFormDataPart("snorePercent", sleepRecord.getSnorePersent() == null ? "0" : sleepRecord.getSnorePersent() + "").
                    addFormDataPart("snorePauseTotalTime", sleepRecord.getSnorePauseTotalTime() == null ? "0" : sleepRecord.getSnorePauseTotalTime() + "").
                    addFormDataPart("snorePauseCount", sleepRecord.getSnorePauseCount() == null ? "0" : sleepRecord.getSnorePauseCount() + "").
                    addFormDataPart("maxPauseSpan", sleepRecord.getMaxPauseSpan() == null ? "0" : sleepRecord.getMaxPauseSpan() + "").
                    addFormDataPart("dream", dream).
                    addFormDataPart("dayScore", sleepRecord.getScore() == null ? "0" : sleepRecord.getScore() + "").
                    addFormDataPart("daySleepDegree", "90").
                    addFormDataPart("dataType", sleepRecord.getDataType() == null ? "1" : sleepRecord.getDataType() + "").
                    addFormDataPart("sleepType", sleepType).
                    addFormDataPart("snoreCount", sleepRecord.getSnoreCount() == null ? "0" : sleepRecord.getSnoreCount() + "").
                    addFormDataPart("snoreFrequency", sleepRecord.getSnoreFreqency() == null ? "0" : sleepRecord.getSnoreFreqency() + "").
                    addFormDataPart("snoreTotalDuration", (sleepRecord.getSnoreTotalDuration() == null ? "0" : sleepRecord.getSnoreTotalDuration()) + "").
                    addFormDataPart("topDeabel", sleepRecord.getTopDeabel() == null ? "0" : sleepRecord.getTopDeabel() + "").
                    addFormDataPart("wakeSleep", wake == null ? "-1" : wake).
                    addFormDataPart("lightToDeepLimit", lighttodeep + "").
                    addFormDataPart("environmentalNoise", EnvNoise + "").
                    addFormDataPart("turnOverCount", turnOverCount + "").
                    addFormDataPart("unusualSeconds", sleepRecord.getNotDetected() == null ? "0" : sleepRecord.getNotDetected() + "").
                    addFormDataPart("rawData", file.getName().replace("-cmm", ""), RequestBody.create(null, file));

            // Snore rows are linked to the session by its begin time string stored as SleepID.
            List<dreamRecord> dreamRecordList = SleepDaoFactory.dreamRecordDao.queryBuilder().where(dreamRecordDao.Properties.SleepID.eq(sleepRecord.getBeginTime())).list();
            JSONArray snoresData = new JSONArray();//鼾声数据
            if (dreamRecordList.size() > 0) {

                // Each kept row adds three values in turn (begin, duration, id); only ids 1 and 4
                // are kept.
                for (dreamRecord dreamRecord : dreamRecordList) {
                    // 只取类型为1和4的记录
                    if (dreamRecord.getDreamID() == 1 || dreamRecord.getDreamID() == 4) {
                        snoresData.put(dreamRecord.getBeginTime());
                        snoresData.put((long) dreamRecord.getDuration());
                        snoresData.put((long) dreamRecord.getDreamID());
                    }
                }
            }
            if (snoresData.length() > 0) {
                // Brackets are stripped so the server gets a flat comma list; two rows give
                // "b1,d1,1,b2,d2,4". The field is left out when no row matched.
                builder.addFormDataPart("snores", snoresData.toString().replace("[", "").replace("]", ""));
            }
            RequestBody formbody = builder.build();
            Request request = new Request.Builder().url(url).post(formbody).build();
            try {
                Response response = httpClient.newCall(request).execute();
                // A non-2xx reply closes the body and throws, which the catch below only logs.
                if (!response.isSuccessful()) {
                    Log.d("报告上传失败：" + response.toString());
                    response.body().close();
                    throw new IOException("Unexpected code " + response);
                }
                String JSONstring = response.body().string();
                JSONObject jsonObject = new JSONObject(JSONstring);
                String message = jsonObject.optString("message");

                // On OK the record is marked uploaded and saved before the result object is read;
                // if "result" is missing the NullPointerException lands in the catch below and the
                // mark stays.
                if ("OK".equals(message)) {
                    sleepRecord.setUserIsUpload(1);
                    SleepDaoFactory.sleepDao.update(sleepRecord);


                    JSONObject resultjson = jsonObject.optJSONObject("result");
                    long lastUpload = resultjson.optLong("lastUpload");
                    // Keeps the server's lastUpload value for other screens to read from
                    // CacheUtils.
                    CacheUtils.putLong(this, "LAST_UP_LOAD", lastUpload);
                    Log.d("上传睡眠报告成功");
                } else {
                    Log.d("报告上传失败message：" + message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("报告上传失败原因e：" + e.toString());
            }
        }
    }

    /**
     * One handler for every tappable row bound by ButterKnife; factor rows toggle freely, dream
     * rows are a single choice, and tv_view_report is the only entry that leaves the screen.
     */
    @OnClick(
            {R.id.ll_sleep_state,
                    R.id.ll_drink,
                    R.id.ll_pressure,
                    R.id.ll_eat,
                    R.id.ll_sport,
                    R.id.ll_tea,
                    R.id.ll_strange,
                    R.id.ll_good,
                    R.id.ll_bad,
                    R.id.ll_none,
                    R.id.ll_spring_dream,
                    R.id.ll_insipid,
                    R.id.ll_dangerous,
                    R.id.tv_beizhu,
                    R.id.tv_view_report,})
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the background only hides the keyboard; the note is copied into the record
            // later, by saveState or viewReport.
            case R.id.ll_sleep_state:
                hideKeyboare(etBeizhu);
                break;
            case R.id.ll_drink:
                // Each factor tap flips its flag and swaps the icon and text color; the bit mask
                // is rebuilt from the flags only in getBeforeSleeepState.
                isDrink = !isDrink;
                if (isDrink) {
                    ivDrink.setImageResource(R.drawable.wine_2);
                    tvDrink.setTextColor(getResources().getColor(R.color.color_sleep_info_value2));
                } else {
                    ivDrink.setImageResource(R.drawable.wine_1);
                    tvDrink.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                }
                break;
            case R.id.ll_pressure:
                isPressure = !isPressure;
                if (isPressure) {
                    ivPressure.setImageResource(R.drawable.pressure_2);
                    tvPressure.setTextColor(getResources().getColor(R.color.color_sleep_info_value2));
                } else {
                    ivPressure.setImageResource(R.drawable.pressure_1);
                    tvPressure.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                }
                break;
            case R.id.ll_eat:
                isEat = !isEat;
                if (isEat) {
                    ivEat.setImageResource(R.drawable.eat_2);
                    tvEat.setTextColor(getResources().getColor(R.color.color_sleep_info_value2));
                } else {
                    ivEat.setImageResource(R.drawable.eat_1);
                    tvEat.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                }
                break;
            case R.id.ll_sport:
                isSport = !isSport;
                if (isSport) {
                    ivSport.setImageResource(R.drawable.sports_2);
                    tvSport.setTextColor(getResources().getColor(R.color.color_sleep_info_value2));
                } else {
                    ivSport.setImageResource(R.drawable.sports_1);
                    tvSport.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                }
                break;
            case R.id.ll_tea:
                isTea = !isTea;
                if (isTea) {
                    ivTea.setImageResource(R.drawable.coffee_2);
                    tvTea.setTextColor(getResources().getColor(R.color.color_sleep_info_value2));
                } else {
                    ivTea.setImageResource(R.drawable.coffee_1);
                    tvTea.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                }
                break;
            case R.id.ll_strange:
                isStrange = !isStrange;
                if (isStrange) {
                    ivStrange.setImageResource(R.drawable.bed_2);
                    tvStrange.setTextColor(getResources().getColor(R.color.color_sleep_info_value2));
                } else {
                    ivStrange.setImageResource(R.drawable.bed_1);
                    tvStrange.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                }
                break;
            case R.id.ll_good:
                // Dream choices store one value (1, 2, 3, 8, 16 or 32) rather than a mask, so a
                // new tap replaces the previous choice; the change reaches the database only in
                // saveState.
                sleepRecord.setDreamStatus(1);
                setDreamState();
                break;
            case R.id.ll_bad:
                sleepRecord.setDreamStatus(2);
                setDreamState();
                break;
            case R.id.ll_none:
                sleepRecord.setDreamStatus(3);
                setDreamState();
                break;
            case R.id.ll_spring_dream:
                sleepRecord.setDreamStatus(8);
                setDreamState();
                break;
            case R.id.ll_insipid:
                sleepRecord.setDreamStatus(16);
                setDreamState();
                break;
            case R.id.ll_dangerous:
                sleepRecord.setDreamStatus(32);
                setDreamState();
                break;
            case R.id.tv_beizhu:
                // Swaps the read-only text for the editor and puts the cursor after the existing
                // note.
                tvBeizhu.setVisibility(View.GONE);
                etBeizhu.setVisibility(View.VISIBLE);
                etBeizhu.requestFocus();
                showKeyboard(etBeizhu);
                if (sleepRecord.getSleepMarks() != null) {
                    etBeizhu.setSelection(sleepRecord.getSleepMarks().length());
                }
                break;
            case R.id.tv_view_report:
                // canBack blocks repeated taps and back presses until a later path resets it; with
                // fromType REPORT the challenge reply either opens the prompt or goes on to
                // viewReport.
                if (canBack) {
                    fromType = "REPORT";
                    canBack = false;
                    getChallengeSpeedDatas();
                }
                break;
        }
    }

    private void viewReport() {
        // A finished session has its note and factor mask copied into the record, then
        // SleepInfoActivity opens with TYPE 0 and this screen finishes; the resulting onPause
        // saves and uploads the record.
        if (!TextUtils.isEmpty(sleepRecord.getEndTime())) {
            sleepRecord.setSleepMarks(etBeizhu.getText().toString());
            sleepRecord.setSleepStatus(getBeforeSleeepState());
            sleepRecord.setSleepMarks(etBeizhu.getText().toString());
            sleepRecord.setSleepStatus(getBeforeSleeepState());
            Intent intent = new Intent(this, SleepInfoActivity.class);
            intent.putExtra("SleepReportID", reportID);
            intent.putExtra("TYPE", 0);
            startActivity(intent);
            finish();
        } else {
            // An unfinished session resets the back guard so the user can try again, and shows a
            // dialog whose OK button closes the screen.
            canBack = true;
            fromType = "";
            com.brararen.idream.view.dialog.AlertDialog alertDialog = new com.brararen.idream.view.dialog.AlertDialog(this);
            alertDialog.builder().setMsg(getResources().getString(R.string.has_shouqu_can_look)).setPositiveButton(getResources().getString(R.string.btn_ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            alertDialog.show();
        }

    }


    /**
     * Deep sleep is sent as an integer percentage of wake+deep+light: 30, 90 and 180 give a total
     * of 300 and 9000/300 = 30. A zero total is replaced by 1 to avoid division by zero, and a
     * null stage value throws on unboxing.
     */
    private void upSleepRank(SleepRecord sleepRecord) { //上传排名数据，深睡按百分比计算
        int total = sleepRecord.getWakeSleep() + sleepRecord.getDeepSleep() + sleepRecord.getLightSleep();
        if (total == 0) {
            total = 1;
        }
        int deep = (sleepRecord.getDeepSleep() * 100) / total;

        Intent intent = new Intent(this, UpSleepRankService.class);
        intent.putExtra("score", sleepRecord.getScore() + "");
        intent.putExtra("deep", deep + "");
        // Hyphens are removed from the showTime, turning "yyyy-MM-dd" into "yyyyMMdd"; the end
        // time is sent as milliseconds.
        intent.putExtra("showTime", sleepRecord.getShowTime().replace("-", ""));
        intent.putExtra("weekup", TimeUtil.StringToLongAddhons(sleepRecord.getEndTime()) + "");
        startService(intent);
    }

    /**
     * Decodes the stored mask into the six flags and their icons; the byte cast keeps only the low
     * 8 bits, so status 5 turns on drink (1) and eat (4) and leaves the rest off.
     */
    private void resolveSleepState(Integer sleepStatus) {
        int status = 0;
        if (sleepStatus != null) {
            status = sleepStatus;
        }

        if ((((byte) status) & 1) != 0) {
            isDrink = true;
            ivDrink.setImageResource(R.drawable.wine_2);
            tvDrink.setTextColor(getResources().getColor(R.color.color_sleep_info_value2));
        } else {
            isDrink = false;
            ivDrink.setImageResource(R.drawable.wine_1);
            tvDrink.setTextColor(getResources().getColor(R.color.report_text_color1_50));
        }
        if ((((byte) status) & 2) != 0) {
            isPressure = true;
            ivPressure.setImageResource(R.drawable.pressure_2);
            tvPressure.setTextColor(getResources().getColor(R.color.color_sleep_info_value2));
        } else {
            isPressure = false;
            ivPressure.setImageResource(R.drawable.pressure_1);
            tvPressure.setTextColor(getResources().getColor(R.color.report_text_color1_50));
        }
        if ((((byte) status) & 4) != 0) {
            isEat = true;
            ivEat.setImageResource(R.drawable.eat_2);
            tvEat.setTextColor(getResources().getColor(R.color.color_sleep_info_value2));
        } else {
            isEat = false;
            ivEat.setImageResource(R.drawable.eat_1);
            tvEat.setTextColor(getResources().getColor(R.color.report_text_color1_50));
        }
        if ((((byte) status) & 8) != 0) {
            isSport = true;
            ivSport.setImageResource(R.drawable.sports_2);
            tvSport.setTextColor(getResources().getColor(R.color.color_sleep_info_value2));
        } else {
            isSport = false;
            ivSport.setImageResource(R.drawable.sports_1);
            tvSport.setTextColor(getResources().getColor(R.color.report_text_color1_50));
        }
        if ((((byte) status) & 0x10) != 0) {
            isTea = true;
            ivTea.setImageResource(R.drawable.coffee_2);
            tvTea.setTextColor(getResources().getColor(R.color.color_sleep_info_value2));
        } else {
            isTea = false;
            ivTea.setImageResource(R.drawable.coffee_1);
            tvTea.setTextColor(getResources().getColor(R.color.report_text_color1_50));
        }
        if ((((byte) status) & 0x20) != 0) {
            isStrange = true;
            ivStrange.setImageResource(R.drawable.bed_2);
            tvStrange.setTextColor(getResources().getColor(R.color.color_sleep_info_value2));
        } else {
            isStrange = false;
            ivStrange.setImageResource(R.drawable.bed_1);
            tvStrange.setTextColor(getResources().getColor(R.color.report_text_color1_50));
        }
    }

    /**
     * Inverse of resolveSleepState: drink plus sport gives 1 + 8 = 9, and no selection gives 0.
     */
    private int getBeforeSleeepState() {
        int sleepStatus = 0;
        if (isDrink) {
            sleepStatus += 1;
        }
        if (isPressure) {
            sleepStatus += 2;
        }
        if (isEat) {
            sleepStatus += 4;
        }
        if (isSport) {
            sleepStatus += 8;
        }
        if (isTea) {
            sleepStatus += 16;
        }
        if (isStrange) {
            sleepStatus += 32;
        }
        return sleepStatus;
    }

    /**
     * Highlights only the chosen dream row and resets the others; a value with no case (for
     * example 4) leaves every icon and color as it was.
     */
    private void setDreamState() {
        int dreamState = 0;
        if (sleepRecord.getDreamStatus() != null) {
            dreamState = sleepRecord.getDreamStatus();
        }
        switch (dreamState) {
            case 1:
                tvGood.setTextColor(getResources().getColor(R.color.color_sleep_info_meimeng));
                tvNone.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvBad.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvSpringDream.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvInsipid.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvDangerous.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                ivGood.setImageResource(R.drawable.dream_1_2);
                ivNone.setImageResource(R.drawable.dream_2);
                ivBad.setImageResource(R.drawable.dream_3);
                ivSpringDream.setImageResource(R.drawable.dream_6);
                ivInsipid.setImageResource(R.drawable.dream_5);
                ivDangerous.setImageResource(R.drawable.dream_4);
                break;
            case 2:
                tvGood.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvNone.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvBad.setTextColor(getResources().getColor(R.color.color_sleep_info_emeng));
                tvSpringDream.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvInsipid.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvDangerous.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                ivGood.setImageResource(R.drawable.dream_1);
                ivNone.setImageResource(R.drawable.dream_2);
                ivBad.setImageResource(R.drawable.dream_3_2);
                ivSpringDream.setImageResource(R.drawable.dream_6);
                ivInsipid.setImageResource(R.drawable.dream_5);
                ivDangerous.setImageResource(R.drawable.dream_4);
                break;
            case 3:
                tvGood.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvNone.setTextColor(getResources().getColor(R.color.color_sleep_info_wumeng));
                tvBad.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvSpringDream.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvInsipid.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvDangerous.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                ivGood.setImageResource(R.drawable.dream_1);
                ivNone.setImageResource(R.drawable.dream_2_2);
                ivBad.setImageResource(R.drawable.dream_3);
                ivSpringDream.setImageResource(R.drawable.dream_6);
                ivInsipid.setImageResource(R.drawable.dream_5);
                ivDangerous.setImageResource(R.drawable.dream_4);
                break;
            case 8:
                tvGood.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvNone.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvBad.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvSpringDream.setTextColor(getResources().getColor(R.color.sleep_state_spring_dream));
                tvInsipid.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvDangerous.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                ivGood.setImageResource(R.drawable.dream_1);
                ivNone.setImageResource(R.drawable.dream_2);
                ivBad.setImageResource(R.drawable.dream_3);
                ivSpringDream.setImageResource(R.drawable.dream_6_2);
                ivInsipid.setImageResource(R.drawable.dream_5);
                ivDangerous.setImageResource(R.drawable.dream_4);
                break;
            case 16:

                tvGood.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvNone.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvBad.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvSpringDream.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvInsipid.setTextColor(getResources().getColor(R.color.sleep_state_insipid_dream));
                tvDangerous.setTextColor(getResources().getColor(R.color.report_text_color1_50));

                ivGood.setImageResource(R.drawable.dream_1);
                ivNone.setImageResource(R.drawable.dream_2);
                ivBad.setImageResource(R.drawable.dream_3);
                ivSpringDream.setImageResource(R.drawable.dream_6);
                ivInsipid.setImageResource(R.drawable.dream_5_2);
                ivDangerous.setImageResource(R.drawable.dream_4);
                break;
            case 32:
                tvGood.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvNone.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvBad.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvSpringDream.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvInsipid.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvDangerous.setTextColor(getResources().getColor(R.color.sleep_state_dangerous_dream));

                ivGood.setImageResource(R.drawable.dream_1);
                ivNone.setImageResource(R.drawable.dream_2);
                ivBad.setImageResource(R.drawable.dream_3);
                ivSpringDream.setImageResource(R.drawable.dream_6);
                ivInsipid.setImageResource(R.drawable.dream_5);
                ivDangerous.setImageResource(R.drawable.dream_4_2);
                break;
            case 0:
                tvGood.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvNone.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvBad.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvSpringDream.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvInsipid.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvDangerous.setTextColor(getResources().getColor(R.color.report_text_color1_50));

                ivGood.setImageResource(R.drawable.dream_1);
                ivNone.setImageResource(R.drawable.dream_2);
                ivBad.setImageResource(R.drawable.dream_3);
                ivSpringDream.setImageResource(R.drawable.dream_6);
                ivInsipid.setImageResource(R.drawable.dream_5);
                ivDangerous.setImageResource(R.drawable.dream_4);
                break;
        }
    }

    /**
     * Starts with the read-only note visible; a null note leaves both views empty.
     */
    private void setSleepBeiZhu() {
        tvBeizhu.setText(sleepRecord.getSleepMarks());
        etBeizhu.setText(sleepRecord.getSleepMarks());
        etBeizhu.setVisibility(View.GONE);
        tvBeizhu.setVisibility(View.VISIBLE);
    }

    public void showKeyboard(View view) {
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which hideKeyboare does
        // on background taps, on stop and in saveState.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public void hideKeyboare(View view) {
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the keyboard when the screen leaves view so it does not stay open over the next
        // screen.
        hideKeyboare(etBeizhu);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every pause persists the record, including the pause caused by finish in viewReport or
        // backAndReport.
        saveState();
    }

    /**
     * Copies the editor text and factor mask into the record and saves it; for a finished session
     * it also uploads again when online and restarts the rank service, so each pause repeats both.
     */
    private void saveState() {
        // Returns when no record was loaded, which is the case onCreate ends early for.
        if (sleepRecord == null) {
            return;
        }
        hideKeyboare(etBeizhu);
        tvBeizhu.setVisibility(View.VISIBLE);
        etBeizhu.setVisibility(View.GONE);
        // The editor text is the source of truth: it is written into the record and then mirrored
        // into both views.
        sleepRecord.setSleepMarks(etBeizhu.getText().toString());
        etBeizhu.setText(sleepRecord.getSleepMarks());
        tvBeizhu.setText(sleepRecord.getSleepMarks());
        sleepRecord.setSleepStatus(getBeforeSleeepState());
        SleepDaoFactory.sleepDao.update(sleepRecord);
        if (!TextUtils.isEmpty(sleepRecord.getEndTime())) {
            if (NetUtils.isNetworkConnected(this)) {
                new Thread() {
                    @Override
                    public void run() {
                        upSleepData(sleepRecord);
                    }
                }.start();
            }
            upSleepRank(sleepRecord);
            handler.removeCallbacks(null);
        }
    }


    /**
     * Challenge kind ("OFFICIAL", "CUSTOM" or "CVIP") and subtype ("U", "D" or "UD") from the last
     * challenge query; they choose the success layout, its text, the share tag and the analytics
     * label.
     */
    private String type = "";
    private String subType = "";
    /**
     * Issue from the last reply, used by initSignDatas when the bean's issue is null.
     */
    private String mSignSuccessIssue = "";
    /**
     * 查询挑战速览数据
     */
    private void getChallengeSpeedDatas() {
        // A check-in is pending when the challenge has started and the flag for the side in play
        // (signU for U, signD for D, or whichever signType names for UD) is false; then the tiles
        // are filled on the main thread and the prompt opens if fromType is BACK or REPORT. Every
        // other outcome goes to backAndReport.
        if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String userId = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                    HashMap<String, Object> map = new HashMap<>();
                    if ("default".equals(userId)) {
                        userId = "";
                    }
                    map.put("user", userId);
                    try {
                        String url = Httputil.tempBaseurl + "/snail-challenge/challenge/record/vip/list" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                        OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                        // All three timeouts are two seconds so the back button or report button
                        // does not wait long before onFailure continues to backAndReport.
                        httpClient.setReadTimeout(2, TimeUnit.SECONDS);
                        httpClient.setWriteTimeout(2, TimeUnit.SECONDS);
                        httpClient.setConnectTimeout(2, TimeUnit.SECONDS);
                        Request request = new Request.Builder().url(url).get().build();
                        httpClient.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                Log.e("message=" + e.getMessage());
                                Log.e("错误了");
                                backAndReport();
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
                                        // Both status 200 and message OK are required; anything
                                        // else falls to the later branches.
                                        if (status == 200 && "OK".equals(message)) {
                                            final JSONObject subJSONObject = jsonObject.optJSONObject("result");
                                            if (subJSONObject != null) {
                                                Log.e("查看报告打卡数据获取完成");
                                                final ChallengeSpeedSignBean speedSignBean = new ChallengeSpeedSignBean();
                                                speedSignBean.type = subJSONObject.optString("type");
                                                speedSignBean.subType = subJSONObject.optString("subType");
                                                speedSignBean.days = subJSONObject.optInt("times");
                                                // startDate is read as a number and turned into
                                                // text, which initSignDatas splits as yyyyMMdd
                                                // digits.
                                                speedSignBean.startDate = String.valueOf(subJSONObject.optInt("startDate"));
                                                speedSignBean.endDate = String.valueOf(subJSONObject.optInt("endDate"));
                                                speedSignBean.tstart = subJSONObject.optBoolean("tstart");
                                                speedSignBean.signU = subJSONObject.optBoolean("signU");
                                                speedSignBean.signD = subJSONObject.optBoolean("signD");
                                                speedSignBean.signType = subJSONObject.optString("signType");
                                                String iss = subJSONObject.optString("issue");
                                                mSignSuccessIssue = iss;
                                                speedSignBean.issue = iss;

                                                if (speedSignBean.tstart == true) {
                                                    switch (speedSignBean.subType) {
                                                        case "U":
                                                            if (speedSignBean.signU == true) {
                                                                backAndReport();
                                                            } else {
                                                                // The reply arrives on an OkHttp thread, so tile
                                                                // setup and the dialog are posted to the main
                                                                // looper.
                                                                Handler handler = new Handler(Looper.getMainLooper());
                                                                handler.post(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        initSignDatas(speedSignBean);
                                                                        if ("BACK".equals(fromType) || "REPORT".equals(fromType)) {
                                                                            showSignNotify();
                                                                        }
                                                                    }
                                                                });
                                                            }

                                                            break;
                                                        case "D":
                                                            if (speedSignBean.signD == true) {
                                                                backAndReport();
                                                            } else {
                                                                Handler handler = new Handler(Looper.getMainLooper());
                                                                handler.post(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        initSignDatas(speedSignBean);
                                                                        if ("BACK".equals(fromType) || "REPORT".equals(fromType)) {
                                                                            showSignNotify();
                                                                        }
                                                                    }
                                                                });

                                                            }

                                                            break;
                                                        case "UD":
                                                            // For UD challenges signType says which side is due;
                                                            // any other signType is treated as nothing to do.
                                                            if ("U".equals(speedSignBean.signType)) {
                                                                if (speedSignBean.signU == true) {
                                                                    backAndReport();
                                                                } else {
                                                                    Handler handler = new Handler(Looper.getMainLooper());
                                                                    handler.post(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            initSignDatas(speedSignBean);
                                                                            if ("BACK".equals(fromType) || "REPORT".equals(fromType)) {
                                                                                showSignNotify();
                                                                            }
                                                                        }
                                                                    });
                                                                }

                                                            } else if ("D".equals(speedSignBean.signType)) {
                                                                if (speedSignBean.signD == true) {
                                                                    backAndReport();
                                                                } else {
                                                                    Handler handler = new Handler(Looper.getMainLooper());
                                                                    handler.post(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            initSignDatas(speedSignBean);
                                                                            if ("BACK".equals(fromType) || "REPORT".equals(fromType)) {
                                                                                showSignNotify();
                                                                            }
                                                                        }
                                                                    });
                                                                }

                                                            } else {
                                                                backAndReport();
                                                            }
                                                            break;
                                                        default:
                                                            mRl_container.setVisibility(View.GONE);
                                                            backAndReport();
                                                            break;
                                                    }
                                                } else {
                                                    mRl_container.setVisibility(View.GONE);
                                                    backAndReport();
                                                }
                                            } else {
                                                mRl_container.setVisibility(View.GONE);
                                                backAndReport();
                                            }
                                        } else if ("error-accesskey".equals(message) || "expired-accesskey".equals(message)) {
                                            backAndReport();
                                            Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(),
                                                    SnailApplication.DevicesID);
                                        } else {
                                            Log.e("message:" + message);
                                            backAndReport();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Log.e("message:" + e.toString());
                                        backAndReport();
                                    }
                                } else {
                                    backAndReport();
                                }
                            }
                        });
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        Log.e("message:" + e.toString());
                        backAndReport();
                    }
                }
            }).start();
        } else {
            Log.e("无网络");
            // Offline, the tiles are hidden and the screen goes straight on according to fromType.
            mRl_container.setVisibility(View.GONE);
            backAndReport();
        }
    }

    /**
     * canBack and fromType form a single-flight guard for leaving the screen; onBackPressed sets
     * BACK, the report button sets REPORT, and the sign button or an unfinished report resets
     * both.
     */
    private boolean canBack = true;
    private String fromType = "";

    private void backAndReport() {
        // BACK closes the screen, REPORT opens the report on the UI thread, and the empty value
        // from onCreate does nothing.
        if ("BACK".equals(fromType)) {
            finish();
        } else if ("REPORT".equals(fromType)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    viewReport();
                }
            });
        }
    }

    //根据挑战数据初始化打卡日期与状态
    private void initSignDatas(final ChallengeSpeedSignBean speedSignBean) {
        // For CUSTOM UD a run of 5 times gives realDays 2, so punchSuccessDays 2 and needDays 3;
        // any other challenge uses the count as it is, so 2 gives needDays 3.
        if (speedSignBean != null) {
            mRl_container.setVisibility(View.VISIBLE);
            type = speedSignBean.type;
            subType = speedSignBean.subType;
            days = speedSignBean.days;
            String iss = speedSignBean.issue;
            // A null issue falls back to the last issue stored by getChallengeSpeedDatas.
            if (iss == null) {
                iss = mSignSuccessIssue;
            }
            String issue = iss;
            sIssue = issue;
            String startDate = speedSignBean.startDate;

            if ("CUSTOM".equals(type) && "UD".equals(subType)) {
                realDays = days / 2;
                punchSuccessDays = realDays;
                int dayth = realDays + 1;
                needDays = dayth;
            } else {
                punchSuccessDays = days;
                int dayth = days + 1;
                needDays = dayth;
            }
            // The next check-in date is start plus punchSuccessDays days: with start S and count 2
            // the due date is S+2.
            String nextPunchClockDate = DateUtil.getSpecifiedDayAfter(startDate.substring(0, 4) + "-" + startDate.substring(4, 6) + "-" + startDate.substring(6), punchSuccessDays);

            // Zero done shows the due day and the next two on tiles one to three; one done shows
            // yesterday, the due day and tomorrow; two or more keeps the due day on the third tile
            // after two done days, so only three days are ever drawn.
            switch (punchSuccessDays) {
                case 0:
                    mIv_day1.setImageResource(R.drawable.ckbg_dktx_djdk);
                    mIv_day1.setClickable(true);
                    mTv_day1_date.setTextColor(Color.parseColor("#35B1FF"));
                    mIv_day2.setImageResource(R.drawable.ckbg_dktx_wks);
                    mIv_day3.setImageResource(R.drawable.ckbg_dktx_wks);
                    mIv_day2.setClickable(false);
                    mIv_day3.setClickable(false);

                    mTv_day1_date.setText(nextPunchClockDate.replace("-", "."));
                    mTv_day2_date.setText(DateUtil.getSpecifiedDayAfter(nextPunchClockDate, 1).replace("-", "."));
                    mTv_day3_date.setText(DateUtil.getSpecifiedDayAfter(nextPunchClockDate, 2).replace("-", "."));
                    break;
                case 1:
                    mIv_day1.setImageResource(R.drawable.ckbg_dktx_dkcg);
                    mIv_day2.setImageResource(R.drawable.ckbg_dktx_djdk);
                    mIv_day2.setClickable(true);
                    mTv_day2_date.setTextColor(Color.parseColor("#35B1FF"));
                    mIv_day3.setImageResource(R.drawable.ckbg_dktx_wks);
                    mIv_day1.setClickable(false);
                    mIv_day3.setClickable(false);

                    mTv_day1_date.setText(DateUtil.getSpecifiedDayBefore(nextPunchClockDate, 1).replace("-", "."));
                    mTv_day2_date.setText(nextPunchClockDate.replace("-", "."));
                    mTv_day3_date.setText(DateUtil.getSpecifiedDayAfter(nextPunchClockDate, 1).replace("-", "."));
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

                    mTv_day1_date.setText(DateUtil.getSpecifiedDayBefore(nextPunchClockDate, 2).replace("-", "."));
                    mTv_day2_date.setText(DateUtil.getSpecifiedDayBefore(nextPunchClockDate, 1).replace("-", "."));
                    mTv_day3_date.setText(nextPunchClockDate.replace("-", "."));
                    mTv_day1_date.setTextColor(Color.parseColor("#55D3CB"));
                    mTv_day2_date.setTextColor(Color.parseColor("#55D3CB"));

                    break;
            }
        }
    }

    /**
     * Tile and label of the check-in in progress; the handler messages and both status methods act
     * on them.
     */
    private ImageView currentPunchClock;
    private TextView currentPunchClockDate;

    /**
     * Locks the tile and sign button and starts the rotation before the request, so a second tap
     * cannot send another check-in while one is in flight.
     */
    private void punchClock(ImageView punchClock, final TextView punchClockDate) {
        currentPunchClock = punchClock;
        currentPunchClockDate = punchClockDate;
        currentPunchClock.setClickable(false);
        signUnable();
        Log.e("打卡false");
        Log.e("currentPunchClock=" + currentPunchClock + ",punchClock=" + punchClock);
        punchClock.startAnimation(mYRotateAnimation);
        if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String userId = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                    HashMap<String, Object> map = new HashMap<>();
                    // A logged-out user is sent as an empty string.
                    if ("default".equals(userId)) {
                        userId = "";
                    }
                    map.put("user", userId);
                    String url = Httputil.tempBaseurl + "/snail-challenge/sign/create";
                    try {
                        RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                        OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                        // Read and write wait five seconds and connect ten; a timeout reaches
                        // onFailure and becomes PUNCH_CLOCK_TIME_OUT_FAILED.
                        httpClient.setReadTimeout(5, TimeUnit.SECONDS);
                        httpClient.setWriteTimeout(5, TimeUnit.SECONDS);
                        httpClient.setConnectTimeout(10, TimeUnit.SECONDS);
                        final Request request = new Request.Builder()
                                .url(url).post(formbody).build();
                        httpClient.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                Log.e("message=" + e.getMessage());
                                handler.sendEmptyMessage(PUNCH_CLOCK_TIME_OUT_FAILED);
                            }

                            @Override
                            public void onResponse(Response response) throws IOException {
                                if (response.isSuccessful()) {
                                    String result = response.body().string();
                                    Log.e("请求打卡的结果:" + result);
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        int status = jsonObject.optInt("status");
                                        String message = jsonObject.optString("message");
                                        // A 200 OK carries the sign result: status SUCCESS maps to
                                        // PUNCH_CLOCK_SUCCESS and FAIL to PUNCH_CLOCK_TOO_LATE,
                                        // while any other status sends no message.
                                        if (status == 200 && "OK".equals(message)) {
                                            final JSONObject subJSONObject = jsonObject.optJSONObject("result");
                                            String unique = subJSONObject.optString("unique");
                                            long created = subJSONObject.optLong("created");
                                            long updated = subJSONObject.optLong("updated");
                                            String punch_clock_status = subJSONObject.optString("status");
                                            String date = String.valueOf(subJSONObject.optInt("date"));
                                            String time = String.valueOf(subJSONObject.optInt("time"));
                                            String reason = subJSONObject.optString("reason");
                                            boolean lastSuccess = subJSONObject.optBoolean("rSuccess");
                                            mPunchClockBean = new PunchClockBean();
                                            mPunchClockBean.unique = unique;
                                            mPunchClockBean.created = created;
                                            mPunchClockBean.updated = updated;
                                            mPunchClockBean.punch_clock_status = punch_clock_status;
                                            mPunchClockBean.date = date;
                                            String realTime = "";
                                            // The time comes as an integer HHmmss whose leading
                                            // zero is lost: 73015 gives "07:30" and 213000 gives
                                            // "21:30"; any other length, such as a time before
                                            // 01:00, leaves the text empty.
                                            if (time.length() == 5) {
                                                realTime = "0" + time.substring(0, 1) + ":" + time.substring(1, 3);
                                            } else if (time.length() == 6) {
                                                realTime = time.substring(0, 2) + ":" + time.substring(2, 4);
                                            }

                                            mPunchClockBean.time = realTime;

                                            mPunchClockBean.reason = reason;
                                            mPunchClockBean.lastSuccess = lastSuccess;
                                            if ("SUCCESS".equals(punch_clock_status)) {
                                                handler.sendEmptyMessage(PUNCH_CLOCK_SUCCESS);
                                            } else if ("FAIL".equals(punch_clock_status)) {
                                                handler.sendEmptyMessage(PUNCH_CLOCK_TOO_LATE);
                                            }
                                        } else if (status == 406 && "user-not-exists".equals(message)) {
                                            handler.sendEmptyMessage(USER_NOT_EXISTS);
                                            Log.e("message:" + message);
                                        } else if (status == 406 && "no-current-challenge".equals(message)) {
                                            handler.sendEmptyMessage(NO_CURRENT_CHALLENGE);
                                            Log.e("message:" + message);
                                        } else if (status == 406 && "sign-time-too-early".equals(message)) {
                                            handler.sendEmptyMessage(PUNCH_CLOCK_TOO_EARLY);
                                            Log.e("message:" + message);
                                        } else if (status == 406 && "system-error".equals(message)) {
                                            handler.sendEmptyMessage(PUNCH_CLOCK_FAILED);
                                            Log.e("message:" + message);
                                        } else if ("error-accesskey".equals(message) || "expired-accesskey".equals(message)) {
                                            Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(),
                                                    SnailApplication.DevicesID);
                                            handler.sendEmptyMessage(PUNCH_CLOCK_FAILED);
                                        } else {
                                            handler.sendEmptyMessage(PUNCH_CLOCK_FAILED);
                                            Log.e("message:" + message);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        handler.sendEmptyMessage(PUNCH_CLOCK_FAILED);
                                        Log.e("message:" + e.toString());
                                    }
                                } else {
                                    handler.sendEmptyMessage(PUNCH_CLOCK_FAILED);
                                }
                            }
                        });

                    } catch (UnsupportedEncodingException e) {
                        // When request building fails, nothing is posted, so the tile keeps
                        // spinning and stays locked.
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            // Offline: the lock and rotation are undone at once and the no-network dialog is
            // shown.
            currentPunchClock.setClickable(true);
            signAble();
            Log.e("打卡true");
            if (currentPunchClock != null) {
                currentPunchClock.clearAnimation();
            }
            OperationRecordUtils.operationRecord("查看报告打卡(网络连接失败)", null, null,
                    null, null);
            SensorsUtils.challengeSignResult(SnailApplication.getContext(), "SLEEP", "NETWORK_FAIL");

            noNet();
        }
    }


    //无网络提示
    private void noNet() {
        // Settings opens the system settings as a new task; cancel only closes the dialog.
        final com.brararen.idream.view.dialog.AlertDialog dialog = new com.brararen.idream.view.dialog.AlertDialog(this).builder();
        dialog.setTitle(getResources().getString(R.string.no_has_net))
                .setMsg(getResources().getString(R.string.have_no_netdata));
        dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        dialog.show();
    }

    /**
     * Parsed sign result written on the OkHttp thread just before PUNCH_CLOCK_SUCCESS or
     * PUNCH_CLOCK_TOO_LATE is sent, then read on the main thread to color the date and build the
     * success text.
     */
    private PunchClockBean mPunchClockBean;

    private void showSignSuccess(String punch_clock_des, String issue, String punchedDays) {
        // The layout depends on type; for any other type the view stays null, the dialog is
        // created but never shown, and the open event is still recorded below.
        mDialog = new AlertDialog.Builder(SleepStateActivity.this, R.style.challenge_dialog).create();
        View view = null;
        final String unique = CacheUtils.getString(this, "LOGIN_USER", "default");
        // Looks up the logged-in user for name and id; with no row both texts keep their layout
        // defaults.
        IDreamUser iDreamUser = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(unique)).limit(1).unique();
        switch (type) {
            case "OFFICIAL":
                //官方计划打卡成功提示
                view = LayoutInflater.from(this).inflate(R.layout.dialog_official_punch_clock_success, null);
                break;
            case "CUSTOM":
                //自定义挑战打卡成功提示
                view = LayoutInflater.from(this).inflate(R.layout.dialog_custom_punch_clock_success, null);
                break;
            case "CVIP":
                //挑战蜗牛赢会员打卡成功提示
                view = LayoutInflater.from(this).inflate(R.layout.dialog_snail_vip_punch_clock_success, null);
                break;
        }

        if (view != null) {
            // Shown before setContentView, then sized to the whole display so the success card
            // covers the screen.
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
            final Display display = getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
            mDialog.setContentView(view, layoutParams);
            final RelativeLayout rl_container = (RelativeLayout) view.findViewById(R.id.rl_container);
            ImageView view1 = (ImageView) view.findViewById(R.id.bg);
            final ImageView iv_share = (ImageView) view.findViewById(R.id.iv_share);
            final ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
            HeadImage iv_userheader = (HeadImage) view.findViewById(R.id.iv_userheader);
            TextView tv_username = (TextView) view.findViewById(R.id.tv_username);
            TextView tv_woniu_id = (TextView) view.findViewById(R.id.tv_woniu_id);
            TextView tv_punch_clock_date = (TextView) view.findViewById(R.id.tv_punch_clock_date);
            TextView tv_challenge_des = (TextView) view.findViewById(R.id.tv_challenge_des);
            TextView tv_tips = (TextView) view.findViewById(R.id.tv_tips);
            TextView tv_tips2 = (TextView) view.findViewById(R.id.tv_tips2);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_container);
            TextView tv_days = (TextView) view.findViewById(R.id.tv_days);
            final ImageView iv_tips_left = (ImageView) view.findViewById(R.id.iv_tips_left);
            final ImageView iv_tips_right = (ImageView) view.findViewById(R.id.iv_tips_right);
            final ImageView iv_saveimage = (ImageView) view.findViewById(R.id.iv_saveimage);
            // Uses the cached avatar file when present, otherwise the default head image.
            if (new File(SnailApplication.PIC_PATH + "/user.jpg").exists()) {
                iv_userheader.setImageBitmap(UIUtils.getLoacalBitmap(SnailApplication.PIC_PATH + "/user.jpg"));
            } else {
                iv_userheader.setImageResource(R.drawable.head);
            }

            if (iDreamUser != null) {
                String userName = iDreamUser.getUserName();


                if (userName != null && !StringUtils.isEmpty(userName)) {
                    tv_username.setText(userName);
                } else {
                    tv_username.setText(getResources().getString(R.string.empty_name));
                }
                String Uid = iDreamUser.getUId();
                tv_woniu_id.setText(String.format(getResources().getString(R.string.official_challenge_book_id), Uid + ""));
            }


            tv_punch_clock_date.setText(punch_clock_des);
            switch (type) {
                case "OFFICIAL":
                    switch (subType) {
                        case "U":
                            tv_challenge_des.setText("我正在参加早起计划第" + issue + "期");
                            break;
                        case "D":
                            tv_challenge_des.setText("我正在参加早睡计划第" + issue + "期");
                            break;
                    }


                    break;
                case "CUSTOM":
                    tv_challenge_des.setText("我在" + issue + "房间参加自由定制挑战计划");
                    break;
                case "CVIP":
                    tv_challenge_des.setText("我正在参加挑战蜗牛赢会员");
                    break;
            }
            tv_tips.setText("已坚持打卡");
            tv_days.setText(punchedDays);
            tv_tips2.setText("天");
            // Closing the card always goes on to viewReport, whatever fromType is.
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("关闭打卡弹窗");
                    OperationRecordUtils.operationRecord("关闭打卡成功页面", null, null,
                            null, null);
                    SensorsUtils.challengeSignSuccessOperation(SnailApplication.getContext(), "SLEEP", "CLOSE");
                    mDialog.dismiss();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            viewReport();
                        }
                    });
                }
            });
            iv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Buttons are hidden and the tip images shown before the bitmap is captured,
                    // so the saved picture shows tips without buttons; they are restored after the
                    // share call.
                    iv_close.setVisibility(View.GONE);
                    iv_share.setVisibility(View.GONE);
                    iv_saveimage.setVisibility(View.GONE);
                    iv_tips_left.setVisibility(View.VISIBLE);
                    iv_tips_right.setVisibility(View.VISIBLE);
                    final Bitmap bitmap = ScreenshotsUtil.getViewBitmap(rl_container, 0);
                    // file path为保存图片的路径，
                    ScreenshotsUtil.savePic(bitmap, SnailApplication.PIC_PATH + "/report_sign_share.png");
                    switch (type) {
                        case "OFFICIAL":
                            // The share tag follows the subtype, U giving challenge_u and D
                            // challenge_d; any other subtype shares nothing.
                            int mudule = -1;
                            switch (subType) {
                                case "U":
                                    mudule = 0;
                                    break;
                                case "D":
                                    mudule = 1;
                                    break;
                            }
                            switch (mudule) {
                                case 0:
                                    ShareUtils.showSharePicForChallenge(SnailApplication.getContext(), null, true,
                                            SnailApplication.PIC_PATH + "/report_sign_share.png", "challenge_u");
                                    break;
                                case 1:
                                    ShareUtils.showSharePicForChallenge(SnailApplication.getContext(), null, true,
                                            SnailApplication.PIC_PATH + "/report_sign_share.png", "challenge_d");
                                    break;

                            }


                            break;
                        case "CUSTOM":
                            ShareUtils.showSharePicForChallenge(SnailApplication.getContext(), null, true,
                                    SnailApplication.PIC_PATH + "/report_sign_share.png", "challenge_custom");
                            break;
                        case "CVIP":
                            ShareUtils.showSharePicForChallenge(SnailApplication.getContext(), null, true,
                                    SnailApplication.PIC_PATH + "/report_sign_share.png", "challenge_member");
                            break;
                    }
                    iv_tips_left.setVisibility(View.GONE);
                    iv_tips_right.setVisibility(View.GONE);
                    iv_close.setVisibility(View.VISIBLE);
                    iv_share.setVisibility(View.VISIBLE);
                    iv_saveimage.setVisibility(View.VISIBLE);

                    OperationRecordUtils.operationRecord("成功分享打卡成功页面", null, null,
                            null, null);
                    SensorsUtils.challengeSignSuccessOperation(SnailApplication.getContext(), "SLEEP", "SHARE");
                    Log.e("成功分享打卡成功页面");
                }
            });
            iv_saveimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saves the same card area to the gallery with the "SLEEP" tag, buttons
                    // included.
                    saveImage(rl_container);
                }
            });
            // Returns true for every key, so the back button cannot dismiss the card; only the
            // close icon does.
            mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    }
                    return true;
                }
            });
        }
        OperationRecordUtils.operationRecord("弹出打卡成功页面", null, null,
                null, null);
        SensorsUtils.challengeSignSuccessOperation(SnailApplication.getContext(), "SLEEP", "OPEN");
        Log.e("弹出打卡成功提示");
    }

    private void saveImage(View view) {
        final Bitmap bitmap = ScreenshotsUtil.getViewBitmap(view, 0);
        ScreenshotsUtil.saveImageToGallery(this, bitmap, "SLEEP");
    }

    //弹出打卡
    public void showSignNotify() {
        // Full-screen prompt that cannot be cancelled by an outside touch; its key listener
        // swallows every key, so only a check-in result dismisses it.
        mSignNotifyDialog = new AlertDialog.Builder(this, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_sign_notify, null);
        mSignNotifyDialog.setCanceledOnTouchOutside(false);
        mSignNotifyDialog.show();
        final Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        mSignNotifyDialog.setContentView(view, layoutParams);
        OperationRecordUtils.operationRecord("弹出打卡提示", null, null,
                null, null);
        // The analytics label follows the challenge kind; OFFICIAL with a subtype other than U or
        // D sends nothing.
        if (type != null && subType != null) {
            switch (type) {
                case "OFFICIAL":
                    int module = -1;
                    switch (subType) {
                        case "U":
                            module = 0;
                            break;
                        case "D":
                            module = 1;
                            break;
                    }
                    switch (module) {
                        case 0:
                            SensorsUtils.signNotify(SnailApplication.getContext(), "OFFICIAL_U");
                            break;
                        case 1:
                            SensorsUtils.signNotify(SnailApplication.getContext(), "OFFICIAL_D");
                            break;
                    }
                    break;
                case "CUSTOM":
                    SensorsUtils.signNotify(SnailApplication.getContext(), "CUSTOM");
                    break;
                case "CVIP":
                    SensorsUtils.signNotify(SnailApplication.getContext(), "CVIP");
                    break;
            }
        }

        Log.e("弹出打卡提示");
        mBt_sign = (Button) view.findViewById(R.id.bt_sign);
        mBt_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sign button resets the leave guard and clears fromType, so once the check-in
                // finishes the user stays on this screen until they choose to leave.
                canBack = true;
                Log.e("canBack=" + canBack);
                fromType = "";
                // Picks the same tile initSignDatas made active, so the prompt and a direct tile
                // tap start the same check-in.
                switch (punchSuccessDays) {
                    case 0:
                        punchClock(mIv_day1, mTv_day1_date);
                        break;
                    case 1:
                        punchClock(mIv_day2, mTv_day2_date);
                        break;
                    default:
                        punchClock(mIv_day3, mTv_day3_date);
                        break;
                }
            }
        });

        mSignNotifyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                }
                return true;
            }
        });
    }

    /**
     * Both toggles are null-safe because the sign button exists only after showSignNotify.
     */
    public void signAble() {
        if (mBt_sign != null) {
            mBt_sign.setClickable(true);
        }
    }

    public void signUnable() {
        if (mBt_sign != null) {
            mBt_sign.setClickable(false);
        }
    }


    @Override
    protected void onDestroy() {
        // Drops queued banner and check-in messages so they are not handled after the views are
        // gone; the dialogs are dismissed below to avoid leaking their windows.
        handler.removeCallbacksAndMessages(null);
        if (mSignNotifyDialog != null) {
            mSignNotifyDialog.dismiss();
        }
        if (mYRotateAnimation != null) {
            mYRotateAnimation.cancel();
        }
        if (currentPunchClock != null) {
            currentPunchClock.clearAnimation();
        }
        if (mDialog != null) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }


    private void changeSuccessPunchClockStatus() {
        // Runs only when a tile was tapped; it stops the rotation, marks the tile done, closes the
        // prompt and, unless the screen is finishing, opens the success card.
        if (currentPunchClock != null) {
            currentPunchClock.clearAnimation();
            if (mPunchClockBean != null) {
                currentPunchClockDate.setTextColor(Color.parseColor("#55D3CB"));
            }
            if (mSignNotifyDialog != null) {
                mSignNotifyDialog.dismiss();
            }
            currentPunchClock.setImageResource(R.drawable.zqjh_cg_shape);
            if (!isFinishing() && mPunchClockBean != null) {
                // The date is yyyyMMdd digits, so "YYYYMMDD" becomes "YYYY年MM月DD日" followed by the
                // weekday from DateUtil and the HH:mm time.
                String date = mPunchClockBean.date;
                String week = DateUtil.getChallengeWeek(date.substring(0, 4) + "-" + date.substring(4,
                        6) + "-" + date.substring(6, 8));
                String time = mPunchClockBean.time;
                String punch_clock_des = date.substring(0, 4) + "年" + date.substring(4,
                        6) + "月" + date.substring(6, 8) + "日 " + week + " " + time;
                // needDays already counts this check-in, so a first success shows 1 day.
                String punchedDays = needDays + "";
                String issue = sIssue + "";
                showSignSuccess(punch_clock_des,issue, punchedDays);
            }
            //发送挑战结果事件
            ChallengeResultEvent challengeResultEvent = new ChallengeResultEvent();
            // Informs EventBus subscribers that a check-in finished.
            challengeResultEvent.setSuccess(true);
            EventBus.getDefault().post(challengeResultEvent);
            Log.e("打卡成功");
        }
    }

    private void changeTooLateFailedPunchClockStatus() {
        // Colors the date red, swaps in the failure icon and posts a ChallengeResultEvent with
        // success set to true, the same value the success path posts.
        if (currentPunchClock != null) {
            currentPunchClock.clearAnimation();
            if (mPunchClockBean != null) {
                currentPunchClockDate.setTextColor(Color.parseColor("#C94B3E"));
            }
            if (mSignNotifyDialog != null) {
                mSignNotifyDialog.dismiss();
            }
            svProgressHUD.showInfoWithStatus("已过打卡期限，打卡失败");
            currentPunchClock.setImageResource(R.drawable.zqjh_sb_shape);

            //发送挑战结果事件
            ChallengeResultEvent challengeResultEvent = new ChallengeResultEvent();
            challengeResultEvent.setSuccess(true);
            EventBus.getDefault().post(challengeResultEvent);
        }
    }


    private void setYRotateAnimation() {
        // One full turn per 1000 ms repeated without end and restarted from the start each time;
        // punchClock starts it and the handler clears it.
        mYRotateAnimation = new MyRotateAnimation();
        mYRotateAnimation.setRepeatCount(Animation.INFINITE);
        mYRotateAnimation.setDuration(1000);
        mYRotateAnimation.setRepeatMode(Animation.RESTART);
    }

    @Override
    public void onBackPressed() {
        Log.e("canBack=" + canBack);
        if (canBack) {
            canBack = false;
            fromType = "BACK";
            Log.e("canBack=" + canBack);
            getChallengeSpeedDatas();
        }
    }
}
