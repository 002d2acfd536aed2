/*
 * Binds include_report_improve_title, whose views are placed directly into a caller-given parent
 * instead of under a root of their own. inflate adds the layout's children to parent and then
 * binds parent itself, so getRoot returns that parent. bind looks up iv_tip, ll_title, tv_des and
 * tv_title below whatever view it is given and throws on the first one missing.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class IncludeReportImproveTitleBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is the caller's container, and bind does no cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvTitle;

  private IncludeReportImproveTitleBinding(@NonNull View rootView, @NonNull ImageView ivTip,
      @NonNull LinearLayout llTitle, @NonNull TextView tvDes, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivTip = ivTip;
    this.llTitle = llTitle;
    this.tvDes = tvDes;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No single-argument overload exists, because the layout needs a container to receive its views.
   */
  @NonNull
  public static IncludeReportImproveTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with the message "parent" rather than passing a null container on to the
    // inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent with no attach flag adds the inflated views to parent, so parent is then the
    // tree that holds them.
    inflater.inflate(R.layout.include_report_improve_title, parent);
    // Binds parent rather than the inflate result, so the lookups search the container that now
    // holds the layout's views.
    return bind(parent);
  }

  @NonNull
  public static IncludeReportImproveTitleBinding bind(@NonNull View rootView) {
    int id;
    // As in the other bindings, id tracks the current lookup, so a break reports the first of the
    // four ids not found under rootView.
    missingId: {
      id = R.id.iv_tip;
      ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is stored as given, with no cast, so any View that contains all four children is
      // accepted.
      return new IncludeReportImproveTitleBinding(rootView, ivTip, llTitle, tvDes, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
