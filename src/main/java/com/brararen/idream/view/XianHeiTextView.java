/*
 * A TextView that sets its typeface to fonts/ocra.ttf from the app assets in every constructor, so
 * views built from XML or from code both get the font.
 */
package com.brararen.idream.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class XianHeiTextView extends TextView {

    public XianHeiTextView(Context context) {
        super(context);
        init(context);
    }

    public XianHeiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XianHeiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The asset is loaded again for each instance that is created.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/ocra.ttf");
        setTypeface(font);
    }
}
