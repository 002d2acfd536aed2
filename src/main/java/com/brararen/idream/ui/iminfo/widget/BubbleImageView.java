/*
 * Each draw builds a rounded rectangle the size of the view, clips the canvas to it, and lets
 * ImageView draw the bitmap inside that clip.
 */
package com.brararen.idream.ui.iminfo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The picture of an image message, clipped to a bubble with rounded corners. */
public class BubbleImageView extends ImageView {

    /**
     * Allocated once and reused on every draw instead of creating a new path per frame.
     */
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final float radius;

    public BubbleImageView(Context context) {
        this(context, null);
    }

    public BubbleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Corner radius is 8 dp in pixels; at density 2.0 it is 16 px.
        radius = 8 * context.getResources().getDisplayMetrics().density;
        // Center crop scales the picture to cover the whole view, so the clip leaves no empty
        // corners.
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is reused, so without reset each draw would add another rounded rectangle to
        // it.
        clipPath.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // save and restore keep the clip from reaching anything drawn on this canvas afterwards.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
