/*
 * Binds the item_new6_recommend_view layout: a FrameLayout root, two MusicLabel views, two
 * ImageViews, the RelativeLayout rl_cover and four TextViews. inflate creates the tree and passes
 * its root to bind, which checks all nine children by ID in a fixed order. The binding is built
 * only when every child is present. The private constructor copies the nine references into final
 * fields, so each binding stays tied to one inflated tree.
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

public final class ItemNew6RecommendViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MusicLabel attributesLabel;

  @NonNull
  public final MusicLabel featuresLabel;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivCover;

  /**
   * A child RelativeLayout found by ID, unlike the root, which is a FrameLayout.
   */
  @NonNull
  public final RelativeLayout rlCover;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlayNums;

  @NonNull
  public final TextView tvSongs;

  /**
   * Argument order must match the order of bind's final call; several parameters share a type, so
   * a swap would still compile.
   */
  private ItemNew6RecommendViewBinding(@NonNull FrameLayout rootView,
      @NonNull MusicLabel attributesLabel, @NonNull MusicLabel featuresLabel,
      @NonNull ImageView ivBg, @NonNull ImageView ivCover, @NonNull RelativeLayout rlCover,
      @NonNull TextView tvDes, @NonNull TextView tvName, @NonNull TextView tvPlayNums,
      @NonNull TextView tvSongs) {
    this.rootView = rootView;
    this.attributesLabel = attributesLabel;
    this.featuresLabel = featuresLabel;
    this.ivBg = ivBg;
    this.ivCover = ivCover;
    this.rlCover = rlCover;
    this.tvDes = tvDes;
    this.tvName = tvName;
    this.tvPlayNums = tvPlayNums;
    this.tvSongs = tvSongs;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNew6RecommendViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's layout_ attributes are not resolved to layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNew6RecommendViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachToParent is honoured by addView below, which throws if
    // parent is null.
    View root = inflater.inflate(R.layout.item_new6_recommend_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNew6RecommendViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is attributesLabel, featuresLabel, iv_bg, iv_cover, rl_cover, tv_des, tv_name,
    // tv_playNums, tv_songs; id is set before each, so if both iv_bg and tv_songs are absent the
    // error names iv_bg.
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

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.rl_cover;
      RelativeLayout rlCover = ViewBindings.findChildViewById(rootView, id);
      if (rlCover == null) {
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

      id = R.id.tv_songs;
      TextView tvSongs = ViewBindings.findChildViewById(rootView, id);
      if (tvSongs == null) {
        break missingId;
      }

      // Reached only after all nine checks; the cast assumes a FrameLayout root and otherwise
      // throws ClassCastException.
      return new ItemNew6RecommendViewBinding((FrameLayout) rootView, attributesLabel, featuresLabel,
          ivBg, ivCover, rlCover, tvDes, tvName, tvPlayNums, tvSongs);
    }
    // The failing numeric ID becomes its resource name so the thrown message identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
