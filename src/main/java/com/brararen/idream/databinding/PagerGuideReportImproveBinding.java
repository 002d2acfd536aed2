/*
 * Holds typed references to the views of the pager_guide_report_improve layout. The inflate
 * overloads inflate the layout and hand the root to bind, which looks up the image and tip text by
 * id and throws if either is absent. rlImprove is simply the root itself.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class PagerGuideReportImproveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final RelativeLayout rlImprove;

  @NonNull
  public final TextView tvTip;

  private PagerGuideReportImproveBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivGuide, @NonNull RelativeLayout rlImprove, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.ivGuide = ivGuide;
    this.rlImprove = rlImprove;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerGuideReportImproveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerGuideReportImproveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the parent supplies only layout params. Attaching is done explicitly below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.pager_guide_report_improve, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerGuideReportImproveBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id still set to the view tried. For example, a missing
    // tv_tip leaves id equal to R.id.tv_tip for the message.
    missingId: {
      id = R.id.iv_guide;
      ImageView ivGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivGuide == null) {
        break missingId;
      }

      // Cast rather than looked up, so rlImprove and rootView are the same object; a root that is
      // not a RelativeLayout throws ClassCastException.
      RelativeLayout rlImprove = (RelativeLayout) rootView;

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new PagerGuideReportImproveBinding((RelativeLayout) rootView, ivGuide, rlImprove,
          tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
