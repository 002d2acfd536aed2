/*
 * Binds the improve_video_view layout: a RelativeLayout root holding a cover FrameLayout, a cover
 * ImageView, a nested RelativeLayout and a title TextView. Both inflate overloads create the tree
 * and call bind, which resolves the four children in the order fl_cover, iv_cover, rl_heads,
 * tv_videoTitle. The finished binding holds final references to the views found at bind time, so a
 * rebuilt tree needs a new binding.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class ImproveVideoViewBinding implements ViewBinding {
  /**
   * Exposed through getRoot; a root of any other class fails at the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flCover;

  @NonNull
  public final ImageView ivCover;

  /**
   * The same RelativeLayout type as the root but a separate view, found by its own id below the
   * root.
   */
  @NonNull
  public final RelativeLayout rlHeads;

  @NonNull
  public final TextView tvVideoTitle;

  private ImproveVideoViewBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flCover,
      @NonNull ImageView ivCover, @NonNull RelativeLayout rlHeads, @NonNull TextView tvVideoTitle) {
    this.rootView = rootView;
    this.flCover = flCover;
    this.ivCover = ivCover;
    this.rlHeads = rlHeads;
    this.tvVideoTitle = tvVideoTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImproveVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; attaching is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImproveVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, so bind checks the right tree;
    // parent only shapes the layout params.
    View root = inflater.inflate(R.layout.improve_video_view, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImproveVideoViewBinding bind(@NonNull View rootView) {
    int id;
    // Each assignment to id comes before its lookup, so after a break id names the failed view. If
    // only rl_heads is absent, the message names rl_heads and tv_videoTitle is skipped.
    missingId: {
      id = R.id.fl_cover;
      FrameLayout flCover = ViewBindings.findChildViewById(rootView, id);
      if (flCover == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.rl_heads;
      RelativeLayout rlHeads = ViewBindings.findChildViewById(rootView, id);
      if (rlHeads == null) {
        break missingId;
      }

      id = R.id.tv_videoTitle;
      TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      // All four views are known to be non-null here, which is what the NonNull fields require.
      return new ImproveVideoViewBinding((RelativeLayout) rootView, flCover, ivCover, rlHeads,
          tvVideoTitle);
    }
    // Names the missing view by its resource name and throws instead of returning.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
