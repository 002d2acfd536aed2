/*
 * Tracks each touch gesture and raises a consumed flag, readable through getConsumed, once the
 * finger has moved mostly vertically or the gesture has ended. onInterceptTouchEvent records the
 * down position, and dispatchTouchEvent measures each move against it. On lift or cancel, the list
 * smooth-scrolls to adapter position 1. All three touch methods clear the flag on a down event.
 */
package com.brararen.idream.ui.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TardyRecyclerView extends SlowRecyclerView {

    /**
     * Once set, the flag stays true for the rest of the gesture; only a new ACTION_DOWN clears it.
     */
    private boolean consumed = false;
    /**
     * Holds the down position in this view's coordinates, stored by onInterceptTouchEvent.
     */
    private float downX = 0;
    private float downY = 0;

    public TardyRecyclerView(@NonNull Context context) {
        super(context);
    }

    public TardyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TardyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private String actionName(MotionEvent ev) {
        String name = "";
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                name = "ACTION_MOVE:";
                break;
            case MotionEvent.ACTION_DOWN:
                name = "ACTION_DOWN:";
                break;
            case MotionEvent.ACTION_UP:
                name = "ACTION_UP:";
                break;
            case MotionEvent.ACTION_CANCEL:
                name = "ACTION_CANCEL:";
                break;
        }
        return name;
    }

    public boolean getConsumed() {
        return consumed;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                consumed = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (!consumed) {
                    if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                        float x = ev.getX();
                        float y = ev.getY();
                        float dx = Math.abs(x - downX);
                        float dy = Math.abs(y - downY);

                        // Values are in pixels: vertical travel must pass 35 and exceed 1.5 times
                        // horizontal travel. For example, dy 40 with dx 20 sets the flag because
                        // 40 > 30; dy 40 with dx 30 does not because 40 < 45.
                        if (dy > 35 && dy > 1.5 * dx) {
                            consumed = true;
                        }
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                consumed = true;
                // Every lift or cancel scrolls toward adapter position 1, whatever the gesture
                // did.
                this.smoothScrollToPosition(1);
                break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // ViewGroup runs onInterceptTouchEvent on every down event inside
        // super.dispatchTouchEvent, so the down position is stored here before any move is
        // measured.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            consumed = false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            consumed = false;
        }
        return super.onTouchEvent(ev);
    }
}
