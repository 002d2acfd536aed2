/*
 * Binds the improve_article_view layout: a RelativeLayout root with a cover ImageView and a title
 * TextView. inflate creates the tree and passes its root to bind. bind checks the two children in
 * a fixed order and builds the binding only when both exist; otherwise it throws naming the first
 * one missing.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class ImproveArticleViewBinding implements ViewBinding {
  /**
   * bind casts the given view to RelativeLayout, so this layout's root must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvArticleTitle;

  private ImproveArticleViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCover,
      @NonNull TextView tvArticleTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvArticleTitle = tvArticleTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImproveArticleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImproveArticleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root, which is what bind expects; parent only resolves
    // layout params.
    View root = inflater.inflate(R.layout.improve_article_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImproveArticleViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // R.id.iv_cover is an app-wide id that other layouts also use, but the lookup is limited to
      // the tree under rootView.
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // Reached only when iv_cover was found; if tv_articleTitle is missing as well, only iv_cover
      // is reported.
      id = R.id.tv_articleTitle;
      TextView tvArticleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleTitle == null) {
        break missingId;
      }

      return new ImproveArticleViewBinding((RelativeLayout) rootView, ivCover, tvArticleTitle);
    }
    // The exception names the missing view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
