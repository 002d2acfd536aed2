/*
 * Binds the snooze_view_layout layout, whose root is a RelativeLayout rather than a LinearLayout
 * and holds three text views. inflate builds the tree and bind finds each child by id, returning a
 * binding only when all three exist.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class SnoozeViewLayoutBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so getRoot can return that type and callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvBigz;

  @NonNull
  public final TextView tvSmallz;

  @NonNull
  public final TextView tvSnooze;

  private SnoozeViewLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvBigz,
      @NonNull TextView tvSmallz, @NonNull TextView tvSnooze) {
    this.rootView = rootView;
    this.tvBigz = tvBigz;
    this.tvSmallz = tvSmallz;
    this.tvSnooze = tvSnooze;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnoozeViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnoozeViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching keeps the parent's layout params on the root
    // while leaving it detached until the step below.
    View root = inflater.inflate(R.layout.snooze_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnoozeViewLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // tv_bigz, tv_smallz and tv_snooze are resolved in that order, and the first null stops the
    // search.
    missingId: {
      id = R.id.tv_bigz;
      TextView tvBigz = ViewBindings.findChildViewById(rootView, id);
      if (tvBigz == null) {
        break missingId;
      }

      id = R.id.tv_smallz;
      TextView tvSmallz = ViewBindings.findChildViewById(rootView, id);
      if (tvSmallz == null) {
        break missingId;
      }

      id = R.id.tv_snooze;
      TextView tvSnooze = ViewBindings.findChildViewById(rootView, id);
      if (tvSnooze == null) {
        break missingId;
      }

      // If the layout root were another type, this cast would throw ClassCastException.
      return new SnoozeViewLayoutBinding((RelativeLayout) rootView, tvBigz, tvSmallz, tvSnooze);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
