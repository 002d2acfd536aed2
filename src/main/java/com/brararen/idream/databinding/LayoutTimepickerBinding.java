/*
 * Binds the layout_timepicker layout, a FrameLayout root holding two NumberPicker views and a
 * TimeView, to typed fields. inflate builds the tree without attaching it, optionally adds it to
 * the parent, and hands the root to bind. bind looks up the three children by id in order and
 * throws a NullPointerException naming the first one missing.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.brararenTimePicker.NumberPicker;
import com.brararen.idream.ui.widget.timeview.TimeView;

public final class LayoutTimepickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NumberPicker hourpicker;

  @NonNull
  public final NumberPicker minutpicker;

  @NonNull
  public final TimeView timeviewInTimepicker;

  private LayoutTimepickerBinding(@NonNull FrameLayout rootView, @NonNull NumberPicker hourpicker,
      @NonNull NumberPicker minutpicker, @NonNull TimeView timeviewInTimepicker) {
    this.rootView = rootView;
    this.hourpicker = hourpicker;
    this.minutpicker = minutpicker;
    this.timeviewInTimepicker = timeviewInTimepicker;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTimepickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTimepickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards keeps root as the bound view while parent still
    // provides LayoutParams. With attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_timepicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTimepickerBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which names it in the exception.
    int id;
    // Checks run hourpicker, minutpicker, then timeview_in_timepicker; if several are missing,
    // only the first of those is named.
    missingId: {
      id = R.id.hourpicker;
      NumberPicker hourpicker = ViewBindings.findChildViewById(rootView, id);
      if (hourpicker == null) {
        break missingId;
      }

      id = R.id.minutpicker;
      NumberPicker minutpicker = ViewBindings.findChildViewById(rootView, id);
      if (minutpicker == null) {
        break missingId;
      }

      id = R.id.timeview_in_timepicker;
      TimeView timeviewInTimepicker = ViewBindings.findChildViewById(rootView, id);
      if (timeviewInTimepicker == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new LayoutTimepickerBinding((FrameLayout) rootView, hourpicker, minutpicker,
          timeviewInTimepicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
