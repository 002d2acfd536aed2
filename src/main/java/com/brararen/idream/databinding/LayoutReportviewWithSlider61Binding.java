/*
 * Binds the layout_reportview_with_slider61 layout, a FrameLayout root holding a
 * ReportChartWithRemView, to typed fields. It mirrors the binding for
 * layout_reportview_with_slider, differing in layout and in the chart type held by
 * viewReportchartview. inflate produces the root and bind requires the one child.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.reportview.ReportChartWithRemView;

public final class LayoutReportviewWithSlider61Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as ReportChartWithRemView; the same view_reportchartview id maps to ReportChartView in
   * the other slider binding, so each layout must declare the matching class.
   */
  @NonNull
  public final ReportChartWithRemView viewReportchartview;

  private LayoutReportviewWithSlider61Binding(@NonNull FrameLayout rootView,
      @NonNull ReportChartWithRemView viewReportchartview) {
    this.rootView = rootView;
    this.viewReportchartview = viewReportchartview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReportviewWithSlider61Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReportviewWithSlider61Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but no attach returns the layout root and gives it layout params
    // suited to parent.
    View root = inflater.inflate(R.layout.layout_reportview_with_slider61, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReportviewWithSlider61Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_reportchartview;
      ReportChartWithRemView viewReportchartview = ViewBindings.findChildViewById(rootView, id);
      if (viewReportchartview == null) {
        break missingId;
      }

      return new LayoutReportviewWithSlider61Binding((FrameLayout) rootView, viewReportchartview);
    }
    // Reached only when view_reportchartview is absent; the message carries its package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
