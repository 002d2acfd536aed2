/*
 * Binds a layout whose only bound view is its FrameLayout root, with no named children. inflate
 * uses R.layout.arc_item_default and calls bind, which validates the root and wraps it.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brararen.idream.R;

public final class ArcItemDefaultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ArcItemDefaultBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArcItemDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArcItemDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.arc_item_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArcItemDefaultBinding bind(@NonNull View rootView) {
    // There are no child lookups to fail on a null root, and casting null succeeds. Without this
    // check, a binding with a null root could be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a FrameLayout or this cast throws ClassCastException.
    return new ArcItemDefaultBinding((FrameLayout) rootView);
  }
}
