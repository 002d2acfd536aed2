/*
 * Connects LoginActivity's view fields to the views in its layout, and sends taps on eighteen of
 * those views to the activity's onViewClicked method. The constructor finds each id inside the
 * given source view, checks the view's class, and stores it in the matching activity field. For a
 * clickable view it also keeps the view in a private field here and attaches a debouncing click
 * listener. unbind undoes this: it clears the activity's fields, then removes every listener kept
 * here, and it can succeed only once per instance. Both methods are marked to run on the UI
 * thread.
 */
package com.brararen.idream.ui.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.animationedittext.AnimationEditText;

/**
 * Holds the one activity being bound, plus a copy of each view that got a listener, so unbind can
 * find and detach every listener it attached.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null value to detect a second call.
   */
  private LoginActivity target;

  /**
   * Each private View field here remembers one view that received a click listener. unbind clears
   * the activity's fields before it detaches listeners, so it relies on these copies rather than
   * on the activity.
   */
  private View loginIvBackView;

  private View loginTvPasswordLoginView;

  private View loginTvIdentifyLoginView;

  private View tvForgetPasswordView;

  private View tvNowRegisterView;

  private View loginBtDengluView;

  private View weixinView;

  private View qqView;

  private View weiboView;

  private View emailView;

  private View loginTvVisitorView;

  private View facebookView;

  private View googleView;

  private View twitterView;

  private View kakaoView;

  private View loginBtGetcodeView;

  private View youleView;

  private View huaweiView;

  /**
   * source must be the root that contains the login layout. A missing id, or a view of the wrong
   * class, makes the Butter Knife lookup throw an IllegalStateException whose message includes the
   * quoted field and method description passed to each call.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once as a plain View, cast for the activity
    // field, kept for unbind, and given a listener.
    View view;
    // The description names both the field and the click method because this one view serves both.
    view = Utils.findRequiredView(source, R.id.login_iv_back, "field 'loginIvBack' and method 'onViewClicked'");
    // castView checks that the found view really is an ImageView before the field is set. A layout
    // that uses another widget for this id therefore fails here, during binding, instead of at
    // first use.
    target.loginIvBack = Utils.castView(view, R.id.login_iv_back, "field 'loginIvBack'", ImageView.class);
    loginIvBackView = view;
    // Butter Knife's debouncing listener ignores further taps that arrive before the main thread
    // has moved past the current click, so a fast double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this class forwards to the same activity method and passes the tapped
        // view, which leaves the activity to tell the views apart.
        target.onViewClicked(v);
      }
    });
    // Same four steps as the back icon, with TextView as the checked class.
    view = Utils.findRequiredView(source, R.id.login_tv_password_login, "field 'loginTvPasswordLogin' and method 'onViewClicked'");
    target.loginTvPasswordLogin = Utils.castView(view, R.id.login_tv_password_login, "field 'loginTvPasswordLogin'", TextView.class);
    loginTvPasswordLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv_identify_login, "field 'loginTvIdentifyLogin' and method 'onViewClicked'");
    target.loginTvIdentifyLogin = Utils.castView(view, R.id.login_tv_identify_login, "field 'loginTvIdentifyLogin'", TextView.class);
    loginTvIdentifyLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two AnimationEditText inputs get no listener, so one call both finds and type-checks
    // each of them, and no copy is kept for unbind.
    target.loginEtohonenumber = Utils.findRequiredViewAsType(source, R.id.login_et_phonenumber, "field 'loginEtohonenumber'", AnimationEditText.class);
    target.loginEtpassword = Utils.findRequiredViewAsType(source, R.id.login_et_password, "field 'loginEtpassword'", AnimationEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onViewClicked'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    tvForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_now_register, "field 'tvNowRegister' and method 'onViewClicked'");
    target.tvNowRegister = Utils.castView(view, R.id.tv_now_register, "field 'tvNowRegister'", TextView.class);
    tvNowRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Checked as a Button; the listener pattern is unchanged.
    view = Utils.findRequiredView(source, R.id.login_bt_denglu, "field 'loginBtDenglu' and method 'onViewClicked'");
    target.loginBtDenglu = Utils.castView(view, R.id.login_bt_denglu, "field 'loginBtDenglu'", Button.class);
    loginBtDengluView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This image view and the other icons below that are cast to ImageView follow the back icon's
    // pattern; only the id and the field differ.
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
    // A tap here also goes to onViewClicked, like the icons around it.
    view = Utils.findRequiredView(source, R.id.email, "field 'email' and method 'onViewClicked'");
    target.email = Utils.castView(view, R.id.email, "field 'email'", ImageView.class);
    emailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv_visitor, "field 'loginTvVisitor' and method 'onViewClicked'");
    target.loginTvVisitor = Utils.castView(view, R.id.login_tv_visitor, "field 'loginTvVisitor'", TextView.class);
    loginTvVisitorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A LinearLayout container that only needs a field, so unbind just nulls it on the activity.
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
    // Another field-only container, bound the same way as loginLlChina.
    target.loginLlForeign = Utils.findRequiredViewAsType(source, R.id.login_ll_foreign, "field 'loginLlForeign'", LinearLayout.class);
    // Third AnimationEditText input, bound without a listener like the phone and password fields.
    target.loginEtCode = Utils.findRequiredViewAsType(source, R.id.login_et_code, "field 'loginEtCode'", AnimationEditText.class);
    // Checked as a Button and wired like the login button.
    view = Utils.findRequiredView(source, R.id.login_bt_getcode, "field 'loginBtGetcode' and method 'onViewClicked'");
    target.loginBtGetcode = Utils.castView(view, R.id.login_bt_getcode, "field 'loginBtGetcode'", Button.class);
    loginBtGetcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Field-only RelativeLayout, so there is no listener to remove later.
    target.loginRlCodelogin = Utils.findRequiredViewAsType(source, R.id.login_rl_codelogin, "field 'loginRlCodelogin'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.youle, "field 'youle' and method 'onViewClicked'");
    target.youle = Utils.castView(view, R.id.youle, "field 'youle'", ImageView.class);
    youleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Field-only LinearLayout, bound between two clickable icons.
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    // Last clickable view; after this, each of the eighteen private fields holds a view with a
    // listener attached.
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

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be nulled at once. Any later call then fails at the null
    // check, even if the clearing below stops partway.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the twenty-five activity fields drops the activity's references to its views.
    target.loginIvBack = null;
    target.loginTvPasswordLogin = null;
    target.loginTvIdentifyLogin = null;
    target.loginEtohonenumber = null;
    target.loginEtpassword = null;
    target.tvForgetPassword = null;
    target.tvNowRegister = null;
    target.loginBtDenglu = null;
    target.weixin = null;
    target.qq = null;
    target.weibo = null;
    target.email = null;
    target.loginTvVisitor = null;
    target.loginLlChina = null;
    target.facebook = null;
    target.google = null;
    target.twitter = null;
    target.kakao = null;
    target.loginLlForeign = null;
    target.loginEtCode = null;
    target.loginBtGetcode = null;
    target.loginRlCodelogin = null;
    target.youle = null;
    target.llLogin = null;
    target.huawei = null;

    // Each anonymous listener captured the activity. Without removing it, the view would still
    // reach the activity after unbind.
    loginIvBackView.setOnClickListener(null);
    loginIvBackView = null;
    loginTvPasswordLoginView.setOnClickListener(null);
    loginTvPasswordLoginView = null;
    loginTvIdentifyLoginView.setOnClickListener(null);
    loginTvIdentifyLoginView = null;
    tvForgetPasswordView.setOnClickListener(null);
    tvForgetPasswordView = null;
    tvNowRegisterView.setOnClickListener(null);
    tvNowRegisterView = null;
    loginBtDengluView.setOnClickListener(null);
    loginBtDengluView = null;
    weixinView.setOnClickListener(null);
    weixinView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
    emailView.setOnClickListener(null);
    emailView = null;
    loginTvVisitorView.setOnClickListener(null);
    loginTvVisitorView = null;
    facebookView.setOnClickListener(null);
    facebookView = null;
    googleView.setOnClickListener(null);
    googleView = null;
    twitterView.setOnClickListener(null);
    twitterView = null;
    kakaoView.setOnClickListener(null);
    kakaoView = null;
    loginBtGetcodeView.setOnClickListener(null);
    loginBtGetcodeView = null;
    youleView.setOnClickListener(null);
    youleView = null;
    huaweiView.setOnClickListener(null);
    // From here on every field of this instance is null, and a further unbind throws.
    huaweiView = null;
  }
}
