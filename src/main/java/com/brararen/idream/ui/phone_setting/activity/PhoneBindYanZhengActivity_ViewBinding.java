/*
 * Connects PhoneBindYanZhengActivity's fields to its layout views, and sends clicks on the back
 * arrow, the skip text, the country-code text and the get-code button to its onViewClicked. Each
 * view is found by id and cast to its field's type, and the four clickable views are also held
 * here for unbind. unbind may run only once: it clears the target, nulls all eight bound fields
 * and removes the four listeners.
 */
package com.brararen.idream.ui.phone_setting.activity;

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

public class PhoneBindYanZhengActivity_ViewBinding implements Unbinder {
  private PhoneBindYanZhengActivity target;

  /**
   * Held only so unbind can remove the listener, as are the next three.
   */
  private View viewPhoneBack;

  private View viewSkip;

  private View viewCountryCode;

  private View viewGetYanzhengma;

  @UiThread
  public PhoneBindYanZhengActivity_ViewBinding(final PhoneBindYanZhengActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws when the layout lacks this id; the quoted text names the field and the click method
    // in that error.
    view = Utils.findRequiredView(source, R.id.iv_phone_back, "field 'mIvPhoneBack' and method 'onViewClicked'");
    target.mIvPhoneBack = Utils.castView(view, R.id.iv_phone_back, "field 'mIvPhoneBack'", ImageView.class);
    viewPhoneBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The skip text is both stored in mTvSkip and made clickable through the same shared handler.
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'mTvSkip' and method 'onViewClicked'");
    target.mTvSkip = Utils.castView(view, R.id.tv_skip, "field 'mTvSkip'", TextView.class);
    viewSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'mIvType'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'mTvCountryCode' and method 'onViewClicked'");
    target.mTvCountryCode = Utils.castView(view, R.id.tv_country_code, "field 'mTvCountryCode'", TextView.class);
    viewCountryCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mVLine stays a plain View, so no cast is made.
    target.mVLine = Utils.findRequiredView(source, R.id.v_line, "field 'mVLine'");
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_yanzhengma, "field 'mBtnGetYanzhengma' and method 'onViewClicked'");
    target.mBtnGetYanzhengma = Utils.castView(view, R.id.btn_get_yanzhengma, "field 'mBtnGetYanzhengma'", Button.class);
    viewGetYanzhengma = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last lookup; a layout missing any of these ids makes the constructor fail, naming the field
    // in the message.
    target.phoneBindTati = Utils.findRequiredViewAsType(source, R.id.phone_bind_tati, "field 'phoneBindTati'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneBindYanZhengActivity target = this.target;
    // Setting target to null right after this check makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPhoneBack = null;
    target.mTvSkip = null;
    target.mIvType = null;
    target.mTvCountryCode = null;
    target.mVLine = null;
    target.mEtPhone = null;
    target.mBtnGetYanzhengma = null;
    target.phoneBindTati = null;

    // Removing the listeners releases the activity that each click callback refers to.
    viewPhoneBack.setOnClickListener(null);
    viewPhoneBack = null;
    viewSkip.setOnClickListener(null);
    viewSkip = null;
    viewCountryCode.setOnClickListener(null);
    viewCountryCode = null;
    viewGetYanzhengma.setOnClickListener(null);
    viewGetYanzhengma = null;
  }
}
