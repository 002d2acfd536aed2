/*
 * Adds fixed gaps around the items of a LinearLayoutManager list. In a vertical list each item
 * gets top and side gaps, and the last also gets a bottom gap. In a horizontal list every item
 * gets top and bottom gaps, every item but the first gets a left gap, and the last also gets a
 * right gap.
 */
package com.brararen.idream.ui.helpsleep.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int verticalSpacing;
    private int horizontalSpacing;

    public SpaceItemDecoration(int horizontalSpacing,int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Requires a LinearLayoutManager; the cast fails for any other manager.
        LinearLayoutManager layoutManager=(LinearLayoutManager)parent.getLayoutManager();
        if(layoutManager.getOrientation()== LinearLayoutManager.VERTICAL){
            // For example, with 5 items only position 4 gets the extra bottom gap, closing the
            // list's end.
            if(parent.getChildAdapterPosition(view)==layoutManager.getItemCount()-1){
                outRect.bottom=verticalSpacing;
            }
            outRect.top=verticalSpacing;
            outRect.left=outRect.right=horizontalSpacing;

        }else{
            if(parent.getChildAdapterPosition(view)==layoutManager.getItemCount()-1){
                outRect.right=horizontalSpacing;
            }
            if(parent.getChildAdapterPosition(view)!=0){
                outRect.left=horizontalSpacing;
            }
            outRect.top=outRect.bottom=verticalSpacing;
        }
    }
}
