/*
 * Binds the item_sign_task_view layout, a RelativeLayout root with a done image, a done row, and
 * done and task text views. inflate always inflates detached and then defers to bind. bind finds
 * the four children by id and throws a NullPointerException naming the first absent one; otherwise
 * it returns a binding around the root whose fields never change.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class ItemSignTaskViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDone;

  @NonNull
  public final LinearLayout llDone;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvTask;

  private ItemSignTaskViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDone,
      @NonNull LinearLayout llDone, @NonNull TextView tvDone, @NonNull TextView tvTask) {
    this.rootView = rootView;
    this.ivDone = ivDone;
    this.llDone = llDone;
    this.tvDone = tvDone;
    this.tvTask = tvTask;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind cast and stored, the same instance on every call.
    return rootView;
  }

  @NonNull
  public static ItemSignTaskViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), so the root is neither attached nor given layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSignTaskViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the view is added here after inflation, and parent must be
    // non-null.
    View root = inflater.inflate(R.layout.item_sign_task_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSignTaskViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run iv_done, ll_done, tv_done, tv_task. If ll_done and tv_task are both missing,
      // ll_done is reported.
      id = R.id.iv_done;
      ImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.ll_done;
      LinearLayout llDone = ViewBindings.findChildViewById(rootView, id);
      if (llDone == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_task;
      TextView tvTask = ViewBindings.findChildViewById(rootView, id);
      if (tvTask == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException.
      return new ItemSignTaskViewBinding((RelativeLayout) rootView, ivDone, llDone, tvDone, tvTask);
    }
    // Names the first missing view, for example "com.brararen.idream:id/iv_done" when iv_done is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
