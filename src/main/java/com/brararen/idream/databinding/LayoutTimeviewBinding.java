/*
 * Binds the layout_timeview layout, a LinearLayout root holding hour, minute and split TextViews,
 * to typed fields. inflate builds the tree without attaching it, optionally adds it to the parent,
 * and passes the root to bind. bind finds each child by id in order and throws a
 * NullPointerException naming the first one absent.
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

import com.brararen.idream.R;

public final class LayoutTimeviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTimeviewHour;

  @NonNull
  public final TextView tvTimeviewMinute;

  @NonNull
  public final TextView tvTimeviewSplit;

  private LayoutTimeviewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTimeviewHour,
      @NonNull TextView tvTimeviewMinute, @NonNull TextView tvTimeviewSplit) {
    this.rootView = rootView;
    this.tvTimeviewHour = tvTimeviewHour;
    this.tvTimeviewMinute = tvTimeviewMinute;
    this.tvTimeviewSplit = tvTimeviewSplit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTimeviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTimeviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the root, not parent, is bound; parent still supplies LayoutParams.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_timeview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTimeviewBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which names it in the exception.
    int id;
    // Order is hour, minute, split, and the search stops at the first null, so only that id
    // appears in the exception message.
    missingId: {
      id = R.id.tv_timeview_hour;
      TextView tvTimeviewHour = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeviewHour == null) {
        break missingId;
      }

      id = R.id.tv_timeview_minute;
      TextView tvTimeviewMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeviewMinute == null) {
        break missingId;
      }

      id = R.id.tv_timeview_split;
      TextView tvTimeviewSplit = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeviewSplit == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException
      // instead of the missing-view exception.
      return new LayoutTimeviewBinding((LinearLayout) rootView, tvTimeviewHour, tvTimeviewMinute,
          tvTimeviewSplit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
