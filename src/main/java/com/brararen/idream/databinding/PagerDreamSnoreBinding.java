/*
 * Binds pager_dream_snore, a LinearLayout root holding a RecyclerView, an empty-state
 * LinearLayout, a RelativeLayout, a Button and two TextViews. inflate produces the tree and
 * delegates to bind, which resolves all six ids and returns a binding only when each one is found.
 * The fields are final and assigned once in the private constructor, so the binding always refers
 * to the views of one inflated tree.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class PagerDreamSnoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBuyVip;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlNoVip;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDes;

  private PagerDreamSnoreBinding(@NonNull LinearLayout rootView, @NonNull Button btnBuyVip,
      @NonNull LinearLayout llNoData, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlNoVip, @NonNull TextView tvCancel, @NonNull TextView tvDes) {
    this.rootView = rootView;
    this.btnBuyVip = btnBuyVip;
    this.llNoData = llNoData;
    this.recyclerView = recyclerView;
    this.rlNoVip = rlNoVip;
    this.tvCancel = tvCancel;
    this.tvDes = tvDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerDreamSnoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerDreamSnoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; the addView below performs it only on request.
    View root = inflater.inflate(R.layout.pager_dream_snore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerDreamSnoreBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup. The six lookups run in the order btn_buyVip, ll_no_data,
    // recyclerView, rl_noVip, tv_cancel, tv_des, and the first null breaks out with id still
    // pointing at it. If only rl_noVip were absent, the first three lookups would succeed and the
    // exception would name rl_noVip.
    int id;
    missingId: {
      id = R.id.btn_buyVip;
      Button btnBuyVip = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyVip == null) {
        break missingId;
      }

      id = R.id.ll_no_data;
      LinearLayout llNoData = ViewBindings.findChildViewById(rootView, id);
      if (llNoData == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_noVip;
      RelativeLayout rlNoVip = ViewBindings.findChildViewById(rootView, id);
      if (rlNoVip == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type would surface as a
      // ClassCastException here, after every child lookup has already passed.
      return new PagerDreamSnoreBinding((LinearLayout) rootView, btnBuyVip, llNoData, recyclerView,
          rlNoVip, tvCancel, tvDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
