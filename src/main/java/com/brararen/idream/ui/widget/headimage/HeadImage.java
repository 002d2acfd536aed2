/*
 * Draws the ImageView's picture through a circular clip whose diameter is the smaller of the
 * view's width and height, centred in the view, so a wide view leaves its sides blank.
 */
package com.brararen.idream.ui.widget.headimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A user's head picture: an ImageView whose picture is cut to the largest circle that fits.
 */
public class HeadImage extends ImageView {

    private final Path circle = new Path();

    public HeadImage(Context context) {
        this(context, null);
    }

    public HeadImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on each draw because the view's size can change; save and restore
        // keep the clip off anything drawn on this canvas afterwards.
        circle.reset();
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f,
                Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restore();
    }
}
