/*
 * Binds the activity_anchor_details layout to two typed child views, an ErrorItem and an
 * XRecyclerViewSimplePreload, under a FrameLayout root. Either inflate overload builds the view
 * tree and passes its root to bind. bind looks up each child by id and then does one of two
 * things: it returns an instance holding both views, or it throws an exception that names the
 * first absent one.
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

public final class ActivityAnchorDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ErrorItem error;

  @NonNull
  public final XRecyclerViewSimplePreload xrvAnchor;

  private ActivityAnchorDetailsBinding(@NonNull FrameLayout rootView, @NonNull ErrorItem error,
      @NonNull XRecyclerViewSimplePreload xrvAnchor) {
    this.rootView = rootView;
    this.error = error;
    this.xrvAnchor = xrvAnchor;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnchorDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters to the inflater. The view is attached afterwards by
   * addView, so parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityAnchorDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_anchor_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnchorDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.error;
      ErrorItem error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.xrv_anchor;
      XRecyclerViewSimplePreload xrvAnchor = ViewBindings.findChildViewById(rootView, id);
      if (xrvAnchor == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type fails here with
      // ClassCastException.
      return new ActivityAnchorDetailsBinding((FrameLayout) rootView, error, xrvAnchor);
    }
    // Turns the numeric id back into its full name, in the form package:id/xrv_anchor, so the
    // exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
