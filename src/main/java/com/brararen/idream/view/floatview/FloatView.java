/*
 * Shows an image button in its own window and moves it by changing x and y in the shared
 * WindowManager.LayoutParams, pushing each change through updateLayout. The start position and
 * side come from PreferebceManager at construction. A main-thread Handler runs a two-step hide:
 * after HIDE_DELAY, hideRunnable marks the button hidden, and SECOND_DELAY later slideRunnable
 * moves it half past its edge. A touch-down cancels both steps and a touch-up starts them again.
 */
package com.brararen.idream.view.floatview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.brararen.idream.R;

/**
 * The floating button: dragged with a finger, it settles on the left or right screen edge; left
 * alone for HIDE_DELAY ms it slides half out of the screen (hidden) until touched again.
 */
public class FloatView extends ImageView {
    private static final long HIDE_DELAY = 3000;
    private static final long SECOND_DELAY = 500;
    private static final int TOUCH_SLOP = 10;

    private final WindowManager windowManager;
    private final WindowManager.LayoutParams windowManagerParams;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NoDuplicateClickListener clickListener;
    private boolean isRight;
    private boolean isHide = false;
    private float downRawX, downRawY;
    private int downX, downY;
    private boolean moved;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // isHide becomes true here, SECOND_DELAY before the button actually moves.
            isHide = true;
            // The second step slides the button half out of the screen.
            handler.postDelayed(slideRunnable, SECOND_DELAY);
        }
    };

    private final Runnable slideRunnable = new Runnable() {
        @Override
        public void run() {
            int half = getWidth() / 2;
            // Half the width goes past the edge: with width 120 on a 1080px screen, x is 1020 on
            // the right and -60 on the left.
            windowManagerParams.x = isRight ? screenWidth() - half : -half;
            updateLayout();
        }
    };

    public FloatView(Context context, WindowManager.LayoutParams params, WindowManager manager) {
        super(context);
        windowManager = manager;
        windowManagerParams = params;
        PreferebceManager preferenceManager = new PreferebceManager(context);
        params.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
        params.format = 1;
        // Not focusable and not touch-modal, so keys and touches outside the button go to the
        // windows below.
        params.flags = params.flags
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = (int) preferenceManager.getFloatX();
        params.y = (int) preferenceManager.getFloatY();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        isRight = preferenceManager.isDisplayRight();
        setImageResource(R.drawable.bg_float);
        startTimerCount();
    }

    public void setImageview(int resId) {
        setImageResource(resId);
    }

    public void setNoDuplicateClickListener(NoDuplicateClickListener listener) {
        clickListener = listener;
    }

    /** True while the button sits half out of the screen. */
    public boolean isHide() {
        return isHide;
    }

    public void startTimerCount() {
        // Both pending steps are removed first, so only one hide cycle is queued at a time.
        cancelTimerCount();
        cancelSecondTimerCount();
        handler.postDelayed(hideRunnable, HIDE_DELAY);
    }

    public void cancelTimerCount() {
        handler.removeCallbacks(hideRunnable);
    }

    public void cancelSecondTimerCount() {
        handler.removeCallbacks(slideRunnable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelTimerCount();
                cancelSecondTimerCount();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // Drag offsets are added to the window position taken at touch-down, so the button
                // keeps its place under the finger instead of jumping.
                downX = windowManagerParams.x;
                downY = windowManagerParams.y;
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Within TOUCH_SLOP on both axes the gesture still counts as a tap. Once moved is
                // set it stays set: from a down at raw x 200 with window x 50, a move to 215 gives
                // x 65, and going back to 205 gives x 55.
                if (Math.abs(dx) > TOUCH_SLOP || Math.abs(dy) > TOUCH_SLOP) {
                    moved = true;
                }
                if (moved) {
                    windowManagerParams.x = downX + (int) dx;
                    windowManagerParams.y = downY + (int) dy;
                    updateLayout();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    // Settles on the nearer edge.
                    isRight = event.getRawX() > screenWidth() / 2f;
                    // The side follows the finger: lifting at raw x 600 on a 1080px screen counts
                    // as right, and a 120px-wide button then sits at x 960.
                    windowManagerParams.x = isRight ? screenWidth() - getWidth() : 0;
                    updateLayout();
                } else if (clickListener != null) {
                    clickListener.onClick(this);
                }
                isHide = false;
                startTimerCount();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int screenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    private void updateLayout() {
        // Without this check WindowManager throws for a view it does not hold; the new x and y
        // still stay in the params.
        if (isAttachedToWindow()) {
            windowManager.updateViewLayout(this, windowManagerParams);
        }
    }
}
