/*
 * A two-column time picker whose hour picker (0–23) and minute picker (0–59) stay in step with a
 * TimeView display. Construction inflates the layout, seeds both pickers from the TimeView's
 * current text, and installs listeners that write each new value back into the TimeView
 * zero-padded. getTime reads the TimeView rather than the pickers, so the TimeView holds the value
 * this widget reports. settime writes the TimeView first and then moves both pickers to match.
 */
package com.brararen.idream.ui.widget.brararenTimePicker;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.timeview.TimeView;

@TargetApi(11)
public class BraraRenTimePicker extends LinearLayout {

    private int hour;
    private int minute;
    View contentView;
    NumberPicker hourPicker;
    NumberPicker minutePicker;
    TimeView timeView;

    public BraraRenTimePicker(Context context) {
        this(context,null);
    }

    public BraraRenTimePicker(Context context, AttributeSet attrs) {
        // Both shorter constructors chain here with defStyleAttr 0, so initView runs exactly once
        // whichever constructor the inflater uses.
        this(context, attrs,0);
    }

    public BraraRenTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * 初始化自定义界面
     * @param context
     */
    private void initView(Context context, AttributeSet attrs){
        // With attachToRoot true the layout becomes a child of this LinearLayout, and the returned
        // root is this view. The findViewById calls below therefore search the inflated children.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_timepicker, this, true);
        hourPicker = (NumberPicker) contentView.findViewById(R.id.hourpicker);
        minutePicker = (NumberPicker) contentView.findViewById(R.id.minutpicker);
        timeView = (TimeView) contentView.findViewById(R.id.timeview_in_timepicker);
        // Must run after the lookups above, because initPickers reads the current text from
        // timeView.
        initPickers(hour,minute);
        showPickers();
    }

    /**
     * 初始化时、分两个选择器
     * @param year
     * @param month
     */
    private void initPickers(int year, int month) {
        // getDisplayValue must yield at least two numeric strings, hour then minute. Text that is
        // not numeric makes parseInt throw NumberFormatException during construction.
        String[] str = timeView.getDisplayValue();
        int hourint = Integer.parseInt(str[0]);
        int minuteint = Integer.parseInt(str[1]);

        NumberPicker.Formatter formatter = new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Pads single digits only: 7 becomes "07" and 12 stays "12".
                return value < 10 ? ("0" + value) : ("" + value);
            }
        };
        // The range is set before the seeded value from the TimeView is applied.
        hourPicker.setMaxValue(23);
        hourPicker.setMinValue(0);
        hourPicker.setValue(hourint);
        hourPicker.setFormatter(formatter);
        hourPicker.setFocusable(true);
        hourPicker.setFocusableInTouchMode(true);
        // Child views of the picker cannot take focus, while the picker itself stays focusable
        // through the two calls above.
        hourPicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Uses the same padding as the formatter, so hour 5 reaches the TimeView as "05".
                String value = newVal < 10 ? "0" + newVal : "" + newVal;
                timeView.sethour(value);
            }
        });

        minutePicker.setMaxValue(59);
        minutePicker.setMinValue(0);
        minutePicker.setFormatter(formatter);
        minutePicker.setValue(minuteint);
        minutePicker.setFocusable(true);
        minutePicker.setFocusableInTouchMode(true);
        minutePicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        minutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                String value = newVal < 10 ? "0" + newVal : "" + newVal;
                timeView.setminute(value);
            }
        });
    }

    /**
     * Joins the TimeView's two parts, so ["07","30"] gives "07:30".
     */
    public String getTime(){
        String[] str = timeView.getDisplayValue();
        String time = str[0] + ":" + str[1];
        return time;
    }

    /**
     * 加载选择器
     */
    public void showPickers() {
        hourPicker.setVisibility(View.VISIBLE);
        minutePicker.setVisibility(View.VISIBLE);
    }

    /**
     * Expects "H:M" text. For example, "7:05" sets the TimeView to "7" and "05" and the pickers to
     * 7 and 5. Text without a colon throws ArrayIndexOutOfBoundsException. Non-numeric parts throw
     * NumberFormatException only after the TimeView has already been updated.
     */
    public void settime(String time){
        String[] str = time.split(":");
        timeView.setTime(str[0],str[1]);
        int hourint = Integer.parseInt(str[0]);
        int minuteint = Integer.parseInt(str[1]);
        hourPicker.setValue(hourint);
        minutePicker.setValue(minuteint);
    }



}
