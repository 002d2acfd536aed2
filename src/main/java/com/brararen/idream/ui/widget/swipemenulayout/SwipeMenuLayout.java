/*
 * Slides a menu into view by scrolling its own content instead of moving its children. Layout puts
 * the children side by side from x 0, with the content as wide as the layout, so the menu buttons
 * start just off its right edge. Scrolling x between 0 and menuWidth reveals them.
 * onInterceptTouchEvent takes over a gesture once it moves sideways past the touch slop;
 * onTouchEvent then follows the finger, and on release smoothScrollTo animates to fully open or
 * shut.
 */
package com.brararen.idream.ui.widget.swipemenulayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row whose first child is the content and whose other children are menu buttons laid out
 * to its right. Swiping the row left slides the menu in; on release it opens fully if more than
 * half of it shows and closes otherwise.
 */
public class SwipeMenuLayout extends ViewGroup {

    private static final long CLOSE_MS = 200;

    /**
     * Pixels the finger must travel sideways from downX before the gesture counts as a swipe.
     */
    private final int touchSlop;
    /**
     * downX is kept for the slop test; lastX changes on every move so each move scrolls only by
     * its own step.
     */
    private float downX;
    private float lastX;
    private boolean dragging;
    /**
     * Only one slide runs at a time: a new slide or quickClose cancels the current one first.
     */
    private ValueAnimator animator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Menu children are measured with an unspecified width so each takes its natural
            // width; all children share the parent's height spec.
            measureChild(child, i == 0 ? widthMeasureSpec
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
            if (i == 0) {
                width = child.getMeasuredWidth();
            }
            // The row is as tall as its tallest visible child.
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The content is laid out at the layout's full width, which pushes the menu past the
            // right edge; each child keeps its own measured height from the top.
            int width = i == 0 ? getMeasuredWidth() : child.getMeasuredWidth();
            child.layout(left, 0, left + width, child.getMeasuredHeight());
            left += width;
        }
    }

    /** The width of the menu buttons, which is how far the row can slide. */
    private int menuWidth() {
        // Starts at 1 to skip the content and skips GONE children, just as onLayout does, so the
        // scroll limit matches where the buttons actually sit.
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) {
                width += getChildAt(i).getMeasuredWidth();
            }
        }
        return width;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only sideways travel is tested. Once it passes the slop, the parent is told not
                // to intercept, so an enclosing list cannot take the swipe for vertical scrolling.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the child that received the down
        // event, and its events then go to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises the scroll: with scroll 0, lastX 300 and x 280 it
                // becomes 20.
                int x = (int) (getScrollX() + lastX - ev.getX());
                // The scroll is clamped between 0 and menuWidth: with a 160 px menu, 200 becomes
                // 160 and -10 becomes 0.
                scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // With a 160 px menu, a scroll of 81 opens to 160, and 80 closes to 0 because 80 >
                // 80 is false.
                smoothScrollTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void smoothScrollTo(int x) {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current scroll, so a slide that is interrupted continues smoothly from
        // wherever the row is.
        animator = ValueAnimator.ofInt(getScrollX(), x).setDuration(CLOSE_MS);
        animator.addUpdateListener(a -> scrollTo((Integer) a.getAnimatedValue(), 0));
        animator.start();
    }

    /** Closes the menu at once, without the slide (a row about to be reused or removed). */
    public void quickClose() {
        if (animator != null) {
            animator.cancel();
        }
        // The running slide is cancelled first, so it cannot move the row again after this jump.
        scrollTo(0, 0);
    }

    /** Slides the menu shut. */
    public void closeMenu() {
        smoothScrollTo(0);
    }

    /** Slides the menu shut, like {@link #closeMenu()}. */
    public void close() {
        closeMenu();
    }

    public boolean isMenuOpen() {
        // A partly open row also counts as open.
        return getScrollX() > 0;
    }
}
