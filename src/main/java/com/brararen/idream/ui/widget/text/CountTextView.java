/*
 * Shows a live countdown to an absolute end time in epoch milliseconds, rendering a text pattern
 * whose tokens dd, hh, mm, ss and ms become the remaining days, hours, minutes, seconds and
 * tenths. Setting the end time, pattern or interval, and attaching to a window, all go through
 * restartTimer. That method cancels any running CountDownTimer, redraws once, and starts a new
 * timer that redraws on each tick and notifies the listener at the end. Detaching cancels the
 * timer.
 */
package com.brararen.idream.ui.widget.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.brararen.idream.R;

/**
 * 倒计时文本
 */
public class CountTextView extends FontTextView {
    //倒计时默认格式"ddD hh:mm:ss:ms"
    private String format;
    //倒计时结束时间
    private long shutDownTime;
    //刷新间隔
    private long duration;

    private CountDownTimer timer;


    private CountdownListener shutDownListener;

    public interface CountdownListener {
        void onFinish2();
    }


    public CountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public CountTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }
    /**
     * Takes the pattern from index 1 of the styleable and the refresh interval from index 0,
     * defaulting to 1000 ms; an empty or absent pattern falls back to "ddD hh:mm:ss:ms". The end
     * time stays 0, so on attach the text shows all zeros.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CountTextView);
        format = array.getString(1);
        duration = array.getInteger(0, 1000);
        if (TextUtils.isEmpty(format)) {
            format = "ddD hh:mm:ss:ms";
        }
        array.recycle();
    }

    public long getShoutDownTime() {
        return shutDownTime;
    }

    /**
     * The timer is restarted first so the text already reads zeros before the listener hears that
     * a past end time has passed; a future time only starts the countdown, and the listener then
     * waits for onFinish.
     */
    public void setShoutDownTime(long shutDownTime) {
        this.shutDownTime = shutDownTime;
        restartTimer();
        if (shutDownTime < System.currentTimeMillis() && shutDownListener!=null){
            shutDownListener.onFinish2();
        }
    }
    public void setShoutDownListener(CountdownListener shutDownListener){
        this.shutDownListener=shutDownListener;
    }



    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
        restartTimer();
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
        restartTimer();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartTimer();
    }




    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Past the end time, this only writes the zeroed text and starts no new timer. Otherwise it
     * draws once right away rather than waiting for the first tick, then counts down the remaining
     * milliseconds with one tick per duration.
     */
    private void restartTimer() {
        if (timer != null) {
            timer.cancel();
        }
        long time = System.currentTimeMillis();
        if (time > shutDownTime) {
            updateText();
            return;
        }
            updateText();
            timer = new CountDownTimer(shutDownTime - time, duration) {
                @Override
                public void onTick(long millisUntilFinished) {
                    updateText();
                }

                @Override
                public void onFinish() {
                    if (shutDownListener!=null)
                    shutDownListener.onFinish2();
                }
            };
            timer.start();
    }


    public void cancelTimer(){
        if (timer != null) {
            timer.cancel();
        }
    }

    //更新文本
    private void updateText(){
        long time = System.currentTimeMillis();
        if (time > shutDownTime) {
            setText(format.replaceAll("dd", "00")
                    .replaceAll("hh", "00")
                    .replaceAll("mm", "00")
                    .replaceAll("ss", "00")
                    .replace("ms", "00"));
            return;
        }
        time = shutDownTime - time;
        // Tokens are replaced in order with digits, which cannot form new tokens. Example:
        // 90,061,250 ms left gives 1 day, 01 hour, 01 minute, 01 second and tenths 2, so the
        // default pattern yields "1D 01:01:01:20".
        setText(format.replaceAll("dd", formatDays(time))
                .replaceAll("hh", formatHours(time))
                .replaceAll("mm", formatMinutes(time))
                .replaceAll("ss", formatSeconds(time))
                .replace("ms", formatMillis(time)));
    }

    private String formatDays(long ms) {
        return "" + (ms / 86400000);
    }

    private String formatHours(long ms) {
        long time = ms % 86400000 / 3600000;
        return (time < 10 ? "0" : "") + time;
    }

    private String formatMinutes(long ms) {
        long time = ms % 86400000 % 3600000 / 60000;
        return (time < 10 ? "0" : "") + time;
    }

    private String formatSeconds(long ms) {
        long time = ms % 86400000 % 3600000 % 60000 / 1000;
        return (time < 10 ? "0" : "") + time;
    }

    /**
     * Keeps only the tenths digit and appends a zero, so 250 ms left shows "20" and 999 ms shows
     * "90".
     */
    private String formatMillis(long ms) {
        long time = ms % 86400000 % 3600000 % 60000 % 1000 / 100;
        return time + "0";
    }
}
