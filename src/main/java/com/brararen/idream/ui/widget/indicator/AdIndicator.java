/*
 * Page indicator for a ViewPager2 in which the selected page is a progress bar that fills over
 * time and advances the pager when full, while the other pages are small circles. A Handler raises
 * the bar by one unit every 50 ms, so 100 units take about 5 seconds per page, then moves the
 * pager forward. The page callback rebuilds the row, resets the bar and restarts ticking. Expected
 * order is setITEM_COUNT, bindViewPager, then setAutoScroll, which registers the callback and
 * starts the timer. Ticking pauses during drags and on detach.
 */
package com.brararen.idream.ui.widget.indicator;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.brararen.idream.R;
import com.brararen.idream.utils.DensityUtils;
import com.brararen.idream.utils.LogUtils;

public class AdIndicator extends LinearLayout {
    ProgressBar progressBar;
    View progressView;
    ViewPager2 viewPager;
    int itemCount = 0;
    boolean autoScroll = true;
    /**
     * While true, the next onPageSelected only clears this flag and does not rebuild; it is set at
     * construction and cleared by the handler before each automatic advance.
     */
    boolean suppressSelect = true;

    /**
     * Each tick message uses what 1. A tick reposts itself only while autoScroll is on and the bar
     * is below max, so at max the chain stops until the page callback restarts it.
     */
    Handler autoScrollHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (!autoScroll)
                return;
            int current = progressBar.getProgress();
            if (current < progressBar.getMax()) {
                progressBar.setProgress(current + 1);
                autoScrollHandler.sendEmptyMessageDelayed(1, 50);
            } else if (viewPager != null) {
                suppressSelect = false;
                // Advances by one page; onPageSelected then maps the new position onto a dot using
                // modulo itemCount.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        }
    };


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts ticking after reattachment; removing pending messages first keeps a single tick
        // chain running.
        if (autoScroll && itemCount > 1) {
            autoScrollHandler.removeCallbacksAndMessages(null);
            autoScrollHandler.sendEmptyMessageDelayed(1, 50);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        autoScrollHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public AdIndicator(Context context) {
        super(context);
        initProgress(context);

    }

    public AdIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initProgress(context);
    }

    public AdIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initProgress(context);
    }

    private void initProgress(Context context) {
        // Inflated without a parent so that the row builders can add it into this layout.
        this.progressView = View.inflate(context, R.layout.my_progress_bar, null);
        progressBar = progressView.findViewById(R.id.progress_snail);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        suppressSelect = true;
    }

    /**
     * Unregistering first keeps repeated calls from registering the callback twice; if viewPager
     * is null, the register call throws and the exception is only logged.
     */
    private void registerPageCallback() {
        try {
            if (viewPager != null)
                viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
            viewPager.registerOnPageChangeCallback(pageChangeCallback);
        } catch (Exception e) {
            LogUtils.debug(e.toString());
        }
    }

    ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            if (!suppressSelect) {
                // Clearing the row also detaches progressView, which must happen before it is
                // added again, since a view can have only one parent.
                removeAllViews();
                for (int i = 0; i < itemCount; i++) {
                    // Positions past itemCount wrap onto the dots; for example, position 7 with 3
                    // items selects dot 1.
                    if (i != position % itemCount) {
                        ImageView circle = new ImageView(getContext());
                        circle.setImageResource(R.drawable.circle_indictor);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.leftMargin = DensityUtils.dp(4);
                        circle.setLayoutParams(params);
                        addView(circle);
                    } else {
                        ((LayoutParams) progressBar.getLayoutParams()).leftMargin = DensityUtils.dp(4);
                        // The bar restarts from empty for the newly selected page.
                        progressBar.setProgress(0);
                        addView(progressView);
                    }
                }
                autoScrollHandler.removeCallbacksAndMessages(null);
                autoScrollHandler.sendEmptyMessageDelayed(1, 50);
            } else {
                suppressSelect = false;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            // When idle, ticking resumes from the bar's current value; dragging or settling stops
            // it, so a manual swipe pauses the countdown.
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                autoScrollHandler.removeCallbacksAndMessages(null);
                autoScrollHandler.sendEmptyMessageDelayed(1, 50);
            } else {
                autoScrollHandler.removeCallbacksAndMessages(null);
            }
        }
    };

    /**
     * 方法名：bindViewPager
     * 功　能：绑定ViewPager2，并重建指示点
     * 输入参数：viewPager
     * 返回参数：none
     */
    public void bindViewPager(ViewPager2 viewPager) throws NullPointerException {
        LogUtils.debug("绑定viewpager");
        this.viewPager = viewPager;
        // Unlike the callback's rebuild, this first row uses 4dp by 4dp circles, puts the bar at
        // index 0 and neither resets its progress nor registers the page callback.
        removeAllViews();
        for (int i = 0; i < itemCount; i++)
            if (i != 0) {
                ImageView circle = new ImageView(getContext());
                circle.setImageResource(R.drawable.circle_indictor);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        DensityUtils.dp(4), DensityUtils.dp(4));
                params.leftMargin = DensityUtils.dp(4);
                circle.setLayoutParams(params);
                addView(circle);
            } else {
                ((LayoutParams) progressBar.getLayoutParams()).leftMargin = DensityUtils.dp(4);
                addView(progressView);
            }
        // Throws NullPointerException when this view has no parent yet.
        getParent().requestLayout();
    }

    /**
     * 类名：         指示点
     * 方法名：setAutoScroll
     * 功　能：设置是否自动轮播
     * 输入参数：轮播
     * 输出参数：none
     * 返回参数：none
     */
    public void setAutoScroll(boolean scroll) {
        this.autoScroll = scroll;
        // With zero or one item the indicator is hidden, and the callback and timer are left as
        // they are.
        if (itemCount > 1) {
            if (scroll) {
                registerPageCallback();
                autoScrollHandler.removeCallbacksAndMessages(null);
                autoScrollHandler.sendEmptyMessageDelayed(1, 50);
            } else {
                if (viewPager != null)
                    viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
                autoScrollHandler.removeCallbacksAndMessages(null);
            }
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * 类名：         指示点
     * 方法名：setITEM_COUNT
     * 功　能：设置item的数量
     * 输入参数：item的总数
     * 输出参数：none
     * 返回参数：none
     */
    public void setITEM_COUNT(int ITEM_COUNT) {
        this.itemCount = ITEM_COUNT;
    }
}
