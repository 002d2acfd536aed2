/*
 * Turns a view once around its vertical centre line, rotating a Camera about the y axis by
 * interpolatedTime * 360 degrees each frame.
 */
package com.brararen.idream.ui.widget.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class BlinkAnimation extends Animation {
    Camera camera = new Camera();
    int centerY;
    int centerX;

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width / 2;
        centerY = height / 2;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        camera.save();
        camera.rotateY(interpolatedTime * 360);
        camera.getMatrix(matrix);
        // Shifting the centre to the origin and back makes the turn pivot on the centre, not the
        // top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
        camera.restore();
    }
}
