/*
 * Binds the item_search_complex_music_view layout: a cover frame with cover, nature-cover and
 * bought images, a MusicLabel, a MusicPlayIconView, an inner relative layout, and name and "all"
 * text views. Inflation always goes through bind. bind checks nine children by id in declaration
 * order and throws a NullPointerException naming the first absent one. When every lookup succeeds,
 * the root and the nine children are stored in final fields, so a binding never holds a partial
 * set of views.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class ItemSearchComplexMusicViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts it before the constructor receives it, so its type is fixed at
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flCover;

  @NonNull
  public final ImageView ivBought;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivNatureCover;

  @NonNull
  public final MusicLabel label;

  @NonNull
  public final MusicPlayIconView playView;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvName;

  private ItemSearchComplexMusicViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flCover, @NonNull ImageView ivBought, @NonNull ImageView ivCover,
      @NonNull ImageView ivNatureCover, @NonNull MusicLabel label,
      @NonNull MusicPlayIconView playView, @NonNull RelativeLayout rlRoot, @NonNull TextView tvAll,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.flCover = flCover;
    this.ivBought = ivBought;
    this.ivCover = ivCover;
    this.ivNatureCover = ivNatureCover;
    this.label = label;
    this.playView = playView;
    this.rlRoot = rlRoot;
    this.tvAll = tvAll;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchComplexMusicViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is detached and gets no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchComplexMusicViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. Attaching is left to the addView
    // call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_search_complex_music_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchComplexMusicViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The order of these lookups decides which id an error names. If fl_cover and tv_name are
      // both absent, the message names fl_cover.
      id = R.id.fl_cover;
      FrameLayout flCover = ViewBindings.findChildViewById(rootView, id);
      if (flCover == null) {
        break missingId;
      }

      id = R.id.iv_bought;
      ImageView ivBought = ViewBindings.findChildViewById(rootView, id);
      if (ivBought == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_natureCover;
      ImageView ivNatureCover = ViewBindings.findChildViewById(rootView, id);
      if (ivNatureCover == null) {
        break missingId;
      }

      // The generic result of findChildViewById is assigned to MusicLabel, so a view of another
      // class under this id fails with ClassCastException rather than returning null.
      id = R.id.label;
      MusicLabel label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.playView;
      MusicPlayIconView playView = ViewBindings.findChildViewById(rootView, id);
      if (playView == null) {
        break missingId;
      }

      id = R.id.rl_root;
      RelativeLayout rlRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlRoot == null) {
        break missingId;
      }

      id = R.id.tv_all;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The same view passed in as rootView becomes the binding's root after a cast to
      // FrameLayout.
      return new ItemSearchComplexMusicViewBinding((FrameLayout) rootView, flCover, ivBought,
          ivCover, ivNatureCover, label, playView, rlRoot, tvAll, tvName);
    }
    // Turns the int id into a name like "com.brararen.idream:id/playView" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
