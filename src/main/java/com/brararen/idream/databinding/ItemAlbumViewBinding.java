/*
 * Binds the item_album_view layout, a FrameLayout root around two MusicLabel views, a cover image,
 * an inner RelativeLayout and three text views. inflate creates the tree, and bind finds all seven
 * children by ID in a fixed order and stores them with the root in an immutable instance. Callers
 * fill the item through the public fields.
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

public final class ItemAlbumViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MusicLabel attributesLabel;

  @NonNull
  public final MusicLabel featuresLabel;

  @NonNull
  public final ImageView ivCover;

  /**
   * rlRoot is an inner RelativeLayout found by ID under the root; getRoot returns the outer
   * FrameLayout, not this view.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlayNums;

  private ItemAlbumViewBinding(@NonNull FrameLayout rootView,
      @NonNull MusicLabel attributesLabel, @NonNull MusicLabel featuresLabel,
      @NonNull ImageView ivCover, @NonNull RelativeLayout rlRoot, @NonNull TextView tvDes,
      @NonNull TextView tvName, @NonNull TextView tvPlayNums) {
    this.rootView = rootView;
    this.attributesLabel = attributesLabel;
    this.featuresLabel = featuresLabel;
    this.ivCover = ivCover;
    this.rlRoot = rlRoot;
    this.tvDes = tvDes;
    this.tvName = tvName;
    this.tvPlayNums = tvPlayNums;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the FrameLayout root itself, which bind casts; a
    // non-null parent still provides layout params.
    View root = inflater.inflate(R.layout.item_album_view, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // The order of lookups decides which ID is reported when several are missing. For example,
    // with both labels present but iv_cover and tv_des absent, the break happens at iv_cover and
    // tv_des is never checked.
    missingId: {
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

      id = R.id.rl_root;
      RelativeLayout rlRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlRoot == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_playNums;
      TextView tvPlayNums = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayNums == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast needs a FrameLayout root.
      return new ItemAlbumViewBinding((FrameLayout) rootView, attributesLabel, featuresLabel,
          ivCover, rlRoot, tvDes, tvName, tvPlayNums);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
