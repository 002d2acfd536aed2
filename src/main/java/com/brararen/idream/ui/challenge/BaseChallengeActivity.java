/*
 * Base Activity for challenge screens that gives subclasses lifecycle signals, a fixed look and a
 * chosen language. Before creation, attachBaseContext wraps the context in the locale saved in
 * preferences. onCreate locks portrait, draws the skinned status and navigation bars, and pushes
 * the activity onto ActivityStack. PAUSE, STOP and DESTROY are published on lifeSubject so
 * subscribers can end their work at those points. The back key goes to an optional OnBackListener
 * and otherwise finishes the activity.
 */
package com.brararen.idream.ui.challenge;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.utils.ActivityStack;
import com.brararen.idream.utils.LocaleUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;

import java.util.Locale;

/**
 * <p>公共继承类Activity，作用是所有继承引用该类的可以使用lifeSubject来达到生命周期管理</p>
 */

public class BaseChallengeActivity extends Activity {
    /**
     * A PublishSubject replays nothing, so a subscriber only sees events emitted after it
     * subscribes; create, start and resume are never emitted.
     */
    public io.reactivex.subjects.PublishSubject<LifecycleEvent> lifeSubject = io.reactivex.subjects.PublishSubject.create();

    public io.reactivex.subjects.PublishSubject<LifecycleEvent> getLifeSubject() {
        return lifeSubject;
    }
    private ActivityStack eventManager;
    /**
     * When set, the back key calls this instead of finish(), so the activity stays open unless the
     * listener closes it.
     */
    OnBackListener backListener;

    public interface OnBackListener {
        void onBack();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation and bars are set during super's onCreate chain, before the activity is
        // registered on the stack.
        setupStatusBar();
        registerEventManager();
    }

    private void registerEventManager() {
        eventManager = ActivityStack.getInstance();
        eventManager.push(this);
    }

    @Override
    protected void onPause() {
        LogUtils.debug(getClass().getSimpleName() + " is onPause");
        lifeSubject.onNext(LifecycleEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        LogUtils.debug(getClass().getSimpleName() + " is onStop");
        lifeSubject.onNext(LifecycleEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {

        LogUtils.debug(getClass().getSimpleName() + " is onDestroy");
        // The activity leaves the stack before super.onDestroy, while DESTROY is emitted only
        // after super.onDestroy has returned.
        eventManager.pop(this);
        eventManager.finishActivity(this);
        super.onDestroy();
        lifeSubject.onNext(LifecycleEvent.DESTROY);
    }

    @Override
    public void onLowMemory() {
        LogUtils.error("内存不足");
        super.onLowMemory();
    }

    public void setupStatusBar() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        int color = skin.support.content.res.SkinCompatResources.getColor( this, R.color.status_bar_bcakround);
        com.github.zackratos.ultimatebar.UltimateBar.Companion.with(this)
                .statusDark(true)
                .statusDrawable(skin.support.content.res.SkinCompatResources.getDrawable(this, R.drawable.status_bar_backround))
                .applyNavigation(false)
                .navigationDark(false)
                .navigationDrawable(skin.support.content.res.SkinCompatResources.getDrawable(this, R.drawable.status_bar_backround))
                .create()
                .drawableBar();
        // -16777216 is 0xFF000000, opaque black as ARGB; only that exact skin colour gets
        // LIGHT_STATUS_BAR, which draws dark status icons, and every other colour gets
        // LAYOUT_STABLE instead.
        if (color == -16777216) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    //监听键盘事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK returns true on both paths, so the framework does not handle the key again; other
        // keys go to super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (backListener != null) {
                    backListener.onBack();
                } else {
                    finish();
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    public void setOnBackListener(OnBackListener back) {
        this.backListener = back;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The application context is used because attachBaseContext runs before this activity has
        // a usable context. With the default "zh" the locale is Locale("zh"); "zh_TW" is split
        // into language and region, because passing it whole would make it a single language tag;
        // any other value, such as "en", becomes Locale("en").
        Locale currentLocale = PrefsUtils.getString(SnailSleepApplication.getApplicationInstance().getApplicationContext(), "KEY_LANGUAGE", "zh").equals("zh_TW") ? new Locale("zh", "TW") : new Locale(PrefsUtils.getString(SnailSleepApplication.getApplicationInstance().getApplicationContext(), "KEY_LANGUAGE", "zh"));
        super.attachBaseContext(LocaleUtils.wrapContext(newBase, currentLocale));
    }
}
