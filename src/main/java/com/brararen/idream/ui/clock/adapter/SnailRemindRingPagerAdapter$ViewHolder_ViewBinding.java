/*
 * Connects each view field of the ring adapter's ViewHolder to its view in an inflated item
 * layout, and later releases those views. The constructor looks up all eleven fields by id under
 * the given source view and casts each one to the field's type. unbind sets the same eleven fields
 * to null and can run only once per binding.
 */
package com.brararen.idream.ui.clock.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.audioProgress.AudioProgress;
import com.brararen.idream.ui.widget.smallprogress.LoadingView;

import skin.support.widget.SkinCompatCardView;

public class SnailRemindRingPagerAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are filled in. unbind sets this to null, and that is how a second
     * unbind call is detected.
     */
    private SnailRemindRingPagerAdapter.ViewHolder target;

    @UiThread
    public SnailRemindRingPagerAdapter$ViewHolder_ViewBinding(SnailRemindRingPagerAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the
        // id is missing under source or the view has a different type. So a layout change that
        // breaks a binding fails here, at bind time.
        target.imgStar = Utils.findRequiredViewAsType(source, R.id.img_star, "field 'imgStar'", ImageView.class);
        target.imgGray = Utils.findRequiredViewAsType(source, R.id.img_gray, "field 'imgGray'", ImageView.class);
        target.imgCheck = Utils.findRequiredViewAsType(source, R.id.img_check, "field 'imgCheck'", ImageView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
        target.audioprogress = Utils.findRequiredViewAsType(source, R.id.audioprogress, "field 'audioprogress'", AudioProgress.class);
        target.imgPalypause = Utils.findRequiredViewAsType(source, R.id.img_palypause, "field 'imgPalypause'", ImageView.class);
        target.viewLoading = Utils.findRequiredViewAsType(source, R.id.view_loading, "field 'viewLoading'", LoadingView.class);
        target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
        target.llPlaycontrol = Utils.findRequiredViewAsType(source, R.id.ll_playcontrol, "field 'llPlaycontrol'", LinearLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", SkinCompatCardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads target and clears it before anything else, so a second call finds null and throws
        // instead of quietly doing nothing.
        SnailRemindRingPagerAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the holder's fields no longer keep the inflated views reachable.
        target.imgStar = null;
        target.imgGray = null;
        target.imgCheck = null;
        target.tvDuration = null;
        target.audioprogress = null;
        target.imgPalypause = null;
        target.viewLoading = null;
        target.llProgress = null;
        target.llPlaycontrol = null;
        target.tvName = null;
        target.root = null;
    }
}
