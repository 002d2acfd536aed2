/*
 * Wires the login entry screen's views to its fields and click handler. The constructor looks up
 * each of the three views by id and stores it both on the target and in its own field. It then
 * attaches a debouncing listener that forwards to onViewClicked. unbind reverses each of these
 * steps and may run only once.
 */
package com.brararen.idream.ui.slogin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class LoginPlayVideoActivity_ViewBinding implements Unbinder {
  private LoginPlayVideoActivity target;

  private View sloginBtRegisterView;

  private View sloginBtLoginView;

  private View loginTvVisitorView;

  @UiThread
  public LoginPlayVideoActivity_ViewBinding(final LoginPlayVideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.slogin_bt_register, "field 'sloginBtRegister' and method 'onViewClicked'");
    target.sloginBtRegister = Utils.findRequiredViewAsType(view, R.id.slogin_bt_register, "field 'sloginBtRegister'", Button.class);
    sloginBtRegisterView = view;
    // DebouncingOnClickListener drops a click that follows another before it resets, so one quick
    // double tap cannot start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.slogin_bt_login, "field 'sloginBtLogin' and method 'onViewClicked'");
    target.sloginBtLogin = Utils.findRequiredViewAsType(view, R.id.slogin_bt_login, "field 'sloginBtLogin'", Button.class);
    sloginBtLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv_visitor, "field 'loginTvVisitor' and method 'onViewClicked'");
    target.loginTvVisitor = Utils.findRequiredViewAsType(view, R.id.login_tv_visitor, "field 'loginTvVisitor'", TextView.class);
    loginTvVisitorView = view;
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
    LoginPlayVideoActivity target = this.target;
    // Clearing target before anything else makes a second unbind throw here rather than touch
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sloginBtRegister = null;
    target.sloginBtLogin = null;
    target.loginTvVisitor = null;

    // Removing the listeners ensures the views no longer reach the activity through the anonymous
    // classes that hold target.
    sloginBtRegisterView.setOnClickListener(null);
    sloginBtRegisterView = null;
    sloginBtLoginView.setOnClickListener(null);
    sloginBtLoginView = null;
    loginTvVisitorView.setOnClickListener(null);
    loginTvVisitorView = null;
  }
}
