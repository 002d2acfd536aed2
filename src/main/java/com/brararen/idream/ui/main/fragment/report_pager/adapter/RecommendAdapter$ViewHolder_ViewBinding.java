/*
 * Binds and releases the picture view of a recommendation row holder. The constructor fills the
 * holder's field from the item view, and unbind clears it so the holder no longer refers to the
 * view.
 */
package com.brararen.idream.ui.main.fragment.report_pager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.roundimageview.RoundImageView;

public class RecommendAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RecommendAdapter.ViewHolder target;

    @UiThread
    public RecommendAdapter$ViewHolder_ViewBinding(RecommendAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // The lookup throws, naming the field, when the layout lacks this id or the view is not a
        // RoundImageView.
        viewHolder.ivRecommendPic = Utils.findRequiredViewAsType(view, R.id.iv_recommend_pic, "field 'ivRecommendPic'", RoundImageView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        RecommendAdapter.ViewHolder viewHolder = this.target;
        // A second unbind call lands here, because the first one already dropped the target.
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        viewHolder.ivRecommendPic = null;
    }
}
