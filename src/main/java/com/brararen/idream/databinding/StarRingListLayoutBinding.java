/*
 * Binds the star_ring_list_layout layout, a LinearLayout root holding one XRecyclerView. bind
 * fails with a NullPointerException naming xrv_star_ring if that child is absent, so a returned
 * binding always has a non-null list reference.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;

public final class StarRingListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XRecyclerView xrvStarRing;

  private StarRingListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull XRecyclerView xrvStarRing) {
    this.rootView = rootView;
    this.xrvStarRing = xrvStarRing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StarRingListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StarRingListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.star_ring_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StarRingListLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.xrv_star_ring;
      // The lookup is generic, so the found view takes the XRecyclerView type at this assignment.
      // A view with this id of another type would fail here with ClassCastException.
      XRecyclerView xrvStarRing = ViewBindings.findChildViewById(rootView, id);
      if (xrvStarRing == null) {
        break missingId;
      }

      return new StarRingListLayoutBinding((LinearLayout) rootView, xrvStarRing);
    }
    // Reached only through the break above, with id still holding xrv_star_ring.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
