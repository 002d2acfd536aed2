/*
 * Static layout constants for the swipe card stack. init must be called with a Context before any
 * reader uses the fields; until then they hold Java's zero defaults.
 */
package com.brararen.idream.ui.widget.layoutmanager.swipecard;

import android.content.Context;
import android.util.TypedValue;

public class SwipeCardConfig {

    public static int maxVisibleCount;
    public static float scaleStep;
    public static int translationStep;
    public static int marginStep;

    public static void init(Context context) {
        maxVisibleCount = 4;

        scaleStep = 0.05f;

        // 6 dp is converted to pixels for the device's density, and the cast truncates the result
        // to whole pixels.
        translationStep = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                context.getResources().getDisplayMetrics());

        marginStep = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                context.getResources().getDisplayMetrics());

    }

}
