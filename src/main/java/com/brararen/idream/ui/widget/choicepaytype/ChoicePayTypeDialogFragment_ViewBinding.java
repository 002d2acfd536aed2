/*
 * Connects the payment dialog's fields to its views and routes clicks on the close icon, the three
 * payment rows and the confirm button to onViewClicked. Views that get a click handler are also
 * kept in their own fields, so unbind can remove the handlers as well as clear the fragment's
 * fields. unbind can run only once per binding.
 */
package com.brararen.idream.ui.widget.choicepaytype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class ChoicePayTypeDialogFragment_ViewBinding implements Unbinder {
  private ChoicePayTypeDialogFragment target;

  /**
   * These views are kept only so unbind can detach the click handlers set on them.
   */
  private View ivCloseView;

  private View weixinZhifuView;

  private View zhifubaoZhifuView;

  private View mywallZhifuView;

  private View btBuySureView;

  @UiThread
  public ChoicePayTypeDialogFragment_ViewBinding(final ChoicePayTypeDialogFragment target,
      View source) {
    this.target = target;

    // Reused for each clickable view: it is found, cast into the fragment's field, remembered,
    // then given a handler.
    View view;
    // Looked up untyped first because the same view is needed both as a typed field and as a click
    // target; the description names both in any failure message.
    view = Utils.findRequiredView(source,R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view,R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // The debouncing listener ignores further clicks until it re-enables itself through a post on
    // the view, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are found and cast in one step.
    target.payDialogTatil = Utils.findRequiredViewAsType(source,R.id.pay_dialog_tatil, "field 'payDialogTatil'", TextView.class);
    target.payPice = Utils.findRequiredViewAsType(source,R.id.pay_pice, "field 'payPice'", TextView.class);
    target.cbWeixin = Utils.findRequiredViewAsType(source,R.id.cb_weixin, "field 'cbWeixin'", CheckBox.class);
    view = Utils.findRequiredView(source,R.id.weixin_zhifu, "field 'weixinZhifu' and method 'onViewClicked'");
    target.weixinZhifu = Utils.castView(view,R.id.weixin_zhifu, "field 'weixinZhifu'", RelativeLayout.class);
    weixinZhifuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbAlipay = Utils.findRequiredViewAsType(source,R.id.cb_alipay, "field 'cbAlipay'", CheckBox.class);
    view = Utils.findRequiredView(source,R.id.zhifubao_zhifu, "field 'zhifubaoZhifu' and method 'onViewClicked'");
    target.zhifubaoZhifu = Utils.castView(view,R.id.zhifubao_zhifu, "field 'zhifubaoZhifu'", RelativeLayout.class);
    zhifubaoZhifuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.paySnailwall = Utils.findRequiredViewAsType(source,R.id.pay_snailwall, "field 'paySnailwall'", TextView.class);
    target.snailwallBalance = Utils.findRequiredViewAsType(source,R.id.snailwall_balance, "field 'snailwallBalance'", TextView.class);
    target.cbSnailwall = Utils.findRequiredViewAsType(source,R.id.cb_snailwall, "field 'cbSnailwall'", CheckBox.class);
    view = Utils.findRequiredView(source,R.id.mywall_zhifu, "field 'mywallZhifu' and method 'onViewClicked'");
    target.mywallZhifu = Utils.castView(view,R.id.mywall_zhifu, "field 'mywallZhifu'", RelativeLayout.class);
    mywallZhifuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source,R.id.bt_buy_sure, "field 'btBuySure' and method 'onViewClicked'");
    target.btBuySure = Utils.castView(view,R.id.bt_buy_sure, "field 'btBuySure'", Button.class);
    btBuySureView = view;
    // The fragment's initData may later replace this handler with the caller's confirm listener;
    // unbind then clears that one instead.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoicePayTypeDialogFragment target = this.target;
    // Throws on a second call, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.payDialogTatil = null;
    target.payPice = null;
    target.cbWeixin = null;
    target.weixinZhifu = null;
    target.cbAlipay = null;
    target.zhifubaoZhifu = null;
    target.paySnailwall = null;
    target.snailwallBalance = null;
    target.cbSnailwall = null;
    target.mywallZhifu = null;
    target.btBuySure = null;

    // Removing the handlers also drops their captured reference to the fragment.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    weixinZhifuView.setOnClickListener(null);
    weixinZhifuView = null;
    zhifubaoZhifuView.setOnClickListener(null);
    zhifubaoZhifuView = null;
    mywallZhifuView.setOnClickListener(null);
    mywallZhifuView = null;
    btBuySureView.setOnClickListener(null);
    btBuySureView = null;
  }
}
