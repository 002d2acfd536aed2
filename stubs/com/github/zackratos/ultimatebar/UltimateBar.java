/*
 * Sets an activity's system bars from a builder. drawableBar, immersionBar and transparentBar each
 * call apply with a status colour and whether the content runs under the status bar. apply sets
 * the navigation colour only when applyNavigation is on, and adds light-icon flags from the dark
 * options. Only a ColorDrawable gives its colour; any other drawable gives transparent.
 */
package com.github.zackratos.ultimatebar;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Stand-in for UltimateBar 2 (com.github.zackratos.ultimatebar, not served): colours the status
 * bar (and, when asked, the navigation bar) of an activity from a drawable, with dark icons when
 * asked, or lets the content run under a transparent status bar.
 */
public class UltimateBar {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public Builder with(Activity activity) {
            return new Builder(activity);
        }
    }

    public static final class Builder {
        private final Activity activity;
        private boolean statusDark;
        private Drawable statusDrawable;
        private boolean applyNavigation;
        private boolean navigationDark;
        private Drawable navigationDrawable;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder statusDark(boolean statusDark) {
            this.statusDark = statusDark;
            return this;
        }

        public Builder statusDrawable(Drawable statusDrawable) {
            this.statusDrawable = statusDrawable;
            return this;
        }

        public Builder applyNavigation(boolean applyNavigation) {
            this.applyNavigation = applyNavigation;
            return this;
        }

        public Builder navigationDark(boolean navigationDark) {
            this.navigationDark = navigationDark;
            return this;
        }

        public Builder navigationDrawable(Drawable navigationDrawable) {
            this.navigationDrawable = navigationDrawable;
            return this;
        }

        public UltimateBar create() {
            return new UltimateBar(this);
        }
    }

    private final Builder builder;

    private UltimateBar(Builder builder) {
        this.builder = builder;
    }

    private static int colorOf(Drawable drawable) {
        return drawable instanceof ColorDrawable ? ((ColorDrawable) drawable).getColor() : Color.TRANSPARENT;
    }

    /** Bars in the drawables' colours; the content stays below the status bar. */
    public void drawableBar() {
        apply(colorOf(builder.statusDrawable), false);
    }

    /** A transparent status bar with the content running under it. */
    public void immersionBar() {
        apply(Color.TRANSPARENT, true);
    }

    /** A half-transparent status bar over the content. */
    public void transparentBar() {
        apply(0x33000000, true);
    }

    private void apply(int statusColor, boolean underStatusBar) {
        Window window = builder.activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (underStatusBar) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (builder.statusDark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (builder.applyNavigation) {
            window.setNavigationBarColor(colorOf(builder.navigationDrawable));
            if (builder.navigationDark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
