/*
 * Binds the activity_clocksetting layout, rooted at a LinearLayout, to fourteen child views. These
 * include two FitChildrenViewpager, two IOSSwitchView and one ScrollviewWithListener instance,
 * alongside plain framework widgets. Fields named alarm and remind each have a pager, a switch, a
 * RelativeLayout and two TextViews. inflate produces the tree and delegates to bind, which looks
 * every view up by id in declaration order and throws on the first absent one. A returned binding
 * therefore always holds all fourteen references.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.fitchildren_viewpager.FitChildrenViewpager;
import com.brararen.idream.ui.widget.ios_switch.IOSSwitchView;
import com.brararen.idream.ui.widget.scrollview.ScrollviewWithListener;

public final class ActivityClocksettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FitChildrenViewpager alarmSetViewpager;

  @NonNull
  public final IOSSwitchView alarmSwitch;

  @NonNull
  public final ImageView imgLeft;

  @NonNull
  public final LinearLayout llRemind;

  @NonNull
  public final FitChildrenViewpager remindSetViewpager;

  @NonNull
  public final IOSSwitchView remindSwitch;

  @NonNull
  public final RelativeLayout rlAlarmSwitch;

  @NonNull
  public final RelativeLayout rlRemindSwitch;

  @NonNull
  public final RelativeLayout rlTittle;

  @NonNull
  public final ScrollviewWithListener scrollMain;

  @NonNull
  public final TextView tvAlarmName;

  @NonNull
  public final TextView tvAlarmTips;

  @NonNull
  public final TextView tvRemindName;

  @NonNull
  public final TextView tvRemindTips;

  /**
   * Several parameters share a type: two FitChildrenViewpager, two IOSSwitchView, three
   * RelativeLayout and four TextView. This order and the call in bind must stay aligned, or views
   * end up in the wrong fields without any compile error.
   */
  private ActivityClocksettingBinding(@NonNull LinearLayout rootView,
      @NonNull FitChildrenViewpager alarmSetViewpager, @NonNull IOSSwitchView alarmSwitch,
      @NonNull ImageView imgLeft, @NonNull LinearLayout llRemind,
      @NonNull FitChildrenViewpager remindSetViewpager, @NonNull IOSSwitchView remindSwitch,
      @NonNull RelativeLayout rlAlarmSwitch, @NonNull RelativeLayout rlRemindSwitch,
      @NonNull RelativeLayout rlTittle, @NonNull ScrollviewWithListener scrollMain,
      @NonNull TextView tvAlarmName, @NonNull TextView tvAlarmTips, @NonNull TextView tvRemindName,
      @NonNull TextView tvRemindTips) {
    this.rootView = rootView;
    this.alarmSetViewpager = alarmSetViewpager;
    this.alarmSwitch = alarmSwitch;
    this.imgLeft = imgLeft;
    this.llRemind = llRemind;
    this.remindSetViewpager = remindSetViewpager;
    this.remindSwitch = remindSwitch;
    this.rlAlarmSwitch = rlAlarmSwitch;
    this.rlRemindSwitch = rlRemindSwitch;
    this.rlTittle = rlTittle;
    this.scrollMain = scrollMain;
    this.tvAlarmName = tvAlarmName;
    this.tvAlarmTips = tvAlarmTips;
    this.tvRemindName = tvRemindName;
    this.tvRemindTips = tvRemindTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClocksettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): nothing supplies layout parameters for the
    // root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClocksettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the returned view is the layout root that bind casts.
    // Attaching happens separately below, and only when the caller asks for it.
    View root = inflater.inflate(R.layout.activity_clocksetting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClocksettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast inside findChildViewById checks custom types too, so the layout must declare this
      // id on a FitChildrenViewpager or a subclass of it.
      id = R.id.alarm_set_viewpager;
      FitChildrenViewpager alarmSetViewpager = ViewBindings.findChildViewById(rootView, id);
      if (alarmSetViewpager == null) {
        break missingId;
      }

      id = R.id.alarm_switch;
      IOSSwitchView alarmSwitch = ViewBindings.findChildViewById(rootView, id);
      if (alarmSwitch == null) {
        break missingId;
      }

      id = R.id.img_left;
      ImageView imgLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgLeft == null) {
        break missingId;
      }

      id = R.id.ll_remind;
      LinearLayout llRemind = ViewBindings.findChildViewById(rootView, id);
      if (llRemind == null) {
        break missingId;
      }

      id = R.id.remind_set_viewpager;
      FitChildrenViewpager remindSetViewpager = ViewBindings.findChildViewById(rootView, id);
      if (remindSetViewpager == null) {
        break missingId;
      }

      id = R.id.remind_switch;
      IOSSwitchView remindSwitch = ViewBindings.findChildViewById(rootView, id);
      if (remindSwitch == null) {
        break missingId;
      }

      id = R.id.rl_alarm_switch;
      RelativeLayout rlAlarmSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rlAlarmSwitch == null) {
        break missingId;
      }

      id = R.id.rl_remind_switch;
      RelativeLayout rlRemindSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rlRemindSwitch == null) {
        break missingId;
      }

      // If rl_tittle is renamed in the layout, R.id.rl_tittle disappears, so this line stops
      // compiling rather than failing at run time.
      id = R.id.rl_tittle;
      RelativeLayout rlTittle = ViewBindings.findChildViewById(rootView, id);
      if (rlTittle == null) {
        break missingId;
      }

      id = R.id.scroll_main;
      ScrollviewWithListener scrollMain = ViewBindings.findChildViewById(rootView, id);
      if (scrollMain == null) {
        break missingId;
      }

      id = R.id.tv_alarm_name;
      TextView tvAlarmName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmName == null) {
        break missingId;
      }

      // If tv_alarmTips is absent, every earlier lookup has already succeeded, so id is
      // R.id.tv_alarmTips and the exception message ends with id/tv_alarmTips.
      id = R.id.tv_alarmTips;
      TextView tvAlarmTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmTips == null) {
        break missingId;
      }

      id = R.id.tv_remind_name;
      TextView tvRemindName = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindName == null) {
        break missingId;
      }

      id = R.id.tv_remindTips;
      TextView tvRemindTips = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindTips == null) {
        break missingId;
      }

      // Reached only when all fourteen views were found; the cast requires the layout root to be a
      // LinearLayout.
      return new ActivityClocksettingBinding((LinearLayout) rootView, alarmSetViewpager,
          alarmSwitch, imgLeft, llRemind, remindSetViewpager, remindSwitch, rlAlarmSwitch,
          rlRemindSwitch, rlTittle, scrollMain, tvAlarmName, tvAlarmTips, tvRemindName,
          tvRemindTips);
    }
    // The name is resolved through rootView's own resources, the same table the R.id values above
    // refer to, so the message names the id exactly as the layout declares it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
