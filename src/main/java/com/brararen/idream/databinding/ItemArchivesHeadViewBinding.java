/*
 * Gives typed access to the views of the item_archives_head_view layout, so callers can reach them
 * without repeated lookups. A caller either uses one of the two inflate overloads, which both end
 * in bind, or passes an already inflated root straight to bind. bind looks up all fifteen child
 * ids in a fixed order. It either builds the binding from them or throws, naming the first id it
 * could not find. Every reference is final and is set once, in the private constructor.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class ItemArchivesHeadViewBinding implements ViewBinding {
  /**
   * Top-level view of the layout. bind casts the view it receives to RelativeLayout only after
   * every child lookup has passed, so a root of another type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivMale;

  @NonNull
  public final ImageView ivMaleLeftTip;

  @NonNull
  public final ImageView ivMaleRightTip;

  @NonNull
  public final LinearLayout llAgeData;

  @NonNull
  public final LinearLayout llData;

  @NonNull
  public final LinearLayout llHeightData;

  @NonNull
  public final LinearLayout llWeightData;

  @NonNull
  public final RelativeLayout rlFemale;

  @NonNull
  public final RelativeLayout rlMale;

  @NonNull
  public final TextView tvAgeData;

  @NonNull
  public final TextView tvAgeEmpty;

  @NonNull
  public final TextView tvHeightData;

  @NonNull
  public final TextView tvHeightEmpty;

  @NonNull
  public final TextView tvWeightData;

  @NonNull
  public final TextView tvWeightEmpty;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private ItemArchivesHeadViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivMale,
      @NonNull ImageView ivMaleLeftTip, @NonNull ImageView ivMaleRightTip,
      @NonNull LinearLayout llAgeData, @NonNull LinearLayout llData,
      @NonNull LinearLayout llHeightData, @NonNull LinearLayout llWeightData,
      @NonNull RelativeLayout rlFemale, @NonNull RelativeLayout rlMale, @NonNull TextView tvAgeData,
      @NonNull TextView tvAgeEmpty, @NonNull TextView tvHeightData,
      @NonNull TextView tvHeightEmpty, @NonNull TextView tvWeightData,
      @NonNull TextView tvWeightEmpty) {
    this.rootView = rootView;
    this.ivMale = ivMale;
    this.ivMaleLeftTip = ivMaleLeftTip;
    this.ivMaleRightTip = ivMaleRightTip;
    this.llAgeData = llAgeData;
    this.llData = llData;
    this.llHeightData = llHeightData;
    this.llWeightData = llWeightData;
    this.rlFemale = rlFemale;
    this.rlMale = rlMale;
    this.tvAgeData = tvAgeData;
    this.tvAgeEmpty = tvAgeEmpty;
    this.tvHeightData = tvHeightData;
    this.tvHeightEmpty = tvHeightEmpty;
    this.tvWeightData = tvWeightData;
    this.tvWeightEmpty = tvWeightEmpty;
  }

  /**
   * Returns the exact view handed to bind, typed as the layout's root class.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no ViewGroup to build layout params from. The root is
   * returned detached, and its root-level layout attributes are not applied.
   */
  @NonNull
  public static ItemArchivesHeadViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArchivesHeadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it. Attachment to the
    // inflater is always false, because LayoutInflater returns the parent rather than the inflated
    // view when it attaches, and bind needs the inflated root.
    View root = inflater.inflate(R.layout.item_archives_head_view, parent, false);
    // parent must be non-null whenever attachToParent is true, since it is used directly here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches under rootView for each required child. rootView itself is never matched against
   * these ids, and the binding is built only once all of them are found.
   */
  @NonNull
  public static ItemArchivesHeadViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the exception below with its id.
    int id;
    // id is overwritten before each lookup, so after a break it still holds the id that failed.
    // For example, if iv_male is found but iv_maleLeftTip is absent, id equals R.id.iv_maleLeftTip
    // and the thirteen later lookups never run.
    missingId: {
      id = R.id.iv_male;
      ImageView ivMale = ViewBindings.findChildViewById(rootView, id);
      if (ivMale == null) {
        break missingId;
      }

      id = R.id.iv_maleLeftTip;
      ImageView ivMaleLeftTip = ViewBindings.findChildViewById(rootView, id);
      if (ivMaleLeftTip == null) {
        break missingId;
      }

      id = R.id.iv_maleRightTip;
      ImageView ivMaleRightTip = ViewBindings.findChildViewById(rootView, id);
      if (ivMaleRightTip == null) {
        break missingId;
      }

      id = R.id.ll_age_data;
      LinearLayout llAgeData = ViewBindings.findChildViewById(rootView, id);
      if (llAgeData == null) {
        break missingId;
      }

      id = R.id.ll_data;
      LinearLayout llData = ViewBindings.findChildViewById(rootView, id);
      if (llData == null) {
        break missingId;
      }

      id = R.id.ll_height_data;
      LinearLayout llHeightData = ViewBindings.findChildViewById(rootView, id);
      if (llHeightData == null) {
        break missingId;
      }

      id = R.id.ll_weight_data;
      LinearLayout llWeightData = ViewBindings.findChildViewById(rootView, id);
      if (llWeightData == null) {
        break missingId;
      }

      id = R.id.rl_female;
      RelativeLayout rlFemale = ViewBindings.findChildViewById(rootView, id);
      if (rlFemale == null) {
        break missingId;
      }

      id = R.id.rl_male;
      RelativeLayout rlMale = ViewBindings.findChildViewById(rootView, id);
      if (rlMale == null) {
        break missingId;
      }

      id = R.id.tv_age_data;
      TextView tvAgeData = ViewBindings.findChildViewById(rootView, id);
      if (tvAgeData == null) {
        break missingId;
      }

      id = R.id.tv_age_empty;
      TextView tvAgeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvAgeEmpty == null) {
        break missingId;
      }

      id = R.id.tv_height_data;
      TextView tvHeightData = ViewBindings.findChildViewById(rootView, id);
      if (tvHeightData == null) {
        break missingId;
      }

      id = R.id.tv_height_empty;
      TextView tvHeightEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvHeightEmpty == null) {
        break missingId;
      }

      id = R.id.tv_weight_data;
      TextView tvWeightData = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightData == null) {
        break missingId;
      }

      id = R.id.tv_weight_empty;
      TextView tvWeightEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightEmpty == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned a view.
      return new ItemArchivesHeadViewBinding((RelativeLayout) rootView, ivMale, ivMaleLeftTip,
          ivMaleRightTip, llAgeData, llData, llHeightData, llWeightData, rlFemale, rlMale,
          tvAgeData, tvAgeEmpty, tvHeightData, tvHeightEmpty, tvWeightData, tvWeightEmpty);
    }
    // getResourceName gives the full package:type/entry form, so a missing tv_weight_empty
    // produces a message ending in ":id/tv_weight_empty".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
