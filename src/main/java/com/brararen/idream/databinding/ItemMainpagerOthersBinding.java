/*
 * Binds the item_mainpager_others layout, whose RelativeLayout root contains an image view, a
 * second RelativeLayout, a text view and a RecyclerView. Inflation produces the tree, and bind
 * resolves each id beneath the root and stores the results in public final fields. The caller then
 * configures xrv and the other views and attaches getRoot. A missing id makes bind throw a
 * NullPointerException naming the first absent view, so no partially filled binding is ever
 * returned.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class ItemMainpagerOthersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvScenes;

  @NonNull
  public final RecyclerView xrv;

  private ItemMainpagerOthersBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivMore,
      @NonNull RelativeLayout rlTitle, @NonNull TextView tvScenes, @NonNull RecyclerView xrv) {
    this.rootView = rootView;
    this.ivMore = ivMore;
    this.rlTitle = rlTitle;
    this.tvScenes = tvScenes;
    this.xrv = xrv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainpagerOthersBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and false. The root comes back
    // unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainpagerOthersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false, even when attachToParent is true, keeps root pointing at the
    // layout's own top view, which bind and the root cast depend on.
    View root = inflater.inflate(R.layout.item_mainpager_others, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainpagerOthersBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    missingId: {
      // The order iv_more, rl_title, tv_scenes, xrv decides which id is reported when several are
      // missing.
      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_scenes;
      TextView tvScenes = ViewBindings.findChildViewById(rootView, id);
      if (tvScenes == null) {
        break missingId;
      }

      // The lookup result is assigned straight to RecyclerView, so a view with this id but a
      // different class would throw ClassCastException instead of returning null.
      id = R.id.xrv;
      RecyclerView xrv = ViewBindings.findChildViewById(rootView, id);
      if (xrv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ItemMainpagerOthersBinding((RelativeLayout) rootView, ivMore, rlTitle, tvScenes,
          xrv);
    }
    // The message carries the full resource name, e.g. one ending in id/xrv when only xrv is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
