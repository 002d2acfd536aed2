package com.brararen.idream.ui.widget.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The load-more row XRecyclerViewSimplePreload puts after the last item: the spinner while the
 * next page loads, the "no more" line once the list has ended. The screens' item decorations
 * recognise it by its class.
 */
public class LoadingMoreFooter extends LoadingMoreFooterSingle {

    public static final int STATE_LOADING = 0;
    public static final int STATE_NOMORE = 2;

    public LoadingMoreFooter(Context context) {
        super(context);
    }

    public LoadingMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
