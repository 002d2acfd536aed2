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

    /** What the owner does when the list is pulled down or scrolled to its end. */
    public interface LoadingListener extends XRecyclerView.LoadingListener {
    }

    private int emptyOffsetTop;
    private int emptyOffsetBottom;
    private String des = "";

    /** Offsets (px, top and bottom) of the empty state. */
    public void setEmptyOffset(int top, int bottom) {
        emptyOffsetTop = top;
        emptyOffsetBottom = bottom;
    }

    /** Text of the empty state. */
    public void setDes(String des) {
        this.des = des;
    }

    public String getDes() {
        return des;
    }
}
