package com.brararen.idream.ui.challenge.custom.activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.data.network.model.challenge.HouseInfoBen;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.BaseChallengeFragmentActivity;
import com.brararen.idream.ui.challenge.BaseRequestObserver;
import com.brararen.idream.ui.challenge.record.activity.ChallengeOperationRecordActivity;
import com.brararen.idream.ui.widget.animation.BlinkAnimation;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.ui.widget.mylistview.MyListView;
import com.brararen.idream.ui.widget.xscrollview.XScrollView;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.ChallengeRecordUtils;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.ShareHelper;
import com.brararen.idream.utils.SnailLogger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.f_2;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import skin.support.widget.SkinCompatCardView;

/**
 * Detail screen for one custom challenge room: room info, owner and member list, and six punch
 * slots (wake-up and sleep for each of three days). This activity is the click listener for all of
 * its tappable views.
 */
public class CustomHouseInfoActivity extends BaseChallengeFragmentActivity implements View.OnClickListener, BaseView {

    private BaseRequestObserver punchClockObserver;
    /**
     * Set when a punchable slot is tapped and checked before any new punch, so one tap cannot
     * start a second request while the first is in flight. Only punchClock's two failure branches
     * clear it in this class.
     */
    private boolean animating = false;
    /**
     * While true, the join button refuses to join and no request or payment screen is opened.
     */
    private boolean challengeInProgress;

    //房间ID
    private String customId;

    //房间信息
    private HouseInfoBen houseInfo;

    com.bigkoo.svprogresshud.a_2 progressHud;

    //键盘管理器
    InputMethodManager inputMethodManager;

    //更多人员列表的页数
    int pageIndex = 1;

    private BlinkAnimation pulseAnimation; // 图片闪烁动画

    // 打卡状态：0 未开始，1 可打卡，3 已失败，其余为已打卡
    int day1SleepStatus = 0;
    /**
     * The six fields share the code scheme above; the back button and all six slot handlers branch
     * on them, so a new code must be handled in both places.
     */
    int day2SleepStatus = 0;
    int day3SleepStatus = 0;
    int day1UpStatus = 0;
    int day2UpStatus = 0;
    int day3UpStatus = 0;


    //------------------------------------------房间信息--------------------------------------------

    //房间背景
    private ImageView ivItemBg;

    private ImageView backImage;

    private ImageView shareImage;

    private TextView titleText;
    private TextView subtitleText;

    private LinearLayout llContainer;

    private TextView officialText2;

    private TextView hxgText;

    //参加按钮
    private Button actionButton;

    private RelativeLayout joinedLayout;
    private LinearLayout bonusLayout; //早睡卡
    private LinearLayout llZaoqiKa; //早起卡
    private TextView day1SleepText;
    private TextView day2SleepText;
    private TextView day3SleepText;
    private TextView day1UpText;
    private TextView day2UpText;
    private TextView day3UpText;

    //倒计时
    private CountdownView countdownView;

    //加入人员列表
    private MyListView joinPeopleList;

    private TextView labelText;
    private ImageView ivSettling;

    //房主
    private TextView ownerText;

    private LinearLayout llPersons;
    private LinearLayout llUserInfo;
    private LinearLayout llDays;
    private TextView day1Text;
    private TextView day2Text;
    private TextView day3Text;


    //------------------------------------------用户信息--------------------------------------------
    //头像
    private HeadImage ivOwnerIcon;
    private ImageView ivOwnerHeadMember;

    //昵称
    private TextView ownerNameText;

    //uid
    private TextView ownerUidText;

    private TextView joinNumText;

    private TextView infoText;

    private ImageView calendarIcon;
    //活动时间
    private TextView longdateText;

    //打卡时间
    private TextView daysText;

    private TextView tvForecastMoney;

    private TextView actionText;

    private TextView challengeOperationRecordView;

    private SkinCompatCardView cardRlDakaContainer;
    private ImageView ivFail;
//------------------------------------------打卡信息--------------------------------------------

    private TextView countdownText;

    private LinearLayout llHand;

    private ImageView ivUpHand1;
    private ImageView ivUpHand2;
    private ImageView ivUpHand3;
    private LinearLayout llSleepHand;
    private ImageView ivSleepHand1;
    private ImageView ivSleepHand2;
    private ImageView ivSleepHand3;

