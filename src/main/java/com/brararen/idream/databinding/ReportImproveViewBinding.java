/*
 * Binds the report_improve_view layout, with a LinearLayout root and seven required descendants:
 * two FrameLayouts, an ImageView, a nested LinearLayout and three TextViews. Callers reach bind
 * through either inflate overload. bind checks the descendants one by one in declaration order and
 * builds the holder only when all seven are present. The first absent view stops the search with a
 * NullPointerException naming its ID.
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

public final class ReportImproveViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flNoVip;

  @NonNull
  public final FrameLayout flVip;

  @NonNull
  public final ImageView ivNoVip;

  @NonNull
  public final LinearLayout llImprove;

  @NonNull
  public final TextView tvConsult;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToVip;

  private ReportImproveViewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flNoVip, @NonNull FrameLayout flVip, @NonNull ImageView ivNoVip,
      @NonNull LinearLayout llImprove, @NonNull TextView tvConsult, @NonNull TextView tvTitle,
      @NonNull TextView tvToVip) {
    this.rootView = rootView;
    this.flNoVip = flNoVip;
    this.flVip = flVip;
    this.ivNoVip = ivNoVip;
    this.llImprove = llImprove;
    this.tvConsult = tvConsult;
    this.tvTitle = tvTitle;
    this.tvToVip = tvToVip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportImproveViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportImproveViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching, then calling addView, gives the same tree as attaching
    // directly, but lets bind receive the inflated root instead of the parent.
    View root = inflater.inflate(R.layout.report_improve_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportImproveViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters only for the error message: with fl_noVip and tv_toVip both absent, the
      // first check fails and the message names fl_noVip.
      id = R.id.fl_noVip;
      FrameLayout flNoVip = ViewBindings.findChildViewById(rootView, id);
      if (flNoVip == null) {
        break missingId;
      }

      id = R.id.fl_vip;
      FrameLayout flVip = ViewBindings.findChildViewById(rootView, id);
      if (flVip == null) {
        break missingId;
      }

      id = R.id.iv_noVip;
      ImageView ivNoVip = ViewBindings.findChildViewById(rootView, id);
      if (ivNoVip == null) {
        break missingId;
      }

      // The found view is assigned to a LinearLayout variable, so a view with this ID of another
      // type throws ClassCastException here rather than returning null.
      id = R.id.ll_improve;
      LinearLayout llImprove = ViewBindings.findChildViewById(rootView, id);
      if (llImprove == null) {
        break missingId;
      }

      id = R.id.tv_consult;
      TextView tvConsult = ViewBindings.findChildViewById(rootView, id);
      if (tvConsult == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_toVip;
      TextView tvToVip = ViewBindings.findChildViewById(rootView, id);
      if (tvToVip == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to succeed.
      return new ReportImproveViewBinding((LinearLayout) rootView, flNoVip, flVip, ivNoVip,
          llImprove, tvConsult, tvTitle, tvToVip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
