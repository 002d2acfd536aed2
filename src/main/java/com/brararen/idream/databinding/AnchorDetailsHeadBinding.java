/*
 * Binds the anchor details header layout. It exposes back, cover, gender and share image views, an
 * info container, and albums, anchor and description text views. The root is a LinearLayout.
 * inflate creates the tree from R.layout.anchor_details_head and delegates to bind, which finds
 * all eight children by id before building the instance. If any child is missing, nothing is built
 * and a NullPointerException names the first absent id.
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

public final class AnchorDetailsHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final ImageView ivShare;

  /**
   * A RelativeLayout container within the header; its children are not exposed as separate fields
   * here.
   */
  @NonNull
  public final RelativeLayout rlInfo;

  @NonNull
  public final TextView tvAlbums;

  @NonNull
  public final TextView tvAnchor;

  @NonNull
  public final TextView tvDes;

  private AnchorDetailsHeadBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivCover, @NonNull ImageView ivGender, @NonNull ImageView ivShare,
      @NonNull RelativeLayout rlInfo, @NonNull TextView tvAlbums, @NonNull TextView tvAnchor,
      @NonNull TextView tvDes) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivCover = ivCover;
    this.ivGender = ivGender;
    this.ivShare = ivShare;
    this.rlInfo = rlInfo;
    this.tvAlbums = tvAlbums;
    this.tvAnchor = tvAnchor;
    this.tvDes = tvDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnchorDetailsHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // This is equivalent to the three-argument form with no parent and no attaching, so the caller
    // adds getRoot to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnchorDetailsHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching yields layout params matching parent's type. When
    // attachToParent is true, the explicit addView below does the attaching, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.anchor_details_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnchorDetailsHeadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labelled block: each failed lookup breaks here, skipping the return, and falls through to
    // the exception below. The order of the checks decides which id is reported when several are
    // missing.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.rl_info;
      RelativeLayout rlInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlInfo == null) {
        break missingId;
      }

      id = R.id.tv_albums;
      TextView tvAlbums = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbums == null) {
        break missingId;
      }

      id = R.id.tv_anchor;
      TextView tvAnchor = ViewBindings.findChildViewById(rootView, id);
      if (tvAnchor == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; getRoot returns it with
      // that type.
      return new AnchorDetailsHeadBinding((LinearLayout) rootView, ivBack, ivCover, ivGender,
          ivShare, rlInfo, tvAlbums, tvAnchor, tvDes);
    }
    // The id is the one whose lookup returned null. Its resource name, such as the name for
    // iv_cover, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
