/*
 * Concrete base for single-layout lists: every data row is inflated from layoutRes, and the
 * empty-list loading row defaults to a SnailLoadingView. getDataItemViewType returns 0, which
 * matches none of the base type constants. So onCreateViewHolder hands data rows to
 * createItemViewHolder, and isFullSpanItem gives each one a single grid span. Rows whose view is
 * an SVProgressDefaultView are shown again when bound and attached.
 */
package com.brararen.idream.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.bigkoo.svprogresshud.view.SVProgressDefaultView;
import com.brararen.idream.ui.widget.snailprogress.SnailLoadingView;
import com.brararen.idream.utils.PreferenceUtils;

import java.util.List;

public abstract class MyRecyclerAdapter<T> extends BaseRecyclerAdapter<T> {
    protected int layoutRes;

    public MyRecyclerAdapter(Context context, List items, int layoutRes) {
        super(context, items);
        this.layoutRes = layoutRes;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(layoutRes, parent, false);
        return new BaseViewHolder(itemView);
    }

    @Override
    public int getDataItemViewType(int position, T t) {
        return 0;
    }

    @Override
    protected View createLoadingView(ViewGroup parent) {
        int layoutId = getLoadingLayoutId();
        if (layoutId != -1) {
            return super.createLoadingView(parent);
        }
        // Used only when no loading layout id is given. The width comes from the SCREEN_WIDTH
        // preference, which is 0 if it was never stored, and the height matches the parent.
        SnailLoadingView loadingView = new SnailLoadingView(context);
        int screenWidth = PreferenceUtils.getInt(context, "SCREEN_WIDTH", 0);
        loadingView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView.show("加载中");
        return loadingView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        View itemView = holder.itemView;
        // This runs on both bind and attach, so a row whose view is an SVProgressDefaultView gets
        // show() each time it is shown, including after recycling.
        if (itemView instanceof SVProgressDefaultView) {
            SVProgressDefaultView loadingView = (SVProgressDefaultView) itemView;
            loadingView.show();
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        View itemView = holder.itemView;
        if (itemView instanceof SVProgressDefaultView) {
            SVProgressDefaultView loadingView = (SVProgressDefaultView) itemView;
            loadingView.show();
        }
    }
}
