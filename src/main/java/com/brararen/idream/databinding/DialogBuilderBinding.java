/*
 * Binds the dialog_builder layout: a RelativeLayout root holding two buttons, an inner
 * RelativeLayout, a TextView and a plain View. inflate builds the views and hands the root to
 * bind. bind resolves the five children by ID in order and returns them with the root in a holder
 * with final fields. The first missing child stops binding with an exception that names it.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class DialogBuilderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvSingleDes;

  @NonNull
  public final View vLine;

  /**
   * The constructor is private, so instances come only from bind, which passes a non-null
   * reference for every field.
   */
  private DialogBuilderBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull RelativeLayout rlContent, @NonNull TextView tvSingleDes,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.rlContent = rlContent;
    this.tvSingleDes = tvSingleDes;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuilderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuilderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_builder, parent, false);
    // parent is dereferenced here, so a caller that asks for attachment has to supply a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuilderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btn_cancel and v_line are also looked up by DialogAccountCancelBinding. Each lookup
      // searches only within its own root, so the shared IDs do not interfere.
      Button btnCancel = ViewBindings.findChildViewById(rootView, R.id.btn_cancel);
      if (btnCancel == null) {
        id = R.id.btn_cancel;
        break missingId;
      }

      Button btnOk = ViewBindings.findChildViewById(rootView, R.id.btn_ok);
      if (btnOk == null) {
        id = R.id.btn_ok;
        break missingId;
      }

      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, R.id.rl_content);
      if (rlContent == null) {
        id = R.id.rl_content;
        break missingId;
      }

      TextView tvSingleDes = ViewBindings.findChildViewById(rootView, R.id.tv_single_des);
      if (tvSingleDes == null) {
        id = R.id.tv_single_des;
        break missingId;
      }

      View vLine = ViewBindings.findChildViewById(rootView, R.id.v_line);
      if (vLine == null) {
        id = R.id.v_line;
        break missingId;
      }

      return new DialogBuilderBinding((RelativeLayout) rootView, btnCancel, btnOk, rlContent,
          tvSingleDes, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers never receive a
    // partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
