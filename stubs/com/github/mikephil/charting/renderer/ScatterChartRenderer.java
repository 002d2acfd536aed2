// Stand-in for MPAndroidChart 2.x (com.github.PhilJay:MPAndroidChart, not served): only the members the app calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws each entry as a square of the set's size and colour, with its hole on top. */
public class ScatterChartRenderer extends DataRenderer {
    protected ScatterChart mChart;

    public ScatterChartRenderer(ScatterChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        if (mChart.getBitmap() != null) {
            RectF content = new RectF(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop(),
                    mViewPortHandler.contentRight(), mViewPortHandler.contentBottom());
            c.drawBitmap(mChart.getBitmap(), null, content, null);
        }
        float[] pt = new float[2];
        // Every entry of every set is drawn as a square. MPAndroidChart draws the set's chosen
        // shape and skips points outside the content area.
        for (IScatterDataSet set : mChart.getData().getDataSets()) {
            float half = set.getScatterShapeSize() / 2f;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                pt[0] = e.getXIndex();
                pt[1] = e.getVal() * mAnimator.getPhaseY();
                mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pt);
                mRenderPaint.setColor(set.getColor());
                c.drawRect(pt[0] - half, pt[1] - half, pt[0] + half, pt[1] + half, mRenderPaint);
                if (set.getScatterShapeHoleRadius() > 0f) {
                    float r = set.getScatterShapeHoleRadius();
                    mRenderPaint.setColor(set.getScatterShapeHoleColor());
                    c.drawRect(pt[0] - r, pt[1] - r, pt[0] + r, pt[1] + r, mRenderPaint);
                }
            }
        }
    }
}
