/*
 * Binds SetPassWordActivity's back icon, password input and submit button to its layout, and sends
 * taps on the icon and the button to onViewClicked through a debouncing listener. unbind clears
 * the three activity fields, then removes both listeners, and throws if it is called again.
 */
package com.brararen.idream.ui.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class SetPassWordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which relies on that to reject a second call.
   */
  private SetPassWordActivity target;

  private View setpwIvBackView;

  private View setpwBtRegisteredView;

  @UiThread
  public SetPassWordActivity_ViewBinding(SetPassWordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.setpw_iv_back, "field 'setpwIvBack' and method 'onViewClicked'");
    target.setpwIvBack = Utils.castView(view, R.id.setpw_iv_back, "field 'setpwIvBack'", ImageView.class);
    setpwIvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The password input gets no listener, so it needs no copy for unbind.
    target.etInputPassword = Utils.findRequiredViewAsType(source, R.id.et_input_password, "field 'etInputPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.setpw_bt_registered, "field 'setpwBtRegistered' and method 'onViewClicked'");
    target.setpwBtRegistered = Utils.castView(view, R.id.setpw_bt_registered, "field 'setpwBtRegistered'", Button.class);
    setpwBtRegisteredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls target first, so any later call fails at the check below.
   */
  @Override
  @CallSuper
  public void unbind() {
    SetPassWordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setpwIvBack = null;
    target.etInputPassword = null;
    target.setpwBtRegistered = null;

    // Each removed listener had captured the activity, so detaching it stops the view from
    // reaching the activity.
    setpwIvBackView.setOnClickListener(null);
    setpwIvBackView = null;
    setpwBtRegisteredView.setOnClickListener(null);
    setpwBtRegisteredView = null;
  }
}
