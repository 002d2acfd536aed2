/*
 * FragmentActivity counterpart of the challenge base activity, with the same locale wrapping,
 * portrait lock, skinned bars and ActivityStack registration. It publishes PAUSE, STOP and DESTROY
 * on lifeSubject for subscribers that tie work to the lifecycle. Unlike the plain Activity base,
 * it does not intercept the back key. It adds resource helpers that resolve against the current
 * theme-less resources and a getContext accessor.
 */
package com.brararen.idream.ui.challenge;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.res.ResourcesCompat;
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
 * <p>公共继承类FragmentActivity，作用是所有继承引用该类的可以使用lifeSubject来达到生命周期管理</p>
 */

public class BaseChallengeFragmentActivity extends FragmentActivity {
    /**
     * Emits only PAUSE, STOP and DESTROY, and only to subscribers present at emission time.
     */
    public io.reactivex.subjects.PublishSubject<LifecycleEvent> lifeSubject = io.reactivex.subjects.PublishSubject.create();

    public io.reactivex.subjects.PublishSubject<LifecycleEvent> getLifeSubject() {
        return lifeSubject;
    }

    private ActivityStack eventManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        // Registration happens after the bars are set up; onDestroy undoes it.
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
        // Removed from the stack before super.onDestroy; DESTROY reaches subscribers last, after
        // the framework teardown.
        eventManager.pop(this);
        eventManager.finishActivity(this);
        super.onDestroy();
        lifeSubject.onNext(LifecycleEvent.DESTROY);
    }

    public int getColorCompat(@ColorRes int color) {
        // Passing a null theme resolves the colour without theme attributes, on any API level
        // ResourcesCompat supports.
        return ResourcesCompat.getColor(getResources(), color, null);
    }

    public Drawable getDrawableCompat(@DrawableRes int drawableRes) {
        return ResourcesCompat.getDrawable(getResources(), drawableRes, null);
    }

    @Override
    public void onLowMemory() {
        LogUtils.error("内存不足");
        super.onLowMemory();
    }

    public void setupStatusBar() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The skin colour is read before the bars are drawn and decides the system UI flags below.
        int color = skin.support.content.res.SkinCompatResources.getColor( this, R.color.status_bar_bcakround);
        com.github.zackratos.ultimatebar.UltimateBar.Companion.with(this)
                .statusDark(true)
                .statusDrawable(skin.support.content.res.SkinCompatResources.getDrawable(this, R.drawable.status_bar_backround))
                .applyNavigation(false)
                .navigationDark(false)
                .navigationDrawable(skin.support.content.res.SkinCompatResources.getDrawable(this, R.drawable.status_bar_backround))
                .create()
                .drawableBar();
        // Opaque black (0xFF000000) gets LIGHT_STATUS_BAR for dark icons; any other colour gets
        // LAYOUT_STABLE.
        if (color == -16777216) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The saved language defaults to "zh"; "zh_TW" becomes Locale("zh", "TW"), and any other
        // value is used as a language code, such as "en" giving Locale("en").
        Locale currentLocale = PrefsUtils.getString(SnailSleepApplication.getApplicationInstance().getApplicationContext(), "KEY_LANGUAGE", "zh").equals("zh_TW") ? new Locale("zh", "TW") : new Locale(PrefsUtils.getString(SnailSleepApplication.getApplicationInstance().getApplicationContext(), "KEY_LANGUAGE", "zh"));
        super.attachBaseContext(LocaleUtils.wrapContext(newBase, currentLocale));
    }

    /**
     * Returns the activity itself, for code that expects a getContext() call as on a Fragment.
     */
    public Context getContext(){
        return this;
    }


}
