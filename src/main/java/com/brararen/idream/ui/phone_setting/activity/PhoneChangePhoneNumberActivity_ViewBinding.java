/*
 * Connects PhoneChangePhoneNumberActivity's fields to its layout views, and forwards clicks on the
 * back arrow, the resend button and the OK button to onViewClicked. The constructor finds and
 * casts each view by id and keeps the three clickable ones for unbind. unbind may run only once;
 * it nulls the seven fields and removes the listeners.
 */
package com.brararen.idream.ui.phone_setting.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class PhoneChangePhoneNumberActivity_ViewBinding implements Unbinder {
  private PhoneChangePhoneNumberActivity target;

  /**
   * Held only so unbind can remove the listener, as are the next two.
   */
  private View viewPhoneBack;

  private View viewOk;

  private View viewGetCode;

  @UiThread
  public PhoneChangePhoneNumberActivity_ViewBinding(final PhoneChangePhoneNumberActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws when the id is missing from the layout; the quoted text names the field and method in
    // the error.
    view = Utils.findRequiredView(source, R.id.iv_phone_back, "field 'mIvPhoneBack' and method 'onViewClicked'");
    target.mIvPhoneBack = Utils.castView(view, R.id.iv_phone_back, "field 'mIvPhoneBack'", ImageView.class);
    viewPhoneBack = view;
    // The debouncing listener ignores a second click until the first has been handled, so one tap
    // runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click binding are found and cast in one call.
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mTvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'mTvPhoneNumber'", TextView.class);
    target.mEtYanzhengma = Utils.findRequiredViewAsType(source, R.id.et_yanzhengma, "field 'mEtYanzhengma'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_bt_getcode, "field 'mRegisterBtGetcode' and method 'onViewClicked'");
    target.mRegisterBtGetcode = Utils.castView(view, R.id.register_bt_getcode, "field 'mRegisterBtGetcode'", Button.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlCleanCache = Utils.findRequiredViewAsType(source, R.id.rl_clean_cache, "field 'mRlCleanCache'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onViewClicked'");
    target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", Button.class);
    viewOk = view;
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
    PhoneChangePhoneNumberActivity target = this.target;
    // target is cleared next, so a second unbind ends in this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields so the activity no longer holds the views.
    target.mIvPhoneBack = null;
    target.mTvTips = null;
    target.mTvPhoneNumber = null;
    target.mEtYanzhengma = null;
    target.mRegisterBtGetcode = null;
    target.mRlCleanCache = null;
    target.mBtnOk = null;

    // Removing the listeners releases the activity that each click callback refers to.
    viewPhoneBack.setOnClickListener(null);
    viewPhoneBack = null;
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
