/*
 * Butter Knife binding that fills the four image fields of a RotationView.ViewHolder from an
 * inflated view and clears them again on unbind; the holder reference is nulled on the first
 * unbind, so a second unbind throws.
 */
package com.brararen.idream.ui.widget.sleepingMusicControl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class RotationView$ViewHolder_ViewBinding implements Unbinder {
  private RotationView.ViewHolder holder;

  @UiThread
  public RotationView$ViewHolder_ViewBinding(RotationView.ViewHolder holder, View source) {
    this.holder = holder;

    // Each lookup is required: a missing id or a view of another class makes the constructor
    // throw, and the quoted field name appears in that error.
    holder.imgInnerRing = Utils.findRequiredViewAsType(source, R.id.img_inner_ring, "field 'imgInnerRing'", ImageView.class);
    holder.imgOutRing = Utils.findRequiredViewAsType(source, R.id.img_out_ring, "field 'imgOutRing'", ImageView.class);
    holder.imgSmallBallInner = Utils.findRequiredViewAsType(source, R.id.img_small_ball_inner, "field 'imgSmallBallInner'", ImageView.class);
    holder.imgSmallBallOut = Utils.findRequiredViewAsType(source, R.id.img_small_ball_out, "field 'imgSmallBallOut'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RotationView.ViewHolder holder = this.holder;
    // A null holder means unbind already ran, so each binding may be unbound only once.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.imgInnerRing = null;
    holder.imgOutRing = null;
    holder.imgSmallBallInner = null;
    holder.imgSmallBallOut = null;
  }
}
