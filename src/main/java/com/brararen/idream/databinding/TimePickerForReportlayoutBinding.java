/*
 * Inflates or wraps the time_picker_for_reportlayout layout and holds direct references to its
 * hour and minute ClockNumberPicker views and its LinearLayout root. Both inflate overloads end in
 * bind, which resolves every required child once. It either returns a fully populated instance or
 * throws, so a caller never gets a binding with a null field.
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

public final class TimePickerForReportlayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClockNumberPicker hour;

  @NonNull
  public final ClockNumberPicker minute;

  /**
   * Private, so instances come only from bind, after all views have been found.
   */
  private TimePickerForReportlayoutBinding(@NonNull LinearLayout rootView,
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
  public static TimePickerForReportlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimePickerForReportlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so parent only supplies layout parameters. Attaching
    // happens in the next step, and callers passing true must supply a non-null parent.
    View root = inflater.inflate(R.layout.time_picker_for_reportlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimePickerForReportlayoutBinding bind(@NonNull View rootView) {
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

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with ClassCastException.
      return new TimePickerForReportlayoutBinding((LinearLayout) rootView, hour, minute);
    }
    // Example: if hour is found but minute is not, id still holds R.id.minute, so the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
