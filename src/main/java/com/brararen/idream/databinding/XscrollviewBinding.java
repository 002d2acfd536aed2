/*
 * Gives typed access to the xscrollview layout, a LinearLayout root that holds a RelativeLayout
 * and two FrameLayouts under the ids content_ly, foot_ly and head_ly. Both inflate methods lead
 * into bind, which resolves the three children in that order. It returns a binding only when all
 * three are present.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class XscrollviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout contentLy;

  @NonNull
  public final FrameLayout footLy;

  @NonNull
  public final FrameLayout headLy;

  private XscrollviewBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout contentLy,
      @NonNull FrameLayout footLy, @NonNull FrameLayout headLy) {
    this.rootView = rootView;
    this.contentLy = contentLy;
    this.footLy = footLy;
    this.headLy = headLy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XscrollviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XscrollviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters during inflation. The view is added
    // to it on the next line only when attachToParent is true.
    View root = inflater.inflate(R.layout.xscrollview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XscrollviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_ly;
      RelativeLayout contentLy = ViewBindings.findChildViewById(rootView, id);
      if (contentLy == null) {
        break missingId;
      }

      id = R.id.foot_ly;
      FrameLayout footLy = ViewBindings.findChildViewById(rootView, id);
      if (footLy == null) {
        break missingId;
      }

      id = R.id.head_ly;
      FrameLayout headLy = ViewBindings.findChildViewById(rootView, id);
      if (headLy == null) {
        break missingId;
      }

      return new XscrollviewBinding((LinearLayout) rootView, contentLy, footLy, headLy);
    }
    // Reached only through a break. getResourceName turns the numeric value left in id into its
    // readable name, so the exception states which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
