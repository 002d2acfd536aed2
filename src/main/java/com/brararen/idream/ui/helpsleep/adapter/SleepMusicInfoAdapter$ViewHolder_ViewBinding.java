/*
 * Binds the eleven views of one track row in SleepMusicInfoAdapter to the fields of its
 * ViewHolder, and unbinds them. ButterKnife.bind in the holder's constructor leads here, and each
 * id is looked up under the inflated row and cast to its declared type. unbind nulls every field
 * and the stored target. The list adapter keeps the holder in the row's view tag, so binding
 * happens once per inflated row, not once per position.
 */
package com.brararen.idream.ui.helpsleep.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.musicplayicon.MusicPlayIconView;

public class SleepMusicInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to detect a repeated call.
   */
  private SleepMusicInfoAdapter.ViewHolder target;

  @UiThread
  public SleepMusicInfoAdapter$ViewHolder_ViewBinding(SleepMusicInfoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.musicPosition = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.music_position, "field 'musicPosition'", TextView.class);
    target.musicName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.music_name, "field 'musicName'", TextView.class);
    target.musicVip = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.music_vip, "field 'musicVip'", ImageView.class);
    // The custom icon view must be of the declared type; any other view class at this id throws
    // when the row is first bound.
    target.voisePlayintIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.voise_playint_icon, "field 'voisePlayintIcon'", MusicPlayIconView.class);
    target.llMusicName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_music_name, "field 'llMusicName'", LinearLayout.class);
    target.musicTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.music_time, "field 'musicTime'", TextView.class);
    target.musicAnchor = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.music_anchor, "field 'musicAnchor'", TextView.class);
    target.musicXmly = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.music_xmly, "field 'musicXmly'", TextView.class);
    target.musicLikeChoice = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.music_like_choice, "field 'musicLikeChoice'", ImageView.class);
    target.musicShare = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.music_share, "field 'musicShare'", ImageView.class);
    // The whole-row layout is bound as a RelativeLayout, and the adapter puts its play click
    // listener on it.
    target.llMusicInfoAdapter = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_music_info_adapter, "field 'llMusicInfoAdapter'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SleepMusicInfoAdapter.ViewHolder target = this.target;
    // Throws on a second call because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.musicPosition = null;
    target.musicName = null;
    target.musicVip = null;
    target.voisePlayintIcon = null;
    target.llMusicName = null;
    target.musicTime = null;
    target.musicAnchor = null;
    target.musicXmly = null;
    target.musicLikeChoice = null;
    target.musicShare = null;
    target.llMusicInfoAdapter = null;
  }
}
