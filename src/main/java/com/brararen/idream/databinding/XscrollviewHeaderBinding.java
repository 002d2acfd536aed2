/*
 * Gives typed access to the xscrollview_header layout. Its LinearLayout root contains an arrow
 * ImageView, a hint TextView, a ProgressBar, a LinearLayout and a time TextView. inflate loads the
 * layout without attaching, optionally adds it to the parent, then hands the root to bind. bind
 * looks up the five children one by one and builds the instance through the private constructor
 * only if all are found. The returned binding holds direct references to these views, so callers
 * reach them through its fields without further lookups.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class XscrollviewHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView xscrollviewHeaderArrow;

  @NonNull
  public final TextView xscrollviewHeaderHintTextview;

  @NonNull
  public final ProgressBar xscrollviewHeaderProgressbar;

  @NonNull
  public final LinearLayout xscrollviewHeaderText;

  @NonNull
  public final TextView xscrollviewHeaderTime;

  private XscrollviewHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView xscrollviewHeaderArrow, @NonNull TextView xscrollviewHeaderHintTextview,
      @NonNull ProgressBar xscrollviewHeaderProgressbar, @NonNull LinearLayout xscrollviewHeaderText,
      @NonNull TextView xscrollviewHeaderTime) {
    this.rootView = rootView;
    this.xscrollviewHeaderArrow = xscrollviewHeaderArrow;
    this.xscrollviewHeaderHintTextview = xscrollviewHeaderHintTextview;
    this.xscrollviewHeaderProgressbar = xscrollviewHeaderProgressbar;
    this.xscrollviewHeaderText = xscrollviewHeaderText;
    this.xscrollviewHeaderTime = xscrollviewHeaderTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XscrollviewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XscrollviewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the header root itself. With
    // attachToParent true and a null parent, the addView call throws.
    View root = inflater.inflate(R.layout.xscrollview_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XscrollviewHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in declaration order and the first one to fail decides the error. For example,
      // if both the arrow and the time view are absent, the message names only
      // xscrollview_header_arrow.
      id = R.id.xscrollview_header_arrow;
      ImageView xscrollviewHeaderArrow = ViewBindings.findChildViewById(rootView, id);
      if (xscrollviewHeaderArrow == null) {
        break missingId;
      }

      id = R.id.xscrollview_header_hint_textview;
      TextView xscrollviewHeaderHintTextview = ViewBindings.findChildViewById(rootView, id);
      if (xscrollviewHeaderHintTextview == null) {
        break missingId;
      }

      id = R.id.xscrollview_header_progressbar;
      ProgressBar xscrollviewHeaderProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (xscrollviewHeaderProgressbar == null) {
        break missingId;
      }

      id = R.id.xscrollview_header_text;
      // The lookup searches inside rootView by id only, so this LinearLayout may sit at any depth
      // below the root, not only as a direct child.
      LinearLayout xscrollviewHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (xscrollviewHeaderText == null) {
        break missingId;
      }

      id = R.id.xscrollview_header_time;
      TextView xscrollviewHeaderTime = ViewBindings.findChildViewById(rootView, id);
      if (xscrollviewHeaderTime == null) {
        break missingId;
      }

      return new XscrollviewHeaderBinding((LinearLayout) rootView, xscrollviewHeaderArrow,
          xscrollviewHeaderHintTextview, xscrollviewHeaderProgressbar, xscrollviewHeaderText,
          xscrollviewHeaderTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
