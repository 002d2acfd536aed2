package com.brararen.idream.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.brararen.idream.R;

/**
 * Countdown of the resend link on the verification-code screen: while it runs the link shows the
 * seconds left and takes no taps; when it ends the link asks for a new code again.
 */
public class SmsCountDownTimer extends CountDownTimer {
    private final Activity activity;
    private final TextView textView;

    public SmsCountDownTimer(Activity activity, long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        textView.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        textView.setText(activity.getResources().getString(R.string.register_getcode));
        textView.setClickable(true);
    }
}
