/*
 * Provides a RecyclerView that clamps the fling velocity on each axis to at most 8000 pixels per
 * second in either direction before the normal fling runs. This caps how far a single swipe can
 * scroll.
 */
package com.brararen.idream.ui.widget.report_card;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class SpeedRecyclerView extends RecyclerView {
    public SpeedRecyclerView(Context context) {
        super(context);
    }

    public SpeedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        return super.fling(clampVelocity(velocityX), clampVelocity(velocityY));
    }

    /**
     * Keeps the sign and caps the magnitude. For example, 12000 becomes 8000, -9500 becomes -8000,
     * and 3000 is unchanged. Zero takes the else branch and stays 0.
     */
    private int clampVelocity(int velocity) {
        int newVelocity;
        if (velocity > 0) {
            newVelocity = Math.min(velocity, 8000);
        } else {
            newVelocity = Math.max(velocity, -8000);
        }
        return newVelocity;
    }
}
