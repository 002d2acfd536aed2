/*
 * Binds the snailsleep_tatil_bar layout: a LinearLayout root with two text views and two image
 * views. inflate builds the view tree and hands its root to bind, which resolves the four children
 * by id. bind builds the instance only if every child is found; otherwise it throws, naming the
 * first id it could not find.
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

public final class SnailsleepTatilBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sleepReportAnalysisDate;

  @NonNull
  public final ImageView sleepTatilBack;

  @NonNull
  public final ImageView sleepTatilShare;

  @NonNull
  public final TextView title;

  private SnailsleepTatilBarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sleepReportAnalysisDate, @NonNull ImageView sleepTatilBack,
      @NonNull ImageView sleepTatilShare, @NonNull TextView title) {
    this.rootView = rootView;
    this.sleepReportAnalysisDate = sleepReportAnalysisDate;
    this.sleepTatilBack = sleepTatilBack;
    this.sleepTatilShare = sleepTatilShare;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnailsleepTatilBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnailsleepTatilBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation instead of being passed to the inflater.
    // That way root stays the inflated layout itself, and bind works on it whether or not it is
    // attached.
    View root = inflater.inflate(R.layout.snailsleep_tatil_bar, parent, false);
    if (attachToParent) {
      // Needs parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnailsleepTatilBarBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Checked in the order date, back, share, title. If both image views are absent, for example,
    // only sleep_tatil_back is reported.
    missingId: {
      id = R.id.sleep_report_analysis_date;
      TextView sleepReportAnalysisDate = ViewBindings.findChildViewById(rootView, id);
      if (sleepReportAnalysisDate == null) {
        break missingId;
      }

      id = R.id.sleep_tatil_back;
      ImageView sleepTatilBack = ViewBindings.findChildViewById(rootView, id);
      if (sleepTatilBack == null) {
        break missingId;
      }

      id = R.id.sleep_tatil_share;
      ImageView sleepTatilShare = ViewBindings.findChildViewById(rootView, id);
      if (sleepTatilShare == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SnailsleepTatilBarBinding((LinearLayout) rootView, sleepReportAnalysisDate,
          sleepTatilBack, sleepTatilShare, title);
    }
    // The numeric id is turned into its resource name, so the message shows the layout id rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
