package com.brararen.idream.ui.widget.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

/** The pull-to-refresh list of the single-column community and coupon pages. */
public class XRecyclerViewSingle extends XRecyclerView {

    /** What the owner does when the list is pulled down or scrolled to its end. */
    public interface LoadingListener extends XRecyclerView.LoadingListener {
    }

    public XRecyclerViewSingle(Context context) {
        super(context);
    }

    public XRecyclerViewSingle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRecyclerViewSingle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
