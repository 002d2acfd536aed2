/*
 * Drives the full-screen sleep home page. onCreateView binds the views and sends their clicks to
 * onViewClick. It also registers a minute-tick receiver and an EventBus subscriber, released in
 * onDestroy and onDestroyView. Each resume, and each minute tick while visible, runs
 * refreshAlarmInfo, which reads the next alarm and asks calcSleepDuration how long is left to
 * sleep. Visibility changes start and stop three Handler-driven effects (star particles, two
 * pulsing circles and a rotating label) and time the visit. Snore-analysis cards arrive from the
 * presenter through SnoreAnalysisCallback and are shown for at most three updates each.
 */
package com.brararen.idream.ui.main.fragment.sleep_pager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.plattysoft.leonids.ParticleSystem;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;
import com.brararen.idream.data.db.model.Adverttisement;
import com.brararen.idream.data.db.model.Alarms;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.network.model.bean.SnoreAnalysisBean;
import com.brararen.idream.event.deeplink.DeepLinkEvent;
import com.brararen.idream.event.deeplink.DeepLinkType;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.clock.activity.ClocksettingActivity;
import com.brararen.idream.ui.main.activity.MainActivity;
import com.brararen.idream.ui.phone_setting.activity.AboutMeNewActivity;
import com.brararen.idream.ui.sleepReport.SleepReport61Activity;
import com.brararen.idream.utils.ActivityLauncher;
import com.brararen.idream.utils.AdRequestHelper;
import com.brararen.idream.utils.AlarmUtils;
import com.brararen.idream.utils.AnalyticsUtils;
import com.brararen.idream.utils.DensityUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.idream.utils.ScreenUtils;
import com.brararen.idream.utils.SnoreCountUtils;
import com.brararen.idream.utils.TimeUtils;
import com.brararen.idream.utils.UserUtils;
import com.brararen.idream.utils.ui.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Its layout id comes from setContentLayout, and implementing SnoreAnalysisCallback lets the
 * presenter created in createPresenter push snore-analysis cards into this page.
 */
public class MainSleepFullScreenPager extends BaseFragment implements SnoreAnalysisCallback {
    private FrameLayout mainContainer;
    private ImageView alarmSettingIcon, startSleepImage;

    private FrameLayout timeContainer, liveLayout, snoreAnalysisLayout;
    public FrameLayout startSleepLayout;

    private TextView alarmTimeText, sleepDurationText, noAlarmText, liveAnchorText, adTitleText;
    private LinearLayout alarmSettingLayout, tabLayout;

    private ImageView sleepReportIcon;
    private LinearLayout topAdLayout, vipLayout;
    private ImageView snoreAnalysisImage, snoreAnalysisCloseImage, liveCircleImage1, liveCircleImage2;
    private SnoreAnalysisPresenter snoreAnalysisPresenter;
    /**
     * Banner behind the top ad layout; a tap on that layout does nothing while this is null.
     */
    Adverttisement topAdvertisement;
    private List<ParticleSystem> starEmitters = new ArrayList<>();
    private ParticleSystem bigStarEmitter, smallStarEmitter, mediumStarEmitter;
    List<Adverttisement> adverttisements;
    private boolean animationRunning = false;
    /**
     * Created in onCreateView; carries the circle-pulse loop and the delayed animation start, and
     * stopCircleAnimation clears every message on it.
     */
    Handler animHandler;
    /**
     * Pause after the second circle's pulse starts before the whole pulse cycle restarts.
     */
    final int longDelayMs = 2000;
    final int shortDelayMs = 1000;

    // 停留时间统计
    long pageShowTime = 0;

    /**
     * Emptied each time the page becomes visible while MainActivity's current page is "mainPager".
     */
    List<Integer> shownSnoreIds = new ArrayList<>();

