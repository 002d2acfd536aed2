package com.brararen.idream.view.viewpager;

/**
 * Told which card of a cover-flow pager is now in the middle.
 */
public interface OnPageSelectListener {
    void select(int position);
}
