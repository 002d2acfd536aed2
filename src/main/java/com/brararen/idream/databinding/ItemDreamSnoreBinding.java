package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.audioProgress.AudioViewWithoutScroll;

public final class ItemDreamSnoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AudioViewWithoutScroll audioview;

  @NonNull
  public final ImageView imgPlayState;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ImageView ivUpload;

  @NonNull
  public final RelativeLayout rlDetail;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  /**
   * rootView and rlRoot receive the same object from bind, so both the private root and the public
   * rlRoot field refer to one view.
   */
  private ItemDreamSnoreBinding(@NonNull RelativeLayout rootView,
      @NonNull AudioViewWithoutScroll audioview, @NonNull ImageView imgPlayState,
      @NonNull ImageView ivDownload, @NonNull ImageView ivSelect, @NonNull ImageView ivUpload,
      @NonNull RelativeLayout rlDetail, @NonNull RelativeLayout rlRoot, @NonNull TextView tvDate,
      @NonNull TextView tvDuration, @NonNull TextView tvTime, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.audioview = audioview;
    this.imgPlayState = imgPlayState;
    this.ivDownload = ivDownload;
    this.ivSelect = ivSelect;
    this.ivUpload = ivUpload;
    this.rlDetail = rlDetail;
    this.rlRoot = rlRoot;
    this.tvDate = tvDate;
    this.tvDuration = tvDuration;
    this.tvTime = tvTime;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDreamSnoreBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDreamSnoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the new root, which bind needs;
    // addView then attaches it, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_dream_snore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDreamSnoreBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so at a break it identifies the failed view; if iv_select
    // and tv_type are both absent, iv_select is reported because it is searched first.
    int id;
    missingId: {
      id = R.id.audioview;
      AudioViewWithoutScroll audioview = ViewBindings.findChildViewById(rootView, id);
      if (audioview == null) {
        break missingId;
      }

      id = R.id.img_play_state;
      ImageView imgPlayState = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayState == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.iv_upload;
      ImageView ivUpload = ViewBindings.findChildViewById(rootView, id);
      if (ivUpload == null) {
        break missingId;
      }

      // rl_detail is the last lookup before rlRoot; the seven later fields depend on the checks
      // above having passed.
      id = R.id.rl_detail;
      RelativeLayout rlDetail = ViewBindings.findChildViewById(rootView, id);
      if (rlDetail == null) {
        break missingId;
      }

      // The layout root itself carries the rl_root id.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      // rlRoot has no lookup or null check, so its id can never be the one reported; checking
      // resumes here with the four TextViews.
      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root returned by getRoot and once as rlRoot, and the
      // cast needs that root to be a RelativeLayout.
      return new ItemDreamSnoreBinding((RelativeLayout) rootView, audioview, imgPlayState,
          ivDownload, ivSelect, ivUpload, rlDetail, rlRoot, tvDate, tvDuration, tvTime, tvType);
    }
    // Only reached through a break, with id holding the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
