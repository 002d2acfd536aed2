package com.brararen.idream.ui.widget.xrecyclerview;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** Grid layout of the newer (androidx) lists, the grid counterpart of MyLinearLayoutManager. */
public class MyGridLayoutManager extends GridLayoutManager {

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
