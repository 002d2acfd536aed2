/*
 * Base for the app's screens: it applies the saved language before any resource is loaded,
 * registers each screen on the shared activity stack and runs the setup steps in a fixed order. It
 * keeps a numeric lifecycle state and publishes PAUSE, STOP and DESTROY on a subject that
 * presenters tie requests to. A foreground flag and a background timestamp, static and so shared
 * by every screen, let the first screen resumed after five or more minutes in background open the
 * splash ad screen. It also offers progress-HUD helpers, status bar styling and a replaceable
 * back-key action.
 */
package com.brararen.idream.ui.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.res.ResourcesCompat;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.ui.adsplash.AdGDTSplashActivity;
import com.brararen.idream.utils.ActivityStack;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.LocaleUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.StringUtils2;
import com.lorvatec.monitor.LorvatecMonitorAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Locale;

import skin.support.content.res.SkinCompatResources;

/**
 * 适用于继承于Activty基本的方法实现,继承之后一些通用属性实现不需要在每个子类中防范
 */
public abstract class BaseActivity extends AbstractActivity {
    /**
     * Same object as this, set in onCreate; the resume and pause code passes it wherever a context
     * is needed.
     */
    protected BaseActivity activity;
    protected SVProgressHUD progressHud;
    private ActivityStack activityCollector;
    /**
     * Wall-clock time in ms when the app last left the foreground; it stays zero until that first
     * happens.
     */
    private static long lastBackgroundTime;
    /**
     * Starts true, turns false in onStop once the app's process is no longer foreground, and turns
     * true again in the next onResume of any screen.
     */
    public static boolean isForeground = true;
    /**
     * 0 destroyed or not yet created, 1 created or stopped, 2 started or paused, 3 resumed; each
     * lifecycle method below sets it, and it stays 0 when onCreate finishes a brought-to-front
     * login screen.
     */
    public int lifecycleState;
    /**
     * A PublishSubject reaches only current subscribers; this class emits PAUSE, STOP and DESTROY
     * on it, never CREATE, START or RESUME.
     */
    public io.reactivex.subjects.PublishSubject<LifecycleEvent> lifecycleSubject = io.reactivex.subjects.PublishSubject.create();
    public Activity getActivityContext() {
        return this;
    }

    public Context getHostContext() {
        return this;
    }

    public io.reactivex.subjects.PublishSubject<LifecycleEvent> getLifeSubject() {
        return lifecycleSubject;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //加载资源的时候先加载语言资源
        initLocale();
        super.onCreate(savedInstanceState);
        activity = this;
        progressHud = new SVProgressHUD(this);
        initActivityCollector();
        // A login screen brought to the front of an existing task is finished at once and skips
        // every setup step; it is still on the activity stack, which onDestroy leaves.
        if (getClass().getSimpleName().equals("SloginActivity") && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            LogUtils.debug(getClass().getSimpleName() + " is onCreate");
            initStatusBar();
            // Layout comes before initView so views can be looked up there; data, listeners and
            // the first load then follow in that order.
            initContentView();
            initView();
            initData();
            initListener();
            obtainData();
            lifecycleState = 1;
        }
    }

    private void initLocale(){
        Locale locale;
        // The stored code "zh_TW" is split into language zh and country TW; any other code,
        // default "zh", becomes a language-only Locale, so "en" gives Locale("en").
        if(PrefsUtils.getString(SnailSleepApplication.getApplicationInstance().getApplicationContext(),"KEY_LANGUAGE","zh").equals("zh_TW"))
            locale = new Locale("zh","TW");
        else
            locale = new Locale(PrefsUtils.getString(SnailSleepApplication.getApplicationInstance().getApplicationContext(), "KEY_LANGUAGE", "zh"));
        // The locale is set on both this screen's and the application's resources, so strings read
        // through either context come out in the same language.
        Resources resources = getHostContext().getResources();// 获得res资源对象
        DisplayMetrics dm = resources.getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。
        Configuration config = resources.getConfiguration();// 获得配置对象
        config.locale = locale;// 应用用户选择语言
        resources.updateConfiguration(config, dm);// 更新语言
        Resources applicationResources = SnailSleepApplication.getApplicationInstance().getResources();// 获得res资源对象
        DisplayMetrics applicationDM = applicationResources.getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。
        Configuration applicationConfig = applicationResources.getConfiguration();// 获得配置对象
        applicationConfig.locale = locale;// 应用用户选择语言
        applicationResources.updateConfiguration(applicationConfig, applicationDM);// 更新语言
        LocaleUtils.applyLocale(this, locale);
        LocaleUtils.applyLocale(SnailSleepApplication.getApplicationInstance(), locale);
    }



