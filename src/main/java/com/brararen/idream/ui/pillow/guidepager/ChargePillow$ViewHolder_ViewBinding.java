/*
 * Assigns and releases the five view fields of ChargePillow.ViewHolder. The constructor resolves
 * each field by id within the given root, and unbind nulls them all and marks the binding as
 * spent.
 */
package com.brararen.idream.ui.pillow.guidepager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class ChargePillow$ViewHolder_ViewBinding implements Unbinder {
  private ChargePillow.ViewHolder target;

  @UiThread
  public ChargePillow$ViewHolder_ViewBinding(ChargePillow.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing under source or the view has a different type, so
    // the layout must contain all five views.
    target.imgLine = Utils.findRequiredViewAsType(source, R.id.img_line, "field 'imgLine'", ImageView.class);
    target.imgMation = Utils.findRequiredViewAsType(source, R.id.img_mation, "field 'imgMation'", ImageView.class);
    target.imgLight = Utils.findRequiredViewAsType(source, R.id.img_light, "field 'imgLight'", ImageView.class);
    target.rlMation = Utils.findRequiredViewAsType(source, R.id.rl_mation, "field 'rlMation'", RelativeLayout.class);
    target.rlMusicPlay = Utils.findRequiredViewAsType(source, R.id.rl_music_play, "field 'rlMusicPlay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargePillow.ViewHolder target = this.target;
    // target is nulled on the first unbind, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLine = null;
    target.imgMation = null;
    target.imgLight = null;
    target.rlMation = null;
    target.rlMusicPlay = null;
  }
}
