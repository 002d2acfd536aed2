/*
 * Gives typed, non-null references to the views of the activity_my_dream_talk layout. inflate
 * inflates it and passes the root to bind, which finds four children by ID and builds the binding
 * only if all exist, or throws a NullPointerException naming the first ID it did not find. The
 * root must be a LinearLayout.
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

public final class ActivityMyDreamTalkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivMyDreamtalkBack;

  @NonNull
  public final TextView tvCloud;

  @NonNull
  public final TextView tvMydreamTalkManage;

  /**
   * tvCloud and tvMydreamTalkManage are both TextViews, so swapping them in the call from bind
   * would compile but bind each field to the other view.
   */
  private ActivityMyDreamTalkBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull ImageView ivMyDreamtalkBack,
      @NonNull TextView tvCloud, @NonNull TextView tvMydreamTalkManage) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.ivMyDreamtalkBack = ivMyDreamtalkBack;
    this.tvCloud = tvCloud;
    this.tvMydreamTalkManage = tvMydreamTalkManage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyDreamTalkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyDreamTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, using parent only for layout params; a true attachToParent requires a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_my_dream_talk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyDreamTalkBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // id tracks the lookup in progress, so a break leaves the failing ID for the message below.
    // For example, with fl_container present but iv_my_dreamtalk_back absent, the message names
    // iv_my_dreamtalk_back and the two TextView lookups never run.
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.iv_my_dreamtalk_back;
      ImageView ivMyDreamtalkBack = ViewBindings.findChildViewById(rootView, id);
      if (ivMyDreamtalkBack == null) {
        break missingId;
      }

      id = R.id.tv_cloud;
      TextView tvCloud = ViewBindings.findChildViewById(rootView, id);
      if (tvCloud == null) {
        break missingId;
      }

      id = R.id.tv_mydream_talk_manage;
      TextView tvMydreamTalkManage = ViewBindings.findChildViewById(rootView, id);
      if (tvMydreamTalkManage == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root that is not a LinearLayout
      // throws ClassCastException here.
      return new ActivityMyDreamTalkBinding((LinearLayout) rootView, flContainer, ivMyDreamtalkBack,
          tvCloud, tvMydreamTalkManage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
