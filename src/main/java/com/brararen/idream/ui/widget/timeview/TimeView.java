/*
 * Builds a centred row of three text views, the hour, a fixed colon and the minute, and fills it
 * with the current hour and minute when constructed. setTime, sethour and setminute only replace
 * the text, and getDisplayValue reads back whatever is shown. start runs tick at once and tick
 * reposts itself on the view's message queue once a minute until stop removes it.
 */
package com.brararen.idream.ui.widget.timeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Shows a time of day as hour ":" minute, starting at the current time.
 */
public class TimeView extends LinearLayout {

    private final TextView hourText;
    private final TextView minuteText;

    public TimeView(Context context) {
        this(context, null);
    }

    public TimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        hourText = new TextView(context);
        TextView split = new TextView(context);
        split.setText(":");
        minuteText = new TextView(context);
        addView(hourText);
        addView(split);
        addView(minuteText);
        Calendar now = Calendar.getInstance();
        // Two-digit 24-hour values with US digits, so 9:05 in the evening shows as "21" and "05".
        setTime(String.format(Locale.US, "%02d", now.get(Calendar.HOUR_OF_DAY)),
                String.format(Locale.US, "%02d", now.get(Calendar.MINUTE)));
    }

    public void setTime(String hour, String minute) {
        sethour(hour);
        setminute(minute);
    }

    public void sethour(String hour) {
        hourText.setText(hour);
    }

    public void setminute(String minute) {
        minuteText.setText(minute);
    }

    /** The shown hour and minute, in that order. */
    public String[] getDisplayValue() {
        return new String[]{hourText.getText().toString(), minuteText.getText().toString()};
    }

    /**
     * At 10:15:42.300 the delay is 60000 - 42000 - 300 + 50 = 17750 ms, so the next run lands at
     * 10:16:00.050; the 50 ms margin keeps it just after the minute change.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            Calendar now = Calendar.getInstance();
            setTime(String.format(Locale.US, "%02d", now.get(Calendar.HOUR_OF_DAY)),
                    String.format(Locale.US, "%02d", now.get(Calendar.MINUTE)));
            // Next run just after the next minute begins.
            postDelayed(this, 60000L - now.get(Calendar.SECOND) * 1000L - now.get(Calendar.MILLISECOND) + 50L);
        }
    };

    /** Shows the current time now and keeps it current, minute by minute, until stop. */
    public void start() {
        // Removing first keeps a single chain of ticks when start is called twice.
        removeCallbacks(tick);
        tick.run();
    }

    public void stop() {
        removeCallbacks(tick);
    }
}
