/*
 * Page indicator without a timer, in which the selected page is a fully filled progress bar and
 * the other pages are circle images. bindViewPager draws a first row with page 0 selected and
 * registers a page callback. That callback reports every selection to an optional listener and
 * rebuilds the row for each selection after the first. updateIndicator rebuilds the row directly.
 * setItemCounts must be called before any build, and the circle image and bar size setters apply
 * to rows built or laid out later.
 */
package com.brararen.idream.ui.widget.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.brararen.idream.R;
import com.brararen.idream.utils.DensityUtils;
import com.brararen.idream.utils.LogUtils;

public class AdNoScrollIndicator extends LinearLayout {
    private ProgressBar progressBar;
    private View progressView;
    private int ITEM_COUNT = 0;
    private OnSelectedListener selectedListener;
    private boolean SKIP_FIRST_SELECT = true;
    /**
     * A value of -1 means no custom circle image; buildDots then uses the default drawable and
     * stores it here.
     */
    private int CIRCLE_RESOURCE = -1;

    public AdNoScrollIndicator(Context context) {
        this(context, null);
    }

    public AdNoScrollIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdNoScrollIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initProgress(context);
    }

    public interface OnSelectedListener {
        void onSelected(int position);
    }

    private void initProgress(Context context) {
        this.progressView = View.inflate(context, R.layout.my_progress_bar_noscroll, null);
        progressBar = progressView.findViewById(R.id.progress_snail);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        SKIP_FIRST_SELECT = true;
    }

    private void buildDots(int position, int height) {
        removeAllViews();
        // With ITEM_COUNT 0 this modulo throws ArithmeticException, which every caller catches;
        // for example, position 5 with 3 items selects index 2.
        int POSITION = position % ITEM_COUNT;
        for (int i = 0; i < ITEM_COUNT; i++) {
            if (i != POSITION) {
                ImageView circle = new ImageView(getContext());
                int resId = CIRCLE_RESOURCE;
                if (resId == -1)
                    resId = R.drawable.circle_indictor_noscroll;
                CIRCLE_RESOURCE = resId;
                circle.setImageResource(resId);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        height, height);
                params.leftMargin = DensityUtils.dp(4);
                circle.setLayoutParams(params);
                addView(circle);
            } else {
                ((LayoutParams) progressBar.getLayoutParams()).leftMargin = DensityUtils.dp(4);
                // The bar is always full here, so it serves as a static selected marker and not a
                // countdown.
                progressBar.setProgress(100);
                addView(progressView);
            }
        }
    }

    /**
     * 方法名：bindViewPager
     * 功　能：绑定ViewPager2
     * 输入参数：viewPager2
     */
    public void bindViewPager(ViewPager2 viewPager2) {
        try {
            // The first row uses 5dp square circles; later rebuilds from the callback or
            // updateIndicator use WRAP_CONTENT.
            buildDots(0, DensityUtils.dp(5));
            // A missing parent makes this throw; the exception is caught and logged after the dots
            // have been built.
            getParent().requestLayout();
        } catch (Exception e) {
            LogUtils.info("错误了" + e.getMessage());
        }

        if (viewPager2 != null) {
            viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    //回调当前选中位置
                    if (selectedListener != null) {
                        selectedListener.onSelected(position);
                    }
                    try {
                        // The first selection is still reported to the listener above, but it does
                        // not rebuild, because bindViewPager already drew a row.
                        if (!SKIP_FIRST_SELECT) {
                            buildDots(position, LinearLayout.LayoutParams.WRAP_CONTENT);
                        } else {
                            SKIP_FIRST_SELECT = false;
                        }
                    } catch (Exception e) {
                        LogUtils.info("错误了" + e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Rebuilds the row for position without going through the page callback; any error, including
     * a zero item count, is only printed.
     */
    public void updateIndicator(final int position) {
        try {
            buildDots(position, LinearLayout.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 类名：         指示点
     * 方法名：setCircle_resource
     * 功　能：设置未选中指示点的图片
     * 输入参数：id
     */
    public void setCircle_resource(@DrawableRes int res) {
        this.CIRCLE_RESOURCE = res;
    }

    /**
     * 类名：       指示点
     * 方法名：      setHeight
     * 功　能：      设置progressBar的高度
     * 输入参数：      int
     * 输出参数：      none
     */
    public void setHeight(int height) {
        // Changes the existing layout params in place and does nothing if the bar has none; no new
        // layout is requested here.
        LinearLayout.LayoutParams params = (LayoutParams) progressBar.getLayoutParams();
        if (params != null)
            params.height = height;
    }

    public void setItemCounts(int ITEM_COUNTS) {
        this.ITEM_COUNT = ITEM_COUNTS;
    }

    /**
     * 类名：         指示点
     * 方法名：setOnSelectedListener
     * 功　能：设置当前页修改事件回调
     * 输入参数：OnSelectedListener
     * 输出参数：none
     */
    public void setOnSelectedListener(OnSelectedListener listener) {
        this.selectedListener = listener;
    }

    /**
     * 类名：         指示点
     * 方法名：setProgressDrawable
     * 功　能：设置progressBar的进度图
     * 输入参数：drawable
     * 输出参数：none
     */
    public void setProgressDrawable(@DrawableRes int draw) {
        // Replaces the fill drawable of the single bar that every row build reuses.
        progressBar.setProgressDrawable(getResources().getDrawable(draw));
    }

    /**
     * 方法名：setWidth
     * 功　能：设置progressBar的宽度
     * 输入参数：width
     */
    public void setWidth(int width) {
        LinearLayout.LayoutParams params = (LayoutParams) progressBar.getLayoutParams();
        if (params != null)
            params.width = width;
    }
}
