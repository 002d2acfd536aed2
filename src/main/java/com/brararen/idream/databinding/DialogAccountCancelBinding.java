/*
 * Binds the dialog_account_cancel layout, whose root is a RelativeLayout holding a button, two
 * inner RelativeLayouts, a TextView and a plain View. inflate creates the view tree and passes its
 * root to bind. bind resolves each required child by ID and returns a holder of direct references,
 * so callers avoid repeated lookups. A binding is produced only when every child is found.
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

public final class DialogAccountCancelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final RelativeLayout rlAccountCancel;

  @NonNull
  public final RelativeLayout rlHelp;

  @NonNull
  public final TextView tvAccountCancel;

  @NonNull
  public final View vLine;

  private DialogAccountCancelBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull RelativeLayout rlAccountCancel, @NonNull RelativeLayout rlHelp,
      @NonNull TextView tvAccountCancel, @NonNull View vLine) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.rlAccountCancel = rlAccountCancel;
    this.rlHelp = rlHelp;
    this.tvAccountCancel = tvAccountCancel;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAccountCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccountCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_account_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAccountCancelBinding bind(@NonNull View rootView) {
    // Holds the ID of the first child that could not be found. It is assigned on every path that
    // breaks out of the labelled block, so the code after the block always sees a value.
    int id;
    missingId: {
      // Children are checked in declaration order, and the first absent one ends the search. For
      // example, if btn_cancel and rl_account_cancel are present but rl_help is missing, id
      // becomes R.id.rl_help and tv_account_cancel and v_line are never looked up.
      Button btnCancel = ViewBindings.findChildViewById(rootView, R.id.btn_cancel);
      if (btnCancel == null) {
        id = R.id.btn_cancel;
        break missingId;
      }

      RelativeLayout rlAccountCancel = ViewBindings.findChildViewById(rootView, R.id.rl_account_cancel);
      if (rlAccountCancel == null) {
        id = R.id.rl_account_cancel;
        break missingId;
      }

      RelativeLayout rlHelp = ViewBindings.findChildViewById(rootView, R.id.rl_help);
      if (rlHelp == null) {
        id = R.id.rl_help;
        break missingId;
      }

      TextView tvAccountCancel = ViewBindings.findChildViewById(rootView, R.id.tv_account_cancel);
      if (tvAccountCancel == null) {
        id = R.id.tv_account_cancel;
        break missingId;
      }

      View vLine = ViewBindings.findChildViewById(rootView, R.id.v_line);
      if (vLine == null) {
        id = R.id.v_line;
        break missingId;
      }

      return new DialogAccountCancelBinding((RelativeLayout) rootView, btnCancel,
          rlAccountCancel, rlHelp, tvAccountCancel, vLine);
    }
    // The numeric ID is turned back into its resource name so the exception message names the
    // missing view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
