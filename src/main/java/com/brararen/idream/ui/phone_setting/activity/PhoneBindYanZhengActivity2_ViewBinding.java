/*
 * Connects PhoneBindYanZhengActivity2's annotated fields to the views in its layout, and routes
 * clicks on the back arrow, the resend button and the OK button to onViewClicked. The constructor
 * looks up each view by id and casts it to the field's type. The three clickable views are also
 * kept here so unbind can remove their listeners. unbind reverses the constructor, may run only
 * once, and is what the activity's stored Unbinder calls in onDestroy.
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

public class PhoneBindYanZhengActivity2_ViewBinding implements Unbinder {
  private PhoneBindYanZhengActivity2 target;

  /**
   * Kept only so unbind can clear its click listener, as are the two fields below.
   */
  private View viewPhoneBack;

  private View viewOk;

  private View viewGetCode;

  @UiThread
  public PhoneBindYanZhengActivity2_ViewBinding(final PhoneBindYanZhengActivity2 target,
      View source) {
    this.target = target;

    View view;
    // Throws when the id is missing from the layout; the quoted description names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_phone_back, "field 'mIvPhoneBack' and method 'onViewClicked'");
    target.mIvPhoneBack = Utils.castView(view, R.id.iv_phone_back, "field 'mIvPhoneBack'", ImageView.class);
    viewPhoneBack = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click binding are found and cast in a single call.
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mTvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'mTvPhoneNumber'", TextView.class);
    target.mEtYanZhengMa = Utils.findRequiredViewAsType(source, R.id.et_yanzhengma, "field 'mEtYanZhengMa'", EditText.class);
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
    target.mEtSettingPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_setting_phone_number, "field 'mEtSettingPhoneNumber'", EditText.class);
    target.mRlBindPhone = Utils.findRequiredViewAsType(source, R.id.rl_bind_phone, "field 'mRlBindPhone'", RelativeLayout.class);
    target.mEtConfirmPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_confirm_phone_number, "field 'mEtConfirmPhoneNumber'", EditText.class);
    target.mRlLanguageSetting = Utils.findRequiredViewAsType(source, R.id.rl_language_setting, "field 'mRlLanguageSetting'", RelativeLayout.class);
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
    PhoneBindYanZhengActivity2 target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, code in the activity that runs after onDestroy, such as a late SMS
    // result, must check the fields for null before using them.
    target.mIvPhoneBack = null;
    target.mTvTips = null;
    target.mTvPhoneNumber = null;
    target.mEtYanZhengMa = null;
    target.mRegisterBtGetcode = null;
    target.mRlCleanCache = null;
    target.mEtSettingPhoneNumber = null;
    target.mRlBindPhone = null;
    target.mEtConfirmPhoneNumber = null;
    target.mRlLanguageSetting = null;
    target.mBtnOk = null;

    // Listeners are removed so the views no longer hold the activity through the click callbacks.
    viewPhoneBack.setOnClickListener(null);
    viewPhoneBack = null;
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
