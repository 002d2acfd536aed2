/*
 * Binds the layout_report_uploading layout, a RelativeLayout root holding the img_status
 * ImageView, to typed fields. Both inflate overloads inflate the layout and defer to bind. bind
 * requires img_status and throws NullPointerException with its resource name when it is absent.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class LayoutReportUploadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgStatus;

  private LayoutReportUploadingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgStatus) {
    this.rootView = rootView;
    this.imgStatus = imgStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReportUploadingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params are generated for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReportUploadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_report_uploading, parent, false);
    if (attachToParent) {
      // Only executed when attachToParent is true, so parent must be non-null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReportUploadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one lookup, so id on the failure path is always R.id.img_status.
      id = R.id.img_status;
      ImageView imgStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgStatus == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout.
      return new LayoutReportUploadingBinding((RelativeLayout) rootView, imgStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
