// Stand-in for MPAndroidChart 2.x (com.github.PhilJay:MPAndroidChart, not served): only the members the app calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/** Draws the x labels under the content area. */
public class XAxisRenderer extends Renderer {
    protected XAxis mXAxis;
    protected Transformer mTrans;
    protected Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler);
        mXAxis = xAxis;
        mTrans = trans;
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** The x value a label index is drawn at. */
    protected float labelPosition(int index) {
        return index;
    }

    public void renderAxisLabels(Canvas c, List<String> labels) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled() || labels == null) {
            return;
        }
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        float[] pt = new float[]{labelPosition(0), 0f, labelPosition(1), 0f};
        mTrans.pointValuesToPixel(pt);
        // Labels that would overlap are skipped: every step-th one is drawn.
        float perIndex = Math.abs(pt[2] - pt[0]);
        float width = labels.isEmpty() ? 0f : mAxisLabelPaint.measureText(labels.get(0)) * 1.5f;
        int step = perIndex <= 0f ? 1 : Math.max(1, (int) Math.ceil(width / perIndex));
        for (int i = 0; i < labels.size(); i += step) {
            pt[0] = labelPosition(i);
            pt[1] = 0f;
            mTrans.pointValuesToPixel(pt);
            if (pt[0] >= mViewPortHandler.contentLeft() && pt[0] <= mViewPortHandler.contentRight()) {
                c.drawText(labels.get(i), pt[0], mViewPortHandler.contentBottom(), mAxisLabelPaint);
            }
        }
    }
}
