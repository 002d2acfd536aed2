/*
 * Base FragmentActivity that gives subclasses resource lookups, a progress HUD, a login check and
 * an RxJava stream of lifecycle events. The activity wraps its base context in the locale saved in
 * preferences. It registers with the EventManager in onCreate and unregisters in onDestroy.
 * onPause, onStop and onDestroy push PAUSE, STOP and DESTROY into lifecycleSubject, and
 * bindUntilEvent turns that stream into a cut-off for any Observable. The static foreground flag
 * and background time are shared by every instance: onStop marks the app as backgrounded when the
 * process is no longer foreground, and the next onResume reverses that and posts an AppStateEvent.
 */
package com.brararen.idream.ui.challenge;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.event.AppStateEvent;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.base.ResourceProvider;
import com.brararen.idream.utils.AnalyticsUtils;
import com.brararen.idream.utils.EventManager;
import com.brararen.idream.utils.KeyboardUtils;
import com.brararen.idream.utils.LocaleUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.idream.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.Locale;

public class BaseFragmentWithStatusbarActivity extends FragmentActivity implements ResourceProvider {
    /**
     * Milliseconds at which onStop last found the process out of the foreground. onResume uses it
     * to log how long the app was away, then sets it back to zero.
     */
    private static long backgroundTime;
    /**
     * A PublishSubject replays nothing, so a subscriber only sees lifecycle events emitted after
     * it subscribes.
     */
    public PublishSubject<LifecycleEvent> lifecycleSubject = PublishSubject.create();
    /**
     * 是否位于前台
     */
    public static boolean isInForeground = true;
    /**
     * Created in onCreate. Every show and dismiss method below dereferences it, so call them only
     * after onCreate.
     */
    protected SVProgressHUD progressHud;
    /**
     * 事件中心
     */
    private EventManager serviceManager;

    private void onNotLoggedIn() {

    }

    private void init() {
        serviceManager = EventManager.getInstance();
        serviceManager.register(this);
    }

    public PublishSubject<LifecycleEvent> getLifecycleSubject() {
        return lifecycleSubject;
    }

    /**
     * 获得Context
     *
     * @return Activity上下文
     */
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 获取颜色
     *
     * @param id 颜色id
     * @return 颜色
     */
    @Override
    public int getColorById(@ColorRes int id) {
        return ResourcesCompat.getColor(getResources(), id, null);
    }

    /**
     * 获得String
     *
     * @param id string id
     * @return string
     */
    @Override
    public String getStringById(@StringRes int id) {
        return getResources().getString(id);
    }

    /**
     * 获得Drawable
     *
     * @param id Drawable id
     * @return Drawable
     */
    @Override
    public Drawable getDrawableById(@DrawableRes int id) {
        return ResourcesCompat.getDrawable(getResources(), id, null);
    }

    @Override
    public String getStringFormatted(@StringRes int id, Object... args) {
        // The args fill the format specifiers of the string resource, as String.format does.
        return getResources().getString(id, args);
    }

