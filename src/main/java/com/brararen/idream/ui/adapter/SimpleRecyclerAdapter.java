/*
 * Base for single-layout lists: every data item inflates the same layoutId and reports view type
 * 0. Items whose root view is an SVProgressDefaultView are shown both on attach and on every bind.
 * The empty state is a SnailLoadingView sized to the screen width saved in preferences.
 */
package com.brararen.idream.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.svprogresshud.view.SVProgressDefaultView;
import com.brararen.idream.ui.widget.snailprogress.SnailLoadingView;
import com.brararen.idream.utils.PrefsUtils;

import java.util.List;

public abstract class SimpleRecyclerAdapter<T> extends BaseRecyclerAdapter<T> {
    protected int layoutId;

    public SimpleRecyclerAdapter(Context context, List data, int layoutId) {
        super(context, data);
        this.layoutId = layoutId;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the item view itself.
        View view = inflater.inflate(this.layoutId, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public int getDataItemViewType(int position, T t) {
        return 0;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        View itemView = holder.itemView;
        // show is called again on attach, so a recycled progress view starts its animation when it
        // reappears.
        if (itemView instanceof SVProgressDefaultView) {
            ((SVProgressDefaultView) itemView).show();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        View itemView = holder.itemView;
        if (itemView instanceof SVProgressDefaultView) {
            ((SVProgressDefaultView) itemView).show();
        }
    }

    @Override
    protected View createEmptyView(ViewGroup parent) {
        SnailLoadingView loadingView = new SnailLoadingView(context);
        // If SCREEN_WIDTH is unset, the width is 0 and the view is zero wide; a height of -1 is
        // MATCH_PARENT.
        int width = PrefsUtils.getInt(context, "SCREEN_WIDTH", 0);
        loadingView.setLayoutParams(new ViewGroup.LayoutParams(width, -1));
        loadingView.show("");
        return loadingView;
    }
}
