/*
 * Adds spacing around the items of a RecyclerView laid out by a LinearLayoutManager, using
 * different rules per orientation so gaps between items are not doubled. Only item offsets are
 * set; nothing is drawn.
 */
package com.brararen.idream.ui.helpsleep.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int horizontalSpacing;
    private int verticalSpacing;

    public SpacingItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    // 整个RecyclerView屏幕的 drawXXX
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast requires a LinearLayoutManager or a subclass; any other layout manager throws
        // ClassCastException here.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        // Vertical: every item gets top, left and right, and only the last also gets bottom. With
        // verticalSpacing 10 and three items, that is 10 above the first, 10 between each pair and
        // 10 below the last.
        if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
            if ((parent.getChildAdapterPosition(view)) == layoutManager.getItemCount() - 1) {
                outRect.bottom = verticalSpacing;
            }
            outRect.top = verticalSpacing;
            outRect.left = horizontalSpacing;
            outRect.right = horizontalSpacing;
        } else {
            // Horizontal: left goes on every item but the first, and right only on the last. Gaps
            // between items are therefore one horizontalSpacing wide, and the first item sits
            // flush with the start edge.
            if ((parent.getChildAdapterPosition(view)) == layoutManager.getItemCount() - 1) {
                outRect.right = horizontalSpacing;
            }
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.left = horizontalSpacing;
            }
            outRect.top = verticalSpacing;
            outRect.bottom = verticalSpacing;
        }
    }
}
