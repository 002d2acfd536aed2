/*
 * Connects the item_main_pager_ad layout to typed view references. Either inflate method builds
 * the view tree and passes its root to bind. bind looks up one image view and three text views
 * under that root and stores them, with the root, in a holder whose fields are never reassigned.
 * Callers fill the public fields and use getRoot to place the tree. If any id is absent, binding
 * stops with a NullPointerException that names the first missing id.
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

public final class ItemMainPagerAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAdPic;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvTittle;

  @NonNull
  public final TextView tvWatch;

  private ItemMainPagerAdBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAdPic,
      @NonNull TextView tvInfo, @NonNull TextView tvTittle, @NonNull TextView tvWatch) {
    this.rootView = rootView;
    this.ivAdPic = ivAdPic;
    this.tvInfo = tvInfo;
    this.tvTittle = tvTittle;
    this.tvWatch = tvWatch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainPagerAdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached, so the caller
    // must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainPagerAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for that
    // parent without adding the view yet, so bind always receives the layout's own root and not
    // parent.
    View root = inflater.inflate(R.layout.item_main_pager_ad, parent, false);
    // If attachToParent is true and parent is null, parent.addView throws a NullPointerException
    // before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainPagerAdBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when both tv_info and tv_watch are absent, only
      // tv_info is reported.
      id = R.id.iv_ad_pic;
      ImageView ivAdPic = ViewBindings.findChildViewById(rootView, id);
      if (ivAdPic == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_tittle;
      TextView tvTittle = ViewBindings.findChildViewById(rootView, id);
      if (tvTittle == null) {
        break missingId;
      }

      id = R.id.tv_watch;
      TextView tvWatch = ViewBindings.findChildViewById(rootView, id);
      if (tvWatch == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; a root of any other type throws
      // ClassCastException here.
      return new ItemMainPagerAdBinding((LinearLayout) rootView, ivAdPic, tvInfo, tvTittle,
          tvWatch);
    }
    // getResourceName returns the full name, so a missing tv_info gives a message ending in
    // com.brararen.idream:id/tv_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
