/*
 * Builds an hour-and-minute picker from two NumberPickers in an inflated layout, limited to 0–23
 * and 0–59 and shown with two digits. Change listeners copy each value the user picks into the
 * hour and minute fields, while getTime and setTime read and write the pickers directly.
 * Reflection on private NumberPicker fields recolors the selection divider and the wheel text.
 */
package com.brararen.idream.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brararen.idream.R;

import java.lang.reflect.Field;

/**
 * 日期和时间的类
 */
public class RemindDatePicker extends LinearLayout {
    private int hour;
    private int minute;
    public android.widget.NumberPicker npHour;
    public android.widget.NumberPicker npMinute;
    public Context mContext;
    public AttributeSet mAttrs;

    public RemindDatePicker(Context context) {
        this(context, null, 0);
    }

    public RemindDatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RemindDatePicker(Context context, AttributeSet attrs, int defStyledAttr) {
        super(context, attrs, defStyledAttr);
        this.mAttrs = attrs;
        initView(context);
    }

    private void initView(Context context) {
        mContext = context.getApplicationContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.remind_picker, this, true);
        npHour = (android.widget.NumberPicker) view.findViewById(R.id.np_hour);
        npMinute = (android.widget.NumberPicker) view.findViewById(R.id.np_minute);

        setHourMaxAndMin();

        npHour.setFormatter(new android.widget.NumberPicker.Formatter() {
            @Override
            public String format(int i) {
                // Pads single digits, so 7 shows as "07".
                if (i < 10) {
                    return "0" + i;
                } else {
                    return i + "";
                }
            }
        });
        solveProblem();
        npHour.setOnValueChangedListener(new android.widget.NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker numberPicker, int i, int i1) {
                // i1 is the new value; i is the previous one.
                hour = i1;
            }
        });
        setNumberPickerDividerColor(npHour);
        setNumberPickerTextColor(npHour, Color.BLACK);

        // The minute range is fixed here, whereas the hour range comes from setHourMaxAndMin.
        npMinute.setMinValue(0);
        npMinute.setMaxValue(59);
        npMinute.setFormatter(new android.widget.NumberPicker.Formatter() {
            @Override
            public String format(int i) {
                if (i < 10) {
                    return "0" + i;
                } else {
                    return i + "";
                }
            }
        });
        npMinute.setOnValueChangedListener(new android.widget.NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker numberPicker, int i, int i1) {
                minute = i1;
            }
        });
        setNumberPickerDividerColor(npMinute);
        setNumberPickerTextColor(npMinute, Color.BLACK);
    }

    public void solveProblem() {
    }

    public void setHourMaxAndMin() {
        npHour.setMinValue(0);
        npHour.setMaxValue(23);

    }

    /**
     * Builds HH:mm from the pickers' current values, so 9 and 5 give "09:05". The ternary mixes
     * String and Integer, which string concatenation accepts.
     */
    public String getTime() {
        return (npHour.getValue() < 10 ? "0" + npHour.getValue() : npHour.getValue()) + ":" +
                (npMinute.getValue() < 10 ? "0" + npMinute.getValue() : npMinute.getValue());
    }

    public void setTime(int h, int m) {
        npHour.setValue(h);
        npMinute.setValue(m);
    }

    /**
     * Recolors the wheel paint and the first EditText child, then redraws and returns true.
     * Returns false when there is no EditText child or the paint field is not found.
     * getDeclaredField searches only the runtime class, so on a NumberPicker subclass the field
     * lookup fails.
     */
    public static boolean setNumberPickerTextColor(android.widget.NumberPicker numberPicker, int color) {
        final int count = numberPicker.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = numberPicker.getChildAt(i);
            if (child instanceof EditText) {
                try {
                    Field selectorWheelPaintField = numberPicker.getClass()
                            .getDeclaredField("mSelectorWheelPaint");
                    selectorWheelPaintField.setAccessible(true);
                    // If the paint is inaccessible, the EditText is still recolored and true is
                    // still returned.
                    try {
                        ((Paint) selectorWheelPaintField.get(numberPicker)).setColor(color);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((EditText) child).setTextColor(color);
                    numberPicker.invalidate();
                    return true;
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Replaces the private selection divider drawable with a solid light_black ColorDrawable. If
     * no field has that name, the picker is left unchanged; any failure is only printed.
     */
    private void setNumberPickerDividerColor(android.widget.NumberPicker picker) {
        Field[] pickerFields = android.widget.NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, new ColorDrawable(getResources().getColor(R.color.light_black)));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
