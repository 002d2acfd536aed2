/*
 * Binds the dialog_cloud_dream_vip layout: a LinearLayout root with two buttons, an inner
 * LinearLayout and a TextView. inflate creates the views and forwards the root to bind. bind looks
 * up four children by ID and takes point directly from the root instead of searching for it. The
 * resulting holder keeps the root and these references; binding fails with an exception naming the
 * child when a looked-up child is absent.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class DialogCloudDreamVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBuy;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final LinearLayout llBtnContainer;

  /**
   * Refers to the same object as the root, so changes made through point and through getRoot()
   * affect one view.
   */
  @NonNull
  public final LinearLayout point;

  @NonNull
  public final TextView tvTips;

  private DialogCloudDreamVipBinding(@NonNull LinearLayout rootView, @NonNull Button btnBuy,
      @NonNull Button btnClose, @NonNull LinearLayout llBtnContainer, @NonNull LinearLayout point,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.btnClose = btnClose;
    this.llBtnContainer = llBtnContainer;
    this.point = point;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCloudDreamVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCloudDreamVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind receives the inflated layout root rather than the parent,
    // which the LinearLayout casts in bind need.
    View root = inflater.inflate(R.layout.dialog_cloud_dream_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCloudDreamVipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      Button btnBuy = ViewBindings.findChildViewById(rootView, R.id.btn_buy);
      if (btnBuy == null) {
        id = R.id.btn_buy;
        break missingId;
      }

      Button btnClose = ViewBindings.findChildViewById(rootView, R.id.btn_close);
      if (btnClose == null) {
        id = R.id.btn_close;
        break missingId;
      }

      LinearLayout llBtnContainer = ViewBindings.findChildViewById(rootView, R.id.ll_btn_container);
      if (llBtnContainer == null) {
        id = R.id.ll_btn_container;
        break missingId;
      }

      // The "point" view is the root layout itself
      LinearLayout point = (LinearLayout) rootView;

      // point cannot be missing, so only the tv_tips check remains after it, and an absent tv_tips
      // still aborts the whole binding.
      TextView tvTips = ViewBindings.findChildViewById(rootView, R.id.tv_tips);
      if (tvTips == null) {
        id = R.id.tv_tips;
        break missingId;
      }

      return new DialogCloudDreamVipBinding((LinearLayout) rootView, btnBuy, btnClose,
          llBtnContainer, point, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
