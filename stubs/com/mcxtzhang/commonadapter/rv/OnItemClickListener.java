package com.mcxtzhang.commonadapter.rv;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for CommonAdapter's item click listener (mcxtzhang all-base-adapter, not served): hears
 * taps and long presses on a row with the row's item and position.
 */
public interface OnItemClickListener {
    void onItemClick(ViewGroup parent, View view, Object item, int position);

    /** True when the long press was used. */
    boolean onItemLongClick(ViewGroup parent, View view, Object item, int position);
}
