/*
 * Binds the wallet pager's views and click handlers to its fields, in the Butter Knife style. The
 * constructor looks up each required view by resource id and stores it into a field of the target.
 * Every clickable view sends its click to the single target method onViewClicked. That method must
 * therefore tell views apart by id. The clicked views are kept in this object so that unbind can
 * detach their listeners and null every reference.
 */
package com.brararen.idream.ui.challenge.home.pager;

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

/**
 * Holds the target until unbind runs; afterwards target is null, which marks the binding as spent.
 */
public class WalletPager_ViewBinding implements Unbinder {
  private WalletPager target;

  /**
   * This field and the five below keep each view that has a listener, because only those views
   * need setOnClickListener(null) when unbinding.
   */
  private View viewWalletDetails;

  private View viewWalletWithdraw;

  private View viewWalletSnailvip;

  private View viewSnailvip;

  private View viewWalletAdvert;

  private View viewWalletChallenge;

  @UiThread
  public WalletPager_ViewBinding(final WalletPager target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_wallet_details, "field 'mTvWalletDetails' and method 'onViewClicked'");
    target.mTvWalletDetails = Utils.castView(view, R.id.tv_wallet_details, "field 'mTvWalletDetails'", TextView.class);
    viewWalletDetails = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled. This keeps a double tap from opening a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvWalletIcon = Utils.findRequiredViewAsType(source, R.id.iv_wallet_icon, "field 'mIvWalletIcon'", ImageView.class);
    target.mTvWalletUnit = Utils.findRequiredViewAsType(source, R.id.tv_wallet_unit, "field 'mTvWalletUnit'", TextView.class);
    target.mTvWalletMoney = Utils.findRequiredViewAsType(source, R.id.tv_wallet_money, "field 'mTvWalletMoney'", TextView.class);
    target.mLlWalletMoneyAndUnit = Utils.findRequiredViewAsType(source, R.id.ll_wallet_money_and_unit, "field 'mLlWalletMoneyAndUnit'", LinearLayout.class);
    // The withdraw button shares onViewClicked with the other five clickable views, so adding a
    // clickable view means adding its id to that method's handling.
    view = Utils.findRequiredView(source, R.id.btn_wallet_withdraw, "field 'mBtnWalletWithdraw' and method 'onViewClicked'");
    target.mBtnWalletWithdraw = Utils.castView(view, R.id.btn_wallet_withdraw, "field 'mBtnWalletWithdraw'", Button.class);
    viewWalletWithdraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvEarnings = Utils.findRequiredViewAsType(source, R.id.tv_earnings, "field 'mTvEarnings'", TextView.class);
    target.mLlWalletChallengeMoney = Utils.findRequiredViewAsType(source, R.id.ll_wallet_challenge_money, "field 'mLlWalletChallengeMoney'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_wallet_challenge, "field 'mTvWalletChallenge' and method 'onViewClicked'");
    target.mTvWalletChallenge = Utils.castView(view, R.id.tv_wallet_challenge, "field 'mTvWalletChallenge'", TextView.class);
    viewWalletChallenge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvAdvert = Utils.findRequiredViewAsType(source, R.id.iv_advert, "field 'mIvAdvert'", ImageView.class);
    target.mLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'mLabel'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_wallet_advert, "field 'mRlWalletAdvert' and method 'onViewClicked'");
    target.mRlWalletAdvert = Utils.castView(view, R.id.rl_wallet_advert, "field 'mRlWalletAdvert'", RelativeLayout.class);
    viewWalletAdvert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wallet_snailvip, "field 'mIvWalletSnailvip' and method 'onViewClicked'");
    target.mIvWalletSnailvip = Utils.castView(view, R.id.iv_wallet_snailvip, "field 'mIvWalletSnailvip'", ImageView.class);
    viewWalletSnailvip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTvError'", TextView.class);
    // ll_snailvip is bound only for its click handler and gets no field in the target, so it is
    // reachable afterwards only through viewSnailvip.
    view = Utils.findRequiredView(source, R.id.ll_snailvip, "method 'onViewClicked'");
    viewSnailvip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call super, or the listeners and references below stay
   * attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    WalletPager target = this.target;
    // A second call throws. Nulling target first makes any repeat call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the target's view fields so the pager does not keep views alive after its view is
    // destroyed.
    target.mTvWalletDetails = null;
    target.mIvWalletIcon = null;
    target.mTvWalletUnit = null;
    target.mTvWalletMoney = null;
    target.mLlWalletMoneyAndUnit = null;
    target.mBtnWalletWithdraw = null;
    target.mTvEarnings = null;
    target.mLlWalletChallengeMoney = null;
    target.mTvWalletChallenge = null;
    target.mIvAdvert = null;
    target.mLabel = null;
    target.mRlWalletAdvert = null;
    target.mIvWalletSnailvip = null;
    target.mTvError = null;

    // Detaches each listener before dropping the view reference; the listeners capture target.
    viewWalletDetails.setOnClickListener(null);
    viewWalletDetails = null;
    viewWalletWithdraw.setOnClickListener(null);
    viewWalletWithdraw = null;
    viewWalletChallenge.setOnClickListener(null);
    viewWalletChallenge = null;
    viewWalletAdvert.setOnClickListener(null);
    viewWalletAdvert = null;
    viewWalletSnailvip.setOnClickListener(null);
    viewWalletSnailvip = null;
    viewSnailvip.setOnClickListener(null);
    viewSnailvip = null;
  }
}
