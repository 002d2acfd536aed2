package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

/** Stand-in for MZBanner's page holder (com.zhouwei.mzbanner, not served): makes and fills one page. */
public interface MZViewHolder<T> {

    View createView(Context context);

    void onBind(Context context, int position, T data);
}
