/*
 * A skin-aware edit text that sets the condensed bold font from the app's assets. Each of its
 * three constructors calls loadTypeface after the parent constructor, so the font replaces any
 * typeface set through XML attributes.
 */
package com.brararen.idream.ui.widget.dincondensedboldtextview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import skin.support.widget.SkinCompatEditText;

/**
 * 更改控件字体
 */

public class DINCondensedBoldEditText extends SkinCompatEditText {

    public DINCondensedBoldEditText(Context context) {
        super(context);
        loadTypeface(context);
    }

    public DINCondensedBoldEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadTypeface(context);
    }

    public DINCondensedBoldEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadTypeface(context);
    }

    private void loadTypeface(Context context) {
        // A new Typeface is built from the asset file for every instance. createFromAsset throws
        // if the asset path is missing.
        Typeface typefaceDIN = Typeface.createFromAsset(context.getAssets(), "fonts/DINCondensedBold.ttf");
        setTypeface(typefaceDIN);
    }
}
