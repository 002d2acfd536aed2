package com.brararen.idream.ui.widget.xscrollview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import org.jetbrains.annotations.NotNull;

/**
 * 带有滚动状态回调接口,可监听scrollView滑动状态
 */
public class NestedScrollStateView extends NestedScrollView {

    public NestedScrollStateView(@NonNull @NotNull Context context) {
        super(context);
    }

    public NestedScrollStateView(@NonNull @NotNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollStateView(@NonNull @NotNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * The view is not currently scrolling.
     */
    public static final int SCROLL_STATE_IDLE = 0;

    /**
     * The view is currently being dragged by outside input such as user touch input.
     */
    public static final int SCROLL_STATE_DRAGGING = 1;

    /**
     * The view is currently animating to a final position while not under
     * outside control.
     */
    public static final int SCROLL_STATE_SETTLING = 2;


    private ScrollStateListener scrollListener;

    /**
     * A change is reported only when a listener is set and the state differs. Without a listener
     * scrollState is not updated either.
     */
    private void updateScrollState(int state) {
        if (scrollListener != null && scrollState != state) {
            scrollListener.onScrollStateChanged(state);
            scrollState = state;
        }
    }

    /**
     * The initial value is IDLE. A first startNestedScroll therefore reports DRAGGING.
     */
    private int scrollState = SCROLL_STATE_IDLE;

    /**
     * Listener for monitoring events about scroll state change.
     */
    public interface ScrollStateListener {

        /**
         * Callback method to be invoked when the scroll state has changed.
         *
         * @param scrollState The updated scroll state.
         */
        void onScrollStateChanged(int scrollState );
    }

    public void setScrollListener(ScrollStateListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        boolean b = super.startNestedScroll(axes, type);
        // The state is reported after super runs, and super's result is passed through unchanged.
        updateScrollState(SCROLL_STATE_DRAGGING);
        return b;
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        final boolean result = super.dispatchNestedFling(velocityX, velocityY, consumed);
        // Both fling hooks report SETTLING. Whichever runs second is dropped by the change check
        // in updateScrollState.
        updateScrollState(SCROLL_STATE_SETTLING);
        return result;
    }

    @Override
    public void stopNestedScroll() {
        super.stopNestedScroll();
        // IDLE is reported from both the no-argument and the typed variant.
        updateScrollState(SCROLL_STATE_IDLE);
    }

    @Override
    public void stopNestedScroll(int type) {
        super.stopNestedScroll(type);
        updateScrollState(SCROLL_STATE_IDLE);
    }
    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        final boolean result = super.dispatchNestedPreFling(velocityX, velocityY);
        updateScrollState(SCROLL_STATE_SETTLING);
        return result;
    }
}
