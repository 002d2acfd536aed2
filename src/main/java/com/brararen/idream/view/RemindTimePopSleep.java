/*
 * A popup with two time pickers from popup_pick_time_sleep, one for a start time and one for an
 * end time, plus cancel and confirm labels. getRealTime returns both picked times as a two-element
 * array, and setRealTime fills both pickers. Each picker is looked up in rootView by id on every
 * call. The window is full width with a transparent background, and it is focusable and closes
 * when touched outside.
 */
package com.brararen.idream.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.remindtimepop.RemindDatePickerCustomChallenge;

public  class RemindTimePopSleep extends PopupWindow{
    public Context context;
    public View rootView;
    private final TextView tvCancel;
    private final TextView tvConfirm;

    public RemindTimePopSleep(Context context){
        this.context=context;
        // Creates rootView, so it has to run before the label lookups below.
        setReminddatepicker();
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(230);
        this.setFocusable(true); // 设置弹出窗口可获得焦点
        // Alpha 0, so nothing is drawn behind the popup content.
        ColorDrawable dw = new ColorDrawable(0x00FFFFFF); // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(true); // 设置 点击外部取消弹窗
        tvCancel= (TextView) rootView.findViewById(R.id.tv_cancel);
        tvConfirm=(TextView)rootView.findViewById(R.id.tv_confirm);
        // These calls replace the earlier width and height, leaving full width and content height.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        this.setAnimationStyle(R.style.popanim);
    }

    public void setReminddatepicker(){
        // No parent is given. The label fields keep the views found after this first inflation.
        rootView= LayoutInflater.from(this.context).inflate(R.layout.popup_pick_time_sleep, null);
        setContentView(rootView);
    }

    /**
     * 获取选择的时间
     * @return
     */
    public String[] getRealTime(){
        // Element 0 holds the start picker's time and element 1 the end picker's.
        String[] strings = new String[2];
        // Both ids must exist in popup_pick_time_sleep as RemindDatePickerCustomChallenge views,
        // or the cast or getTime fails.
        RemindDatePickerCustomChallenge  numberPicker1=(RemindDatePickerCustomChallenge) rootView.findViewById(R.id.reminddatepicker_sleep_start);
        RemindDatePickerCustomChallenge  numberPicker2=(RemindDatePickerCustomChallenge) rootView.findViewById(R.id.reminddatepicker_sleep_end);
        strings[0] = numberPicker1.getTime();
        strings[1] = numberPicker2.getTime();
        return strings;
    }

    /**
     * 设置显示的时间
     * @param hour1
     * @param minute1
     */
    public void setRealTime(int hour1,int minute1,int hour2,int minute2){
        RemindDatePickerCustomChallenge numberPicker1=(RemindDatePickerCustomChallenge) rootView.findViewById(R.id.reminddatepicker_sleep_start);
        RemindDatePickerCustomChallenge numberPicker2=(RemindDatePickerCustomChallenge) rootView.findViewById(R.id.reminddatepicker_sleep_end);
        // Start gets hour1 and minute1 and end gets hour2 and minute2; the values go straight to
        // each picker's setTime.
        numberPicker1.setTime(hour1,minute1);
        numberPicker2.setTime(hour2,minute2);

    }

    /**
     * 设置取消按钮的监听
     * @param onClickListener
     */
    public void setCancelListener(View.OnClickListener onClickListener){
        // The listener is set on the cancel label from the constructor's lookup.
        tvCancel.setOnClickListener(onClickListener);
    }

    /**
     * 确认按钮的监听
     * @param confirmListener
     */
    public  void setConfirmListener(View.OnClickListener confirmListener){
        tvConfirm.setOnClickListener(confirmListener);
    }
}
