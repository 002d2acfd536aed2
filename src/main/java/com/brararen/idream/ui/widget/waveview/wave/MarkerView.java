/*
 * Forwards input on a focusable image view to a MarkerListener: touch down, move and up or cancel
 * become start, move and end calls with the raw screen x, gaining focus calls markerFocus, and
 * d-pad left, right, centre and enter call markerLeft, markerRight and markerEnter. velocity
 * counts key-down events since the last key-up and is passed as the step. When no drawable is set,
 * onDraw adds a centred white bar a quarter of the width wide.
 */
package com.brararen.idream.ui.widget.waveview.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A draggable marker over the waveform (clip start or end). Touches report the finger's screen x
 * to the listener; arrow keys, enter and focus are reported too. Without an image it draws a plain
 * bar.
 */
public class MarkerView extends ImageView {

    /**
     * Each call passes the marker, so one listener can serve both the start and the end marker.
     */
    public interface MarkerListener {
        void markerTouchStart(MarkerView marker, float x);

        void markerTouchMove(MarkerView marker, float x);

        void markerTouchEnd(MarkerView marker);

        void markerFocus(MarkerView marker);

        void markerLeft(MarkerView marker, int velocity);

        void markerRight(MarkerView marker, int velocity);

        void markerEnter(MarkerView marker);
    }

    private final Paint barPaint = new Paint();
    private MarkerListener listener;
    /**
     * Key-down events since the last key-up, used as the step size.
     */
    private int velocity;

    public MarkerView(Context context) {
        this(context, null);
    }

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        float density = context.getResources().getDisplayMetrics().density;
        // Keeps the marker at least 16 by 48 dp, a target a finger can hit, even without an image.
        setMinimumWidth((int) (16 * density));
        setMinimumHeight((int) (48 * density));
        barPaint.setColor(Color.WHITE);
    }

    public void setListener(MarkerListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() == null) {
            float w = getWidth();
            // The bar spans from 3/8 to 5/8 of the width: at 32 px wide it runs from 12 to 20.
            canvas.drawRect(w / 2 - w / 8, 0, w / 2 + w / 8, getHeight(), barPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Taking focus sends later key events to the touched marker and, through
                // onFocusChanged, calls markerFocus.
                requestFocus();
                if (listener != null) {
                    // Screen x rather than view x, so the value stays steady while the listener
                    // moves the marker under the finger.
                    listener.markerTouchStart(this, event.getRawX());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (listener != null) {
                    listener.markerTouchMove(this, event.getRawX());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.markerTouchEnd(this);
                }
                break;
        }
        // Every event is consumed, so the marker keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // Only gaining focus is reported; losing it is not.
        if (gainFocus && listener != null) {
            listener.markerFocus(this);
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    /** Held arrow keys move faster: each repeat adds one to the step. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Counted for any key, handled or not, and reset only on key up, so holding right gives
        // steps 1, 2, 3 and so on.
        velocity++;
        int step = velocity;
        if (listener != null) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    listener.markerLeft(this, step);
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    listener.markerRight(this, step);
                    return true;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    listener.markerEnter(this);
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Any key up resets the step, so the next press starts again at 1.
        velocity = 0;
        return super.onKeyUp(keyCode, event);
    }
}
