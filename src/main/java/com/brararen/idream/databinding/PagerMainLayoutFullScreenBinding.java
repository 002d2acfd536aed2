/*
 * Collects the views of the pager_main_layout_full_screen layout into final fields, so screen code
 * can reach its containers, images and texts directly. Twenty of them are looked up as children;
 * the root fills both rootView and llMain. Inflation always ends in bind, which walks the required
 * ids one by one and stops at the first lookup that returns null, throwing with that id's resource
 * name. Fields are set once in the private constructor.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class PagerMainLayoutFullScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flLive;

  @NonNull
  public final FrameLayout flSnoreAnalysis;

  @NonNull
  public final FrameLayout flStartSleep;

  @NonNull
  public final FrameLayout flTimeContainer;

  @NonNull
  public final ImageView imgCircle1;

  @NonNull
  public final ImageView imgCircle2;

  /**
   * Typed as TextView, matching the lookup in bind; a different view type under this id would fail
   * at that assignment.
   */
  @NonNull
  public final TextView imgLiveAnchor;

  @NonNull
  public final ImageView imgSnoreAnalysis;

  @NonNull
  public final ImageView imgSnoreAnalysisClose;

  @NonNull
  public final ImageView ivAlarm;

  @NonNull
  public final ImageView ivStartSleep;

  @NonNull
  public final LinearLayout llAlarmSetting;

  /**
   * Holds the root itself, the same object as rootView, because bind casts the root rather than
   * searching for it.
   */
  @NonNull
  public final FrameLayout llMain;

  @NonNull
  public final LinearLayout llTab;

  @NonNull
  public final LinearLayout llToVip;

  @NonNull
  public final LinearLayout llTopAdLayout;

  @NonNull
  public final ImageView mainSleepRePortIcon;

  @NonNull
  public final TextView tvAdTitle;

  @NonNull
  public final TextView tvAlarm;

  @NonNull
  public final TextView tvNoAlarm;

  @NonNull
  public final TextView tvSleepDuration;

  /**
   * Parameter order must match the argument list in bind. Many parameters share a type, so a swap
   * would still compile but would put views in the wrong fields.
   */
  private PagerMainLayoutFullScreenBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flLive, @NonNull FrameLayout flSnoreAnalysis,
      @NonNull FrameLayout flStartSleep, @NonNull FrameLayout flTimeContainer,
      @NonNull ImageView imgCircle1, @NonNull ImageView imgCircle2,
      @NonNull TextView imgLiveAnchor, @NonNull ImageView imgSnoreAnalysis,
      @NonNull ImageView imgSnoreAnalysisClose, @NonNull ImageView ivAlarm,
      @NonNull ImageView ivStartSleep, @NonNull LinearLayout llAlarmSetting,
      @NonNull FrameLayout llMain, @NonNull LinearLayout llTab, @NonNull LinearLayout llToVip,
      @NonNull LinearLayout llTopAdLayout, @NonNull ImageView mainSleepRePortIcon,
      @NonNull TextView tvAdTitle, @NonNull TextView tvAlarm, @NonNull TextView tvNoAlarm,
      @NonNull TextView tvSleepDuration) {
    // Only assigns; every null check happens in bind before this private constructor is called.
    this.rootView = rootView;
    this.flLive = flLive;
    this.flSnoreAnalysis = flSnoreAnalysis;
    this.flStartSleep = flStartSleep;
    this.flTimeContainer = flTimeContainer;
    this.imgCircle1 = imgCircle1;
    this.imgCircle2 = imgCircle2;
    this.imgLiveAnchor = imgLiveAnchor;
    this.imgSnoreAnalysis = imgSnoreAnalysis;
    this.imgSnoreAnalysisClose = imgSnoreAnalysisClose;
    this.ivAlarm = ivAlarm;
    this.ivStartSleep = ivStartSleep;
    this.llAlarmSetting = llAlarmSetting;
    this.llMain = llMain;
    this.llTab = llTab;
    this.llToVip = llToVip;
    this.llTopAdLayout = llTopAdLayout;
    this.mainSleepRePortIcon = mainSleepRePortIcon;
    this.tvAdTitle = tvAdTitle;
    this.tvAlarm = tvAlarm;
    this.tvNoAlarm = tvNoAlarm;
    this.tvSleepDuration = tvSleepDuration;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Narrows the return type to FrameLayout so callers need no cast.
    return rootView;
  }

  @NonNull
  public static PagerMainLayoutFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without container layout params, since no parent is supplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerMainLayoutFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params and attachToRoot stays false. The addView below
    // attaches instead, so attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.pager_main_layout_full_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerMainLayoutFullScreenBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup in this block either assigns a non-null view or breaks out with id left at the
    // failed id, so reaching the return means all twenty lookups succeeded. For example, if only
    // tv_alarm were missing, the seventeen earlier lookups pass and the message names tv_alarm.
    missingId: {
      id = R.id.flLive;
      FrameLayout flLive = ViewBindings.findChildViewById(rootView, id);
      if (flLive == null) {
        break missingId;
      }

      id = R.id.flSnoreAnalysis;
      FrameLayout flSnoreAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (flSnoreAnalysis == null) {
        break missingId;
      }

      id = R.id.fl_startSleep;
      FrameLayout flStartSleep = ViewBindings.findChildViewById(rootView, id);
      if (flStartSleep == null) {
        break missingId;
      }

      id = R.id.fl_time_container;
      FrameLayout flTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (flTimeContainer == null) {
        break missingId;
      }

      id = R.id.imgCircle1;
      ImageView imgCircle1 = ViewBindings.findChildViewById(rootView, id);
      if (imgCircle1 == null) {
        break missingId;
      }

      id = R.id.imgCircle2;
      ImageView imgCircle2 = ViewBindings.findChildViewById(rootView, id);
      if (imgCircle2 == null) {
        break missingId;
      }

      id = R.id.imgLiveAnchor;
      // The generic lookup result is cast at this assignment, so a view under this id that is not
      // a TextView throws ClassCastException here rather than breaking out.
      TextView imgLiveAnchor = ViewBindings.findChildViewById(rootView, id);
      if (imgLiveAnchor == null) {
        break missingId;
      }

      id = R.id.imgSnoreAnalysis;
      ImageView imgSnoreAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (imgSnoreAnalysis == null) {
        break missingId;
      }

      id = R.id.imgSnoreAnalysisClose;
      ImageView imgSnoreAnalysisClose = ViewBindings.findChildViewById(rootView, id);
      if (imgSnoreAnalysisClose == null) {
        break missingId;
      }

      id = R.id.iv_alarm;
      ImageView ivAlarm = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarm == null) {
        break missingId;
      }

      id = R.id.iv_startSleep;
      ImageView ivStartSleep = ViewBindings.findChildViewById(rootView, id);
      if (ivStartSleep == null) {
        break missingId;
      }

      id = R.id.ll_alarm_setting;
      LinearLayout llAlarmSetting = ViewBindings.findChildViewById(rootView, id);
      if (llAlarmSetting == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout. It sits mid-sequence,
      // so the lookups before it have already run.
      FrameLayout llMain = (FrameLayout) rootView;

      id = R.id.ll_tab;
      LinearLayout llTab = ViewBindings.findChildViewById(rootView, id);
      if (llTab == null) {
        break missingId;
      }

      id = R.id.llToVip;
      LinearLayout llToVip = ViewBindings.findChildViewById(rootView, id);
      if (llToVip == null) {
        break missingId;
      }

      id = R.id.llTopAdLayout;
      LinearLayout llTopAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (llTopAdLayout == null) {
        break missingId;
      }

      id = R.id.mainSleepRePortIcon;
      ImageView mainSleepRePortIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainSleepRePortIcon == null) {
        break missingId;
      }

      id = R.id.tvAdTitle;
      TextView tvAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAdTitle == null) {
        break missingId;
      }

      id = R.id.tv_alarm;
      TextView tvAlarm = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarm == null) {
        break missingId;
      }

      id = R.id.tv_no_alarm;
      TextView tvNoAlarm = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAlarm == null) {
        break missingId;
      }

      id = R.id.tv_sleep_duration;
      TextView tvSleepDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepDuration == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly; the first argument and llMain
      // are the same root view.
      return new PagerMainLayoutFullScreenBinding((FrameLayout) rootView, flLive, flSnoreAnalysis,
          flStartSleep, flTimeContainer, imgCircle1, imgCircle2, imgLiveAnchor, imgSnoreAnalysis,
          imgSnoreAnalysisClose, ivAlarm, ivStartSleep, llAlarmSetting, llMain, llTab, llToVip,
          llTopAdLayout, mainSleepRePortIcon, tvAdTitle, tvAlarm, tvNoAlarm, tvSleepDuration);
    }
    // getResourceName expands the numeric id into its full resource name, so the message
    // identifies the view by name rather than by an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, with the same message format as the bind methods of the
    // other bindings here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