    private ImageView day1UpState;
    private ImageView day1SleepState;
    private ImageView day2UpState;
    private ImageView day2SleepState;
    private ImageView day3UpState;
    private ImageView day3SleepState;
    //主页面下拉刷新最外层
    private XScrollView scrollView;

    /**
     * Application context rather than the activity, so prefs, analytics and network checks don't
     * keep this screen alive.
     */
    public final Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();

    class JoinPeopleViewHolder {

        private RelativeLayout rootLayout;

        private HeadImage headImage;

        private TextView nameText;

        private ImageView iconImage;

        private ImageView badgeImage;

        private TextView statusText;
    }

    /**
     * A single animation instance is shared by all six slot icons. Each punch tap clears it from
     * the other five before starting it on the tapped one. It repeats indefinitely, restarting
     * every 1000 ms.
     */
    private void initAnimation() {

        pulseAnimation = new BlinkAnimation();
        pulseAnimation.setRepeatCount(Animation.INFINITE);
        pulseAnimation.setDuration(1000L);
        pulseAnimation.setRepeatMode(Animation.RESTART);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the payment screen or the record screen shows
        // fresh room and punch state.
        loadHouseInfo();
    }

    private void findViews() {
        ivItemBg = (ImageView) findViewById(R.id.iv_item_bg);
        backImage = (ImageView) findViewById(R.id.offical_back);
        titleText = (TextView) findViewById(R.id.periods);
        shareImage = (ImageView) findViewById(R.id.share);
        //房主
        ownerText = (TextView) findViewById(R.id.house_manager);
        llPersons = (LinearLayout) findViewById(R.id.ll_persons);
        hxgText = (TextView) findViewById(R.id.hxg_tv2);
        subtitleText = (TextView) findViewById(R.id.tv_house_id);
        llContainer = (LinearLayout) findViewById(R.id.ll_container);
        officialText2 = (TextView) findViewById(R.id.offical_tv2);
        scrollView = (XScrollView) findViewById(R.id.xscrollView);
        joinedLayout = (RelativeLayout) findViewById(R.id.rl_daka_manager);
        cardRlDakaContainer = (SkinCompatCardView) findViewById(R.id.card_rl_daka_container);
        ivSettling = (ImageView) findViewById(R.id.iv_jiesuanzhong);
        ivFail = (ImageView) findViewById(R.id.iv_fail);
        challengeOperationRecordView = (TextView) findViewById(R.id.iv_challenge_recoid);
        llDays = (LinearLayout) findViewById(R.id.ll_days);
        day1Text = (TextView) findViewById(R.id.tv_day1);
        day2Text = (TextView) findViewById(R.id.tv_day2);
        day3Text = (TextView) findViewById(R.id.tv_day3);

        llZaoqiKa = (LinearLayout) findViewById(R.id.ll_zaoqi_ka);
        day1UpState = (ImageView) findViewById(R.id.day1_up_state);
        day1UpText = (TextView) findViewById(R.id.tv_day1_up_time);
        day2UpState = (ImageView) findViewById(R.id.day2_up_state);
        day2UpText = (TextView) findViewById(R.id.tv_day2_up_time);
        day3UpState = (ImageView) findViewById(R.id.day3_up_state);
        day3UpText = (TextView) findViewById(R.id.tv_day3_up_time);
        bonusLayout = (LinearLayout) findViewById(R.id.ll_zaoshui_ka);
        day1SleepState = (ImageView) findViewById(R.id.day1_sleep_state);
        day1SleepText = (TextView) findViewById(R.id.tv_day1_sleep_time);
        day2SleepState = (ImageView) findViewById(R.id.day2_sleep_state);
        day2SleepText = (TextView) findViewById(R.id.tv_day2_sleep_time);
        day3SleepState = (ImageView) findViewById(R.id.day3_sleep_state);
        day3SleepText = (TextView) findViewById(R.id.tv_day3_sleep_time);
        countdownText = (TextView) findViewById(R.id.tv_challenge_no_start);
        calendarIcon = (ImageView) findViewById(R.id.label_icon);
        labelText = (TextView) findViewById(R.id.label_text);
        infoText = (TextView) findViewById(R.id.tv_challenge_type);
        longdateText = (TextView) findViewById(R.id.tv_challenge_time);
        daysText = (TextView) findViewById(R.id.tv_challenge_daka_time);
        tvForecastMoney = (TextView) findViewById(R.id.tv_challenge_money);

        //----------------------用户信息--------------------------
        llUserInfo = (LinearLayout) findViewById(R.id.ll_user_info);
        ivOwnerIcon = (HeadImage) findViewById(R.id.iv_owner_icon);
        ivOwnerHeadMember = (ImageView) findViewById(R.id.iv_owner_head_member);
        ownerNameText = (TextView) findViewById(R.id.tv_owner_name);
        ownerUidText = (TextView) findViewById(R.id.tv_uid);
        joinNumText = (TextView) findViewById(R.id.joining_persons);
        actionText = (TextView) findViewById(R.id.join_us);
        joinPeopleList = (MyListView) findViewById(R.id.list_view_join_people);
        actionButton = (Button) findViewById(R.id.join_now);

        //----------------------打卡信息--------------------------
        llHand = (LinearLayout) findViewById(R.id.ll_up_hand);
        ivUpHand1 = (ImageView) findViewById(R.id.iv_up_hand1);
        ivUpHand2 = (ImageView) findViewById(R.id.iv_up_hand2);
        ivUpHand3 = (ImageView) findViewById(R.id.iv_up_hand3);
        llSleepHand = (LinearLayout) findViewById(R.id.ll_sleep_hand);
        ivSleepHand1 = (ImageView) findViewById(R.id.iv_sleep_hand1);
        ivSleepHand2 = (ImageView) findViewById(R.id.iv_sleep_hand2);
        ivSleepHand3 = (ImageView) findViewById(R.id.iv_sleep_hand3);

        //倒计时
        countdownView = new CountdownView(CustomHouseInfoActivity.this);
    }

