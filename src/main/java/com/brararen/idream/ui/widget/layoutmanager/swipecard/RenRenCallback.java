/*
 * Turns swipes on a RecyclerView of stacked cards into a rotating deck. While a card is being
 * swiped, the cards beneath it slide up in step with how far it has moved. When a swipe completes,
 * the swiped item moves to the front of the shared item list and the adapter redraws everything.
 * Dragging to reorder is turned off.
 */
package com.brararen.idream.ui.widget.layoutmanager.swipecard;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class RenRenCallback extends ItemTouchHelper.SimpleCallback {

    protected RecyclerView recyclerView;
    protected RecyclerView.Adapter adapter;
    protected List items;


    /**
     * Sets no drag directions and accepts swipes in all four directions.
     */
    public RenRenCallback(RecyclerView recyclerView, RecyclerView.Adapter adapter, List items) {
        this(0,
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT |
                        ItemTouchHelper.UP | ItemTouchHelper.DOWN, recyclerView, adapter, items);

    }

    /**
     * Gives the drag length at which swipe progress reaches 1, which is half the RecyclerView
     * width. For example, a width of 1000 gives 500. Subclasses can override this for each holder.
     */
    public float getSwipeDistance(RecyclerView.ViewHolder viewHolder) {
        return recyclerView.getWidth() * 0.5f;
    }

    public RenRenCallback(int dragDirs, int swipeDirs, RecyclerView recyclerView, RecyclerView.Adapter adapter, List items) {
        super(dragDirs, swipeDirs);
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.items = items;

    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        //ItemTouchHelper位移的百分比
        double swipeValue = Math.sqrt(dX * dX + dY * dY);
        // Progress is the straight-line drag distance divided by the swipe distance. For example,
        // dX 300 and dY 400 give 500, and 500 / 500 gives 1.
        double fraction = swipeValue / getSwipeDistance(viewHolder);
        //边界修正 最大为1
        if (fraction > 1) {
            fraction = 1;
        }
        //对每个ChildView进行位移
        int childCount = recyclerView.getChildCount();

        for (int position = 0; position < childCount; position++) {
            View itemView = recyclerView.getChildAt(position);

            //第几层,举例子,count为8,那么子view 0-7
            int level = childCount - position - 1;
            // Only levels 1 to MAX_SHOW_COUNT - 2 move, so the swiped card and any deeper cards
            // keep their offsets.
            if (level > 0 && level < CardConfig.MAX_SHOW_COUNT - 1) {
                // Each card rests TRANS_Y_GAP per level down and rises by up to one gap as
                // fraction reaches 1, ending where the card above it sat.
                itemView.setTranslationY((float) (CardConfig.TRANS_Y_GAP * (level) - CardConfig.TRANS_Y_GAP * fraction));//每一层都需要垂直偏移
            }
        }
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        //将数据放到列表首位
        Object removeDate = items.remove(viewHolder.getLayoutPosition());
        items.add(0, removeDate);
        adapter.notifyDataSetChanged();

    }


}
