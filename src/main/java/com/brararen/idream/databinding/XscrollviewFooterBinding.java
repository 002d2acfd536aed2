/*
 * Gives typed access to the xscrollview_footer layout, a LinearLayout root with a hint TextView
 * and a ProgressBar. A caller inflates it with either inflate method or binds an already inflated
 * root. Every path runs through bind, which checks both children and throws if either is missing,
 * so the two public fields are never null on a returned instance.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class XscrollviewFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView xscrollviewFooterHintTextview;

  @NonNull
  public final ProgressBar xscrollviewFooterProgressbar;

  private XscrollviewFooterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView xscrollviewFooterHintTextview,
      @NonNull ProgressBar xscrollviewFooterProgressbar) {
    this.rootView = rootView;
    this.xscrollviewFooterHintTextview = xscrollviewFooterHintTextview;
    this.xscrollviewFooterProgressbar = xscrollviewFooterProgressbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XscrollviewFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the caller is
    // responsible for adding getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XscrollviewFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.xscrollview_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XscrollviewFooterBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as a single exit for failures: each check breaks out with id set to
    // the view it could not find. For example, a missing progress bar leaves id as
    // R.id.xscrollview_footer_progressbar.
    missingId: {
      id = R.id.xscrollview_footer_hint_textview;
      TextView xscrollviewFooterHintTextview = ViewBindings.findChildViewById(rootView, id);
      if (xscrollviewFooterHintTextview == null) {
        break missingId;
      }

      id = R.id.xscrollview_footer_progressbar;
      ProgressBar xscrollviewFooterProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (xscrollviewFooterProgressbar == null) {
        break missingId;
      }

      return new XscrollviewFooterBinding((LinearLayout) rootView, xscrollviewFooterHintTextview,
          xscrollviewFooterProgressbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
