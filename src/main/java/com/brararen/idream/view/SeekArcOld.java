/*
 * Keeps a progress clamped to 0..mMax and paints it as a white arc over a faint full ring.
 * setProgress, setMax and touch all go through updateProgress, which clamps the value, tells the
 * listener with the fromUser flag and invalidates. Touch turns the finger's angle around the
 * view's centre, clockwise from 12 o'clock, into progress, with the start and stop tracking calls
 * bracketing each gesture. The listener hears every update, even one that leaves the value
 * unchanged.
 */
package com.brararen.idream.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A circular seek bar: the progress (0..max) is an arc from the top, clockwise; touching the
 * ring sets the progress at the touched angle.
 */
public class SeekArcOld extends View {

    public interface OnSeekArcChangeListener {
        void onProgressChanged(SeekArcOld seekArc, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekArcOld seekArc);

        void onStopTrackingTouch(SeekArcOld seekArc);
    }

    /**
     * setMax keeps this at 1 or more, so the sweep in onDraw never divides by zero.
     */
    private int mMax = 100;
    private int mProgress = 0;
    private OnSeekArcChangeListener mListener;
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();

    public SeekArcOld(Context context) {
        this(context, null);
    }

    public SeekArcOld(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 4 * getResources().getDisplayMetrics().density;
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(stroke);
        mArcPaint.setColor(Color.argb(60, 255, 255, 255));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setColor(Color.WHITE);
    }

    public void setOnSeekArcChangeListener(OnSeekArcChangeListener l) {
        mListener = l;
    }

    public void setMax(int max) {
        mMax = Math.max(1, max);
        // Pins the current progress into the new range and reports it as a non-user change, e.g.
        // 80 becomes 50 after setMax(50).
        setProgress(mProgress);
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        updateProgress(progress, false);
    }

    private void updateProgress(int progress, boolean fromUser) {
        // Out-of-range values are pinned, e.g. -5 becomes 0 and 150 becomes 100 with the default
        // max.
        mProgress = Math.max(0, Math.min(mMax, progress));
        if (mListener != null) {
            mListener.onProgressChanged(this, mProgress, fromUser);
        }
        invalidate();
    }

    /** Where the layout gives no size (wrap_content), an arc of 200 dp. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps an exact size, takes the smaller of 200 dp and an at-most limit, and
        // uses 200 dp when the size is unspecified.
        setMeasuredDimension(resolveSize((int) (200 * density), widthMeasureSpec),
                resolveSize((int) (200 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the rect's edge, so insetting by a full stroke width leaves
        // half a stroke of space inside the view; a view that is not square gives an oval.
        float inset = mArcPaint.getStrokeWidth();
        mArcRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(mArcRect, 0, 360, false, mArcPaint);
        // Starts at -90 degrees (12 o'clock) and sweeps clockwise, e.g. progress 25 of 100 sweeps
        // 90 degrees to 3 o'clock.
        canvas.drawArc(mArcRect, -90, 360f * mProgress / mMax, false, mProgressPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this);
                }
                // The down event itself sets the progress, so a tap without moving jumps to the
                // touched angle.
                updateOnTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                updateOnTouch(event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void updateOnTouch(MotionEvent event) {
        // Screen y grows downward, so atan2(dx, -dy) measures clockwise from straight up: right of
        // centre gives 90, below gives 180, left gives -90, which becomes 270.
        double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
        if (angle < 0) {
            angle += 360;
        }
        // E.g. 270 degrees with max 100 gives 75; a touch just left of the top, near 359 degrees,
        // rounds to 100, a full arc.
        updateProgress((int) Math.round(angle / 360 * mMax), true);
    }
}
