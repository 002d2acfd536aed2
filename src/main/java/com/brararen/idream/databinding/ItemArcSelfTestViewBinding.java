/*
 * Binds the item_arc_self_test_view layout: a LinearLayout root with an ArchiversDateItem header,
 * a result image and three text views. inflate builds the tree and hands its root to bind, which
 * requires all five children and packages them with the root in an immutable instance.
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
import com.brararen.idream.ui.widget.health.ArchiversDateItem;

public final class ItemArcSelfTestViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ArchiversDateItem headDate;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final TextView tvCheckDetails;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvTitle;

  private ItemArcSelfTestViewBinding(@NonNull LinearLayout rootView,
      @NonNull ArchiversDateItem headDate, @NonNull ImageView ivResult,
      @NonNull TextView tvCheckDetails, @NonNull TextView tvResult, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.headDate = headDate;
    this.ivResult = ivResult;
    this.tvCheckDetails = tvCheckDetails;
    this.tvResult = tvResult;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArcSelfTestViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArcSelfTestViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the layout's LinearLayout root is returned for bind instead
    // of the parent; parent only informs layout params here.
    View root = inflater.inflate(R.layout.item_arc_self_test_view, parent, false);
    // Attaching requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArcSelfTestViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // Five lookups run in sequence, each reassigning id first. For example, if headDate and
    // iv_result are found but tv_checkDetails is not, the break leaves id at R.id.tv_checkDetails
    // and the last two lookups never run.
    missingId: {
      id = R.id.headDate;
      ArchiversDateItem headDate = ViewBindings.findChildViewById(rootView, id);
      if (headDate == null) {
        break missingId;
      }

      id = R.id.iv_result;
      ImageView ivResult = ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.tv_checkDetails;
      TextView tvCheckDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckDetails == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached with every child found; the root must be a LinearLayout or this cast throws.
      return new ItemArcSelfTestViewBinding((LinearLayout) rootView, headDate, ivResult,
          tvCheckDetails, tvResult, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
