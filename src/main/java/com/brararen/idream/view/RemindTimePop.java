/*
 * A bottom-style popup that shows one time picker from popup_pick_time with cancel and confirm
 * labels. Callers attach click listeners to the two labels and read or set the time through the
 * picker, which is looked up in rootView on every call. The window is full width, transparent and
 * focusable, and a touch outside closes it.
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

public  class RemindTimePop extends PopupWindow{
    public Context context;
    public View rootView;
    private final TextView tvCancel;
    private final TextView tvConfirm;

    public RemindTimePop(Context context){
        this.context=context;
        // Must run first, because it creates rootView, which the findViewById calls below need.
        setReminddatepicker();
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(230);
        this.setFocusable(true); // 设置弹出窗口可获得焦点
        // Alpha 0, so the window background is fully transparent.
        ColorDrawable dw = new ColorDrawable(0x00FFFFFF); // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(true); // 设置 点击外部取消弹窗
        tvCancel= (TextView) rootView.findViewById(R.id.tv_cancel);
        tvConfirm=(TextView)rootView.findViewById(R.id.tv_confirm);
        // These later size calls replace the earlier ones, so the window ends at full width and
        // content height.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        this.setAnimationStyle(R.style.popanim);
    }

    public void setReminddatepicker(){
        // Inflated without a parent. The two label fields are bound once in the constructor, so
        // they keep the views from this first inflation.
        rootView= LayoutInflater.from(this.context).inflate(R.layout.popup_pick_time, null);
        setContentView(rootView);
    }

    /**
     * 获取选择的时间
     * @return
     */
    public String getRealTime(){
        // The layout must contain a RemindDatePicker with this id, otherwise the cast or the
        // getTime call fails.
        RemindDatePicker  numberPicker=(RemindDatePicker) rootView.findViewById(R.id.reminddatepicker);
        return numberPicker.getTime();
    }

    /**
     * 设置显示的时间
     * @param hour
     * @param minute
     */
    public void setRealTime(int hour,int minute){
        RemindDatePicker numberPicker=(RemindDatePicker) rootView.findViewById(R.id.reminddatepicker);
        numberPicker.setTime(hour,minute);
    }

    /**
     * 设置取消按钮的监听
     * @param onClickListener
     */
    public void setCancelListener(View.OnClickListener onClickListener){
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
