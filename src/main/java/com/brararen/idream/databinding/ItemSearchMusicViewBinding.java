/*
 * Binds the item_search_music_view layout: a cover frame with cover and nature-cover images, a
 * linear root row and a name text view. bind looks up five children in a fixed order and throws a
 * NullPointerException for the first one not found. When all are found, it wraps them with the
 * FrameLayout root in a binding whose fields never change after construction.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class ItemSearchMusicViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flCover;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivNatureCover;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvName;

  /**
   * Private; bind is the only caller, and it calls only after it has found every child.
   */
  private ItemSearchMusicViewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flCover,
      @NonNull ImageView ivCover, @NonNull ImageView ivNatureCover, @NonNull LinearLayout llRoot,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.flCover = flCover;
    this.ivCover = ivCover;
    this.ivNatureCover = ivNatureCover;
    this.llRoot = llRoot;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchMusicViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchMusicViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is a separate addView, so one path serves
    // both attach choices, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_search_music_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchMusicViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // If iv_cover and tv_name are both absent, the message names iv_cover, since it is checked
      // second and tv_name last.
      id = R.id.fl_cover;
      FrameLayout flCover = ViewBindings.findChildViewById(rootView, id);
      if (flCover == null) {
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

      id = R.id.ll_root;
      LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here; other root types throw ClassCastException.
      return new ItemSearchMusicViewBinding((FrameLayout) rootView, flCover, ivCover, ivNatureCover,
          llRoot, tvName);
    }
    // For example, "com.brararen.idream:id/ll_root" when ll_root is the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
