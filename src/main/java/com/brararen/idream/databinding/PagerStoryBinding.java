/*
 * Binds the pager_story layout, a FrameLayout holding one XRecyclerViewSimplePreload, to a typed
 * field. inflate builds the layout and hands its root to bind, which looks up xrv and throws with
 * that id's resource name if it is absent.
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
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerViewSimplePreload;

public final class PagerStoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final XRecyclerViewSimplePreload xrv;

  private PagerStoryBinding(@NonNull FrameLayout rootView,
      @NonNull XRecyclerViewSimplePreload xrv) {
    this.rootView = rootView;
    this.xrv = xrv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation, and is joined by addView when
   * attachToParent is true, so it must then be non-null.
   */
  @NonNull
  public static PagerStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pager_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The binding is built only if xrv is found below the root, and the cast requires the root to be
   * a FrameLayout.
   */
  @NonNull
  public static PagerStoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.xrv;
      XRecyclerViewSimplePreload xrv = ViewBindings.findChildViewById(rootView, id);
      if (xrv == null) {
        break missingId;
      }

      return new PagerStoryBinding((FrameLayout) rootView, xrv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
