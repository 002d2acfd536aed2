/*
 * Draws a circular progress indicator: a faint translucent white ring, with a white round-capped
 * arc on top of it. The arc starts at the top and runs clockwise over progress/max of the circle.
 * setMax and setProgress clamp their values so progress stays within 0..max, then request a
 * redraw. onMeasure falls back to a 48 dp square, and onDraw insets the arc so the stroke is not
 * clipped at the view's edges.
 */
package com.brararen.idream.ui.widget.cbprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular progress bar: a grey ring with an arc drawn clockwise from the top for progress out of
 * max. Progress is kept between 0 and max.
 */
public class CBProgressBar extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public CBProgressBar(Context context) {
        this(context, null);
    }

    public CBProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CBProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stroke of 3 dp in pixels (density 2 gives 6 px), shared by both paints so the progress
        // arc lies exactly over the ring.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.argb(0x33, 0xFF, 0xFF, 0xFF));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // A negative max becomes 0, and lowering max pulls progress down with it, e.g. progress 80
        // with a new max of 50 becomes 50.
        this.max = Math.max(0, max);
        if (progress > this.max) {
            progress = this.max;
        }
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // With max 100, a request of -5 gives 0 and 130 gives 100.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    /** Where the layout gives no size (wrap_content), a ring of 48 dp. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (48 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so the oval is inset by half the stroke width (3 px for
        // a 6 px stroke) to keep the outer edge inside the padding.
        float half = ringPaint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // With max 0 only the ring is drawn, which also avoids dividing by zero below.
        if (max > 0) {
            // Angle -90 is the top, since drawArc measures clockwise from 3 o'clock; progress 25
            // of 100 sweeps 90 degrees and ends at 3 o'clock.
            canvas.drawArc(oval, -90, 360f * progress / max, false, progressPaint);
        }
    }
}
