// Stand-in for MPAndroidChart 2.x (com.github.PhilJay:MPAndroidChart, not served): only the members the app calls.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** The chart's size, its content area and the current zoom and scroll along x. */
public class ViewPortHandler {
    protected final RectF mContentRect = new RectF();
    protected float mChartWidth = 0f;
    protected float mChartHeight = 0f;
    /** Zoom along x (1 = whole range visible). */
    protected float mScaleX = 1f;
    /** Scroll along x in pixels (0 or negative). */
    protected float mTransX = 0f;

    public void setChartDimens(float width, float height) {
        mChartWidth = width;
        mChartHeight = height;
        mContentRect.set(0f, 0f, width, height);
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    public float getScaleX() {
        return mScaleX;
    }

    public float getTransX() {
        return mTransX;
    }

    public void zoomX(float scaleX) {
        mScaleX = Math.max(1f, mScaleX * scaleX);
        setTransX(mTransX);
    }

    /** Scrolls, kept inside the zoomed content. */
    public void setTransX(float transX) {
        float min = -(contentWidth() * mScaleX - contentWidth());
        mTransX = Math.max(min, Math.min(0f, transX));
    }
}
