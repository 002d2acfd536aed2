/*
 * Wraps two platform NumberPicker wheels into an hour-and-minute picker whose minutes move in
 * ten-minute steps. An attribute read from the layout picks a mode that limits the hour range, and
 * in the "up" and "sleep" modes the top hour locks the minute wheel to ":00". Setup runs in a
 * fixed order: inflate, set the hour range and mode, format hours, optionally step the hour wheel
 * by reflection, attach listeners, then recolour dividers and text by reflection. getTime returns
 * "HH:mm" built from the wheels' current values, and setTime takes an hour and a minute index.
 */
package com.brararen.idream.view;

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

import com.brararen.idream.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 二次封装的numberpicker，达到自己的要求
 *
 */
public class RemindDatePickerCustomChallenge extends LinearLayout {

    /**
     * npMinute's values are indices 0..5 into numbers, not minute counts.
     */
    public android.widget.NumberPicker npHour;
    public android.widget.NumberPicker npMinute;
    public  Context mContext;
    public AttributeSet mAttrs;
    /**
     * hour and minute are written only by the wheel listeners; getTime and setTime go through the
     * wheels directly.
     */
    private int hour;
    private int minute;
    /**
     * 从布局属性读取的标志位：
     * "up"、"sleep"或其他，决定hour的取值范围
     */
    private String flag="";

    /**
     * Labels for the minute wheel. Index i shows numbers[i], so index 3 shows "30".
     */
    private String[] numbers = new String[]{"00", "10", "20", "30", "40","50"};

    public RemindDatePickerCustomChallenge(Context context) {
        this(context, null);
    }

    public RemindDatePickerCustomChallenge(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RemindDatePickerCustomChallenge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAttrs = attrs;
        initView(context);
    }

    private void initView(Context context) {
        mContext = context.getApplicationContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.remind_picker_douable, this, true);
        npHour = (android.widget.NumberPicker) view.findViewById(R.id.np_hour);
        npMinute = (android.widget.NumberPicker) view.findViewById(R.id.np_minute);

        // Must run before solveProblem, because it sets the flag that solveProblem reads. With no
        // attributes the flag stays "" and the hour wheel gets the range 0..23.
        setHourMaxAndMin();
        npHour.setFormatter(new android.widget.NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Two-digit hour label, for example 5 shows as "05".
                return (value < 10) ? "0" + value : value + "";
            }
        });
        solveProblem();
        npHour.setOnValueChangedListener(new android.widget.NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                hour = newVal;
                // 8 and 23 are the top hours of the "up" and "sleep" ranges. At these hours the
                // minute wheel is cut to index 0 in the matching mode, so only ":00" can be picked.
                // Any other hour or mode restores all six steps.
                if(("up".equals(flag) && newVal == 8) || ("sleep".equals(flag) && newVal == 23)){
                    npMinute.setMinValue(0);
                    npMinute.setMaxValue(0);
                }else{
                    npMinute.setMinValue(0);
                    npMinute.setMaxValue(numbers.length - 1);
                }
            }
        });
        setNumberPickerDividerColor(npHour);
        setNumberPickerTextColor(npHour, Color.BLACK);

        // The minute wheel's values are the indices 0..5, and this array supplies what each index
        // shows.
        npMinute.setDisplayedValues(numbers);
        npMinute.setMinValue(0);
        npMinute.setMaxValue(numbers.length - 1);

        npMinute.setFormatter(new android.widget.NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Maps an index to its label, for example 4 gives "40"; valid only for 0..5.
                return numbers[value];
            }
        });

        npMinute.setOnValueChangedListener(new android.widget.NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                minute = newVal;
            }
        });
        setNumberPickerDividerColor(npMinute);
        setNumberPickerTextColor(npMinute, Color.BLACK);
    }

    public String getTime() {
        // Pads the hour and looks up the minute label, so hour 7 with minute index 2 gives
        // "07:20".
        return (npHour.getValue() < 10 ? "0" + npHour.getValue() : npHour.getValue()) + ":" + numbers[npMinute.getValue()];
    }


    /*
    * 设置时间
    * */
    public void setTime(int hour,int minute){
        npHour.setValue(hour);
        // The minute argument is an index into numbers, so setTime(22, 3) shows 22:30. The range
        // is widened to 0..5 first so an index above 0 is kept even if the hour listener had cut
        // the wheel to index 0.
        npMinute.setMaxValue(numbers.length - 1);
        npMinute.setValue(minute);
    }

    /**
     *  设置hour的numnerpicker的最大值和最小值
     */
    public void setHourMaxAndMin() {

        // Without attributes, the flag is left as it is and the hour range is 0..23.
        if(mAttrs!=null){
            TypedArray ta = mContext.obtainStyledAttributes(mAttrs,R.styleable.RemindDatePickerCustomChallenge);
            // Reads the attribute at index 2 of this styleable; when it is absent the flag becomes
            // null, and null fails every "up"/"sleep" check, giving the full-day case.
            flag = ta.getString(2);
            ta.recycle();
            // "up" limits hours to 5..8, "sleep" to 21..23, and any other value to 0..23.
            if("up".equals(flag)){
                npHour.setMinValue(5);
                npHour.setMaxValue(8);
            }else if ("sleep".equals(flag)){
                npHour.setMinValue(21);
                npHour.setMaxValue(23);
            }else{
                npHour.setMinValue(0);
                npHour.setMaxValue(23);
            }
            // Wrapping is turned on only in this branch, when attributes were supplied.
            npHour.setWrapSelectorWheel(true);
        }else{
            npHour.setMinValue(0);
            npHour.setMaxValue(23);
        }

    }

    /**
     * "up"模式下，通过反射让hour的numberpicker前进一格
     */
    public void solveProblem(){
        if ("up".equals(flag)) {//使用反射调用changeValueByOne，刷新numberpicker
            try {
                // changeValueByOne is a private method of the platform NumberPicker; passing true
                // steps the wheel up by one. Any reflection failure is printed and the wheel keeps
                // its value.
                Method method = npHour.getClass().getDeclaredMethod("changeValueByOne", boolean.class);
                method.setAccessible(true);
                method.invoke(npHour, true);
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
     * 反射设置numberpicker文本颜色
     */
    public static boolean setNumberPickerTextColor(android.widget.NumberPicker numberPicker, int color) {
        // Stops at the first EditText child: the private mSelectorWheelPaint colours the wheel's
        // other entries and setTextColor colours the edited one. Returns true once that is done,
        // and false when there is no EditText child or the field cannot be found.
        final int count = numberPicker.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = numberPicker.getChildAt(i);
            if (child instanceof EditText) {
                try {
                    Field selectorWheelPaintField = numberPicker.getClass()
                            .getDeclaredField("mSelectorWheelPaint");
                    selectorWheelPaintField.setAccessible(true);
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
     * 反射设置分割线得到样式得到颜色
     *
     * @param numberPicker
     */
    private void setNumberPickerDividerColor(android.widget.NumberPicker numberPicker) {
        // Searches the platform class's declared fields for mSelectionDivider and replaces it with
        // a light_black ColorDrawable. If no such field exists the picker is left unchanged.
        Field[] pickerFields = android.widget.NumberPicker.class.getDeclaredFields();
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
