/*
 * Wraps the FrameLayout root of R.layout.arc_item_foot, which has no named children. inflate
 * creates the view and bind checks and wraps it.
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

public final class ArcItemFootBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ArcItemFootBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArcItemFootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArcItemFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes the root's layout params here. Attaching happens through addView when
    // attachToParent is true, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.arc_item_foot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArcItemFootBinding bind(@NonNull View rootView) {
    // A null root would pass the cast unchanged, since no child search touches it, so it is
    // rejected explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ClassCastException results if the layout root is not a FrameLayout.
    return new ArcItemFootBinding((FrameLayout) rootView);
  }
}
