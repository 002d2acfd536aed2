/*
 * Binds the widgets of the pager_alarm_setting_on_layout resource to final typed fields, so screen
 * code can reach them without its own id lookups. Either inflate overload builds the view tree and
 * passes its root to bind. bind looks up each required child by id and stops at the first one not
 * found; otherwise it hands all of them to the private constructor. The object keeps only these
 * references, each set once, and getRoot returns the RelativeLayout that was bound. A layout
 * lacking any one of the required ids makes bind throw instead of returning a partly filled
 * binding.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.ios_switch.IOSSwitchView;
import com.brararen.idream.ui.widget.timeSelector.widget.TimePicker;

/**
 * Instances come only from inflate or bind, because the constructor is private. Every public field
 * is final and was checked non-null by bind before construction, so callers may use any of them
 * without a null check.
 */
public final class PagerAlarmSettingOnLayoutBinding implements ViewBinding {
  /**
   * The layout's own root, returned by getRoot. It is distinct from the public rootview field,
   * which is a LinearLayout found under that root by R.id.rootview.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the project's own TimePicker from its timeSelector package, not
   * android.widget.TimePicker, so its API is that class's.
   */
  @NonNull
  public final TimePicker alarmTimepicker;

  @NonNull
  public final CheckBox cbFirst;

  @NonNull
  public final CheckBox cbFive;

  @NonNull
  public final CheckBox cbFour;

  @NonNull
  public final CheckBox cbSecond;

  @NonNull
  public final CheckBox cbSenven;

  @NonNull
  public final CheckBox cbSix;

  @NonNull
  public final CheckBox cbThird;

  @NonNull
  public final ImageView imgUpDown;

  @NonNull
  public final LinearLayout llAdvanced;

  @NonNull
  public final LinearLayout llAdvancedSettingItems;

  @NonNull
  public final LinearLayout llDayOfWeek;

  @NonNull
  public final View offView;

  @NonNull
  public final RadioButton radioLightsleepOne;

  @NonNull
  public final RadioButton radioLightsleepThree;

  @NonNull
  public final RadioButton radioLightsleepTwo;

  @NonNull
  public final RadioButton radioSnoozeOne;

  @NonNull
  public final RadioButton radioSnoozeThree;

  @NonNull
  public final RadioButton radioSnoozeTwo;

  @NonNull
  public final RadioGroup radiogroupLightsleep;

  @NonNull
  public final RadioGroup radiogroupSnooze;

  @NonNull
  public final ImageView right;

  @NonNull
  public final RelativeLayout rlLightSleep;

  @NonNull
  public final RelativeLayout rlSelectRing;

  @NonNull
  public final RelativeLayout rlSnoze;

  @NonNull
  public final RelativeLayout rlVibrator;

  @NonNull
  public final RelativeLayout rlVolume;

  /**
   * A child view with the id R.id.rootview, not the binding's root; the two names differ only in
   * the case of one letter, so take care when editing either.
   */
  @NonNull
  public final LinearLayout rootview;

  @NonNull
  public final SeekBar seekbarVolum;

