/*
 * Draws a ring with two round handles and lets the user drag either one around it, keeping both
 * positions in the 0 to 720 units of FULL_TURN. A touch down picks the nearest enabled handle
 * within reach and stores its index in dragging; each move turns the finger point into a position
 * with angleAt, stores it and notifies the listener; up or cancel clears dragging and reports the
 * release. onDraw recomputes both handle centres from positions through handleCenter on every
 * pass, using the same radius as the touch test, so what is drawn and what is hit always agree.
 */
package com.brararen.idream.ui.widget.timeSelector.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brararen.idream.ui.widget.timeSelector.listener.PickerListener;

/**
 * A ring with two handles, picker 1 (start) and picker 2 (end). Positions are angles from 0 to
 * 720 clockwise from the top, one full turn being 720, the day of the AlarmSelecter. Dragging an
 * enabled handle moves it and reports both positions; lifting the finger reports the release.
 * Each handle is drawn filled while its alarm or reminder is open and hollow while it is closed.
 */
public class CirclePicker extends View {

    /**
     * Units in one turn: 180 is a quarter turn (90 degrees), 360 points straight down.
     */
    public static final float FULL_TURN = 720f;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index 0 holds picker 1 and index 1 picker 2; every write goes through normalize, directly or
     * through angleAt.
     */
    private final float[] positions = new float[]{0f, 0f};
    /**
     * Only decides which handles a touch can grab; drawing ignores it.
     */
    private final boolean[] enabled = new boolean[]{true, true};
    /**
     * Chooses filled or hollow drawing of each handle in onDraw.
     */
    private final boolean[] open = new boolean[]{true, true};
    /**
     * Records the type last passed to setState for each picker.
     */
    private final int[] types = new int[]{0, 0};
    private PickerListener listener;
    /**
     * Index of the handle being dragged, or -1; set on touch down and cleared on up or cancel.
     */
    private int dragging = -1;

    public CirclePicker(Context context) {
        this(context, null);
    }

    public CirclePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        // The stroke width is reused as the handle radius in onDraw and as the base of the touch
        // reach in handleAt.
        ringPaint.setStrokeWidth(12 * density);
        ringPaint.setColor(Color.argb(0x33, 0xFF, 0xFF, 0xFF));
        handlePaint.setStrokeWidth(2 * density);
        handlePaint.setColor(Color.WHITE);
    }

    /** The positions of picker 1 and picker 2, as a new array. */
    public float[] getCurrentPosition() {
        // A copy, so callers cannot change the stored positions.
        return new float[]{positions[0], positions[1]};
    }

    /**
     * Out-of-range values wrap, so setPositions(-90, 900) stores 630 and 180.
     */
    public void setPositions(float start, float end) {
        positions[0] = normalize(start);
        positions[1] = normalize(end);
        invalidate();
    }

    /**
     * Does not redraw or end a drag already under way; it only affects which handle the next touch
     * down can find.
     */
    public void setPickerEnabled(boolean picker1, boolean picker2) {
        enabled[0] = picker1;
        enabled[1] = picker2;
    }

    public void setOnTimerChangeListener(PickerListener listener) {
        this.listener = listener;
    }

    /** Picker 1 or 2 is open; type is 1 for an alarm, 2 for a reminder. */
    public void setOpenState(int picker, int type) {
        setState(picker, type, true);
    }

    public void setCloseState(int picker, int type) {
        setState(picker, type, false);
    }

    public boolean isOpen(int picker) {
        // Picker numbers other than 1 and 2 answer false instead of failing.
        return picker >= 1 && picker <= 2 && open[picker - 1];
    }

    private void setState(int picker, int type, boolean isOpen) {
        // Other picker numbers are ignored, leaving state and drawing unchanged.
        if (picker < 1 || picker > 2) {
            return;
        }
        open[picker - 1] = isOpen;
        types[picker - 1] = type;
        invalidate();
    }

    private static float normalize(float angle) {
        // Java's % keeps the sign of the dividend, so -90 stays -90 here and becomes 630 below;
        // 1500 becomes 60.
        float a = angle % FULL_TURN;
        return a < 0 ? a + FULL_TURN : a;
    }

    private float radius() {
        // Leaves one stroke width between the ring and the view edge: a 480 px square view with a
        // 24 px stroke gives 240 - 24 = 216.
        return Math.min(getWidth(), getHeight()) / 2f - ringPaint.getStrokeWidth();
    }

    /** The position a point of the view lies at, seen from the centre. */
    float angleAt(float x, float y) {
        // The arguments are atan2(dx, -dy), which puts 0 straight up and grows clockwise on a
        // y-down screen: a point right of centre gives 90 degrees (180 units), one below gives 180
        // degrees (360), one left gives -90, normalized to 540.
        double degrees = Math.toDegrees(Math.atan2(x - getWidth() / 2f, getHeight() / 2f - y));
        return normalize((float) (degrees / 360.0 * FULL_TURN));
    }

    private float[] handleCenter(int index) {
        // The inverse of angleAt: position 180 is 90 degrees, so sin is 1 and cos 0 and the handle
        // sits at the ring's right edge.
        double rad = Math.toRadians(positions[index] / FULL_TURN * 360.0);
        float r = radius();
        return new float[]{(float) (getWidth() / 2f + r * Math.sin(rad)), (float) (getHeight() / 2f - r * Math.cos(rad))};
    }

    private int handleAt(float x, float y) {
        // Twice the handle radius, so a touch just outside the drawn handle still grabs it.
        float reach = ringPaint.getStrokeWidth() * 2;
        int found = -1;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < 2; i++) {
            if (!enabled[i]) {
                continue;
            }
            float[] c = handleCenter(i);
            float d = (float) Math.hypot(x - c[0], y - c[1]);
            // When both handles are in reach the closer one wins; on an exact tie picker 1 is kept
            // because the test is strict.
            if (d <= reach && d < best) {
                best = d;
                found = i;
            }
        }
        return found;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = handleAt(event.getX(), event.getY());
                // Keeps a scrolling parent from taking over the gesture while a handle is being
                // dragged.
                if (dragging >= 0 && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning false on a miss means this view gets no further events of that
                // gesture.
                return dragging >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragging < 0) {
                    return false;
                }
                // The handle jumps to the finger's angle; nothing keeps it from passing the other
                // handle.
                positions[dragging] = angleAt(event.getX(), event.getY());
                invalidate();
                if (listener != null) {
                    // Each move sends the drag call first and then the changed call, both with the
                    // positions of both pickers.
                    if (dragging == 0) {
                        listener.onStartDrag(positions[0], positions[1]);
                        listener.onStartChanged(positions[0], positions[1]);
                    } else {
                        listener.onEndDrag(positions[0], positions[1]);
                        listener.onEndChanged(positions[0], positions[1]);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging < 0) {
                    return false;
                }
                // Cleared before the listener runs, so a later stray move is ignored.
                dragging = -1;
                if (listener != null) {
                    listener.onRelease();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Where the layout gives no size (wrap_content), a dial of 240 dp. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps an exact size from the layout and caps the 240 dp default at an
        // at-most limit.
        setMeasuredDimension(resolveSize((int) (240 * density), widthMeasureSpec),
                resolveSize((int) (240 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius(), ringPaint);
        float size = ringPaint.getStrokeWidth();
        for (int i = 0; i < 2; i++) {
            float[] c = handleCenter(i);
            // Open handles are drawn filled, closed ones as an outline in the same colour.
            handlePaint.setStyle(open[i] ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(c[0], c[1], size, handlePaint);
        }
    }
}
