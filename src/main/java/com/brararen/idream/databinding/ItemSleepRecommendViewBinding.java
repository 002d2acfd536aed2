/*
 * Holds final references to the views of the item_sleep_recommend_view layout so callers can reach
 * them without searching by ID again. Both inflate overloads end in bind. bind resolves thirteen
 * child views by ID, casts the root to RelativeLayout, and passes everything to the private
 * constructor, so bind is the only place instances are created. Every reference is set once, so a
 * binding always describes exactly one inflated view tree.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.music.MusicLabel;

public final class ItemSleepRecommendViewBinding implements ViewBinding {
  /**
   * Outermost view of the layout, returned by getRoot. It is a different view from rlRoot, which
   * bind finds among the root's descendants instead of by casting.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MusicLabel attributesLabel;

  @NonNull
  public final MusicLabel featuresLabel;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPlayNumsTip;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvCheckAll;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlayNums;

  @NonNull
  public final TextView tvReward;

  @NonNull
  public final TextView tvSongs;

  @NonNull
  public final RecyclerView xrv;

  private ItemSleepRecommendViewBinding(@NonNull RelativeLayout rootView,
      @NonNull MusicLabel attributesLabel, @NonNull MusicLabel featuresLabel,
      @NonNull ImageView ivBg, @NonNull ImageView ivCover, @NonNull ImageView ivPlay,
      @NonNull ImageView ivPlayNumsTip, @NonNull RelativeLayout rlRoot,
      @NonNull TextView tvCheckAll, @NonNull TextView tvName, @NonNull TextView tvPlayNums,
      @NonNull TextView tvReward, @NonNull TextView tvSongs, @NonNull RecyclerView xrv) {
    this.rootView = rootView;
    this.attributesLabel = attributesLabel;
    this.featuresLabel = featuresLabel;
    this.ivBg = ivBg;
    this.ivCover = ivCover;
    this.ivPlay = ivPlay;
    this.ivPlayNumsTip = ivPlayNumsTip;
    this.rlRoot = rlRoot;
    this.tvCheckAll = tvCheckAll;
    this.tvName = tvName;
    this.tvPlayNums = tvPlayNums;
    this.tvReward = tvReward;
    this.tvSongs = tvSongs;
    this.xrv = xrv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSleepRecommendViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater cannot turn the layout root's layout_* attributes into
    // LayoutParams, so they are not applied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSleepRecommendViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true. With true, LayoutInflater
    // would return parent instead of the inflated root, and bind would search the wrong tree.
    // Passing parent here only builds the root's LayoutParams; the addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.item_sleep_recommend_view, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException, so
    // callers passing true must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSleepRecommendViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported below.
    int id;
    missingId: {
      // Because id is assigned before each lookup, a break leaves it holding the ID that failed.
      // For example, if both iv_bg and tv_name are absent, the block stops at iv_bg and only that
      // name is reported.
      id = R.id.attributesLabel;
      // findChildViewById searches the root's descendants, not the root itself. It returns null
      // when nothing matches or when the root is not a ViewGroup.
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

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_playNumsTip;
      ImageView ivPlayNumsTip = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayNumsTip == null) {
        break missingId;
      }

      id = R.id.rl_root;
      RelativeLayout rlRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlRoot == null) {
        break missingId;
      }

      id = R.id.tv_checkAll;
      TextView tvCheckAll = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckAll == null) {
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

      id = R.id.tv_reward;
      TextView tvReward = ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      id = R.id.tv_songs;
      TextView tvSongs = ViewBindings.findChildViewById(rootView, id);
      if (tvSongs == null) {
        break missingId;
      }

      id = R.id.xrv;
      RecyclerView xrv = ViewBindings.findChildViewById(rootView, id);
      if (xrv == null) {
        break missingId;
      }

      // The root is cast only here, after all thirteen lookups. A root of another type therefore
      // surfaces as a ClassCastException, not as the missing-view message.
      return new ItemSleepRecommendViewBinding((RelativeLayout) rootView, attributesLabel,
          featuresLabel, ivBg, ivCover, ivPlay, ivPlayNumsTip, rlRoot, tvCheckAll, tvName,
          tvPlayNums, tvReward, tvSongs, xrv);
    }
    // getResourceName converts the numeric ID into its package:type/entry name, so the message
    // names the view in the layout instead of showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
