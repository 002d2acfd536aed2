/*
 * Callback that receives the ZSwipeItem each time that item is laid out.
 */
package com.brararen.idream.view.Zlistview.listener;

import com.brararen.idream.view.Zlistview.widget.ZSwipeItem;

public interface OnSwipeLayoutListener {

    /**
     * 布局时回调。
     *
     * @param swipeItem current swipeItem
     */
    void onLayout(ZSwipeItem swipeItem);
}
