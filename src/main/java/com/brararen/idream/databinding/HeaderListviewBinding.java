/*
 * Binds the header_listview layout: a Lottie animation view, an inner LinearLayout and two
 * TextViews under a LinearLayout root. inflate creates the tree and hands its root to bind; bind
 * can also be used on a tree inflated some other way. Every field is final and set once, so the
 * binding stays tied to the views found at bind time, and a rebuilt tree needs a new binding.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.brararen.idream.R;

public final class HeaderListviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the Lottie library's view. If the view under animation_view has another class, the
   * assignment in bind throws ClassCastException instead of returning null.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView lastRefreshTime;

  /**
   * A container found by id like the leaf views. It can sit at any depth below the root, not only
   * as a direct child.
   */
  @NonNull
  public final LinearLayout listviewHeaderText;

  @NonNull
  public final TextView refreshStatusTextview;

  private HeaderListviewBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull TextView lastRefreshTime,
      @NonNull LinearLayout listviewHeaderText, @NonNull TextView refreshStatusTextview) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.lastRefreshTime = lastRefreshTime;
    this.listviewHeaderText = listviewHeaderText;
    this.refreshStatusTextview = refreshStatusTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderListviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached header with unresolved root layout params; the caller owns attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView lets parent shape the root's layout params
    // even when the view is not attached yet.
    View root = inflater.inflate(R.layout.header_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderListviewBinding bind(@NonNull View rootView) {
    int id;
    // id always names the view being looked up, so after a break it names the first one missing in
    // the order animation_view, last_refresh_time, listview_header_text, refresh_status_textview.
    missingId: {
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.last_refresh_time;
      TextView lastRefreshTime = ViewBindings.findChildViewById(rootView, id);
      if (lastRefreshTime == null) {
        break missingId;
      }

      id = R.id.listview_header_text;
      LinearLayout listviewHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (listviewHeaderText == null) {
        break missingId;
      }

      id = R.id.refresh_status_textview;
      TextView refreshStatusTextview = ViewBindings.findChildViewById(rootView, id);
      if (refreshStatusTextview == null) {
        break missingId;
      }

      return new HeaderListviewBinding((LinearLayout) rootView, animationView, lastRefreshTime,
          listviewHeaderText, refreshStatusTextview);
    }
    // getResourceName returns the package:type/entry form, so the exception text shows the missing
    // id by name rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
