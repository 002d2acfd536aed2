/*
 * Binds the improve_goods_view layout: a RelativeLayout root with a cover ImageView and two
 * TextViews for the goods description and title. Both inflate overloads build the tree and hand
 * its root to bind, and callers with an existing tree can call bind directly. bind checks
 * iv_cover, tv_goodsDes and tv_goodsTitle in that order and returns only when all three exist.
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

public final class ImproveGoodsViewBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind's cast requires the layout root to be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvGoodsDes;

  @NonNull
  public final TextView tvGoodsTitle;

  /**
   * Private, so any binding comes from bind with all three children present.
   */
  private ImproveGoodsViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCover,
      @NonNull TextView tvGoodsDes, @NonNull TextView tvGoodsTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvGoodsDes = tvGoodsDes;
    this.tvGoodsTitle = tvGoodsTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImproveGoodsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root's layout params stay unresolved until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImproveGoodsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and attaching below keeps the layout root as the value passed to bind.
    View root = inflater.inflate(R.layout.improve_goods_view, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImproveGoodsViewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so whichever lookup fails decides the reported id.
    // With tv_goodsDes missing, the message names tv_goodsDes and tv_goodsTitle is never looked
    // up.
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_goodsDes;
      TextView tvGoodsDes = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsDes == null) {
        break missingId;
      }

      id = R.id.tv_goodsTitle;
      TextView tvGoodsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsTitle == null) {
        break missingId;
      }

      return new ImproveGoodsViewBinding((RelativeLayout) rootView, ivCover, tvGoodsDes,
          tvGoodsTitle);
    }
    // Throws NullPointerException with the missing view's resource name, so no partly filled
    // binding escapes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
