/*
 * Runs the app's main screen: a bottom navigation bar that swaps five fragment pagers in one
 * container, plus the sleep-session overlay, the ad window, a forced-update dialog and chat login.
 * The lifecycle hooks create the presenters, register a battery receiver and, in pillow mode, a
 * Bluetooth receiver, subscribe to EventBus and log into the chat server; onDestroy undoes each of
 * these. Presenters call back through the implemented view interfaces to show pagers, dialogs and
 * progress HUDs. EventBus events from the pillow link and other screens drive report reading and
 * tab switches. Much state is shared through PrefsUtils keys such as sleepState, MODE_STATE,
 * START_SLEEP_TIME and LOGIN_USER, which many methods here read and write.
 */
package com.brararen.idream.ui.main.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.github.zackratos.ultimatebar.UltimateBar;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.event.StringBean;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.MeditationAlbumBeanDao;
import com.brararen.idream.data.db.dbhelper.MeditationMusicBeanDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;
import com.brararen.idream.data.db.dbhelper.dreamRecordDao;
import com.brararen.idream.data.db.model.Adverttisement;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.data.network.model.challenge.ChallengeSpeedSignBean;
import com.brararen.idream.data.network.model.item.MeditationAlbumBean;
import com.brararen.idream.data.network.model.item.MeditationMusicBean;
import com.brararen.idream.receiver.ProcessReceiver;
import com.brararen.idream.service.InitIntentService;
import com.brararen.idream.service.SampleDataIntentService;
import com.brararen.idream.service.UpdateReportIntentService;
import com.brararen.idream.snailsleep_sdk.api.SleepSessionManager;
import com.brararen.idream.snailsleep_sdk.api.SleepStage;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.challenge.SpeedSignDialog;
import com.brararen.idream.ui.helpsleep.pager.NaturalMusicPager;
import com.brararen.idream.ui.iminfo.relation.NewMessagePresenter;
import com.brararen.idream.ui.iminfo.relation.RedDotView;
import com.brararen.idream.ui.iminfo.relation.RelationListPresenter;
import com.brararen.idream.ui.iminfo.relation.RelationListView;
import com.brararen.idream.ui.main.fragment.commnutity_pager.pager.CommunityPager;
import com.brararen.idream.ui.main.fragment.main_pager.MainPager;
import com.brararen.idream.ui.main.fragment.my_pager.MyPager;
import com.brararen.idream.ui.main.fragment.report_pager.ReportPager;
import com.brararen.idream.ui.main.fragment.shop_pager.ShopPager;
import com.brararen.idream.ui.main.fragment.shop_pager.ShopPagerPresenter;
import com.brararen.idream.ui.main.fragment.shop_pager.ShopPagerView;
import com.brararen.idream.ui.main.fragment.sleeingpager.SleepingContainerPager;
import com.brararen.idream.ui.member.activity.SnailMemberActivity;
import com.brararen.idream.ui.mycare.caring.CareListPresenter;
import com.brararen.idream.ui.mycare.caring.CareListView;
import com.brararen.idream.ui.phone_setting.activity.SelectThemeActivity;
import com.brararen.idream.ui.pillow.CommandSender;
import com.brararen.idream.ui.pillow.PillowCommands;
import com.brararen.idream.ui.sleepReport.SleepStateActivity;
import com.brararen.idream.ui.webview.ShoppingWebViewActivity;
import com.brararen.idream.ui.webview.WebViewActivity;
import com.brararen.idream.ui.widget.bottomNavigation.PageNavigationView;
import com.brararen.idream.ui.widget.dialog.ContinueSleepDialog;
import com.brararen.idream.ui.widget.dialog.CustomAlertDialog;
import com.brararen.idream.ui.widget.dialog.PermissionDialogNewUser;
import com.brararen.idream.ui.widget.dialog.SleepTimeTipsDialog;
import com.brararen.idream.ui.widget.windowAdView.AdActionListener;
import com.brararen.idream.ui.widget.windowAdView.AdManager;
import com.brararen.idream.ui.widget.windowAdView.style.AdDisplayStyle;
import com.brararen.idream.ui.widget.windowAdView.bean.AdInfo;
import com.brararen.idream.utils.AdRequestHelper;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.BluetoothManage.BluetoothBroadcastReceiver;
import com.brararen.idream.utils.BluetoothManage.BluetoothCommand;
import com.brararen.idream.utils.BluetoothManage.BluetoothEvent;
import com.brararen.idream.utils.BluetoothManage.BluetoothEventType;
import com.brararen.idream.utils.BluetoothManage.GattCharacteristics;
import com.brararen.idream.utils.DateStrings;
import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.NotificationHelper;
import com.brararen.idream.utils.PasswordEncoder;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.ScreenUtils;
import com.brararen.idream.utils.StringUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.bugly.crashreport.CrashReport;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements six view interfaces so several presenters can call back into this one activity; many
 * callback names do not match what they do here, for example hideLoading shows the home pager and
 * showNoNetwork shows the shop pager.
 */
public class MainActivity extends BaseActivity implements RelationListView, RedDotView, MainView, AccessKeyView, ShopPagerView, CareListView {
    @BindView(R.id.bottomNavigationBar)
    PageNavigationView bottomNavigationBar;
    /**
     * Created lazily by the first initLocale call and reused afterwards, so repeated calls never
     * stack two permission dialogs.
     */
    PermissionDialogNewUser permissionDialog;
    @BindView(R.id.continer)
    FrameLayout continer;
    /**
     * HUD for pillow steps: showSleepingView2 and START_SLEEP_WAITING show it, while
     * START_SLEEP_SUCESS, hideProgress, a connect timeout or a disconnect close it.
     */
    SVProgressHUD progressHud16;
    /**
     * HUD shown while a sleep report is being produced (initActivityCollector). Its visibility
     * doubles as a flag: the Bluetooth handlers open a report or a tip dialog only while it is
     * showing, so a report read the user is not waiting on leaves the screen alone.
     */
    SVProgressHUD reportProgressHud;

    //增加查询电量模块

    /**
     * 监听电量变化，电量改变会触发该广播
     */
    class BatteryReceiver2 extends BroadcastReceiver {

        /**
         * Stores the battery percentage under BATTERY and in batteryLevel, which trackSleepEnd
         * sends. level is multiplied by 100 before the integer division by scale: level 37 with
         * scale 50 gives 3700 / 50 = 74. A missing scale falls back to 100, so level is then read
         * as a percentage already; a missing level gives 0.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            //系统电量的广播内容包含多个属性，如当前电量，电池状态。
            //此处针对当前电量的内容属性处理。
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                int level = intent.getIntExtra("level", 0);
                int scale = intent.getIntExtra("scale", 100);
                float floatNum = (level * 100) / scale;
                PrefsUtils.putFloat(context, "BATTERY", floatNum);
                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                long timestamp = System.currentTimeMillis();
                String time = format.format(timestamp);
                LogUtils.info("当前电量:" + (int) floatNum + "%\n" + "timestamp:"
                        + time);
                batteryLevel = (int) floatNum;
            }
        }
    }

    /**
     * Last percentage seen by BatteryReceiver2, 0 until the first broadcast.
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so registering for it delivers the current
     * level at once.
     */
    int batteryLevel;
    MainActivity.BatteryReceiver2 batteryReceiver;

    /**
     * Index of the selected bottom tab; the analytics calls in the tab listener map 0 home, 1
     * report, 2 community, 3 shop, 4 mine. Back handling and the "Hide" event behave differently
     * only when it is 3.
     */
    private int currentTab;

    /**
     * Each pager is created on first display and afterwards shown or hidden, except myPager, which
     * hideAds removes and clears so it is rebuilt every time it is shown.
     */
    MainPager mainPager;
    @BindView(R.id.img_black)
    public ImageView imgBlackBackround;
    ReportPager reportPager;
    //社区
    CommunityPager communityPager;
    //商城
    public ShopPager shopPager;
    //我的
    MyPager myPager;

    /**
     * Second container whose visibility is toggled together with the bottom bar by the "Show" and
     * "Hide" events and by back handling on the shop tab.
     */
    @BindView(R.id.continer2)
    FrameLayout mFlContainer;
    //红点提示
    @BindView(R.id.point)
    ImageView point;
    public MainPresenter mainPresenter;

    private ShopPagerPresenter shopPagerPresenter;
    private HelpSleepMusicPresenter pillowPresenter;
    private RelationListPresenter imInfoPresenter;
    private CareListPresenter myCarePresenter;

    //蓝牙广播接收器
    BluetoothBroadcastReceiver bluetoothReceiver = new BluetoothBroadcastReceiver();

    /**
     * Cleared in onDestroy; removeAllPagers checks it for null before building a transaction.
     */
    public FragmentManager fragmentManager;

    /**
     * Taken from the application singleton during field initialization, so it is available before
     * onCreate runs; the prefs and analytics calls in this class mostly use it.
     */
    private Context appContext = SnailSleepApplication.getInstance().getApplicationContext();

