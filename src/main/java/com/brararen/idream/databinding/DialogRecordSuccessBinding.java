/*
 * Wraps the inflated dialog_record_success layout, a RelativeLayout with two images, four
 * RelativeLayout groups and four texts, as one object of typed fields. inflate hands the new tree
 * to bind, which must find all ten children before any binding is created. If any child is absent,
 * bind stops with a NullPointerException naming that id, so callers never see a partly filled
 * binding. getRoot supplies the container the dialog displays.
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

public final class DialogRecordSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  /**
   * This field and the next three are RelativeLayout containers found by id, not single widgets. A
   * listener set on one covers the whole group area unless a child handles the touch first.
   */
  @NonNull
  public final RelativeLayout rlDouYin;

  @NonNull
  public final RelativeLayout rlKuaiShou;

  @NonNull
  public final RelativeLayout rlQQ;

  @NonNull
  public final RelativeLayout rlWechat;

  @NonNull
  public final TextView tvDes1;

  @NonNull
  public final TextView tvDes2;

  @NonNull
  public final TextView tvDes3;

  @NonNull
  public final TextView tvTitle;

  private DialogRecordSuccessBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivClose, @NonNull RelativeLayout rlDouYin,
      @NonNull RelativeLayout rlKuaiShou, @NonNull RelativeLayout rlQQ,
      @NonNull RelativeLayout rlWechat, @NonNull TextView tvDes1, @NonNull TextView tvDes2,
      @NonNull TextView tvDes3, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.rlDouYin = rlDouYin;
    this.rlKuaiShou = rlKuaiShou;
    this.rlQQ = rlQQ;
    this.rlWechat = rlWechat;
    this.tvDes1 = tvDes1;
    this.tvDes2 = tvDes2;
    this.tvDes3 = tvDes3;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecordSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecordSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout's own root even when a parent supplies layout
    // params. addView then attaches it only on request and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_record_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecordSuccessBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Ten lookups run in declaration order, and the first null breaks out. For example, if rl_QQ
    // is missing after iv_bg, iv_close, rl_douYin and rl_kuaiShou are found, the error names
    // rl_QQ, and the remaining five ids are never checked.
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rl_douYin;
      RelativeLayout rlDouYin = ViewBindings.findChildViewById(rootView, id);
      if (rlDouYin == null) {
        break missingId;
      }

      id = R.id.rl_kuaiShou;
      RelativeLayout rlKuaiShou = ViewBindings.findChildViewById(rootView, id);
      if (rlKuaiShou == null) {
        break missingId;
      }

      id = R.id.rl_QQ;
      RelativeLayout rlQQ = ViewBindings.findChildViewById(rootView, id);
      if (rlQQ == null) {
        break missingId;
      }

      id = R.id.rl_wechat;
      RelativeLayout rlWechat = ViewBindings.findChildViewById(rootView, id);
      if (rlWechat == null) {
        break missingId;
      }

      id = R.id.tv_des1;
      TextView tvDes1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDes1 == null) {
        break missingId;
      }

      id = R.id.tv_des2;
      TextView tvDes2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDes2 == null) {
        break missingId;
      }

      id = R.id.tv_des3;
      TextView tvDes3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDes3 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The argument order must match the constructor parameters. The four RelativeLayouts and the
      // four TextViews each share a type, so a swap compiles yet binds the wrong views.
      return new DialogRecordSuccessBinding((RelativeLayout) rootView, ivBg, ivClose, rlDouYin,
          rlKuaiShou, rlQQ, rlWechat, tvDes1, tvDes2, tvDes3, tvTitle);
    }
    // Resolved only on failure, so a successful bind never calls getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
