/*
 * Wraps the inflated dialog_community_tips layout: a RelativeLayout root with a background image,
 * two text areas, a button row holding a confirm and a cancel Button, and a text view tied to that
 * row. The inflate overloads inflate the layout and pass its root to bind, and callers may also
 * call bind on an existing view. bind resolves each child by id, stopping at the first one that is
 * missing and throwing a NullPointerException that names it. Every field is therefore non-null on
 * a returned binding.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

/**
 * A view binding to access views inside the layout resource.
 */
public final class DialogCommunityTipsBinding implements ViewBinding {
  /**
   * Returned by getRoot and shared with rlDialog, which is the same view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final LinearLayout llBtnContainer;

  @NonNull
  public final RelativeLayout rlDialog;

  @NonNull
  public final TextView tvBtnContent;

  @NonNull
  public final TextView tvOneRowContent;

  @NonNull
  public final Button tvQueding;

  @NonNull
  public final Button tvQuxiao;

  @NonNull
  public final TextView tvTwoRowContent;

  /**
   * Only bind calls this, after each lookup has succeeded, so no argument reaching it is null.
   */
  private DialogCommunityTipsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBg,
      @NonNull LinearLayout llBtnContainer, @NonNull RelativeLayout rlDialog,
      @NonNull TextView tvBtnContent, @NonNull TextView tvOneRowContent,
      @NonNull Button tvQueding, @NonNull Button tvQuxiao, @NonNull TextView tvTwoRowContent) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.llBtnContainer = llBtnContainer;
    this.rlDialog = rlDialog;
    this.tvBtnContent = tvBtnContent;
    this.tvOneRowContent = tvOneRowContent;
    this.tvQueding = tvQueding;
    this.tvQuxiao = tvQuxiao;
    this.tvTwoRowContent = tvTwoRowContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommunityTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller adds the root to a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommunityTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the returned view is the layout root. The
    // parent, if given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_community_tips, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommunityTipsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Lookups run in the order the fields are declared, and the first null ends the block. If
    // tv_one_row_content is absent, for example, the button and two-row lookups are skipped.
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ll_btn_container;
      LinearLayout llBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBtnContainer == null) {
        break missingId;
      }

      // No lookup is needed because rlDialog is the root; the cast fails with ClassCastException
      // if bind receives any other view type.
      RelativeLayout rlDialog = (RelativeLayout) rootView;

      id = R.id.tv_btn_content;
      TextView tvBtnContent = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnContent == null) {
        break missingId;
      }

      id = R.id.tv_one_row_content;
      TextView tvOneRowContent = ViewBindings.findChildViewById(rootView, id);
      if (tvOneRowContent == null) {
        break missingId;
      }

      id = R.id.tv_queding;
      Button tvQueding = ViewBindings.findChildViewById(rootView, id);
      if (tvQueding == null) {
        break missingId;
      }

      id = R.id.tv_quxiao;
      Button tvQuxiao = ViewBindings.findChildViewById(rootView, id);
      if (tvQuxiao == null) {
        break missingId;
      }

      id = R.id.tv_two_row_content;
      TextView tvTwoRowContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTwoRowContent == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field, giving the same object that
      // rlDialog already holds.
      return new DialogCommunityTipsBinding((RelativeLayout) rootView, ivBg, llBtnContainer,
          rlDialog, tvBtnContent, tvOneRowContent, tvQueding, tvQuxiao, tvTwoRowContent);
    }
    // Turns the int id into its resource name, e.g. "com.brararen.idream:id/tv_queding", so the
    // message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // This is thrown only after the labelled block is left by a break; the normal path returns
    // inside the block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