    @BindView(R.id.sleeping_view)
    FrameLayout sleepingView;

    /**
     * Built during field initialization with this activity as its red-dot view; onResume asks it
     * to check for new messages, and this activity's setPointShow toggles the dot.
     */
    private NewMessagePresenter imPresenter = new NewMessagePresenter(this);

    /**
     * Holds at most one speed-sign dialog; showSpeedSign replaces it only after it has closed, and
     * onDestroy dismisses it if it is still open.
     */
    private AlertDialog challengeDialog = null;

    private void bindTestView() {
        View view = findViewById(R.id.testar);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Inflates the layout and binds the views before anything touches them; the rest of the setup
     * here depends on stored preferences only.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_main);
        bindTestView();
        //绑定控件
        ButterKnife.bind(this);
        // A zero stamp means no visit in progress; recordChatStay and recordShoppingStay skip
        // zero, so a stamp left from an earlier run is never reported as stay time.
        PrefsUtils.putLong(appContext, "STAY_SHOPPING", 0L);
        PrefsUtils.putLong(appContext, "STAY_COMMUNITY", 0L);

        //先放一份样例报告在用户的报告列表里
        if (PrefsUtils.getBoolean(this, "NEED_PUT_SAMPLE_REPORT", true)) {
            // The flag defaults to true and is cleared right after the service starts, so the
            // sample report is queued on the first launch only.
            SampleDataIntentService.start(this);
            PrefsUtils.putBoolean(this, "NEED_PUT_SAMPLE_REPORT", false);
        }

        LogUtils.info("onCreate: " + com.brararen.idream.utils.SysUtils.getCurrentProcessName(this));

        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // MODE_STATE 1 is sleeping with the phone app and 2 with the pillow, matching the "App"
        // and "pillow" labels in the analytics calls. The adapter-state and connection-state
        // receiver is registered only in mode 2, which is why onDestroy catches the failed
        // unregister.
        int modeState = PrefsUtils.getInt("MODE_STATE", 1);
        if (modeState == 2) {
            IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            intentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
            registerReceiver(bluetoothReceiver, intentFilter);
        }

    }

