/*
 * Shows a popup with two mode-driven pickers that select the start and end of a wake-up period,
 * plus cancel and confirm buttons. The constructor inflates the content before looking up the
 * buttons. Callers attach click handlers and read or preset both times through the pickers'
 * getTime and setTime.
 */
package com.brararen.idream.ui.widget.remindtimepop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brararen.idream.R;

public class UpTimePopup extends PopupWindow {

    public View view;
    public Context context;
    private final TextView cancelButton;
    private final TextView confirmButton;

    public UpTimePopup(Context context) {
        this.context = context;
        initView();
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The later setHeight call replaces this, so the popup ends up wrapping its content rather
        // than being 230 pixels tall.
        this.setHeight(230);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        this.setOutsideTouchable(true);///点击空白处时，隐藏掉pop窗口
        // Looked up after initView, because view is null until inflation.
        cancelButton=(TextView)view.findViewById(R.id.tv_cancel);
        confirmButton=(TextView)view.findViewById(R.id.tv_confirm);

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        //设置PopupWindow弹窗体的高
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow弹窗体可点击
        setFocusable(true);
        //设置弹出窗体动画效果
        setAnimationStyle(R.style.popanim);
    }

    public void initView() {
        view = LayoutInflater.from(context).inflate(R.layout.popup_pick_time_up, null);
        this.setContentView(view);
    }

    /**
     * Returns the start time at index 0 and the end time at index 1, each in HH:mm form, read from
     * the pickers when called.
     */
    public String[] getSelectedTimes() {
        RemindDatePickerCustomChallenge start = (RemindDatePickerCustomChallenge) view.findViewById(R.id.reminddatepicker_up_start);
        RemindDatePickerCustomChallenge end = (RemindDatePickerCustomChallenge) view.findViewById(R.id.reminddatepicker_up_end);
        String[] times = new String[2];
        times[0] = start.getTime();
        times[1] = end.getTime();
        return times;
    }

    /**
     * sm and em are minute-label indices, where 3 means 30, not minute counts.
     */
    public void setTimes(int sh, int sm, int eh, int em) {
        RemindDatePickerCustomChallenge start = (RemindDatePickerCustomChallenge) view.findViewById(R.id.reminddatepicker_up_start);
        RemindDatePickerCustomChallenge end = (RemindDatePickerCustomChallenge) view.findViewById(R.id.reminddatepicker_up_end);

        start.setTime(sh, sm);
        end.setTime(eh, em);

    }

    public void setOnCancelClickListener(View.OnClickListener cancelClickListener){
        cancelButton.setOnClickListener(cancelClickListener);
    }
    public void setOnConfirmClickListener(View.OnClickListener confirmClickListener){
        confirmButton.setOnClickListener(confirmClickListener);
    }
}
