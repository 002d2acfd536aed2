/*
 * Binds the talk_more_menu_dialog layout: a LinearLayout root holding six text views. inflate
 * creates the tree and passes its root to bind, which resolves each child by id. The binding is
 * constructed only after all six are found. A single absent child makes bind throw, so no menu
 * binding exists with a missing entry.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class TalkMoreMenuDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAddCare;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCareDes;

  @NonNull
  public final TextView tvMakeBlack;

  @NonNull
  public final TextView tvMakeRemark;

  @NonNull
  public final TextView tvMakeReport;

  /**
   * Private, so instances come only from bind after its null checks have passed.
   */
  private TalkMoreMenuDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAddCare,
      @NonNull TextView tvCancel, @NonNull TextView tvCareDes, @NonNull TextView tvMakeBlack,
      @NonNull TextView tvMakeRemark, @NonNull TextView tvMakeReport) {
    this.rootView = rootView;
    this.tvAddCare = tvAddCare;
    this.tvCancel = tvCancel;
    this.tvCareDes = tvCareDes;
    this.tvMakeBlack = tvMakeBlack;
    this.tvMakeRemark = tvMakeRemark;
    this.tvMakeReport = tvMakeReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TalkMoreMenuDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TalkMoreMenuDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching happens afterwards, so the returned root is
    // the inflated menu and not the parent.
    View root = inflater.inflate(R.layout.talk_more_menu_dialog, parent, false);
    if (attachToParent) {
      // When attachToParent is true, a null parent makes this call throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TalkMoreMenuDialogBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Six lookups run in declaration order, tv_add_care first and tv_make_report last. If
    // tv_cancel and tv_make_report are both missing, the message names tv_cancel, because the
    // search stops at the first gap.
    missingId: {
      id = R.id.tv_add_care;
      TextView tvAddCare = ViewBindings.findChildViewById(rootView, id);
      if (tvAddCare == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_care_des;
      TextView tvCareDes = ViewBindings.findChildViewById(rootView, id);
      if (tvCareDes == null) {
        break missingId;
      }

      id = R.id.tv_make_black;
      TextView tvMakeBlack = ViewBindings.findChildViewById(rootView, id);
      if (tvMakeBlack == null) {
        break missingId;
      }

      id = R.id.tv_make_remark;
      TextView tvMakeRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvMakeRemark == null) {
        break missingId;
      }

      id = R.id.tv_make_report;
      TextView tvMakeReport = ViewBindings.findChildViewById(rootView, id);
      if (tvMakeReport == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the lookup order above.
      return new TalkMoreMenuDialogBinding((LinearLayout) rootView, tvAddCare, tvCancel, tvCareDes,
          tvMakeBlack, tvMakeRemark, tvMakeReport);
    }
    // getResourceName turns the stored id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
