/*
 * Draws a small animated level meter of three white bars that sits beside a playing track. start
 * builds one endless 900 ms linear animator whose update listener stores phase and requests a
 * redraw, and onDraw turns that phase into each bar's height. stop cancels and drops the animator
 * and resets phase. onDetachedFromWindow cancels the animator but keeps it, so onAttachedToWindow
 * can start it again while isPlaying is still true. startPlay and stopPlay only forward to start
 * and stop.
 */
package com.brararen.idream.ui.widget.musicplayicon;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The "now playing" icon of a track row: three bars that rise and fall while playing and stand
 * still, at a third of the height, when stopped.
 */
public class MusicPlayIconView extends View {

    private static final int BARS = 3;

    /**
     * Chooses between the animated and the resting heights in onDraw, and lets start return early
     * when it is already true.
     */
    public boolean isPlaying;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase;

    public MusicPlayIconView(Context context) {
        this(context, null);
    }

    public MusicPlayIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicPlayIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
    }

    public void start() {
        // A repeated start returns here, so only one animator drives the bars at a time.
        if (isPlaying) {
            return;
        }
        isPlaying = true;
        // phase runs from 0 to 1 over each 900 ms cycle and then wraps to 0, with no end until
        // stop or a detach cancels it.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(900);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stop() {
        isPlaying = false;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // The resting heights ignore phase; resetting it and redrawing drops the bars to rest at
        // once, not on the next frame.
        phase = 0f;
        invalidate();
    }

    public void startPlay() {
        start();
    }

    public void stopPlay() {
        stop();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // isStarted is false after the cancel in onDetachedFromWindow, so a playing icon that
        // comes back restarts its kept animator from the start of a cycle.
        if (isPlaying && animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The animator is cancelled but not nulled, and isPlaying is left as it is, so
        // onAttachedToWindow can resume it.
        if (animator != null) {
            animator.cancel();
        }
    }

    /** Where the layout gives no size (wrap_content), an icon of 16 dp. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize uses the spec size under EXACTLY, the smaller of 16 dp and the offer under
        // AT_MOST, and 16 dp when unspecified; at density 2 that is 32 px.
        setMeasuredDimension(resolveSize((int) (16 * density), widthMeasureSpec),
                resolveSize((int) (16 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Three bars with bar-wide gaps between them fill five slots: a width of 30 gives bars 6
        // px wide at x 0, 12 and 24.
        float barWidth = w / (BARS * 2f - 1);
        for (int i = 0; i < BARS; i++) {
            // |sin(pi x)| repeats every 1, so each bar rises and falls once per cycle, and the
            // bars are a third of a cycle apart; level stays within 0.3 to 1. At phase 0 the bars
            // are 0.3, about 0.91 and about 0.91.
            float level = isPlaying
                    ? 0.3f + 0.7f * (float) Math.abs(Math.sin(Math.PI * (phase + i / (float) BARS)))
                    : 1f / 3;
            float left = i * barWidth * 2;
            // Bars stand on the bottom edge; a level of 1 reaches the top.
            canvas.drawRect(left, h * (1 - level), left + barWidth, h, paint);
        }
    }
}
