/*
 * FrameLayout whose touch handling a caller can switch with setClock. While it is true, the layout
 * takes every touch from its children and consumes it. With the default false, children get events
 * normally, and touches they leave unhandled go up to the parent.
 */
package com.brararen.idream.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MyframLayout extends FrameLayout {
    /**
     * Read on every touch event, so a change takes effect from the next event.
     */
    private boolean isClock=false;


    public MyframLayout(@NonNull Context context) {
        super(context);
    }

    public MyframLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyframLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isClock;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isClock;
    }

    public void setClock(boolean clock) {
        isClock = clock;
    }


}
