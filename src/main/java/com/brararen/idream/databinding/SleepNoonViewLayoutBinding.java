/*
 * Gives typed access to the views of R.layout.sleep_noon_view_layout: a FrameLayout root with
 * chart content, chart data, date, y-axis and two legend text children. Each inflate overload ends
 * in bind, which looks up the children in a fixed order and calls the private constructor only
 * after all are found, so every public field of a built instance is non-null. frameChartData is
 * not looked up; it is the root itself, so it and getRoot return the same object.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class SleepNoonViewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameChartData;

  @NonNull
  public final LinearLayout llChartContent;

  @NonNull
  public final LinearLayout llChartData;

  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final LinearLayout llYAxis;

  @NonNull
  public final TextView tvLengedTip;

  @NonNull
  public final TextView tvLengedY;

  private SleepNoonViewLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameChartData, @NonNull LinearLayout llChartContent,
      @NonNull LinearLayout llChartData, @NonNull LinearLayout llDate, @NonNull LinearLayout llYAxis,
      @NonNull TextView tvLengedTip, @NonNull TextView tvLengedY) {
    this.rootView = rootView;
    this.frameChartData = frameChartData;
    this.llChartContent = llChartContent;
    this.llChartData = llChartData;
    this.llDate = llDate;
    this.llYAxis = llYAxis;
    this.tvLengedTip = tvLengedTip;
    this.tvLengedY = tvLengedY;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepNoonViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SleepNoonViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching still gives the root the parent's layout
    // params and returns the root, not the parent. The manual addView attaches only on request,
    // and a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.sleep_noon_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepNoonViewLayoutBinding bind(@NonNull View rootView) {
    // When a required child is missing, id holds the one that was not found.
    int id;
    missingId: {
      // No lookup here: the root is cast and reused. A root that is not a FrameLayout fails with
      // ClassCastException before any child is checked.
      FrameLayout frameChartData = (FrameLayout) rootView;

      // The first child not found stops the search. For example, if ll_chart_data and ll_date were
      // both absent, only ll_chart_data would be named in the exception.
      id = R.id.ll_chart_content;
      LinearLayout llChartContent = ViewBindings.findChildViewById(rootView, id);
      if (llChartContent == null) {
        break missingId;
      }

      id = R.id.ll_chart_data;
      LinearLayout llChartData = ViewBindings.findChildViewById(rootView, id);
      if (llChartData == null) {
        break missingId;
      }

      id = R.id.ll_date;
      LinearLayout llDate = ViewBindings.findChildViewById(rootView, id);
      if (llDate == null) {
        break missingId;
      }

      id = R.id.ll_y_axis;
      LinearLayout llYAxis = ViewBindings.findChildViewById(rootView, id);
      if (llYAxis == null) {
        break missingId;
      }

      id = R.id.tv_lenged_tip;
      TextView tvLengedTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLengedTip == null) {
        break missingId;
      }

      id = R.id.tv_lenged_y;
      TextView tvLengedY = ViewBindings.findChildViewById(rootView, id);
      if (tvLengedY == null) {
        break missingId;
      }

      // The second cast repeats the one made for frameChartData, so both arguments are the same
      // view.
      return new SleepNoonViewLayoutBinding((FrameLayout) rootView, frameChartData, llChartContent,
          llChartData, llDate, llYAxis, tvLengedTip, tvLengedY);
    }
    // Reached only through a break, with id still holding the missing child's id. The resource
    // name turns that number into a readable entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
