/*
 * Wires a TimePicker.ViewHolder's two picker fields to the views with those ids under a given root
 * view, and clears them again on unbind.
 */
package com.brararen.idream.ui.widget.timeSelector.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.brararenTimePicker.ClockNumberPicker;

public class TimePicker$ViewHolder_ViewBinding implements Unbinder {
  private TimePicker.ViewHolder target;

  @UiThread
  public TimePicker$ViewHolder_ViewBinding(TimePicker.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a ClockNumberPicker, so the
    // holder never ends up with a null picker.
    target.hour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hour'", ClockNumberPicker.class);
    target.minute = Utils.findRequiredViewAsType(source, R.id.minute, "field 'minute'", ClockNumberPicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimePicker.ViewHolder target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hour = null;
    target.minute = null;
  }
}
