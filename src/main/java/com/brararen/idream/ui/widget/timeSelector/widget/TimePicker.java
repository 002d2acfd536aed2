/*
 * Compound view that inflates a two-picker layout into itself, limits the pickers to hours 0–23
 * and minutes 0–59, and reads or writes both as a pair. Every constructor runs the same setup, so
 * the holder's fields are set before setTime or getTime can be called.
 */
package com.brararen.idream.ui.widget.timeSelector.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.brararenTimePicker.ClockNumberPicker;

public class TimePicker extends LinearLayout {

    ViewHolder viewHolder;

    public TimePicker(Context context) {
        super(context);
        initView(context);
    }

    public TimePicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TimePicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        // With attachToRoot true, inflate returns this layout, so the holder searches the freshly
        // added children.
        View view = LayoutInflater.from(context).inflate(R.layout.time_picker_layout, this,true);
        viewHolder = new ViewHolder(view);
        viewHolder.hour.setMaxValue(23);
        viewHolder.hour.setMinValue(0);
        viewHolder.minute.setMaxValue(59);
        viewHolder.minute.setMinValue(0);
    }


    public void setTime(int hour, int minute){
        viewHolder.hour.setValue(hour);
        viewHolder.minute.setValue(minute);
    }

    /**
     * Index 0 is the hour and index 1 the minute, so 7:05 gives {7, 5}.
     */
    public int[] getTime(){
        return new int[]{viewHolder.hour.getValue(), viewHolder.minute.getValue()};
    }

    static class ViewHolder{
        @BindView(R.id.hour) ClockNumberPicker hour;
        @BindView(R.id.minute) ClockNumberPicker minute;

        ViewHolder(View view) {
            // Binding goes through the generated ViewBinding class for this holder.
            ButterKnife.bind(this, view);
        }
    }
}
