/*
 * Binds the six views of one anchor-info list row into an AnchorInfoAdapter.ViewHolder and nulls
 * them again on unbind. Each lookup checks both presence and type, so a layout missing an id or
 * using another widget type throws when the row is first created. No listeners are attached here;
 * the adapter sets its own on llAnchorInfoAdapter.
 */
package com.brararen.idream.ui.helpsleep.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.roundimageview.RoundImageView;

public class AnchorInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AnchorInfoAdapter.ViewHolder target;

    @UiThread
    public AnchorInfoAdapter$ViewHolder_ViewBinding(AnchorInfoAdapter.ViewHolder target, View source) {
        this.target = target;

        target.anchorStoryPic = Utils.findRequiredViewAsType(source, R.id.anchor_story_pic, "field 'anchorStoryPic'", RoundImageView.class);
        target.anchorStorysName = Utils.findRequiredViewAsType(source, R.id.anchor_storys_name, "field 'anchorStorysName'", TextView.class);
        target.tvAnchorstorysNumber = Utils.findRequiredViewAsType(source, R.id.tv_anchorstorys_number, "field 'tvAnchorstorysNumber'", TextView.class);
        target.tvXmly = Utils.findRequiredViewAsType(source, R.id.tv_xmly, "field 'tvXmly'", TextView.class);
        target.tvAnchorstorysDec = Utils.findRequiredViewAsType(source, R.id.tv_anchorstorys_dec, "field 'tvAnchorstorysDec'", TextView.class);
        // The row's container LinearLayout is bound so the adapter can make the whole row
        // clickable.
        target.llAnchorInfoAdapter = Utils.findRequiredViewAsType(source, R.id.ll_anchor_info_adapter, "field 'llAnchorInfoAdapter'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AnchorInfoAdapter.ViewHolder target = this.target;
        // A second unbind throws here, because target is set to null before the fields are
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.anchorStoryPic = null;
        target.anchorStorysName = null;
        target.tvAnchorstorysNumber = null;
        target.tvXmly = null;
        target.tvAnchorstorysDec = null;
        target.llAnchorInfoAdapter = null;
    }
}
