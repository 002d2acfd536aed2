/*
 * Works as a Glide BitmapTransformation. transform paints the source through a clamped
 * BitmapShader inside a superellipse from SuperellipseBitmapFactory, then draws that shape over a
 * pooled bitmap filled with the background colour, so the background shows outside the shape.
 * equals, hashCode and updateDiskCacheKey all depend on the same two fields. Glide therefore keeps
 * a separate cached result for each colour and curvature pair.
 */
package com.brararen.idream.ui.widget.superellipse;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Cuts a picture (the "My" page's avatar) to a superellipse on the page's background colour. The
 * curvature runs from 0 (an ellipse, exponent 2) to 1 (nearly square, exponent 6); the shape is
 * drawn by SuperellipseBitmapFactory.
 */
public class SuperEllipseTransformation extends BitmapTransformation {
    private static final String ID = "com.brararen.idream.ui.widget.superellipse.SuperEllipseTransformation";

    private final int backgroundColor;
    private final double curvature;

    public SuperEllipseTransformation(int backgroundColor, double curvature) {
        this.backgroundColor = backgroundColor;
        // Out-of-range curvature is clamped, so 1.7 acts as 1 and -0.2 as 0.
        this.curvature = Math.max(0, Math.min(1, curvature));
    }

    int exponent() {
        // Rounded to a whole exponent: 0.5 gives 4, 0.3 gives 3.2 and so 3, and 0.1 gives 2.4 and
        // so 2. Every result is at least 2, so the factory's fallback for exponents of zero or
        // less is never used here.
        return (int) Math.round(2 + 4 * curvature);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader maps the source pixels to the same coordinates as the path, so the shape
        // shows the picture in place; CLAMP repeats the edge pixels beyond the source.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The factory takes height before width. A stroke width of 0 means no inset, and the
        // output keeps the source size rather than outWidth by outHeight.
        Bitmap shape = SuperellipseBitmapFactory.getInstance().create(height, width, 0, paint, exponent());
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The background fills the whole bitmap first; only the parts outside the shape stay
        // visible once the shape is drawn over it.
        canvas.drawColor(backgroundColor);
        canvas.drawBitmap(shape, 0, 0, null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SuperEllipseTransformation
                && ((SuperEllipseTransformation) o).backgroundColor == backgroundColor
                && ((SuperEllipseTransformation) o).curvature == curvature;
    }

    @Override
    public int hashCode() {
        // Built from the same string as the disk cache key, so objects that are equal always share
        // a hash.
        return (ID + backgroundColor + curvature).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The class ID in front keeps these keys apart from those of other transformations.
        messageDigest.update((ID + backgroundColor + curvature).getBytes(Charset.forName("UTF-8")));
    }
}
