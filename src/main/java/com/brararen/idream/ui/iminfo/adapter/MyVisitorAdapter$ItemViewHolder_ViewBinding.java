/*
 * Binds each view field of a visitor-list row holder to its widget in the inflated row, and clears
 * those fields again later. The constructor looks up every id in the source view and casts it to
 * the declared widget type. unbind drops the holder reference first and then nulls every field, so
 * calling it twice throws instead of repeating the work.
 */
package com.brararen.idream.ui.iminfo.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.headimage.HeadImage;

public class MyVisitorAdapter$ItemViewHolder_ViewBinding implements Unbinder {

    /**
     * Holder whose fields are filled in. unbind sets this to null, which marks the binding as
     * released.
     */
    private MyVisitorAdapter.ItemViewHolder target;

    @UiThread
    public MyVisitorAdapter$ItemViewHolder_ViewBinding(MyVisitorAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a wrong widget type throws at once, and the
        // quoted field name appears in that error message.
        target.mIvLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'mIvLike'", ImageView.class);
        target.mHiHeader = Utils.findRequiredViewAsType(source, R.id.hi_header, "field 'mHiHeader'", HeadImage.class);
        target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
        target.mTvPersonalDes = Utils.findRequiredViewAsType(source, R.id.tv_personal_des, "field 'mTvPersonalDes'", TextView.class);
        target.mIvAttention = Utils.findRequiredViewAsType(source, R.id.iv_attention, "field 'mIvAttention'", ImageView.class);
        target.mTvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'mTvAttention'", TextView.class);
        target.mLlAttention = Utils.findRequiredViewAsType(source, R.id.ll_attention, "field 'mLlAttention'", LinearLayout.class);
        target.mLlHomePager = Utils.findRequiredViewAsType(source, R.id.ll_homePager, "field 'mLlHomePager'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyVisitorAdapter.ItemViewHolder target = this.target;
        // A null target means unbind already ran, so a repeat call is rejected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the row's views be collected even if the holder itself is kept.
        target.mIvLike = null;
        target.mHiHeader = null;
        target.mTvUsername = null;
        target.mTvPersonalDes = null;
        target.mIvAttention = null;
        target.mTvAttention = null;
        target.mLlAttention = null;
        target.mLlHomePager = null;
    }
}
