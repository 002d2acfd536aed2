/*
 * Binds item_music_view, a RelativeLayout root with two MusicLabel views, a cover image, a
 * MusicPlayIconView and two text views. The inflate methods create the tree and pass its root to
 * bind. bind looks up the six ids in turn and builds a holder with public final fields. Callers
 * fill these fields and attach getRoot. The first id that cannot be found stops binding with a
 * NullPointerException carrying its resource name.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.music.MusicLabel;
import com.brararen.idream.ui.widget.musicplayicon.MusicPlayIconView;

public final class ItemMusicViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MusicLabel attributesLabel;

  @NonNull
  public final MusicLabel featuresLabel;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final MusicPlayIconView playView;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvName;

  private ItemMusicViewBinding(@NonNull RelativeLayout rootView,
      @NonNull MusicLabel attributesLabel, @NonNull MusicLabel featuresLabel,
      @NonNull ImageView ivCover, @NonNull MusicPlayIconView playView,
      @NonNull TextView tvDuration, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.attributesLabel = attributesLabel;
    this.featuresLabel = featuresLabel;
    this.ivCover = ivCover;
    this.playView = playView;
    this.tvDuration = tvDuration;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form leaves the root detached, so the caller must add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the layout's top view, while parent, if given,
    // still supplies matching layout params.
    View root = inflater.inflate(R.layout.item_music_view, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    missingId: {
      // attributesLabel and featuresLabel share the MusicLabel type and differ only by id.
      // Swapping these ids would swap the two fields silently, with no error.
      id = R.id.attributesLabel;
      MusicLabel attributesLabel = ViewBindings.findChildViewById(rootView, id);
      if (attributesLabel == null) {
        break missingId;
      }

      id = R.id.featuresLabel;
      MusicLabel featuresLabel = ViewBindings.findChildViewById(rootView, id);
      if (featuresLabel == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.playView;
      // A view with the playView id that is not a MusicPlayIconView throws ClassCastException at
      // this assignment rather than a missing-view error.
      MusicPlayIconView playView = ViewBindings.findChildViewById(rootView, id);
      if (playView == null) {
        break missingId;
      }

      // Lookup order matters for errors: if both tv_duration and tv_name are absent, only
      // tv_duration is named.
      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemMusicViewBinding((RelativeLayout) rootView, attributesLabel, featuresLabel,
          ivCover, playView, tvDuration, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For a missing iv_cover, the message ends in id/iv_cover because getResourceName returns the
    // full name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
