package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * X labels of the long bar chart: each label sits under the middle of its group of bars.
 */
public class XAxisSebRendererBarChart extends XAxisRenderer {
    protected BarDataProvider mChart;

    public XAxisSebRendererBarChart(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans, BarDataProvider chart) {
        super(viewPortHandler, xAxis, trans);
        mChart = chart;
    }

    @Override
    protected float labelPosition(int index) {
        int setCount = mChart.getBarData().getDataSetCount();
        if (setCount <= 1) {
            return index;
        }
        return index * (setCount + mChart.getBarData().getGroupSpace()) + (setCount - 1) / 2f;
    }
}
