/*
 * Shows a countdown on a button while it is disabled: on each tick the button is made unclickable,
 * labelled with the remaining seconds and given the grey background, and on finish it gets the
 * string-resource label, becomes clickable and takes the orange background again.
 */
package com.brararen.idream.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;

import com.brararen.idream.R;

public class CodeCountDownTimer extends CountDownTimer {
    private Button button;
    private Activity activity;

    public CodeCountDownTimer(Activity context, long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.activity = context;
        this.button = button;
    }

    @SuppressLint("NewApi")
    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        // Integer division truncates, so 59,900 ms left shows 59s.
        button.setText(millisUntilFinished / 1000 + "s");
        button.setBackground(activity.getResources().getDrawable(R.drawable.btn_main_obtain_unchecked_login));//设置按钮灰色背景
    }
    @SuppressLint("NewApi")
    @Override
    public void onFinish() {
        button.setText(activity.getResources().getString(R.string.register_getcode));//修改文字显示
        button.setClickable(true);//设置可点击
        button.setBackground(activity.getResources().getDrawable(R.drawable.btn_main_obtain_default_login));//设置橙色背景

    }
}
