/*
 * Gives typed access to the widget_loading_big layout: a FrameLayout root holding a ProgressBar,
 * two TextViews and a SleepingViewBig. Instances come only from bind, which both inflate methods
 * call on the freshly inflated root. The private constructor stores the found views in final
 * fields, so a binding never changes which views it points to after it is built.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.snailprogress.SleepingViewBig;

public final class WidgetLoadingBigBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressSnail;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final SleepingViewBig sleepingviewLoading;

  @NonNull
  public final TextView tvProgress;

  private WidgetLoadingBigBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progressSnail, @NonNull TextView progressText,
      @NonNull SleepingViewBig sleepingviewLoading, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.progressSnail = progressSnail;
    this.progressText = progressText;
    this.sleepingviewLoading = sleepingviewLoading;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLoadingBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLoadingBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the return value equal to the inflated root. When attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.widget_loading_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLoadingBigBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. On a miss, the break skips the remaining lookups
    // and the constructor, so nothing partial is returned.
    missingId: {
      id = R.id.progress_snail;
      ProgressBar progressSnail = ViewBindings.findChildViewById(rootView, id);
      if (progressSnail == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.sleepingview_loading;
      SleepingViewBig sleepingviewLoading = ViewBindings.findChildViewById(rootView, id);
      if (sleepingviewLoading == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout. Calling bind on any other View type
      // throws ClassCastException here, after all four children were found.
      return new WidgetLoadingBigBinding((FrameLayout) rootView, progressSnail, progressText,
          sleepingviewLoading, tvProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
