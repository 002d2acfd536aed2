/*
 * Passes each scroll change to a single listener, right after ScrollView has handled it.
 */
package com.brararen.idream.ui.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView that reports each scroll to a listener. */
public class ObserveScrollView extends ScrollView {

    /** Told of every scroll change. */
    public interface ScrollListener {
        void onScroll(int x, int y, int oldx, int oldy);
    }

    /**
     * Holds one listener; setting another replaces it, and null stops the reports.
     */
    private ScrollListener scrollListener;

    public ObserveScrollView(Context context) {
        super(context);
    }

    public ObserveScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObserveScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // super runs first, so ScrollView finishes its own handling before the listener sees the
        // change.
        super.onScrollChanged(x, y, oldx, oldy);
        // With no listener set, scrolling works as in a plain ScrollView.
        if (scrollListener != null) {
            scrollListener.onScroll(x, y, oldx, oldy);
        }
    }
}
