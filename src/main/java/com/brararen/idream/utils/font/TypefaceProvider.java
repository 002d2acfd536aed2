package com.brararen.idream.utils.font;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Hands out the DIN Condensed Bold typeface from the assets, loaded once.
 */
public class TypefaceProvider {

    private static Typeface typeface;

    public static synchronized Typeface getTypeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/DINCondensedBold.ttf");
        }
        return typeface;
    }
}
