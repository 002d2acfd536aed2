/*
 * A RecyclerView subclass with no behaviour of its own: all three constructors and the fling
 * override pass their arguments straight to RecyclerView, so a fling uses the velocities it
 * receives unchanged. TardyRecyclerView extends it.
 */
package com.brararen.idream.ui.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class SlowRecyclerView extends RecyclerView {

    public SlowRecyclerView(@NonNull Context context) {
        super(context);
    }

    public SlowRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SlowRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {

        return super.fling(velocityX , velocityY);
    }
}
