/*
 * Binds the activity_get_verifycode layout into an object of final typed fields: a LinearLayout
 * root with a confirm button, a VerificationCodeEditText, a back image and two text views.
 * Inflating goes through inflate, which passes the new root to bind. bind resolves the five
 * children by id in declaration order and fails with a NullPointerException naming the first one
 * absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.code_edit_text.VerificationCodeEditText;

public final class ActivityGetVerifycodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final VerificationCodeEditText codeEt;

  @NonNull
  public final ImageView findpwIvBack;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvResend;

  private ActivityGetVerifycodeBinding(@NonNull LinearLayout rootView, @NonNull Button btConfirm,
      @NonNull VerificationCodeEditText codeEt, @NonNull ImageView findpwIvBack,
      @NonNull TextView tvPhoneNumber, @NonNull TextView tvResend) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.codeEt = codeEt;
    this.findpwIvBack = findpwIvBack;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvResend = tvResend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGetVerifycodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGetVerifycodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so attaching is decided only by the flag below. parent may
    // be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_get_verifycode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGetVerifycodeBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that, after a break, it names the missing view. If
    // bt_confirm and code_et exist but findpw_iv_back does not, the message is built from
    // findpw_iv_back, and tv_phone_number and tv_resend are not searched.
    missingId: {
      id = R.id.bt_confirm;
      Button btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.code_et;
      VerificationCodeEditText codeEt = ViewBindings.findChildViewById(rootView, id);
      if (codeEt == null) {
        break missingId;
      }

      id = R.id.findpw_iv_back;
      ImageView findpwIvBack = ViewBindings.findChildViewById(rootView, id);
      if (findpwIvBack == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_resend;
      TextView tvResend = ViewBindings.findChildViewById(rootView, id);
      if (tvResend == null) {
        break missingId;
      }

      // The cast to LinearLayout relies on the root type of this layout and throws
      // ClassCastException for any other root.
      return new ActivityGetVerifycodeBinding((LinearLayout) rootView, btConfirm, codeEt,
          findpwIvBack, tvPhoneNumber, tvResend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
