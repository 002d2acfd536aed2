package com.brararen.idream.ui.widget.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A load-more row for the androidx lists: the spinner while the next page loads, the "no more"
 * line once the list has ended. The music pagers' item decorations recognise it by its class and
 * give it no column margins. (XRecyclerViewSimplePreload counts its load-more limit over the
 * adapter's own rows and adds no such row; it leaves room below the last row instead.)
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
