/*
 * Gives typed access to the four required children of the layout_tips_reportview layout, plus its
 * LinearLayout root. Each inflate overload inflates the tree and delegates to bind, which can also
 * wrap an already inflated tree. bind checks ll_content, tv_data_value, view_left and view_right
 * in that order. It stops at the first absent id and throws a NullPointerException naming it, so a
 * returned binding never holds a null field.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class LayoutTipsReportviewBinding implements ViewBinding {
  /**
   * Private so that the root is only reached through getRoot, which returns it typed as
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvDataValue;

  @NonNull
  public final View viewLeft;

  @NonNull
  public final View viewRight;

  private LayoutTipsReportviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContent, @NonNull TextView tvDataValue, @NonNull View viewLeft,
      @NonNull View viewRight) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.tvDataValue = tvDataValue;
    this.viewLeft = viewLeft;
    this.viewRight = viewRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTipsReportviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTipsReportviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it always returns the layout's root. Attaching is done
    // separately below, and only when asked. That needs a non-null parent, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_tips_reportview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTipsReportviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_data_value;
      TextView tvDataValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDataValue == null) {
        break missingId;
      }

      id = R.id.view_left;
      View viewLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewLeft == null) {
        break missingId;
      }

      id = R.id.view_right;
      View viewRight = ViewBindings.findChildViewById(rootView, id);
      if (viewRight == null) {
        break missingId;
      }

      // The rootView argument must be a LinearLayout; passing another root type throws a
      // ClassCastException here.
      return new LayoutTipsReportviewBinding((LinearLayout) rootView, llContent, tvDataValue,
          viewLeft, viewRight);
    }
    // getResourceName converts the stored numeric id into a readable name. For example, when
    // view_left is the first missing child, the thrown message ends in id/view_left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
