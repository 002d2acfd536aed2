/*
 * Gives typed access to the activity_play_history layout: the ErrorItem, the back image, the
 * history RecyclerView and the clear-all text. inflate builds the tree from the layout resource,
 * and bind looks each of the four views up by id in a fixed order, stopping at the first one not
 * found. A constructed binding therefore holds only non-null views, all in the tree under the
 * LinearLayout root.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.music.ErrorItem;

public final class ActivityPlayHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ErrorItem error;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final TextView tvClearAll;

  private ActivityPlayHistoryBinding(@NonNull LinearLayout rootView, @NonNull ErrorItem error,
      @NonNull ImageView ivBack, @NonNull RecyclerView rvHistory, @NonNull TextView tvClearAll) {
    this.rootView = rootView;
    this.error = error;
    this.ivBack = ivBack;
    this.rvHistory = rvHistory;
    this.tvClearAll = tvClearAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the root is added afterward,
    // so bind gets the layout's own root either way.
    View root = inflater.inflate(R.layout.activity_play_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Order matters only for the error: if both error and rv_history were absent, the exception
    // names error, since it is checked first.
    missingId: {
      id = R.id.error;
      ErrorItem error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.tv_clearAll;
      TextView tvClearAll = ViewBindings.findChildViewById(rootView, id);
      if (tvClearAll == null) {
        break missingId;
      }

      // Each child's type is enforced by the implicit cast at its lookup, but the root's type only
      // here, where a root that is not a LinearLayout throws ClassCastException.
      return new ActivityPlayHistoryBinding((LinearLayout) rootView, error, ivBack, rvHistory,
          tvClearAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
