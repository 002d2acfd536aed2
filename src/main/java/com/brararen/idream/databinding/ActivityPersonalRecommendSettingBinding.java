/*
 * Gives typed, non-null references to the two child views of the
 * activity_personal_recommend_setting layout. inflate inflates it and passes the root to bind,
 * which finds btn_switch then iv_back and builds the binding, or throws a NullPointerException
 * naming the first one missing. The root must be a LinearLayout.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.ios_switch.SwitchViewButton;

public final class ActivityPersonalRecommendSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchViewButton btnSwitch;

  @NonNull
  public final ImageView ivBack;

  private ActivityPersonalRecommendSettingBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchViewButton btnSwitch, @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.btnSwitch = btnSwitch;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalRecommendSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalRecommendSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, using parent only for layout params; a true attachToParent needs a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_personal_recommend_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalRecommendSettingBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // id holds the ID being looked up, so a break passes it to the message below. If btn_switch is
    // absent, the message names it and iv_back is never looked up.
    missingId: {
      id = R.id.btn_switch;
      SwitchViewButton btnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after both lookups, so a root of another type with both
      // children present throws ClassCastException here.
      return new ActivityPersonalRecommendSettingBinding((LinearLayout) rootView, btnSwitch,
          ivBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
