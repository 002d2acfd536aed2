/*
 * Draws each entry of the chart's BarData as a filled rectangle. For each data set it takes that
 * set's colour and bar space. For each entry it builds the bar in value space with its height
 * scaled by the animator's Y phase, converts the bar to pixels with the transformer of the set's
 * axis, and fills it with the set's colour.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws the long bar chart: one bar per entry, grouped by x index, grown by the y animation.
 */
public class SebLongBarChartRenderer extends DataRenderer {
    protected BarDataProvider mChart;

    public SebLongBarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        BarData data = mChart.getBarData();
        int setCount = data.getDataSetCount();
        float groupSpace = data.getGroupSpace();
        RectF bar = new RectF();
        for (int s = 0; s < setCount; s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            // Half a bar's width in x units; a bar space of 0.2 gives a bar 0.8 wide, reaching 0.4
            // to each side of x.
            float half = (1f - set.getBarSpace()) / 2f;
            mRenderPaint.setColor(set.getColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                // Bar s of group x sits at x * (sets + groupSpace) + s when there are several sets.
                float x = setCount <= 1 ? e.getXIndex() : e.getXIndex() * (setCount + groupSpace) + s;
                // While the grow animation runs, phaseY moves toward 1, so a value of 50 at phase
                // 0.5 is drawn as 25.
                float y = e.getVal() * mAnimator.getPhaseY();
                // top takes the larger of y and 0 and bottom the smaller, so negative values hang
                // below the zero line; y = -10 gives top 0 and bottom -10.
                bar.set(x - half, Math.max(y, 0f), x + half, Math.min(y, 0f));
                // Converts the rectangle in place, so the same RectF is reused for every bar.
                mChart.getTransformer(set.getAxisDependency()).rectValueToPixel(bar);
                c.drawRect(bar.left, bar.top, bar.right, bar.bottom, mRenderPaint);
            }
        }
    }
}
