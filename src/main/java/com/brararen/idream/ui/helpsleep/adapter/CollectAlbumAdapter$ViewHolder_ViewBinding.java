/*
 * Connects a CollectAlbumAdapter.ViewHolder to its row layout: the constructor looks up each view
 * by resource id and stores it in the holder's field, and unbind later nulls those same fields.
 * Binding comes first, and unbind can succeed only once, because it clears the holder reference
 * that it checks.
 */
package com.brararen.idream.ui.helpsleep.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.roundimageview.RoundImageView;

public class CollectAlbumAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CollectAlbumAdapter.ViewHolder holder;

  @UiThread
  public CollectAlbumAdapter$ViewHolder_ViewBinding(CollectAlbumAdapter.ViewHolder holder,
      View view) {
    this.holder = holder;

    // Each lookup fails with an error naming the quoted field if the id is missing from the view
    // or the view has another type.
    holder.ivAllstoryPic = Utils.findRequiredViewAsType(view, R.id.iv_allstory_pic, "field 'ivAllstoryPic'", RoundImageView.class);
    holder.allStoryName = Utils.findRequiredViewAsType(view, R.id.all_story_name, "field 'allStoryName'", TextView.class);
    holder.rlAllstoryPic = Utils.findRequiredViewAsType(view, R.id.rl_allstory_pic, "field 'rlAllstoryPic'", RelativeLayout.class);
    holder.musicDeleteChoice = Utils.findRequiredViewAsType(view, R.id.music_delete_choice, "field 'musicDeleteChoice'", CheckBox.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CollectAlbumAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.ivAllstoryPic = null;
    holder.allStoryName = null;
    holder.rlAllstoryPic = null;
    holder.musicDeleteChoice = null;
  }
}
