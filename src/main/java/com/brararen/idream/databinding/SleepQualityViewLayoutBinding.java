/*
 * Gives typed access to the views of R.layout.sleep_quality_view_layout: a FrameLayout root with
 * chart content, chart data, date, y-axis and two legend text children. Both inflate overloads
 * inflate the layout and hand the root to bind. bind resolves six children one after another and
 * builds the instance through the private constructor only when none is missing. frameChartData is
 * the root view itself rather than a found child, so it and getRoot are one object.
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

public final class SleepQualityViewLayoutBinding implements ViewBinding {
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

  private SleepQualityViewLayoutBinding(@NonNull FrameLayout rootView,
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
  public static SleepQualityViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SleepQualityViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params from parent even though the inflater does not attach it.
    // Attaching happens only through the addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.sleep_quality_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepQualityViewLayoutBinding bind(@NonNull View rootView) {
    // When a required child is missing, id holds the one that was not found.
    int id;
    missingId: {
      // The root is cast directly instead of being searched for. A non-FrameLayout root throws
      // ClassCastException here, before any child lookup.
      FrameLayout frameChartData = (FrameLayout) rootView;

      // Lookups run in this order and stop at the first failure. If, say, ll_y_axis and
      // tv_lenged_y were both missing, the message would report ll_y_axis.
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

      // Both the root argument and frameChartData come from casting rootView, so they refer to the
      // same view.
      return new SleepQualityViewLayoutBinding((FrameLayout) rootView, frameChartData,
          llChartContent, llChartData, llDate, llYAxis, tvLengedTip, tvLengedY);
    }
    // Only a break reaches this point, and id is then the id of the child that was not found. Its
    // resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
