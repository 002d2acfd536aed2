/*
 * Builds typed view references for the activity_reset_password layout: a confirm button, two
 * SnailEditBox fields, a back image and two text views under a LinearLayout root. Callers get an
 * instance only through inflate or bind. inflate builds the tree, and bind collects the six
 * children by id in declaration order. The constructor runs only once all six are found, so every
 * field is non-null; otherwise bind throws with the name of the first missing id.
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
import com.brararen.idream.ui.widget.text.SnailEditBox;

public final class ActivityResetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final SnailEditBox findpwEtPassword;

  @NonNull
  public final SnailEditBox findpwEtPasswordAgin;

  @NonNull
  public final ImageView findpwIvBack;

  @NonNull
  public final TextView findpwTvPhone;

  @NonNull
  public final TextView tvDigits;

  /**
   * Stores the views as given and does no lookups itself, so it relies on bind having checked each
   * one.
   */
  private ActivityResetPasswordBinding(@NonNull LinearLayout rootView, @NonNull Button btConfirm,
      @NonNull SnailEditBox findpwEtPassword, @NonNull SnailEditBox findpwEtPasswordAgin,
      @NonNull ImageView findpwIvBack, @NonNull TextView findpwTvPhone,
      @NonNull TextView tvDigits) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.findpwEtPassword = findpwEtPassword;
    this.findpwEtPasswordAgin = findpwEtPasswordAgin;
    this.findpwIvBack = findpwIvBack;
    this.findpwTvPhone = findpwTvPhone;
    this.tvDigits = tvDigits;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated on every call, so each binding owns a fresh view tree and two
    // bindings never share views.
    View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // The labeled block lets one shared error path follow the six lookups; control cannot fall out
    // of it normally, because its last statement returns.
    missingId: {
      id = R.id.bt_confirm;
      Button btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.findpw_et_password;
      SnailEditBox findpwEtPassword = ViewBindings.findChildViewById(rootView, id);
      if (findpwEtPassword == null) {
        break missingId;
      }

      id = R.id.findpw_et_password_agin;
      SnailEditBox findpwEtPasswordAgin = ViewBindings.findChildViewById(rootView, id);
      if (findpwEtPasswordAgin == null) {
        break missingId;
      }

      id = R.id.findpw_iv_back;
      ImageView findpwIvBack = ViewBindings.findChildViewById(rootView, id);
      if (findpwIvBack == null) {
        break missingId;
      }

      id = R.id.findpw_tv_phone;
      TextView findpwTvPhone = ViewBindings.findChildViewById(rootView, id);
      if (findpwTvPhone == null) {
        break missingId;
      }

      id = R.id.tvDigits;
      TextView tvDigits = ViewBindings.findChildViewById(rootView, id);
      if (tvDigits == null) {
        break missingId;
      }

      return new ActivityResetPasswordBinding((LinearLayout) rootView, btConfirm,
          findpwEtPassword, findpwEtPasswordAgin, findpwIvBack, findpwTvPhone, tvDigits);
    }
    // For example, if bt_confirm and findpw_et_password are found but findpw_et_password_agin is
    // not, the message ends in id/findpw_et_password_agin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
