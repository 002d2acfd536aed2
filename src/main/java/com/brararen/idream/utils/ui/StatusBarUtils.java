package com.brararen.idream.utils.ui;

import android.app.Activity;

import com.github.zackratos.ultimatebar.UltimateBar;

/** Status bar looks of the full-page screens. */
public class StatusBarUtils {

    /** A transparent status bar with the page running under it. */
    public static void setTransparent(Activity activity) {
        if (activity == null) {
            return;
        }
        UltimateBar.Companion.with(activity).create().immersionBar();
    }
}
