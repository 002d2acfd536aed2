package com.brararen.idream.ui.widget.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/** The linear layout manager the pull-to-refresh lists are laid out with. */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }
}
