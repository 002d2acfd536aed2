/*
 * Gives typed access to the views of the item_history_music_view layout. Either inflate overload
 * builds the view tree from the layout and hands it to bind. bind looks up the five required
 * children in a fixed order and passes them, with the root, to the private constructor. If any
 * lookup fails, bind throws and no binding is created.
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

public final class ItemHistoryMusicViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MusicLabel featuresLabel;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final MusicPlayIconView playView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvType;

  private ItemHistoryMusicViewBinding(@NonNull RelativeLayout rootView,
      @NonNull MusicLabel featuresLabel, @NonNull ImageView ivCover,
      @NonNull MusicPlayIconView playView, @NonNull TextView tvName, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.featuresLabel = featuresLabel;
    this.ivCover = ivCover;
    this.playView = playView;
    this.tvName = tvName;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryMusicViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryMusicViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, so the parent only supplies layout
    // params and any attaching happens below. When attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.item_history_music_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryMusicViewBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so that a missing view can be named in the error.
    int id;
    missingId: {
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
      MusicPlayIconView playView = ViewBindings.findChildViewById(rootView, id);
      if (playView == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view. A root that is not a RelativeLayout makes
      // this cast throw a ClassCastException.
      return new ItemHistoryMusicViewBinding((RelativeLayout) rootView, featuresLabel, ivCover,
          playView, tvName, tvType);
    }
    // Example: if featuresLabel and iv_cover are found but playView is not, id still holds
    // R.id.playView. The message then ends with that id's full resource name, in
    // package:id/playView form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
