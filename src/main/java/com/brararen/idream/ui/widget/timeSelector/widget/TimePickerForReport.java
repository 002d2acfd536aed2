/*
 * Wraps an hour picker and a minute picker, inflated from a layout, into one view that edits a
 * 24-hour time. Every constructor runs initView first, so the pickers exist and have their ranges
 * before setTime, setValueListeners or getTime can be called. Callers push a time in with setTime,
 * hear of changes through the two listeners and read the pair back with getTime.
 */
package com.brararen.idream.ui.widget.timeSelector.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.brararenTimePicker.ClockNumberPicker;

public class TimePickerForReport extends LinearLayout {
    PickerHolder pickers;

    public TimePickerForReport(Context context) {
        super(context);
        initView(context);
    }

    public TimePickerForReport(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TimePickerForReport(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true, inflate returns this view itself, so PickerHolder searches the
        // children just added.
        View view = LayoutInflater.from(context).inflate(R.layout.time_picker_for_reportlayout, this, true);
        pickers = new PickerHolder(view);
        // Hours span 0 to 23 and minutes 0 to 59.
        pickers.hourPicker.setMaxValue(23);
        pickers.hourPicker.setMinValue(0);
        pickers.minutePicker.setMaxValue(59);
        pickers.minutePicker.setMinValue(0);
    }

    public void setTime(int hour, int minute) {
        pickers.hourPicker.setValue(hour);
        pickers.minutePicker.setValue(minute);
    }

    public void setValueListeners(ClockNumberPicker.OnValueChangedListener hourListener, ClockNumberPicker.OnValueChangedListener minuteListener) {
        pickers.hourPicker.setOnValueChangedListener(hourListener);
        pickers.minutePicker.setOnValueChangedListener(minuteListener);
    }

    /**
     * Builds a new two-element array on each call, hour at index 0 and minute at index 1, for
     * example {7, 30} for 07:30.
     */
    public int[] getTime() {
        return new int[]{
                pickers.hourPicker.getValue(),
                pickers.minutePicker.getValue()
        };
    }

    static class PickerHolder {
        ClockNumberPicker hourPicker;
        ClockNumberPicker minutePicker;

        PickerHolder(View parent) {
            hourPicker = parent.findViewById(R.id.hour);
            minutePicker = parent.findViewById(R.id.minute);
        }
    }
}
