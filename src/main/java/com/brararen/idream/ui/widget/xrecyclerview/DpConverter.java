package com.brararen.idream.ui.widget.xrecyclerview;

import android.content.res.Resources;

/**
 * Converts dp to pixels with the screen's density.
 */
public class DpConverter {

    /** dp to pixels, rounded to the nearest pixel. */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }
}
