/*
 * A pull-to-refresh frame that lets mostly sideways drags skip its pull handling. Each move event
 * is compared with its last historical sample. When the horizontal change, doubled, exceeds the
 * vertical change, the event goes through dispatchTouchEventSupper instead of PtrFrameLayout's
 * dispatchTouchEvent.
 */
package com.brararen.idream.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * <pre>
 *     desc : 这个PtrFrameLayout可以拦截一些不必要的事件拦截
 * </pre>
 */
public class MyPtrFrameLayout extends PtrFrameLayout {

    public MyPtrFrameLayout(Context context) {
        super(context);
    }

    public MyPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MyPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final int size = event.getHistorySize();

        if (action == MotionEvent.ACTION_MOVE &&
                size > 0) {
            final float historyX = event.getHistoricalX(size - 1);
            final float historyY = event.getHistoricalY(size - 1);
            final float x = event.getX();
            final float y = event.getY();
            final float xStrayTmp = Math.abs(x - historyX);
            // Doubling widens the sideways case: with dx 10 and dy 15, 20 exceeds 15, so a drag
            // about 34 degrees off vertical still counts as horizontal.
            final float xStray = xStrayTmp * 2;
            final float yStray = Math.abs(y - historyY);
            if (xStray > yStray) {
                return super.dispatchTouchEventSupper(event);
            }
        }

        // Down and up events, and move events without history, always take PtrFrameLayout's own
        // dispatch.
        return super.dispatchTouchEvent(event);
    }



}
