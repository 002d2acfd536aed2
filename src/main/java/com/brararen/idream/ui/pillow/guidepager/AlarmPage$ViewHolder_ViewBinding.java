/*
 * Fills and clears the view fields of AlarmPage.ViewHolder: the constructor looks up each view by
 * id under the inflated root and casts it, and unbind nulls them so the holder no longer
 * references those views.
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

public class AlarmPage$ViewHolder_ViewBinding implements Unbinder {
  private AlarmPage.ViewHolder target;

  @UiThread
  public AlarmPage$ViewHolder_ViewBinding(AlarmPage.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not an
    // ImageView, and it puts the quoted field name in that error.
    target.imgPillow = Utils.findRequiredViewAsType(source, R.id.img_pillow, "field 'imgPillow'", ImageView.class);
    target.imgAlarm = Utils.findRequiredViewAsType(source, R.id.img_alarm, "field 'imgAlarm'", ImageView.class);
    target.rlMusicPlay = Utils.findRequiredViewAsType(source, R.id.rl_music_play, "field 'rlMusicPlay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmPage.ViewHolder target = this.target;
    // A second unbind call lands here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPillow = null;
    target.imgAlarm = null;
    target.rlMusicPlay = null;
  }
}
