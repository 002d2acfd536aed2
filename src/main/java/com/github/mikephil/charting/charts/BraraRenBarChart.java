/*
 * A bar chart built on the charting library's BarLineChartBase. It swaps in custom bar and x-axis
 * renderers, widens the x-axis so grouped bars with spacing fit, and maps bar entries and viewport
 * edges to x indices. Renderers and the highlighter read the three draw flags and the data through
 * the BarDataProvider methods here.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.BarHighlighter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.SebLongBarChartRenderer;
import com.github.mikephil.charting.renderer.XAxisSebRendererBarChart;

/**
 * 功能：神经网络长条图
 */
public class BraraRenBarChart extends BarLineChartBase<BarData> implements BarDataProvider {
    /**
     * 是否显示箭头
     */
    private boolean mDrawHighlightArrow = false;
    /**
     * 吸附在条形顶部的值
     */
    private boolean mDrawValueAboveBar = true;
    /**
     * 背景条形
     */
    private boolean mDrawBarShadow = false;

    /**
     * Each constructor defers to the base class, whose construction runs the init override below.
     */
    public BraraRenBarChart(Context context) {
        super(context);
    }

    public BraraRenBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BraraRenBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mRenderer = new SebLongBarChartRenderer(this, mAnimator, mViewPortHandler);
        mXAxisRenderer = new XAxisSebRendererBarChart(mViewPortHandler, mXAxis, mLeftAxisTransformer, this);
        setHighlighter(new BarHighlighter(this));
        mXAxis.mAxisMinimum = 0.0f;
        // Alpha 0 makes the x-axis line invisible while it is still drawn.
        mXAxis.setAxisLineColor(Color.argb(0, 255, 0, 0));
    }

    @Override
    protected void calcMinMax() {
        // Worked example: a base range of 9 with 2 data sets, group space 0.8 and 10 x values
        // becomes (9+0.5)*2+0.8*10 = 27. With the minimum of 0 from init, the maximum is also 27.
        super.calcMinMax();
        // 因为有条形，因此要留出足够的空间，在后面添上半个条形的距离[0,1]，则需要+0.5f
        this.mXAxis.mAxisRange = this.mXAxis.mAxisRange + 0.5f;
        // 再乘以数据集的个数
        this.mXAxis.mAxisRange = this.mXAxis.mAxisRange * this.mData.getDataSetCount();
        // 再加上间距
        this.mXAxis.mAxisRange = this.mXAxis.mAxisRange + this.mData.getGroupSpace() * this.mData.getXValCount();
        this.mXAxis.mAxisMaximum = this.mXAxis.mAxisRange - this.mXAxis.mAxisMinimum;
    }

    /**
     * 通过触摸点“x,y”来返回高亮显示
     */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        // Without data there is nothing to hit-test, so null means no highlight; otherwise the
        // BarHighlighter set in init resolves the touch.
        if (this.mData == null) {
            Log.e(LOG_TAG, "Can't select by touch. No data set.");
            return null;
        } else
            return this.getHighlighter().getHighlight(x, y);
    }

    public RectF getBarBounds(BarEntry e) {
        IBarDataSet set = this.mData.getDataSetForEntry(e);
        if (set == null) {
            return null;
        }
        // The bar spans its x index plus or minus half a unit, narrowed by half the bar space on
        // each side. For example, index 3, bar space 0.2 and value -5 give left 2.6, right 3.4,
        // top 0 and bottom -5 before conversion to pixels.
        float barspace = set.getBarSpace();
        float y = e.getVal();
        float x = e.getXIndex();
        float left = x - 0.5f + barspace / 2f;
        float right = x + 0.5f - barspace / 2f;
        float top = y >= 0 ? y : 0;
        float bottom = y <= 0 ? y : 0;
        RectF bounds = new RectF(left, top, right, bottom);
        this.getTransformer(set.getAxisDependency()).rectValueToPixel(bounds);
        return bounds;
    }

    /**
     * 如果true，会画高亮箭头
     */
    public void setDrawHighlightArrow(boolean enabled) {
        this.mDrawHighlightArrow = enabled;
    }

    /**
     * 如果会画高亮箭头，返回true
     */
    @Override
    public boolean isDrawHighlightArrowEnabled() {
        return this.mDrawHighlightArrow;
    }

    /**
     * 如果true，值将在条形的上方被绘制
     */
    public void setDrawValueAboveBar(boolean enabled) {
        this.mDrawValueAboveBar = enabled;
    }

    /**
     * 如果值绘制在条形的上方，返回true
     */
    @Override
    public boolean isDrawValueAboveBarEnabled() {
        return this.mDrawValueAboveBar;
    }

    /**
     * 是否可以对条形数据画副本(背景)
     */
    public void setDrawBarShadow(boolean enabled) {
        this.mDrawBarShadow = enabled;
    }

    /**
     * 返回true，如果drawing shadows (背景条形)
     */
    @Override
    public boolean isDrawBarShadowEnabled() {
        return this.mDrawBarShadow;
    }


    @Override
    public int getLowestVisibleXIndex() {
        // Each x index takes one slot per data set plus the group space, and with one data set the
        // width is 1. With 3 sets and group space 0.8 the width is 3.8, so a left-edge value of
        // 7.6 yields 7.6/3.8+1 = 3. An edge at or before the chart minimum yields 0.
        float step = this.mData.getDataSetCount();
        float div = step <= 1 ? 1 : step + this.mData.getGroupSpace();
        float[] pts = new float[]{this.mViewPortHandler.contentLeft(), this.mViewPortHandler.contentBottom()};
        this.getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(pts);
        return (int) (pts[0] <= this.getXChartMin() ? 0 : pts[0] / div + 1);
    }

    @Override
    public int getHighestVisibleXIndex() {
        float step = this.mData.getDataSetCount();
        float div = step <= 1 ? 1 : step + this.mData.getGroupSpace();
        float[] pts = new float[]{this.mViewPortHandler.contentRight(), this.mViewPortHandler.contentBottom()};

        this.getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(pts);
        // Past the chart maximum the result is clamped to the maximum divided by the width. For
        // example, with width 3.8 an edge value of 19 yields index 5.
        return (int) (pts[0] >= this.getXChartMax() ? this.getXChartMax() / div : pts[0] / div);
    }

    @Override
    public BarData getBarData() {
        return mData;
    }
}
