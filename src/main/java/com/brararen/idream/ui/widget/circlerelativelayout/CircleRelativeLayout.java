/*
 * Clips everything its children draw to a circle centred in the view, with a radius of half the
 * shorter side, so a 300×200 layout shows a disc of radius 100. The layout's own background is
 * drawn before dispatchDraw and is not clipped.
 */
package com.brararen.idream.ui.widget.circlerelativelayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose children are drawn inside the largest circle that fits (the round music
 * cover of the sleeping screen's player).
 */
public class CircleRelativeLayout extends RelativeLayout {

    private final Path circle = new Path();

    public CircleRelativeLayout(Context context) {
        this(context, null);
    }

    public CircleRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The path is reused every frame, so it is reset first; otherwise circles from earlier
        // sizes would pile up in it.
        circle.reset();
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f,
                Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circle);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
