// Stand-in for MPAndroidChart 2.x (com.github.PhilJay:MPAndroidChart, not served): only the members the app calls.
// The app used a changed copy: a static mcontext (the chart's context) and setBitmap(Bitmap).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.highlight.ChartHighlighter;
import com.github.mikephil.charting.renderer.ScatterChartRenderer;

public class ScatterChart extends BarLineChartBase<ScatterData> {

    public enum ScatterShape {
        SQUARE
    }

    /** The context of the last scatter chart made. */
    public static Context mcontext;

    private Bitmap mBitmap;

    public ScatterChart(Context context) {
        super(context);
        mcontext = context;
    }

    public ScatterChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
    }

    public ScatterChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mcontext = context;
    }

    @Override
    protected void init() {
        super.init();
        mRenderer = new ScatterChartRenderer(this, mAnimator, mViewPortHandler);
        setHighlighter(new ChartHighlighter<>(this));
    }

    /** The picture drawn behind the points. */
    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        invalidate();
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }
}
