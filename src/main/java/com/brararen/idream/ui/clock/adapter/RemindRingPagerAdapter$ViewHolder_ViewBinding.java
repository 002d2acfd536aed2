/*
 * Binds each view field of the ring card holder to its view in the item layout, and clears those
 * fields again on unbind. The constructor looks up fourteen views by resource id inside the given
 * source view and assigns each one straight into the holder's package-visible field of the same
 * name. unbind nulls the same fields and can succeed only once per binding object.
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

public class RemindRingPagerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private RemindRingPagerAdapter.ViewHolder target;

  @UiThread
  public RemindRingPagerAdapter$ViewHolder_ViewBinding(RemindRingPagerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent from source or the
    // view has a different type. A layout missing any of these ids therefore cannot be bound at
    // all.
    target.imgStar = Utils.findRequiredViewAsType(source, R.id.img_star, "field 'imgStar'", ImageView.class);
    target.imgGray = Utils.findRequiredViewAsType(source, R.id.img_gray, "field 'imgGray'", ImageView.class);
    target.imgRankBackround = Utils.findRequiredViewAsType(source, R.id.img_rank_backround, "field 'imgRankBackround'", ImageView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.imgCheck = Utils.findRequiredViewAsType(source, R.id.img_check, "field 'imgCheck'", ImageView.class);
    target.tvHowManyUse = Utils.findRequiredViewAsType(source, R.id.tv_how_many_use, "field 'tvHowManyUse'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.audioprogress = Utils.findRequiredViewAsType(source, R.id.audioprogress, "field 'audioprogress'", AudioProgress.class);
    target.imgPalypause = Utils.findRequiredViewAsType(source, R.id.img_palypause, "field 'imgPalypause'", ImageView.class);
    target.viewLoading = Utils.findRequiredViewAsType(source, R.id.view_loading, "field 'viewLoading'", LoadingView.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", SkinCompatCardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemindRingPagerAdapter.ViewHolder target = this.target;
    // Calling unbind a second time fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the holder stop referencing the item's views. The list
    // matches, one for one, the fields assigned in the constructor.
    target.imgStar = null;
    target.imgGray = null;
    target.imgRankBackround = null;
    target.tvRank = null;
    target.imgCheck = null;
    target.tvHowManyUse = null;
    target.tvDuration = null;
    target.audioprogress = null;
    target.imgPalypause = null;
    target.viewLoading = null;
    target.llProgress = null;
    target.tvName = null;
    target.tvDescription = null;
    target.root = null;
  }
}
