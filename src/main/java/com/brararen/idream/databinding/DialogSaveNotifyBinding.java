/*
 * Gives typed access to the views of the dialog_save_notify layout. An instance is built either by
 * inflating the layout or by binding a root that already exists. Both paths run bind, which
 * searches for three children and throws on the first one absent. The RelativeLayout root is
 * exposed twice, once through getRoot and once through rlDialog.
 */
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

public final class DialogSaveNotifyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final RelativeLayout rlDialog;

  @NonNull
  public final ImageView toastIvLetter;

  @NonNull
  public final TextView tvContent;

  private DialogSaveNotifyBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBg,
      @NonNull RelativeLayout rlDialog, @NonNull ImageView toastIvLetter,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.rlDialog = rlDialog;
    this.toastIvLetter = toastIvLetter;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSaveNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSaveNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams. Adding to it happens below, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_save_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSaveNotifyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the view behind this field is the root
      // itself, taken by a cast rather than a lookup. As a result, rlDialog and getRoot() are the
      // same object.
      RelativeLayout rlDialog = (RelativeLayout) rootView;

      id = R.id.toast_iv_letter;
      ImageView toastIvLetter = ViewBindings.findChildViewById(rootView, id);
      if (toastIvLetter == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new DialogSaveNotifyBinding((RelativeLayout) rootView, ivBg, rlDialog, toastIvLetter,
          tvContent);
    }
    // Reached only by a break. id still holds the id searched last, for example
    // R.id.toast_iv_letter when iv_bg exists but that image does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
