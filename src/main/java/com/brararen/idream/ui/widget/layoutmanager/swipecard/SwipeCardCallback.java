/*
 * Drives a swipe-to-cycle card stack through ItemTouchHelper: dragging is disabled and a swipe in
 * any of the four directions moves the swiped item to index 0 of the shared data list, then
 * redraws the whole adapter. While a swipe is in progress, the cards behind the top one are
 * shifted vertically in step with how far the top card has travelled. The callback reads
 * SwipeCardConfig's static fields, so SwipeCardConfig.init must run before the first swipe is
 * drawn. The list and adapter are the caller's objects and are changed in place.
 */
package com.brararen.idream.ui.widget.layoutmanager.swipecard;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import java.util.List;

public class SwipeCardCallback extends ItemTouchHelper.SimpleCallback {
    protected RecyclerView.Adapter adapter;
    protected List data;
    protected RecyclerView recyclerView;

    public SwipeCardCallback(RecyclerView recyclerView, RecyclerView.Adapter adapter, List data) {
        // Zero drag directions means onMove is never used to reorder items.
        this(0, ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN, recyclerView, adapter, data);
    }

    public SwipeCardCallback(int dragDirs,
                             int swipeDirs,
                             RecyclerView recyclerView,
                             RecyclerView.Adapter adapter,
                             List data) {
        super(dragDirs, swipeDirs);
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The item is moved rather than deleted, so the list size stays the same and the stack
        // cycles endlessly.
        int position = viewHolder.getLayoutPosition();
        Object o = data.remove(position);
        data.add(0, o);
        adapter.notifyDataSetChanged();
    }

    /**
     * Only the RecyclerView's width matters here, so the threshold is the same for every card.
     */
    public float getHalfWidthThreshold(RecyclerView.ViewHolder viewHolder) {
        return recyclerView.getWidth() * 0.5f;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float deltaX, float deltaY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, deltaX, deltaY, actionState, isCurrentlyActive);
        // The straight-line distance is used, so a diagonal swipe counts as fully as a horizontal
        // one.
        double swipValue = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
        double fraction = swipValue / getHalfWidthThreshold(viewHolder);
        // Capped at 1 so the cards behind never move past the next slot. Example: width 1080 gives
        // a threshold of 540, and deltaX 270 gives a fraction of 0.5.
        if (fraction > 1) {
            fraction = 1;
        }
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = recyclerView.getChildAt(i);
            // The last child gets level 0 (the top card). With maxVisibleCount 4, only levels 1
            // and 2 pass the check below. Example: translationStep 18 px and fraction 0.5 move a
            // level-1 card to 18 - 9 = 9 px.
            int level = childCount - i - 1;
            if (level > 0 && level < SwipeCardConfig.maxVisibleCount - 1) {
                view.setTranslationY((float) (SwipeCardConfig.translationStep * level - SwipeCardConfig.translationStep * fraction));
            }
        }
    }

}
