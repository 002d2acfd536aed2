/*
 * Connects each view field of a song-list row holder to its view inside an inflated row, and
 * clears those references later. The constructor looks up every view by resource id and casts it
 * to the field's type. unbind nulls the same fields, and a binding can be unbound only once.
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
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.musicplayicon.MusicPlayIconView;

public class SleepMusicInfoSnailAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; set to null by unbind, so a null value also marks a binding that is
   * already cleared.
   */
  private SleepMusicInfoSnailAdapter.ViewHolder target;

  /**
   * findRequiredViewAsType throws, naming the field in its message, when source lacks the id or
   * the view has a different type, so the row layout must contain all eleven ids with these view
   * types.
   */
  @UiThread
  public SleepMusicInfoSnailAdapter$ViewHolder_ViewBinding(SleepMusicInfoSnailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.musicPosition = Utils.findRequiredViewAsType(source, R.id.music_position, "field 'musicPosition'", TextView.class);
    target.musicName = Utils.findRequiredViewAsType(source, R.id.music_name, "field 'musicName'", TextView.class);
    target.musicVip = Utils.findRequiredViewAsType(source, R.id.music_vip, "field 'musicVip'", ImageView.class);
    target.voisePlayintIcon = Utils.findRequiredViewAsType(source, R.id.voise_playint_icon, "field 'voisePlayintIcon'", MusicPlayIconView.class);
    target.llMusicName = Utils.findRequiredViewAsType(source, R.id.ll_music_name, "field 'llMusicName'", LinearLayout.class);
    target.musicTime = Utils.findRequiredViewAsType(source, R.id.music_time, "field 'musicTime'", TextView.class);
    target.musicAnchor = Utils.findRequiredViewAsType(source, R.id.music_anchor, "field 'musicAnchor'", TextView.class);
    target.musicXmly = Utils.findRequiredViewAsType(source, R.id.music_xmly, "field 'musicXmly'", TextView.class);
    target.musicLikeChoice = Utils.findRequiredViewAsType(source, R.id.music_like_choice, "field 'musicLikeChoice'", ImageView.class);
    target.musicShare = Utils.findRequiredViewAsType(source, R.id.music_share, "field 'musicShare'", ImageView.class);
    target.llMusicInfoAdapter = Utils.findRequiredViewAsType(source, R.id.ll_music_info_adapter, "field 'llMusicInfoAdapter'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before the views are cleared, so a
    // second unbind call hits the IllegalStateException instead of clearing again.
    SleepMusicInfoSnailAdapter.ViewHolder target = this.target;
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
