/*
 * Auto scroll is one Runnable on a main-thread Handler that posts itself again every interval
 * while autoScroll stays true. startAutoScroll and stopAutoScroll set that flag and drop any
 * pending post, so at most one post waits at a time. A finger down pauses the loop and an up or
 * cancel resumes it, but only when the pause came from that touch. Detaching drops the pending
 * post but leaves autoScroll set.
 */
package com.brararen.idream.ui.widget.auto_scroll_viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A pager that turns to the next page every interval while auto scroll is on, going back to the
 * first page after the last. A touch can pause it until the finger lifts, and no-scroll mode
 * ignores swipes.
 */
public class AutoScrollViewPager extends ViewPager {

    public static final long DEFAULT_INTERVAL = 1500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = DEFAULT_INTERVAL;
    private boolean autoScroll;
    private boolean stopScrollWhenTouch = true;
    private boolean stoppedByTouch;
    private boolean noScroll;

    /**
     * Posts itself again only while autoScroll is still true, so a stop made between runs ends the
     * loop.
     */
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            if (autoScroll) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Dropping the pending post first keeps repeated starts from queueing two tasks and
        // scrolling twice as fast.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    public boolean isAutoScroll() {
        return autoScroll;
    }

    public long getInterval() {
        return interval;
    }

    /**
     * A post already waiting keeps its old delay; the new interval applies from the next post.
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    /** Turns to the next page, or back to the first after the last. */
    public void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        // With no adapter or a single page nothing moves, though the task still posts itself
        // again.
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        // Example: 3 pages at index 2 give next 3, so the pager jumps to 0 without animation
        // rather than sliding back.
        if (next >= adapter.getCount()) {
            setCurrentItem(0, false);
        } else {
            setCurrentItem(next, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch) {
            int action = ev.getActionMasked();
            // stoppedByTouch marks the pause as the touch's own, so lifting a finger never starts
            // a scroll that was off before the touch.
            if (action == MotionEvent.ACTION_DOWN && autoScroll) {
                stoppedByTouch = true;
                stopAutoScroll();
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && stoppedByTouch) {
                stoppedByTouch = false;
                startAutoScroll();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // In no-scroll mode super is never called, so swipes are ignored; dispatchTouchEvent still
        // runs the pause logic.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // autoScroll stays true here, yet nothing posts the task again until startAutoScroll is
        // called.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
