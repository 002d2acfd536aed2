/*
 * Draws a dot at the view's left edge, vertically centred, with up to two right-facing arcs around
 * it. When idle it shows the dot and both arcs together. startSpeaking makes onDraw hand drawing
 * to a cycle of phase objects: dot alone, then dot plus inner arc, then dot plus both arcs. Each
 * phase posts a main-thread runnable that swaps in the next phase after frameDelay milliseconds.
 * stopSpeaking, also called on detach, clears pending runnables and drops the current phase, so
 * the next start begins again from the dot.
 */
package com.brararen.idream.ui.widget.speak;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.brararen.idream.R;

public class SpeakingView extends View {

    private int width;
    private int ringStrokeWidth = 4;
    private int dotRadius = 3;
    private int centerX;
    private int centerY;
    /**
     * Arcs run from -45 to +45 degrees, measured clockwise from three o'clock: a 90-degree sweep
     * facing right.
     */
    private int arcStartAngle = -45;
    private int arcSweep = Math.abs(arcStartAngle * 2);
    private Paint paint;
    private AnimFrame frame;
    /**
     * Bound to the main looper, so phase swaps run on the UI thread, the same thread on which
     * onDraw reads frame.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Milliseconds before a posted runnable replaces the current phase.
     */
    private int frameDelay = 250;
    private boolean speaking = false;

    public SpeakingView(Context context) {
        this(context, null);
    }

    public SpeakingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeakingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr);
    }

    private void initAttrs(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xffffffff);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Ring width is read from index 1 and dot radius from index 0, as plain integer pixels
        // with defaults 4 and 3.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SpeakingView, defStyleAttr, 0);
        ringStrokeWidth = a.getInt(1, 4);
        dotRadius = a.getInt(0, 3);
        a.recycle();
    }

    public void startSpeaking() {
        // A repeated call while running does nothing, so the current phase is not restarted.
        if (!speaking) {
            speaking = true;
            invalidate();
        }

    }

    public void stopSpeaking() {
        if (speaking) {
            speaking = false;
            if (handler != null) {
                // Removing every pending callback stops a queued swap from installing a new phase
                // after the stop.
                handler.removeCallbacksAndMessages(null);
            }
            if (frame != null) {
                // Clearing the phase makes the next start begin with DotPhase.
                frame = null;
            }
            invalidate();

        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animation when the view leaves the window, so no runnables stay queued on the
        // main looper.
        if (speaking) {
            stopSpeaking();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (speaking) {
            // The first phase is created lazily on the first draw after startSpeaking.
            if (frame == null) {
                frame = new DotPhase();
            }
            frame.drawFrame(canvas);
        } else {
            drawDot(canvas);
            // The inner radius is half the width less the stroke, and the outer radius nearly the
            // full width. With width 100, stroke 4 and dot 3 they are 48 and 93, and the outer
            // stroke reaches x = 3 + 93 + 2 = 98, inside the view.
            drawRing(canvas, (this.width - ringStrokeWidth) / 2);
            drawRing(canvas, this.width - this.dotRadius - this.ringStrokeWidth);
        }


    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        // The centre sits one dot radius from the left edge, so the dot touches that edge; both
        // arcs share this centre.
        this.centerX = dotRadius;
        this.centerY = h / 2;
    }

    private void drawRing(Canvas canvas, int radius) {
        paint.setStrokeWidth(ringStrokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        // Because centerX equals dotRadius, the left edge -(radius - dotRadius) equals centerX -
        // radius. The box is therefore a square of side 2 * radius centred on the dot.
        canvas.drawArc(new RectF(-(radius - dotRadius), centerY - radius, centerX + radius, centerY + radius),
                arcStartAngle, arcSweep, false, paint);

    }

    private void drawDot(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX, centerY, dotRadius, paint);

    }

    private interface AnimFrame {
        void drawFrame(Canvas canvas);
    }

    class DotPhase implements AnimFrame {

        @Override
        public void drawFrame(Canvas canvas) {
            SpeakingView.this.drawDot(canvas);
            // Invalidating makes onDraw run again. The posted runnable only replaces frame, and
            // the redraw after that picks up the new phase.
            SpeakingView.this.invalidate();
            SpeakingView.this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SpeakingView.this.frame = SpeakingView.this.new SingleRingPhase();
                }
            }, frameDelay);
        }
    }

    /**
     * Second phase: dot plus inner arc, which then hands over to DoubleRingPhase.
     */
    class SingleRingPhase implements AnimFrame {

        @Override
        public void drawFrame(Canvas canvas) {
            SpeakingView.this.drawDot(canvas);
            SpeakingView.this.drawRing(canvas, (SpeakingView.this.width - SpeakingView.this.ringStrokeWidth) / 2);
            SpeakingView.this.invalidate();
            SpeakingView.this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SpeakingView.this.frame = SpeakingView.this.new DoubleRingPhase();
                }
            }, frameDelay);
        }
    }

    /**
     * Third phase: dot and both arcs, which then wraps back to DotPhase, so the cycle repeats
     * until stopSpeaking.
     */
    class DoubleRingPhase implements AnimFrame {

        @Override
        public void drawFrame(Canvas canvas) {
            SpeakingView.this.drawDot(canvas);
            SpeakingView.this.drawRing(canvas, (SpeakingView.this.width - SpeakingView.this.ringStrokeWidth) / 2);
            SpeakingView.this.drawRing(canvas, SpeakingView.this.width - SpeakingView.this.dotRadius - SpeakingView.this.ringStrokeWidth);
            SpeakingView.this.invalidate();
            SpeakingView.this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SpeakingView.this.frame = SpeakingView.this.new DotPhase();
                }
            }, frameDelay);
        }
    }
}
