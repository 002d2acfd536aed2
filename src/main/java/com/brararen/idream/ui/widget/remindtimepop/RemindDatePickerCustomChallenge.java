/*
 * Provides a two-wheel hour and minute picker whose hour range is set by a styled mode: hours 5 to
 * 8 for "up", 21 to 23 for "sleep", or 0 to 23 otherwise. Minutes come in ten-minute steps, and
 * the minute wheel's value is an index into a six-label array. The constructor stores the
 * attributes and then runs init. init inflates the layout, applies the mode range, nudges the hour
 * in up mode, and wires the listeners and colors. The hour listener limits the minute wheel to :00
 * at the last hour of the up and sleep ranges. getTime and setTime read and write the two wheels
 * directly.
 */
package com.brararen.idream.ui.widget.remindtimepop;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.brararen.idream.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Hour/minute picker whose hour range depends on the styled mode ("up", "sleep" or full day)
 * and whose minutes are picked in steps of ten.
 */
public class RemindDatePickerCustomChallenge extends LinearLayout {

    public NumberPicker hourPicker;
    public NumberPicker minutePicker;

    /**
     * Written only by the value-change listeners; getTime and setTime work on the pickers
     * themselves, not on these fields.
     */
    private int selectedHour;
    private int selectedMinute;
    /**
     * Labels for minute picker indices 0 to 5, so a picker value of 3 means 30 minutes.
     */
    private String[] minuteValues = {"00", "10", "20", "30", "40", "50"};

    public Context context;
    /**
     * Filled by applyModeRange; stays empty when the view has no attributes, and then neither
     * mode-specific branch applies.
     */
    private String mode = "";
    public AttributeSet attrs;
    public RemindDatePickerCustomChallenge(Context context) {
        this(context, null);
    }

    public RemindDatePickerCustomChallenge(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RemindDatePickerCustomChallenge(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stored before init runs because applyModeRange reads it to choose the hour range.
        this.attrs = attrs;
        init(context);
    }

    private void init(Context context) {
        this.context = context.getApplicationContext();
        View view = LayoutInflater.from(this.context).inflate(R.layout.remind_picker_douable, this, true);
        hourPicker = (NumberPicker) view.findViewById(R.id.np_hour);
        minutePicker = (NumberPicker) view.findViewById(R.id.np_minute);
        // Must run before changeHourByOne, which acts only once mode has been read.
        applyModeRange();
        hourPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Pads single digits, so hour 5 shows as 05.
                if (value < 10){
                    return "0" + value;
                }else{
                    return "" + value;
                }
            }
        });
        changeHourByOne();

        hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i0, int i1) {
                selectedHour = i1;
                // Hour 8 is the top of the up range and 23 the top of the sleep range; at those
                // hours only index 0 is allowed, so the latest time is 08:00 or 23:00 rather than
                // 08:50 or 23:50.
                if (("up".equals(mode) && i1 == 8) || ("sleep".equals(mode) && i1 == 23)) {
                    minutePicker.setMinValue(0);
                    minutePicker.setMaxValue(0);
                } else {
                    minutePicker.setMinValue(0);
                    minutePicker.setMaxValue(minuteValues.length-1);
                }
            }
        });

        setNumberPickerDividerColor(hourPicker);
        setPickerTextColor(hourPicker, Color.BLACK);

        // Displayed values map indices 0 to 5 to their labels, so the maximum must never exceed
        // the array's last index.
        minutePicker.setDisplayedValues(minuteValues);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(minuteValues.length - 1);
        minutePicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int index) {
                return minuteValues[index];
            }
        });

        minutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i0, int i1) {
                selectedMinute = i1;
            }
        });

        setNumberPickerDividerColor(minutePicker);
        setPickerTextColor(minutePicker, Color.BLACK);

    }

    /**
     * Builds HH:mm from the wheels' current values, padding the hour and turning the minute index
     * into its label; for example, hour 7 with index 3 gives 07:30.
     */
    public String getTime() {
        return (hourPicker.getValue() < 10 ? "0"+hourPicker.getValue() : hourPicker.getValue()) + ":" +minuteValues[minutePicker.getValue()];
    }

    /**
     * The minute argument is an index into minuteValues, not a minute count. The maximum is
     * restored to 5 first because the hour listener may have shrunk it to 0, and a NumberPicker
     * keeps its value inside its current range.
     */
    public void setTime(int hour, int minute) {
        hourPicker.setValue(hour);
        minutePicker.setMaxValue(minuteValues.length - 1);
        minutePicker.setValue(minute);
    }

    /**
     * Runs only when styled attributes were given. It reads the mode string at styleable index 0
     * and sets the hour range to match it. An unset attribute yields null, which matches neither
     * string and gives the full 0 to 23 range.
     */
    public void applyModeRange(){
        if (attrs !=null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RemindDatePickerCustomChallenge);
            mode = typedArray.getString(0);
            typedArray.recycle();
            if("up".equals(mode)){
                hourPicker.setMinValue(5);
                hourPicker.setMaxValue(8);
            }else if("sleep".equals(mode)){
                hourPicker.setMinValue(21);
                hourPicker.setMaxValue(23);
            }else{
                hourPicker.setMinValue(0);
                hourPicker.setMaxValue(23);
            }
            hourPicker.setWrapSelectorWheel(true);
        }

    }

    /**
     * In up mode, calls NumberPicker's private changeValueByOne through reflection to advance the
     * hour one step. If the lookup or the call fails, the error is printed and the hour stays
     * where it was.
     */
    public void changeHourByOne(){
        if ("up".equals(mode)){
            try {
                Method method = hourPicker.getClass().getDeclaredMethod("changeValueByOne",boolean.class);
                method.setAccessible(true);
                method.invoke(hourPicker,true);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Finds the picker's EditText child and recolors both it and the private wheel paint, so the
     * unselected rows change color too. Returns true after the first EditText is handled, and
     * false if there is no such child or the paint field is not found.
     */
    public static boolean setPickerTextColor(NumberPicker numberPicker, int color) {
        int childfCount = numberPicker.getChildCount();
        for (int i = 0; i < childfCount; i++) {
            View childView = numberPicker.getChildAt(i);
            if (childView instanceof EditText) {
                try {
                    Field selectorWheelPaintField = numberPicker.getClass().getDeclaredField("mSelectorWheelPaint");
                    selectorWheelPaintField.setAccessible(true);
                    try {
                        ((Paint) selectorWheelPaintField.get(numberPicker)).setColor(color);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    ((EditText) childView).setTextColor(color);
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
     * Scans NumberPicker's declared fields for the private divider and replaces it with a solid
     * drawable in the light_black color. If no field has that name, the divider is left unchanged.
     */
    private void setNumberPickerDividerColor(NumberPicker numberPicker) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(numberPicker, new ColorDrawable(getResources().getColor(R.color.light_black)));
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
