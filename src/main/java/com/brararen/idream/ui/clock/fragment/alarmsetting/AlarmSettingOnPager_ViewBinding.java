/*
 * Looks up every view that AlarmSettingOnPager needs from an inflated layout, stores each one in
 * the matching field of that object, and clears those fields again on unbind. The constructor does
 * all the lookups in one pass. Two views, the ring-selection row and the advanced-settings row,
 * also get a debounced click listener that forwards to the target's onViewClicked. Those two views
 * are also kept in this object's own fields so unbind can detach their listeners. unbind is meant
 * to run once per binding; a second call throws.
 */
package com.brararen.idream.ui.clock.fragment.alarmsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.ios_switch.IOSSwitchView;
import com.brararen.idream.ui.widget.timeSelector.widget.TimePicker;

public class AlarmSettingOnPager_ViewBinding implements Unbinder {
  /**
   * The bound object, set in the constructor and nulled in unbind; a null value here is how a
   * repeated unbind is detected.
   */
  private AlarmSettingOnPager target;

  /**
   * Same view as target.rlSelectRing, held here so unbind can still remove its click listener
   * after the target's field has been cleared.
   */
  private View rlSelectRingView;

  /**
   * Same view as target.llAdvanced, kept for the same reason as rlSelectRingView.
   */
  private View llAdvancedView;

  @UiThread
  public AlarmSettingOnPager_ViewBinding(final AlarmSettingOnPager target, View source) {
    this.target = target;

    // Temporary holder for the two clickable views, reused for each of them.
    View view;
    target.alarmTimepicker = Utils.findRequiredViewAsType(source, R.id.alarm_timepicker, "field 'alarmTimepicker'", TimePicker.class);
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
    // Lookup and cast are split into two steps because the same View object is needed for the
    // field, for the saved reference and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.rl_select_ring, "field 'rlSelectRing' and method 'onViewClicked'");
    target.rlSelectRing = Utils.castView(view, R.id.rl_select_ring, "field 'rlSelectRing'", RelativeLayout.class);
    rlSelectRingView = view;
    // The debouncing listener suppresses repeated clicks arriving in quick succession, so a rapid
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both rows share this one handler, which receives the clicked view as its argument.
        target.onViewClicked(clicked);
      }
    });
    target.rlVibrator = Utils.findRequiredViewAsType(source, R.id.rl_vibrator, "field 'rlVibrator'", RelativeLayout.class);
    target.seekbarVolum = Utils.findRequiredViewAsType(source, R.id.seekbar_volum, "field 'seekbarVolum'", SeekBar.class);
    target.rlVolume = Utils.findRequiredViewAsType(source, R.id.rl_volume, "field 'rlVolume'", RelativeLayout.class);
    target.radioSnoozeOne = Utils.findRequiredViewAsType(source, R.id.radio_snooze_one, "field 'radioSnoozeOne'", RadioButton.class);
    target.radioSnoozeTwo = Utils.findRequiredViewAsType(source, R.id.radio_snooze_two, "field 'radioSnoozeTwo'", RadioButton.class);
    target.radioSnoozeThree = Utils.findRequiredViewAsType(source, R.id.radio_snooze_three, "field 'radioSnoozeThree'", RadioButton.class);
    target.radiogroupSnooze = Utils.findRequiredViewAsType(source, R.id.radiogroup_snooze, "field 'radiogroupSnooze'", RadioGroup.class);
    target.switchSnooze = Utils.findRequiredViewAsType(source, R.id.switch_snooze, "field 'switchSnooze'", IOSSwitchView.class);
    target.rlSnoze = Utils.findRequiredViewAsType(source, R.id.rl_snoze, "field 'rlSnoze'", RelativeLayout.class);
    target.radioLightsleepOne = Utils.findRequiredViewAsType(source, R.id.radio_lightsleep_one, "field 'radioLightsleepOne'", RadioButton.class);
    target.radioLightsleepTwo = Utils.findRequiredViewAsType(source, R.id.radio_lightsleep_two, "field 'radioLightsleepTwo'", RadioButton.class);
    target.radioLightsleepThree = Utils.findRequiredViewAsType(source, R.id.radio_lightsleep_three, "field 'radioLightsleepThree'", RadioButton.class);
    target.radiogroupLightsleep = Utils.findRequiredViewAsType(source, R.id.radiogroup_lightsleep, "field 'radiogroupLightsleep'", RadioGroup.class);
    target.switchLightsleep = Utils.findRequiredViewAsType(source, R.id.switch_lightsleep, "field 'switchLightsleep'", IOSSwitchView.class);
    target.rlLightSleep = Utils.findRequiredViewAsType(source, R.id.rl_light_sleep, "field 'rlLightSleep'", RelativeLayout.class);
    target.llAdvancedSettingItems = Utils.findRequiredViewAsType(source, R.id.ll_advanced_setting_items, "field 'llAdvancedSettingItems'", LinearLayout.class);
    target.imgUpDown = Utils.findRequiredViewAsType(source, R.id.img_up_down, "field 'imgUpDown'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_advanced, "field 'llAdvanced' and method 'onViewClicked'");
    target.llAdvanced = Utils.castView(view, R.id.ll_advanced, "field 'llAdvanced'", LinearLayout.class);
    llAdvancedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rootview = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'rootview'", LinearLayout.class);
    target.vibratorSwitch = Utils.findRequiredViewAsType(source, R.id.vibrator_switch, "field 'vibratorSwitch'", IOSSwitchView.class);
    // viewVibratorLine and viewSnoozeLine are bound as plain View with no cast, so any view type
    // under those ids is accepted.
    target.viewVibratorLine = Utils.findRequiredView(source, R.id.view_vibrator_line, "field 'viewVibratorLine'");
    target.viewSnoozeLine = Utils.findRequiredView(source, R.id.view_snooze_line, "field 'viewSnoozeLine'");
    target.tvAdvanceFolder = Utils.findRequiredViewAsType(source, R.id.tv_advance_folder, "field 'tvAdvanceFolder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and this.target cleared before anything else, so a second call reaches
    // the null check and throws instead of clearing fields twice.
    AlarmSettingOnPager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor filled, so the target keeps no view references once the
    // layout is gone.
    target.alarmTimepicker = null;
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
    target.rlSelectRing = null;
    target.rlVibrator = null;
    target.seekbarVolum = null;
    target.rlVolume = null;
    target.radioSnoozeOne = null;
    target.radioSnoozeTwo = null;
    target.radioSnoozeThree = null;
    target.radiogroupSnooze = null;
    target.switchSnooze = null;
    target.rlSnoze = null;
    target.radioLightsleepOne = null;
    target.radioLightsleepTwo = null;
    target.radioLightsleepThree = null;
    target.radiogroupLightsleep = null;
    target.switchLightsleep = null;
    target.rlLightSleep = null;
    target.llAdvancedSettingItems = null;
    target.imgUpDown = null;
    target.llAdvanced = null;
    target.rootview = null;
    target.vibratorSwitch = null;
    target.viewVibratorLine = null;
    target.viewSnoozeLine = null;
    target.tvAdvanceFolder = null;

    // Listeners are removed through the saved views because the target's own fields for them were
    // nulled above.
    rlSelectRingView.setOnClickListener(null);
    rlSelectRingView = null;
    llAdvancedView.setOnClickListener(null);
    llAdvancedView = null;
  }
}
