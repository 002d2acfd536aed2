/*
 * A LinearLayoutManager that can estimate how far its RecyclerView has scrolled vertically.
 * onMeasure stores the Recycler it receives, and getScrollOffsetY later uses that Recycler to
 * obtain and measure each item above the first visible one. The estimate therefore depends on at
 * least one measure pass having happened.
 */
package com.brararen.idream.ui.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * <pre>
 *     desc : 这个可以获取RecyclerView滚动了多少Y
 * </pre>
 */
public class LinearLayoutManagerWithScrollY extends LinearLayoutManager {

    /**
     * Null until the first onMeasure. While it is null, getViewForPosition throws inside the try,
     * so item heights are skipped and only the padding and the first view's offset are counted.
     */
    private RecyclerView.Recycler recycler;

    public LinearLayoutManagerWithScrollY(Context context) {
        super(context);
    }

    /**
     * 获取滚动了多少Y
     */
    public int getScrollOffsetY() {
        // Result is paddingTop + the heights (with margins) of the items above the first visible
        // one + its topMargin − its decorated top. For example, 10 + 2 × 100 + 0 − (−30) = 240.
        int scrollY = getPaddingTop();

        int firstVisiblePos = findFirstVisibleItemPosition();

        // findFirstVisibleItemPosition gives -1 when nothing is laid out, so an empty list reports
        // just paddingTop.
        if (firstVisiblePos < 0 || firstVisiblePos >= getItemCount()) {
            return scrollY;
        }

        for (int i = 0; i < firstVisiblePos; i++) {
            try {
                View itemView = recycler.getViewForPosition(i);
                measureChildWithMargins(itemView, 0, 0);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                scrollY += getDecoratedMeasuredHeight(itemView) + params.topMargin + params.bottomMargin;
            } catch (Exception e) {
                continue;
            }
        }

        View firstView = findViewByPosition(firstVisiblePos);

        scrollY += ((RecyclerView.LayoutParams) firstView.getLayoutParams()).topMargin;
        scrollY -= getDecoratedTop(firstView);

        return scrollY;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);
        this.recycler = recycler;
    }
}
