/*
 * Connects BindPhoneActivity to its layout by looking up eleven required views and writing them
 * into the activity's fields. Two of them, the back arrow and the bind button, also forward clicks
 * to onViewClicked. unbind runs at most once, nulls every field and detaches the two listeners it
 * kept.
 */
package com.brararen.idream.ui.phone_setting.activity;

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

import skin.support.widget.SkinCompatCardView;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  /**
   * Only the two clickable views are held here, because the display-only views need no cleanup
   * beyond clearing the activity's fields.
   */
  private View viewPhoneBack;

  private View viewBindPhonenumber;

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is missing. castView and
    // findRequiredViewAsType throw the same when the view has another type, for example if
    // scv_binded were not a SkinCompatCardView.
    view = Utils.findRequiredView(source, R.id.iv_phone_back, "field 'mIvPhoneBack' and method 'onViewClicked'");
    target.mIvPhoneBack = Utils.castView(view, R.id.iv_phone_back, "field 'mIvPhoneBack'", ImageView.class);
    viewPhoneBack = view;
    // The debouncing listener ignores a click that arrives before the next frame, so a double tap
    // on the bind button starts the verification screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvLoginType = Utils.findRequiredViewAsType(source, R.id.iv_login_type, "field 'mIvLoginType'", ImageView.class);
    target.mTvTypeDes = Utils.findRequiredViewAsType(source, R.id.tv_type_des, "field 'mTvTypeDes'", TextView.class);
    target.mTvLoginName = Utils.findRequiredViewAsType(source, R.id.tv_login_name, "field 'mTvLoginName'", TextView.class);
    target.mTvBindedTitle = Utils.findRequiredViewAsType(source, R.id.tv_binded_title, "field 'mTvBindedTitle'", TextView.class);
    target.mIvLoginTypeBinded = Utils.findRequiredViewAsType(source, R.id.iv_login_type_binded, "field 'mIvLoginTypeBinded'", ImageView.class);
    target.mTvBindedDes = Utils.findRequiredViewAsType(source, R.id.tv_binded_des, "field 'mTvBindedDes'", TextView.class);
    target.mTvBindedPhonenumber = Utils.findRequiredViewAsType(source, R.id.tv_binded_phonenumber, "field 'mTvBindedPhonenumber'", TextView.class);
    target.mScvBinded = Utils.findRequiredViewAsType(source, R.id.scv_binded, "field 'mScvBinded'", SkinCompatCardView.class);
    view = Utils.findRequiredView(source, R.id.btn_bind_phonenumber, "field 'mBtnBindPhonenumber' and method 'onViewClicked'");
    target.mBtnBindPhonenumber = Utils.castView(view, R.id.btn_bind_phonenumber, "field 'mBtnBindPhonenumber'", Button.class);
    viewBindPhonenumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvBindTips = Utils.findRequiredViewAsType(source, R.id.tv_bind_tips, "field 'mTvBindTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    // Guards against a second unbind, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPhoneBack = null;
    target.mIvLoginType = null;
    target.mTvTypeDes = null;
    target.mTvLoginName = null;
    target.mTvBindedTitle = null;
    target.mIvLoginTypeBinded = null;
    target.mTvBindedDes = null;
    target.mTvBindedPhonenumber = null;
    target.mScvBinded = null;
    target.mBtnBindPhonenumber = null;
    target.mTvBindTips = null;

    // Clearing the listeners matters because each anonymous listener captures the activity.
    // Leaving them on the views would keep the destroyed activity reachable.
    viewPhoneBack.setOnClickListener(null);
    viewPhoneBack = null;
    viewBindPhonenumber.setOnClickListener(null);
    viewBindPhonenumber = null;
  }
}
