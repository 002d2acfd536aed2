package com.brararen.idream.ui.iminfo.util;

import android.content.Context;

/** Size conversions for the chat screens: dp values to whole pixels, rounded to nearest. */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dip) {
        return dp2px(context, dip);
    }

    public static int dipToPx(Context context, float dip) {
        return dp2px(context, dip);
    }
}
