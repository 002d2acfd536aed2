// Stand-in for MPAndroidChart 2.x (com.github.PhilJay:MPAndroidChart, not served): only the members the app calls.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** Turns chart values into pixels of the content area and back. */
public class Transformer {
    protected final ViewPortHandler mViewPortHandler;
    private float mXChartMin = 0f;
    private float mDeltaX = 1f;
    private float mDeltaY = 1f;
    private float mYChartMin = 0f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        mXChartMin = xChartMin;
        // Here a zero range becomes 1, whereas MPAndroidChart sets that axis's scale to 0.
        mDeltaX = deltaX == 0f ? 1f : deltaX;
        mDeltaY = deltaY == 0f ? 1f : deltaY;
        mYChartMin = yChartMin;
    }

    private float xToPixel(float x) {
        ViewPortHandler h = mViewPortHandler;
        return h.contentLeft() + (x - mXChartMin) / mDeltaX * h.contentWidth() * h.getScaleX() + h.getTransX();
    }

    private float yToPixel(float y) {
        ViewPortHandler h = mViewPortHandler;
        // Zoom and pan apply only to x here, whereas MPAndroidChart's touch matrix scales and
        // moves y as well.
        return h.contentBottom() - (y - mYChartMin) / mDeltaY * h.contentHeight();
    }

    /** Values (x, y pairs) to pixels, in place. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = xToPixel(pts[i]);
            pts[i + 1] = yToPixel(pts[i + 1]);
        }
    }

    /** Pixels (x, y pairs) to values, in place. */
    public void pixelsToValue(float[] pixels) {
        ViewPortHandler h = mViewPortHandler;
        float width = h.contentWidth() * h.getScaleX();
        float height = h.contentHeight();
        for (int i = 0; i + 1 < pixels.length; i += 2) {
            pixels[i] = width == 0f ? mXChartMin : mXChartMin + (pixels[i] - h.contentLeft() - h.getTransX()) / width * mDeltaX;
            pixels[i + 1] = height == 0f ? mYChartMin : mYChartMin + (h.contentBottom() - pixels[i + 1]) / height * mDeltaY;
        }
    }

    public void rectValueToPixel(RectF r) {
        r.left = xToPixel(r.left);
        r.right = xToPixel(r.right);
        r.top = yToPixel(r.top);
        r.bottom = yToPixel(r.bottom);
    }
}
