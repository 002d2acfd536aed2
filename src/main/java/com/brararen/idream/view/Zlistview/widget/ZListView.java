package com.brararen.idream.view.Zlistview.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.brararen.idream.view.XListView;

/**
 * The list of swipe rows: the project's pull-refresh / load-more list (XListView, whose
 * IXListViewListener it shares). Its rows (ZSwipeItem) take their own horizontal drags and
 * report taps as item clicks.
 */
public class ZListView extends XListView {

    public ZListView(Context context) {
        super(context);
    }

    public ZListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
