/*
 * Binds the rotation_view_layout layout, a FrameLayout root holding four ImageViews with IDs
 * img_inner_ring, img_out_ring, img_small_ball_inner and img_small_ball_out. Both inflate
 * overloads pass the new root to bind. bind resolves each ImageView and returns a holder of all
 * four, or throws naming the first ID it could not find.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class RotationViewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgInnerRing;

  @NonNull
  public final ImageView imgOutRing;

  @NonNull
  public final ImageView imgSmallBallInner;

  @NonNull
  public final ImageView imgSmallBallOut;

  /**
   * The constructor is reachable only from bind, which guarantees four non-null ImageViews.
   */
  private RotationViewLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgInnerRing, @NonNull ImageView imgOutRing,
      @NonNull ImageView imgSmallBallInner, @NonNull ImageView imgSmallBallOut) {
    this.rootView = rootView;
    this.imgInnerRing = imgInnerRing;
    this.imgOutRing = imgOutRing;
    this.imgSmallBallInner = imgSmallBallInner;
    this.imgSmallBallOut = imgSmallBallOut;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RotationViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RotationViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rotation_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RotationViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups search below rootView, and the first miss ends the labeled block with id still set
      // to that ID.
      id = R.id.img_inner_ring;
      ImageView imgInnerRing = ViewBindings.findChildViewById(rootView, id);
      if (imgInnerRing == null) {
        break missingId;
      }

      id = R.id.img_out_ring;
      ImageView imgOutRing = ViewBindings.findChildViewById(rootView, id);
      if (imgOutRing == null) {
        break missingId;
      }

      id = R.id.img_small_ball_inner;
      ImageView imgSmallBallInner = ViewBindings.findChildViewById(rootView, id);
      if (imgSmallBallInner == null) {
        break missingId;
      }

      id = R.id.img_small_ball_out;
      ImageView imgSmallBallOut = ViewBindings.findChildViewById(rootView, id);
      if (imgSmallBallOut == null) {
        break missingId;
      }

      return new RotationViewLayoutBinding((FrameLayout) rootView, imgInnerRing, imgOutRing,
          imgSmallBallInner, imgSmallBallOut);
    }
    // The failing ID is converted to its resource name so the exception identifies the view, for
    // example img_out_ring when only the second lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
