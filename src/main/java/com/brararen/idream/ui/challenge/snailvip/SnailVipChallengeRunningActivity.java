/*
 * Runs the screen for one challenge of type CVIP. It loads the user's current challenge record,
 * then that challenge's punch-clock records, and draws three day slots, a user card and tips from
 * them. Tapping a slot or the reminder dialog's button sends a punch request. Three
 * BaseRequestObserver instances parse the server JSON and turn each outcome into a numbered
 * message for uiHandler, whose switch passes most results on to the views. The fields
 * challengeRecord, punchClocks, punchClock and exitMode are shared by all paths, and
 * loadPunchRecords must only run after a challenge load has filled challengeRecord and
 * challengeId. A back press does not close the page at once: it sets exitMode to BACK and reloads,
 * and that load's outcome either finishes the page or first asks the user to punch.
 */
package com.brararen.idream.ui.challenge.snailvip;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.event.SelectedState;
import com.brararen.idream.event.SwitchState;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.UserMemerDao;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.model.UserMemer;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.data.network.model.challenge.ChallengeRecordBean;
import com.brararen.idream.data.network.model.challenge.PunchClockBean;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.BaseChallengeFragmentActivity;
import com.brararen.idream.ui.challenge.BaseRequestObserver;
import com.brararen.idream.ui.challenge.record.activity.ChallengeOperationRecordActivity;
import com.brararen.idream.ui.challenge.record.activity.ChallengeResultActivity;
import com.brararen.idream.ui.webview.WebViewActivityForProtocol;
import com.brararen.idream.ui.widget.animation.BlinkAnimation;
import com.brararen.idream.ui.widget.dialog.CustomAlertDialog;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.ui.widget.xrecyclerview.DensityUtils;
import com.brararen.idream.ui.widget.xscrollview.XScrollView;
import com.brararen.idream.utils.ChallengeRecordUtils;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.ImageUtils;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.ShareHelper;
import com.brararen.idream.utils.StringUtils2;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.SnailLogger;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import skin.support.widget.SkinCompatCardView;

/**
 * Implements View.OnClickListener for the static views wired in setListener, and BaseView through
 * getActivityContext, which returns this activity itself.
 */
public class SnailVipChallengeRunningActivity extends BaseChallengeFragmentActivity implements View.OnClickListener, BaseView {

    /**
     * Application context held in a static field and read once when the class loads, so the
     * application instance must already exist. It is used for network checks, analytics,
     * preferences and colors, so these callbacks do not depend on the activity's own context.
     */
    public static final Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    private TextView tipsText;
    private ImageView hand1Image;
    private RelativeLayout containerLayout;
    private ImageView day1Image;
    private TextView day1DateText;
    private TextView day1TimeText;
    private ImageView day2Image;
    private TextView day2DateText;
    private TextView day2TimeText;
    private ImageView day3Image;
    private TextView day3DateText;
    private TextView day3TimeText;
    private Button joinNowButton;
    private Button showFriendsButton;
    private TextView peopleNumsText;
    private XScrollView scrollView;
    /**
     * Full-screen dialog built anew by showPunchSuccessDialog after each accepted punch; only the
     * latest one is kept here, and onDestroy dismisses it.
     */
    private AlertDialog punchSuccessDialog;
    private ImageView backImage;
    private ImageView shareImage;
    private BaseRequestObserver punchRecordObserver;
    /**
     * Server flag from the challenge load. While it is true, the join button only shows a tip and
     * does not open the payment screen.
     */
    private boolean hasChallenge;
    private BaseRequestObserver challengeObserver;
    private BaseRequestObserver punchObserver;
    /**
     * Outcome of the latest punch request, or null before the first one. Case 4, onPunchSuccess
     * and the empty-entities branch of challengeObserver read it. Its date stays in raw yyyyMMdd
     * digits, unlike the dotted dates in punchClocks.
     */
    private PunchClockBean punchClock;
    /**
     * The pattern #0.00 always prints two decimals, so 19.9 becomes 19.90 and 0 becomes 0.00; the
     * join text, card money and help URL all use it.
     */
    private DecimalFormat moneyFormat;
    private com.bigkoo.svprogresshud.SVProgressHUD progressHud;
    /**
     * Created in code by initObject, not looked up in the layout. setCountdown starts it with the
     * record's remain value, and its end listener in setListener reloads the page.
     */
    private CountdownView countdownView;
    private TextView checkDetailsText;
    /**
     * Last view passed to startHandAnimation, so only that hand can be stopped and hidden later by
     * the success, expiry, missed and destroy paths.
     */
    private View handView;
    /**
     * Full-screen reminder built by showSignNotifyDialog during a back reload; the punch result
     * cases dismiss it when it is showing.
     */
    private AlertDialog signNotifyDialog;
    /**
     * Button inside the reminder dialog. enablePunchButton and disablePunchButton toggle it
     * together with the punched slot, so it can't be tapped again while a punch request is
     * pending. It stays null until the reminder is shown, and the toggles then do nothing.
     */
    private Button signButton;
    private LinearLayout challengeDescLayout;
    /**
     * One blinking animation shared by every slot. punch starts it on the tapped slot, and every
     * result case clears the slot's animation again.
     */
    private BlinkAnimation punchAnimation;
    /**
     * Slot being punched, set only by punch together with punchDateText and punchTimeText. All
     * three stay null until the first punch, which is why the result handlers check punchImage
     * before using it.
     */
    private ImageView punchImage;
    private TranslateAnimation handAnimation;
    private ImageView hand2Image;
    private ImageView hand3Image;
    private RelativeLayout detailsAndOperationLayout;
    private TextView checkOperationText;
    private ImageView settlingImage;
    private TextView challengeDateText;
    private TextView signTimeText;
    private TextView detailsTipText;
    private TextView usernameText;
    private TextView userIdText;
    private HeadImage userHeadImage;
    private ImageView userMemberImage;
    private ImageView labelIcon;
    private TextView labelText;
    private TextView challengeMoneyText;
    /**
     * Current challenge, built from the first entity of the latest non-empty challenge load. It
     * stays from an earlier load when a later load returns no entities. openResultPage and a punch
     * with lastSuccess true set it to null before they reload.
     */
    private ChallengeRecordBean challengeRecord;
    /**
     * Inclusive length of the challenge from startDate to endDate, set in message 1 and passed to
     * the result page as days. onPunchSuccess declares a local variable of the same name for the
     * dialog's count.
     */
    private int challengeDays;
    private String challengeType;
    private String challengeSubType;
    private String challengeId;
    /**
     * Date and time views of the slot under punch, chosen by punch from one of the three slots,
     * plus the join description text found in initView.
     */
    private TextView punchDateText, punchTimeText, joinDesText;
    /**
     * Guards against repeated back presses. It turns false when the back reload starts, and only
     * the reminder dialog's button turns it true again.
     */
    private boolean canBack = true;
    private SkinCompatCardView cardContainer;
    /**
     * Server value today from the challenge load. updateChallengeView compares it with the punch
     * deadline computed in milliseconds.
     */
    private long todayTime;
    private LinearLayout detailsLayout;

    /**
     * Created in a field initializer while the activity is built on the main thread, so the
     * messages run on the main looper. Each what code stands for one request outcome and is sent
     * by the observers, loadChallengeInfo, loadPunchRecords or punch. onDestroy removes every
     * pending message and posted runnable.
     */
    private Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Challenge load failed: unexpected status, bad JSON, or a request that could not
                // be built. finishIfBack runs first; in BACK mode the page is then finishing, and
                // showServerErrorDialog skips its dialog.
                case 0:
                    finishIfBack();
                    ChallengeRecordUtils.saveChallengeOperation("获取挑战蜗牛赢会员页面失败(连接服务器失败)", null, null, null, null);
                    AnalyticsTracker.trackChallengePage(appContext, "CVIP", "SERVER_FAIL");
                    scrollView.stopRefresh();
                    scrollView.smoothScrollTo(0, 0);
                    showServerErrorDialog();
                    break;

                // Challenge load found a record. This shows the challenge card, copies the
                // record's identifiers into fields used by the result page, and chains the punch
                // record load, which ends in message 11, 10 or 13.
                case 1:
                    scrollView.stopRefresh();
                    scrollView.smoothScrollTo(0, 0);
                    joinNowButton.setVisibility(View.GONE);

                    containerLayout.setVisibility(View.VISIBLE);
                    cardContainer.setVisibility(View.VISIBLE);
                    
                    joinDesText.setText(String.format(getResources().getString(R.string.snail_vip_join_des), moneyFormat.format(money)));
                    String startDate = challengeRecord.startDate;
                    String endDate = challengeRecord.endDate;
                    // Inclusive count: a start and end two days apart give 2 + 1 = 3.
                    challengeDays = DateUtils3.daysBetweenStrings(startDate, endDate) + 1;
                    challengeType = challengeRecord.type;
                    challengeSubType = challengeRecord.subType;
                    challengeId = challengeRecord.unique;
                    // challengeId must be set before this call, because
                    // createPunchRecordObservable sends it as the challenge parameter.
                    loadPunchRecords();
                    break;

                // Punch rejected with a generic error, bad JSON, or a request that could not be
                // built. The attempt is logged, the reminder closes, the blink stops, and the slot
                // and the reminder button can be tapped again.
                case 2:
                    ChallengeRecordUtils.saveChallengeOperation("", null, null, "打卡失败(连接服务器失败)", null);
                    AnalyticsTracker.trackChallengeSign(appContext, "CVIP", "SERVER_FAIL");
                    if (signNotifyDialog != null && signNotifyDialog.isShowing()) {
                        signNotifyDialog.dismiss();
                    }
                    if (punchImage != null) {
                        punchImage.clearAnimation();
                    }
                    if (punchImage != null) {
                        punchImage.setClickable(true);
                        enablePunchButton();
                        SnailLogger.error("打卡true");
                    }
                    progressHud.showInfoWithStatus("打卡失败");
                    break;

                // Punch accepted. The slot stays unclickable so the same day can't be punched
                // twice, and onPunchSuccess redraws it and shows the dialog.
                case 3:
                    if (punchClock != null) {
                        ChallengeRecordUtils.saveChallengeOperation("", null, null, "打卡成功", null);
                        AnalyticsTracker.trackChallengeSign(appContext, "CVIP", "SUCCESS");
                    }
                    if (punchImage != null) {
                        punchImage.setClickable(false);
                        disablePunchButton();
                        SnailLogger.error("打卡false");
                    }
                    onPunchSuccess();
                    break;

                // Punch refused as too late. The slot stays locked, the attempt is logged with its
                // time when one is known, and showExpiredPunch takes the page to the result
                // screen.
                case 4:
                    if (punchImage != null) {
                        punchImage.setClickable(false);
                        disablePunchButton();
                        SnailLogger.error("打卡false");
                    }
                    if (punchClock != null) {
                        if (punchClock.reason != null) {
                            String reason = punchClock.reason;
                        }
                        String date = punchClock.date;
                        // punchClock.date is raw yyyyMMdd here, so at least 8 characters are
                        // needed for the slices. A shorter or null value is logged without a time.
                        if (date != null && date.length() >= 8) {
                            // yyyyMMdd becomes yyyy.MM.dd by slicing at fixed positions.
                            String signTime = date.substring(0, 4) + "." + date.substring(4, 6) + "." + date.substring(6);
                            String punchTime = punchClock.time;
                            String fullSignTime = "";
                            // The punch observer has already formatted the time, so it is HH:mm or
                            // empty, and an empty time takes the else branch without a time.
                            if (punchTime != null && punchTime.length() >= 5) {
                                if (punchTime.length() == 5) {
                                    // The time is already formatted as HH:mm, so it is appended
                                    // as it is.
                                    fullSignTime = signTime + " " + punchTime;
                                } else if (punchTime.length() == 6) {
                                    // Six raw digits HHmmss are cut to HH:mm, so 203000 gives
                                    // 20:30.
                                    fullSignTime = signTime + " " + punchTime.substring(0, 2) + ":" + punchTime.substring(2, 4);
                                }
                                ChallengeRecordUtils.saveChallengeOperation("", null, fullSignTime, "打卡失败", null);
                                AnalyticsTracker.trackChallengeSign(appContext, "CVIP", "SIGN_TOO_LATE");
                            } else {
                                ChallengeRecordUtils.saveChallengeOperation("", null, null, "打卡失败(已过打卡期限)", null);
                                AnalyticsTracker.trackChallengeSign(appContext, "CVIP", "SIGN_TOO_LATE");
                            }
                        } else {
                            ChallengeRecordUtils.saveChallengeOperation("", null, null, "打卡失败(已过打卡期限)", null);
                            AnalyticsTracker.trackChallengeSign(appContext, "CVIP", "SIGN_TOO_LATE");
                        }
                    }
                    showExpiredPunch();
                    break;

