/*
 * Wraps the inflated dialog_report_calendar layout, whose FrameLayout root holds a
 * ReportCalendarChooseView. inflate passes the tree to bind, which needs only that one child and
 * exposes it together with the root.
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
import com.brararen.idream.ui.widget.newreport.ReportCalendarChooseView;

public final class DialogReportCalendarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final ReportCalendarChooseView reportCalendar;

  private DialogReportCalendarBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flRoot,
      @NonNull ReportCalendarChooseView reportCalendar) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.reportCalendar = reportCalendar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_report_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportCalendarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // flRoot is the root itself, cast before any lookup, so a root that is not a FrameLayout
      // throws ClassCastException before reportCalendar is searched.
      FrameLayout flRoot = (FrameLayout) rootView;

      id = R.id.reportCalendar;
      ReportCalendarChooseView reportCalendar = ViewBindings.findChildViewById(rootView, id);
      if (reportCalendar == null) {
        break missingId;
      }

      return new DialogReportCalendarBinding((FrameLayout) rootView, flRoot, reportCalendar);
    }
    // Only one lookup can break out, so id here is always R.id.reportCalendar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
