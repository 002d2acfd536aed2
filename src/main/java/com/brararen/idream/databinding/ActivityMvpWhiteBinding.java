/*
 * Gives typed, non-null references to the views of the activity_mvp_white layout. inflate inflates
 * it and hands the root to bind, which finds seven children by ID in a fixed order and builds the
 * binding only when all exist. The first missing one raises a NullPointerException naming its
 * resource. The root must be a RelativeLayout, and it fills both rootView and rlRoot.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.seblongwebview.BaseWebView;

public final class ActivityMvpWhiteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llNoNet;

  @NonNull
  public final ProgressBar pbDodata;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final BaseWebView webview;

  /**
   * rootView, rlRoot and rlTitle are all RelativeLayouts, and bind passes the same object for the
   * first two. The compiler therefore cannot catch rlTitle being moved into another of these
   * positions in the call.
   */
  private ActivityMvpWhiteBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull LinearLayout llNoNet, @NonNull ProgressBar pbDodata,
      @NonNull RelativeLayout rlRoot, @NonNull RelativeLayout rlTitle, @NonNull TextView tvTitle,
      @NonNull FrameLayout videoContainer, @NonNull BaseWebView webview) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llNoNet = llNoNet;
    this.pbDodata = pbDodata;
    this.rlRoot = rlRoot;
    this.rlTitle = rlTitle;
    this.tvTitle = tvTitle;
    this.videoContainer = videoContainer;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMvpWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMvpWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, passing parent only so it can generate layout params; a true
    // attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_mvp_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMvpWhiteBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // id is reassigned before every lookup, so a break leaves the failing ID for the message after
    // this block. For example, if iv_back, ll_no_net and pb_dodata are found but rl_title is not,
    // the message names rl_title and the last three lookups are skipped.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_no_net;
      LinearLayout llNoNet = ViewBindings.findChildViewById(rootView, id);
      if (llNoNet == null) {
        break missingId;
      }

      id = R.id.pb_dodata;
      ProgressBar pbDodata = ViewBindings.findChildViewById(rootView, id);
      if (pbDodata == null) {
        break missingId;
      }

      // Uses the root directly with a cast, since findChildViewById looks only below the root. No
      // null check applies, and a root of another type throws ClassCastException here.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.videoContainer;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.webview;
      BaseWebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new ActivityMvpWhiteBinding((RelativeLayout) rootView, ivBack, llNoNet, pbDodata,
          rlRoot, rlTitle, tvTitle, videoContainer, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
