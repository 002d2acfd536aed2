/*
 * Binds the item_improve_result_analysis_view layout. Its LinearLayout root holds before and after
 * images and texts, two tip texts, a title, and two LinearLayout sections, llError and llResult.
 * bind looks up the nine children in a fixed order and stops at the first missing one. Only a
 * complete set reaches the private constructor, which stores each view in a public final field.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class ItemImproveResultAnalysisViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAfter;

  @NonNull
  public final ImageView ivBefore;

  /**
   * llError and llResult must both exist for bind to succeed. bind does not touch their
   * visibility; it only requires that both are present.
   */
  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final LinearLayout llResult;

  @NonNull
  public final TextView tvAfter;

  @NonNull
  public final TextView tvAfterTip;

  @NonNull
  public final TextView tvBefore;

  @NonNull
  public final TextView tvBeforeTip;

  @NonNull
  public final TextView tvTitle;

  private ItemImproveResultAnalysisViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAfter, @NonNull ImageView ivBefore, @NonNull LinearLayout llError,
      @NonNull LinearLayout llResult, @NonNull TextView tvAfter, @NonNull TextView tvAfterTip,
      @NonNull TextView tvBefore, @NonNull TextView tvBeforeTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAfter = ivAfter;
    this.ivBefore = ivBefore;
    this.llError = llError;
    this.llResult = llResult;
    this.tvAfter = tvAfter;
    this.tvAfterTip = tvAfterTip;
    this.tvBefore = tvBefore;
    this.tvBeforeTip = tvBeforeTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImproveResultAnalysisViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, the only combination that needs no
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImproveResultAnalysisViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Because attachToRoot is false, the addView
    // below is the only place the root can be attached.
    View root = inflater.inflate(R.layout.item_improve_result_analysis_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImproveResultAnalysisViewBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so that a missing view can be named in the error.
    int id;
    missingId: {
      // Checks begin with iv_after and end with tv_title. The order only affects which id is
      // reported when more than one view is missing.
      id = R.id.iv_after;
      ImageView ivAfter = ViewBindings.findChildViewById(rootView, id);
      if (ivAfter == null) {
        break missingId;
      }

      id = R.id.iv_before;
      ImageView ivBefore = ViewBindings.findChildViewById(rootView, id);
      if (ivBefore == null) {
        break missingId;
      }

      id = R.id.ll_error;
      LinearLayout llError = ViewBindings.findChildViewById(rootView, id);
      if (llError == null) {
        break missingId;
      }

      id = R.id.ll_result;
      LinearLayout llResult = ViewBindings.findChildViewById(rootView, id);
      if (llResult == null) {
        break missingId;
      }

      id = R.id.tv_after;
      TextView tvAfter = ViewBindings.findChildViewById(rootView, id);
      if (tvAfter == null) {
        break missingId;
      }

      id = R.id.tv_after_tip;
      TextView tvAfterTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAfterTip == null) {
        break missingId;
      }

      id = R.id.tv_before;
      TextView tvBefore = ViewBindings.findChildViewById(rootView, id);
      if (tvBefore == null) {
        break missingId;
      }

      id = R.id.tv_before_tip;
      TextView tvBeforeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBeforeTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemImproveResultAnalysisViewBinding((LinearLayout) rootView, ivAfter, ivBefore,
          llError, llResult, tvAfter, tvAfterTip, tvBefore, tvBeforeTip, tvTitle);
    }
    // Example: if ll_result and tv_title are both missing, the block is left at ll_result, the
    // fourth lookup. Only ll_result is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
