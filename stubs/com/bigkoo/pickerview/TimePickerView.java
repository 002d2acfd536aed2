package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for Android-PickerView's TimePickerView (com.bigkoo:pickerview 2.x, not served): year,
 * month and day wheels within a range of years; confirming hands the chosen date to the listener.
 */
public class TimePickerView extends BasePickerView {

    public enum Type { ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Type type;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        this(context, type, null);
    }

    /** The wheels inside the given container. */
    public TimePickerView(Context context, Type type, android.view.ViewGroup container) {
        super(context, container);
        // The type is only kept for getType: year, month and day wheels are always built here,
        // unlike the library, where the type picks the wheels, such as hours and minutes for ALL.
        this.type = type;
        year = new NumberPicker(context);
        month = new NumberPicker(context);
        day = new NumberPicker(context);
        month.setMinValue(1);
        month.setMaxValue(12);
        day.setMinValue(1);
        day.setMaxValue(31);
        Calendar now = Calendar.getInstance();
        year.setMinValue(1900);
        year.setMaxValue(2100);
        wheels.addView(year);
        wheels.addView(month);
        wheels.addView(day);
        NumberPicker.OnValueChangeListener fixDays = (p, o, n) -> updateDays();
        year.setOnValueChangedListener(fixDays);
        month.setOnValueChangedListener(fixDays);
        setTime(now.getTime());
    }

    public Type getType() {
        return type;
    }

    public void setRange(int startYear, int endYear) {
        year.setMinValue(startYear);
        year.setMaxValue(endYear);
        updateDays();
    }

    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        year.setValue(calendar.get(Calendar.YEAR));
        month.setValue(calendar.get(Calendar.MONTH) + 1);
        updateDays();
        day.setValue(calendar.get(Calendar.DAY_OF_MONTH));
    }

    public void setCyclic(boolean cyclic) {
        year.setWrapSelectorWheel(cyclic);
        month.setWrapSelectorWheel(cyclic);
        day.setWrapSelectorWheel(cyclic);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    /** The date the wheels show, at midnight. */
    public Date getTime() {
        // The date carries no time of day, as no hour or minute wheel exists in this stub.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, day.getValue());
        return calendar.getTime();
    }

    @Override
    public void returnData() {
        if (listener != null) {
            listener.onTimeSelect(getTime());
        }
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }
}
