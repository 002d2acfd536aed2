/*
 * Keeps no state, so the single shared instance can serve every caller. create allocates an
 * ARGB_8888 bitmap and fills it with one closed path from path(), drawn with the caller's paint.
 * path() traces the curve with a straight segment for each of 360 angle steps.
 */
package com.brararen.idream.ui.widget.superellipse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Draws superellipses |x/a|^n + |y/b|^n = 1 filling a bitmap, inset by half the stroke so the
 * stroke stays inside. The shape is the exponent n; zero or less gives the usual squircle, n = 4.
 */
public class SuperellipseBitmapFactory {

    private static final int DEFAULT_EXPONENT = 4;
    private static final int STEPS = 360;
    private static final SuperellipseBitmapFactory INSTANCE = new SuperellipseBitmapFactory();

    public static SuperellipseBitmapFactory getInstance() {
        return INSTANCE;
    }

    public Bitmap create(int height, int width, int strokeWidth, Paint paint, int shape) {
        // Each side is at least 1 px, because createBitmap rejects a zero size; path() still gets
        // the width and height as passed.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Half the stroke is taken off both radii so a stroked outline stays inside the bitmap.
        canvas.drawPath(path(width, height, strokeWidth / 2f, shape > 0 ? shape : DEFAULT_EXPONENT), paint);
        return bitmap;
    }

    /**
     * Uses the parametric form x = a·sgn(cos t)·|cos t|^(2/n). With n = 2 this is an ellipse; with
     * n = 4 the point at t = pi/4 lies at 0.84a from the centre, against 0.71a for the ellipse,
     * which gives the squarer corners.
     */
    Path path(int width, int height, float inset, double n) {
        float a = width / 2f - inset;
        float b = height / 2f - inset;
        float cx = width / 2f;
        float cy = height / 2f;
        Path path = new Path();
        // i runs up to STEPS inclusive, so the last point (t = 2pi) lands on the first one before
        // close joins them.
        for (int i = 0; i <= STEPS; i++) {
            double t = 2 * Math.PI * i / STEPS;
            double cos = Math.cos(t);
            double sin = Math.sin(t);
            float x = (float) (cx + a * Math.signum(cos) * Math.pow(Math.abs(cos), 2 / n));
            float y = (float) (cy + b * Math.signum(sin) * Math.pow(Math.abs(sin), 2 / n));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }
}
