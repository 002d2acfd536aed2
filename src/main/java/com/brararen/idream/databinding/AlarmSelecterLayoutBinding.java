/*
 * Gives typed access to the views of the alarm selector layout: a circle picker, an alarm icon, an
 * editing row, and hour, minute and on/off text views. Both inflate overloads build the tree from
 * R.layout.alarm_selecter_layout and pass it to bind. Callers may also call bind directly on a
 * tree they inflated themselves. bind resolves each child by id and only then calls the private
 * constructor, so every public field is non-null on any instance that exists.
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
import com.brararen.idream.ui.widget.timeSelector.widget.CirclePicker;

public final class AlarmSelecterLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CirclePicker circlePicker;

  @NonNull
  public final ImageView imgAlarmIcon;

  @NonNull
  public final LinearLayout llEditing;

  @NonNull
  public final TextView timeHour;

  @NonNull
  public final TextView timeMinute;

  @NonNull
  public final TextView tvAlarmCloseOpen;

  private AlarmSelecterLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CirclePicker circlePicker, @NonNull ImageView imgAlarmIcon,
      @NonNull LinearLayout llEditing, @NonNull TextView timeHour, @NonNull TextView timeMinute,
      @NonNull TextView tvAlarmCloseOpen) {
    this.rootView = rootView;
    this.circlePicker = circlePicker;
    this.imgAlarmIcon = imgAlarmIcon;
    this.llEditing = llEditing;
    this.timeHour = timeHour;
    this.timeMinute = timeMinute;
    this.tvAlarmCloseOpen = tvAlarmCloseOpen;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmSelecterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes from the XML have no container to be
    // resolved against. Use the three-argument form when the eventual parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmSelecterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater create layout params that fit
    // parent, without adding the root yet. Attaching is done separately so that bind sees the same
    // tree either way. If attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.alarm_selecter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmSelecterLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in declaration order, and the first null leaves this block. If both time_hour
    // and time_minute are absent, only time_hour is reported.
    missingId: {
      id = R.id.circle_picker;
      // The generic result is cast to CirclePicker on assignment. A view with this id but another
      // class therefore throws ClassCastException rather than reaching the missing-id path.
      CirclePicker circlePicker = ViewBindings.findChildViewById(rootView, id);
      if (circlePicker == null) {
        break missingId;
      }

      id = R.id.img_alarm_icon;
      ImageView imgAlarmIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgAlarmIcon == null) {
        break missingId;
      }

      id = R.id.ll_editing;
      LinearLayout llEditing = ViewBindings.findChildViewById(rootView, id);
      if (llEditing == null) {
        break missingId;
      }

      id = R.id.time_hour;
      TextView timeHour = ViewBindings.findChildViewById(rootView, id);
      if (timeHour == null) {
        break missingId;
      }

      id = R.id.time_minute;
      TextView timeMinute = ViewBindings.findChildViewById(rootView, id);
      if (timeMinute == null) {
        break missingId;
      }

      id = R.id.tv_alarm_close_open;
      TextView tvAlarmCloseOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmCloseOpen == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout; any other root type fails here with
      // ClassCastException.
      return new AlarmSelecterLayoutBinding((RelativeLayout) rootView, circlePicker, imgAlarmIcon,
          llEditing, timeHour, timeMinute, tvAlarmCloseOpen);
    }
    // This line is reachable only through a break, so id still holds the lookup that failed.
    // getResourceName turns it into a readable package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
