/*
 * Measures with an at-most height far beyond any screen, so the list sizes to all its rows and
 * leaves scrolling to the scroll view around it.
 */
package com.brararen.idream.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list as tall as all its rows, for use inside a scroll view.
 */
public class UnscrollListView extends ListView {

    public UnscrollListView(Context context) {
        super(context);
    }

    public UnscrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnscrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting by 2 keeps the size inside the bits a MeasureSpec holds below its two mode
        // bits; the width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
