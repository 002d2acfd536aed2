/*
 * Animates the rings without an animator. onDraw works out each ring from the wall-clock time
 * since startRipple and asks for another frame with postInvalidateOnAnimation, so the view keeps
 * redrawing itself for as long as rippling is true. stopRipple ends the loop because the next
 * onDraw returns before posting.
 */
package com.brararen.idream.ui.widget.ripplespreedview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The searching screen's radar: rings that spread from the centre and fade out while the search
 * runs (startRipple), cleared by stopRipple.
 */
public class RippleSpreadView extends View {

    private static final int RINGS = 3;
    private static final long PERIOD_MS = 2400;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean rippling;
    /**
     * The time from which elapsed is measured in onDraw, so every ring's size and fade derive from
     * it.
     */
    private long startTime;

    public RippleSpreadView(Context context) {
        this(context, null);
    }

    public RippleSpreadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public void startRipple() {
        rippling = true;
        // Calling this again while rippling resets the clock, and the rings start again from the
        // centre.
        startTime = System.currentTimeMillis();
        invalidate();
    }

    public void stopRipple() {
        rippling = false;
        invalidate();
    }

    public boolean isRippling() {
        return rippling;
    }

    /** Where the layout gives no size (wrap_content), rings of 240 dp. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (240 * density), widthMeasureSpec),
                resolveSize((int) (240 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Returning here without posting a frame stops the redraw loop, and the view stays empty.
        if (!rippling) {
            return;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        long elapsed = System.currentTimeMillis() - startTime;
        for (int i = 0; i < RINGS; i++) {
            // Rings are a third of the period (800 ms) apart: at elapsed 0 their phases are 0, 1/3
            // and 2/3. Each phase grows the radius from 0 to maxRadius and lowers alpha from 255
            // to 0, so a ring fades out as it reaches the edge.
            float phase = ((elapsed + i * PERIOD_MS / RINGS) % PERIOD_MS) / (float) PERIOD_MS;
            paint.setAlpha((int) (255 * (1 - phase)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * phase, paint);
        }
        postInvalidateOnAnimation();
    }
}