    /**
     * Creates the HUDs and the presenters; onCreate, initListener and obtainData all dereference
     * these presenters, so this needs to have run before them.
     */
    @Override
    protected void initData() {
        progressHud16 = new SVProgressHUD(MainActivity.this);
        reportProgressHud = new SVProgressHUD(MainActivity.this);

        mainPresenter = new MainPresenter(this);
        shopPagerPresenter = new ShopPagerPresenter(this);
        pillowPresenter = new HelpSleepMusicPresenter(this);
        imInfoPresenter = new RelationListPresenter(this);
        myCarePresenter = new CareListPresenter(this);
        fragmentManager = getSupportFragmentManager();
        mainPresenter.attachView(MainActivity.this);

        //数据初始化
        SnailSleepApplication.getPlayerManager().init();
        // Any music timer left running from before is cancelled when the main screen starts.
        SnailSleepApplication.getMusicSettings().cancelTimer();

        //循环模式控制
        if (SnailSleepApplication.getMusicSettings().getPlayMode() == 2) {
            // Music-settings play mode 2 maps to single-track loop and any other value to list
            // loop; trackSleepEnd reports the same setting as loopSingle or loopAll.
            SnailSleepApplication.getPlayerManager().setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE_LOOP);
        } else {
            SnailSleepApplication.getPlayerManager().setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_LIST_LOOP);
        }

    }

    @Override
    protected void initListener() {
        mainPresenter.initBottomNavigation(bottomNavigationBar);
        // The ad-window path runs when window ads are enabled or windowType is "10"; otherwise the
        // skip is tracked with the reason "member" and brand info is loaded directly.
        if (SnailSleepApplication.windowAdEnable || SnailSleepApplication.windowType.equals("10")) {
            // Nothing is shown during a sleep session (sleepState not 0); the skip is tracked with
            // the reason "sleeptime".
            int sleepState = PrefsUtils.getInt(getHostContext(), "sleepState", 0);
            if (sleepState == 0) {
                // Daily reset: when today's date string differs from CACHE_TIME,
                // IS_SHOW_DIAOCHUANG goes back to true and the date is stored, so the once-a-day
                // window can appear again. showAds clears the flag after showing.
                String cacheTime = DateStrings.currentDate();
                if (!cacheTime.equals(PrefsUtils.getString(getHostContext(), "CACHE_TIME", ""))) {
                    PrefsUtils.putBoolean(getHostContext(), "IS_SHOW_DIAOCHUANG", true);
                    PrefsUtils.putString(getHostContext(), "CACHE_TIME", cacheTime);
                }
                // SLEEPPAGER_FIRST stays true until the first onPause, so on the very first launch
                // the once-a-day path tracks "has_show" and loads brand info instead of calling
                // initLocale.
                boolean isFirst = PrefsUtils.getBoolean(getHostContext(), "SLEEPPAGER_FIRST", true);
                boolean isShow = PrefsUtils.getBoolean(getHostContext(), "IS_SHOW_DIAOCHUANG", true);
                if (NetworkUtils.isNetworkAvailable(getHostContext())) {
                    // windowShowType "always" ignores the daily flag; any other value needs both
                    // the daily flag and a launch after the first. Without a network only the
                    // "no_net" skip is tracked.
                    if (SnailSleepApplication.windowShowType.equals("always")) {
                        // 每次显示悬窗
                        LogUtils.debug("每次显示吊窗");
                        mainPresenter.initLocale();
                    } else {
                        if (isShow && !isFirst) {
                            LogUtils.debug("显示一次吊窗");
                            // 显示吊窗
                            mainPresenter.initLocale();
                        } else {
                            AnalyticsTracker.trackInterstitialAd(MainActivity.this, -1, SnailSleepApplication.windowType, "has_show", 0);
                            mainPresenter.loadBrandInfo();
                        }
                    }
                } else {
                    // 没网络
                    AnalyticsTracker.trackInterstitialAd(MainActivity.this, -1, SnailSleepApplication.windowType, "no_net", 0);
                }
            } else {
                // 在睡眠期间不显示
                AnalyticsTracker.trackInterstitialAd(MainActivity.this, -1, SnailSleepApplication.windowType, "sleeptime", 0);
            }
        } else {
            AnalyticsTracker.trackInterstitialAd(MainActivity.this, -1, SnailSleepApplication.windowType, "member", 0);
            mainPresenter.loadBrandInfo();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        imPresenter.checkNewMessage();
        getNavigationBarHeight(this);
        if (mainPresenter != null) {
            // Runs only once initData has created the presenter; the activity is re-attached as
            // its view on every resume, and VIP challenges and the update check are requested each
            // time.
            mainPresenter.loadVipChallenges();
            mainPresenter.attachView(this);
            mainPresenter.checkAppUpdate();
        }
        int sleepState = PrefsUtils.getInt("sleepState", 0);
        if (sleepState != 0) {
            AnalyticsTracker.trackSleepReportHotStart(MainActivity.this);
        }
        //选择主题
        int skinStyle = PrefsUtils.getInt("SKIN_TYPE", 0);
        // SKIN_TYPE 0 means no theme has been chosen, so the theme picker opens on every resume
        // until one is saved.
        if (skinStyle == 0) {
            startActivity(new Intent(MainActivity.this, SelectThemeActivity.class));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The first pause marks the app as past its first launch, which lets initListener show the
        // once-a-day window on later launches.
        boolean isFirst = PrefsUtils.getBoolean(getHostContext(), "SLEEPPAGER_FIRST", true);
        if (isFirst) {
            PrefsUtils.putBoolean(getHostContext(), "SLEEPPAGER_FIRST", false);
        }
    }

    @Override
    protected void obtainData() {
        // Pause, stop and track completion each call uploadMusicPlayInfo, so one track can be
        // reported more than once, for example on a pause followed by a stop.
        SnailSleepApplication.getPlayerManager().addPlayerStatusListener(new IXmPlayerStatusListener() {
            @Override
            public void onPlayStart() {

            }

            @Override
//停止后上传播放信息
            public void onPlayPause() {
                uploadMusicPlayInfo();
            }

            @Override
//停止后上传播放信息
            public void onPlayStop() {
                uploadMusicPlayInfo();
            }

            @Override
//播放结束上传播放信息
            public void onSoundPlayComplete() {
                uploadMusicPlayInfo();
            }

            @Override
            public void onSoundPrepared() {

            }

            /**
             * 音乐切换周期
             * @param oldModel
             * @param newModel
             */
            @Override
            public void onSoundSwitch(PlayableModel oldModel, PlayableModel newModel) {
                // Saves the new playlist index, then, when an album id is stored, passes it on:
                // play types 0, 2, 3 and 4 call playAlbum, type 1 looks up the meditation track,
                // and any other type does nothing.
                PrefsUtils.putInt("CURRENT_PLAY_POSITION", SnailSleepApplication.getPlayerManager().getCurrentIndex());
                String id = PrefsUtils.getString(MainActivity.this, "CURRENT_PLAY_ALBUMID", "");
                // An empty CURRENT_PLAY_ALBUMID means no album has been saved, so nothing is
                // passed on.
                if (!id.equals("")) {
                    switch (SnailSleepApplication.getMusicSettings().getPlayType()) {
                        case 0:
                        case 2:
                        case 3:
                        case 4:
                            pillowPresenter.playAlbum(id);
                            break;
                        case 1:
                            // The meditation row is matched by album id plus exact track title; if
                            // no row matches, playMeditation is skipped, but the album name is
                            // still tracked when the album row exists.
                            Track currSound = (Track) SnailSleepApplication.getPlayerManager().getCurrSound();
                            if (currSound != null) {
                                String trackTitle = currSound.getTrackTitle();
                                //冥想专辑信息记录
                                MeditationMusicBean meditationMusicBean = (MeditationMusicBean) SleepDaoFactory.meditationMusicBeanDao
                                        .queryBuilder()
                                        .where(MeditationMusicBeanDao.Properties.Album.eq(id))
                                        .where(MeditationMusicBeanDao.Properties.Name.eq(trackTitle))
                                        .build()
                                        .unique();
                                if (meditationMusicBean != null) {
                                    pillowPresenter.playMeditation(id, meditationMusicBean.getUnique());
                                }
                                MeditationAlbumBean bean = (MeditationAlbumBean) SleepDaoFactory.meditationAlbumBeanDao
                                        .queryBuilder()
                                        .where(MeditationAlbumBeanDao.Properties.Unique.eq(id))
                                        .build()
                                        .unique();
                                if (bean != null) {
                                    AnalyticsTracker.trackAlbumInfo(MainActivity.this, bean.getName());
                                }
                            }
                            break;
                    }
                }

            }

            @Override
            public void onBufferingStart() {
            }

            @Override
            public void onBufferingStop() {
            }

            @Override
            public void onBufferProgress(int position) {

            }

            @Override
            public void onPlayProgress(int currPos, int duration) {

            }

            @Override
            public boolean onError(XmPlayerException e) {
                LogUtils.info("音乐播放错误信息：" + e.toString());
                return false;
            }
        });

        mainPresenter.bindNavigationListener();
        //回退按钮
        setBackPressListener(new BackPressListener() {
            @Override
            public void onBack() {
                // Back never finishes the activity: outside the shop tab the task moves to the
                // background. On the shop tab the web view goes back one page when it can, and the
                // app leaves only when that history is empty or the shop pager has no web view.
                if (currentTab == 3) {
                    if (shopPager != null && shopPager.mYouzanWebview != null) {
                        if (!shopPager.mYouzanWebview.pageCanGoBack()) {
                            moveTaskToBack(true);
                        } else {
                            shopPager.mYouzanWebview.pageGoBack();
                        }
                        // Without a network the second container and the bottom bar are forced
                        // visible again after the back step, undoing an earlier "Hide".
                        if (!NetworkUtils2.isNetworkAvailable(SnailSleepApplication.getInstance().getApplicationContext())) {
                            mFlContainer.setVisibility(View.VISIBLE);
                            bottomNavigationBar.setVisibility(View.VISIBLE);
                        }
                    } else {
                        moveTaskToBack(true);
                    }
                } else {
                    moveTaskToBack(true);
                }
            }
        });

        //选中菜单监听
        bottomNavigationBar.setOnCurrentIndexListener(index -> {
            // Stay tracking: entering tab 2 or 3 stamps a start time, and the other tabs flush any
            // open stay. For example, entering the shop at 1,000,000 ms and switching home at
            // 1,045,500 ms reports 45 seconds. Tabs 2 and 3 flush only the other tab's stamp, so
            // selecting tab 2 again overwrites its stamp without reporting.
            currentTab = index;
            switch (index) {
                case 0:
                    //首页记录
                    AnalyticsTracker.trackMainPageShow(appContext);
                    LogUtils.debug("展示首页");
                    recordChatStay();
                    recordShoppingStay();
                    break;
                case 1:
                    //报告记录
                    AnalyticsTracker.trackReportPageShow(appContext);
                    recordChatStay();
                    recordShoppingStay();
                    LogUtils.debug("展示报告");
                    break;
                case 2:
                    //社区页面记录
                    AnalyticsTracker.trackCommunityShow(appContext);
                    PrefsUtils.putLong(appContext, "STAY_COMMUNITY", System.currentTimeMillis());
                    recordShoppingStay();
                    LogUtils.debug("展示社区");
                    break;
                case 3:
                    //商店页面记录
                    AnalyticsTracker.trackShoppingShow(appContext);
                    PrefsUtils.putLong(appContext, "STAY_SHOPPING", System.currentTimeMillis());
                    LogUtils.debug("展示商城");
                    recordChatStay();
                    break;
                case 4:
                    //个人页面记录
                    AnalyticsTracker.trackMinePageShow(appContext);
                    recordChatStay();
                    recordShoppingStay();
                    LogUtils.debug("展示我的");
                    break;
            }
        });

        //读取电池电量准备
        batteryReceiver = new MainActivity.BatteryReceiver2();
        // Registering for the sticky ACTION_BATTERY_CHANGED delivers the current level to
        // BatteryReceiver2 straight away; onDestroy unregisters this receiver.
        try {
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            registerReceiver(batteryReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the current track to analytics with its song name, app or pillow mode, play type,
     * played seconds and sleep status. A title split on "|" keeps only the first part, so
     * "Rain|Nature|Album" reports "Rain"; a title without "|" is sent whole. 95,400 ms played
     * becomes 95 seconds. sleepStatus is "sleep" only for sleepState 1, so state 2 counts as not
     * sleeping. Nothing is sent when no track is loaded.
     */
    private void uploadMusicPlayInfo() {
        PlayableModel currSound = SnailSleepApplication.getPlayerManager().getCurrSound();
        if (currSound != null) {
            LogUtils.info("上传神策歌曲播放信息");
            String trackTitle = ((Track) currSound).getTrackTitle();
            String[] titleParts = trackTitle.split("\\|");
            String songName = "";
            if (titleParts.length > 1) {
                for (int index = 0; index < titleParts.length; index++) {
                    switch (index) {
                        case 0:
                            songName = titleParts[0];
                            break;
                        case 1: {
                            String part = titleParts[1];
                            break;
                        }
                        case 2: {
                            String part = titleParts[2];
                            break;
                        }
                        default:
                            break;
                    }
                }
            } else {
                songName = trackTitle;
            }
            String sleepStatus = PrefsUtils.getInt(this, "sleepState", 0) == 1 ? "sleep" : "notSleep";
            AnalyticsTracker.trackPlayback(this, songName, PrefsUtils.getInt(this, "MODE_STATE", 1) == 1 ? "App" : "pillow",
                    "" + SnailSleepApplication.getMusicSettings().getPlayType(),
                    (int) (SnailSleepApplication.getPlayerManager().getCurrentTrackPlayedDuration() / 1000L), sleepStatus);
        }
    }

    /**
     * Logs the stored user into the chat SDK. A LOGIN_USER of "default" skips the login. With more
     * than one stored user row, the row matching LOGIN_USER is used; with a single row, that row
     * is used whatever its unique value; with none, user stays null and nothing happens. The chat
     * password is derived from the user's UId through PasswordEncoder.
     */
    private void loginChatServer() {
        String loginUser = PrefsUtils.getString(this, "LOGIN_USER", "");
        if (!loginUser.equals("default")) {
            IDreamUser user = null;
            if (SleepDaoFactory.iDreamUserDao.count() > 1) {
                user = (IDreamUser) SleepDaoFactory.iDreamUserDao.queryBuilder()
                        .where(IDreamUserDao.Properties.Unique.eq(loginUser))
                        .unique();
            } else {
                user = (IDreamUser) SleepDaoFactory.iDreamUserDao.queryBuilder().unique();
            }

            if (user != null) {
                String username = user.getUnique();
                String password = PasswordEncoder.encode(PasswordEncoder.encode("SALT_PLACEHOLDER") + user.getUId()).toUpperCase();

                // The message listener is added before login starts; onDestroy removes it and logs
                // out.
                EMClient.getInstance().chatManager().addMessageListener(messageListener);

                EMClient.getInstance().login(username, password, new EMCallBack() {//回调
                    @Override
                    public void onSuccess() {
                        // After a successful login, groups and conversations are loaded into the
                        // SDK's memory.
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        LogUtils.info("HXIM", "登录聊天服务器成功！");
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }

                    @Override
                    public void onError(int code, String message) {
                        LogUtils.info("HXIM", "登录聊天服务器失败！code == " + code + "=========message=" + message);
                        // Error code 204 leads to account creation followed by a second login.
                        // createAccount is a blocking call that throws HyphenateException, so it
                        // runs on a new thread, and the retry login is posted back to the UI
                        // thread.
                        if (code == 204) {
                            new Thread(new Runnable() {
                                public void run() {
                                    try {
                                        // 调用sdk注册方法
                                        EMClient.getInstance().createAccount(username, password);
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                EMClient.getInstance().login(username, password, new EMCallBack() {//回调
                                                    @Override
                                                    public void onSuccess() {
                                                        EMClient.getInstance().groupManager().loadAllGroups();
                                                        EMClient.getInstance().chatManager().loadAllConversations();
                                                        LogUtils.info("HXIM", "登录聊天服务器成功！");
                                                    }

                                                    @Override
                                                    public void onProgress(int progress, String status) {

                                                    }

                                                    // A failure of the retry login is only dropped;
                                                    // loginChatServer runs again only from onCreate.
                                                    @Override
                                                    public void onError(int code, String message) {

                                                    }
                                                });
                                            }
                                        });
                                    } catch (final HyphenateException e) {
                                        e.printStackTrace();
                                        LogUtils.info("HXIM", "注册用户失败！" + e.toString());
                                    }
                                }
                            }).start();

                        }
                    }
                });
            }
        }

    }

    /**
     * Posts a system notification for incoming chat messages only when IS_NOTICE is on, the
     * activity is not in the foreground and the user is awake (sleepState 0). Each one first
     * cancels all existing notifications, so only the newest remains. Messages carrying an
     * AnonymityMessage attribute open the nightTalk page through ProcessReceiver, and the rest
     * open imInfo. After the loop the Mine pager is refreshed, whether or not anything was posted.
     */
    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {

            //收到消息
            for (EMMessage message : messages) {
                //判断当前是睡还是醒
                int sleepState = PrefsUtils.getInt(activity, "sleepState", 0);
                if (PrefsUtils.getBoolean("IS_NOTICE", true) && !isForeground && sleepState == 0) {
                    //取消其他消息提示
                    if (message.getStringAttribute("AnonymityMessage", null) != null) {
                        NotificationManager manager =
                                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        manager.cancelAll();

                        Intent intent = new Intent(MainActivity.this, ProcessReceiver.class);
                        intent.putExtra("event_type", 1);
                        intent.putExtra("page", "nightTalk");
                        // uptimeMillis as the request code gives each PendingIntent its own slot;
                        // with a shared code, FLAG_UPDATE_CURRENT would overwrite the extras of
                        // the earlier intent.
                        PendingIntent pIntent = PendingIntent.getBroadcast(MainActivity.this, (int) SystemClock.uptimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

                        NotificationHelper.showNotification(MainActivity.this,
                                pIntent, "您有一条新通知",
                                "蜗牛睡眠", "你收到一条蜗友消息", null);
                        LogUtils.debug("HXIM", "收到新消息发通知了");
                    } else {
                        NotificationManager manager =
                                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        manager.cancelAll();

                        Intent intent = new Intent(MainActivity.this, ProcessReceiver.class);
                        intent.putExtra("event_type", 1);
                        intent.putExtra("page", "imInfo");
                        intent.putExtra("comeType", 0);
                        PendingIntent pIntent = PendingIntent.getBroadcast(MainActivity.this, (int) SystemClock.uptimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

                        NotificationHelper.showNotification(MainActivity.this,
                                pIntent, "您有一条新通知",
                                "蜗牛睡眠", "你收到一条蜗友消息", null);
                        LogUtils.debug("HXIM", "收到新消息发通知了");
                    }
                }

            }
            refreshMyPager();
        }

        // Command and recalled messages only refresh the Mine pager and never post a notification.
        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            refreshMyPager();
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {

        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {

        }

        @Override
        public void onMessageRecalled(List<EMMessage> list) {
            refreshMyPager();
        }

        @Override
        public void onMessageChanged(EMMessage emMessage, Object o) {

        }
    };

    /**
     * Startup that needs the bound views and presenters: EventBus registration, chat login,
     * per-user syncs, service binding, restoring an unfinished sleep session, and theme analytics.
     * It uses shopPagerPresenter and mainPresenter, so initData must have created them by the time
     * super.onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.info("app开启main时间：" + System.currentTimeMillis() / 1000);
        //绑定控件
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        //登录环信服务器
        loginChatServer();
        //初始化商城账户信息
        String userID = PrefsUtils.getString(appContext, "LOGIN_USER", "");
        // Per-user work runs only for a real login, meaning LOGIN_USER is not null, not empty and
        // not "default". It syncs the shop account and URL, loads pillow info, starts init work,
        // loads the friends list (whose success callback loads the care list), and tags analytics
        // and crash reports with the ID.
        if (userID != null && !"default".equals(userID) && !TextUtils.isEmpty(userID)) {
            LogUtils.debug("获取shoppingurl");
            shopPagerPresenter.syncYouzanUser();
            shopPagerPresenter.loadShopUrl();

            this.mainPresenter.loadPillowInfo();
            InitIntentService.startInitIntent(this);
            imInfoPresenter.loadFriendsList("1", null);
            AnalyticsTracker.setUserProfile(this);
            AnalyticsTracker.identifyUser(this);
            LogUtils.info("登录用户ID：" + userID);
            CrashReport.putUserData(this, "UserID", userID);

        }
        SnailSleepApplication.application.bindService();
        int sleepState = PrefsUtils.getInt("sleepState", 0);
        // sleepState 0 means awake; 1 or 2 means a session was running when the app was last
        // closed, so the sleep overlay or the continue dialog is brought back.
        switch (sleepState) {
            case 0:
                String type = getIntent().getStringExtra("type");
                // A launch with type monthAnalysis or weekAnalysis opens the report pager with
                // that type and selects tab 1.
                if (type != null && (type.equals("monthAnalysis") || type.equals("weekAnalysis"))) {
                    showMessage(type);
                    bottomNavigationBar.setSelectItem(1);
                }
                break;
            case 1:
            case 2:
                String bindingDevice = PrefsUtils.getString("BING_DEVICE_MODEL", "S1");
                int musicState = PrefsUtils.getInt("MODE_STATE", 1);
                // Pillow mode with an S1 device goes straight back into the sleep overlay.
                if (bindingDevice.equals("S1") && musicState == 2) {
                    startSleepAnimation();
                }
                // In app mode, monitoring restarts at once and the dialog decides: the first
                // listener ends the session and builds the report, and the second keeps sleeping
                // and restores the overlay.
                if (musicState == 1) {
                    this.mainPresenter.startSleepMonitoring();

                    final ContinueSleepDialog continueDialog = new ContinueSleepDialog(this);
                    continueDialog.show();

                    continueDialog.setClickListeners(new View.OnClickListener() {
                        @SensorsDataInstrumented
                        @Override
                        public void onClick(View v) {
                            continueDialog.dismiss();
                            endSleep();
                           SensorsDataAutoTrackHelper.trackViewOnClick(v);

                        }
                    }, new View.OnClickListener() {
                        @SensorsDataInstrumented
                        @Override
                        public void onClick(View v) {
                            continueDialog.dismiss();
                            startSleepAnimation();
                           SensorsDataAutoTrackHelper.trackViewOnClick(v);

                        }
                    });
                }
                break;
        }
        UpdateReportIntentService.enqueueReport(this, -1);
        int themeStyle = PrefsUtils.getInt("SKIN_TYPE", 0);
        LogUtils.debug("themeStyle=" + themeStyle);
        // SKIN_TYPE 1, 2 and 3 report White, Blue and Black; 0 and any other value report White.
        switch (themeStyle) {
            case 1:
                AnalyticsTracker.trackThemeChange(appContext, "White");
                break;
            case 2:
                AnalyticsTracker.trackThemeChange(appContext, "Blue");
                break;
            case 3:
                AnalyticsTracker.trackThemeChange(appContext, "Black");
                break;
            default:
                AnalyticsTracker.trackThemeChange(appContext, "White");
                break;
        }
        this.mainPresenter.scheduleAnalysis();
    }

    @Override
    public void finish() {
        super.finish();

        LogUtils.info("正在关闭");
        isFinishing();
    }

    /**
     * Undoes the setup: the dialog, the presenters, EventBus, the pagers, the player and request
     * singletons, the chat listener and session, the receivers, and finally the bound service.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (challengeDialog != null && challengeDialog.isShowing()) {
            challengeDialog.dismiss();
        }
        SpeedSignDialog.release();
        if (mainPresenter != null) {
            mainPresenter.detach();
        }
        if (shopPagerPresenter != null) {
            shopPagerPresenter.detach();
        }
        pillowPresenter.detach();
        imInfoPresenter.detach();
        myCarePresenter.detach();
        EventBus.getDefault().unregister(this);
        fragmentManager = null;
        removeAllPagers();
        XmPlayerManager.release();
        CommonRequest.release();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        EMClient.getInstance().logout(true);//退出登录
        LogUtils.info("main", "IM推出登录");

        unregisterReceiver(batteryReceiver);
        // The Bluetooth receiver is registered only in pillow mode, and unregistering a receiver
        // that was never registered throws IllegalArgumentException, hence the catch.
        try {
            unregisterReceiver(bluetoothReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        SnailSleepApplication.application.stopService();
    }

    /**
     * Handles app events on the main thread: report download progress is only logged, sleep-stage
     * changes can stop music and start snore recording, and the other handled types switch tabs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JsonPayload payload) {
        int sleepState;
        EventType eventType = payload.getType();
        switch (eventType) {
            case REPORT_DOWNLOAD_PROGRESS:
                LogUtils.info("共有睡眠报告：" + payload.getInt("total", 0) + "\n已保存：" + payload.getInt("count", 0));
                break;
            //睡眠状态改变
            case SLEEP_STATE:
                SleepStage state = (SleepStage) payload.get("status", SleepStage.EMPTY);

                // A music-timer value of 100 stops the album player and the natural-sound mixer
                // once deep sleep is reached; with any other timer value this branch leaves the
                // music playing.
                if (state == SleepStage.DEEP_SLEEP && SnailSleepApplication.getMusicSettings().getTimer() == 100) {
                    if (SnailSleepApplication.getPlayerManager().isPlaying()) {
                        SnailSleepApplication.getPlayerManager().pause();
                    }
                    if (NaturalMusicPager.NaturalMusicManager.getInstance(SnailSleepApplication.application).isPlaying()) {
                        NaturalMusicPager.NaturalMusicManager.getInstance(SnailSleepApplication.application).stopAll();
                    }
                }

                sleepState = PrefsUtils.getInt("sleepState", 0);
                boolean isRecordOpen = PrefsUtils.getBoolean("IS_RECORD", true);

                // Recording is monitored only while sleepState is 1 and IS_RECORD (default true)
                // is on, so state 2 never starts it here.
                if (sleepState == 1 && isRecordOpen) {
                    SleepSessionManager.getInstance().monitorRecording();
                }
                LogUtils.info("当前睡眠状态：" + state.name());
                break;
            case GOTO_MALL:
                LogUtils.info("跳转到商城页面");
                startActivity(new Intent(MainActivity.this, MainActivity.class));
                bottomNavigationBar.setSelectItem(3);
                break;
            case TURN_TO_COMMUNITY:
                //切换到社区页面
                LogUtils.info("跳转到社区页面");
                bottomNavigationBar.setSelectItem(2);
                break;
            case ANALYSIS:
                String type = payload.getString("type", "");
                // Tab 1 is the report tab; the type reaches the report pager only if showMessage
                // creates it here.
                showMessage(type);
                bottomNavigationBar.setSelectItem(1);
                break;
            default:
                break;
        }
    }

    /**
     * Drives the pillow flow from Bluetooth events: connection results, confirmation that sleep
     * has started, and the report-reading sequence, which writes to GATT characteristics and ends
     * by opening SleepStateActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothEvent(BluetoothEvent event) {
        BluetoothEventType eventType = event.getType();
        switch (eventType) {
            case GET_INFO_COMPLETE:     //获取蓝牙设备信息完毕
                LogUtils.info("枕头信息获取完毕");
                // Finishing the device-info read marks the pillow as connected and bound and
                // switches MODE_STATE to 2 (pillow), which later sleep and analytics code read.
                SnailSleepApplication.connectState = 2;
                SnailSleepApplication.isDeviceBound = true;
                PrefsUtils.putInt(MainActivity.this, "IS_BINDING_PILLOW", 1);
                PrefsUtils.putInt(MainActivity.this, "MODE_STATE", 2);
                hideProgress();
                break;
            case DEVICE_CONNECT_TIMEOUT:    //设备连接超时
                LogUtils.info("设备连接超时");
                hideProgress();
                break;
            case START_SLEEP_WAITING:   //等待开始睡眠成功
                LogUtils.info("等待开始睡眠成功");
                progressHud16.showWithStatus(getStringRes(R.string.pillow_waiting));

                break;
            case START_SLEEP_SUCESS:    //开始睡眠成功
                if (progressHud16 != null && progressHud16.isShowing()) {
                    progressHud16.dismiss();
                }
                break;
            case READ_REPORT_COMPLETE:  //读取报告完成
                LogUtils.info("读取报告完成");

                // With HAS_REPORT the next step is requested by writing 0x01 to
                // service4Characteristic11 and flushing the queue; the write is skipped while that
                // characteristic is null.
                if (event.getBoolean("HAS_REPORT", false)) {
                    if (GattCharacteristics.service4Characteristic11 != null) {
                        BluetoothCommand bluetoothCommand = new BluetoothCommand(GattCharacteristics.service4Characteristic11, 1, new byte[]{0x01});
                        SnailSleepApplication.bleManager.enqueue(bluetoothCommand);
                        SnailSleepApplication.bleManager.flush();
                    }
                } else {

                    /** 报告获取过早提示 */
                    if (reportProgressHud != null && reportProgressHud.isShowing()) {
                        //弹出提示框
                        LogUtils.info("报告时间不足");
                        // No report while the report HUD is showing means the session was too
                        // short. The tip depends on the start hour parsed from START_SLEEP_TIME:
                        // hours 10 to 15 select the _10 text and any other hour the _30 text, so a
                        // 14:30 start gets _10 and a 23:05 start gets _30.
                        hideReportProgress();
                        SleepTimeTipsDialog sleepTimeTipsDialog = new SleepTimeTipsDialog(this);
                        Date sleepStartDate = DateUtils3.parseDateWithPattern("yyyy-MM-dd HH:mm:ss", PrefsUtils.getString(SnailSleepApplication.getInstance(), "START_SLEEP_TIME", ""));
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(sleepStartDate);
                        int startHour = calendar.get(Calendar.HOUR_OF_DAY);
                        if (startHour >= 10 && startHour < 16) {
                            sleepTimeTipsDialog.setTips(getStringRes(R.string.main_pager_sleep_too_short_10));
                        } else {
                            sleepTimeTipsDialog.setTips(getStringRes(R.string.main_pager_sleep_too_short_30));
                        }
                        sleepTimeTipsDialog.show();

                        String sleepTime = PrefsUtils.getString(this, "START_SLEEP_TIME", "0");
                        String unique = "";
                        if (!sleepTime.equals("0")) {
                            unique = PrefsUtils.getString(this, "LOGIN_USER", "default") + DateUtils2.parseDateTimeToMillis(sleepTime) / 1000;
                        }

                        // For an S1 pillow, 0x01 is also written to service4Characteristic10 and
                        // logLevel is set to 2.
                        if (PrefsUtils.getString("BING_DEVICE_MODEL", "S1").equals("S1")) {
                            BluetoothCommand bluetoothCommand1 = new BluetoothCommand(GattCharacteristics.service4Characteristic10, 1, new byte[]{0x01});
                            SnailSleepApplication.bleManager.enqueue(bluetoothCommand1);
                            SnailSleepApplication.bleManager.flush();
                            SnailSleepApplication.logLevel = 2;
                        }
                    }

                }
                break;
            case GET_ALL_REPORT_COMPLETE:   //获取所有报告完成
                LogUtils.info("获取所有报告完成");
                // After all reports arrive, the record opened at START_SLEEP_TIME but never closed
                // (EndTime null) is deleted, the record whose begin and end times span that start
                // time is taken as the finished session, and dream records keyed by the start time
                // are re-keyed to that record's begin time so they stay attached to it.
                CommandSender.sendPacket(PillowCommands.commandOp192);

                /***********  删除已保存的睡眠记录  **********/
                String sleepTime = PrefsUtils.getString(this, "START_SLEEP_TIME", "");
                LogUtils.info(sleepTime);
                List<SleepRecord> needDeleteList = SleepDaoFactory.sleepDao
                        .queryBuilder()
                        .where(SleepRecordDao.Properties.BeginTime.eq(sleepTime))
                        .where(SleepRecordDao.Properties.EndTime.isNull())
                        .build()
                        .list();
                SleepDaoFactory.sleepDao.deleteInTx(needDeleteList);

                List<SleepRecord> list = SleepDaoFactory.sleepDao
                        .queryBuilder()
                        .where(SleepRecordDao.Properties.BeginTime.le(sleepTime))
                        .where(SleepRecordDao.Properties.EndTime.ge(sleepTime))
                        .build()
                        .list();
                if (list != null && list.size() > 0) {
                    SleepRecord sleepRecord = list.get(0);

                    List<dreamRecord> dreamRecordList = SleepDaoFactory.dreamRecordDao.queryBuilder()
                            .where(dreamRecordDao.Properties.SleepID.eq(sleepTime))
                            .list();
                    if (dreamRecordList != null && dreamRecordList.size() > 0) {
                        for (dreamRecord record : dreamRecordList) {
                            record.setSleepID(sleepRecord.getBeginTime());
                            SleepDaoFactory.dreamRecordDao.update(record);
                        }
                    }
                    // The report page opens only when the user is waiting on the report HUD.
                    if (reportProgressHud != null && reportProgressHud.isShowing()) {
                        hideReportProgress();
                        Intent reportIntent = new Intent(this, SleepStateActivity.class);
                        reportIntent.putExtra("reportID", sleepRecord.getId());
                        startActivity(reportIntent);
                    }
                } else {
                    // With no spanning record the HUD is closed and no report opens.
                    hideReportProgress();
                }
                break;
            case RECEIVE_SNORE_COMPLETE:    //读取录音信息完成
                LogUtils.info("读取录音信息完成");
                if (reportProgressHud != null && reportProgressHud.isShowing()) {
                    hideReportProgress();
                    // The newest record by BeginTime is taken as the one just read, and it opens
                    // only while the report HUD is showing.
                    List<SleepRecord> recordList = SleepDaoFactory.sleepDao.queryBuilder()
                            .orderDesc(SleepRecordDao.Properties.BeginTime)
                            .build()
                            .list();
                    SleepRecord itemBean = recordList.get(0);
                    Intent reportIntent = new Intent(this, SleepStateActivity.class);
                    reportIntent.putExtra("reportID", itemBean.getId());
                    startActivity(reportIntent);
                }
                break;
            case DEVICE_CONNECT_STATUS: //设备断开连接
                LogUtils.info("设备断开连接");
                // A disconnect closes both HUDs so neither is left showing.
                hideProgress();
                hideReportProgress();
                break;
        }
    }

    /**
     * 发送广播 事件 涉及UI的通用事件
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMainEvent(StringBean event) {
        // ThreadMode.POSTING runs this on the poster's thread, and every branch touches views or
        // finishes the activity, so these events need to be posted from the main thread.
        String type = event.getValue();
        if (type != null) {
            switch (type) {
                case "SELECT_COMMUNITY":
                    if (mainPresenter != null && mainPresenter.bottomNavigation != null) {
                        mainPresenter.bottomNavigation.setSelect(2);
                    }
                    LogUtils.debug("SELECT_COMMUNITY");
                    break;

                // Logout finishes this activity unless it is already finishing, so a repeated
                // event finishes it only once.
                case "Logout":
                    if (!isFinishing()) {
                        finish();
                        LogUtils.debug("MainActivity Finish");
                    }
                    break;
                case "Show":
                    mFlContainer.setVisibility(View.VISIBLE);
                    bottomNavigationBar.setVisibility(View.VISIBLE);
                    break;
                case "Hide":
                    // "Hide" takes effect only on the shop tab; on any other tab it forces both
                    // views visible, so a late "Hide" from the shop page cannot blank another tab.
                    if (currentTab == 3) {
                        mFlContainer.setVisibility(View.GONE);
                        bottomNavigationBar.setVisibility(View.GONE);
                        break;
                    }
                    mFlContainer.setVisibility(View.VISIBLE);
                    bottomNavigationBar.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Hands the shop token received by ShopPagerPresenter to the Youzan SDK with the application
     * context.
     */
    @Override
    public void sync(final YouzanToken token) {
        //同步登录信息方法
        YouzanSDK.sync(appContext, token);
    }

    /**
     * Caches the shop URL together with today's date in SHOPPING_DATA_TIME.
     */
    @Override
    public void success(String shoppingUrl) {
        PrefsUtils.putString(appContext, "SHOPPING_URL", shoppingUrl);
        PrefsUtils.putString(appContext, "SHOPPING_DATA_TIME", DateStrings.currentDate());
    }

    @Override
    public void fail() {
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }

    /**
     * The friends-list load started in onCreate chains into loading the care list; the failure,
     * follow and fans callbacks do nothing here.
     */
    @Override
    public void getFriendsListSuccess(boolean isFirst, int sum) {
        myCarePresenter.loadCareList();
    }

    @Override
    public void getFriendsListFail(String errorMsg) {

    }

    @Override
    public void getFollowListSuccess(boolean isFirst, int sum) {

    }

    @Override
    public void getFollowListFail(String errorMsg) {

    }

    @Override
    public void getFansListSuccess(boolean isFirst, int sum) {

    }

    @Override
    public void getFansListFail(String errorMsg) {

    }


    /**
     * INVISIBLE rather than GONE keeps the red dot's space in the layout, so nearby views do not
     * shift when it toggles.
     */
    @Override
    public void setPointShow(boolean isShow) {
        if (isShow) {
            point.setVisibility(View.VISIBLE);
        } else {
            point.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showEmptyCareList() {

    }

    public void hideEmptyView() {

    }

    @Override
    public void showCaredList() {

    }

    /**
     * Shows the home pager: hideAds hides every pager first, then mainPager is added on first use
     * and shown afterwards. reverseSleepAnimation uses this to rebuild the home pager after
     * removeAllPagers has cleared it.
     */
    @Override
    public void hideLoading() {
        hideAds();
        if (mainPager == null) {
            mainPager = new MainPager();
            // commitAllowingStateLoss lets the transaction run even after the activity state is
            // saved, at the cost of the change being lost if the activity is recreated.
            fragmentManager.beginTransaction().add(R.id.continer, mainPager).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().show(mainPager).commitAllowingStateLoss();
        }
    }




    /**
     * Shows the community pager, creating it on first use.
     */
    @Override
    public void showLoading() {
        hideAds();
        if (communityPager == null) {
            communityPager = new CommunityPager();
            fragmentManager.beginTransaction().add(R.id.continer, communityPager).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().show(communityPager).commitAllowingStateLoss();
        }

    }

    /**
     * Shows the report pager. type goes into its arguments only when the pager is created here; an
     * existing pager is just shown with its original arguments.
     */
    @Override
    public void showMessage(String type) {
        hideAds();
        //显示报告
        if (reportPager == null) {
            reportPager = new ReportPager();
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            reportPager.setArguments(bundle);
            fragmentManager.beginTransaction().add(R.id.continer, reportPager).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().show(reportPager).commitAllowingStateLoss();
        }
    }

    /**
     * Shows the shop pager, creating it on first use; back handling reads its web view through
     * shopPager.
     */
    @Override
    public void showNoNetwork() {
        hideAds();
        if (shopPager == null) {
            shopPager = new ShopPager();
            fragmentManager.beginTransaction().add(R.id.continer, shopPager).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().show(shopPager).commitAllowingStateLoss();
        }
    }


    /**
     * Shows the Mine pager. Because hideAds removes myPager instead of hiding it, a fresh MyPager
     * is created every time, and refreshMyPager reaches it only while it is on screen.
     */
    @Override
    public void showSleepingView() {
        hideAds();
        if (myPager == null) {
            myPager = new MyPager();
            fragmentManager.beginTransaction().add(R.id.continer, myPager).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().show(myPager).commitAllowingStateLoss();
        }
    }

    /**
     * Hides every pager in one transaction so that only the pager shown next is visible; myPager
     * is removed and cleared rather than hidden.
     */
    @Override
    public void hideAds() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        //如果不为空，就先隐藏起来
        if (mainPager != null) {
            ft.hide(mainPager);
        }
        if (reportPager != null) {
            ft.hide(reportPager);
        }
        if (communityPager != null) {
            ft.hide(communityPager);
        }

        if (shopPager != null) {
            ft.hide(shopPager);
        }
        if (myPager != null) {
            ft.remove(myPager);
            myPager = null;
        }
        ft.commitAllowingStateLoss();
    }



    /**
     * Removes all five pagers and clears their fields, so the next show call creates new
     * instances; startSleepAnimation calls it before the sleeping pager takes over.
     */
    public void removeAllPagers() {
        if (fragmentManager == null) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (mainPager != null) {
            ft.remove(mainPager);
            mainPager = null;
        }
        if (reportPager != null) {
            ft.remove(reportPager);
            reportPager = null;
        }
        if (communityPager != null) {
            ft.remove(communityPager);
            communityPager = null;
        }
        if (shopPager != null) {
            ft.remove(shopPager);
            shopPager = null;
        }
        if (myPager != null) {
            ft.remove(myPager);
            myPager = null;
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Shows the new-user permission dialog on the UI thread, so callers may invoke it from any
     * thread; dismissing it stores IS_FIRST as false, and a dialog already showing is not shown
     * again.
     */
    @Override
    public void initLocale() {
        runOnUiThread(new Runnable() {
            public void run() {
                LogUtils.info("显示弹窗");

                if (permissionDialog == null) {
                    permissionDialog
                            = new PermissionDialogNewUser(MainActivity.this);
                    permissionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            PrefsUtils.putBoolean(MainActivity.this, "IS_FIRST", false);
                        }
                    });

                    permissionDialog.setSettingCallback(new PermissionDialogNewUser.SettingCallback() {

                        @Override
                        public void onGotoSetting() {
                        }
                    });
                }
                if (permissionDialog != null) {
                    if (!permissionDialog.isShowing()) {
                        permissionDialog.show();
                    }
                }
            }
        });
    }


    @Override
        public void showSpeedSign(ChallengeSpeedSignBean bean, String type) {
            if (challengeDialog == null) {
                challengeDialog = SpeedSignDialog.showSignDialog(this, bean, type);
            } else if (!challengeDialog.isShowing()) {
                challengeDialog = SpeedSignDialog.showSignDialog(this, bean, type);
            }
    }


    /**
     * Closes the report HUD and opens SleepStateActivity for the given record id; endSleep calls
     * it when a saved report cannot be uploaded because there is no network.
     */
    @Override
    public void showCountdown(long id) {
        LogUtils.info("跳转到睡前状态修改页面");

        hideReportProgress();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent reportIntent = new Intent(MainActivity.this, SleepStateActivity.class);
                reportIntent.putExtra("reportID", id);
                startActivity(reportIntent);
            }
        });

    }

    /**
     * Shows the reporting HUD on the UI thread; endSleep calls this first, and the Bluetooth
     * handlers test this HUD's visibility to decide whether to open a report.
     */
    @Override
    public void initActivityCollector() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                reportProgressHud.showWithStatus(getStringRes(R.string.reporting));
            }
        });
    }

    /**
     * Can be called from any thread; the check and the immediate dismissal both run on the UI
     * thread.
     */
    public void hideReportProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (reportProgressHud != null && reportProgressHud.isShowing()) {
                    reportProgressHud.dismissImmediately();
                }
            }
        });
    }

    /**
     * Shows the pillow HUD with the pillow-info text.
     */
    @Override
    public void showSleepingView2() {
        //等待枕头进入睡眠
        progressHud16.showWithStatus(getStringRes(R.string.get_pillow_info));
    }

    /** Selects the home tab in the bottom bar again once the sleeping screen is gone, so the bar matches the pager shown. */
    public void refreshSleepButton() {
        bottomNavigationBar.setSelectItem(0);
    }

    public void hideProgress() {
        if (progressHud16 != null && progressHud16.isShowing()) {
            progressHud16.dismissImmediately();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Looks up the platform dimension navigation_bar_height by name and returns its pixel size, or
     * 0 when no such resource exists.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
        return height;
    }

    /**
     * Grows a black circle from the home pager's start button until it covers the screen, then
     * swaps in the sleeping pager. mainPager must exist, since the button position and the
     * highlight are read from it.
     */
    public void startSleepAnimation() {
        imgBlackBackround.setBackground(getDrawableRes(R.drawable.black_round));

        //获取按下Start_Record位置
        int[] locations = mainPager.getStartSleepPosition();

        if (mainPager.highLight != null) {
            mainPager.highLight.remove();
        }
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) imgBlackBackround.getLayoutParams();
        //marginleft margintop marginright marginbottom
        param.setMargins(locations[0], locations[1], 0, 0);
        imgBlackBackround.setLayoutParams(param);

        // lineLength, the distance from the screen origin to the button, is only logged; the scale
        // is fixed at 10x. A button at (300, 400) gives 500.
        int lineLength = (int) Math.ceil(Math.sqrt(Math.pow(locations[0], 2) + Math.pow(locations[1], 2)));
        LogUtils.info("放大倍数：" + (float) lineLength / ScreenUtils.dpToPx(146));
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(imgBlackBackround, "scaleY", 1, 10);
        ObjectAnimator mageButtonScaleX = ObjectAnimator.ofFloat(imgBlackBackround, "scaleX", 1, 10);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(fadeAnim, mageButtonScaleX);
        animatorSet.setDuration(1000);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                //设置状态栏
                UltimateBar.Companion.with(MainActivity.this)
                        .applyNavigation(true)
                        .create()
                        .immersionBar();
                // All pagers are removed before the sleeping container is added to sleeping_view
                // under the tag "sleepingContainerPager".
                removeAllPagers();
                SleepingContainerPager sleepingPager = new SleepingContainerPager();
                fragmentManager.beginTransaction().add(R.id.sleeping_view, sleepingPager, "sleepingContainerPager").commitAllowingStateLoss();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.start();
        // The overlay and the circle become visible right after the animation starts, so the
        // circle is seen from its first frame.
        sleepingView.setVisibility(View.VISIBLE);
        imgBlackBackround.setVisibility(View.VISIBLE);
    }


    /**
     * Shrinks the circle from 10x to 0 over one second, then rebuilds the home pager through
     * hideLoading and ends the session through endSleep.
     */
    public void reverseSleepAnimation() {
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(imgBlackBackround, "scaleY", 10, 0);
        ObjectAnimator scrollButtonScaleX = ObjectAnimator.ofFloat(imgBlackBackround, "scaleX", 10, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(fadeAnim, scrollButtonScaleX);
        animatorSet.setDuration(1000);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                hideLoading();
                endSleep();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.start();
    }

    /**
     * Ends a sleep session: shows the reporting HUD, stops all music and hides the overlay, then
     * asks the presenter to save the report in app mode or to stop the pillow in pillow mode;
     * end-of-session analytics run in both cases.
     */
    public void endSleep() {
        initActivityCollector();
        if (SnailSleepApplication.getPlayerManager().isPlaying()) {
            SnailSleepApplication.getPlayerManager().pause();
        }

        if (NaturalMusicPager.NaturalMusicManager.getInstance(SnailSleepApplication.application).isPlaying()) {
            NaturalMusicPager.NaturalMusicManager.getInstance(SnailSleepApplication.application).stopAll();
        }
        sleepingView.setVisibility(View.GONE);
        imgBlackBackround.setVisibility(View.GONE);
        if (PrefsUtils.getInt("MODE_STATE", 1) == 1) {
            mainPresenter.endSleep(new MainPresenter.ReportCallback() {
                // id > 0 is the saved record: it is uploaded when online, and otherwise the report
                // opens at once through showCountdown. -2 shows the too-long tip; any other value
                // shows a too-short tip chosen by start hour, with hours 10 to 15 giving _10 and
                // Fail_10 and others giving _30 and Fail_30.
                @Override
                public void onReportSaved(long id) {
                    //重置标记睡眠状态为未睡眠
                    PrefsUtils.putInt(MainActivity.this, "sleepState", 0);
                    if (id > 0) {
                        SleepRecord sleepRecord = (SleepRecord) SleepDaoFactory.sleepDao
                                .queryBuilder()
                                .where(SleepRecordDao.Properties.Id.eq(Long.valueOf(id)))
                                .build()
                                .unique();
                        if (NetworkUtils.isNetworkAvailable(MainActivity.this)) {
                            mainPresenter.uploadReport(sleepRecord);
                        } else {
                            showCountdown(id);
                        }
                    } else {
                        // Posted so the dialog is built and shown on the UI thread, whatever
                        // thread the callback arrives on.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //弹出提示框
                                SleepTimeTipsDialog sleepTimeTipsDialog = new SleepTimeTipsDialog(MainActivity.this);
                                String sleepTimeStr = PrefsUtils.getString(SnailSleepApplication.getInstance(), "START_SLEEP_TIME", "");
                                if (id == -2) {
                                    sleepTimeTipsDialog.setTips(getStringRes(R.string.main_pager_sleep_too_long));
                                } else {
                                    String slogID = PrefsUtils.getString("LOGIN_USER", "default") + DateUtils2.parseDateTimeToMillis(sleepTimeStr) / 1000;
                                    Date date = DateUtils3.parseDateWithPattern("yyyy-MM-dd HH:mm:ss", sleepTimeStr);
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTime(date);
                                    int startHour = calendar.get(Calendar.HOUR_OF_DAY);
                                    if (startHour >= 10 && startHour < 16) {

                                        sleepTimeTipsDialog.setTips(getStringRes(R.string.main_pager_sleep_too_short_10));
                                        AnalyticsTracker.trackSleepReport(MainActivity.this, slogID, "Fail_10", (SleepRecord) null);
                                    } else {
                                        sleepTimeTipsDialog.setTips(getStringRes(R.string.main_pager_sleep_too_short_30));
                                        AnalyticsTracker.trackSleepReport(MainActivity.this, slogID, "Fail_30", (SleepRecord) null);
                                    }
                                }
                                sleepTimeTipsDialog.show();
                                hideReportProgress();
                            }
                        });
                    }
                }
            });
        } else {
            mainPresenter.stopPillowSleep();
        }
        trackSleepEnd();
    }

    /**
     * Sends end-of-session analytics. The session key is LOGIN_USER followed by the start time in
     * epoch seconds, so user u1 with a start worth 1,000,000 ms gives "u11000". MUSIC_PLAY_TIME
     * 100 is sent as "auto" and any other value as its number, so 30 gives "30"; MODE_STATE 1 is
     * "App" and anything else "pillow".
     */
    private void trackSleepEnd() {
        String sleepTime = PrefsUtils.getString(MainActivity.this, "START_SLEEP_TIME", "0");
        String unique = PrefsUtils.getString(this, "LOGIN_USER", "default") + DateUtils2.parseDateTimeToMillis(sleepTime) / 1000;
        //记录睡醒时间
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long wakeupTimeStamp = System.currentTimeMillis();
        String wakeTime = format.format(wakeupTimeStamp);

        //记录播放模式
        boolean automaticSwitchMusic = PrefsUtils.getBoolean(MainActivity.this, "IS_PLAYMUSIC_ONSLEEP", false);
        int musicPlayTime = PrefsUtils.getInt(MainActivity.this, "MUSIC_PLAY_TIME", 100);
        String deepTime = musicPlayTime + "";
        String playMode = SnailSleepApplication.getMusicSettings().getPlayMode() == 2 ? "loopSingle" : "loopAll";
        if (musicPlayTime == 100) {
            deepTime = "auto";
        }
        String startSleepMode = PrefsUtils.getInt(MainActivity.this, "MODE_STATE", 1) == 1 ? "App" : "pillow";
        AnalyticsTracker.trackEndSession(this, batteryLevel, unique, wakeTime, automaticSwitchMusic, playMode, deepTime, startSleepMode);
    }

    /**
     * Reports the whole seconds spent on the community tab since its stamp, then clears it; a zero
     * stamp means no open visit and nothing is sent. 12,900 ms reports 12.
     */
    public void recordChatStay() {
        long startTime = PrefsUtils.getLong(appContext, "STAY_COMMUNITY", 0L);
        if (startTime != 0) {
            int stayBarDur = (int) ((System.currentTimeMillis() - startTime) / 1000);
            AnalyticsTracker.trackCommunityStay(appContext, stayBarDur);
            PrefsUtils.putLong(appContext, "STAY_COMMUNITY", 0L);
        }
    }

    /**
     * Same as recordChatStay, for the shop tab's STAY_SHOPPING stamp.
     */
    public void recordShoppingStay() {
        long startTime = PrefsUtils.getLong(appContext, "STAY_SHOPPING", 0L);
        if (startTime != 0) {
            int stayShoppingDuration = (int) ((System.currentTimeMillis() - startTime) / 1000);
            LogUtils.debug("stayShoppingDuration=" + stayShoppingDuration);
            AnalyticsTracker.trackShoppingStay(appContext, stayShoppingDuration);
            PrefsUtils.putLong(appContext, "STAY_SHOPPING", 0L);
        }
    }


    @Override
    public void onAccessKeyValid() {
        //专辑播放统计
        LogUtils.info("专辑播放统计上传成功");
    }

    @Override
    public void showError(String des) {
        //专辑播放统计
        LogUtils.info("专辑播放统计上传失败+des：" + des);
    }

    /**
     * The string received here is used as the message text of the update dialog.
     */
    @Override
    public void showNotice(String type) {
        showUpdateDialog(type);
    }

    /**
     * Shows the ad window list, tracks the success, and clears IS_SHOW_DIAOCHUANG so the
     * once-a-day window stays hidden until initListener's date check resets it. Closing the window
     * loads brand info next.
     */
    @Override
    public void showAds(final List<AdInfo> windowList) {
        AnalyticsTracker.trackInterstitialAd(MainActivity.this, -1, SnailSleepApplication.windowType, "success", 0);
        final AdManager adManager = new AdManager(this, windowList);
        //设置点击监听器
        adManager.setCancelable(true)
                .setDisplayStyle(new AdDisplayStyle())
                .setOnItemClickListener(new AdManager.AdItemClickListener() {
                    @Override
                    public void onItemClick(View view, AdInfo windowInfo) {
                        // Ads with a link type go to AdRequestHelper. Other ads are routed by URL:
                        // one ending in .apk in any case opens through ACTION_VIEW, one containing
                        // youzan.com opens the shop web view, and any other opens the general web
                        // view.
                        if (!StringUtils2.isBlankText(windowInfo.getLinkType())) {
                            Adverttisement adverttisement = new Adverttisement();
                            adverttisement.setUrl(windowInfo.getUrl());
                            adverttisement.setDescription(windowInfo.getDescription());
                            adverttisement.setEvent(windowInfo.getEvent());
                            adverttisement.setIsShare(windowInfo.isShare());
                            adverttisement.setShareTitle(windowInfo.getShareTitle());
                            adverttisement.setShareContent(windowInfo.getDescription());
                            adverttisement.setLinkType(windowInfo.getLinkType());

                            AdRequestHelper.openAd(activity, adverttisement, "MainWindowAd");
                        } else {
                            if (!TextUtils.isEmpty(windowInfo.getUrl())) {
                                if (".APK".equals(windowInfo.getUrl().substring(windowInfo.getUrl().length() - 4).toUpperCase())) {
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse(windowInfo.getUrl());
                                    intent.setData(content_url);
                                    startActivity(intent);
                                } else if (windowInfo.getUrl().contains("youzan.com")) {
                                    Intent intent = new Intent(MainActivity.this, ShoppingWebViewActivity.class);
                                    intent.putExtra("url", windowInfo.getUrl());
                                    intent.putExtra("isShare", windowInfo.isShare());
                                    intent.putExtra("Discription", "有赞商城");
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                                    if (windowInfo.getLinkType() != null && windowInfo.getLinkType().equals("needUser")) {
                                        intent.putExtra("url", windowInfo.getUrl() + "?unique=" + PrefsUtils.getString(MainActivity.this, "LOGIN_USER", ""));
                                    } else if (windowInfo.getLinkType() != null && windowInfo.getLinkType().equals("needUID")) {
                                        String unique = PrefsUtils.getString(MainActivity.this, "LOGIN_USER", "");
                                        List<IDreamUser> users = SleepDaoFactory.iDreamUserDao.queryBuilder()
                                                .where(IDreamUserDao.Properties.Unique.eq(unique))
                                                .list();
                                        if (users != null && users.size() > 0) {
                                            String port = users.get(0).getUId();
                                            intent.putExtra("url", windowInfo.getUrl() + "?uid=" + port);
                                        } else {
                                            intent.putExtra("url", windowInfo.getUrl());
                                        }
                                    } else {
                                        intent.putExtra("url", windowInfo.getUrl());
                                    }
                                    intent.putExtra("Discription", windowInfo.getDiscription());
                                    intent.putExtra("oper_type", 2);
                                    intent.putExtra("isShare", windowInfo.isShare());
                                    intent.putExtra("shareTatil", windowInfo.getShareTitle());
                                    intent.putExtra("shareContent", windowInfo.getDescription());
                                    intent.putExtra("event", windowInfo.getEvent());
                                    startActivity(intent);
                                }

                            }
                        }
                        // Every list entry equal to the clicked one is tracked with its index
                        // before the window is dismissed.
                        for (int i = 0; i < windowList.size(); i++) {
                            if (windowInfo.equals(windowList.get(i))) {
                                AnalyticsTracker.trackInterstitialAd(MainActivity.this, i, SnailSleepApplication.windowType, "success", 1);
                            }
                        }
                        adManager.dismiss();
                    }
                })
                .setRatio(4.0)
                .setOnMemberClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MainActivity.this, SnailMemberActivity.class);
                        intent.putExtra("source", "Window");
                        startActivity(intent);

                        SensorsDataAutoTrackHelper.trackViewOnClick(view);

                    }
                })
                .show(-11, new AdActionListener.AdCloseListener() {
                    @Override
                    public void onClose() {
                        mainPresenter.loadBrandInfo();
                    }
                });
        PrefsUtils.putBoolean(getActivityContext(), "IS_SHOW_DIAOCHUANG", false);
    }

    /**
     * Tracks why no ad window appeared, using type as the reason, then loads brand info as the
     * other no-ad paths do.
     */
    @Override
    public void showInfo(String type) {
        AnalyticsTracker.trackInterstitialAd(MainActivity.this, -1, SnailSleepApplication.windowType, type, 0);
        mainPresenter.loadBrandInfo();
    }

    /**
     * Forced update: the dialog cannot be cancelled and offers only the update button, which opens
     * the store page and finishes this activity. Its display is tracked as "Coerce".
     */
    private void showUpdateDialog(String description) {
        CustomAlertDialog customAlertDialog = null;
        AnalyticsTracker.trackAppUpgradeShow(appContext, "Coerce");

        customAlertDialog = new CustomAlertDialog(this).build();
        customAlertDialog.setTitle(getResources().getString(R.string.foundNewVersion))
                .setMessage(description)
                .setPositiveButton(getResources().getString(R.string.VersionUpdate), new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View view) {
                        AnalyticsTracker.trackAppUpgradeClick(appContext);
                        openAppStore();
                        finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);

                    }
                })
                .setCancelable(false);
        customAlertDialog.show();
    }


    /**
     * Opens the app's store page through ACTION_VIEW, leaving the choice of app to the system.
     */
    public void openAppStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.brararen.idream");
        intent.setData(content_url);
        startActivity(intent);
    }

    /**
     * 刷新我的界面
     */
    private void refreshMyPager() {
        // Posted to the UI thread because the chat listener calls it; does nothing while myPager
        // is null, which is whenever the Mine tab is not shown.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (myPager != null) {
                    myPager.refresh();
                }
            }
        });
    }
}
