/*
 * Binds the no_net_layout layout, whose RelativeLayout root is itself the llNoNet view, so getRoot
 * and llNoNet return the same object. inflate creates and optionally attaches the tree, then bind
 * wraps it without searching for children.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brararen.idream.R;

public final class NoNetLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout llNoNet;

  private NoNetLayoutBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout llNoNet) {
    this.rootView = rootView;
    this.llNoNet = llNoNet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoNetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoNetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params; attaching happens through addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.no_net_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoNetLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is needed because llNoNet is the root. The cast throws ClassCastException if the
    // root is not a RelativeLayout.
    RelativeLayout llNoNet = (RelativeLayout) rootView;

    return new NoNetLayoutBinding((RelativeLayout) rootView, llNoNet);
  }
}
