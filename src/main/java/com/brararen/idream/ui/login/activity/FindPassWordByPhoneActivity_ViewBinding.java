/*
 * Connects FindPassWordByPhoneActivity to its layout: it looks up each view by id, stores the view
 * in the matching field on the target, and sends the four clickable views to target.onViewClicked.
 * unbind reverses all of this so the activity no longer holds any views. Each binding can be
 * cleared only once.
 */
package com.brararen.idream.ui.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.animationedittext.AnimationEditText;

public class FindPassWordByPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; a null value marks the binding as already released.
   */
  private FindPassWordByPhoneActivity target;

  /**
   * The click-target views are kept separately so unbind can detach their listeners after the
   * target's fields are nulled.
   */
  private View viewFindpwIvBack;

  private View viewFindpwBtGetcode;

  private View viewTvNowRegister;

  private View viewFindpwBtTrue;

  @UiThread
  public FindPassWordByPhoneActivity_ViewBinding(final FindPassWordByPhoneActivity target,
      View source) {
    this.target = target;
    View view;
    // findRequiredView fails with an exception naming this description if the id is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.findpw_iv_back, "field 'findpwIvBack' and method 'onViewClicked'");
    target.findpwIvBack = Utils.castView(view, R.id.findpw_iv_back, "field 'findpwIvBack'", ImageView.class);
    viewFindpwIvBack = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one quick double tap doesn't run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view and the two edit fields after it are bound without a click handler.
    target.findpwTvPhone = Utils.findRequiredViewAsType(source, R.id.findpw_tv_phone, "field 'findpwTvPhone'", TextView.class);
    target.findpwEtPhonenumber = Utils.findRequiredViewAsType(source, R.id.findpw_et_phonenumber, "field 'findpwEtPhonenumber'", AnimationEditText.class);
    target.findpwEtCode = Utils.findRequiredViewAsType(source, R.id.findpw_et_code, "field 'findpwEtCode'", AnimationEditText.class);
    view = Utils.findRequiredView(source, R.id.findpw_bt_getcode, "field 'findpwBtGetcode' and method 'onViewClicked'");
    target.findpwBtGetcode = Utils.castView(view, R.id.findpw_bt_getcode, "field 'findpwBtGetcode'", Button.class);
    viewFindpwBtGetcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.findpwEtPassword = Utils.findRequiredViewAsType(source, R.id.findpw_et_password, "field 'findpwEtPassword'", EditText.class);
    target.findpwEtPasswordAgin = Utils.findRequiredViewAsType(source, R.id.findpw_et_password_agin, "field 'findpwEtPasswordAgin'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_now_register, "field 'tvNowRegister' and method 'onViewClicked'");
    target.tvNowRegister = Utils.castView(view, R.id.tv_now_register, "field 'tvNowRegister'", TextView.class);
    viewTvNowRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.findpw_bt_true, "field 'findpwBtTrue' and method 'onViewClicked'");
    target.findpwBtTrue = Utils.castView(view, R.id.findpw_bt_true, "field 'findpwBtTrue'", Button.class);
    viewFindpwBtTrue = view;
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
    FindPassWordByPhoneActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.findpwIvBack = null;
    target.findpwTvPhone = null;
    target.findpwEtPhonenumber = null;
    target.findpwEtCode = null;
    target.findpwBtGetcode = null;
    target.findpwEtPassword = null;
    target.findpwEtPasswordAgin = null;
    target.tvNowRegister = null;
    target.findpwBtTrue = null;

    // Listeners are cleared before the references are dropped, so the views stop holding the
    // target through their listeners.
    viewFindpwIvBack.setOnClickListener(null);
    viewFindpwIvBack = null;
    viewFindpwBtGetcode.setOnClickListener(null);
    viewFindpwBtGetcode = null;
    viewTvNowRegister.setOnClickListener(null);
    viewTvNowRegister = null;
    viewFindpwBtTrue.setOnClickListener(null);
    viewFindpwBtTrue = null;
  }
}
