/*
 * Gives typed access to the error item and the preloading list of the pager_idol layout under a
 * FrameLayout root. Both inflate overloads delegate to bind, which requires each child by id. bind
 * either returns a new holder or throws with the resource name of the first missing id.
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
import com.brararen.idream.ui.widget.music.ErrorItem;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerViewSimplePreload;

public final class PagerIdolBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ErrorItem error;

  @NonNull
  public final XRecyclerViewSimplePreload xrv;

  private PagerIdolBinding(@NonNull FrameLayout rootView, @NonNull ErrorItem error,
      @NonNull XRecyclerViewSimplePreload xrv) {
    this.rootView = rootView;
    this.error = error;
    this.xrv = xrv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerIdolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerIdolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.pager_idol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerIdolBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.error;
      ErrorItem error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.xrv;
      XRecyclerViewSimplePreload xrv = ViewBindings.findChildViewById(rootView, id);
      if (xrv == null) {
        break missingId;
      }

      // The root is cast, so a layout whose root is not a FrameLayout throws ClassCastException.
      return new PagerIdolBinding((FrameLayout) rootView, error, xrv);
    }
    // id still holds the last id tried, and error is checked before xrv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