    /**
     * 绑定生命周期
     *
     * @param event 事件位置
     * @return 生命周期
     */
    public <T> ObservableTransformer<T, T> bindUntilEvent(final LifecycleEvent event) {
        // takeUntil completes the upstream on the first lifecycle event equal to the one asked
        // for. For example, bindUntilEvent(PAUSE) ends the stream when onPause emits, which
        // happens before super.onPause runs. An event that has already passed is not replayed, so
        // the stream waits for the next one.
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                return observable.takeUntil(lifecycleSubject.filter(new Predicate<LifecycleEvent>() {
                    @Override
                    public boolean test(LifecycleEvent lifecycleEvent) throws Exception {
                        return lifecycleEvent.equals(event);
                    }
                }).take(1L));
            }
        };
    }

    public void checkLogin() {
        // An empty stored value counts as not logged in, and so does a missing key, because the
        // default is empty.
        if (StringUtils.isEmpty(PreferenceUtils.getString("LOGIN_USER", ""))) {
            onNotLoggedIn();
        }
    }

    public void hideKeyboard() {
        View view = getWindow().peekDecorView();//用于获取token
        KeyboardUtils.hide(getContext(), view);
    }

    /**
     * 设置状态栏
     */
    public void setupStatusBar() {
        // Locks the screen to portrait before the bars are styled.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Both the status bar and the navigation bar get the skin-aware status_bar_backround
        // drawable, so a skin change can swap it.
        com.github.zackratos.ultimatebar.UltimateBar.Companion.with(this)
             .statusDark(true)
             .statusDrawable(skin.support.content.res.SkinCompatResources.getDrawable(this, R.drawable.status_bar_backround))
             .applyNavigation(false)
             .navigationDark(false)
             .navigationDrawable(skin.support.content.res.SkinCompatResources.getDrawable(this, R.drawable.status_bar_backround))
             .create()
             .drawableBar();
        // Applied last, so the content still lays out under the status bar after the bar setup.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public void dismissProgress() {
        progressHud.dismiss();
    }

    public EventManager getServiceManager() {
        return serviceManager;
    }

    /***
     * 用来判断应用是否在前台.
     *
     * @return true 在前台 false 不在前台
     */
    public boolean isAppForeground() {
        try {
            // Asks the system for the running processes and looks for this app's main process,
            // whose name equals the package name.
            ActivityManager mActivityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            String mPackageName = getApplicationContext().getPackageName();

            List<ActivityManager.RunningAppProcessInfo> mRunningProcesses = mActivityManager.getRunningAppProcesses();
            // A null list is reported as not in the foreground.
            if (mRunningProcesses == null) {
                return false;
            }

            for (ActivityManager.RunningAppProcessInfo mProcess : mRunningProcesses) {
                // Only IMPORTANCE_FOREGROUND counts, so a process that is visible but not focused
                // returns false.
                if (mProcess.processName.equals(mPackageName)
                        && mProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no process matches or an exception was caught, and in both cases the answer
        // is false.
        return false;

    }

    public void showProgress() {
        progressHud.showWithStatus("");
    }

    public void showProgressWithMessage(String message) {
        progressHud.showWithStatus(message);
    }

    public void showSuccessMessage(String message) {
        progressHud.showSuccessWithStatus(message);
    }

    public void showInfoMessage(String title, String message) {
        // Title and message are shown in one HUD, joined by a line break.
        progressHud.showInfoWithStatus(title + "\n" + message);
    }

    public void showErrorMessage(String message) {
        progressHud.showErrorWithStatus(message);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The application context is used because the activity's own context is not attached yet.
        // A stored "zh_TW" becomes language zh with region TW. Any other value, "zh" by default,
        // is passed whole as a language code, so "en" gives Locale("en").
        Locale locale = PreferenceUtils.getString(SnailSleepApplication.getInstance().getApplicationContext(), "KEY_LANGUAGE", "zh").equals("zh_TW") ? new Locale("zh", "TW") : new Locale(PreferenceUtils.getString(SnailSleepApplication.getInstance().getApplicationContext(), "KEY_LANGUAGE", "zh"));

        // Every resource this activity loads later resolves against the wrapped context and its
        // locale.
        super.attachBaseContext(LocaleUtils.wrapContext(newBase, locale));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressHud = new SVProgressHUD(this);
        // Runs after the HUD is created, so the EventManager registration happens only once the
        // activity is fully set up.
        init();
    }

    @Override
    protected void onDestroy() {
        LogUtils.debug(getClass().getSimpleName() + " is onDestroy");
        // The activity is unregistered and released from the EventManager before the superclass
        // destroy runs.
        serviceManager.unregister(this);
        serviceManager.release(this);
        super.onDestroy();
        // DESTROY is emitted after super.onDestroy, so streams bound to it end last, after the
        // base teardown.
        lifecycleSubject.onNext(LifecycleEvent.DESTROY);
    }


    @Override
    public void onLowMemory() {
        LogUtils.info("内存不足");
        super.onLowMemory();
    }

    @Override
    protected void onPause() {
        LogUtils.debug(getClass().getSimpleName() + " is onPause");
        // Emitted before super.onPause, so PAUSE-bound streams stop while the activity is still in
        // its resumed state.
        lifecycleSubject.onNext(LifecycleEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.debug(getClass().getSimpleName() + " is onResume");
        // The flag is static, so whichever activity resumes first after the app was backgrounded
        // handles the return, and it does so once.
        if (!isInForeground) {
            isInForeground = true;
            LogUtils.record("ACTIVITY", "程序从后台唤醒");
            new AppStateEvent().post("DidBecomeActive", "BACK_OR_FOREGROUND_TYPE");
            // Integer division of milliseconds by 1000 and then 60 truncates. A gap of 150000 ms
            // logs as 2 minutes.
            LogUtils.record("ACTIVITY", "程序在后台待得时间为" + (int) ((System.currentTimeMillis() - backgroundTime) / 1000 / 60) + "分钟");
            PreferenceUtils.putInt("AD_BACK_TIME", 5);
            //程序从后台唤醒
            if (backgroundTime != 0) {
                backgroundTime = 0;
            } else {
                AnalyticsUtils.trackEvent("", "", "", "", "time_range_noad");
            }

        }
        LogUtils.debug(getClass().getSimpleName() + " is onResume");
    }

    @Override
    protected void onStop() {
        LogUtils.debug(getClass().getSimpleName() + " is onStop");
        lifecycleSubject.onNext(LifecycleEvent.STOP);
        super.onStop();
        // Checked after super.onStop. An activity that stops because another activity of the same
        // app comes forward leaves the flag unchanged.
        boolean appForeground = isAppForeground();
        //程序在onStop下并在后台
        if (!appForeground) {
            LogUtils.record("ACTIVITY", "程序进入后台");
            new AppStateEvent().post("WillResignActive", "BACK_OR_FOREGROUND_TYPE");
            isInForeground = false;
            backgroundTime = System.currentTimeMillis();
        }
    }
}
