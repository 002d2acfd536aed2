/*
 * Connects WithDrawCheckActivity's view fields to the layout and routes its four clickable views
 * to onViewClicked. The constructor looks up each id in source, casts the view to the field's type
 * and assigns it, keeping the clickable views so that unbind can later remove their listeners.
 * unbind clears every field and listener and may run only once; the activity's own overlay buttons
 * get their listeners elsewhere.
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

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.animationedittext.AnimationEditText;

/**
 * Implements ButterKnife's Unbinder: constructing it performs the binding, and unbind undoes it.
 */
public class WithDrawCheckActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to refuse a second call.
   */
  private WithDrawCheckActivity target;

  /**
   * The four views given click listeners, held only so that unbind can detach them.
   */
  private View backView;
  private View changePhoneView;
  private View getCodeView;
  private View checkTrueView;

  /**
   * Every lookup goes through findRequiredView or findRequiredViewAsType, which throw with the
   * field (and method) named in the message when the id is missing from source or the view has
   * another type, so a layout mismatch shows up at bind time.
   */
  @UiThread
  public WithDrawCheckActivity_ViewBinding(WithDrawCheckActivity target, View source) {
    this.target = target;

    View view;
    // The back button is found, cast to ImageView, stored in the field and in backView, and then
    // wired to onViewClicked.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_with_draw_back, "field 'ivWithDrawBack' and method 'onViewClicked'");
    target.ivWithDrawBack = butterknife.internal.Utils.castView(view, R.id.iv_with_draw_back, "field 'ivWithDrawBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener ignores taps that arrive before the previous one has been
    // dispatched, so a double tap does not run onViewClicked twice; the listener captures target,
    // which is why unbind must clear it.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handling are found and cast in one step.
    target.tvWithDrawTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_with_draw_title, "field 'tvWithDrawTitle'", TextView.class);
    // The change-phone link is bound and wired like the back button.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_with_draw_change_phone, "field 'tvWithDrawChangePhone' and method 'onViewClicked'");
    target.tvWithDrawChangePhone = butterknife.internal.Utils.castView(view, R.id.tv_with_draw_change_phone, "field 'tvWithDrawChangePhone'", TextView.class);
    changePhoneView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvToMessage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_to_message, "field 'tvToMessage'", TextView.class);
    target.withDrawCheckPhonenumber = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.with_draw_check_phonenumber, "field 'withDrawCheckPhonenumber'", TextView.class);
    target.withDrawCheckEtcode = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.with_draw_check_etcode, "field 'withDrawCheckEtcode'", AnimationEditText.class);
    // Get-code button; the activity also passes this Button to its countdown timer.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.with_draw_check_getcode, "field 'withDrawCheckGetcode' and method 'onViewClicked'");
    target.withDrawCheckGetcode = butterknife.internal.Utils.castView(view, R.id.with_draw_check_getcode, "field 'withDrawCheckGetcode'", Button.class);
    getCodeView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Confirm button that submits the typed code.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.wihtwraw_check_true, "field 'wihtwrawCheckTrue' and method 'onViewClicked'");
    target.wihtwrawCheckTrue = butterknife.internal.Utils.castView(view, R.id.wihtwraw_check_true, "field 'wihtwrawCheckTrue'", Button.class);
    checkTrueView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining lookups bind the prompt, the confirm overlay rooted at point and the success
    // overlay rooted at rlTixianResult; none get listeners here, because the activity sets those
    // itself.
    target.tvWithDrawIdentifyPhoneNumber = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_with_draw_identify_phone_number, "field 'tvWithDrawIdentifyPhoneNumber'", TextView.class);
    target.ivTixianTipBg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_tixian_tip_bg, "field 'ivTixianTipBg'", ImageView.class);
    target.ivTixianTipIco = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_tixian_tip_ico, "field 'ivTixianTipIco'", ImageView.class);
    target.tvTixianTip = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_tixian_tip, "field 'tvTixianTip'", TextView.class);
    target.tvWeixinName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_weixin_name, "field 'tvWeixinName'", TextView.class);
    target.llTixianWxName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_tixian_wx_name, "field 'llTixianWxName'", LinearLayout.class);
    target.tvTixianJine = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_tixian_jine, "field 'tvTixianJine'", TextView.class);
    target.llTixianMoney = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_tixian_money, "field 'llTixianMoney'", LinearLayout.class);
    target.tvTixianTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_tixian_time, "field 'tvTixianTime'", TextView.class);
    target.tvQuxiao = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_quxiao, "field 'tvQuxiao'", Button.class);
    target.tvQueding = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_queding, "field 'tvQueding'", Button.class);
    target.point = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.point, "field 'point'", RelativeLayout.class);
    target.ivTixianResultBg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_tixian_result_bg, "field 'ivTixianResultBg'", ImageView.class);
    target.ivTixianResultIco = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_tixian_result_ico, "field 'ivTixianResultIco'", ImageView.class);
    target.tvTixianResult = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_tixian_result, "field 'tvTixianResult'", TextView.class);
    target.tvWeixinNameResult = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_weixin_name_result, "field 'tvWeixinNameResult'", TextView.class);
    target.llTixianWxNameResult = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_tixian_wx_name_result, "field 'llTixianWxNameResult'", LinearLayout.class);
    target.tvTixianJineResult = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_tixian_jine_result, "field 'tvTixianJineResult'", TextView.class);
    target.llTixianMoneyResult = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_tixian_money_result, "field 'llTixianMoneyResult'", LinearLayout.class);
    target.rlTixianResult = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_tixian_result, "field 'rlTixianResult'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local before the field is cleared, so the nulling below can still reach
    // the activity.
    WithDrawCheckActivity target = this.target;
    // A second unbind throws IllegalStateException because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.ivWithDrawBack = null;
    target.tvWithDrawTitle = null;
    target.tvWithDrawChangePhone = null;
    target.ivIcon = null;
    target.tvToMessage = null;
    target.withDrawCheckPhonenumber = null;
    target.withDrawCheckEtcode = null;
    target.withDrawCheckGetcode = null;
    target.wihtwrawCheckTrue = null;
    target.tvWithDrawIdentifyPhoneNumber = null;
    target.ivTixianTipBg = null;
    target.ivTixianTipIco = null;
    target.tvTixianTip = null;
    target.tvWeixinName = null;
    target.llTixianWxName = null;
    target.tvTixianJine = null;
    target.llTixianMoney = null;
    target.tvTixianTime = null;
    target.tvQuxiao = null;
    target.tvQueding = null;
    target.point = null;
    target.ivTixianResultBg = null;
    target.ivTixianResultIco = null;
    target.tvTixianResult = null;
    target.tvWeixinNameResult = null;
    target.llTixianWxNameResult = null;
    target.tvTixianJineResult = null;
    target.llTixianMoneyResult = null;
    target.rlTixianResult = null;

    // Removing the listeners breaks the link each one holds from its view back to the activity,
    // and the stored view fields are cleared as well.
    backView.setOnClickListener(null);
    backView = null;
    changePhoneView.setOnClickListener(null);
    changePhoneView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    checkTrueView.setOnClickListener(null);
    checkTrueView = null;
  }
}
