package com.brararen.idream.utils;

import android.content.res.Resources;

/**
 * Converts dp to pixels with the screen's density.
 */
public class DensityUtils {

    private static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /** dp to pixels, rounded to the nearest pixel. */
    public static int dp2px(float dp) {
        return (int) (dp * density() + 0.5f);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }
}
