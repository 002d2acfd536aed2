/*
 * Connects the ViewHolder fields of AlarmSelecter to views in the inflated layout and releases
 * them again, as ButterKnife's Unbinder. The constructor looks up each id under the source view
 * and casts the view to the field's type. unbind nulls the same fields so the holder stops
 * referencing those views.
 */
package com.brararen.idream.ui.widget.timeSelector.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class AlarmSelecter$ViewHolder_ViewBinding implements Unbinder {
  private AlarmSelecter.ViewHolder target;

  @UiThread
  public AlarmSelecter$ViewHolder_ViewBinding(AlarmSelecter.ViewHolder target, View source) {
    this.target = target;

    target.circlePicker = Utils.findRequiredViewAsType(source, R.id.circle_picker, "field 'circlePicker'", CirclePicker.class);
    target.imgAlarmIcon = Utils.findRequiredViewAsType(source, R.id.img_alarm_icon, "field 'imgAlarmIcon'", ImageView.class);
    target.timeHour = Utils.findRequiredViewAsType(source, R.id.time_hour, "field 'timeHour'", TextView.class);
    target.timeMinute = Utils.findRequiredViewAsType(source, R.id.time_minute, "field 'timeMinute'", TextView.class);
    target.llEditing = Utils.findRequiredViewAsType(source, R.id.ll_editing, "field 'llEditing'", LinearLayout.class);
    target.tvAlarmCloseOpen = Utils.findRequiredViewAsType(source, R.id.tv_alarm_close_open, "field 'tvAlarmCloseOpen'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmSelecter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind throw rather than succeed silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circlePicker = null;
    target.imgAlarmIcon = null;
    target.timeHour = null;
    target.timeMinute = null;
    target.llEditing = null;
    target.tvAlarmCloseOpen = null;
  }
}
