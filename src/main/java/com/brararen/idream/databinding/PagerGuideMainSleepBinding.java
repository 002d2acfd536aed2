/*
 * Binds the views of the pager_guide_main_sleep layout into typed final fields, so callers reach
 * them without repeated lookups. Both inflate overloads end in bind. bind looks up each required
 * child by id in a fixed order, then either builds the holder or throws naming the first id it
 * could not find. The root view is kept privately and exposed through getRoot.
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

public final class PagerGuideMainSleepBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final ImageView ivSleep;

  @NonNull
  public final LinearLayout llIndicator;

  /**
   * Same object as rootView: bind casts the root itself to fill this field instead of searching
   * for a child.
   */
  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvTip;

  private PagerGuideMainSleepBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivGuide,
      @NonNull ImageView ivSleep, @NonNull LinearLayout llIndicator,
      @NonNull RelativeLayout rlContainer, @NonNull TextView tvDes, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.ivGuide = ivGuide;
    this.ivSleep = ivSleep;
    this.llIndicator = llIndicator;
    this.rlContainer = rlContainer;
    this.tvDes = tvDes;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerGuideMainSleepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerGuideMainSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent only so the root gets layout params from it, and always passes false so
    // attaching happens below. When attachToParent is true, parent must be non-null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.pager_guide_main_sleep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerGuideMainSleepBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id just
    // tried, so only the first missing view is reported. For example, with iv_guide present and
    // iv_sleep absent, the message names iv_sleep.
    missingId: {
      id = R.id.iv_guide;
      ImageView ivGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.iv_sleep;
      ImageView ivSleep = ViewBindings.findChildViewById(rootView, id);
      if (ivSleep == null) {
        break missingId;
      }

      id = R.id.ll_indicator;
      LinearLayout llIndicator = ViewBindings.findChildViewById(rootView, id);
      if (llIndicator == null) {
        break missingId;
      }

      RelativeLayout rlContainer = (RelativeLayout) rootView;

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new PagerGuideMainSleepBinding((RelativeLayout) rootView, ivGuide, ivSleep,
          llIndicator, rlContainer, tvDes, tvTip);
    }
    // getResourceName turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
