/*
 * Binds the withdrawal screen's views into a LingqianTixianActivity for ButterKnife, then clears
 * those bindings through Unbinder. The constructor looks up every view by id in the source view
 * and assigns it to the activity's fields. Five of the views also get a debouncing click listener,
 * and each of those listeners forwards the clicked view to the activity's single onViewClicked
 * method. The listener-carrying views are also kept in fields of this class so that unbind can
 * detach them later, after it has nulled the activity's fields.
 */
package com.brararen.idream.ui.challenge.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

/**
 * Holds the target between construction and unbind; a null target marks the bindings as already
 * cleared.
 */
public class LingqianTixianActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and reset to null by unbind, which uses it to refuse a second call.
   */
  private LingqianTixianActivity target;

  /**
   * Each of these view fields holds a view that has a click listener, so unbind can remove that
   * listener without another lookup.
   */
  private View viewIvWithDrawBack;

  private View viewBtnWithDraw;

  private View viewTvWithDrawProtocol;

  private View viewIvTixianProtocol;

  private View viewIvTixianProtocolCheck;

  /**
   * Every id below must exist in source: findRequiredView throws if a view is missing, and the
   * cast helpers throw if the view has the wrong type. The whole layout therefore has to be
   * inflated before this runs.
   */
  @UiThread
  public LingqianTixianActivity_ViewBinding(final LingqianTixianActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and then reused three times: cast into the field, remembered for
    // unbind, and given the click listener.
    view = Utils.findRequiredView(source, R.id.iv_with_draw_back, "field 'ivWithDrawBack' and method 'onViewClicked'");
    target.ivWithDrawBack = Utils.castView(view, R.id.iv_with_draw_back, "field 'ivWithDrawBack'", ImageView.class);
    viewIvWithDrawBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views call the same onViewClicked, so the activity must branch on the
        // clicked view's id.
        target.onViewClicked(p0);
      }
    });
    // These views carry no listener, so the typed lookup is enough and they need no field here for
    // unbind.
    target.tvWithDrawTitle = Utils.findRequiredViewAsType(source, R.id.tv_with_draw_title, "field 'tvWithDrawTitle'", TextView.class);
    target.tvWithDrawTips = Utils.findRequiredViewAsType(source, R.id.tv_with_draw_tips, "field 'tvWithDrawTips'", TextView.class);
    target.ivWithDrawIcon = Utils.findRequiredViewAsType(source, R.id.iv_with_draw_icon, "field 'ivWithDrawIcon'", ImageView.class);
    target.ivWithDrawWechatName = Utils.findRequiredViewAsType(source, R.id.iv_with_draw_wechat_name, "field 'ivWithDrawWechatName'", TextView.class);
    target.tvWithDrawTips2 = Utils.findRequiredViewAsType(source, R.id.tv_with_draw_tips2, "field 'tvWithDrawTips2'", TextView.class);
    target.tvWithDrawMaxMoney = Utils.findRequiredViewAsType(source, R.id.tv_with_draw_max_money, "field 'tvWithDrawMaxMoney'", TextView.class);
    target.tvWithDrawUnit = Utils.findRequiredViewAsType(source, R.id.tv_with_draw_unit, "field 'tvWithDrawUnit'", TextView.class);
    target.etWithDrawMoney = Utils.findRequiredViewAsType(source, R.id.et_with_draw_money, "field 'etWithDrawMoney'", EditText.class);
    // Kept as a plain View, so there is no cast.
    target.vWithDrawLine = Utils.findRequiredView(source, R.id.v_with_draw_line, "field 'vWithDrawLine'");
    target.linqianYue = Utils.findRequiredViewAsType(source, R.id.linqian_yue, "field 'linqianYue'", TextView.class);
    target.llYue = Utils.findRequiredViewAsType(source, R.id.ll_yue, "field 'llYue'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_with_draw, "field 'btnWithDraw' and method 'onViewClicked'");
    target.btnWithDraw = Utils.castView(view, R.id.btn_with_draw, "field 'btnWithDraw'", Button.class);
    viewBtnWithDraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWithDrawTips3 = Utils.findRequiredViewAsType(source, R.id.tv_with_draw_tips3, "field 'tvWithDrawTips3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_with_draw_protocol, "field 'tvWithDrawProtocol' and method 'onViewClicked'");
    target.tvWithDrawProtocol = Utils.castView(view, R.id.tv_with_draw_protocol, "field 'tvWithDrawProtocol'", TextView.class);
    viewTvWithDrawProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tixian_protocol, "field 'ivTixianProtocol' and method 'onViewClicked'");
    target.ivTixianProtocol = Utils.castView(view, R.id.iv_tixian_protocol, "field 'ivTixianProtocol'", ImageView.class);
    viewIvTixianProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tixian_protocol_check, "field 'ivTixianProtocolCheck' and method 'onViewClicked'");
    target.ivTixianProtocolCheck = Utils.castView(view, R.id.iv_tixian_protocol_check, "field 'ivTixianProtocolCheck'", ImageView.class);
    viewIvTixianProtocolCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last two lookups fill the activity's ad image and its container.
    target.adImage = Utils.findRequiredViewAsType(source, R.id.ad_image, "field 'adImage'", ImageView.class);
    target.rlAdImage = Utils.findRequiredViewAsType(source, R.id.rl_ad_image, "field 'rlAdImage'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LingqianTixianActivity target = this.target;
    // A second call finds the target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a later call fails fast even though the fields below are
    // still being reset.
    this.target = null;

    target.ivWithDrawBack = null;
    target.tvWithDrawTitle = null;
    target.tvWithDrawTips = null;
    target.ivWithDrawIcon = null;
    target.ivWithDrawWechatName = null;
    target.tvWithDrawTips2 = null;
    target.tvWithDrawMaxMoney = null;
    target.tvWithDrawUnit = null;
    target.etWithDrawMoney = null;
    target.vWithDrawLine = null;
    target.linqianYue = null;
    target.llYue = null;
    target.btnWithDraw = null;
    target.tvWithDrawTips3 = null;
    target.tvWithDrawProtocol = null;
    target.ivTixianProtocol = null;
    target.ivTixianProtocolCheck = null;
    target.adImage = null;
    target.rlAdImage = null;

    // Removing each listener breaks the link from the view back to the target through the
    // anonymous listener, and only then is the stored view dropped.
    viewIvWithDrawBack.setOnClickListener(null);
    viewIvWithDrawBack = null;
    viewBtnWithDraw.setOnClickListener(null);
    viewBtnWithDraw = null;
    viewTvWithDrawProtocol.setOnClickListener(null);
    viewTvWithDrawProtocol = null;
    viewIvTixianProtocol.setOnClickListener(null);
    viewIvTixianProtocol = null;
    viewIvTixianProtocolCheck.setOnClickListener(null);
    viewIvTixianProtocolCheck = null;
  }
}
