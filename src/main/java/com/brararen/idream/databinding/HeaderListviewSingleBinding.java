/*
 * Binds the header_listview_single layout using the same four view ids and field types as
 * HeaderListviewBinding, but reads them from a different layout file. The two inflate overloads
 * build the tree and pass it to bind, which checks the animation view, the last-refresh TextView,
 * the header LinearLayout and the status TextView in that order. Because R ids are shared across
 * the app, the same R.id.animation_view constant works here; findChildViewById only searches below
 * the root it is given, so lookups never reach views outside this layout.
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

public final class HeaderListviewSingleBinding implements ViewBinding {
  /**
   * Cast from the bound view in bind, so header_listview_single must have a LinearLayout at its
   * root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView lastRefreshTime;

  @NonNull
  public final LinearLayout listviewHeaderText;

  @NonNull
  public final TextView refreshStatusTextview;

  /**
   * Takes views that bind has already checked for null, which is why the fields can carry NonNull.
   */
  private HeaderListviewSingleBinding(@NonNull LinearLayout rootView,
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
  public static HeaderListviewSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderListviewSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is always what inflate returns here, because attaching is turned off; the
    // attachToParent branch then adds it by hand.
    View root = inflater.inflate(R.layout.header_listview_single, parent, false);
    if (attachToParent) {
      // Runs only when asked, and needs a non-null parent, since parent.addView is called
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderListviewSingleBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the labeled block skips the constructor and lands on the throw, with id
    // still holding the id of the lookup that failed.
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

      // Reached only when all four lookups found a view, so no null ever reaches the constructor.
      return new HeaderListviewSingleBinding((LinearLayout) rootView, animationView, lastRefreshTime,
          listviewHeaderText, refreshStatusTextview);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
