/*
 * All values come from the system Resources, not an activity's. They describe the whole display in
 * pixels.
 */
package com.brararen.idream.utils.ui;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Screen size facts for layout decisions.
 */
public class ScreenUtils {

    /** A tablet is a screen of the large size class or more. */
    public static boolean isTablet() {
        // The mask keeps only the size class bits, so both large and xlarge screens count.
        int size = Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int px2dp(int px) {
        // Adding 0.5 rounds to the nearest whole number for positive input. For example, 100 px at
        // density 3 gives 33.83, which becomes 33.
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(int dp) {
        // For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenDensityDpi() {
        return Resources.getSystem().getDisplayMetrics().densityDpi;
    }
}