    /**
     * The countdown view is built in code rather than taken from the layout, so its end listener
     * is the only way it drives this screen.
     */
    private void setListeners() {
        backImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        ownerText.setOnClickListener(this);
        day1UpState.setOnClickListener(this);
        day2UpState.setOnClickListener(this);
        day3UpState.setOnClickListener(this);
        day1SleepState.setOnClickListener(this);
        day2SleepState.setOnClickListener(this);
        day3SleepState.setOnClickListener(this);
        actionText.setOnClickListener(this);


        //拉动回调
        scrollView.setPullRefreshEnable(true);
        // Pull-to-refresh reloads the room; load-more is turned off here, so onLoadMore runs only
        // if it is enabled elsewhere.
        scrollView.setPullLoadEnable(false);
        scrollView.setXScrollViewListener(new XScrollView.ScrollListener() {
            @Override
            public void onRefresh() {
                loadHouseInfo();
            }

            @Override
            public void onLoadMore() {

                // The page index is raised before loading, so starting from 1 the first extra
                // request asks for page 2.
                pageIndex = pageIndex + 1;
                loadMorePeople();
            }
        });

        actionButton.setOnClickListener(this);
        challengeOperationRecordView.setOnClickListener(this);
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {

            @Override
            public void onEnd(CountdownView cv) {
                // 倒计时结束
                SnailLogger.error("到时间了");
                // When the countdown reaches zero, the room is reloaded so slot codes and texts
                // follow the new phase.
                loadHouseInfo();
            }
        });
    }

    //倒计时开始
    public void startCountdown(long time) {
        // A positive time runs the two reset calls, then starts with that value. Zero or a
        // negative time runs only the two reset calls.
        if (time > 0) {

            countdownView.a();
            countdownView.b();
            countdownView.a(time);
        } else {

            countdownView.a();
            countdownView.b();

        }

    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.offical_back:
                // A joined user who still has any slot at code 1 gets a reminder dialog instead of
                // leaving. Otherwise, or when not joined, the screen closes.
                if (houseInfo.isJoind()) {
                    if (day1UpStatus == 1 || day2UpStatus == 1 || day3UpStatus == 1 || day1SleepStatus == 1 || day2SleepStatus == 1 || day3SleepStatus == 1) {
                        showSignNotifyDialog();
                    } else {
                        finish();
                    }

                } else {
                    finish();
                }

                break;
            case R.id.share:
                showShareDialog();
                break;
            case R.id.join_now:
                // Join order: an active challenge blocks first, then a locked room asks for a
                // password, then the room type decides between a direct join and payment. A null
                // room or null type does nothing.
                if (challengeInProgress) {
                    progressHud.d("有挑战正在进行中");
                } else {
                    if (houseInfo != null && houseInfo.isLocked()) {
                        showInputPasswordDialog();
                    } else {
                        if (houseInfo != null && houseInfo.getType() != null) {

                            // Only type "OPay" joins without payment. Every other non-null type
                            // goes to the payment screen.
                            if (houseInfo.getType().equals("OPay")) {
                                progressHud.a("正在加入中...");
                                joinHouse();
                            } else {
                                //支付买房间
                                Intent joinIntent = new Intent(this, AllPayActivity.class);
                                joinIntent.putExtra("HOUSE_BEN", houseInfo);
                                // The whole room object goes along as "HOUSE_BEN", and 1992 is the
                                // request code that result handling must match.
                                startActivityForResult(joinIntent, 1992);
                            }
                        }
                    }
                }

                break;

            case R.id.join_us:
                ShareHelper.shareEarlyBirdChallenge(CustomHouseInfoActivity.this, HttpUrlConfig.challengeH5Baseurl + "/snailH5/share-plan-snail.html?customId=" + customId, "challenge_custom");
                AnalyticsTracker.trackChallengeDeterminationShow(appContext, "Custom");
                break;
            case R.id.day1_up_state:
                if (day1UpStatus == 0) {
                    progressHud.d("打卡未开始");
                } else if (day1UpStatus == 1) {
                    // Ignored while a punch is already running, so rapid taps send a single
                    // request.
                    if (!animating) {
                        animating = true;
                        day1UpState.setAnimation(pulseAnimation);
                        day2UpState.clearAnimation();
                        day3UpState.clearAnimation();
                        day1SleepState.clearAnimation();
                        day2SleepState.clearAnimation();
                        day3SleepState.clearAnimation();
                        pulseAnimation.start();
                        punchClock();
                        // The hand hint for this slot stops as soon as the punch is attempted,
                        // before the request finishes.
                        stopHandAnimation(ivUpHand1);
                    }

                } else if (day1UpStatus == 3) {
                    // Code 3 means failed; every code other than 0, 1 and 3 is treated as already
                    // punched.
                    progressHud.d("您已失败");
                } else {
                    progressHud.c("已打卡");
                }
                break;
            case R.id.day2_up_state:
                if (day2UpStatus == 0) {
                    progressHud.d("打卡未开始");
                } else if (day2UpStatus == 1) {
                    if (!animating) {
                        animating = true;
                        day2UpState.setAnimation(pulseAnimation);
                        day1UpState.clearAnimation();
                        day3UpState.clearAnimation();
                        day1SleepState.clearAnimation();
                        day2SleepState.clearAnimation();
                        day3SleepState.clearAnimation();
                        pulseAnimation.start();
                        punchClock();
                        stopHandAnimation(ivUpHand2);
                    }

                } else if (day2UpStatus == 3) {
                    progressHud.d("您已失败");
                } else {
                    progressHud.c("已打卡");
                }
                break;
            case R.id.day3_up_state:
                if (day3UpStatus == 0) {
                    progressHud.d("打卡未开始");
                } else if (day3UpStatus == 1) {
                    if (!animating) {
                        animating = true;
                        day3UpState.setAnimation(pulseAnimation);
                        day1UpState.clearAnimation();
                        day2UpState.clearAnimation();
                        day1SleepState.clearAnimation();
                        day2SleepState.clearAnimation();
                        day3SleepState.clearAnimation();
                        pulseAnimation.start();
                        punchClock();
                        stopHandAnimation(ivUpHand3);
                    }

                } else if (day3UpStatus == 3) {
                    progressHud.d("您已失败");
                } else {
                    progressHud.c("已打卡");
                }
                break;
            case R.id.day1_sleep_state:
                if (day1SleepStatus == 0) {
                    progressHud.d("打卡未开始");
                } else if (day1SleepStatus == 1) {
                    if (!animating) {
                        animating = true;
                        day1SleepState.setAnimation(pulseAnimation);
                        day1UpState.clearAnimation();
                        day2UpState.clearAnimation();
                        day3UpState.clearAnimation();
                        day2SleepState.clearAnimation();
                        day3SleepState.clearAnimation();
                        pulseAnimation.start();
                        punchClock();
                        stopHandAnimation(ivSleepHand1);
                    }

                } else if (day1SleepStatus == 3) {
                    progressHud.d("您已失败");
                } else {
                    progressHud.c("已打卡");
                }
                break;
            case R.id.day2_sleep_state:
                if (day2SleepStatus == 0) {
                    progressHud.d("打卡未开始");
                } else if (day2SleepStatus == 1) {
                    if (!animating) {
                        animating = true;
                        day2SleepState.setAnimation(pulseAnimation);
                        day1UpState.clearAnimation();
                        day2UpState.clearAnimation();
                        day3UpState.clearAnimation();
                        day1SleepState.clearAnimation();
                        day3SleepState.clearAnimation();
                        pulseAnimation.start();
                        punchClock();
                        stopHandAnimation(ivSleepHand2);
                    }

                } else if (day2SleepStatus == 3) {
                    progressHud.d("您已失败");
                } else {
                    progressHud.c("已打卡");
                }
                break;
            case R.id.day3_sleep_state:
                if (day3SleepStatus == 0) {
                    progressHud.d("打卡未开始");
                } else if (day3SleepStatus == 1) {
                    if (!animating) {
                        animating = true;
                        day3SleepState.setAnimation(pulseAnimation);
                        day1UpState.clearAnimation();
                        day2UpState.clearAnimation();
                        day3UpState.clearAnimation();
                        day1SleepState.clearAnimation();
                        day2SleepState.clearAnimation();
                        pulseAnimation.start();
                        punchClock();
                        stopHandAnimation(ivSleepHand3);
                    }

                } else if (day3SleepStatus == 3) {
                    progressHud.d("您已失败");
                } else {
                    progressHud.c("已打卡");
                }
                break;
            case R.id.iv_challenge_recoid:
                Intent intent = new Intent(this, ChallengeOperationRecordActivity.class);
                startActivity(intent);

                break;

            case R.id.house_manager:

                showHouseDetailsDialog();
                break;
        }
        // Runs after the switch, so every click is tracked, including ids no case handles.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds the signed punch request. It returns null if signing throws
     * UnsupportedEncodingException, and callers must check for that.
     */
    public f_2 createPunchClockRequest() {
        f_2<String> requestObservable = null;
        try {
            // The stored login token is the only parameter. It is read as an empty string when
            // nothing is saved, and the request is still built.
            String userToken = PrefsUtils.getString(appContext, "LOGIN_USER", "");
            HashMap<String, Object> params = new HashMap<>();
            params.put("user", userToken);

            requestObservable = RetrofitUtil.getHttpApiService(HttpUrlConfig.tempBaseurl, HttpClient.getOKhttpClientForCS(),
                    StringConverterFactory.create())
                    .getPunchClockDatas(HttpRequestParamsSign.getRequestParamsSign(params));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return requestObservable;
    }


    //打卡
    private void punchClock() {
        // Three outcomes: a request is sent, a request could not be built, or there is no network.
        // Only the last two clear the animating flag here; the sent request ends in
        // punchClockObserver.
        if (NetworkUtils2.isNetworkAvailable(appContext)) {
            f_2 requestObservable = createPunchClockRequest();
            if (requestObservable != null) {
                // The subscription is tied to LifecycleEvent.DESTROY through getTransformer, so
                // leaving the screen ends it.
                requestObservable.b(io.reactivex.f.a_2.b())
                        .a(io.reactivex.android.b.a_2.a())
                        .a(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, getLifeSubject()))
                        .subscribe(punchClockObserver);
            } else {
                // A request that could not be built is recorded and tracked as a connection
                // timeout (CONNECT_TIME_OUT). The flag is cleared first so the user can tap again.
                animating = false;
                // The record and analytics calls are posted to messageHandler rather than run
                // inline, unlike the no-network branch.
                messageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ChallengeRecordUtils.saveChallengeOperation("", null, null, "打卡失败(连接超时)", null);
                        AnalyticsTracker.trackChallengeSign(appContext, "CUSTOM", "CONNECT_TIME_OUT");
                    }
                });
            }
        } else {
            // With no network nothing is sent. The attempt is recorded as a network failure
            // (NETWORK_FAIL), and the flag is cleared so a later tap can retry.
            ChallengeRecordUtils.saveChallengeOperation("点击打卡(网络连接失败)", null, null, null, null);
            AnalyticsTracker.trackChallengeSign(appContext, "CUSTOM", "NETWORK_FAIL");
            animating = false;
        }


    }

}
