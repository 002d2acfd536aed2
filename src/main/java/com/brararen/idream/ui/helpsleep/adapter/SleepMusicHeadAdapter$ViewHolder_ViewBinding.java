/*
 * Assigns and clears the two view fields of SleepMusicHeadAdapter.ViewHolder: the round image, and
 * the layout around it that the adapter scales on tap. unbind drops the target first, so calling
 * it twice throws.
 */
package com.brararen.idream.ui.helpsleep.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.roundimageview.RoundImageView;

public class SleepMusicHeadAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SleepMusicHeadAdapter.ViewHolder target;

  @UiThread
  public SleepMusicHeadAdapter$ViewHolder_ViewBinding(SleepMusicHeadAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Both views are required; a missing id or a different view type throws when the holder is
    // created.
    target.ivMusicTypePic = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_music_type_pic, "field 'ivMusicTypePic'", RoundImageView.class);
    target.rlMusicTypePic = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_music_type_pic, "field 'rlMusicTypePic'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SleepMusicHeadAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMusicTypePic = null;
    target.rlMusicTypePic = null;
  }
}
