/*
 * Binds the item_net_error_view layout, a FrameLayout root with an ImageView and a TextView under
 * iv_netError and tv_netError. Both inflate overloads hand the new tree to bind, which throws on
 * the first of the two IDs it cannot find.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class ItemNetErrorViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivNetError;

  @NonNull
  public final TextView tvNetError;

  /**
   * Only bind calls this, after both lookups have returned views.
   */
  private ItemNetErrorViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivNetError,
      @NonNull TextView tvNetError) {
    this.rootView = rootView;
    this.ivNetError = ivNetError;
    this.tvNetError = tvNetError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNetErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNetErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the manual addView handles attachToParent and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_net_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNetErrorViewBinding bind(@NonNull View rootView) {
    int id;
    // id records each ID before its lookup, so the throw after the block reports the first missing
    // view.
    missingId: {
      id = R.id.iv_netError;
      ImageView ivNetError = ViewBindings.findChildViewById(rootView, id);
      if (ivNetError == null) {
        break missingId;
      }

      id = R.id.tv_netError;
      TextView tvNetError = ViewBindings.findChildViewById(rootView, id);
      if (tvNetError == null) {
        break missingId;
      }

      // Needs a FrameLayout root; any other root type fails this cast with ClassCastException.
      return new ItemNetErrorViewBinding((FrameLayout) rootView, ivNetError, tvNetError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
