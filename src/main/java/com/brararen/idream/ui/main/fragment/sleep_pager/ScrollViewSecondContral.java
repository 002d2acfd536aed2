/*
 * A NestedScrollView that gives the gesture to its parent only when a drag pushes against an edge
 * it has already reached. Touch-down blocks parent interception and touch-up releases it. On a
 * move beyond 10 px from the last recorded Y, it checks the scroll offset and clamp flag saved by
 * onOverScrolled. A downward drag at offset 0 with a clamped scroll, or an upward drag at a
 * positive offset with a clamped scroll, lets the parent intercept. Every other move keeps the
 * gesture here.
 */
package com.brararen.idream.ui.main.fragment.sleep_pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

import com.brararen.idream.utils.LogUtils;

/**
 * Description : 第二个滑动控制器
 *          滑动至顶部时,或者到达底部时,将事件分发给父布局
 */
public class ScrollViewSecondContral extends NestedScrollView {

    /**
     * Last scrollY reported by onOverScrolled; 0 means the view is at its top.
     */
    private int scrollOffsetY;
    private int lastTouchY;
    /**
     * Set when the last scroll was stopped at the limit of the scroll range.
     */
    private boolean clampedY;

    public ScrollViewSecondContral(Context context) {
        super(context);
    }

    public ScrollViewSecondContral(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewSecondContral(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int touchY = (int) ev.getY();
        switch(ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                lastTouchY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = touchY;
                // oldY is only logged; the decisions below use scrollOffsetY from onOverScrolled,
                // not getScrollY().
                int oldY = getScrollY();
                float deltaY = ev.getY() - lastTouchY;
                LogUtils.e("onTouchEvent", "moveY==" + oldY);
                LogUtils.e("onTouchEvent", "deltaY==" + deltaY);
                // Positive deltaY means the finger moved down. Example: lastTouchY 200 and finger
                // at 215 give deltaY 15, above the threshold, and lastTouchY becomes 215.
                if (deltaY > 10) {
                    lastTouchY = moveY;
                    if (scrollOffsetY == 0 && clampedY) {
                        //向下滑动,滑动到顶端的时候才将事件传递给父布局,其余事件由子布局消费
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else if (deltaY < -10) {
                    lastTouchY = moveY;
                    // For an upward drag, a positive offset that was clamped means the content is
                    // already at its bottom.
                    if (scrollOffsetY > 0 && clampedY) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else {
                    // Unlike the first controller, small moves of 10 px or less also re-block the
                    // parent, but they leave lastTouchY unchanged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // Saved for the next ACTION_MOVE in dispatchTouchEvent; super is still called so normal
        // overscroll handling runs.
        this.scrollOffsetY = scrollY;
        this.clampedY = clampedY;
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

}
