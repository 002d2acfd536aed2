/*
 * Gives typed, non-null references to the views of the activity_mvp layout. inflate inflates it
 * and passes the root to bind, which finds four children by ID and builds the binding, or throws a
 * NullPointerException naming the first ID not found. The root must be a RelativeLayout and is
 * stored twice, as rootView and as rlRoot.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.seblongwebview.BaseWebView;

public final class ActivityMvpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llNoNet;

  @NonNull
  public final ProgressBar pbDodata;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final BaseWebView webview;

  private ActivityMvpBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llNoNet,
      @NonNull ProgressBar pbDodata, @NonNull RelativeLayout rlRoot,
      @NonNull FrameLayout videoContainer, @NonNull BaseWebView webview) {
    this.rootView = rootView;
    this.llNoNet = llNoNet;
    this.pbDodata = pbDodata;
    this.rlRoot = rlRoot;
    this.videoContainer = videoContainer;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMvpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMvpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, passing parent only for layout params; a true attachToParent needs a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_mvp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMvpBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // id keeps the ID of the lookup in progress, so a break leaves the failing one for the message
    // after the block. For example, if ll_no_net is found but pb_dodata is not, the message names
    // pb_dodata and videoContainer is never looked up.
    missingId: {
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

      // rlRoot is the root itself, cast rather than looked up, since findChildViewById searches
      // only below the root. A root of another type throws ClassCastException here.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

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

      return new ActivityMvpBinding((RelativeLayout) rootView, llNoNet, pbDodata, rlRoot,
          videoContainer, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