                // Server says it is too early to punch. This only undoes the pending state so the
                // slot can be tapped later, and no message is shown to the user.
                case 5:
                    if (signNotifyDialog != null && signNotifyDialog.isShowing()) {
                        signNotifyDialog.dismiss();
                    }
                    if (punchImage != null) {
                        punchImage.clearAnimation();
                    }
                    if (punchImage != null) {
                        punchImage.setClickable(true);
                        enablePunchButton();
                        SnailLogger.error("打卡true");
                    }
                    break;

                // Challenge load returned no entities after a punch whose lastSuccess was false.
                // The page draws the missed state and then moves to the result page.
                case 6:
                    finishIfBack();
                    scrollView.stopRefresh();
                    scrollView.smoothScrollTo(0, 0);
                    showMissedStatus();
                    break;

                // No current challenge: shows the join view with the price and success count, and
                // hides the card, share icon and detail rows drawn by updateChallengeView.
                case 7:
                    finishIfBack();
                    scrollView.stopRefresh();
                    scrollView.smoothScrollTo(0, 0);
                    joinDesText.setText(String.format(getResources().getString(R.string.snail_vip_join_des), moneyFormat.format(money)));
                    joinNowButton.setVisibility(View.VISIBLE);
                    showFriendsButton.setVisibility(View.VISIBLE);

                    shareImage.setVisibility(View.GONE);
                    containerLayout.setVisibility(View.GONE);

                    cardContainer.setVisibility(View.GONE);

                    peopleNumsText.setText(successPeoples);

                    challengeDescLayout.setVisibility(View.VISIBLE);
                    detailsTipText.setVisibility(View.GONE);
                    checkOperationText.setVisibility(View.GONE);
                    detailsLayout.setVisibility(View.GONE);

                    detailsAndOperationLayout.setVisibility(View.GONE);
                    break;

                // Punch rejected because the server does not know the user. The slot is unlocked
                // and a short notice is shown.
                case 8:
                    if (signNotifyDialog != null && signNotifyDialog.isShowing()) {
                        signNotifyDialog.dismiss();
                    }
                    if (punchImage != null) {
                        punchImage.clearAnimation();
                    }
                    if (punchImage != null) {
                        punchImage.setClickable(true);
                        enablePunchButton();
                        SnailLogger.error("打卡true");
                    }
                    progressHud.showInfoWithStatus("用户不存在");
                    break;

                // Punch rejected because no challenge is open. The slot is unlocked, and the
                // attempt is logged and tracked as NO_CURRENT_CHALLENGE.
                case 9:
                    if (signNotifyDialog != null && signNotifyDialog.isShowing()) {
                        signNotifyDialog.dismiss();
                    }
                    if (punchImage != null) {
                        punchImage.clearAnimation();
                    }
                    if (punchImage != null) {
                        punchImage.setClickable(true);
                        enablePunchButton();
                        SnailLogger.error("打卡true");
                    }
                    ChallengeRecordUtils.saveChallengeOperation("", null, null, "挑战已结束", null);
                    AnalyticsTracker.trackChallengeSign(appContext, "CVIP", "NO_CURRENT_CHALLENGE");
                    progressHud.showInfoWithStatus("没有挑战可打卡");
                    break;

                // Punch record load failed through status or JSON, or the request could not be
                // built. Unlike case 0, pull-to-refresh is not stopped here.
                case 10:
                    finishIfBack();
                    showServerErrorDialog();
                    ChallengeRecordUtils.saveChallengeOperation("获取挑战蜗牛赢会员页面失败(连接服务器失败)", null, null, null, null);
                    AnalyticsTracker.trackChallengePage(appContext, "CVIP", "SERVER_FAIL");
                    break;

                // Both loads succeeded. Pull-to-refresh is turned back on after a back press
                // disabled it, the slots are drawn, and the countdown starts when remain is
                // positive.
                case 11:
                    scrollView.setPullRefreshEnable(true);
                    // A reload started by a back press is not logged or tracked as a page view.
                    if (!"BACK".equals(exitMode)) {
                        ChallengeRecordUtils.saveChallengeOperation("获取挑战蜗牛赢会员页面", null, null, null, null);
                        AnalyticsTracker.trackChallengePage(appContext, "CVIP", "SUCCESS");
                    }

                    updateChallengeView();
                    if (challengeRecord != null) {
                        long remain = challengeRecord.remain;
                        if (remain > 0) {
                            setCountdown(remain);
                        }
                    }
                    // During a back reload, the page closes unless astart and tstart are both true
                    // and signU is false. In that case the reminder opens instead, and the page
                    // stays until the user punches from it.
                    if ("BACK".equals(exitMode)) {
                        if (challengeRecord != null) {
                            if (challengeRecord.astart && challengeRecord.tstart) {
                                if (!challengeRecord.signU) {
                                    if (!isFinishing()) {
                                        showSignNotifyDialog();
                                    }
                                } else {
                                    finish();
                                }
                            } else {
                                finish();
                            }
                        } else {
                            finish();
                        }
                    }

                    break;

                // Challenge load could not reach the server. Refresh stops and the timeout dialog
                // offers only closing the page.
                case 12:
                    finishIfBack();
                    ChallengeRecordUtils.saveChallengeOperation("获取挑战蜗牛赢会员页面失败(连接超时)", null, null, null, null);
                    AnalyticsTracker.trackChallengePage(appContext, "CVIP", "CONNECT_TIME_OUT");
                    scrollView.stopRefresh();
                    scrollView.smoothScrollTo(0, 0);
                    showConnectTimeoutDialog();
                    break;

                // Punch record load could not reach the server; the same timeout dialog is shown
                // without touching the refresh state.
                case 13:
                    finishIfBack();
                    showConnectTimeoutDialog();
                    ChallengeRecordUtils.saveChallengeOperation("获取挑战蜗牛赢会员页面失败(连接超时)", null, null, null, null);
                    AnalyticsTracker.trackChallengePage(appContext, "CVIP", "CONNECT_TIME_OUT");
                    break;

