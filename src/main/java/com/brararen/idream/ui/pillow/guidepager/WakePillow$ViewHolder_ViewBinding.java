/*
 * Fills the five view fields of a WakePillow.ViewHolder by looking up each id in the given root
 * view, and clears them again on unbind. The constructor and unbind share the target field: unbind
 * nulls it before clearing the views, so a second unbind call finds null and throws
 * IllegalStateException.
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

public class WakePillow$ViewHolder_ViewBinding implements Unbinder {
  private WakePillow.ViewHolder target;

  @UiThread
  public WakePillow$ViewHolder_ViewBinding(WakePillow.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here with the quoted
    // field name in the message, rather than leaving a null field.
    target.imgConnectBackround = Utils.findRequiredViewAsType(source, R.id.img_connect_backround, "field 'imgConnectBackround'", ImageView.class);
    target.imgConnecting = Utils.findRequiredViewAsType(source, R.id.img_connecting, "field 'imgConnecting'", ImageView.class);
    target.imgPillow = Utils.findRequiredViewAsType(source, R.id.img_pillow, "field 'imgPillow'", ImageView.class);
    target.imgLight = Utils.findRequiredViewAsType(source, R.id.img_light, "field 'imgLight'", ImageView.class);
    target.rlMusicPlay = Utils.findRequiredViewAsType(source, R.id.rl_music_play, "field 'rlMusicPlay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WakePillow.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgConnectBackround = null;
    target.imgConnecting = null;
    target.imgPillow = null;
    target.imgLight = null;
    target.rlMusicPlay = null;
  }
}
