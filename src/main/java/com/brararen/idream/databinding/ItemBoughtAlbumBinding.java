/*
 * Binds the item_bought_album layout: a RelativeLayout root, a RoundImageView cover and a name
 * TextView. Callers inflate through either overload or pass an existing root to bind. Both paths
 * check the two ids in order and throw on the first one missing. ivCover uses the project's own
 * RoundImageView type, so the view at iv_cover must be of that class, or the assignment in bind
 * fails with a ClassCastException.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.roundimageview.RoundImageView;

public final class ItemBoughtAlbumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundImageView ivCover;

  @NonNull
  public final TextView tvName;

  private ItemBoughtAlbumBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundImageView ivCover, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBoughtAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBoughtAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. When attachToParent is true, parent must also be
    // non-null, because it is then used to add the root.
    View root = inflater.inflate(R.layout.item_bought_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBoughtAlbumBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the exception below with its id.
    int id;
    // iv_cover is checked first, so when both views are missing the message names iv_cover, not
    // tv_name.
    missingId: {
      id = R.id.iv_cover;
      RoundImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ItemBoughtAlbumBinding((RelativeLayout) rootView, ivCover, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
