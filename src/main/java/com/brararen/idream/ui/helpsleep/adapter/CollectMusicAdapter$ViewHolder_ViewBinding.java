/*
 * Connects a CollectMusicAdapter.ViewHolder to a track row: the constructor finds each required
 * view by resource id and stores it in the matching holder field. unbind nulls all eleven fields
 * and the holder reference. The holder is bound once per inflated row, and a second unbind throws
 * because the stored holder is already null.
 */
package com.brararen.idream.ui.helpsleep.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.musicplayicon.MusicPlayIconView;

public class CollectMusicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CollectMusicAdapter.ViewHolder holder;

  @UiThread
  public CollectMusicAdapter$ViewHolder_ViewBinding(CollectMusicAdapter.ViewHolder holder,
      View view) {
    this.holder = holder;

    // A lookup fails with an error naming the quoted field when the id is absent or the view is of
    // another type.
    holder.musicPosition = Utils.findRequiredViewAsType(view, R.id.music_position, "field 'musicPosition'", TextView.class);
    holder.musicName = Utils.findRequiredViewAsType(view, R.id.music_name, "field 'musicName'", TextView.class);
    holder.musicVip = Utils.findRequiredViewAsType(view, R.id.music_vip, "field 'musicVip'", ImageView.class);
    holder.voisePlayintIcon = Utils.findRequiredViewAsType(view, R.id.voise_playint_icon, "field 'voisePlayintIcon'", MusicPlayIconView.class);
    holder.llMusicName = Utils.findRequiredViewAsType(view, R.id.ll_music_name, "field 'llMusicName'", LinearLayout.class);
    holder.musicTime = Utils.findRequiredViewAsType(view, R.id.music_time, "field 'musicTime'", TextView.class);
    holder.musicAnchor = Utils.findRequiredViewAsType(view, R.id.music_anchor, "field 'musicAnchor'", TextView.class);
    holder.musicXmly = Utils.findRequiredViewAsType(view, R.id.music_xmly, "field 'musicXmly'", TextView.class);
    // The field musicLikeChoice is filled from the music_delete_choice id, the same id
    // CollectAlbumAdapter uses for its row checkbox.
    holder.musicLikeChoice = Utils.findRequiredViewAsType(view, R.id.music_delete_choice, "field 'musicLikeChoice'", CheckBox.class);
    holder.musicShare = Utils.findRequiredViewAsType(view, R.id.music_share, "field 'musicShare'", ImageView.class);
    holder.llMusicInfoAdapter = Utils.findRequiredViewAsType(view, R.id.ll_music_info_adapter, "field 'llMusicInfoAdapter'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CollectMusicAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference first makes any later unbind call throw instead of touching the
    // holder again.
    this.holder = null;

    holder.musicPosition = null;
    holder.musicName = null;
    holder.musicVip = null;
    holder.voisePlayintIcon = null;
    holder.llMusicName = null;
    holder.musicTime = null;
    holder.musicAnchor = null;
    holder.musicXmly = null;
    holder.musicLikeChoice = null;
    holder.musicShare = null;
    holder.llMusicInfoAdapter = null;
  }
}
