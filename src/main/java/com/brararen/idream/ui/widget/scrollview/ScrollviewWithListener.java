/*
 * Passes each scroll change to a single listener, with the new and old positions as ScrollView
 * reports them.
 */
package com.brararen.idream.ui.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that passes each scroll change on to a listener.
 */
public class ScrollviewWithListener extends ScrollView {

    public interface ScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * Holds at most one listener at a time; null means no reports.
     */
    private ScrollListener scrollListener;

    public ScrollviewWithListener(Context context) {
        this(context, null);
    }

    public ScrollviewWithListener(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollviewWithListener(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces any earlier listener rather than adding one; passing null turns the reports off.
     */
    public void setScrollChanged(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The listener is called after ScrollView's own handling, so the view has already scrolled
        // to (l, t).
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
