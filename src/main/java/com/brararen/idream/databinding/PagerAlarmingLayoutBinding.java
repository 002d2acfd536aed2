/*
 * Binds the views of the pager_alarming_layout resource to final typed fields, following the same
 * flow as the alarm setting binding. inflate builds the tree without attaching it, bind checks
 * each required child in alphabetical id order, and the private constructor stores them. The root
 * here is a FrameLayout, and any missing child makes bind throw instead of returning a binding.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.snooze_view.SnoozeView;
import com.brararen.idream.ui.widget.timeview.TimeView;

/**
 * Every public field is non-null once an instance exists, since only bind creates one and it
 * checks each view first.
 */
public final class PagerAlarmingLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btStopSleep;

  @NonNull
  public final LinearLayout llCountDown;

  /**
   * SnoozeView and TimeView are project widgets; the views found under snooze and time_view must
   * be of those classes, or the typed assignments in bind throw a ClassCastException.
   */
  @NonNull
  public final SnoozeView snooze;

  @NonNull
  public final TimeView timeView;

  @NonNull
  public final TextView tvAlarmTime;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvCountDownTips;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTips;

  private PagerAlarmingLayoutBinding(@NonNull FrameLayout rootView, @NonNull Button btStopSleep,
      @NonNull LinearLayout llCountDown, @NonNull SnoozeView snooze, @NonNull TimeView timeView,
      @NonNull TextView tvAlarmTime, @NonNull TextView tvCountDown,
      @NonNull TextView tvCountDownTips, @NonNull TextView tvDate, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btStopSleep = btStopSleep;
    this.llCountDown = llCountDown;
    this.snooze = snooze;
    this.timeView = timeView;
    this.tvAlarmTime = tvAlarmTime;
    this.tvCountDown = tvCountDown;
    this.tvCountDownTips = tvCountDownTips;
    this.tvDate = tvDate;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerAlarmingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it after
   * inflation.
   */
  @NonNull
  public static PagerAlarmingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the FrameLayout root itself, which bind needs,
    // rather than the parent.
    View root = inflater.inflate(R.layout.pager_alarming_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerAlarmingLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child view, leaves the block with its id for the error below.
    int id;
    missingId: {
      // id is set before each lookup so a break leaves it naming the missing view. For example, if
      // tv_date is absent, the message names tv_date after bt_stop_sleep through
      // tv_count_down_tips were found.
      id = R.id.bt_stop_sleep;
      Button btStopSleep = ViewBindings.findChildViewById(rootView, id);
      if (btStopSleep == null) {
        break missingId;
      }

      id = R.id.ll_count_down;
      LinearLayout llCountDown = ViewBindings.findChildViewById(rootView, id);
      if (llCountDown == null) {
        break missingId;
      }

      id = R.id.snooze;
      SnoozeView snooze = ViewBindings.findChildViewById(rootView, id);
      if (snooze == null) {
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

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type fails here
      // after all lookups succeed.
      return new PagerAlarmingLayoutBinding((FrameLayout) rootView, btStopSleep, llCountDown,
          snooze, timeView, tvAlarmTime, tvCountDown, tvCountDownTips, tvDate, tvTips);
    }
    // Only reached by a break; getResourceName gives the full resource name of the missing id for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
