/*
 * Binds RegisterActivity's views and clicks the way ButterKnife's generated bindings do. The
 * constructor finds each view in source by id, casts it to the field's type and stores it on
 * target. Fifteen of these views also get a DebouncingOnClickListener that forwards to
 * target.onViewClicked, and those views are kept in fields here. unbind reverses all of this: it
 * clears the target fields, removes the listeners and drops its own references, and it can succeed
 * only once per instance.
 */
package com.brararen.idream.ui.register.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.animationedittext.AnimationEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; a null here is how unbind detects a second call.
   */
  private RegisterActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners; the matching target fields are
   * cleared separately.
   */
  private View registerIvBackView;
  private View registerBtGetcodeView;
  private View tvHasRegisterView;
  private View loginBtRegisterView;
  private View tvFuwuTiaokuangView;
  private View weixinView;
  private View qqView;
  private View weiboView;
  private View emailView;
  private View facebookView;
  private View googleView;
  private View twitterView;
  private View kakaoView;
  private View loginTvVisitorView;
  private View huaweiView;

  /**
   * Every lookup is required: Utils.findRequiredView throws an IllegalStateException naming the
   * field if the id is missing from source, so a layout lacking any of these ids cannot be bound.
   */
  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message; it names both the field and
    // onViewClicked because this view carries a click binding.
    view = Utils.findRequiredView(source, R.id.register_iv_back, "field 'registerIvBack' and method 'onViewClicked'");
    // castView checks the found view against ImageView.class and fails with a message built from
    // the description if the view has another type.
    target.registerIvBack = Utils.castView(view, R.id.register_iv_back, "field 'registerIvBack'", ImageView.class);
    registerIvBackView = view;
    // DebouncingOnClickListener shares one enabled flag across instances and re-enables it with a
    // posted runnable. A second tap in that window, on this or any other bound view, is dropped,
    // so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click binding use findRequiredViewAsType, which finds and casts in one call
    // and keeps no view reference here.
    target.registerEtPhonenumber = Utils.findRequiredViewAsType(source, R.id.register_et_phonenumber, "field 'registerEtPhonenumber'", AnimationEditText.class);
    target.registerEtCode = Utils.findRequiredViewAsType(source, R.id.register_et_code, "field 'registerEtCode'", AnimationEditText.class);
    view = Utils.findRequiredView(source, R.id.register_bt_getcode, "field 'registerBtGetcode' and method 'onViewClicked'");
    target.registerBtGetcode = Utils.castView(view, R.id.register_bt_getcode, "field 'registerBtGetcode'", Button.class);
    registerBtGetcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.registerEtPassword = Utils.findRequiredViewAsType(source, R.id.register_et_password, "field 'registerEtPassword'", AnimationEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_has_register, "field 'tvHasRegister' and method 'onViewClicked'");
    target.tvHasRegister = Utils.castView(view, R.id.tv_has_register, "field 'tvHasRegister'", TextView.class);
    tvHasRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_bt_register, "field 'loginBtRegister' and method 'onViewClicked'");
    target.loginBtRegister = Utils.castView(view, R.id.login_bt_register, "field 'loginBtRegister'", Button.class);
    loginBtRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fuwu_tiaokuang, "field 'tvFuwuTiaokuang' and method 'onViewClicked'");
    target.tvFuwuTiaokuang = Utils.castView(view, R.id.tv_fuwu_tiaokuang, "field 'tvFuwuTiaokuang'", TextView.class);
    tvFuwuTiaokuangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.weixin, "field 'weixin' and method 'onViewClicked'");
    target.weixin = Utils.castView(view, R.id.weixin, "field 'weixin'", ImageView.class);
    weixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq, "field 'qq' and method 'onViewClicked'");
    target.qq = Utils.castView(view, R.id.qq, "field 'qq'", ImageView.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.weibo, "field 'weibo' and method 'onViewClicked'");
    target.weibo = Utils.castView(view, R.id.weibo, "field 'weibo'", ImageView.class);
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.email, "field 'email' and method 'onViewClicked'");
    target.email = Utils.castView(view, R.id.email, "field 'email'", ImageView.class);
    emailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two LinearLayout containers are only assigned; they get no listener and need no cleanup
    // beyond nulling the field.
    target.loginLlChina = Utils.findRequiredViewAsType(source, R.id.login_ll_china, "field 'loginLlChina'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.facebook, "field 'facebook' and method 'onViewClicked'");
    target.facebook = Utils.castView(view, R.id.facebook, "field 'facebook'", ImageView.class);
    facebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.google, "field 'google' and method 'onViewClicked'");
    target.google = Utils.castView(view, R.id.google, "field 'google'", ImageView.class);
    googleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.twitter, "field 'twitter' and method 'onViewClicked'");
    target.twitter = Utils.castView(view, R.id.twitter, "field 'twitter'", ImageView.class);
    twitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.kakao, "field 'kakao' and method 'onViewClicked'");
    target.kakao = Utils.castView(view, R.id.kakao, "field 'kakao'", ImageView.class);
    kakaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.loginLlForeign = Utils.findRequiredViewAsType(source, R.id.login_ll_foreign, "field 'loginLlForeign'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.login_tv_visitor, "field 'loginTvVisitor' and method 'onViewClicked'");
    target.loginTvVisitor = Utils.castView(view, R.id.login_tv_visitor, "field 'loginTvVisitor'", TextView.class);
    loginTvVisitorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last of the fifteen listeners; each one is matched by a setOnClickListener(null) in
    // unbind.
    view = Utils.findRequiredView(source, R.id.huawei, "field 'huawei' and method 'onViewClicked'");
    target.huawei = Utils.castView(view, R.id.huawei, "field 'huawei'", ImageView.class);
    huaweiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Call this at most once. It copies target into a local, throws if target was already cleared,
   * then nulls the field before clearing views.
   */
  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field releases the activity's hold on the view tree; the activity must
    // not use these fields afterwards.
    target.registerIvBack = null;
    target.registerEtPhonenumber = null;
    target.registerEtCode = null;
    target.registerBtGetcode = null;
    target.registerEtPassword = null;
    target.tvHasRegister = null;
    target.loginBtRegister = null;
    target.tvFuwuTiaokuang = null;
    target.weixin = null;
    target.qq = null;
    target.weibo = null;
    target.email = null;
    target.loginLlChina = null;
    target.facebook = null;
    target.google = null;
    target.twitter = null;
    target.kakao = null;
    target.loginLlForeign = null;
    target.loginTvVisitor = null;
    target.huawei = null;

    // Listeners are removed because each one captures target; left in place, they would keep the
    // activity reachable from its views.
    registerIvBackView.setOnClickListener(null);
    registerIvBackView = null;
    registerBtGetcodeView.setOnClickListener(null);
    registerBtGetcodeView = null;
    tvHasRegisterView.setOnClickListener(null);
    tvHasRegisterView = null;
    loginBtRegisterView.setOnClickListener(null);
    loginBtRegisterView = null;
    tvFuwuTiaokuangView.setOnClickListener(null);
    tvFuwuTiaokuangView = null;
    weixinView.setOnClickListener(null);
    weixinView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
    emailView.setOnClickListener(null);
    emailView = null;
    facebookView.setOnClickListener(null);
    facebookView = null;
    googleView.setOnClickListener(null);
    googleView = null;
    twitterView.setOnClickListener(null);
    twitterView = null;
    kakaoView.setOnClickListener(null);
    kakaoView = null;
    loginTvVisitorView.setOnClickListener(null);
    loginTvVisitorView = null;
    huaweiView.setOnClickListener(null);
    huaweiView = null;
  }
}
