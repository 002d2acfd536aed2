package com.brararen.idream.utils;

import android.content.Context;

/**
 * Converts text sizes between pixels and sp.
 */
public class TextSizeUtils {

    public static float pxToSp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
