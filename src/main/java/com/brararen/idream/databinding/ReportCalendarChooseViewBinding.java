/*
 * Binds the report_calendar_choose_view layout to typed fields. Both inflate overloads end in
 * bind, which looks up six required descendants by ID and wraps them, with the root LinearLayout,
 * in an immutable holder. Every instance therefore has every field set. A missing child ends in a
 * NullPointerException naming the absent ID instead of a partly filled binding.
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
import com.brararen.idream.ui.widget.newreport.ReportCalendarView;

public final class ReportCalendarChooseViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ReportCalendarView calendar;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivMonth;

  @NonNull
  public final ImageView ivWeek;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind after all six lookups have succeeded; the final
   * fields never change afterwards.
   */
  private ReportCalendarChooseViewBinding(@NonNull LinearLayout rootView,
      @NonNull ReportCalendarView calendar, @NonNull ImageView ivClose, @NonNull ImageView ivMonth,
      @NonNull ImageView ivWeek, @NonNull TextView tvMonth, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.ivClose = ivClose;
    this.ivMonth = ivMonth;
    this.ivWeek = ivWeek;
    this.tvMonth = tvMonth;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportCalendarChooseViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportCalendarChooseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the root from the parent
    // without attaching it. Attachment happens separately, so a caller passing true must also pass
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.report_calendar_choose_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportCalendarChooseViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the error code below. Because id is
    // assigned just before each search, it always holds the ID that was not found.
    missingId: {
      id = R.id.calendar;
      ReportCalendarView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_month;
      ImageView ivMonth = ViewBindings.findChildViewById(rootView, id);
      if (ivMonth == null) {
        break missingId;
      }

      id = R.id.iv_week;
      ImageView ivWeek = ViewBindings.findChildViewById(rootView, id);
      if (ivWeek == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ReportCalendarChooseViewBinding((LinearLayout) rootView, calendar, ivClose,
          ivMonth, ivWeek, tvMonth, tvTitle);
    }
    // getResourceName turns the numeric ID back into its package:id/entry name. If the first
    // lookup fails, for example, the message ends with the calendar ID's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
