/*
 * Binds the item_collect_album layout: a RelativeLayout root holding a name text, a rounded image,
 * a checkbox and an image container. inflate builds the hierarchy and passes it to bind. bind
 * finds the four required children in order and throws naming the first one absent.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.roundimageview.RoundImageView;

public final class ItemCollectAlbumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView allStoryName;

  @NonNull
  public final RoundImageView ivAllstoryPic;

  /**
   * Same field name and id as in ItemClloectMusicAdapterBinding. Ids are shared across layouts, so
   * each bind checks only under the root it is given.
   */
  @NonNull
  public final CheckBox musicDeleteChoice;

  @NonNull
  public final RelativeLayout rlAllstoryPic;

  private ItemCollectAlbumBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView allStoryName, @NonNull RoundImageView ivAllstoryPic,
      @NonNull CheckBox musicDeleteChoice, @NonNull RelativeLayout rlAllstoryPic) {
    this.rootView = rootView;
    this.allStoryName = allStoryName;
    this.ivAllstoryPic = ivAllstoryPic;
    this.musicDeleteChoice = musicDeleteChoice;
    this.rlAllstoryPic = rlAllstoryPic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params without
    // attaching the root. Attachment, if requested, follows.
    View root = inflater.inflate(R.layout.item_collect_album, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectAlbumBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Checked first, so its id is reported when the name text is missing, even if later views
      // are also absent.
      id = R.id.all_story_name;
      TextView allStoryName = ViewBindings.findChildViewById(rootView, id);
      if (allStoryName == null) {
        break missingId;
      }

      id = R.id.iv_allstory_pic;
      RoundImageView ivAllstoryPic = ViewBindings.findChildViewById(rootView, id);
      if (ivAllstoryPic == null) {
        break missingId;
      }

      id = R.id.music_delete_choice;
      CheckBox musicDeleteChoice = ViewBindings.findChildViewById(rootView, id);
      if (musicDeleteChoice == null) {
        break missingId;
      }

      id = R.id.rl_allstory_pic;
      RelativeLayout rlAllstoryPic = ViewBindings.findChildViewById(rootView, id);
      if (rlAllstoryPic == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout root is not a RelativeLayout.
      return new ItemCollectAlbumBinding((RelativeLayout) rootView, allStoryName, ivAllstoryPic,
          musicDeleteChoice, rlAllstoryPic);
    }
    // Reached only after a break. It resolves the numeric id to its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
