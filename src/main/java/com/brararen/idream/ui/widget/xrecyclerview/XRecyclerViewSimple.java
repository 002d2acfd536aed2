package com.brararen.idream.ui.widget.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh list of the simpler pages, which also keep the offset and text of their
 * empty state.
 */
public class XRecyclerViewSimple extends XRecyclerView {

    /** What the owner does when the list is pulled down or scrolled to its end. */
    public interface LoadingListener extends XRecyclerView.LoadingListener {
    }

    private int emptyOffsetTop;
    private int emptyOffsetBottom;
    private String des = "";

    public XRecyclerViewSimple(Context context) {
        super(context);
    }

    public XRecyclerViewSimple(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRecyclerViewSimple(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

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