  /**
   * The view found under switch_lightsleep must be an IOSSwitchView, as must those under
   * switch_snooze and vibrator_switch, or the typed assignment in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final IOSSwitchView switchLightsleep;

  @NonNull
  public final IOSSwitchView switchSnooze;

  @NonNull
  public final TextView tvAdvanceFolder;

  @NonNull
  public final TextView tvLightSleepTips;

  @NonNull
  public final TextView tvLightSleepTittle;

  @NonNull
  public final TextView tvRingName;

  @NonNull
  public final TextView tvSnozeTips;

  @NonNull
  public final TextView tvSnozeTittle;

  @NonNull
  public final IOSSwitchView vibratorSwitch;

  @NonNull
  public final View viewSnoozeLine;

  @NonNull
  public final View viewVibratorLine;

  /**
   * Only stores the references it is given and does no checking itself, relying on bind to have
   * already rejected any null view. The arguments must stay in this order at the call in bind,
   * since many parameters share a type and a swap would still compile but wire the wrong widget.
   */
  private PagerAlarmSettingOnLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TimePicker alarmTimepicker, @NonNull CheckBox cbFirst, @NonNull CheckBox cbFive,
      @NonNull CheckBox cbFour, @NonNull CheckBox cbSecond, @NonNull CheckBox cbSenven,
      @NonNull CheckBox cbSix, @NonNull CheckBox cbThird, @NonNull ImageView imgUpDown,
      @NonNull LinearLayout llAdvanced, @NonNull LinearLayout llAdvancedSettingItems,
      @NonNull LinearLayout llDayOfWeek, @NonNull View offView,
      @NonNull RadioButton radioLightsleepOne, @NonNull RadioButton radioLightsleepThree,
      @NonNull RadioButton radioLightsleepTwo, @NonNull RadioButton radioSnoozeOne,
      @NonNull RadioButton radioSnoozeThree, @NonNull RadioButton radioSnoozeTwo,
      @NonNull RadioGroup radiogroupLightsleep, @NonNull RadioGroup radiogroupSnooze,
      @NonNull ImageView right, @NonNull RelativeLayout rlLightSleep,
      @NonNull RelativeLayout rlSelectRing, @NonNull RelativeLayout rlSnoze,
      @NonNull RelativeLayout rlVibrator, @NonNull RelativeLayout rlVolume,
      @NonNull LinearLayout rootview, @NonNull SeekBar seekbarVolum,
      @NonNull IOSSwitchView switchLightsleep, @NonNull IOSSwitchView switchSnooze,
      @NonNull TextView tvAdvanceFolder, @NonNull TextView tvLightSleepTips,
      @NonNull TextView tvLightSleepTittle, @NonNull TextView tvRingName,
      @NonNull TextView tvSnozeTips, @NonNull TextView tvSnozeTittle,
      @NonNull IOSSwitchView vibratorSwitch, @NonNull View viewSnoozeLine,
      @NonNull View viewVibratorLine) {
    this.rootView = rootView;
    this.alarmTimepicker = alarmTimepicker;
    this.cbFirst = cbFirst;
    this.cbFive = cbFive;
    this.cbFour = cbFour;
    this.cbSecond = cbSecond;
    this.cbSenven = cbSenven;
    this.cbSix = cbSix;
    this.cbThird = cbThird;
    this.imgUpDown = imgUpDown;
    this.llAdvanced = llAdvanced;
    this.llAdvancedSettingItems = llAdvancedSettingItems;
    this.llDayOfWeek = llDayOfWeek;
    this.offView = offView;
    this.radioLightsleepOne = radioLightsleepOne;
    this.radioLightsleepThree = radioLightsleepThree;
    this.radioLightsleepTwo = radioLightsleepTwo;
    this.radioSnoozeOne = radioSnoozeOne;
    this.radioSnoozeThree = radioSnoozeThree;
    this.radioSnoozeTwo = radioSnoozeTwo;
    this.radiogroupLightsleep = radiogroupLightsleep;
    this.radiogroupSnooze = radiogroupSnooze;
    this.right = right;
    this.rlLightSleep = rlLightSleep;
    this.rlSelectRing = rlSelectRing;
    this.rlSnoze = rlSnoze;
    this.rlVibrator = rlVibrator;
    this.rlVolume = rlVolume;
    this.rootview = rootview;
    this.seekbarVolum = seekbarVolum;
    this.switchLightsleep = switchLightsleep;
    this.switchSnooze = switchSnooze;
    this.tvAdvanceFolder = tvAdvanceFolder;
    this.tvLightSleepTips = tvLightSleepTips;
    this.tvLightSleepTittle = tvLightSleepTittle;
    this.tvRingName = tvRingName;
    this.tvSnozeTips = tvSnozeTips;
    this.tvSnozeTittle = tvSnozeTittle;
    this.vibratorSwitch = vibratorSwitch;
    this.viewSnoozeLine = viewSnoozeLine;
    this.viewVibratorLine = viewVibratorLine;
  }

  /**
   * Returns the same RelativeLayout instance on every call, the one that was passed to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached to anything.
   */
  @NonNull
  public static PagerAlarmSettingOnLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is then
   * called on it.
   */
  @NonNull
  public static PagerAlarmSettingOnLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent; a non-null parent still supplies layout parameters for that root. Attaching
    // inside the inflater would make bind receive the parent instead of the layout root.
    View root = inflater.inflate(R.layout.pager_alarm_setting_on_layout, parent, false);
    // Attaching by hand after inflation puts the view under the parent as attaching in the
    // inflater would, while keeping the inflated root as the value passed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree that already exists, for example one inflated by the caller. Each child is
   * fetched with ViewBindings.findChildViewById and checked for null at once, in the alphabetical
   * order of the id names, so the first failure wins. Example: if both cb_five and tv_ring_name
   * are absent, id still holds R.id.cb_five when the block is left, and the exception names
   * cb_five.
   */
  @NonNull
  public static PagerAlarmSettingOnLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child view, leaves the block with its id for the error below.
    int id;
    missingId: {
      // id is assigned before every lookup, not after, so that at any break it names the view just
      // found missing.
      id = R.id.alarm_timepicker;
      TimePicker alarmTimepicker = ViewBindings.findChildViewById(rootView, id);
      if (alarmTimepicker == null) {
        break missingId;
      }

      id = R.id.cb_first;
      CheckBox cbFirst = ViewBindings.findChildViewById(rootView, id);
      if (cbFirst == null) {
        break missingId;
      }

      id = R.id.cb_five;
      CheckBox cbFive = ViewBindings.findChildViewById(rootView, id);
      if (cbFive == null) {
        break missingId;
      }

      id = R.id.cb_four;
      CheckBox cbFour = ViewBindings.findChildViewById(rootView, id);
      if (cbFour == null) {
        break missingId;
      }

      id = R.id.cb_second;
      CheckBox cbSecond = ViewBindings.findChildViewById(rootView, id);
      if (cbSecond == null) {
        break missingId;
      }

      id = R.id.cb_senven;
      CheckBox cbSenven = ViewBindings.findChildViewById(rootView, id);
      if (cbSenven == null) {
        break missingId;
      }

      id = R.id.cb_six;
      CheckBox cbSix = ViewBindings.findChildViewById(rootView, id);
      if (cbSix == null) {
        break missingId;
      }

      id = R.id.cb_third;
      CheckBox cbThird = ViewBindings.findChildViewById(rootView, id);
      if (cbThird == null) {
        break missingId;
      }

      id = R.id.img_up_down;
      ImageView imgUpDown = ViewBindings.findChildViewById(rootView, id);
      if (imgUpDown == null) {
        break missingId;
      }

      id = R.id.ll_advanced;
      LinearLayout llAdvanced = ViewBindings.findChildViewById(rootView, id);
      if (llAdvanced == null) {
        break missingId;
      }

      id = R.id.ll_advanced_setting_items;
      LinearLayout llAdvancedSettingItems = ViewBindings.findChildViewById(rootView, id);
      if (llAdvancedSettingItems == null) {
        break missingId;
      }

      id = R.id.ll_day_of_week;
      LinearLayout llDayOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (llDayOfWeek == null) {
        break missingId;
      }

      id = R.id.offView;
      View offView = ViewBindings.findChildViewById(rootView, id);
      if (offView == null) {
        break missingId;
      }

      id = R.id.radio_lightsleep_one;
      RadioButton radioLightsleepOne = ViewBindings.findChildViewById(rootView, id);
      if (radioLightsleepOne == null) {
        break missingId;
      }

      id = R.id.radio_lightsleep_three;
      RadioButton radioLightsleepThree = ViewBindings.findChildViewById(rootView, id);
      if (radioLightsleepThree == null) {
        break missingId;
      }

      id = R.id.radio_lightsleep_two;
      RadioButton radioLightsleepTwo = ViewBindings.findChildViewById(rootView, id);
      if (radioLightsleepTwo == null) {
        break missingId;
      }

      id = R.id.radio_snooze_one;
      RadioButton radioSnoozeOne = ViewBindings.findChildViewById(rootView, id);
      if (radioSnoozeOne == null) {
        break missingId;
      }

      id = R.id.radio_snooze_three;
      RadioButton radioSnoozeThree = ViewBindings.findChildViewById(rootView, id);
      if (radioSnoozeThree == null) {
        break missingId;
      }

      id = R.id.radio_snooze_two;
      RadioButton radioSnoozeTwo = ViewBindings.findChildViewById(rootView, id);
      if (radioSnoozeTwo == null) {
        break missingId;
      }

      // The groups are looked up after their buttons only because of the alphabetical order;
      // nothing in this class links a RadioButton to a RadioGroup.
      id = R.id.radiogroup_lightsleep;
      RadioGroup radiogroupLightsleep = ViewBindings.findChildViewById(rootView, id);
      if (radiogroupLightsleep == null) {
        break missingId;
      }

      id = R.id.radiogroup_snooze;
      RadioGroup radiogroupSnooze = ViewBindings.findChildViewById(rootView, id);
      if (radiogroupSnooze == null) {
        break missingId;
      }

      id = R.id.right;
      ImageView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.rl_light_sleep;
      RelativeLayout rlLightSleep = ViewBindings.findChildViewById(rootView, id);
      if (rlLightSleep == null) {
        break missingId;
      }

      id = R.id.rl_select_ring;
      RelativeLayout rlSelectRing = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectRing == null) {
        break missingId;
      }

      id = R.id.rl_snoze;
      RelativeLayout rlSnoze = ViewBindings.findChildViewById(rootView, id);
      if (rlSnoze == null) {
        break missingId;
      }

      id = R.id.rl_vibrator;
      RelativeLayout rlVibrator = ViewBindings.findChildViewById(rootView, id);
      if (rlVibrator == null) {
        break missingId;
      }

      id = R.id.rl_volume;
      RelativeLayout rlVolume = ViewBindings.findChildViewById(rootView, id);
      if (rlVolume == null) {
        break missingId;
      }

      // Looks up R.id.rootview among the root's descendants; this is a different view from the
      // rootView parameter.
      id = R.id.rootview;
      LinearLayout rootview = ViewBindings.findChildViewById(rootView, id);
      if (rootview == null) {
        break missingId;
      }

      id = R.id.seekbar_volum;
      SeekBar seekbarVolum = ViewBindings.findChildViewById(rootView, id);
      if (seekbarVolum == null) {
        break missingId;
      }

      id = R.id.switch_lightsleep;
      IOSSwitchView switchLightsleep = ViewBindings.findChildViewById(rootView, id);
      if (switchLightsleep == null) {
        break missingId;
      }

      id = R.id.switch_snooze;
      IOSSwitchView switchSnooze = ViewBindings.findChildViewById(rootView, id);
      if (switchSnooze == null) {
        break missingId;
      }

      id = R.id.tv_advance_folder;
      TextView tvAdvanceFolder = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvanceFolder == null) {
        break missingId;
      }

      id = R.id.tv_light_sleep_tips;
      TextView tvLightSleepTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLightSleepTips == null) {
        break missingId;
      }

      id = R.id.tv_light_sleep_tittle;
      TextView tvLightSleepTittle = ViewBindings.findChildViewById(rootView, id);
      if (tvLightSleepTittle == null) {
        break missingId;
      }

      id = R.id.tv_ring_name;
      TextView tvRingName = ViewBindings.findChildViewById(rootView, id);
      if (tvRingName == null) {
        break missingId;
      }

      id = R.id.tv_snoze_tips;
      TextView tvSnozeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSnozeTips == null) {
        break missingId;
      }

      id = R.id.tv_snoze_tittle;
      TextView tvSnozeTittle = ViewBindings.findChildViewById(rootView, id);
      if (tvSnozeTittle == null) {
        break missingId;
      }

      id = R.id.vibrator_switch;
      IOSSwitchView vibratorSwitch = ViewBindings.findChildViewById(rootView, id);
      if (vibratorSwitch == null) {
        break missingId;
      }

      id = R.id.view_snooze_line;
      View viewSnoozeLine = ViewBindings.findChildViewById(rootView, id);
      if (viewSnoozeLine == null) {
        break missingId;
      }

      // This is the last required lookup; reaching the return below means every view above was
      // found.
      id = R.id.view_vibrator_line;
      View viewVibratorLine = ViewBindings.findChildViewById(rootView, id);
      if (viewVibratorLine == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a RelativeLayout; any other root type passes
      // every lookup above and then fails here with a ClassCastException. The arguments follow the
      // constructor's parameter order, which is the same alphabetical order as the lookups.
      return new PagerAlarmSettingOnLayoutBinding((RelativeLayout) rootView, alarmTimepicker,
          cbFirst, cbFive, cbFour, cbSecond, cbSenven, cbSix, cbThird, imgUpDown, llAdvanced,
          llAdvancedSettingItems, llDayOfWeek, offView, radioLightsleepOne, radioLightsleepThree,
          radioLightsleepTwo, radioSnoozeOne, radioSnoozeThree, radioSnoozeTwo, radiogroupLightsleep,
          radiogroupSnooze, right, rlLightSleep, rlSelectRing, rlSnoze, rlVibrator, rlVolume,
          rootview, seekbarVolum, switchLightsleep, switchSnooze, tvAdvanceFolder, tvLightSleepTips,
          tvLightSleepTittle, tvRingName, tvSnozeTips, tvSnozeTittle, vibratorSwitch, viewSnoozeLine,
          viewVibratorLine);
    }
    // Reached only through a break, so id holds the first missing id; getResourceName turns it
    // into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in a NullPointerException, so the caller gets no binding at all rather
    // than one with an empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
