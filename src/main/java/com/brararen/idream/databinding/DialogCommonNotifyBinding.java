/*
 * Binds the dialog_common_notify layout: a RelativeLayout root containing a LottieAnimationView, a
 * FrameLayout, two ImageViews and a TextView. inflate builds the views and passes the root to
 * bind, which finds five children by ID and uses the root itself for rlDialog. The holder keeps
 * all of them; a missing child makes bind throw with that child's resource name.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.brararen.idream.R;

public final class DialogCommonNotifyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final ImageView ivBg;

  /**
   * Same object as the root, so rlDialog and getRoot() are interchangeable.
   */
  @NonNull
  public final RelativeLayout rlDialog;

  @NonNull
  public final ImageView toastIvLetter;

  @NonNull
  public final TextView tvContent;

  private DialogCommonNotifyBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull FrameLayout fl, @NonNull ImageView ivBg,
      @NonNull RelativeLayout rlDialog, @NonNull ImageView toastIvLetter,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.fl = fl;
    this.ivBg = ivBg;
    this.rlDialog = rlDialog;
    this.toastIvLetter = toastIvLetter;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_common_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonNotifyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // animation_view is resolved through the same generic lookup as the platform views. The
      // result is assigned to a LottieAnimationView, so the view under that ID has to be one.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, R.id.animation_view);
      if (animationView == null) {
        id = R.id.animation_view;
        break missingId;
      }

      FrameLayout fl = ViewBindings.findChildViewById(rootView, R.id.fl);
      if (fl == null) {
        id = R.id.fl;
        break missingId;
      }

      // iv_bg and tv_content also appear in other dialog layouts. Each lookup is confined to this
      // root, so the IDs do not conflict.
      ImageView ivBg = ViewBindings.findChildViewById(rootView, R.id.iv_bg);
      if (ivBg == null) {
        id = R.id.iv_bg;
        break missingId;
      }

      // The "rl_dialog" view is the root layout itself
      RelativeLayout rlDialog = (RelativeLayout) rootView;

      ImageView toastIvLetter = ViewBindings.findChildViewById(rootView, R.id.toast_iv_letter);
      if (toastIvLetter == null) {
        id = R.id.toast_iv_letter;
        break missingId;
      }

      TextView tvContent = ViewBindings.findChildViewById(rootView, R.id.tv_content);
      if (tvContent == null) {
        id = R.id.tv_content;
        break missingId;
      }

      // rootView is cast twice, once above for rlDialog and once here, and both casts refer to the
      // same RelativeLayout. A root of another type fails at the first cast with
      // ClassCastException.
      return new DialogCommonNotifyBinding((RelativeLayout) rootView, animationView, fl, ivBg,
          rlDialog, toastIvLetter, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
