/*
 * Wraps the activity_register_by_email layout, whose root is a RelativeLayout, in typed references
 * to its button, three SnailEditBox inputs, back image and text view. inflate produces the view
 * tree and then delegates to bind. bind resolves the six ids in sequence and calls the private
 * constructor only when every one is found. If a lookup comes back null, bind reads that id's
 * resource name and throws a NullPointerException carrying it, so no partly filled binding is ever
 * returned.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.text.SnailEditBox;

public final class ActivityRegisterByEmailBinding implements ViewBinding {
  /**
   * getRoot returns this typed as RelativeLayout, so callers need no cast of their own.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button loginEmailBtDenglu;

  @NonNull
  public final SnailEditBox loginEmailEtPassword;

  @NonNull
  public final SnailEditBox loginEmailEtPhonenumber;

  @NonNull
  public final ImageView loginEmailIvBack;

  @NonNull
  public final SnailEditBox loginName;

  @NonNull
  public final TextView loginTvPasswordLogin;

  private ActivityRegisterByEmailBinding(@NonNull RelativeLayout rootView,
      @NonNull Button loginEmailBtDenglu, @NonNull SnailEditBox loginEmailEtPassword,
      @NonNull SnailEditBox loginEmailEtPhonenumber, @NonNull ImageView loginEmailIvBack,
      @NonNull SnailEditBox loginName, @NonNull TextView loginTvPasswordLogin) {
    this.rootView = rootView;
    this.loginEmailBtDenglu = loginEmailBtDenglu;
    this.loginEmailEtPassword = loginEmailEtPassword;
    this.loginEmailEtPhonenumber = loginEmailEtPhonenumber;
    this.loginEmailIvBack = loginEmailIvBack;
    this.loginName = loginName;
    this.loginTvPasswordLogin = loginTvPasswordLogin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterByEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a screen that sets the returned root as its whole content: no parent and no
    // attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterByEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_register_by_email, parent, false);
    // Adding the root by hand after inflating with attachToRoot false keeps root pointing at the
    // layout's own root; inflating with attachToRoot true would return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterByEmailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.login_email_bt_denglu;
      // findChildViewById is generic, so the Button type is enforced by a cast at this assignment;
      // a view with this id but another class throws ClassCastException rather than breaking out.
      Button loginEmailBtDenglu = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailBtDenglu == null) {
        break missingId;
      }

      id = R.id.login_email_et_password;
      SnailEditBox loginEmailEtPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailEtPassword == null) {
        break missingId;
      }

      id = R.id.login_email_et_phonenumber;
      SnailEditBox loginEmailEtPhonenumber = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailEtPhonenumber == null) {
        break missingId;
      }

      id = R.id.login_email_iv_back;
      ImageView loginEmailIvBack = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailIvBack == null) {
        break missingId;
      }

      id = R.id.loginName;
      SnailEditBox loginName = ViewBindings.findChildViewById(rootView, id);
      if (loginName == null) {
        break missingId;
      }

      id = R.id.login_tv_password_login;
      TextView loginTvPasswordLogin = ViewBindings.findChildViewById(rootView, id);
      if (loginTvPasswordLogin == null) {
        break missingId;
      }

      return new ActivityRegisterByEmailBinding((RelativeLayout) rootView, loginEmailBtDenglu,
          loginEmailEtPassword, loginEmailEtPhonenumber, loginEmailIvBack, loginName,
          loginTvPasswordLogin);
    }
    // Reached only through a break, with id naming the view that was missing. For example, if
    // loginName alone were absent, the first four lookups pass and the message ends in
    // id/loginName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
