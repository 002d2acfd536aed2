/*
 * A NestedScrollView that, on every touch event, decides whether its parent may take over the
 * gesture. Touch-down blocks the parent from intercepting and touch-up releases it. A move counts
 * only once it passes 10 px from the last recorded Y. onOverScrolled records the latest scroll
 * position and clamp flag, which the next move reads. Only an upward drag can hand the gesture to
 * the parent.
 */
package com.brararen.idream.ui.main.fragment.sleep_pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

import com.brararen.idream.SnailSleepApplication;

/**
 * Description : 第一个滑动控制器
 */
public class ScrollViewFirstContral extends NestedScrollView {

    /**
     * Last scrollY passed to onOverScrolled; the next ACTION_MOVE reads it to tell whether the
     * view sits at its top (0) or below it.
     */
    private int scrollOffsetY;
    private int lastTouchY;
    /**
     * True when the last reported scroll was held at the edge of the scroll range and could not
     * move further.
     */
    private boolean clampedY;

    public ScrollViewFirstContral(Context context) {
        super(context);
    }

    public ScrollViewFirstContral(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewFirstContral(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int touchY = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                lastTouchY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            // Moves within ±10 px leave lastTouchY and the parent's flag untouched, so small moves
            // add up until they cross the threshold. Example: lastTouchY 300 and finger at 285
            // give deltaY -15, an upward drag.
            case MotionEvent.ACTION_MOVE:
                int moveY = touchY;
                float deltaY = ev.getY() - lastTouchY;
                if (deltaY > 10) {
                    lastTouchY = moveY;
                    // A downward drag always keeps the gesture in this view, whatever the scroll
                    // position.
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else if (deltaY < -10) {
                    lastTouchY = moveY;
                    //向上滑动,滑动到底端的时候才将事件传递给父布局,其余事件由子布局消费
                    if (scrollOffsetY == 0 && clampedY && SnailSleepApplication.sleepPagerState == -1) {
                        // At offset 0 the hand-off also needs the shared
                        // SnailSleepApplication.sleepPagerState to equal -1.
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else if (scrollOffsetY > 0 && clampedY) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
        }
        // The intercept flag is only a side effect; the scrolling itself is still done by
        // NestedScrollView.
        return super.dispatchTouchEvent(ev);
    }


    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // These values come from the last overscroll call, not from the touch event being handled.
        this.scrollOffsetY = scrollY;
        this.clampedY = clampedY;
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }
}
