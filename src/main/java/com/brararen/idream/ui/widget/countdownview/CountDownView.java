package com.brararen.idream.ui.widget.countdownview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The skip button of the splash ad: once started it counts the seconds left down on itself and
 * tells the listener when the count starts and when it has run out.
 */
public class CountDownView extends TextView {

    /** Told when the count starts and when it ends. */
    public interface CountDownTimerListener {
        void onCountDownStart();

        void onCountDownFinish();
    }

    private static final int SECONDS = 5;

    private CountDownTimerListener listener;
    private CountDownTimer timer;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setCountDownTimerListener(CountDownTimerListener listener) {
        this.listener = listener;
    }

    public void startCountDown() {
        if (timer != null) {
            timer.cancel();
        }
        setText(String.valueOf(SECONDS));
        if (listener != null) {
            listener.onCountDownStart();
        }
        timer = new CountDownTimer(SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                setText("0");
                if (listener != null) {
                    listener.onCountDownFinish();
                }
            }
        };
        timer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
        }
    }
}
