/*
 * Binds the rv_item layout, a LinearLayout root holding an ImageView with ID ivCover and TextViews
 * with IDs musicIntroduce and musicTitle. inflate builds the tree and optionally attaches it. bind
 * then looks up the three views in that order and returns a holder only when all are present.
 * Otherwise it throws naming the first missing ID.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class RvItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView musicIntroduce;

  @NonNull
  public final TextView musicTitle;

  /**
   * All three views are set once, in construction, and never reassigned.
   */
  private RvItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover,
      @NonNull TextView musicIntroduce, @NonNull TextView musicTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.musicIntroduce = musicIntroduce;
    this.musicTitle = musicTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching here with false, then adding manually when asked, keeps the returned root equal to
    // the inflated layout and not to the parent.
    View root = inflater.inflate(R.layout.rv_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A miss on any lookup jumps past the constructor call, so no binding with null fields can
      // be produced.
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.musicIntroduce;
      TextView musicIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (musicIntroduce == null) {
        break missingId;
      }

      id = R.id.musicTitle;
      TextView musicTitle = ViewBindings.findChildViewById(rootView, id);
      if (musicTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, matching getRoot's declared return type; otherwise this
      // cast throws.
      return new RvItemBinding((LinearLayout) rootView, ivCover, musicIntroduce, musicTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