    /**
     * 初始化Activity堆栈管理
     */
    private void initActivityCollector() {
        activityCollector = ActivityStack.getInstance();
        // Each screen is pushed here when created and handed back through finishActivity in
        // onDestroy.
        activityCollector.push(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleState = 2;
    }

    @Override
    protected void onResume() {
        // Only the first screen resumed after the app went to background runs this check, because
        // it sets the shared flag back at once; it runs before super.onResume.
        if (!isForeground) {
            isForeground = true;
            LogUtils.warnTagged("ACTIVITY", "程序从后台唤醒");
            long backbroundTime = System.currentTimeMillis() - lastBackgroundTime;
            // Integer division floors the time: 299999 ms gives 4 minutes and is tracked as
            // no_enough_time, while 300000 ms gives 5 and passes.
            int outMinute = (int) (backbroundTime / 1000 / 60);
            LogUtils.warnTagged("ACTIVITY", "程序在后台待得时间为" + outMinute + "分钟");
            // A zero timestamp also lands in the no_enough_time branch.
            if (lastBackgroundTime != 0 && outMinute >= 5) {//大于五分钟，就进行跳转到开屏页面
                if (SnailSleepApplication.screenAdEnable) {
                    // With ads enabled, a blank or "default" login name skips the splash screen
                    // without any tracking, and a non-zero stored sleepState records a sleeptime
                    // failure instead.
                    String username = PrefsUtils.getString(SnailSleepApplication.getApplicationInstance(), "LOGIN_USER", "");
                    if (!StringUtils2.isBlankText(username) && !username.equals("default")) {
                        LogUtils.debug("跳转到开屏页");
                        //睡眠状态下不开屏
                        int sleepState = PrefsUtils.getInt(activity, "sleepState", 0);
                        if (sleepState == 0) {
                            LogUtils.debug("SnailApplication.ADType" + SnailSleepApplication.screenType);
                            activity.startActivity(new Intent(activity, AdGDTSplashActivity.class));
                        } else {
                            AnalyticsTracker.trackSplashAd(activity, 0, "-1", "none", 0, 0, "showfail", "sleeptime");
                        }
                    }

                } else {
                    // With splash ads disabled the failure is tracked with the reason member.
                    AnalyticsTracker.trackSplashAd(activity, 0, "-1", "none", 0, 0, "showfail", "member");
                }
            } else {
                AnalyticsTracker.trackSplashAd(activity, 0, "-1", "none", 0, 0, "no_enough_time", outMinute + "");
            }
        }
        super.onResume();
        lifecycleState = 3;
        LogUtils.debug(getClass().getSimpleName() + " is onResume");
        MobclickAgent.onResume(activity);
        LorvatecMonitorAgent.getInstance().onResume(activity);

    }

    @Override
    protected void onPause() {
        lifecycleState = 2;
        LogUtils.debug(getClass().getSimpleName() + " is onPause");
        // PAUSE goes out before the base class pauses, so subscriptions tied to it stop first.
        lifecycleSubject.onNext(LifecycleEvent.PAUSE);
        MobclickAgent.onPause(activity);
        LorvatecMonitorAgent.getInstance().onPause(activity);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleState = 1;
        LogUtils.debug(getClass().getSimpleName() + " is onStop");
        lifecycleSubject.onNext(LifecycleEvent.STOP);
        // Checked on every stop; when the app's process is no longer foreground, the time is
        // stored for the next onResume.
        if (!isAppOnForeground()) {
            LogUtils.warnTagged("ACTIVITY", "程序进入后台");
            isForeground = false;
            lastBackgroundTime = System.currentTimeMillis();
        }
        super.onStop();
    }

    /**
     * 判断应用是否在前台
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device

        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // True only when a running process named exactly as the package has foreground importance;
        // a null process list counts as background, and processes with any other name are not
        // matched.
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        lifecycleState = 0;
        LogUtils.debug(getClass().getSimpleName() + " is onDestroy");
        // The screen leaves the activity stack before the base class destroys it; DESTROY is
        // published only after that.
        activityCollector.finishActivity(this);
        super.onDestroy();
        lifecycleSubject.onNext(LifecycleEvent.DESTROY);

    }

    /** Sets the screen's layout for the screens that do it apart from initView; runs just before it. */
    protected void initContentView() {
    }

    /** Screens with nothing to load after their listeners leave this as it is. */
    @Override
    protected void obtainData() {
    }

    public int getColorRes(@ColorRes int colorRes) {
        // No theme is passed, so the colour is resolved from resources alone.
        return ResourcesCompat.getColor(getResources(), colorRes, null);
    }

    public String getStringRes(@StringRes int stringRes) {
        return getResources().getString(stringRes);
    }

    public Drawable getDrawableRes(@DrawableRes int drawable) {
        return ResourcesCompat.getDrawable(getResources(), drawable, null);
    }

    public void showProgressDialog(String str) {
        progressHud.showWithStatus(str);
    }

    public void showSuccessDialog(String str) {
        progressHud.showSuccessWithStatus(str);
    }

    /**
     * Errors use the HUD's info style.
     */
    public void showErrorDialog(String str) {
        progressHud.showInfoWithStatus(str);
    }

    public void showDefaultProgressDialog() {
        progressHud.showWithStatus("");
    }

    public void dismissProgressDialog() {
        progressHud.dismiss();
    }

    @Override
    public void onLowMemory() {
        LogUtils.error("内存不足");
        super.onLowMemory();
    }

    public void initStatusBar() {
        // Every screen is locked to portrait here, and both bars are painted with the skin's
        // status bar drawable.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        com.github.zackratos.ultimatebar.UltimateBar.Companion.with(this).statusDark(true).statusDrawable(SkinCompatResources.getDrawable(this, R.drawable.status_bar_backround)).applyNavigation(false)
                .navigationDark(false).navigationDrawable(SkinCompatResources.getDrawable(this, R.drawable.status_bar_backround)).create().drawableBar();
        // Only an exactly opaque black skin colour selects the light-status-bar flag; any other
        // colour, even near-black, takes the second branch.
        if (SkinCompatResources.getColor(this, R.color.status_bar_bcakround) == Color.BLACK) {
            //状态栏文字为黑色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            //状态栏文字为白色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * Null by default; set through setBackPressListener.
     */
    BackPressListener backPressListener;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key is always consumed: a set listener replaces finish entirely, so the
                // screen then closes only if the listener does it.
                if (backPressListener != null) {
                    backPressListener.onBack();
                } else {
                    finish();
                }
                return true;
        }
        // Keys other than back get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    public void setBackPressListener(BackPressListener backPressListener) {
        this.backPressListener = backPressListener;
    }

    public interface BackPressListener {
        void onBack();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate and picks the language the same way as initLocale, so the base
        // context already carries it when the screen is built.
        Locale locale;
        if(PrefsUtils.getString(SnailSleepApplication.getApplicationInstance().getApplicationContext(),"KEY_LANGUAGE","zh").equals("zh_TW"))
            locale = new Locale("zh","TW");
        else
            locale = new Locale(PrefsUtils.getString(SnailSleepApplication.getApplicationInstance().getApplicationContext(), "KEY_LANGUAGE", "zh"));
        super.attachBaseContext(LocaleUtils.applyLocale(newBase, locale));
    }

    // members for the screen users
    /** A screen got the window focus back (a dialog or another window closed): its player bar redraws what plays now. */
    public void onWindowFocused(Activity activity) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.brararen.idream.event.RefreshPlayerEvent());
    }

    /** Another window took the focus; the screen and what plays stay as they are. */
    public void onWindowUnfocused(Activity activity) {
    }

    /** The screen itself as the Context its views and adapters are made with. */
    public Context getContext() {
        return this;
    }

    /** Screens with nothing to set up between their views and their listeners leave this as it is. */
    @Override
    protected void initData() {
    }

    /** Screens whose views set their own listeners leave this as it is. */
    @Override
    protected void initListener() {
    }
}
