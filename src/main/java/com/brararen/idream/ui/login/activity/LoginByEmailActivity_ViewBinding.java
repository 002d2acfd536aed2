/*
 * Binds LoginByEmailActivity's five view fields to its layout. Taps on the back icon, the
 * forgot-password text and the login button go to onViewClicked through Butter Knife's debouncing
 * listener. The three clickable views are also kept here, so that unbind, which succeeds only
 * once, can clear the activity's fields and then remove each listener.
 */
package com.brararen.idream.ui.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.animationedittext.AnimationEditText;

public class LoginByEmailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; the null value marks a binding that is already cleared.
   */
  private LoginByEmailActivity target;

  /**
   * These copies outlive the activity fields during unbind, which nulls those fields first.
   */
  private View loginEmailIvBackView;

  private View tvForgetLoginEmailView;

  private View loginEmailBtDengluView;

  @UiThread
  public LoginByEmailActivity_ViewBinding(LoginByEmailActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, with this description in the message, if the layout lacks the
    // id.
    view = Utils.findRequiredView(source, R.id.login_email_iv_back, "field 'loginEmailIvBack' and method 'onViewClicked'");
    target.loginEmailIvBack = Utils.castView(view, R.id.login_email_iv_back, "field 'loginEmailIvBack'", ImageView.class);
    loginEmailIvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The email and password inputs only need fields, so they get no listener and no copy.
    target.loginEmailEtPhonenumber = Utils.findRequiredViewAsType(source, R.id.login_email_et_phonenumber, "field 'loginEmailEtPhonenumber'", AnimationEditText.class);
    target.loginEmailEtPassword = Utils.findRequiredViewAsType(source, R.id.login_email_et_password, "field 'loginEmailEtPassword'", AnimationEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_login_email, "field 'tvForgetLoginEmail' and method 'onViewClicked'");
    target.tvForgetLoginEmail = Utils.castView(view, R.id.tv_forget_login_email, "field 'tvForgetLoginEmail'", TextView.class);
    tvForgetLoginEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_email_bt_denglu, "field 'loginEmailBtDenglu' and method 'onViewClicked'");
    target.loginEmailBtDenglu = Utils.castView(view, R.id.login_email_bt_denglu, "field 'loginEmailBtDenglu'", Button.class);
    loginEmailBtDengluView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginByEmailActivity target = this.target;
    // A second call reaches this check with a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginEmailIvBack = null;
    target.loginEmailEtPhonenumber = null;
    target.loginEmailEtPassword = null;
    target.tvForgetLoginEmail = null;
    target.loginEmailBtDenglu = null;

    // Removing each listener drops the captured activity, so the views stop referencing it.
    loginEmailIvBackView.setOnClickListener(null);
    loginEmailIvBackView = null;
    tvForgetLoginEmailView.setOnClickListener(null);
    tvForgetLoginEmailView = null;
    loginEmailBtDengluView.setOnClickListener(null);
    loginEmailBtDengluView = null;
  }
}
