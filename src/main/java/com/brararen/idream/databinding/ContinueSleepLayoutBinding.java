/*
 * Binds R.layout.continue_sleep_layout, for which the binding declares no child fields, so it
 * holds only its LinearLayout root. bind has nothing to look up and just wraps the view it is
 * given.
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

public final class ContinueSleepLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ContinueSleepLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContinueSleepLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContinueSleepLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.continue_sleep_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContinueSleepLayoutBinding bind(@NonNull View rootView) {
    // With no children to resolve, this explicit check is what rejects a null root. Without it,
    // the cast below would let null through without error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with ClassCastException.
    return new ContinueSleepLayoutBinding((LinearLayout) rootView);
  }
}
