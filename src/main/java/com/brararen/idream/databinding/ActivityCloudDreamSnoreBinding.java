/*
 * Binds the views of the activity_cloud_dream_snore layout to typed, final public fields. Callers
 * either use inflate, which builds the view tree and passes its root to bind, or call bind on a
 * tree they already hold. bind looks up eight ids under the root in a fixed order and builds the
 * binding only when every lookup succeeds. A missing id ends in a NullPointerException instead, so
 * no binding is ever created with a null field.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class ActivityCloudDreamSnoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnDownload;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout rlCancelDownload;

  @NonNull
  public final TextView tvManager;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, and only after all eight lookups have returned
   * non-null.
   */
  private ActivityCloudDreamSnoreBinding(@NonNull LinearLayout rootView, @NonNull Button btnDelete,
      @NonNull Button btnDownload, @NonNull ImageView ivBack, @NonNull LinearLayout llNoData,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout rlCancelDownload,
      @NonNull TextView tvManager, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnDownload = btnDownload;
    this.ivBack = ivBack;
    this.llNoData = llNoData;
    this.recyclerView = recyclerView;
    this.rlCancelDownload = rlCancelDownload;
    this.tvManager = tvManager;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudDreamSnoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: no parent supplies layout params, and the root
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudDreamSnoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's own root, which
    // bind needs. A non-null parent still supplies fitting layout params, and the view is then
    // added by hand.
    View root = inflater.inflate(R.layout.activity_cloud_dream_snore, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudDreamSnoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_download;
      Button btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_no_data;
      LinearLayout llNoData = ViewBindings.findChildViewById(rootView, id);
      if (llNoData == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_cancel_download;
      LinearLayout rlCancelDownload = ViewBindings.findChildViewById(rootView, id);
      if (rlCancelDownload == null) {
        break missingId;
      }

      id = R.id.tv_manager;
      TextView tvManager = ViewBindings.findChildViewById(rootView, id);
      if (tvManager == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // If the layout's root is not a LinearLayout, this cast throws ClassCastException, after all
      // lookups have passed.
      return new ActivityCloudDreamSnoreBinding((LinearLayout) rootView, btnDelete, btnDownload,
          ivBack, llNoData, recyclerView, rlCancelDownload, tvManager, tvTitle);
    }
    // Reached only through a break, so id holds the first id in lookup order that was not found.
    // For example, if iv_back and tv_title are both absent, the message names iv_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
