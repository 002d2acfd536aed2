// Stand-in for MPAndroidChart 2.x (com.github.PhilJay:MPAndroidChart, not served): only the members the app calls.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;

public class ChartHighlighter<T extends BarLineScatterCandleBubbleDataProvider> {
    protected T mChart;

    public ChartHighlighter(T chart) {
        mChart = chart;
    }

    /** The x index under the touched pixel, or null outside the chart's range. */
    public Highlight getHighlight(float x, float y) {
        float[] pts = new float[]{x, y};
        mChart.getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(pts);
        int xIndex = Math.round(pts[0]);
        if (xIndex < mChart.getXChartMin() || xIndex > mChart.getXChartMax()) {
            return null;
        }
        return new Highlight(xIndex, 0);
    }
}
