/*
 * Fills the view fields of a SnailRingPagerAdapter.ViewHolder from one inflated ring item and
 * later clears them. The constructor finds each view by id inside source, casts it to the field's
 * type and stores it on the holder. unbind forgets the holder and nulls every field, so the holder
 * no longer keeps the item's views alive. The constructor must run first, and unbind may run at
 * most once.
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

public class SnailRingPagerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SnailRingPagerAdapter.ViewHolder target;

  @UiThread
  public SnailRingPagerAdapter$ViewHolder_ViewBinding(SnailRingPagerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if source has no view with that id or the
    // view is not of the given class. The item layout must therefore contain all ten ids with
    // matching view types.
    target.imgStar = Utils.findRequiredViewAsType(source, R.id.img_star, "field 'imgStar'", ImageView.class);
    target.imgGray = Utils.findRequiredViewAsType(source, R.id.img_gray, "field 'imgGray'", ImageView.class);
    target.imgCheck = Utils.findRequiredViewAsType(source, R.id.img_check, "field 'imgCheck'", ImageView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.audioprogress = Utils.findRequiredViewAsType(source, R.id.audioprogress, "field 'audioprogress'", AudioProgress.class);
    target.imgPalypause = Utils.findRequiredViewAsType(source, R.id.img_palypause, "field 'imgPalypause'", ImageView.class);
    target.viewLoading = Utils.findRequiredViewAsType(source, R.id.view_loading, "field 'viewLoading'", LoadingView.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", SkinCompatCardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SnailRingPagerAdapter.ViewHolder target = this.target;
    // target is nulled on the first unbind, so a second call fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgStar = null;
    target.imgGray = null;
    target.imgCheck = null;
    target.tvDuration = null;
    target.audioprogress = null;
    target.imgPalypause = null;
    target.viewLoading = null;
    target.llProgress = null;
    target.tvName = null;
    target.root = null;
  }
}
