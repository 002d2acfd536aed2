/*
 * Binds the layout_report_analysis layout, a FrameLayout root holding one ReportAnalysis view, to
 * typed fields. inflate creates the root and optionally adds it to parent; bind finds the analysis
 * child or throws NullPointerException naming its id.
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
import com.brararen.idream.ui.widget.analysisView.ReportAnalysis;

public final class LayoutReportAnalysisBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ReportAnalysis analysis;

  private LayoutReportAnalysisBinding(@NonNull FrameLayout rootView,
      @NonNull ReportAnalysis analysis) {
    this.rootView = rootView;
    this.analysis = analysis;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout root; the ReportAnalysis child is reached through the public
    // analysis field.
    return rootView;
  }

  @NonNull
  public static LayoutReportAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReportAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself; with true it would return
    // parent, which bind's FrameLayout cast does not expect.
    View root = inflater.inflate(R.layout.layout_report_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReportAnalysisBinding bind(@NonNull View rootView) {
    int id;
    // With a single required view, a break here always means analysis was not found.
    missingId: {
      id = R.id.analysis;
      ReportAnalysis analysis = ViewBindings.findChildViewById(rootView, id);
      if (analysis == null) {
        break missingId;
      }

      return new LayoutReportAnalysisBinding((FrameLayout) rootView, analysis);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
