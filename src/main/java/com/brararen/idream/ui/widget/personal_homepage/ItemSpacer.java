/*
 * Sets widths, padding and edge margins on RecyclerView item views; values are given in dp and
 * converted to px through ScreenUtils. applyEdgeSpacing pads every item horizontally and gives
 * extra outer margin only to the first and last items. applyMargins skips the write when nothing
 * changed.
 */
package com.brararen.idream.ui.widget.personal_homepage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brararen.idream.utils.ScreenUtils;

public class ItemSpacer {
    private int padding = 0;
    /**
     * Applied only at the outer edges, before the first item and after the last one, never between
     * items.
     */
    private int spacing = 30; //默认的item 间距(dp)

    /**
     * width is in dp. The view's layout params must be RecyclerView.LayoutParams, or the cast
     * throws.
     */
    public void setItemWidth(ViewGroup parent, View childView, int width) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childView.getLayoutParams();
        layoutParams.width = ScreenUtils.dpToPx(width);
        childView.setLayoutParams(layoutParams);
    }


    /**
     * 对每个item的解析
     */
    public void applyEdgeSpacing(View itemView, int pos, int sumCount) {
        int paddingpx = ScreenUtils.dpToPx(padding);
        itemView.setPadding(paddingpx, 0, paddingpx, 0);
        int leftMargin = 0;
        int rightMargin = 0;
        if (pos == 0) {
            leftMargin = ScreenUtils.dpToPx(spacing) + paddingpx;
        }
        if (pos == sumCount - 1) {
            rightMargin = paddingpx + ScreenUtils.dpToPx(spacing);
        }
        applyMargins(itemView, leftMargin, 0, rightMargin, 0);
    }

    /**
     * 判断Margin值是否需要变化
     */
    private void applyMargins(View view, int l, int t, int r, int b) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (layoutParams.leftMargin != l || layoutParams.topMargin != t
                || layoutParams.rightMargin != r || layoutParams.bottomMargin != b) {
            layoutParams.setMargins(l, t, r, b);
            view.setLayoutParams(layoutParams);
        }
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }
}
