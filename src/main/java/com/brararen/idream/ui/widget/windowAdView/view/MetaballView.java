package com.brararen.idream.ui.widget.windowAdView.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * The loading animation of a page still loading: a row of balls that grow and shrink one after
 * another, redrawn while the view is shown.
 */
public class MetaballView extends View {

    private static final int BALLS = 4;
    private static final long PERIOD_MS = 1200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MetaballView(Context context) {
        this(context, null);
    }

    public MetaballView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MetaballView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.rgb(0x49, 0x70, 0xF5));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (BALLS * 20 * density), widthMeasureSpec),
                resolveSize((int) (20 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getWidth() / (float) BALLS;
        float maxRadius = Math.min(step, getHeight()) / 2f;
        float phase = (SystemClock.uptimeMillis() % PERIOD_MS) / (float) PERIOD_MS;
        for (int i = 0; i < BALLS; i++) {
            double wave = Math.sin(2 * Math.PI * (phase - i / (float) BALLS));
            float radius = maxRadius * (0.5f + 0.4f * (float) wave);
            canvas.drawCircle(step * i + step / 2f, getHeight() / 2f, radius, paint);
        }
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
