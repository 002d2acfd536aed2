/*
 * Looks up each view of a ClockSettingPager.ViewHolder by its layout id inside a given root view,
 * casts it to the field's declared widget type and stores it in that field, then returns an
 * Unbinder that can later null those same fields. bind must run before any field is read. Every
 * lookup is required, so a layout that lacks one of the ids, or holds the wrong widget type there,
 * makes bind throw instead of leaving a null field. The InnerUnbinder keeps the target until
 * unbind is called once and refuses a second call.
 */
package com.brararen.idream.pager.s2pagers;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

/**
 * Binder for ClockSettingPager.ViewHolder; the ViewHolder constructor creates one and calls bind
 * on itself.
 */
public class ClockSettingPager$ViewHolder$$ViewBinder<T extends ClockSettingPager.ViewHolder> {
  /**
   * Does one required lookup and one checked cast per field, in the order listed, and returns an
   * unbinder tied to this target. source must be the inflated root that contains every id used
   * here.
   */
  public Unbinder bind(T target, View source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent and castView throws if the view is not the
    // requested class; the quoted field description goes into the error message and names the
    // failing field.
    view = Utils.findRequiredView(source, R.id.tv_alarm_name, "field 'tvAlarmName'");
    target.tvAlarmName = Utils.castView(view, R.id.tv_alarm_name, "field 'tvAlarmName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clock_one_time, "field 'clockOneTime'");
    target.clockOneTime = Utils.castView(view, R.id.clock_one_time, "field 'clockOneTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_add1, "field 'imgAdd1'");
    target.imgAdd1 = Utils.castView(view, R.id.img_add1, "field 'imgAdd1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.clock_one_switch, "field 'clockOneSwitch'");
    target.clockOneSwitch = Utils.castView(view, R.id.clock_one_switch, "field 'clockOneSwitch'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_clock_one_peroid, "field 'tvClockOnePeroid'");
    target.tvClockOnePeroid = Utils.castView(view, R.id.tv_clock_one_peroid, "field 'tvClockOnePeroid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_clock_one_snooze, "field 'tvClockOneSnooze'");
    target.tvClockOneSnooze = Utils.castView(view, R.id.tv_clock_one_snooze, "field 'tvClockOneSnooze'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_clock_one_smart_status, "field 'tvClockOneSmartStatus'");
    target.tvClockOneSmartStatus = Utils.castView(view, R.id.tv_clock_one_smart_status, "field 'tvClockOneSmartStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clock_one, "field 'clockOne'");
    target.clockOne = Utils.castView(view, R.id.clock_one, "field 'clockOne'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_alarm_name2, "field 'tvAlarmName2'");
    target.tvAlarmName2 = Utils.castView(view, R.id.tv_alarm_name2, "field 'tvAlarmName2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clock_two_time, "field 'clockTwoTime'");
    target.clockTwoTime = Utils.castView(view, R.id.clock_two_time, "field 'clockTwoTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_add2, "field 'imgAdd2'");
    target.imgAdd2 = Utils.castView(view, R.id.img_add2, "field 'imgAdd2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.clock_two_switch, "field 'clockTwoSwitch'");
    target.clockTwoSwitch = Utils.castView(view, R.id.clock_two_switch, "field 'clockTwoSwitch'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_clock_two_peroid, "field 'tvClockTwoPeroid'");
    target.tvClockTwoPeroid = Utils.castView(view, R.id.tv_clock_two_peroid, "field 'tvClockTwoPeroid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_clock_two_snooze, "field 'tvClockTwoSnooze'");
    target.tvClockTwoSnooze = Utils.castView(view, R.id.tv_clock_two_snooze, "field 'tvClockTwoSnooze'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_clock_two_smart_status, "field 'tvClockTwoSmartStatus'");
    target.tvClockTwoSmartStatus = Utils.castView(view, R.id.tv_clock_two_smart_status, "field 'tvClockTwoSmartStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clock_two, "field 'clockTwo'");
    target.clockTwo = Utils.castView(view, R.id.clock_two, "field 'clockTwo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sleep_alarm_name, "field 'tvSleepAlarmName'");
    target.tvSleepAlarmName = Utils.castView(view, R.id.tv_sleep_alarm_name, "field 'tvSleepAlarmName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sleep_alarm_time, "field 'tvSleepAlarmTime'");
    target.tvSleepAlarmTime = Utils.castView(view, R.id.tv_sleep_alarm_time, "field 'tvSleepAlarmTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sleep_alarm_switch, "field 'sleepAlarmSwitch'");
    target.sleepAlarmSwitch = Utils.castView(view, R.id.sleep_alarm_switch, "field 'sleepAlarmSwitch'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.sleep_alarm_peroid, "field 'sleepAlarmPeroid'");
    target.sleepAlarmPeroid = Utils.castView(view, R.id.sleep_alarm_peroid, "field 'sleepAlarmPeroid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_sleep_alarm, "field 'rlSleepAlarm'");
    target.rlSleepAlarm = Utils.castView(view, R.id.rl_sleep_alarm, "field 'rlSleepAlarm'", RelativeLayout.class);
    // The caller gets the only handle that can later clear these fields.
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass can return its own InnerUnbinder that also clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound target until unbind; the target field also serves as the already-unbound
   * marker.
   */
  protected static class InnerUnbinder<T extends ClockSettingPager.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind fails at once rather than clearing a target that is no longer held.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference marks this unbinder as used and stops it from keeping the target
      // alive.
      target = null;
    }

    /**
     * Nulls every field that bind assigned, so the target no longer references the views; an
     * override needs to keep clearing these as well.
     */
    protected void unbind(T target) {
      target.tvAlarmName = null;
      target.clockOneTime = null;
      target.imgAdd1 = null;
      target.clockOneSwitch = null;
      target.tvClockOnePeroid = null;
      target.tvClockOneSnooze = null;
      target.tvClockOneSmartStatus = null;
      target.clockOne = null;
      target.tvAlarmName2 = null;
      target.clockTwoTime = null;
      target.imgAdd2 = null;
      target.clockTwoSwitch = null;
      target.tvClockTwoPeroid = null;
      target.tvClockTwoSnooze = null;
      target.tvClockTwoSmartStatus = null;
      target.clockTwo = null;
      target.tvSleepAlarmName = null;
      target.tvSleepAlarmTime = null;
      target.sleepAlarmSwitch = null;
      target.sleepAlarmPeroid = null;
      target.rlSleepAlarm = null;
    }
  }
}
