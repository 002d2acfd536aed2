/*
 * Binds the cover image, play count and name views of one anchor row into an
 * AnchorStoryAdapter.ViewHolder, throwing if an id is missing or has the wrong type. It nulls
 * those fields again on unbind. A second unbind throws because the target is cleared first.
 */
package com.brararen.idream.ui.helpsleep.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class AnchorStoryAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AnchorStoryAdapter.ViewHolder target;

    @UiThread
    public AnchorStoryAdapter$ViewHolder_ViewBinding(AnchorStoryAdapter.ViewHolder target, View source) {
        this.target = target;

        // The view is checked only as an ImageView, so any ImageView subclass in the layout
        // passes.
        target.ivAnchorstoryPic = Utils.findRequiredViewAsType(source, R.id.iv_anchorstory_pic, "field 'ivAnchorstoryPic'", ImageView.class);
        target.tvAnchorstoryNumber = Utils.findRequiredViewAsType(source, R.id.tv_anchorstory_number, "field 'tvAnchorstoryNumber'", TextView.class);
        target.anchorStoryName = Utils.findRequiredViewAsType(source, R.id.anchor_story_name, "field 'anchorStoryName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AnchorStoryAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAnchorstoryPic = null;
        target.tvAnchorstoryNumber = null;
        target.anchorStoryName = null;
    }
}
