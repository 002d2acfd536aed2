/*
 * Holds typed references to the views of the pager_sleeping_layout layout, whose root is a
 * FrameLayout, so callers reach each widget through a field instead of repeated lookups. Callers
 * get an instance either from inflate, which inflates the layout and can add it to a parent, or
 * from bind on a root that is already inflated; both paths end in bind. bind looks up each
 * required child id in turn and builds the object only if every lookup succeeds. Otherwise it
 * throws, naming the first id that was not found. All fields are final and set once in the private
 * constructor, so a binding keeps the same view objects for its whole life.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.brararen.idream.R;
import com.brararen.idream.ui.widget.sleepingMusicControl.RotationView;
import com.brararen.idream.ui.widget.sleepingMusicControl.SleepingMusicControlView;
import com.brararen.idream.ui.widget.soundchart.SpectrumChart;
import com.brararen.idream.ui.widget.timeview.TimeView;

/**
 * Instances come only from bind, since the constructor is private, and every field is non-null
 * once an instance exists.
 */
public final class PagerSleepingLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object as the public rootView field, because bind passes the
   * cast root for both.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final Button btStopSleep;

  @NonNull
  public final ImageView imgEditAlarm;

  @NonNull
  public final ImageView imgStart;

  @NonNull
  public final ImageView ivRecordState;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final RelativeLayout llCountDown;

  @NonNull
  public final LinearLayout llEditAlarm;

  @NonNull
  public final SleepingMusicControlView musicPlayerControl;

  @NonNull
  public final RelativeLayout rlMusicPlayer;

  /**
   * Not looked up by id: bind casts the root itself into this field, so it always equals
   * rootView_.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RotationView rotationView;

  @NonNull
  public final SpectrumChart spectrumchart;

  @NonNull
  public final TimeView timeView;

  @NonNull
  public final TextView tvAlarmTime;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvCountDownTips;

  @NonNull
  public final TextView tvDb;

  @NonNull
  public final TextView tvNoAlarm;

  @NonNull
  public final TextView tvPillowState;

  @NonNull
  public final TextView tvPowerLow;

  @NonNull
  public final TextView tvToAlarmDuration;

  /**
   * Only bind calls this, after every view has been found, so none of the arguments is null here.
   */
  private PagerSleepingLayoutBinding(@NonNull FrameLayout rootView_,
      @NonNull LottieAnimationView animationView, @NonNull Button btStopSleep,
      @NonNull ImageView imgEditAlarm, @NonNull ImageView imgStart, @NonNull ImageView ivRecordState,
      @NonNull ImageView ivSetting, @NonNull RelativeLayout llCountDown,
      @NonNull LinearLayout llEditAlarm, @NonNull SleepingMusicControlView musicPlayerControl,
      @NonNull RelativeLayout rlMusicPlayer, @NonNull FrameLayout rootView,
      @NonNull RotationView rotationView, @NonNull SpectrumChart spectrumchart,
      @NonNull TimeView timeView, @NonNull TextView tvAlarmTime, @NonNull TextView tvCountDown,
      @NonNull TextView tvCountDownTips, @NonNull TextView tvDb, @NonNull TextView tvNoAlarm,
      @NonNull TextView tvPillowState, @NonNull TextView tvPowerLow,
      @NonNull TextView tvToAlarmDuration) {
    this.rootView_ = rootView_;
    this.animationView = animationView;
    this.btStopSleep = btStopSleep;
    this.imgEditAlarm = imgEditAlarm;
    this.imgStart = imgStart;
    this.ivRecordState = ivRecordState;
    this.ivSetting = ivSetting;
    this.llCountDown = llCountDown;
    this.llEditAlarm = llEditAlarm;
    this.musicPlayerControl = musicPlayerControl;
    this.rlMusicPlayer = rlMusicPlayer;
    this.rootView = rootView;
    this.rotationView = rotationView;
    this.spectrumchart = spectrumchart;
    this.timeView = timeView;
    this.tvAlarmTime = tvAlarmTime;
    this.tvCountDown = tvCountDown;
    this.tvCountDownTips = tvCountDownTips;
    this.tvDb = tvDb;
    this.tvNoAlarm = tvNoAlarm;
    this.tvPillowState = tvPillowState;
    this.tvPowerLow = tvPowerLow;
    this.tvToAlarmDuration = tvToAlarmDuration;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  /**
   * Shorthand for inflating with no parent, so the root gets no layout params from a parent and
   * nothing is attached.
   */
  @NonNull
  public static PagerSleepingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent forced to false, so a given parent is used only to build the
   * root's layout params. Attaching is done afterwards by addView, so bind always receives the
   * layout's own root rather than the parent that LayoutInflater would return when attaching.
   * parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static PagerSleepingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pager_sleeping_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each required id is looked up through ViewBindings.findChildViewById, which searches the views
   * below rootView and not rootView itself. The labelled block lets any failed lookup jump
   * straight to the exception with id still holding the id that failed. For example, a layout
   * missing both tv_db and tv_power_low reports tv_db, because it is checked first. rootView must
   * be a FrameLayout or the casts throw ClassCastException.
   */
  @NonNull
  public static PagerSleepingLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so it is still readable after a break leaves the block.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are missing: the
      // first failure ends the search and later ids are never checked.
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.bt_stop_sleep;
      Button btStopSleep = ViewBindings.findChildViewById(rootView, id);
      if (btStopSleep == null) {
        break missingId;
      }

      id = R.id.img_edit_alarm;
      ImageView imgEditAlarm = ViewBindings.findChildViewById(rootView, id);
      if (imgEditAlarm == null) {
        break missingId;
      }

      id = R.id.img_start;
      ImageView imgStart = ViewBindings.findChildViewById(rootView, id);
      if (imgStart == null) {
        break missingId;
      }

      id = R.id.iv_record_state;
      ImageView ivRecordState = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordState == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ll_count_down;
      RelativeLayout llCountDown = ViewBindings.findChildViewById(rootView, id);
      if (llCountDown == null) {
        break missingId;
      }

      id = R.id.ll_edit_alarm;
      LinearLayout llEditAlarm = ViewBindings.findChildViewById(rootView, id);
      if (llEditAlarm == null) {
        break missingId;
      }

      id = R.id.music_player_control;
      SleepingMusicControlView musicPlayerControl = ViewBindings.findChildViewById(rootView, id);
      if (musicPlayerControl == null) {
        break missingId;
      }

      id = R.id.rl_music_player;
      RelativeLayout rlMusicPlayer = ViewBindings.findChildViewById(rootView, id);
      if (rlMusicPlayer == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because the child search never matches the root
      // itself; this becomes the rootView field.
      FrameLayout rootView1 = (FrameLayout) rootView;

      id = R.id.rotation_view;
      RotationView rotationView = ViewBindings.findChildViewById(rootView, id);
      if (rotationView == null) {
        break missingId;
      }

      id = R.id.spectrumchart;
      SpectrumChart spectrumchart = ViewBindings.findChildViewById(rootView, id);
      if (spectrumchart == null) {
        break missingId;
      }

      id = R.id.time_view;
      TimeView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.tv_alarm_time;
      TextView tvAlarmTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmTime == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_count_down_tips;
      TextView tvCountDownTips = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDownTips == null) {
        break missingId;
      }

      id = R.id.tv_db;
      TextView tvDb = ViewBindings.findChildViewById(rootView, id);
      if (tvDb == null) {
        break missingId;
      }

      id = R.id.tv_no_alarm;
      TextView tvNoAlarm = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAlarm == null) {
        break missingId;
      }

      id = R.id.tv_pillow_state;
      TextView tvPillowState = ViewBindings.findChildViewById(rootView, id);
      if (tvPillowState == null) {
        break missingId;
      }

      id = R.id.tv_power_low;
      TextView tvPowerLow = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerLow == null) {
        break missingId;
      }

      id = R.id.tv_toAlarmDuration;
      TextView tvToAlarmDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvToAlarmDuration == null) {
        break missingId;
      }

      // The root is cast again for rootView_, so both root fields refer to the same FrameLayout as
      // rootView1.
      return new PagerSleepingLayoutBinding((FrameLayout) rootView, animationView, btStopSleep,
          imgEditAlarm, imgStart, ivRecordState, ivSetting, llCountDown, llEditAlarm,
          musicPlayerControl, rlMusicPlayer, rootView1, rotationView, spectrumchart, timeView,
          tvAlarmTime, tvCountDown, tvCountDownTips, tvDb, tvNoAlarm, tvPillowState, tvPowerLow,
          tvToAlarmDuration);
    }
    // Reached only through break missingId, with id holding the failed lookup. The resource name
    // takes the form "com.brararen.idream:id/tv_db", which makes the message identify the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
