/*
 * Sets the view fields of a StarRemmandAdapter.ViewHolder from one inflated star item and clears
 * them again. The constructor looks up six views by id in source and casts each one. unbind drops
 * the holder and nulls those fields, and it may run only once after construction.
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
import com.brararen.idream.ui.widget.roundimageview.RoundImageView;

public class StarRemmandAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StarRemmandAdapter.ViewHolder target;

  @UiThread
  public StarRemmandAdapter$ViewHolder_ViewBinding(StarRemmandAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the field's name if the id is missing from source or the view has
    // another class.
    target.imgStarHead = Utils.findRequiredViewAsType(source, R.id.img_star_head, "field 'imgStarHead'", RoundImageView.class);
    target.imgGray = Utils.findRequiredViewAsType(source, R.id.img_gray, "field 'imgGray'", ImageView.class);
    target.tvHowManyUse = Utils.findRequiredViewAsType(source, R.id.tv_how_many_use, "field 'tvHowManyUse'", TextView.class);
    target.tvStarName = Utils.findRequiredViewAsType(source, R.id.tv_star_name, "field 'tvStarName'", TextView.class);
    target.tvStarDescription = Utils.findRequiredViewAsType(source, R.id.tv_star_description, "field 'tvStarDescription'", TextView.class);
    target.rootview = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'rootview'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarRemmandAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgStarHead = null;
    target.imgGray = null;
    target.tvHowManyUse = null;
    target.tvStarName = null;
    target.tvStarDescription = null;
    target.rootview = null;
  }
}
