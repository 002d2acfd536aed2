package com.brararen.idream.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * One full turn of a view in its own plane about its centre (0 to 360 degrees about the Z axis),
 * as the rotating light behind a badge.
 */
public class MyZRotateAnimation extends Animation {
    private float centerX;
    private float centerY;

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width / 2f;
        centerY = height / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        t.getMatrix().setRotate(360 * interpolatedTime, centerX, centerY);
    }
}
