/*
 * Binds views from an inflated layout into fields of MyWalletNewActivity and routes their clicks
 * to its onViewClicked method, using ButterKnife's Unbinder contract. The constructor looks up
 * each view by id under the given root, casts it to the field type and assigns it to the activity.
 * For the seven clickable views it also installs a listener that forwards to
 * target.onViewClicked(v), and keeps the view in a private field. unbind() then uses those fields
 * to detach the listeners and clears every bound field, and it may run only once per instance.
 */
package com.brararen.idream.ui.challenge.wallet;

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

public class MyWalletNewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null marks the bindings as cleared.
   */
  private MyWalletNewActivity target;

  /**
   * References to the clickable views, kept only so unbind() can remove their listeners.
   */
  private View viewIvBack;

  private View viewWalletDetails;

  private View viewBtnWalletWithdraw;

  private View viewTvWalletChallenge;

  private View viewRlWalletAdvert;

  private View viewIvWalletSnailvip;

  private View viewLlSnailvip;

  @UiThread
  public MyWalletNewActivity_ViewBinding(final MyWalletNewActivity target, View source) {
    this.target = target;

    View view;
    // Found and cast in two steps because the same View is needed both as the typed field and as
    // the holder of the click listener; castView throws if it is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view shares this one handler, so onViewClicked must tell them apart by
        // v.getId().
        target.onViewClicked(v);
      }
    });
    // Views that need no listener are looked up and cast in a single call.
    target.mWalletTatil = Utils.findRequiredViewAsType(source, R.id.wallet_tatil, "field 'mWalletTatil'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wallet_details, "field 'mWalletDetails' and method 'onViewClicked'");
    target.mWalletDetails = Utils.castView(view, R.id.wallet_details, "field 'mWalletDetails'", TextView.class);
    viewWalletDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvWalletIcon = Utils.findRequiredViewAsType(source, R.id.iv_wallet_icon, "field 'mIvWalletIcon'", ImageView.class);
    target.mTvWalletUnit = Utils.findRequiredViewAsType(source, R.id.tv_wallet_unit, "field 'mTvWalletUnit'", TextView.class);
    target.mTvWalletMoney = Utils.findRequiredViewAsType(source, R.id.tv_wallet_money, "field 'mTvWalletMoney'", TextView.class);
    target.mLlWalletMoneyAndUnit = Utils.findRequiredViewAsType(source, R.id.ll_wallet_money_and_unit, "field 'mLlWalletMoneyAndUnit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_wallet_withdraw, "field 'mBtnWalletWithdraw' and method 'onViewClicked'");
    target.mBtnWalletWithdraw = Utils.castView(view, R.id.btn_wallet_withdraw, "field 'mBtnWalletWithdraw'", Button.class);
    viewBtnWalletWithdraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlWalletChallengeMoney = Utils.findRequiredViewAsType(source, R.id.ll_wallet_challenge_money, "field 'mLlWalletChallengeMoney'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_wallet_challenge, "field 'mTvWalletChallenge' and method 'onViewClicked'");
    target.mTvWalletChallenge = Utils.castView(view, R.id.tv_wallet_challenge, "field 'mTvWalletChallenge'", TextView.class);
    viewTvWalletChallenge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvWalletAdvert = Utils.findRequiredViewAsType(source, R.id.iv_wallet_advert, "field 'mIvWalletAdvert'", ImageView.class);
    target.mLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'mLabel'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_wallet_advert, "field 'mRlWalletAdvert' and method 'onViewClicked'");
    target.mRlWalletAdvert = Utils.castView(view, R.id.rl_wallet_advert, "field 'mRlWalletAdvert'", RelativeLayout.class);
    viewRlWalletAdvert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wallet_snailvip, "field 'mIvWalletSnailvip' and method 'onViewClicked'");
    target.mIvWalletSnailvip = Utils.castView(view, R.id.iv_wallet_snailvip, "field 'mIvWalletSnailvip'", ImageView.class);
    viewIvWalletSnailvip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvEarnings = Utils.findRequiredViewAsType(source, R.id.tv_earnings, "field 'mTvEarnings'", TextView.class);
    target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTvError'", TextView.class);
    // This view has no field on the activity; it is bound for clicks only and reachable here
    // solely through viewLlSnailvip.
    view = Utils.findRequiredView(source, R.id.ll_snailvip, "method 'onViewClicked'");
    viewLlSnailvip = view;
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
    // A local copy lets the fields be cleared after this.target is already null.
    MyWalletNewActivity target = this.target;
    // A second unbind() fails here instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any use of them after unbind() throws
    // NullPointerException.
    target.mIvBack = null;
    target.mWalletTatil = null;
    target.mWalletDetails = null;
    target.mIvWalletIcon = null;
    target.mTvWalletUnit = null;
    target.mTvWalletMoney = null;
    target.mLlWalletMoneyAndUnit = null;
    target.mBtnWalletWithdraw = null;
    target.mLlWalletChallengeMoney = null;
    target.mTvWalletChallenge = null;
    target.mIvWalletAdvert = null;
    target.mLabel = null;
    target.mRlWalletAdvert = null;
    target.mIvWalletSnailvip = null;
    target.mTvEarnings = null;
    target.mTvError = null;

    // Each listener captures target, so detaching it keeps the views from holding the activity
    // reachable.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewWalletDetails.setOnClickListener(null);
    viewWalletDetails = null;
    viewBtnWalletWithdraw.setOnClickListener(null);
    viewBtnWalletWithdraw = null;
    viewTvWalletChallenge.setOnClickListener(null);
    viewTvWalletChallenge = null;
    viewRlWalletAdvert.setOnClickListener(null);
    viewRlWalletAdvert = null;
    viewIvWalletSnailvip.setOnClickListener(null);
    viewIvWalletSnailvip = null;
    viewLlSnailvip.setOnClickListener(null);
    viewLlSnailvip = null;
  }
}
