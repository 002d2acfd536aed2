/*
 * Copies AlarmingPager's eight views into its fields and routes clicks on the snooze view to
 * onViewClicked. The snooze view is also kept in its own field so unbind can detach the click
 * listener after clearing the fragment's fields. Every lookup is required and typed, and unbind
 * throws if it runs a second time.
 */
package com.brararen.idream.ui.main.fragment.sleeingpager.alarming;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.snooze_view.SnoozeView;
import com.brararen.idream.ui.widget.timeview.TimeView;

public class AlarmingPager_ViewBinding implements Unbinder {
  private AlarmingPager target;

  /**
   * Kept separately because target.snooze is nulled in unbind before the listener is removed.
   */
  private View snoozeView;

  @UiThread
  public AlarmingPager_ViewBinding(final AlarmingPager target, View source) {
    this.target = target;

    View view;
    target.timeView = Utils.findRequiredViewAsType(source, R.id.time_view, "field 'timeView'", TimeView.class);
    // One lookup serves both the field and the click wiring, and castView then checks the type.
    // The message names both uses for the error case.
    view = Utils.findRequiredView(source, R.id.snooze, "field 'snooze' and method 'onViewClicked'");
    target.snooze = Utils.castView(view, R.id.snooze, "field 'snooze'", SnoozeView.class);
    snoozeView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap does not schedule
    // the snooze twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.btStopSleep = Utils.findRequiredViewAsType(source, R.id.bt_stop_sleep, "field 'btStopSleep'", Button.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    target.tvCountDownTips = Utils.findRequiredViewAsType(source, R.id.tv_count_down_tips, "field 'tvCountDownTips'", TextView.class);
    target.llCountDown = Utils.findRequiredViewAsType(source, R.id.ll_count_down, "field 'llCountDown'", LinearLayout.class);
    target.tvAlarmTime = Utils.findRequiredViewAsType(source, R.id.tv_alarm_time, "field 'tvAlarmTime'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmingPager target = this.target;
    // A second unbind throws instead of clearing fields silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeView = null;
    target.snooze = null;
    target.btStopSleep = null;
    target.tvCountDown = null;
    target.tvCountDownTips = null;
    target.llCountDown = null;
    target.tvAlarmTime = null;
    target.tvTips = null;

    // Detaching the listener stops the view from calling back into the fragment after unbinding.
    snoozeView.setOnClickListener(null);
    snoozeView = null;
  }
}
