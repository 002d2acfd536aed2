/*
 * Binds pager_buy_music: a RelativeLayout root holding an XRecyclerViewSimple list plus an
 * empty-state group made of a LinearLayout, an ImageView and a TextView. inflate builds the tree
 * and forwards it to bind, which checks the four ids in declaration order and stops at the first
 * one that cannot be found. Callers reach the views through the final fields, and getRoot returns
 * the same root view that bind received.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerViewSimple;

public final class PagerBuyMusicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivNoData;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final XRecyclerViewSimple xrvMusic;

  private PagerBuyMusicBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivNoData,
      @NonNull LinearLayout llNoData, @NonNull TextView tvNoData,
      @NonNull XRecyclerViewSimple xrvMusic) {
    this.rootView = rootView;
    this.ivNoData = ivNoData;
    this.llNoData = llNoData;
    this.tvNoData = tvNoData;
    this.xrvMusic = xrvMusic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerBuyMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerBuyMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pager_buy_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerBuyMusicBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step; when a lookup fails, the break leaves this as the
    // failing id. For example, if iv_no_data and ll_no_data resolve but tv_no_data does not, id is
    // tv_no_data when the exception message is built.
    int id;
    missingId: {
      id = R.id.iv_no_data;
      ImageView ivNoData = ViewBindings.findChildViewById(rootView, id);
      if (ivNoData == null) {
        break missingId;
      }

      id = R.id.ll_no_data;
      LinearLayout llNoData = ViewBindings.findChildViewById(rootView, id);
      if (llNoData == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.xrv_music;
      XRecyclerViewSimple xrvMusic = ViewBindings.findChildViewById(rootView, id);
      if (xrvMusic == null) {
        break missingId;
      }

      return new PagerBuyMusicBinding((RelativeLayout) rootView, ivNoData, llNoData, tvNoData,
          xrvMusic);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
