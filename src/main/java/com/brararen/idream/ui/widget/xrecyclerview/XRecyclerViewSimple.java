package com.brararen.idream.ui.widget.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The plain variant of {@link XRecyclerView}: the same pull-to-refresh and load-more, and the same
 * {@link XRecyclerView.LoadingListener} (callers name it XRecyclerViewSimple.LoadingListener).
 */
public class XRecyclerViewSimple extends XRecyclerView {

    public XRecyclerViewSimple(Context context) {
        this(context, null);
    }

    public XRecyclerViewSimple(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerViewSimple(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
