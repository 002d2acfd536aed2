package com.brararen.idream.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the sleep report pages. Its pages load their data when they become visible (see
 * the pages' setUserVisibleHint), so the neighbours it keeps attached cost no loading.
 */
public class NoPreloadViewPager extends ViewPager {

    /** Told of page scrolls and selections. */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public NoPreloadViewPager(Context context) {
        super(context);
    }

    public NoPreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
