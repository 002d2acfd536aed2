/*
 * Connects ClocksettingActivity's view fields and its left-image click to the views of an inflated
 * layout, and later releases them. The constructor looks up each id under source, casts the view
 * to the field's type and stores it on the target. It also routes the left image's clicks to
 * onViewClicked. unbind clears the same fields and that click listener, so the binding holds the
 * target only between the two calls.
 */
package com.brararen.idream.ui.clock.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.fitchildren_viewpager.FitChildrenViewpager;
import com.brararen.idream.ui.widget.ios_switch.IOSSwitchView;
import com.brararen.idream.ui.widget.scrollview.ScrollviewWithListener;

import skin.support.widget.SkinCompatCardView;

public class ClocksettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds it null and throws IllegalStateException.
   */
  private ClocksettingActivity target;

  /**
   * Kept separately so unbind can remove the click listener after target.imgLeft has already been
   * set to null.
   */
  private View imgLeftView;

  @UiThread
  public ClocksettingActivity_ViewBinding(final ClocksettingActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method, and it appears in the error raised
    // when the id is missing from the layout.
    view = Utils.findRequiredView(source,R.id.img_left, "field 'imgLeft' and method 'onViewClicked'");
    target.imgLeft = Utils.castView(view,R.id.img_left, "field 'imgLeft'", ImageView.class);
    imgLeftView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive together, so a fast double tap
    // runs onViewClicked, and its exit, once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Views with no handler are found and cast in one step with findRequiredViewAsType.
    target.rlTittle = Utils.findRequiredViewAsType(source,R.id.rl_tittle, "field 'rlTittle'", RelativeLayout.class);
    target.tvAlarmName = Utils.findRequiredViewAsType(source,R.id.tv_alarm_name, "field 'tvAlarmName'", TextView.class);
    target.alarmSwitch = Utils.findRequiredViewAsType(source,R.id.alarm_switch, "field 'alarmSwitch'", IOSSwitchView.class);
    target.rlAlarmSwitch = Utils.findRequiredViewAsType(source,R.id.rl_alarm_switch, "field 'rlAlarmSwitch'", RelativeLayout.class);
    target.alarmSetViewpager = Utils.findRequiredViewAsType(source,R.id.alarm_set_viewpager, "field 'alarmSetViewpager'", FitChildrenViewpager.class);
    target.alarmCard = Utils.findRequiredViewAsType(source,R.id.alarm_card, "field 'alarmCard'", SkinCompatCardView.class);
    target.tvRemindName = Utils.findRequiredViewAsType(source,R.id.tv_remind_name, "field 'tvRemindName'", TextView.class);
    target.remindSwitch = Utils.findRequiredViewAsType(source,R.id.remind_switch, "field 'remindSwitch'", IOSSwitchView.class);
    target.rlRemindSwitch = Utils.findRequiredViewAsType(source,R.id.rl_remind_switch, "field 'rlRemindSwitch'", RelativeLayout.class);
    target.remindSetViewpager = Utils.findRequiredViewAsType(source,R.id.remind_set_viewpager, "field 'remindSetViewpager'", FitChildrenViewpager.class);
    target.remindCard = Utils.findRequiredViewAsType(source,R.id.remind_card, "field 'remindCard'", SkinCompatCardView.class);
    target.tvAlarmTips = Utils.findRequiredViewAsType(source,R.id.tv_alarmTips, "field 'tvAlarmTips'", TextView.class);
    target.tvRemindTips = Utils.findRequiredViewAsType(source,R.id.tv_remindTips, "field 'tvRemindTips'", TextView.class);
    target.scrollMain = Utils.findRequiredViewAsType(source,R.id.scroll_main, "field 'scrollMain'", ScrollviewWithListener.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClocksettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, so the guard above fires on any later call.
    this.target = null;

    target.imgLeft = null;
    target.rlTittle = null;
    target.tvAlarmName = null;
    target.alarmSwitch = null;
    target.rlAlarmSwitch = null;
    target.alarmSetViewpager = null;
    target.alarmCard = null;
    target.tvRemindName = null;
    target.remindSwitch = null;
    target.rlRemindSwitch = null;
    target.remindSetViewpager = null;
    target.remindCard = null;
    target.tvAlarmTips = null;
    target.tvRemindTips = null;
    target.scrollMain = null;

    // Removes the anonymous listener, which holds the target, from the view.
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
  }
}
