/*
 * Fills RemindSettingOnPager's seven day checkboxes, time picker, ring label and layout fields
 * from the inflated view. It routes clicks on both the root layout and the ring row to the same
 * onViewClicked(View) handler, and unbind undoes this only once.
 */
package com.brararen.idream.ui.clock.fragment.remindsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.timeSelector.widget.TimePicker;

public class RemindSettingOnPager_ViewBinding implements Unbinder {
  private RemindSettingOnPager target;

  /**
   * rootClickView and remindNameClickView are kept only so unbind can remove the listeners
   * installed on them.
   */
  private View rootClickView;

  private View remindNameClickView;

  @UiThread
  public RemindSettingOnPager_ViewBinding(final RemindSettingOnPager target, View source) {
    this.target = target;

    View view;
    target.cbFirst = Utils.findRequiredViewAsType(source, R.id.cb_first, "field 'cbFirst'", CheckBox.class);
    target.cbSecond = Utils.findRequiredViewAsType(source, R.id.cb_second, "field 'cbSecond'", CheckBox.class);
    target.cbThird = Utils.findRequiredViewAsType(source, R.id.cb_third, "field 'cbThird'", CheckBox.class);
    target.cbFour = Utils.findRequiredViewAsType(source, R.id.cb_four, "field 'cbFour'", CheckBox.class);
    target.cbFive = Utils.findRequiredViewAsType(source, R.id.cb_five, "field 'cbFive'", CheckBox.class);
    target.cbSix = Utils.findRequiredViewAsType(source, R.id.cb_six, "field 'cbSix'", CheckBox.class);
    target.cbSenven = Utils.findRequiredViewAsType(source, R.id.cb_senven, "field 'cbSenven'", CheckBox.class);
    target.llDayOfWeek = Utils.findRequiredViewAsType(source, R.id.ll_day_of_week, "field 'llDayOfWeek'", LinearLayout.class);
    target.tvRingName = Utils.findRequiredViewAsType(source, R.id.tv_ring_name, "field 'tvRingName'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", ImageView.class);
    // Each clickable view is found once, then cast to its field type and used as the listener
    // source.
    view = Utils.findRequiredView(source, R.id.rootview, "field 'rootview' and method 'onViewClicked'");
    target.rootview = Utils.castView(view, R.id.rootview, "field 'rootview'", LinearLayout.class);
    rootClickView = view;
    // Passes the tapped view through so onViewClicked can tell the root from the ring row by id;
    // debouncing drops repeat taps within the same frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.remindTimepicker = Utils.findRequiredViewAsType(source, R.id.remind_timepicker, "field 'remindTimepicker'", TimePicker.class);
    view = Utils.findRequiredView(source, R.id.rl_remindname, "field 'rlRemindname' and method 'onViewClicked'");
    target.rlRemindname = Utils.castView(view, R.id.rl_remindname, "field 'rlRemindname'", RelativeLayout.class);
    remindNameClickView = view;
    // Same handler as the root; only this view's id makes onViewClicked open the ring chooser.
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
    RemindSettingOnPager target = this.target;
    // A second unbind throws; nulling target first marks the binding as spent before the fields
    // are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every widget field, so the fragment keeps no references to the destroyed view
    // hierarchy.
    target.cbFirst = null;
    target.cbSecond = null;
    target.cbThird = null;
    target.cbFour = null;
    target.cbFive = null;
    target.cbSix = null;
    target.cbSenven = null;
    target.llDayOfWeek = null;
    target.tvRingName = null;
    target.right = null;
    target.rootview = null;
    target.remindTimepicker = null;
    target.rlRemindname = null;

    // Detaches both listeners so these views no longer call back into the fragment.
    rootClickView.setOnClickListener(null);
    rootClickView = null;
    remindNameClickView.setOnClickListener(null);
    remindNameClickView = null;
  }
}
