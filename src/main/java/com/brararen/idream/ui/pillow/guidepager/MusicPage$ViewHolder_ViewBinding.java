/*
 * Binds the three view fields of MusicPage.ViewHolder by id within the inflated root, and unbind
 * drops those references.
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

public class MusicPage$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and it doubles as the marker that the binding has
   * already been released.
   */
  private MusicPage.ViewHolder target;

  @UiThread
  public MusicPage$ViewHolder_ViewBinding(MusicPage.ViewHolder target, View source) {
    this.target = target;

    // Throws with the quoted field name if img_music_state is absent or is not an ImageView; the
    // two lines below behave the same way.
    target.imgMusicState = Utils.findRequiredViewAsType(source, R.id.img_music_state, "field 'imgMusicState'", ImageView.class);
    target.imgPillow2 = Utils.findRequiredViewAsType(source, R.id.img_pillow_2, "field 'imgPillow2'", ImageView.class);
    target.rlMusicPlay = Utils.findRequiredViewAsType(source, R.id.rl_music_play, "field 'rlMusicPlay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicPage.ViewHolder target = this.target;
    // unbind works only once; the nulled target makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgMusicState = null;
    target.imgPillow2 = null;
    target.rlMusicPlay = null;
  }
}
