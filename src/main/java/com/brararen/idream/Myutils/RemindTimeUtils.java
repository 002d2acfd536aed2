package com.brararen.idream.Myutils;

import android.app.Activity;
import android.widget.Button;

import com.brararen.idream.utils.CodeCountDownTimer;

/**
 * The older screens' countdown on the "get code" button: the main version's CodeCountDownTimer
 * (the button shows the seconds left and can't be pressed until the time is up).
 */
public class RemindTimeUtils extends CodeCountDownTimer {

    public RemindTimeUtils(Activity activity, long millisInFuture, long countDownInterval, Button button) {
        super(activity, millisInFuture, countDownInterval, button);
    }
}
