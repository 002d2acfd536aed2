package com.brararen.idream.ui.widget.circlerelativelayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar bent into a ring around the player's round cover: the played part is an arc that
 * starts at the top and runs clockwise. Touching the ring moves the progress to the touched
 * angle and tells the listener.
 */
public class CircleSeekBar extends View {

    public interface CircleSeekBarListener {
        void onStartTrackingTouch();

        void onProgressChanged(int progress);

        void onStopTrackingTouch();
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int progressMax = 100;
    private int progress;
    private CircleSeekBarListener listener;

    public CircleSeekBar(Context context) {
        this(context, null);
    }

    public CircleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = 3 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.argb(0x40, 0xFF, 0xFF, 0xFF));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
    }

    public void setOnSeekBarChangeListener(CircleSeekBarListener listener) {
        this.listener = listener;
    }

    /** The progress of a full ring; a max below 1 counts as 1. */
    public void setProgressMax(int max) {
        progressMax = Math.max(1, max);
        setProgress(progress);
    }

    public int getProgressMax() {
        return progressMax;
    }

    /** Shows the progress, kept between 0 and the max; it does not call the listener. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progressMax, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** Where the layout gives no size (wrap_content), a ring of 200 dp. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (200 * density), widthMeasureSpec),
                resolveSize((int) (200 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = trackPaint.getStrokeWidth();
        ring.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(ring, 0, 360, false, trackPaint);
        canvas.drawArc(ring, -90, 360f * progress / progressMax, false, progressPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch();
                }
                seekTo(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                seekTo(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Moves the progress to the angle of (x, y) around the centre, clockwise from the top. */
    private void seekTo(float x, float y) {
        double angle = Math.toDegrees(Math.atan2(x - getWidth() / 2f, getHeight() / 2f - y));
        if (angle < 0) {
            angle += 360;
        }
        int touched = (int) Math.round(angle / 360 * progressMax);
        if (touched != progress) {
            setProgress(touched);
            if (listener != null) {
                listener.onProgressChanged(progress);
            }
        }
    }
}