    /**
     * Self-rescheduling loop: each message spawns a new burst of stars and queues the next one
     * 3000 ms later. It keeps running until onVisibilityChanged(false) removes all its messages,
     * and its first message is sent 500 ms after the page becomes visible.
     */
    Handler starHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            showStars(mainContainer);
            starHandler.sendEmptyMessageDelayed(1, 3000);
        }
    };

    /**
     * Caches images on disk with the ALL strategy and shows loading_img both while loading and on
     * error.
     */
    RequestOptions glideOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.loading_img).placeholder(R.drawable.loading_img);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every view below is looked up in the view returned by the base class, so these fields
        // are only usable after this point.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        alarmTimeText = view.findViewById(R.id.tv_alarm);
        sleepDurationText = view.findViewById(R.id.tv_sleep_duration);
        mainContainer = view.findViewById(R.id.ll_main);
        noAlarmText = view.findViewById(R.id.tv_no_alarm);
        alarmSettingLayout = view.findViewById(R.id.ll_alarm_setting);
        alarmSettingIcon = view.findViewById(R.id.iv_alarm);
        timeContainer = view.findViewById(R.id.fl_time_container);
        tabLayout = view.findViewById(R.id.ll_tab);

        sleepReportIcon = view.findViewById(R.id.mainSleepRePortIcon);
        topAdLayout = view.findViewById(R.id.llTopAdLayout);
        adTitleText = view.findViewById(R.id.tvAdTitle);
        snoreAnalysisImage = view.findViewById(R.id.imgSnoreAnalysis);
        snoreAnalysisLayout = view.findViewById(R.id.flSnoreAnalysis);
        snoreAnalysisCloseImage = view.findViewById(R.id.imgSnoreAnalysisClose);
        liveLayout = view.findViewById(R.id.flLive);
        liveCircleImage1 = view.findViewById(R.id.imgCircle1);
        liveCircleImage2 = view.findViewById(R.id.imgCircle2);
        liveAnchorText = view.findViewById(R.id.imgLiveAnchor);
        startSleepLayout = view.findViewById(R.id.fl_startSleep);
        startSleepImage = view.findViewById(R.id.iv_startSleep);
        vipLayout = view.findViewById(R.id.llToVip);
        alarmSettingLayout.setOnClickListener(this::onViewClick);
        alarmSettingIcon.setOnClickListener(this::onViewClick);
        topAdLayout.setOnClickListener(this::onViewClick);
        startSleepLayout.setOnClickListener(this::onViewClick);
        vipLayout.setOnClickListener(this::onViewClick);
        // Must exist before onVisibilityChanged posts the delayed animation start to it.
        animHandler = new Handler();
        initStartSleepView();
        createPresenter();
        // Paired with the unregister in onDestroy.
        registerTimeTickReceiver();
        // Registration happens when the view is created and is undone in onDestroyView.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Sticky, so an event posted before this fragment registered is still delivered on
     * registration. Each handled case removes the sticky event so it is not replayed when the view
     * is recreated and registers again. START_SLEEP only logs and clears here.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDeepLinkEvent(DeepLinkEvent event) {
        DeepLinkType type = event.getType();
        switch (type) {
            case START_SLEEP:
                LogUtils.d("接受到DeepLink开始睡眠");
                EventBus.getDefault().removeStickyEvent(event);
                break;
            case VIEW_REPORT:     //查看上次睡眠报告
                LogUtils.d("接受到DeepLink查看报告");
                //查找最近一次睡眠数据
                String loginUserId = PreferenceUtils.getString("LOGIN_USER", "");
                // Filters to the logged-in user's records, leaves out DataType "100" and sorts by
                // BeginTime descending, so index 0 is the latest session.
                List<SleepRecord> sleepRecords = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.LoginID.eq(loginUserId))
                        .where(SleepRecordDao.Properties.DataType.notEq("100")).orderDesc(SleepRecordDao.Properties.BeginTime).build().list();
                //判断是否有睡眠数据
                if (sleepRecords != null && sleepRecords.size() > 0) {
                    Intent intent = new Intent(mActivity, SleepReport61Activity.class);
                    intent.putExtra("SleepReportID", sleepRecords.get(0).getId());
                    startActivity(intent);
                }

                EventBus.getDefault().removeStickyEvent(event);
                break;
            case GOTO_MALL:     //跳转到商城
                LogUtils.d("跳转到商城");
                // Brings MainActivity to the front and selects bottom tab index 3; the cast
                // requires the host activity to be MainActivity.
                startActivity(new Intent(mActivity, MainActivity.class));
                ((MainActivity) mActivity).binding.bottomTabBar.setSelect(3);
                EventBus.getDefault().removeStickyEvent(event);
                break;
            case BRARAREN:
                LogUtils.d("接受到DeepLinkAPP内跳转");
                // The uri carries two query parameters: type becomes the link type, and url,
                // URL-decoded as UTF-8, becomes the target.
                Uri uri = (Uri) event.getExtra("uri", null);
                if (uri!=null){
                    String type1 = uri.getQueryParameter("type");
                    String url = uri.getQueryParameter("url");
                    try {
                        // If decoding fails the stack trace is printed and the still-encoded url
                        // is used.
                        if (url != null) url = URLDecoder.decode(url, "utf-8");
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }
                    Adverttisement adverttisement=new Adverttisement();
                    adverttisement.setLinkType(type1);
                    adverttisement.setUrl(url);
                    // The third argument of openAd is the location label: healthChallenge links
                    // use "deeplink" and all others "InterstitialAD".
                    if ("healthChallenge".equals(type1)) {
                        AdRequestHelper.openAd(mActivity,adverttisement,"deeplink");
                    }else {
                        AdRequestHelper.openAd(mActivity,adverttisement,"InterstitialAD");
                    }
                }
                EventBus.getDefault().removeStickyEvent(event);
                break;

            default:
                break;
        }
    }


    /**
     * ACTION_TIME_TICK arrives once a minute, which keeps the expected sleep duration current;
     * ticks are ignored while the fragment is hidden, and onResume refreshes instead.
     */
    BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isFragmentVisible)
                refreshAlarmInfo();
        }
    };

    @Override
    protected void registerTimeTickReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        mActivity.registerReceiver(timeTickReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that is not registered throws IllegalArgumentException; any
        // such error is only logged.
        try {
            mActivity.unregisterReceiver(timeTickReceiver);
        } catch (Exception e) {
            LogUtils.d(e.toString());
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register in onCreateView, so deep-link events stop reaching a fragment
        // whose views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onFragmentStop() {
        super.onFragmentStop();
        isStarted = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onVisibilityChanged(boolean isVisibility) {
        super.onVisibilityChanged(isVisibility);
        LogUtils.d("主页显示：" + isVisibility);
        if (isVisibility) {
            pageShowTime = System.currentTimeMillis();
            if ("mainPager".equals(((MainActivity) mActivity).currentPage)) {
                shownSnoreIds.clear();
            }
            // The live pulse and rotation start only if the live block is already visible;
            // otherwise nothing schedules them.
            if (liveLayout.getVisibility() == View.VISIBLE) {
                animHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startCircleAnimation();
                        startLiveRotation();
                    }
                }, 500);

            }
            starHandler.sendEmptyMessageDelayed(1, 500);
        } else {
            if (pageShowTime != 0) {
                // Elapsed time in whole seconds, truncated: 1999 ms counts as 1, and anything
                // under 1000 ms counts as 0 and is not reported.
                int duration = (int) ((System.currentTimeMillis() - pageShowTime) / 1000);
                if (duration > 0) {
                    AnalyticsUtils.trackMainPageDuration(duration);
                }
            }
            pageShowTime = 0;
            stopCircleAnimation();
            stopLiveRotation();
            // Passing null removes every pending star message, which ends the self-rescheduling
            // loop.
            starHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * One click handler for the views bound in onCreateView, dispatched by view id.
     */
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_alarm:
            case R.id.ll_alarm_setting:
                // Opened for a result with request code 1000, followed by the transition from
                // ActivityLauncher.
                startActivityForResult(new Intent(mActivity, ClocksettingActivity.class), 1000);
                ActivityLauncher.applyTransition(mActivity);
                break;
            case R.id.fl_startSleep:
                // IS_START_SLEEP is added only when sleepState is 0, which is also the value when
                // the preference is unset; every state sends the source tag mainpage.
                int sleepState = PreferenceUtils.getInt("sleepState", 0);
                Intent intent = new Intent(mActivity, MainActivity.class);
                if (sleepState == 0) {
                    intent.putExtra("IS_START_SLEEP", true);
                }
                intent.putExtra("START_SLEEP_SOURCE", "mainpage");
                startActivity(intent);
                break;
            case R.id.llToVip:
                Map<String, Object> map = new HashMap<>();
                map.put("pageName", "SnailMemberPage");
                map.put("source", "startSleep");
                // Opens the member page through FlutterBoost with request code 1006, passing the
                // page name and the source startSleep as arguments.
                FlutterBoostRouteOptions routeOptions = new FlutterBoostRouteOptions.Builder()
                        .pageName("SnailMemberPage")
                        .arguments(map)
                        .requestCode(1006).build();
                FlutterBoost.instance().open(routeOptions);
                break;
            case R.id.img_logo:
                openAboutMe();
                break;
            case R.id.llTopAdLayout:
                // A tap is tracked, the ad is opened at its own location label, and a banner click
                // is reported under its unique id.
                if (topAdvertisement != null) {
                    AnalyticsUtils.trackAdvert(topAdvertisement, "click");
                    String location = topAdvertisement.getLocation();
                    AdRequestHelper.openAd(mActivity, topAdvertisement, location);
                    // 广告点击事件
                    AnalyticsUtils.trackPageUrl(mActivity, "click", "banner", topAdvertisement.getUnique());
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void initStartSleepView() {
        TimeUtils.isDaytime();
        getResources().getDrawable(R.drawable.monitor_bg_day);
        getResources().getDrawable(R.drawable.monitor_bg_night);
        startSleepImage.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Glide.with(mActivity).load(R.drawable.startsleep).apply(glideOptions).into(startSleepImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        if (UserUtils.isVip()) {
            vipLayout.setVisibility(View.GONE);
        } else {
            vipLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tells the presenter to close this card by its unique id, hides the card and tracks the
     * close.
     */
    private void onSnoreAnalysisClose(SnoreAnalysisBean snoreAnalysisBean, View view) {
        snoreAnalysisPresenter.closeSnoreAnalysis(snoreAnalysisBean.getUnique());
        snoreAnalysisLayout.setVisibility(View.GONE);
        AnalyticsUtils.trackSnoreAnalysis("close");
    }

    /**
     * Wraps the card's app link type and url in an Adverttisement so AdRequestHelper can open it
     * like an ad, with an empty location label.
     */
    private void onSnoreAnalysisClick(SnoreAnalysisBean snoreAnalysisBean, View view) {
        Adverttisement advertttisement = new Adverttisement();
        advertttisement.setLinkType(snoreAnalysisBean.getAppLinkType());
        advertttisement.setUrl(snoreAnalysisBean.getAppUrl());
        AdRequestHelper.openAd(mActivity,advertttisement,"");
        AnalyticsUtils.trackSnoreAnalysis("click");
    }

    @Override
    public void onSnoreAnalysisUpdated(SnoreAnalysisBean snoreAnalysisBean) {

        if (snoreAnalysisBean != null && snoreAnalysisBean.getStatus().equals("ACTIVED")) {
            int c = SnoreCountUtils.getInt(snoreAnalysisBean.getUnique(), 0);
            if (c < 3) {
                SnoreCountUtils.putInt(snoreAnalysisBean.getUnique(), c + 1);
                snoreAnalysisLayout.setVisibility(View.VISIBLE);

                if (snoreAnalysisImage != null) {
                    // Width is the screen width less 72 dp, and height keeps a 1029:252 ratio with
                    // integer division; for w = 1008 px, h = 1008 * 252 / 1029 = 246.
                    int w = ScreenUtils.getScreenWidth(mActivity)-DensityUtils.dp2px(72);
                    int h = w*252/1029;
                    ViewGroup.LayoutParams layoutParams = snoreAnalysisImage.getLayoutParams();
                    layoutParams.width = w;
                    layoutParams.height = h;
                    snoreAnalysisImage.setLayoutParams(layoutParams);
                }
                ImageLoader.loadRoundedImage(snoreAnalysisImage, snoreAnalysisBean.getAppImg(), R.drawable.loading_img_10,DensityUtils.dp2px(10));
                AnalyticsUtils.trackSnoreAnalysis("show");
                // Listeners are set again on every update, so clicks act on the latest bean.
                snoreAnalysisCloseImage.setOnClickListener(view -> onSnoreAnalysisClose(snoreAnalysisBean, view));
                snoreAnalysisImage.setOnClickListener(view -> onSnoreAnalysisClick(snoreAnalysisBean, view));

            } else if (c == 3) {
                snoreAnalysisPresenter.closeSnoreAnalysis(snoreAnalysisBean.getUnique());
                snoreAnalysisLayout.setVisibility(View.GONE);
            }
        } else {
            snoreAnalysisLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void createPresenter() {
        snoreAnalysisPresenter = new SnoreAnalysisPresenter(this);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.pager_main_layout_full_screen;
    }

    private void openAboutMe() {
        Intent intent = new Intent(mActivity, AboutMeNewActivity.class);
        intent.putExtra("source", "main");
        startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Page-show tracking runs once per fragment creation and uses the application context.
        AnalyticsUtils.trackMainPageShow(SnailSleepApplication.getInstance().getApplicationContext());
        LogUtils.i("展示首页");
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAlarmInfo();
        // Stores false under SHOW_MAIN_PAGER_GUIDE on every resume.
        PreferenceUtils.putBoolean("SHOW_MAIN_PAGER_GUIDE", false);
    }


    /**
     * Fills the alarm time and expected-sleep texts, with three outcomes. If the switch is off or
     * there is no next alarm, the not-set texts show. If the alarm does not repeat on the day it
     * would next ring, the not-open texts show with that weekday. Otherwise the alarm time shows
     * with the hours and minutes left until it.
     */
    private void refreshAlarmInfo() {
        //检测闹钟开关是否打开，如果没打开，显示未设置
        if (PreferenceUtils.getBoolean("ALARM_SWITCH", true)) {
            noAlarmText.setVisibility(View.GONE);
            alarmTimeText.setVisibility(View.VISIBLE);
            Alarms alarm = AlarmUtils.getNextAlarm();
            if (alarm == null) {
                noAlarmText.setVisibility(View.VISIBLE);
                alarmTimeText.setVisibility(View.GONE);
                noAlarmText.setText(R.string.main_pager_alarm_has_not_set);
                sleepDurationText.setText(R.string.main_pager_alarm_tips);
                return;
            }
            //设置预估睡眠时间，设置闹钟
            Calendar rightNow = Calendar.getInstance();
            int hour = rightNow.get(Calendar.HOUR_OF_DAY);
            int minute = rightNow.get(Calendar.MINUTE);
            // The alarm time is split on ":" into hour and minute, so it must have the form
            // "HH:mm".
            String time = alarm.getAlarmtime();
            alarmTimeText.setText(time);
            String expectTime[] = time.split(":");
            int[] sleepDuration = calcSleepDuration(hour, minute, Integer.parseInt(expectTime[0]), Integer.parseInt(expectTime[1]));
            LogUtils.d("预计睡眠时间：" + sleepDuration[0] + "小时" + sleepDuration[1] + "分钟");
            if (sleepDuration[0] == -1) {
                noAlarmText.setVisibility(View.VISIBLE);
                alarmTimeText.setVisibility(View.GONE);
                // calcSleepDuration returns a Calendar.DAY_OF_WEEK value, 1 for Sunday to 7 for
                // Saturday, so subtracting one indexes the weekdays array from 0.
                String weekDay = getResources().getStringArray(R.array.weekdays)[sleepDuration[2] - 1];
                noAlarmText.setText(getString(R.string.main_pager_alarm_has_not_open));
                sleepDurationText.setText(weekDay + " " + getString(R.string.main_pager_alarm_has_not_open));
                return;
            }
            sleepDurationText.setText(String.format(mActivity.getStringRes(R.string.main_pager_expect_sleep_duration), sleepDuration[0], sleepDuration[1]));
        } else {
            noAlarmText.setVisibility(View.VISIBLE);
            alarmTimeText.setVisibility(View.GONE);
            noAlarmText.setText(R.string.main_pager_alarm_has_not_set);
            sleepDurationText.setText(R.string.main_pager_alarm_tips);
        }
    }


    /**
     * One pulse: shows the view, then grows it from 1.0 to 1.5 times about its centre while fading
     * alpha from 1 to 0.1 over 1500 ms. The listener hides the view when the scale ends. With
     * setFillAfter(false) the view returns to normal size afterwards, ready for the next pulse. A
     * null view is ignored.
     */
    private void playScaleFadeOut(View view) {
        if (view == null) return;
        view.setVisibility(View.VISIBLE);
        //缩放动画
        final float startScale1 = 1.0f;//动画开始的x坐标的伸缩尺寸
        final float endScale1 = 1.5f;//动画结束的x坐标的伸缩尺寸
        final float startScale2 = 1.0f;
        final float endScale2 = 1.5f;
        final float pivotX = 0.5f;//缩放中心相对于控件的x轴位置
        final float pivotY = 0.5f;
        Animation scaleAnimation = new ScaleAnimation(startScale1, endScale1, startScale2, endScale2, Animation.RELATIVE_TO_SELF, pivotX,
                Animation.RELATIVE_TO_SELF, pivotY);
        //设置动画持续时间
        scaleAnimation.setDuration(1500);
        scaleAnimation.setFillAfter(false);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        //创建AlphaAnimation对象渐变动画
        final float startAlph = 1f;//透明度开始的值
        final float endAlph = 0.1f;//透明度结束时的值
        Animation alphaAnimation = new AlphaAnimation(startAlph, endAlph);
        alphaAnimation.setDuration(1500);

        //创建AnimationSet对象，参数为true表示子动画共用AnimationSet的interpolator
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);

        view.startAnimation(animationSet);
    }


    /**
     * Reports a banner exposure at most once per advertisement object: isShow is set after the
     * first report, and later calls skip it. Null input is ignored, and exceptions are printed
     * rather than thrown.
     */
    public void reportBannerExposure(Adverttisement advertisement) {
        try {
            if (advertisement != null && !advertisement.isShow) {
                // banner曝光
                AnalyticsUtils.trackPageUrl(mActivity, "exposure", "banner", advertisement.getUnique());
                advertisement.isShow = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call builds three new one-particle emitters and overwrites the fields, so releaseStars
     * reaches only the latest ones. Each star leaves at 135 degrees. The big star starts 20 dp
     * from the right edge and the small one at mid-width, both 44 dp down; the medium one starts
     * 35 dp from the right and 164 dp down. Lifetimes are 1500, 1200 and 1500 ms, all shorter than
     * the 3000 ms starHandler loop.
     */
    public void showStars(FrameLayout starContainer) {
        if (starContainer != null) {
            float widthPixel=SnailSleepApplication.screenWidth;
            bigStarEmitter = new ParticleSystem(starContainer, 1, getResources().getDrawable(R.drawable.monitor_pic_big_star_135), 1500);
            bigStarEmitter.setSpeedModuleAndAngleRange(0.7f,0.7f,135,135).y(500).emit((int) widthPixel-DensityUtils.dp2px(20), DensityUtils.dp2px(44), 1, 1500);
            smallStarEmitter = new ParticleSystem(starContainer, 1, getResources().getDrawable(R.drawable.monitor_pic_small_star_135), 1200);
            smallStarEmitter.setSpeedModuleAndAngleRange(0.7f,0.7f,135,135).y(300).emit((int) widthPixel / 2, DensityUtils.dp2px(44), 1, 1200);
            mediumStarEmitter = new ParticleSystem(starContainer, 1, getResources().getDrawable(R.drawable.monitor_pic_meduim_star_135), 1500);
            mediumStarEmitter.setSpeedModuleAndAngleRange(0.5f,0.5f,135,135).y(500).emit((int) widthPixel - DensityUtils.dp2px(35), DensityUtils.dp2px(164), 1, 1500);
        }
    }

    /**
     * Spins the live anchor label endlessly about its centre, one full turn every 10 seconds at
     * constant speed; nothing happens unless the live block is visible.
     */
    private void startLiveRotation() {
        LogUtils.d("开始动画2");
        if (liveAnchorText != null && liveLayout != null && liveLayout.getVisibility() == View.VISIBLE) {
            Animation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(10000);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setRepeatMode(Animation.RESTART);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            liveAnchorText.startAnimation(rotateAnimation);
        }
    }

    /**
     * Pulse cycle: circle one pulses now and circle two 800 ms later, and the method calls itself
     * 2000 ms after that, so a cycle begins every 2800 ms until animHandler is cleared. It stops
     * any running cycle first, so starting twice does not run two loops side by side.
     */
    private void startCircleAnimation() {
        LogUtils.d("开始动画");
        if (liveLayout != null) {
            liveLayout.setVisibility(View.VISIBLE);
            stopCircleAnimation();
            playScaleFadeOut(liveCircleImage1);
            animHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (liveCircleImage2 != null) {
                        playScaleFadeOut(liveCircleImage2);
                        animHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startCircleAnimation();
                            }
                        }, longDelayMs);
                    }
                }
            }, 800);
        }
    }

    /**
     * Cancels and clears the rotation only if one is attached to the label.
     */
    private void stopLiveRotation() {
        LogUtils.d("停止动画2");
        if (liveAnchorText != null) {
            Animation animation = liveAnchorText.getAnimation();
            if (animation != null) {
                animation.cancel();
                liveAnchorText.clearAnimation();
            }
        }
    }

    /**
     * Cancels both circle pulses and removes every pending runnable on animHandler, which also
     * drops a restart still pending from onVisibilityChanged. Exceptions are printed, not
     * rethrown.
     */
    private void stopCircleAnimation() {
        LogUtils.d("停止动画");
        try {
            if (liveCircleImage1 != null) {
                Animation animation = liveCircleImage1.getAnimation();
                if (animation != null) {
                    animation.cancel();
                    liveCircleImage1.clearAnimation();
                }
                if (animHandler != null) {
                    animHandler.removeCallbacksAndMessages(null);
                }
            }
            if (liveCircleImage2 != null) {
                Animation animation = liveCircleImage2.getAnimation();
                if (animation != null) {
                    animation.cancel();
                    liveCircleImage2.clearAnimation();
                }
                if (animHandler != null) {
                    animHandler.removeCallbacksAndMessages(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls M() and g() on each named emitter and drops its reference, then calls the same two
     * methods on every non-null entry in starEmitters, which stay in the list.
     */
    public void releaseStars() {
        if (bigStarEmitter != null) {
            bigStarEmitter.M();
            bigStarEmitter.g();
            bigStarEmitter = null;
        }
        if (smallStarEmitter != null) {
            smallStarEmitter.M();
            smallStarEmitter.g();
            smallStarEmitter = null;
        }
        if (mediumStarEmitter != null) {
            mediumStarEmitter.M();
            mediumStarEmitter.g();
            mediumStarEmitter = null;
        }

        if (starEmitters != null && starEmitters.size() > 0) {
            for (int i = 0; i < starEmitters.size(); i++) {
                ParticleSystem starEmitter = starEmitters.get(i);
                if (starEmitter != null) {
                    starEmitter.M();
                    starEmitter.g();
                }
            }
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Returns {hours, minutes, dayOfWeek} until the alarm time, or {-1, -1, dayOfWeek} when the
     * alarm does not repeat on that day. Times become minutes since midnight, and a negative gap
     * means tomorrow, so 1440 is added and tomorrow's weekday is checked. Example: at 23:30 with
     * an alarm at 07:15, 435 - 1410 = -975, and adding 1440 gives 465, so the result is {7, 45,
     * tomorrow}. A gap of zero counts as today. With no alarm, daysofweek is empty and the result
     * is -1.
     */
    public int[] calcSleepDuration(int hour, int minute, int expectHour, int expectMinute) {
        // Reads the next alarm again, apart from the caller's, to get its repeat days.
        Alarms alarms = AlarmUtils.getNextAlarm();
        int hour1 = hour * 60 + minute;
        int hour2 = expectHour * 60 + expectMinute;
        int interval = hour2 - hour1;
        Calendar rightNow = Calendar.getInstance();
        int day = rightNow.get(Calendar.DAY_OF_WEEK);

        // rightNow moves one day ahead only to learn tomorrow's weekday; today's was read just
        // above.
        rightNow.add(Calendar.DAY_OF_YEAR, 1);//+1今天的时间加一天
        int nextDay = rightNow.get(Calendar.DAY_OF_WEEK);
        String daysofweek = "";
        if (alarms != null) {
            daysofweek = alarms.getDaysofweek();
        }
        if (interval < 0) {
            interval += 24 * 60;
            // The weekday test is a substring match of the day number in the daysofweek text.
            if (!daysofweek.contains("" + nextDay)) {
                return new int[]{-1, -1, nextDay};
            } else {
                day = nextDay;
            }
        } else {
            if (!daysofweek.contains("" + day)) {
                return new int[]{-1, -1, day};
            }
        }
        return new int[]{interval / 60, interval % 60, day};
    }

        /**
         * Holds the picture, title, info and watch text views of one ad row, looked up once per
         * item view.
         */
        class AdViewHolder extends RecyclerView.ViewHolder {
        ImageView adImage;
        TextView infoText, titleText, watchText;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            adImage = itemView.findViewById(R.id.iv_ad_pic);
            titleText = itemView.findViewById(R.id.tv_tittle);
            infoText = itemView.findViewById(R.id.tv_info);
            watchText = itemView.findViewById(R.id.tv_watch);
        }
    }


}
