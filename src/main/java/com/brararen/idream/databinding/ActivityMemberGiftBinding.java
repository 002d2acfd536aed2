/*
 * Binds the member gift screen's layout, which holds a web view, a progress bar, a no-network
 * panel and a video container. inflate produces the activity_member_gift tree and hands it to
 * bind. bind resolves each child by id and throws, naming the first one not found. Unlike the
 * other fields, rlRoot is not looked up: it is the root view itself, so rlRoot and getRoot return
 * the same object.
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

public final class ActivityMemberGiftBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llNoNet;

  @NonNull
  public final ProgressBar pbDodata;

  /**
   * Same object as rootView; both refer to the top RelativeLayout of the layout.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final FrameLayout videoContainer;

  /**
   * Typed as the app's BaseWebView, so the layout must declare that class for this id or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final BaseWebView webview;

  private ActivityMemberGiftBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llNoNet, @NonNull ProgressBar pbDodata,
      @NonNull RelativeLayout rlRoot, @NonNull FrameLayout videoContainer,
      @NonNull BaseWebView webview) {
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
  public static ActivityMemberGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes the layout params here; attaching happens below when asked.
    View root = inflater.inflate(R.layout.activity_member_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberGiftBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so the error can name it.
    int id;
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

      // Cast without a lookup, so this step cannot break out. A root that is not a RelativeLayout
      // throws ClassCastException instead of the missing-view error.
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

      // The root view goes in twice: once as the root and once as rlRoot, matching the assignment
      // above.
      return new ActivityMemberGiftBinding((RelativeLayout) rootView, llNoNet, pbDodata, rlRoot,
          videoContainer, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
