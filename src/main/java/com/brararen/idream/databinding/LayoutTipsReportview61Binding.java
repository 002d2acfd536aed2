/*
 * Gives typed access to the views of the layout_tips_reportview61 layout. Either inflate overload
 * creates the tree and passes it to bind. bind looks up two ImageViews, the ll_data container, a
 * TextView and the view_right View, in that order. It then builds the binding through the private
 * constructor. bind is also usable on an existing tree, and it throws rather than return a binding
 * with a missing view.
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

public final class LayoutTipsReportview61Binding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout, so callers can add it to a container without casting.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgInfantLeft;

  @NonNull
  public final ImageView imgInfantRight;

  @NonNull
  public final LinearLayout llData;

  @NonNull
  public final TextView tvDataValue;

  @NonNull
  public final View viewRight;

  private LayoutTipsReportview61Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgInfantLeft, @NonNull ImageView imgInfantRight,
      @NonNull LinearLayout llData, @NonNull TextView tvDataValue, @NonNull View viewRight) {
    this.rootView = rootView;
    this.imgInfantLeft = imgInfantLeft;
    this.imgInfantRight = imgInfantRight;
    this.llData = llData;
    this.tvDataValue = tvDataValue;
    this.viewRight = viewRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTipsReportview61Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTipsReportview61Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps the returned root equal to the layout
    // root in both modes. A true attachToParent with a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_tips_reportview61, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTipsReportview61Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.img_infant_left;
      // findChildViewById's result is assigned to the declared type. If a view of another class
      // carries this id, the assignment throws a ClassCastException rather than returning null.
      ImageView imgInfantLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgInfantLeft == null) {
        break missingId;
      }

      id = R.id.img_infant_right;
      ImageView imgInfantRight = ViewBindings.findChildViewById(rootView, id);
      if (imgInfantRight == null) {
        break missingId;
      }

      id = R.id.ll_data;
      LinearLayout llData = ViewBindings.findChildViewById(rootView, id);
      if (llData == null) {
        break missingId;
      }

      id = R.id.tv_data_value;
      TextView tvDataValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDataValue == null) {
        break missingId;
      }

      id = R.id.view_right;
      View viewRight = ViewBindings.findChildViewById(rootView, id);
      if (viewRight == null) {
        break missingId;
      }

      // The root view passed to bind must itself be a LinearLayout, or this cast throws a
      // ClassCastException.
      return new LayoutTipsReportview61Binding((LinearLayout) rootView, imgInfantLeft,
          imgInfantRight, llData, tvDataValue, viewRight);
    }
    // Only the first missing view is reported, because the lookups stop at the first null. If both
    // img_infant_right and view_right are absent, the message names img_infant_right alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