                // Punch request could not reach the server. The attempt is logged, the slot and
                // reminder button are unlocked, and the timeout dialog opens.
                case 14:
                    ChallengeRecordUtils.saveChallengeOperation("", null, null, "打卡失败(连接超时)", null);
                    AnalyticsTracker.trackChallengeSign(appContext, "CVIP", "CONNECT_TIME_OUT");
                    if (signNotifyDialog != null && signNotifyDialog.isShowing()) {
                        signNotifyDialog.dismiss();
                    }
                    if (punchImage != null) {
                        punchImage.clearAnimation();
                    }
                    if (punchImage != null) {
                        punchImage.setClickable(true);
                        enablePunchButton();
                        SnailLogger.error("打卡true");
                    }
                    showConnectTimeoutDialog();
                    break;

            }

        }

    };
    /**
     * Punch records of the current challenge, one per distinct date in server order. Its size
     * picks the branch in updateChallengeView and showMissedStatus, and the slot that the reminder
     * dialog punches. The reload triggers clear it before they load again.
     */
    private List<PunchClockBean> punchClocks = new ArrayList<>();
    /**
     * Success count from the challenge load as text, shown in peopleNumsText and passed to the
     * result page.
     */
    private String successPeoples;
    /**
     * Price as the server amount divided by 100, so 1990 becomes 19.9. It stays 0 until the first
     * load succeeds, and the join button ignores taps while it is 0.
     */
    private float money = 0;
    /**
     * Holds either an empty string or BACK. BACK marks a reload started by a back press, so error
     * and result handlers finish the page instead of only redrawing it.
     */
    private String exitMode = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snail_vip_challenge_running);
        initObject();
        initView();
        initObserver();
        loadChallengeInfo();
        setListener();
        EventBus.getDefault().register(this);
    }

    /**
     * Builds the three observers. Each parses its response into fields and reports the outcome to
     * uiHandler. Their createRequestObservable overrides return the same request builders that the
     * load methods use.
     */
    private void initObserver() {
        punchRecordObserver = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String json) throws Exception {
                SnailLogger.error("挑战记录的打卡记录的结果:" + json);
                try {
                    JSONObject jsonobject = new JSONObject(json);
                    int status = jsonobject.optInt("status");
                    String message = jsonobject.optString("message");
                    // Only status 200 with message OK counts as success; any other response
                    // becomes message 10.
                    if (status == 200 && "OK".equals(message)) {
                        JSONObject result = jsonobject.optJSONObject("result");
                        JSONArray jsonArray = result.optJSONArray("entities");
                        // The records replace those of any earlier load, also of one that
                        // overlapped this one.
                        punchClocks.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            PunchClockBean punchClock = new PunchClockBean();
                            String date = String.valueOf(jsonObject.optInt("date"));
                            // An entity is kept only when its date differs from the entity just
                            // before it, so consecutive records for the same date collapse into
                            // the first one. The index i still counts the skipped entities.
                            if (i <= 0 || !String.valueOf(jsonArray.optJSONObject(i - 1).optInt("date")).equals(date)) {
                                punchClock.unique = jsonObject.getString("unique");
                                punchClock.created = jsonObject.getLong("created");
                                punchClock.updated = jsonObject.getLong("updated");
                                punchClock.punch_clock_status = jsonObject.getString("status");
                                // The numeric date yyyyMMdd is stored dotted as yyyy.MM.dd for
                                // display.
                                punchClock.date = date.substring(0, 4) + "." + date.substring(4, 6) + "." + date.substring(6);
                                String time = String.valueOf(jsonObject.getInt("time"));
                                String punchTime = "";
                                // time arrives as an integer HHmmss, so hours below 10 lose their
                                // leading zero: 73000 gives 07:30, and 203000 gives 20:30. Any
                                // other length leaves the time empty.
                                if (time.length() == 5) {
                                    punchTime = "0" + time.substring(0, 1) + ":" + time.substring(1, 3);
                                } else if (time.length() == 6) {
                                    punchTime = time.substring(0, 2) + ":" + time.substring(2, 4);
                                }
                                // A punch at 08:01 is shown as 08:00; the same rule is applied to
                                // punch responses.
                                if ("08:01".equals(punchTime)) {
                                    punchTime = "08:00";
                                }
                                punchClock.time = punchTime;
                                punchClock.reason = jsonObject.getString("reason");
                                // For type CUSTOM with subtype UD, the label advances every two
                                // entities, so i 0 and 1 give Day1 and i 2 gives Day2. Otherwise
                                // each entity counts as one day.
                                if ("CUSTOM".equals(challengeType) && "UD".equals(challengeSubType)) {
                                    punchClock.day = "Day" + (i / 2 + 1);
                                } else {
                                    punchClock.day = "Day" + (i + 1);
                                }
                                punchClocks.add(punchClock);
                            }
                        }
                        // Message 11 draws the page from challengeRecord and this fresh list.
                        uiHandler.sendEmptyMessage(11);
                    } else {
                        uiHandler.sendEmptyMessage(10);
                        SnailLogger.error("message:" + message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    uiHandler.sendEmptyMessage(10);
                    SnailLogger.error("message:" + e.toString());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean errorFull) throws Exception {
                // Connection failure becomes message 13, which shows the timeout dialog.
                uiHandler.sendEmptyMessage(13);
            }

            @Override
            protected Observable createRequestObservable() {
                return createPunchRecordObservable();
            }

            @Override
            protected void onRequestFinished() {

            }
        };
        // When the access key is rejected during a back reload, the page closes on the UI thread.
        // In any other mode nothing happens here.
        punchRecordObserver.setAccessKeyErrorCallback(new BaseRequestObserver.AccessKeyErrorCallback() {
            @Override
            public void onAccessKeyError() {
                if ("BACK".equals(exitMode)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                }
            }
        });
        challengeObserver = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String json) throws Exception {
                SnailLogger.error("请求页面数据的结果:" + json);
                try {
                    JSONObject jsonobject = new JSONObject(json);
                    int status = jsonobject.optInt("status");
                    String message = jsonobject.optString("message");
                    if (status == 200 && "OK".equals(message)) {
                        JSONObject result = jsonobject.optJSONObject("result");
                        // hasChallenge, today, success and money are read before the entities, so
                        // the join view of messages 6 and 7 also gets fresh values.
                        hasChallenge = result.optBoolean("hasChallenge");
                        todayTime = result.getLong("today");
                        int success = result.getInt("success");
                        successPeoples = String.valueOf(success);
                        int moneyT = result.getInt("money");
                        // money arrives in hundredths, so 1990 becomes 19.9.
                        money = moneyT / 100f;

                        JSONArray jsonArray = result.optJSONArray("entities");
                        // No current entity. With no earlier record, the join view appears. With
                        // an earlier record, a last punch whose lastSuccess is false leads to
                        // message 6 and the missed state, and otherwise the join view appears.
                        if (jsonArray.length() == 0) {
                            if (!"BACK".equals(exitMode)) {
                                ChallengeRecordUtils.saveChallengeOperation("获取挑战蜗牛赢会员页面", null, null, null, null);
                                AnalyticsTracker.trackChallengePage(appContext, "CVIP", "SUCCESS");
                            }
                            if (challengeRecord == null) {
                                uiHandler.sendEmptyMessage(7);
                                SnailLogger.error("message:" + message + "jsonArray.length()=" + jsonArray.length());
                                return;
                            }
                            if (punchClock != null) {
                                if (!punchClock.lastSuccess) {
                                    uiHandler.sendEmptyMessage(6);
                                } else {
                                    uiHandler.sendEmptyMessage(7);
                                }
                            } else {
                                uiHandler.sendEmptyMessage(7);
                            }

                            SnailLogger.error("message:" + message + "jsonArray.length()=" + jsonArray.length());
                            return;
                        }
                        // Only the first entity is used; any others are ignored.
                        JSONObject jsonObject = jsonArray.optJSONObject(0);

                        {
                            // A fresh record replaces the old one. The opt getters fill missing
                            // keys with defaults, so a missing date becomes the text 0 and a
                            // missing flag becomes false.
                            challengeRecord = new ChallengeRecordBean();
                            challengeRecord.unique = jsonObject.optString("unique");
                            challengeRecord.created = jsonObject.optLong("created");
                            challengeRecord.updated = jsonObject.optLong("updated");
                            challengeRecord.status = jsonObject.optString("status");
                            challengeRecord.user = jsonObject.optString("user");
                            challengeRecord.startDate = String.valueOf(jsonObject.optInt("startDate"));
                            challengeRecord.endDate = String.valueOf(jsonObject.optInt("endDate"));
                            challengeRecord.type = jsonObject.optString("type");
                            challengeRecord.subType = jsonObject.optString("subType");
                            challengeRecord.startTimeU = String.valueOf(jsonObject.optInt("startTimeU"));
                            challengeRecord.endTimeU = String.valueOf(jsonObject.optInt("endTimeU"));
                            challengeRecord.startTimeD = String.valueOf(jsonObject.optInt("startTimeD"));
                            challengeRecord.endTimeD = String.valueOf(jsonObject.optInt("endTimeD"));
                            challengeRecord.room = jsonObject.optString("room");
                            challengeRecord.issue = jsonObject.optString("issue");
                            challengeRecord.money = jsonObject.optInt("money");
                            challengeRecord.profit = jsonObject.optInt("profit");
                            challengeRecord.reason = jsonObject.optString("reason");
                            challengeRecord.astart = jsonObject.optBoolean("astart");
                            challengeRecord.tstart = jsonObject.optBoolean("tstart");
                            challengeRecord.nextDate = String.valueOf(jsonObject.optInt("nextDate"));
                            challengeRecord.nextTime = String.valueOf(jsonObject.optInt("nextTime"));
                            // The server key times fills the record's days field.
                            challengeRecord.days = jsonObject.optInt("times");
                            challengeRecord.signU = jsonObject.optBoolean("signU");
                            challengeRecord.signD = jsonObject.optBoolean("signD");
                            challengeRecord.remain = jsonObject.optLong("remain");
                        }

                        uiHandler.sendEmptyMessage(1);
                    } else {
                        uiHandler.sendEmptyMessage(0);
                        SnailLogger.error("message:" + message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    uiHandler.sendEmptyMessage(0);
                    SnailLogger.error("message:" + e.toString());

                }
            }

            @Override
            protected void onFailure(Throwable e, boolean errorFull) throws Exception {
                // Connection failure becomes message 12, which also stops the refresh indicator.
                uiHandler.sendEmptyMessage(12);
            }

            @Override
            protected Observable createRequestObservable() {
                return createChallengeObservable();
            }

            @Override
            protected void onRequestFinished() {

            }
        };
        // Besides closing during a back reload, a rejected access key clears exitMode and the
        // punch list, so the next load starts from empty state.
        challengeObserver.setAccessKeyErrorCallback(new BaseRequestObserver.AccessKeyErrorCallback() {
            @Override
            public void onAccessKeyError() {
                if ("BACK".equals(exitMode)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                }
                exitMode = "";
                punchClocks.clear();
            }
        });
        punchObserver = new BaseRequestObserver(this) {
            @Override
            protected void onSuccess(String json) throws Exception {
                SnailLogger.error("请求打卡的结果:" + json);
                try {
                    JSONObject jsonobject = new JSONObject(json);
                    int status = jsonobject.optInt("status");
                    String message = jsonobject.optString("message");
                    String unique;
                    long created;
                    long updated;
                    String status2;
                    String date;
                    String time;
                    String reason;
                    boolean rSuccess;
                    // A 200 OK response carries the punch in result; its status field, not the
                    // outer status, decides success or failure.
                    if (status == 200 && "OK".equals(message)) {
                        JSONObject result = jsonobject.optJSONObject("result");
                        unique = result.optString("unique");
                        created = result.optLong("created");
                        updated = result.optLong("updated");
                        status2 = result.optString("status");
                        date = String.valueOf(result.optInt("date"));
                        time = String.valueOf(result.optInt("time"));
                        reason = result.optString("reason");
                        rSuccess = result.optBoolean("rSuccess");
                        String punchTime = "";
                        // Same HHmmss conversion as the record list: 73000 gives 07:30, and an
                        // unexpected length gives an empty time.
                        if (time.length() == 5) {
                            punchTime = "0" + time.substring(0, 1) + ":" + time.substring(1, 3);
                        } else if (time.length() == 6) {
                            punchTime = time.substring(0, 2) + ":" + time.substring(2, 4);
                        }
                        if ("08:01".equals(punchTime)) {
                            punchTime = "08:00";
                        }
                        time = punchTime;
                        punchClock = new PunchClockBean();
                        punchClock.unique = unique;
                        punchClock.created = created;
                        punchClock.updated = updated;
                        punchClock.punch_clock_status = status2;
                        // date stays in raw yyyyMMdd digits, because case 4 and onPunchSuccess
                        // slice it by position.
                        punchClock.date = date;
                        punchClock.time = time;
                        punchClock.reason = reason;
                        // rSuccess becomes lastSuccess. onPunchSuccess reloads the page when it is
                        // true, and the empty-entities branch of challengeObserver reads it.
                        punchClock.lastSuccess = rSuccess;
                        // SUCCESS leads to message 3 and FAIL to message 4; any other status sends
                        // no message.
                        if ("SUCCESS".equals(status2)) {
                            uiHandler.sendEmptyMessage(3);

                        } else if ("FAIL".equals(status2)) {
                            uiHandler.sendEmptyMessage(4);

                        }
                    } else if (status == 406 && "user-not-exists".equals(message)) {
                        uiHandler.sendEmptyMessage(8);
                        SnailLogger.error("message:" + message);
                    } else if (status == 406 && "no-current-challenge".equals(message)) {
                        uiHandler.sendEmptyMessage(9);
                        SnailLogger.error("message:" + message);
                    } else if (status == 406 && "sign-time-too-early".equals(message)) {
                        uiHandler.sendEmptyMessage(5);
                        SnailLogger.error("message:" + message);
                    } else if (status == 406 && "system-error".equals(message)) {
                        uiHandler.sendEmptyMessage(2);
                        SnailLogger.error("message:" + message);
                    } else {
                        uiHandler.sendEmptyMessage(2);
                        SnailLogger.error("message:" + message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    uiHandler.sendEmptyMessage(2);
                    SnailLogger.error("message:" + e.toString());
                }

            }

            @Override
            protected void onFailure(Throwable e, boolean errorFull) throws Exception {
                // Connection failure of the punch request becomes message 14.
                uiHandler.sendEmptyMessage(14);
            }

            @Override
            protected Observable createRequestObservable() {
                return createPunchObservable();
            }

            @Override
            protected void onRequestFinished() {

            }
        };
    }

    /**
     * The dialog's only button closes the page. The dialog is skipped when the activity is already
     * finishing, as after finishIfBack in BACK mode.
     */
    private void showServerErrorDialog() {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(this).build();
        customAlertDialog.setTitle("提示");
        customAlertDialog.setMessage("服务器出问题了");
        customAlertDialog.setNegativeButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (!isFinishing()) {
            customAlertDialog.show();
        }
    }

    /**
     * Same as showServerErrorDialog with a timeout message; its button also closes the page.
     */
    private void showConnectTimeoutDialog() {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(this).build();
        customAlertDialog.setTitle("提示");
        customAlertDialog.setMessage("连接超时，请尝试切换网络或重新登录");
        customAlertDialog.setNegativeButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (!isFinishing()) {
            customAlertDialog.show();
        }
    }

    /**
     * Draws the slots of a challenge that ended without its last punch, then hands over to the
     * result page with status FAIL_NO_SIGN. Only subtype U redraws the slot images and times, but
     * the result page opens in every case.
     */
    private void showMissedStatus() {
        if (challengeRecord != null) {
            day1TimeText.setVisibility(View.VISIBLE);
            day2TimeText.setVisibility(View.VISIBLE);
            day3TimeText.setVisibility(View.VISIBLE);

            if ("U".equals(challengeRecord.subType)) {
                // With 0 punches, slot 1 fails. With 1 punch, slot 1 succeeded and slot 2 failed.
                // With 2 or more, slots 1 and 2 succeeded and slot 3 failed. Times come from the
                // end of the list, so with 4 punches slots 1 and 2 show the third and fourth
                // entries.
                switch (punchClocks.size()) {
                    case 0:
                        day1Image.setImageResource(R.drawable.zqjh_sb_shape);
                        setFailStatus(day1DateText, day1TimeText, getString(R.string.out));

                        day2Image.setImageResource(R.drawable.zqjh_wks_shape);
                        setFailStatus(day2DateText, day2TimeText, getString(R.string.out));

                        day3Image.setImageResource(R.drawable.zqjh_wks_shape);
                        setFailStatus(day3DateText, day3TimeText, getString(R.string.out));
                        break;

                    case 1:
                        day1Image.setImageResource(R.drawable.zqjh_cg_shape);
                        day1DateText.setTextColor(getResources().getColor(R.color.challenge_success_color));
                        String day1Time = punchClocks.get(punchClocks.size() - 1).time;
                        day1TimeText.setText(day1Time);
                        day1TimeText.setTextColor(getResources().getColor(R.color.challenge_success_color));


                        day2Image.setImageResource(R.drawable.zqjh_sb_shape);
                        setFailStatus(day2DateText, day2TimeText, getString(R.string.out));

                        day3Image.setImageResource(R.drawable.zqjh_wks_shape);
                        setFailStatus(day3DateText, day3TimeText, getString(R.string.out));

                        break;

                    default:
                        day1Image.setImageResource(R.drawable.zqjh_cg_shape);
                        day1DateText.setTextColor(getResources().getColor(R.color.challenge_success_color));
                        String day1Time2 = punchClocks.get(punchClocks.size() - 2).time;
                        day1TimeText.setText(day1Time2);
                        day1TimeText.setTextColor(getResources().getColor(R.color.challenge_success_color));


                        day2Image.setImageResource(R.drawable.zqjh_cg_shape);
                        day2DateText.setTextColor(getResources().getColor(R.color.challenge_success_color));
                        String day2Time = punchClocks.get(punchClocks.size() - 1).time;
                        day2TimeText.setText(day2Time);
                        day2TimeText.setTextColor(getResources().getColor(R.color.challenge_success_color));

                        day3Image.setImageResource(R.drawable.zqjh_sb_shape);
                        setFailStatus(day3DateText, day3TimeText, getString(R.string.out));

                        break;
                }
            }
        }
        // A SwitchState with enabled true is posted on EventBus before the result page opens; the
        // same happens on expiry and on success.
        SwitchState switchState = new SwitchState();
        switchState.setEnabled(true);
        EventBus.getDefault().post(switchState);
        // The one-second delay leaves the drawn slots visible first. onDestroy drops this runnable
        // if the page is destroyed before it runs.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openResultPage("FAIL_NO_SIGN");
            }
        }, 1000L);
    }

    /**
     * Paints a slot's date and time in the fail color and writes the given text into the time
     * view. The parameter names say day1, but any slot is passed.
     */
    private void setFailStatus(TextView day1DateText, TextView day1TimeText, String string) {
        day1DateText.setTextColor(appContext.getResources().getColor(R.color.challenge_fail_color));
        day1TimeText.setTextColor(appContext.getResources().getColor(R.color.challenge_fail_color));
        day1TimeText.setText(string);
    }

    /**
     * Marks the slot under punch as failed after the server refused a late punch, and opens the
     * result page with status FAIL one second later. Nothing happens unless a slot was punched,
     * and the result page opens only while challengeRecord is set.
     */
    private void showExpiredPunch() {
        if (punchImage != null) {
            punchImage.clearAnimation();
            if (punchClock != null) {
                punchDateText.setTextColor(appContext.getResources().getColor(R.color.challenge_fail_color));
                punchTimeText.setTextColor(appContext.getResources().getColor(R.color.challenge_fail_color));
                punchTimeText.setVisibility(View.VISIBLE);
                punchTimeText.setText(punchClock.time);
            }
            // The reminder is dismissed because a late punch can come from its button.
            if (signNotifyDialog != null) {
                signNotifyDialog.dismiss();
            }
            progressHud.showErrorWithStatus("已过打卡期限");
            if (handView != null) {
                stopHandAnimation(handView);
                handView.setVisibility(View.GONE);
            }
            if (challengeRecord != null) {
                if ("U".equals(challengeRecord.subType)) {
                    punchImage.setImageResource(R.drawable.zqjh_sb_shape);
                }

                SwitchState switchState = new SwitchState();
                switchState.setEnabled(true);
                EventBus.getDefault().post(switchState);
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openResultPage("FAIL");
                    }
                }, 1000L);
            }
        }

    }

    /**
     * Redraws the punched slot as a success, shows the success dialog, and then either reloads,
     * when the punch was the last one, or picks a new tip. Everything depends on punchImage, so a
     * success without a prior punch call changes nothing.
     */
    private void onPunchSuccess() {
        if (punchImage != null) {
            punchImage.clearAnimation();
            if (punchClock != null) {
                punchDateText.setTextColor(getResources().getColor(R.color.challenge_success_color));
                punchTimeText.setTextColor(getResources().getColor(R.color.challenge_success_color));
                punchTimeText.setVisibility(View.VISIBLE);
                punchTimeText.setText(punchClock.time);
            }
            if (signNotifyDialog != null) {
                signNotifyDialog.dismiss();
            }
            if (handView != null) {
                stopHandAnimation(handView);
                handView.setVisibility(View.GONE);
            }
            if (challengeRecord != null) {
                if ("U".equals(challengeRecord.subType)) {
                    punchImage.setImageResource(R.drawable.zqjh_cg_shape);
                }
            }

            // The dialog is built only while the activity is not finishing, and only with a punch
            // result to show.
            if (!isFinishing() && punchClock != null && punchClocks != null) {
                String date = punchClock.date;
                // punchClock.date is raw yyyyMMdd, so it is rebuilt as yyyy-MM-dd for the weekday
                // lookup.
                String yyyyMMdd = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
                String dayOfWeek = DateUtils3.weekdayName(yyyyMMdd);
                String time = punchClock.time;
                // Loaded punches plus the new one, so two earlier records give 3.
                String challengeDays = "" + (punchClocks.size() + 1);
                // Dialog line: year, 年, month, 月, day, 日, then the weekday and HH:mm.
                String signTime = "" + date.substring(0, 4) + "年" + date.substring(4, 6) + "月" + date.substring(6, 8) + "日 " + dayOfWeek + " " + time;
                showPunchSuccessDialog(signTime, challengeDays);
            }
            SwitchState switchState = new SwitchState();
            switchState.setEnabled(true);
            EventBus.getDefault().post(switchState);
            if (punchClock != null) {
                // lastSuccess true resets exitMode, the record and the list, and reloads from
                // scratch. Otherwise only the tip changes, and the slots keep the local update
                // made above.
                if (punchClock.lastSuccess) {
                    exitMode = "";
                    challengeRecord = null;
                    punchClocks.clear();
                    loadChallengeInfo();
                } else if (punchClocks != null) {
                    tipsText.setText(randomSuccessTip());
                }
            }
            SnailLogger.error("打卡成功");
        }
    }

    /**
     * Starts the result activity with the challenge's identifiers and the given status, then
     * resets state and reloads. When the user comes back, this page shows whatever the server
     * reports next. The identifiers come from message 1, so they are those of the last loaded
     * record.
     */
    private void openResultPage(String status) {
        Intent intent = new Intent(this, ChallengeResultActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("challengeId", challengeId);
        intent.putExtra("status", status);
        intent.putExtra("days", challengeDays);
        intent.putExtra("type", challengeType);
        intent.putExtra("subType", challengeSubType);
        intent.putExtra("snailVipSuccessPeoples", successPeoples);
        startActivity(intent);
        exitMode = "";
        challengeRecord = null;
        punchClocks.clear();
        loadChallengeInfo();
    }

    /**
     * Second step of a page load, and it needs challengeId from message 1. Without network it ends
     * a back reload and shows the no-network dialog. A request that could not be built reports
     * message 10.
     */
    private void loadPunchRecords() {
        if (NetworkUtils2.isNetworkAvailable(appContext)) {
            Observable<String> requestObservable = createPunchRecordObservable();
            if (requestObservable != null) {
                // The request runs on an IO thread and delivers its result on the main thread, and
                // the transformer ties the subscription to this activity's DESTROY lifecycle
                // event.
                requestObservable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, getLifeSubject())).subscribe(punchRecordObserver);
            } else {
                uiHandler.sendEmptyMessage(10);
            }
        } else {
            finishIfBack();
            ChallengeRecordUtils.saveChallengeOperation("获取挑战蜗牛赢会员页面失败(网络连接失败)", null, null, null, null);
            AnalyticsTracker.trackChallengePage(appContext, "CVIP", "NETWORK_FAIL");
            showNoNetworkDialog();
        }
    }

    /**
     * Signs the single challenge parameter and returns null when encoding fails, which the callers
     * treat as a failed load.
     */
    private Observable<String> createPunchRecordObservable() {
        Observable<String> request = null;
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("challenge", challengeId);
            request = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(),
                    StringConverterFactory.create()).getChallengePunchClockRecord(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Objects that need the activity but no views: the money format, the progress HUD and the
     * countdown.
     */
    private void initObject() {
        moneyFormat = new DecimalFormat("#0.00");

        progressHud = new com.bigkoo.svprogresshud.SVProgressHUD(this);
        countdownView = new CountdownView(this);
    }

    /**
     * Looks up the static views once. The slot date and time views used for punching are picked
     * later by punch.
     */
    private void initView() {
        backImage = (ImageView) findViewById(R.id.snail_vip_back);
        shareImage = (ImageView) findViewById(R.id.snail_vip_share);
        checkDetailsText = (TextView) findViewById(R.id.check_details);
        showFriendsButton = (Button) findViewById(R.id.snail_vip_show_friends);
        challengeDescLayout = (LinearLayout) findViewById(R.id.ll_challenge_shuoming);
        tipsText = (TextView) findViewById(R.id.snail_vip_tips);
        containerLayout = (RelativeLayout) findViewById(R.id.fl_container);

        day1Image = (ImageView) findViewById(R.id.iv_day1);
        day1DateText = (TextView) findViewById(R.id.tv_day1_date);
        day1TimeText = (TextView) findViewById(R.id.tv_day1_time);
        day2Image = (ImageView) findViewById(R.id.iv_day2);
        day2DateText = (TextView) findViewById(R.id.tv_day2_date);
        day2TimeText = (TextView) findViewById(R.id.tv_day2_time);
        day3Image = (ImageView) findViewById(R.id.iv_day3);
        day3DateText = (TextView) findViewById(R.id.tv_day3_date);
        day3TimeText = (TextView) findViewById(R.id.tv_day3_time);
        peopleNumsText = (TextView) findViewById(R.id.snail_vip_peopleNums);
        scrollView = (XScrollView) findViewById(R.id.scroll);
        joinNowButton = (Button) findViewById(R.id.snail_vip_join_now);
        settlingImage = (ImageView) findViewById(R.id.snail_vip_settling);
        hand1Image = (ImageView) findViewById(R.id.iv_hand1);
        hand2Image = (ImageView) findViewById(R.id.iv_hand2);
        hand3Image = (ImageView) findViewById(R.id.iv_hand3);
        checkOperationText = (TextView) findViewById(R.id.check_operation_record);
        detailsAndOperationLayout = (RelativeLayout) findViewById(R.id.rl_details_and_operation);
        cardContainer = (SkinCompatCardView) findViewById(R.id.card_rl_container);
        joinDesText = (TextView) findViewById(R.id.bm_tips);

        // The card views must also exist before updateChallengeView or message 7 touch them.
        initCard();
    }

    private void initCard() {
        detailsTipText = (TextView) findViewById(R.id.tv_details_tip);
        detailsLayout = (LinearLayout) findViewById(R.id.ll_details);
        userHeadImage = (HeadImage) findViewById(R.id.iv_user_icon);
        userMemberImage = (ImageView) findViewById(R.id.iv_user_head_member);
        usernameText = (TextView) findViewById(R.id.tv_username);
        userIdText = (TextView) findViewById(R.id.tv_id);
        labelIcon = (ImageView) findViewById(R.id.label_icon);
        labelText = (TextView) findViewById(R.id.label_text);
        challengeDateText = (TextView) findViewById(R.id.tv_challenge_date);
        signTimeText = (TextView) findViewById(R.id.tv_challenge_sign_time);
        challengeMoneyText = (TextView) findViewById(R.id.tv_challenge_money);
    }

    /**
     * Fills the user card from the local database rows of the logged-in user and from the
     * challenge dates. startDate and endDate must be yyyyMMdd, because the month and day are
     * sliced by position for the date line.
     */
    private void fillUserInfo(String startDate, String endDate) {
        /**
         * 账户信息
         */
        String uniqueId = PrefsUtils.getString(this, "LOGIN_USER", "");
        // Both lookups use the user id stored under LOGIN_USER, an empty string when it is
        // missing.
        List<UserMemer> iDUserMemerList = SleepDaoFactory.userMemerDao.queryBuilder().where(UserMemerDao.Properties.UserId.eq(uniqueId)).list();
        List<IDreamUser> iDreamUserList = SleepDaoFactory.iDreamUserDao.queryBuilder()
                .where(IDreamUserDao.Properties.Unique.eq(uniqueId)).list();
        /**
         * 填充头像，用户名，蜗牛ID
         */
        if (iDUserMemerList != null && iDUserMemerList.size() > 0) {
            // Only the first member row counts; the badge shows while that row is not expired.
            boolean expired = iDUserMemerList.get(0).getExpired();
            if (expired) {//会员过期
                userMemberImage.setVisibility(View.GONE);
            } else {//会员未过期
                userMemberImage.setVisibility(View.VISIBLE);
            }
        } else {//非会员
            userMemberImage.setVisibility(View.GONE);
        }

        if (iDreamUserList != null && iDreamUserList.size() > 0) {
            IDreamUser idream = iDreamUserList.get(0);
            String name = idream.getUserName();       //名字显示以数据库里面的名字为主
            // A null or blank name falls back to a placeholder string.
            if (name != null && !StringUtils2.isBlankText(name)) {
                usernameText.setText(name);
            } else {
                usernameText.setText(getResources().getString(R.string.empty_name));
            }

            DensityUtils.loadUserHead(idream, userHeadImage);

            String uId = idream.getUId();
            userIdText.setText("蜗牛ID：" + uId);
        }
        /**
         * 底部装饰的图标，以及起床时间
         */
        labelIcon.setImageResource(R.drawable.cxfjjg_zq_icon);//起床
        labelText.setText("早起");//起床状态
        signTimeText.setText(getResources().getString(R.string.sign_time_u));//起床时间

        /**
         * 钱和挑战起止时间
         */
        challengeDateText.setText(String.format(getResources().getString(R.string.challenge_date),
                startDate.substring(4, 6), startDate.substring(6, 8),
                endDate.substring(4, 6), endDate.substring(6, 8), DateUtils3.daysBetweenStrings(startDate, endDate) + 1));

        // Money uses the same two-decimal format as the join text, so 19.9 shows as 19.90.
        challengeMoneyText.setText(String.format(getResources().getString(R.string.snail_challenge_money), moneyFormat.format(money)));

    }

    /**
     * Wires the clicks, the countdown end, the blink animation and pull-to-refresh. Countdown end
     * and refresh both clear exitMode and the punch list before reloading, so a reload started
     * this way never finishes the page.
     */
    private void setListener() {
        backImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        showFriendsButton.setOnClickListener(this);

        day1Image.setOnClickListener(this);
        day2Image.setOnClickListener(this);
        day3Image.setOnClickListener(this);
        joinNowButton.setOnClickListener(this);
        checkDetailsText.setOnClickListener(this);
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {

            @Override
            public void onEnd(CountdownView view) {
                SnailLogger.error("到时间了");
                exitMode = "";
                punchClocks.clear();
                loadChallengeInfo();
            }
        });
        // initRotateAnimation must run before any punch, because punch starts punchAnimation on
        // the slot.
        initRotateAnimation();
        // Loading more is turned off; onLoadMore only stops its indicator.
        scrollView.setPullLoadEnable(false);
        scrollView.setXScrollViewListener(new XScrollView.ScrollListener() {
            @Override
            public void onRefresh() {
                exitMode = "";
                punchClocks.clear();
                loadChallengeInfo();
            }

            @Override
            public void onLoadMore() {
                scrollView.stopLoadMore();
            }
        });
        checkOperationText.setOnClickListener(this);
    }

    /**
     * Chooses one of four layouts from challengeRecord and punchClocks: settling, missed deadline,
     * started, or not started. The slots show a three-day window of dates computed from startDate
     * plus the punch count, with the next punch day in slot min(size, 2) + 1. For example, one
     * punch puts the next day in slot 2.
     */
    private void updateChallengeView() {
        if (challengeRecord != null) {
            String endDate = challengeRecord.endDate;
            String startDate = challengeRecord.startDate;


            peopleNumsText.setText(successPeoples);
            challengeDescLayout.setVisibility(View.GONE);

            // Settling: all three slots show success, with the last three punch times and the
            // final three dates counted back from endDate. This branch reads three entries from
            // the end of the list, so it requires at least three punches.
            if ("SETTLING".equals(challengeRecord.status)) {
                detailsTipText.setVisibility(View.VISIBLE);
                detailsAndOperationLayout.setVisibility(View.VISIBLE);
                checkOperationText.setVisibility(View.VISIBLE);
                detailsLayout.setVisibility(View.VISIBLE);
                fillUserInfo(startDate, endDate);

                showFriendsButton.setVisibility(View.GONE);
                joinNowButton.setVisibility(View.GONE);
                shareImage.setVisibility(View.VISIBLE);

                day1Image.setClickable(false);
                day2Image.setClickable(false);
                day3Image.setClickable(false);

                settlingImage.setVisibility(View.VISIBLE);
                settlingImage.setImageResource(R.drawable.zqjh_jsz_shape);
                tipsText.setVisibility(View.VISIBLE);

                // The tip is formatted with the number of loaded punches.
                tipsText.setText(String.format(getResources().getString(R.string.snail_vip_tip_u), punchClocks.size()));

                day1TimeText.setVisibility(View.VISIBLE);
                day2TimeText.setVisibility(View.VISIBLE);
                day3TimeText.setVisibility(View.VISIBLE);

                day1TimeText.setTextColor(getResources().getColor(R.color.challenge_success_color));
                day2TimeText.setTextColor(getResources().getColor(R.color.challenge_success_color));
                day3TimeText.setTextColor(getResources().getColor(R.color.challenge_success_color));
                day1DateText.setTextColor(getResources().getColor(R.color.challenge_success_color));
                day2DateText.setTextColor(getResources().getColor(R.color.challenge_success_color));
                day3DateText.setTextColor(getResources().getColor(R.color.challenge_success_color));

                day1TimeText.setText(punchClocks.get(punchClocks.size() - 3).time);
                day2TimeText.setText(punchClocks.get(punchClocks.size() - 2).time);
                day3TimeText.setText(punchClocks.get(punchClocks.size() - 1).time);
                if ("U".equals(challengeRecord.subType)) {
                    setSuccessStatus(day1Image, day1DateText);
                    // endDate is turned into yyyy-MM-dd so DateUtils3 can subtract days, and the
                    // dashes become dots again for display.
                    String dateString = endDate.substring(0, 4) + "-" + endDate.substring(4, 6) + "-" + endDate.substring(6);
                    day1DateText.setText(DateUtils3.minusDays(dateString, 2).replace("-", "."));

                    setSuccessStatus(day2Image, day2DateText);
                    day2DateText.setText(DateUtils3.minusDays(dateString, 1).replace("-", "."));

                    setSuccessStatus(day3Image, day3DateText);
                    day3DateText.setText(endDate.substring(0, 4) + "." + endDate.substring(4, 6) + "." + endDate.substring(6));
                }
                return;
            }
            // Processing, but tstart and signU are both false. The code checks whether the
            // deadline for the next punch has already passed.
            if ("PROCESSING".equals(challengeRecord.status) && !challengeRecord.tstart && !challengeRecord.signU) {
                String startDateString = startDate.substring(0, 4) + "-" + startDate.substring(4, 6) + "-" + startDate.substring(6);
                String datetimeString = DateUtils3.plusDays(startDateString, punchClocks.size());
                // The deadline is 08:01:00 on startDate plus the punch count, so with one punch it
                // is the day after the start.
                String nextPunchTime = datetimeString + " 08:01:00";
                long nextPunchClockTime = DateUtils3.parseDateTimeMillisSafe(nextPunchTime);
                SnailLogger.error("nextPunchClockTime=" + nextPunchClockTime);
                // Server time past the deadline means the punch was missed, so the out state is
                // drawn and the method returns. Otherwise control falls through to the astart
                // branches below.
                if (todayTime > nextPunchClockTime) {
                    detailsTipText.setVisibility(View.VISIBLE);
                    detailsAndOperationLayout.setVisibility(View.VISIBLE);
                    checkOperationText.setVisibility(View.VISIBLE);
                    detailsLayout.setVisibility(View.VISIBLE);
                    fillUserInfo(startDate, endDate);

                    settlingImage.setVisibility(View.VISIBLE);
                    settlingImage.setImageResource(R.drawable.cjwc_jxz_bq_pic);
                    tipsText.setVisibility(View.VISIBLE);
                    showFriendsButton.setVisibility(View.GONE);
                    shareImage.setVisibility(View.VISIBLE);

                    day1TimeText.setVisibility(View.VISIBLE);
                    day2TimeText.setVisibility(View.VISIBLE);
                    day3TimeText.setVisibility(View.VISIBLE);

                    day1Image.setClickable(false);
                    day2Image.setClickable(false);
                    day3Image.setClickable(false);

                    if (handView != null) {
                        stopHandAnimation(handView);
                        handView.setVisibility(View.GONE);
                    }

                    // Punches made so far show as successes, and each remaining slot, including
                    // today's, shows as out. The dates keep the same window as in the started
                    // layout.
                    switch (punchClocks.size()) {
                        case 0:
                            day1DateText.setText(datetimeString.replace("-", "."));
                            day2DateText.setText(DateUtils3.plusDays(datetimeString, 1).replace("-", "."));
                            day3DateText.setText(DateUtils3.plusDays(datetimeString, 2).replace("-", "."));

                            tipsText.setText("");
                            setOutStatus(day1Image, day1DateText, day1TimeText);
                            setOutStatus(day2Image, day2DateText, day2TimeText);
                            setOutStatus(day3Image, day3DateText, day3TimeText);
                            break;

                        case 1:
                            day1DateText.setText(DateUtils3.minusDays(datetimeString, 1).replace("-", "."));
                            day2DateText.setText(datetimeString.replace("-", "."));
                            day3DateText.setText(DateUtils3.plusDays(datetimeString, 1).replace("-", "."));

                            tipsText.setText("");
                            day1Image.setImageResource(R.drawable.zqjh_cg_shape);
                            day1Image.setClickable(false);
                            day1TimeText.setTextColor(getResources().getColor(R.color.challenge_success_color));
                            day1TimeText.setText(punchClocks.get(punchClocks.size() - 1).time);
                            day1DateText.setTextColor(getResources().getColor(R.color.challenge_success_color));

                            setOutStatus(day2Image, day2DateText, day2TimeText);
                            setOutStatus(day3Image, day3DateText, day3TimeText);
                            break;

                        default:
                            day1DateText.setText(DateUtils3.minusDays(datetimeString, 2).replace("-", "."));
                            day2DateText.setText(DateUtils3.minusDays(datetimeString, 1).replace("-", "."));
                            day3DateText.setText(datetimeString.replace("-", "."));

                            tipsText.setText("");
                            day1Image.setImageResource(R.drawable.zqjh_cg_shape);
                            day2Image.setImageResource(R.drawable.zqjh_cg_shape);
                            day1Image.setClickable(false);
                            day2Image.setClickable(false);
                            day1TimeText.setTextColor(getResources().getColor(R.color.challenge_success_color));
                            day2TimeText.setTextColor(getResources().getColor(R.color.challenge_success_color));
                            day1TimeText.setText(punchClocks.get(punchClocks.size() - 2).time);
                            day2TimeText.setText(punchClocks.get(punchClocks.size() - 1).time);
                            day1DateText.setTextColor(getResources().getColor(R.color.challenge_success_color));
                            day2DateText.setTextColor(getResources().getColor(R.color.challenge_success_color));

                            setOutStatus(day3Image, day3DateText, day3TimeText);
                            break;
                    }
                    return;
                }
            }
            // Started: from the shown branches, only the slot for the next punch day can be
            // punched, and it gets the hand animation, while tstart is true and signU is false.
            if (challengeRecord.astart) {
                detailsTipText.setVisibility(View.VISIBLE);
                detailsAndOperationLayout.setVisibility(View.VISIBLE);
                checkOperationText.setVisibility(View.VISIBLE);
                detailsLayout.setVisibility(View.VISIBLE);
                fillUserInfo(startDate, endDate);

                settlingImage.setVisibility(View.VISIBLE);
                settlingImage.setImageResource(R.drawable.cjwc_jxz_bq_pic);
                tipsText.setVisibility(View.VISIBLE);
                showFriendsButton.setVisibility(View.GONE);
                shareImage.setVisibility(View.VISIBLE);

                String dateString = startDate.substring(0, 4) + "-" + startDate.substring(4, 6) + "-" + startDate.substring(6);
                // Date of the next punch day, so two punches give startDate plus two days.
                String datetimeStringer = DateUtils3.plusDays(dateString, punchClocks.size());
                // tstart true: today's slot can be punched unless signU is already set. In that
                // case it keeps the not-started image and stays unclickable.
                if (challengeRecord.tstart) {
                    int size = punchClocks.size();
                    if (size > 0) {
                        day1TimeText.setVisibility(View.VISIBLE);
                        day2TimeText.setVisibility(View.VISIBLE);
                        day3TimeText.setVisibility(View.VISIBLE);
                    } else {
                        day1TimeText.setVisibility(View.GONE);
                        day2TimeText.setVisibility(View.GONE);
                        day3TimeText.setVisibility(View.GONE);
                    }
                    // Slot times are hidden when there are no punches yet. Past punches fill the
                    // earlier slots with their times from the end of the list.
                    switch (size) {
                        case 0:
                            if ("U".equals(challengeRecord.subType)) {
                                if (challengeRecord.signU) {
                                    day1Image.setImageResource(R.drawable.zqjh_wks_shape);
                                    day1Image.setClickable(false);
                                } else {
                                    day1Image.setImageResource(R.drawable.zqjh_ks_shape);
                                    day1DateText.setTextColor(getResources().getColor(R.color.challenge_running_color));
                                    day1Image.setClickable(true);
                                    hand1Image.setVisibility(View.VISIBLE);
                                    startHandAnimation(hand1Image);
                                }
                            }
                            day2Image.setImageResource(R.drawable.zqjh_wks_shape);
                            day3Image.setImageResource(R.drawable.zqjh_wks_shape);
                            day2Image.setClickable(false);
                            day3Image.setClickable(false);

                            day1DateText.setText(datetimeStringer.replace("-", "."));
                            day2DateText.setText(DateUtils3.plusDays(datetimeStringer, 1).replace("-", "."));
                            day3DateText.setText(DateUtils3.plusDays(datetimeStringer, 2).replace("-", "."));
                            tipsText.setText(R.string.start_sign_tip);

                            break;

                        case 1:
                            if ("U".equals(challengeRecord.subType)) {
                                day1Image.setImageResource(R.drawable.zqjh_cg_shape);
                                if (challengeRecord.signU) {
                                    day2Image.setImageResource(R.drawable.zqjh_wks_shape);
                                    day2Image.setClickable(false);
                                } else {
                                    day2Image.setImageResource(R.drawable.zqjh_ks_shape);
                                    day2DateText.setTextColor(getResources().getColor(R.color.challenge_running_color));
                                    day2Image.setClickable(true);
                                    hand2Image.setVisibility(View.VISIBLE);
                                    startHandAnimation(hand2Image);
                                }
                            }
                            day3Image.setImageResource(R.drawable.zqjh_wks_shape);

                            day1Image.setClickable(false);
                            day3Image.setClickable(false);

                            day1DateText.setText(DateUtils3.minusDays(datetimeStringer, 1).replace("-", "."));
                            day2DateText.setText(datetimeStringer.replace("-", "."));
                            day3DateText.setText(DateUtils3.plusDays(datetimeStringer, 1).replace("-", "."));

                            tipsText.setText(randomSuccessTip());
                            day1TimeText.setTextColor(getResources().getColor(R.color.challenge_success_color));
                            day1TimeText.setText(punchClocks.get(punchClocks.size() - 1).time);
                            day1DateText.setTextColor(getResources().getColor(R.color.challenge_success_color));
                            break;

                        default:
                            if ("U".equals(challengeRecord.subType)) {
                                day1Image.setImageResource(R.drawable.zqjh_cg_shape);
                                day2Image.setImageResource(R.drawable.zqjh_cg_shape);

                                if (challengeRecord.signU) {
                                    day3Image.setImageResource(R.drawable.zqjh_wks_shape);
                                    day3Image.setClickable(false);
                                    day3TimeText.setText("");
                                } else {
                                    day3Image.setImageResource(R.drawable.zqjh_ks_shape);
                                    day3DateText.setTextColor(getResources().getColor(R.color.challenge_running_color));
                                    day3Image.setClickable(true);
                                    hand3Image.setVisibility(View.VISIBLE);
                                    startHandAnimation(hand3Image);
                                }
                            }

                            day1Image.setClickable(false);
                            day2Image.setClickable(false);

                            day1DateText.setText(DateUtils3.minusDays(datetimeStringer, 2).replace("-", "."));
                            day2DateText.setText(DateUtils3.minusDays(datetimeStringer, 1).replace("-", "."));
                            day3DateText.setText(datetimeStringer.replace("-", "."));
                            tipsText.setText(randomSuccessTip());
                            day1TimeText.setTextColor(getResources().getColor(R.color.challenge_success_color));
                            day2TimeText.setTextColor(getResources().getColor(R.color.challenge_success_color));
                            day1TimeText.setText(punchClocks.get(punchClocks.size() - 2).time);
                            day2TimeText.setText(punchClocks.get(punchClocks.size() - 1).time);
                            day1DateText.setTextColor(getResources().getColor(R.color.challenge_success_color));
                            day2DateText.setTextColor(getResources().getColor(R.color.challenge_success_color));
                            break;
                    }
                } else {
                    // tstart false: past punches show as successes, and the remaining slots stay
                    // clickable. onClick answers those taps with the no_start tip, because tstart
                    // is false.
                    int size = punchClocks.size();
                    if (size > 0) {
                        day1TimeText.setVisibility(View.VISIBLE);
                        day2TimeText.setVisibility(View.VISIBLE);
                        day3TimeText.setVisibility(View.VISIBLE);
                    } else {
                        day1TimeText.setVisibility(View.GONE);
                        day2TimeText.setVisibility(View.GONE);
                        day3TimeText.setVisibility(View.GONE);
                    }
                    switch (size) {
                        case 0:
                            day1Image.setImageResource(R.drawable.zqjh_wks_shape);
                            day2Image.setImageResource(R.drawable.zqjh_wks_shape);
                            day3Image.setImageResource(R.drawable.zqjh_wks_shape);

                            day1DateText.setText(datetimeStringer.replace("-", "."));
                            day2DateText.setText(DateUtils3.plusDays(datetimeStringer, 1).replace("-", "."));
                            day3DateText.setText(DateUtils3.plusDays(datetimeStringer, 2).replace("-", "."));
                            // With no punches the start tip replaces the random success tip.
                            showStartTips(startDate);

                            day1Image.setClickable(true);
                            day2Image.setClickable(true);
                            day3Image.setClickable(true);
                            break;

                        case 1:
                            if ("U".equals(challengeRecord.subType)) {
                                day1Image.setImageResource(R.drawable.zqjh_cg_shape);
                                day2Image.setImageResource(R.drawable.zqjh_wks_shape);
                                day3Image.setImageResource(R.drawable.zqjh_wks_shape);
                            }
                            day1DateText.setText(DateUtils3.minusDays(datetimeStringer, 1).replace("-", "."));
                            day2DateText.setText(datetimeStringer.replace("-", "."));
                            day3DateText.setText(DateUtils3.plusDays(datetimeStringer, 1).replace("-", "."));
                            tipsText.setText(randomSuccessTip());
                            day1TimeText.setTextColor(getResources().getColor(R.color.challenge_success_color));
                            day1TimeText.setText(punchClocks.get(punchClocks.size() - 1).time);
                            day1DateText.setTextColor(getResources().getColor(R.color.challenge_success_color));

                            day1Image.setClickable(false);
                            day2Image.setClickable(true);
                            day3Image.setClickable(true);
                            break;

                        default:
                            if ("U".equals(challengeRecord.subType)) {
                                day1Image.setImageResource(R.drawable.zqjh_cg_shape);
                                day2Image.setImageResource(R.drawable.zqjh_cg_shape);
                                day3Image.setImageResource(R.drawable.zqjh_wks_shape);
                                day3TimeText.setText("");
                            }
                            day1DateText.setText(DateUtils3.minusDays(datetimeStringer, 2).replace("-", "."));
                            day2DateText.setText(DateUtils3.minusDays(datetimeStringer, 1).replace("-", "."));
                            day3DateText.setText(datetimeStringer.replace("-", "."));
                            tipsText.setText(randomSuccessTip());
                            day1TimeText.setTextColor(getResources().getColor(R.color.challenge_success_color));
                            day2TimeText.setTextColor(getResources().getColor(R.color.challenge_success_color));
                            day1TimeText.setText(punchClocks.get(punchClocks.size() - 2).time);
                            day2TimeText.setText(punchClocks.get(punchClocks.size() - 1).time);
                            day1DateText.setTextColor(getResources().getColor(R.color.challenge_success_color));
                            day2DateText.setTextColor(getResources().getColor(R.color.challenge_success_color));

                            day1Image.setClickable(false);
                            day2Image.setClickable(false);
                            day3Image.setClickable(true);
                            break;
                    }
                }
            } else {
                // Not started: shows three upcoming dates from startDate in the not-started color,
                // the start tip, the friends button, and the one-time punch guide.
                detailsTipText.setVisibility(View.VISIBLE);
                detailsAndOperationLayout.setVisibility(View.VISIBLE);
                checkOperationText.setVisibility(View.VISIBLE);
                detailsLayout.setVisibility(View.VISIBLE);
                fillUserInfo(startDate, endDate);

                settlingImage.setVisibility(View.VISIBLE);
                settlingImage.setImageResource(R.drawable.cjwc_wks_bg_pic);
                day1TimeText.setVisibility(View.GONE);
                day2TimeText.setVisibility(View.GONE);
                day3TimeText.setVisibility(View.GONE);
                tipsText.setVisibility(View.VISIBLE);
                showFriendsButton.setVisibility(View.VISIBLE);
                shareImage.setVisibility(View.GONE);

                day1Image.setClickable(true);
                day2Image.setClickable(true);
                day3Image.setClickable(true);

                day1Image.setImageResource(R.drawable.zqjh_wks_shape);
                day2Image.setImageResource(R.drawable.zqjh_wks_shape);
                day3Image.setImageResource(R.drawable.zqjh_wks_shape);

                day1DateText.setText(startDate.substring(0, 4) + "." + startDate.substring(4, 6) + "." + startDate.substring(6));
                day2DateText.setText(DateUtils3.plusDays(startDate.substring(0, 4) + "-" + startDate.substring(4, 6) + "-" + startDate.substring(6), 1).replace("-", "."));
                day3DateText.setText(DateUtils3.plusDays(startDate.substring(0, 4) + "-" + startDate.substring(4, 6) + "-" + startDate.substring(6), 2).replace("-", "."));
                day1DateText.setTextColor(getResources().getColor(R.color.sign_nostart));
                day2DateText.setTextColor(getResources().getColor(R.color.sign_nostart));
                day3DateText.setTextColor(getResources().getColor(R.color.sign_nostart));
                showStartTips(startDate);
                registerEventManager();
            }
        }
    }
    /**
     * Builds the start tip only for type CVIP and subtype U. startTimeU is HHmmss text converted
     * like punch times, so 80000 gives 08:00. The format gets the start year, month and day
     * separately.
     */
    private void showStartTips(String startDate) {
        if ("CVIP".equals(challengeRecord.type)) {
            if ("U".equals(challengeRecord.subType)) {
                String startTimeU = challengeRecord.startTimeU;
                String punchTime = "";
                if (startTimeU.length() == 5) {
                    punchTime = "0" + startTimeU.substring(0, 1) + ":" + startTimeU.substring(1, 3);
                } else if (startTimeU.length() == 6) {
                    punchTime = startTimeU.substring(0, 2) + ":" + startTimeU.substring(2, 4);
                }
                tipsText.setText(String.format(getResources().getString(R.string.snail_vip_tips), startDate.substring(0, 4), startDate.substring(4, 6), startDate.substring(6), punchTime));
            }
        }
    }

    /**
     * First step of every page load, followed by loadPunchRecords through message 1. Without
     * network it ends a back reload and stops the refresh before showing the no-network dialog.
     */
    private void loadChallengeInfo() {
        if (NetworkUtils2.isNetworkAvailable(appContext)) {
            Observable<String> requestObservable = createChallengeObservable();
            if (requestObservable != null) {
                requestObservable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, getLifeSubject())).subscribe(challengeObserver);
            } else {
                uiHandler.sendEmptyMessage(0);
            }
        } else {
            finishIfBack();
            scrollView.stopRefresh();
            scrollView.smoothScrollTo(0, 0);
            ChallengeRecordUtils.saveChallengeOperation("获取挑战蜗牛赢会员页面失败(网络连接失败)", null, null, null, null);
            AnalyticsTracker.trackChallengePage(appContext, "CVIP", "NETWORK_FAIL");
            showNoNetworkDialog();
        }
    }

    /**
     * Signed request for the logged-in user's current challenge of type CVIP. The user id is empty
     * when no login is stored, and the method returns null when signing fails.
     */
    private Observable<String> createChallengeObservable() {
        Observable<String> request = null;
        try {
            String userId = PrefsUtils.getString(appContext, "LOGIN_USER", "");
            HashMap<String, Object> params = new HashMap<>();
            params.put("user", userId);
            params.put("type", "CVIP");
            request = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(),
                    StringConverterFactory.create()).getCurrentChallengeRecord(HttpRequestParamsSign.getRequestParamsSign(params));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return request;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.snail_vip_back:
                SnailLogger.error("canBack=" + canBack);
                // Same as onBackPressed: one back reload at a time, and the pull refresh is
                // blocked until message 11 turns it back on.
                if (canBack) {
                    scrollView.setPullRefreshEnable(false);
                    canBack = false;
                    SnailLogger.error("canBack=" + canBack);
                    exitMode = "BACK";
                    punchClocks.clear();
                    loadChallengeInfo();
                }
                break;

            case R.id.snail_vip_join_now:
                AnalyticsTracker.trackJoinNowClick(appContext, "SnailVip");
                // Join opens the payment screen only while the user has no challenge and a
                // positive price is known. The price is passed as a float extra.
                if (hasChallenge) {
                    progressHud.showInfoWithStatus(getString(R.string.challenge_running_tips));
                } else {
                    Intent intent = new Intent(this, SnailVipChallengePayActivity.class);
                    // With money still 0, as before the first load, the tap does nothing.
                    if (money > 0) {
                        intent.putExtra("JOIN_SNAIL_VIP_MONEY", money);
                        startActivity(intent);
                    }
                }
                break;

            case R.id.iv_day1:
                if (challengeRecord != null) {
                    // Slot taps punch only while tstart is true, and otherwise show a tip. When
                    // challengeRecord is null the tap is ignored.
                    if (challengeRecord.tstart) {
                        SnailLogger.error("可以打卡");
                        punch(day1Image, day1DateText, day1TimeText);
                    } else {
                        progressHud.showInfoWithStatus(getString(R.string.no_start_tip));
                    }
                }
                break;

            case R.id.iv_day2:
                if (challengeRecord != null) {
                    if (challengeRecord.tstart) {
                        SnailLogger.error("可以打卡");
                        punch(day2Image, day2DateText, day2TimeText);
                    } else {
                        progressHud.showInfoWithStatus(getString(R.string.no_start_tip));
                    }
                }
                break;

            case R.id.iv_day3:
                if (challengeRecord != null) {
                    if (challengeRecord.tstart) {
                        SnailLogger.error("可以打卡");
                        punch(day3Image, day3DateText, day3TimeText);
                    } else {
                        progressHud.showInfoWithStatus(getString(R.string.no_start_tip));
                    }
                }
                break;

            // The share icon and the friends button open the same invite share page with the same
            // tracking.
            case R.id.snail_vip_share:
                ShareHelper.shareChallengeInvite(this, HttpUrlConfig.challengeH5Baseurl + "/snailH5/share-plan-vip.html", "挑战蜗牛赢会员", "挑战蜗牛赢会员", "challenge_member");
                AnalyticsTracker.trackChallengeDeterminationShow(this, "SnailVip");
                break;

            case R.id.snail_vip_show_friends:
                ShareHelper.shareChallengeInvite(this, HttpUrlConfig.challengeH5Baseurl + "/snailH5/share-plan-vip.html", "挑战蜗牛赢会员", "挑战蜗牛赢会员", "challenge_member");
                AnalyticsTracker.trackChallengeDeterminationShow(this, "SnailVip");
                break;

            case R.id.check_details:
                Intent intent = new Intent(this, WebViewActivityForProtocol.class);
                // The help page receives the price as a query parameter, so 19.9 is sent as
                // money=19.90.
                intent.putExtra("url", HttpUrlConfig.challengeH5Baseurl + "/snailH5/help-plan-vip.html?money=" + moneyFormat.format(money));
                intent.putExtra("isShare", 1);
                intent.putExtra("Discription", getResources().getString(R.string.snail_vip_challenge_protocol));
                startActivity(intent);
                break;
            case R.id.check_operation_record:
                startActivity(new Intent(this, ChallengeOperationRecordActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (punchRecordObserver != null) {
            punchRecordObserver.disposeRequest();
            punchRecordObserver = null;
        }
        if (challengeObserver != null) {
            challengeObserver.disposeRequest();
            challengeObserver = null;
        }
        if (punchObserver != null) {
            punchObserver.disposeRequest();
            punchObserver = null;
        }
        if (punchAnimation != null) {
            punchAnimation.cancel();
        }
        if (punchImage != null) {
            punchImage.clearAnimation();
        }
        if (punchSuccessDialog != null) {
            punchSuccessDialog.dismiss();
        }
        if (signNotifyDialog != null) {
            signNotifyDialog.dismiss();
        }
        if (countdownView != null) {
            countdownView.stop();
        }
        if (handView != null) {
            stopHandAnimation(handView);
            handView.setVisibility(View.GONE);
        }
        // Drops pending messages and the delayed openResultPage runnables, so none of them runs on
        // a destroyed page.
        uiHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Blink for the slot under punch: a 1000 ms cycle, restarted forever until a result case
     * clears it.
     */
    private void initRotateAnimation() {
        punchAnimation = new BlinkAnimation();
        punchAnimation.setRepeatCount(Animation.INFINITE);// 设置无限次数的循环动画
        punchAnimation.setDuration(1000);
        punchAnimation.setRepeatMode(Animation.RESTART);// 设置动画的开始行为为重新开始
    }

    /**
     * remain is passed unchanged to CountdownView.start. Zero or below stops it and shows zeros,
     * though message 11 only calls this with a positive value.
     */
    public void setCountdown(long remain) {
        if (remain > 0) {
            countdownView.start(remain);
        } else {
            countdownView.stop();
            countdownView.allShowZero();
        }
    }

    /**
     * The positive button opens the system settings screen and the negative one only closes the
     * dialog; neither changes the page state.
     */
    private void showNoNetworkDialog() {
        //创建弹窗显示无网络
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(this).build();
        customAlertDialog.setTitle(getResources().getString(R.string.no_has_net))
                .setMessage(getResources().getString(R.string.have_no_netdata));
        customAlertDialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });
        customAlertDialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        customAlertDialog.show();

    }

    /**
     * Records the tapped slot's views as the punch target, locks the slot and the reminder button,
     * and starts the blink, then sends the request. The result cases unlock or keep locked the
     * slot through these fields.
     */
    private void punch(ImageView currentPunchClock, TextView date, TextView time) {
        this.punchImage = currentPunchClock;
        this.punchDateText = date;
        this.punchTimeText = time;
        this.punchImage.setClickable(false);
        disablePunchButton();
        SnailLogger.error("打卡false");
        SnailLogger.error("currentPunchClock=" + punchImage + ",punchClock=" + currentPunchClock);
        currentPunchClock.startAnimation(punchAnimation);
        if (NetworkUtils2.isNetworkAvailable(appContext)) {
            Observable<String> requestObservable = createPunchObservable();
            if (requestObservable != null) {
                requestObservable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, getLifeSubject())).subscribe(punchObserver);
            } else {
                uiHandler.sendEmptyMessage(2);
            }
        } else {
            // Without network, the lock and blink are undone right away, so the user can tap again
            // after reconnecting.
            this.punchImage.setClickable(true);
            enablePunchButton();
            SnailLogger.error("打卡true");
            if (punchImage != null) {
                punchImage.clearAnimation();
            }
            ChallengeRecordUtils.saveChallengeOperation("点击打卡(网络连接失败)", null, null, null, null);
            AnalyticsTracker.trackChallengeSign(appContext, "CVIP", "NETWORK_FAIL");
            showNoNetworkDialog();
        }

    }

    /**
     * Only the user id is signed and sent; no challenge id is part of the punch request. Returns
     * null when signing fails, which punch turns into message 2.
     */
    private Observable<String> createPunchObservable() {
        Observable<String> request = null;
        try {
            String userId = PrefsUtils.getString(appContext, "LOGIN_USER", "");
            HashMap<String, Object> params = new HashMap<>();
            params.put("user", userId);
            request = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(),
                    StringConverterFactory.create()).getPunchClockDatas(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return request;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SelectedState snailVipPaySuccessEvent) {
        SnailLogger.error("SnailVipPaySuccessEvent=" + snailVipPaySuccessEvent.getSelected());
        if (snailVipPaySuccessEvent.getSelected()) {
            exitMode = "";
            punchClocks.clear();
            loadChallengeInfo();
        }
    }

    /**
     * Draws a slot as a finished success: unclickable, visible, success image and color. The
     * parameter names say day1, but all three slots use it.
     */
    private void setSuccessStatus(ImageView day1Image, TextView day1DateText) {
        day1Image.setClickable(false);
        day1Image.setVisibility(View.VISIBLE);
        day1Image.setImageResource(R.drawable.zqjh_cg_shape);
        day1DateText.setVisibility(View.VISIBLE);
        day1DateText.setTextColor(getResources().getColor(R.color.challenge_success_color));

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only while the first-time flag is true, which is its default. Posting to day1Image delays
     * the guide until the view's queued work, such as the current layout pass, has run.
     */
    public void registerEventManager() {
        if (PrefsUtils.getBoolean(appContext, "SNAILVIP_CHALLENGE_PUNCH_CLOCK_FIRST", true)) {
            day1Image.post(new Runnable() {
                @Override
                public void run() {
                    showPunchGuide();
                }
            });
        }
    }

    /**
     * The click callback clears the first-time flag, so the guide is not offered again. Every
     * language value adds the same guide layout.
     */
    private void showPunchGuide() {
        com.renj.hightlight.HighLight guide = new com.renj.hightlight.HighLight(this).setOnClickCallback(new com.renj.hightlight.HighLight.OnClickCallback() {
            @Override
            public void onClick() {
                PrefsUtils.saveBoolean(appContext, "SNAILVIP_CHALLENGE_PUNCH_CLOCK_FIRST", false);
            }
        });
        String lang = PrefsUtils.getString(appContext, "KEY_LANGUAGE", "zh");
        if (lang.equals("zh")) {
            guide.addLayout(R.layout.punch_clock_guide);
        } else if (lang.equals("zh_TW")) {
            guide.addLayout(R.layout.punch_clock_guide);
        } else if (lang.equals("ja")) {
            guide.addLayout(R.layout.punch_clock_guide);
        } else if (lang.equals("ko")) {
            guide.addLayout(R.layout.punch_clock_guide);
        } else {
            guide.addLayout(R.layout.punch_clock_guide);
        }
    }

    /**
     * Picks a random entry from the success tip array, turning a null or the text null into an
     * empty string. It returns an empty string while the activity is finishing.
     */
    private String randomSuccessTip() {
        if (!isFinishing()) {
            String[] punchClockTips = getResources().getStringArray(R.array.punch_clock_success);
            String tip = punchClockTips[new Random().nextInt(punchClockTips.length)];
            if (tip == null || "null".equals(tip)) {
                tip = "";
            }
            return tip;
        }
        return "";
    }

    @Override
    public void onBackPressed() {
        SnailLogger.error("canBack=" + canBack);
        if (canBack) {
            scrollView.setPullRefreshEnable(false);
            canBack = false;
            SnailLogger.error("canBack=" + canBack);
            exitMode = "BACK";
            punchClocks.clear();
            loadChallengeInfo();
        }
    }

    /**
     * Slides the view left by 1.29 of its own width over 700 ms, then restarts, forever. Each call
     * replaces handAnimation and handView, so only the latest hand can be stopped.
     */
    public void startHandAnimation(View view) {
        handView = view;
        SnailLogger.errorTagged("Hand", handView + "");
        handAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1.29f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        handAnimation.setRepeatMode(TranslateAnimation.RESTART);
        handAnimation.setRepeatCount(TranslateAnimation.INFINITE);
        handAnimation.setDuration(700);
        view.startAnimation(handAnimation);
    }

    /**
     * The view's animation is cleared only once some hand animation has been started.
     */
    public void stopHandAnimation(View view) {
        if (handAnimation != null) {
            view.clearAnimation();
            handAnimation.cancel();
        }
    }

    /**
     * Saves a capture of the given view to the gallery under the name CVIP.
     */
    private void shareDialogView(View v) {
        ImageUtils.saveImageToGallery(this, ImageUtils.captureView(v, 0), "CVIP");
    }

    /**
     * Full-screen reminder shown during a back reload while a punch is still possible. The dialog
     * is shown before its content is set, and the content is sized to the whole display. Opening
     * it is logged and tracked.
     */
    private void showSignNotifyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.challenge_dialog);
        signNotifyDialog = builder.create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_sign_notify, null);
        signNotifyDialog.setCanceledOnTouchOutside(false);
        signNotifyDialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        // 弹窗铺满整个屏幕
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(screenWidth, screenHeight);
        signNotifyDialog.setContentView(view, layoutParams);
        ChallengeRecordUtils.saveChallengeOperation("弹出打卡提示", null, null, null, null);
        AnalyticsTracker.trackSignNotify(appContext, "CVIP");
        SnailLogger.error("弹出打卡提示");
        signButton = (Button) view.findViewById(R.id.bt_sign);
        signButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the reminder's button cancels the back exit: canBack and exitMode reset,
                // and if punching is still allowed, the slot matching the punch count is punched.
                // 0 punches gives slot 1, 1 gives slot 2, and more give slot 3.
                canBack = true;
                exitMode = "";
                SnailLogger.error("canBack=" + canBack);
                if (challengeRecord != null && punchClocks != null) {
                    if (challengeRecord.astart && challengeRecord.tstart) {
                        if (!challengeRecord.signU) {
                            switch (punchClocks.size()) {
                                case 0:
                                    punch(day1Image, day1DateText, day1TimeText);
                                    break;
                                case 1:
                                    punch(day2Image, day2DateText, day2TimeText);
                                    break;
                                default:
                                    punch(day3Image, day3DateText, day3TimeText);
                                    break;
                            }

                        }

                    }
                }
            }

        });
        // Consumes every key, so back can't dismiss the reminder; it closes through a punch
        // result.
        signNotifyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // 获得事件的重复次数
                    event.getRepeatCount();
                }
                // 拦截事件
                return true;
            }
        });
    }

    /**
     * Called at the start of error paths so a back reload ends by closing the page instead of
     * showing more UI.
     */
    public void finishIfBack() {
        if ("BACK".equals(exitMode)) {
            finish();
        }
    }

    /**
     * Full-screen success card with the user's name, head image and id, the punch time line, and
     * the day count. Its share button captures the card to a file and shares it, and its save
     * button stores a capture in the gallery.
     */
    private void showPunchSuccessDialog(String signTime, String day) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.challenge_dialog);
        punchSuccessDialog = builder.create();

        final String uniqueId = PrefsUtils.getString(this, "LOGIN_USER", "default");
        // Takes the first local user row for the logged-in id, with default as the fallback id.
        IDreamUser iDreamUser = (IDreamUser) SleepDaoFactory.iDreamUserDao.queryBuilder()
                .where(IDreamUserDao.Properties.Unique.eq(uniqueId)).list().get(0);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_snail_vip_punch_clock_success, null);
        punchSuccessDialog.setCanceledOnTouchOutside(false);
        punchSuccessDialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        // 弹窗铺满整个屏幕
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(screenWidth, screenHeight);
        punchSuccessDialog.setContentView(view, layoutParams);
        final RelativeLayout containerView = (RelativeLayout) view.findViewById(R.id.rl_container);
        final ImageView bgView = (ImageView) view.findViewById(R.id.bg);
        final ImageView shareImage = (ImageView) view.findViewById(R.id.iv_share);
        final ImageView closeImage = (ImageView) view.findViewById(R.id.iv_close);
        final HeadImage userHead = (HeadImage) view.findViewById(R.id.iv_userheader);
        final TextView usernameText = (TextView) view.findViewById(R.id.tv_username);
        final TextView woniuIdText = (TextView) view.findViewById(R.id.tv_woniu_id);
        final TextView punchDateText = (TextView) view.findViewById(R.id.tv_punch_clock_date);
        final TextView challengeDesText = (TextView) view.findViewById(R.id.tv_challenge_des);
        final TextView tipsText = (TextView) view.findViewById(R.id.tv_tips);
        final TextView tips2View = (TextView) view.findViewById(R.id.tv_tips2);
        final LinearLayout llContainer = (LinearLayout) view.findViewById(R.id.ll_container);
        TextView daysText = (TextView) view.findViewById(R.id.tv_days);
        final ImageView tipsLeftImage = (ImageView) view.findViewById(R.id.iv_tips_left);
        final ImageView tipsRightImage = (ImageView) view.findViewById(R.id.iv_tips_right);
        // 保存图片到本地
        final ImageView saveImageView = (ImageView) view.findViewById(R.id.iv_saveimage);
        if (iDreamUser != null) {
            String name = iDreamUser.getUserName();       //名字显示以数据库里面的名字为主
            if (name != null && !StringUtils2.isBlankText(name)) {
                usernameText.setText(name);
            } else {
                usernameText.setText(getResources().getString(R.string.empty_name));
            }

            DensityUtils.loadUserHead(iDreamUser, userHead);

            String uId = iDreamUser.getUId();
            woniuIdText.setText(String.format(getResources().getString(R.string.official_challenge_book_id), "" + uId));
        }
        punchDateText.setText(signTime);
        challengeDesText.setText("我正在参加挑战蜗牛赢会员");
        tipsText.setText("已坚持打卡");
        daysText.setText(day);
        tips2View.setText("天");
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SnailLogger.error("关闭打卡弹窗");
                ChallengeRecordUtils.saveChallengeOperation("关闭打卡成功页面", null, null, null, null);
                AnalyticsTracker.trackChallengeSignSuccess(appContext, "CVIP", "CLOSE");
                punchSuccessDialog.dismiss();
            }
        });
        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close, share and save icons are hidden and the side images shown while the
                // card is captured, then restored after sharing.
                closeImage.setVisibility(View.GONE);
                shareImage.setVisibility(View.GONE);
                saveImageView.setVisibility(View.GONE);
                tipsLeftImage.setVisibility(View.VISIBLE);
                tipsRightImage.setVisibility(View.VISIBLE);

                // The capture is written to a fixed file in the pictures directory and shared from
                // that path, so each share overwrites the previous file.
                ImageUtils.saveBitmapToFile(ImageUtils.captureView(containerView, 0), SnailSleepApplication.picsDir + "/official_sign_share.png");
                ShareHelper.shareWithResultLog(appContext, null, true, SnailSleepApplication.picsDir
                                + "/official_sign_share.png"
                        , "challenge_member");
                tipsLeftImage.setVisibility(View.GONE);
                tipsRightImage.setVisibility(View.GONE);

                closeImage.setVisibility(View.VISIBLE);
                shareImage.setVisibility(View.VISIBLE);
                saveImageView.setVisibility(View.VISIBLE);

                ChallengeRecordUtils.saveChallengeOperation("成功分享打卡成功页面", null, null, null, null);
                AnalyticsTracker.trackChallengeSignSuccess(appContext, "CVIP", "SHARE");
                SnailLogger.error("成功分享打卡成功页面");
                AnalyticsTracker.trackSignSuccessShare(appContext, "SnailVip");
            }
        });
        saveImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialogView(containerView);
            }
        });

        // Consumes every key, so back can't close the success card; only the close icon dismisses
        // it.
        punchSuccessDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // 获得事件的重复次数
                    event.getRepeatCount();
                }
                // 拦截事件
                return true;
            }
        });
        ChallengeRecordUtils.saveChallengeOperation("弹出打卡成功页面", null, null, null, null);
        AnalyticsTracker.trackChallengeSignSuccess(appContext, "CVIP", "OPEN");
        SnailLogger.error("弹出打卡成功提示");
    }


    /**
     * Makes only the reminder dialog's button clickable again; slot views are handled by their
     * callers.
     */
    public void enablePunchButton() {
        if (signButton != null) {
            signButton.setClickable(true);
        }
    }

    public void disablePunchButton() {
        if (signButton != null) {
            signButton.setClickable(false);
        }
    }

    /**
     * Draws a slot as out: unclickable, fail image and color, and the time view shows the out
     * text, made visible.
     */
    public void setOutStatus(ImageView day1Image, TextView day1DateText, TextView day1TimeText) {
        day1Image.setClickable(false);
        day1Image.setImageResource(R.drawable.zqjh_sb_shape);
        day1DateText.setTextColor(appContext.getResources().getColor(R.color.challenge_fail_color));
        day1TimeText.setTextColor(appContext.getResources().getColor(R.color.challenge_fail_color));
        day1TimeText.setText("已出局");
        day1TimeText.setVisibility(View.VISIBLE);

    }

    /**
     * Returns this activity for code that talks to it through BaseView.
     */
    @Override
    public Activity getActivityContext() {
        return this;
    }
}
