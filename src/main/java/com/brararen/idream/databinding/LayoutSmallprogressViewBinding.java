/*
 * Binds the layout_smallprogress_view layout, a FrameLayout root holding one CBProgressBar, to
 * typed fields. inflate creates and optionally attaches the root, then bind requires
 * xiazai_progress and throws NullPointerException naming it when absent.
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
import com.brararen.idream.ui.widget.cbprogressbar.CBProgressBar;

public final class LayoutSmallprogressViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the CBProgressBar from the cbprogressbar package, distinct from the analysisView
   * class of the same simple name used in the natural-item binding.
   */
  @NonNull
  public final CBProgressBar xiazaiProgress;

  private LayoutSmallprogressViewBinding(@NonNull FrameLayout rootView,
      @NonNull CBProgressBar xiazaiProgress) {
    this.rootView = rootView;
    this.xiazaiProgress = xiazaiProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSmallprogressViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSmallprogressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the layout root for bind; attaching, when
    // asked, is a separate addView on a non-null parent.
    View root = inflater.inflate(R.layout.layout_smallprogress_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSmallprogressViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.xiazai_progress;
      CBProgressBar xiazaiProgress = ViewBindings.findChildViewById(rootView, id);
      if (xiazaiProgress == null) {
        break missingId;
      }

      return new LayoutSmallprogressViewBinding((FrameLayout) rootView, xiazaiProgress);
    }
    // The resource name turns the int id into package:id/xiazai_progress text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
