/*
 * A skin-aware text view that, in each of its three constructors, applies the typeface that
 * TypefaceProvider returns for the context. The font is set after the parent has applied any XML
 * attributes.
 */
package com.brararen.idream.ui.widget.dincondensedboldtextview;

import android.content.Context;
import android.util.AttributeSet;

import com.brararen.idream.utils.font.TypefaceProvider;

import skin.support.widget.SkinCompatTextView;

public class DINCondensedBoldTextView extends SkinCompatTextView {
    public DINCondensedBoldTextView(Context context) {
        super(context);
        loadTypeface(context);
    }

    public DINCondensedBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadTypeface(context);
    }

    public DINCondensedBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadTypeface(context);
    }

    /**
     * The font is fetched from the shared provider, not read from the asset file the way the
     * edit-text variant does on each construction.
     */
    private void loadTypeface(Context context) {
        setTypeface(TypefaceProvider.getTypeface(context));
    }
}
