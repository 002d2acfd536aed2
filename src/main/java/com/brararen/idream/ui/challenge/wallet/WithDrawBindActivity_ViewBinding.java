/*
 * Connects WithDrawBindActivity's annotated fields to views found by id in the given source view
 * and installs click listeners. The constructor fills sixteen fields. The four clickable views
 * (back, get code, confirm, protocol) each get a debouncing listener that forwards to
 * target.onViewClicked, and each is also kept in a field here. unbind reverses both steps and may
 * run only once.
 */
package com.brararen.idream.ui.challenge.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.animationedittext.AnimationEditText;

public class WithDrawBindActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses that to reject a second call.
   */
  private WithDrawBindActivity target;

  /**
   * Held only so unbind can remove the listener set here; the same view object is also stored in
   * target.ivWithDrawBack, and the three fields below follow the same pattern.
   */
  private View viewIvWithDrawBack;

  private View viewWithDrawGetcode;

  private View viewWithDrawTrue;

  private View viewIvWithDrawBindProtocol;

  @UiThread
  public WithDrawBindActivity_ViewBinding(final WithDrawBindActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_with_draw_back, "field 'ivWithDrawBack' and method 'onViewClicked'");
    target.ivWithDrawBack = Utils.castView(view, R.id.iv_with_draw_back, "field 'ivWithDrawBack'", ImageView.class);
    viewIvWithDrawBack = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled on the main thread, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler use the combined find-and-cast call.
    target.tvWithDrawTitle = Utils.findRequiredViewAsType(source, R.id.tv_with_draw_title, "field 'tvWithDrawTitle'", TextView.class);
    target.withdrawBindPhonenumber = Utils.findRequiredViewAsType(source, R.id.withdraw_bind_phonenumber, "field 'withdrawBindPhonenumber'", AnimationEditText.class);
    target.withdrawBindEtCode = Utils.findRequiredViewAsType(source, R.id.withdraw_bind_et_code, "field 'withdrawBindEtCode'", AnimationEditText.class);
    view = Utils.findRequiredView(source, R.id.with_draw_getcode, "field 'withDrawGetcode' and method 'onViewClicked'");
    target.withDrawGetcode = Utils.castView(view, R.id.with_draw_getcode, "field 'withDrawGetcode'", Button.class);
    viewWithDrawGetcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.with_draw_true, "field 'withDrawTrue' and method 'onViewClicked'");
    target.withDrawTrue = Utils.castView(view, R.id.with_draw_true, "field 'withDrawTrue'", Button.class);
    viewWithDrawTrue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvWithDrawBindProtocol = Utils.findRequiredViewAsType(source, R.id.tv_with_draw_bind_protocol, "field 'tvWithDrawBindProtocol'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_with_draw_bind_protocol, "field 'ivWithDrawBindProtocol' and method 'onViewClicked'");
    target.ivWithDrawBindProtocol = Utils.castView(view, R.id.iv_with_draw_bind_protocol, "field 'ivWithDrawBindProtocol'", ImageView.class);
    viewIvWithDrawBindProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvWeixinName = Utils.findRequiredViewAsType(source, R.id.tv_weixin_name, "field 'tvWeixinName'", TextView.class);
    target.tvTixianJine = Utils.findRequiredViewAsType(source, R.id.tv_tixian_jine, "field 'tvTixianJine'", TextView.class);
    // tvQuxiao and tvQueding get no listener here; the activity sets theirs in showConfirmPanel.
    target.tvQuxiao = Utils.findRequiredViewAsType(source, R.id.tv_quxiao, "field 'tvQuxiao'", Button.class);
    target.tvQueding = Utils.findRequiredViewAsType(source, R.id.tv_queding, "field 'tvQueding'", Button.class);
    target.point = Utils.findRequiredViewAsType(source, R.id.point, "field 'point'", RelativeLayout.class);
    target.tvWeixinNameResult = Utils.findRequiredViewAsType(source, R.id.tv_weixin_name_result, "field 'tvWeixinNameResult'", TextView.class);
    target.tvTixianJineResult = Utils.findRequiredViewAsType(source, R.id.tv_tixian_jine_result, "field 'tvTixianJineResult'", TextView.class);
    target.rlTixianResult = Utils.findRequiredViewAsType(source, R.id.rl_tixian_result, "field 'rlTixianResult'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithDrawBindActivity target = this.target;
    // A second call fails with IllegalStateException instead of acting on fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWithDrawBack = null;
    target.tvWithDrawTitle = null;
    target.withdrawBindPhonenumber = null;
    target.withdrawBindEtCode = null;
    target.withDrawGetcode = null;
    target.withDrawTrue = null;
    target.tvWithDrawBindProtocol = null;
    target.ivWithDrawBindProtocol = null;
    target.tvWeixinName = null;
    target.tvTixianJine = null;
    target.tvQuxiao = null;
    target.tvQueding = null;
    target.point = null;
    target.tvWeixinNameResult = null;
    target.tvTixianJineResult = null;
    target.rlTixianResult = null;

    // Removing each listener drops the anonymous listener that holds target, so these views no
    // longer reach the activity through it.
    viewIvWithDrawBack.setOnClickListener(null);
    viewIvWithDrawBack = null;
    viewWithDrawGetcode.setOnClickListener(null);
    viewWithDrawGetcode = null;
    viewWithDrawTrue.setOnClickListener(null);
    viewWithDrawTrue = null;
    viewIvWithDrawBindProtocol.setOnClickListener(null);
    viewIvWithDrawBindProtocol = null;
  }
}
