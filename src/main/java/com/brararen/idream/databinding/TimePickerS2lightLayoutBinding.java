/*
 * Holds the views of the time_picker_s2light_layout layout: a LinearLayout root and two
 * ClockNumberPicker children, hour and minute. Its shape matches the other time picker bindings
 * here; only the class and the layout resource it inflates differ. bind accepts any root that is a
 * LinearLayout and has both ids beneath it.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.brararenTimePicker.ClockNumberPicker;

public final class TimePickerS2lightLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClockNumberPicker hour;

  @NonNull
  public final ClockNumberPicker minute;

  private TimePickerS2lightLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ClockNumberPicker hour, @NonNull ClockNumberPicker minute) {
    this.rootView = rootView;
    this.hour = hour;
    this.minute = minute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimePickerS2lightLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimePickerS2lightLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.time_picker_s2light_layout, parent, false);
    // When true, the view is added after inflation, keeping the layout parameters built from
    // parent; parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimePickerS2lightLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.hour;
      ClockNumberPicker hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.minute;
      ClockNumberPicker minute = ViewBindings.findChildViewById(rootView, id);
      if (minute == null) {
        break missingId;
      }

      return new TimePickerS2lightLayoutBinding((LinearLayout) rootView, hour, minute);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view raises NullPointerException instead of returning null, so every field in a
    // returned binding can be used without checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
