/*
 * Binds the natural_ad_view_layout layout, which exposes no child views, only its LinearLayout
 * root. inflate builds and optionally attaches the tree, then bind wraps the root.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brararen.idream.R;

public final class NaturalAdViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private NaturalAdViewLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NaturalAdViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NaturalAdViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.natural_ad_view_layout, parent, false);
    // addView needs a non-null parent, so attachToParent true is only valid with a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NaturalAdViewLayoutBinding bind(@NonNull View rootView) {
    // With no required children there is no id lookup. The only checks are this null test and the
    // LinearLayout cast below, which throws ClassCastException for any other root type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new NaturalAdViewLayoutBinding((LinearLayout) rootView);
  }
}
