/*
 * Binds the item_combine_layout views: three background images, a cover image and three text views
 * under a RelativeLayout root. bind resolves all seven by id in the order they are declared and
 * builds the binding only when each is present. Otherwise it throws with the name of the first
 * missing id. The inflate overloads create the hierarchy, optionally attach it and delegate to
 * bind.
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

public final class ItemCombineLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBg1;

  @NonNull
  public final ImageView ivBg2;

  @NonNull
  public final ImageView ivBg3;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlayNums;

  /**
   * Private, and bind is its only caller here, so every field is non-null once an instance exists.
   */
  private ItemCombineLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBg1,
      @NonNull ImageView ivBg2, @NonNull ImageView ivBg3, @NonNull ImageView ivCover,
      @NonNull TextView tvDes, @NonNull TextView tvName, @NonNull TextView tvPlayNums) {
    this.rootView = rootView;
    this.ivBg1 = ivBg1;
    this.ivBg2 = ivBg2;
    this.ivBg3 = ivBg3;
    this.ivCover = ivCover;
    this.tvDes = tvDes;
    this.tvName = tvName;
    this.tvPlayNums = tvPlayNums;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCombineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCombineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_combine_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCombineLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Example: if iv_bg2 and tv_name are both absent, the break happens at iv_bg2, so only that
      // id appears in the message.
      id = R.id.iv_bg1;
      ImageView ivBg1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBg1 == null) {
        break missingId;
      }

      id = R.id.iv_bg2;
      ImageView ivBg2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBg2 == null) {
        break missingId;
      }

      id = R.id.iv_bg3;
      ImageView ivBg3 = ViewBindings.findChildViewById(rootView, id);
      if (ivBg3 == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // This is the last check. Once it passes, all seven locals are non-null and are handed to
      // the constructor below.
      id = R.id.tv_playNums;
      TextView tvPlayNums = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayNums == null) {
        break missingId;
      }

      return new ItemCombineLayoutBinding((RelativeLayout) rootView, ivBg1, ivBg2, ivBg3, ivCover,
          tvDes, tvName, tvPlayNums);
    }
    // The success path returns inside the labeled block, so control arrives here only after a
    // failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
