/*
 * Shows the hour and minute in two text views with a separator between them, all in a thin font
 * loaded from assets. startflash() fills in the current time, registers for the system's
 * per-minute time tick to keep it current and starts the separator blinking. stopflash() undoes
 * both, and isflashing pairs the two calls so the receiver is unregistered only after it was
 * registered. The setters replace the text directly.
 */
package com.brararen.idream.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brararen.idream.Entity.TimeBean;
import com.brararen.idream.Myutils.TimeUtil;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;

public class ClockTimeView extends LinearLayout {

    String TAG = "TimeView";
    boolean DEBUG = SnailApplication.DEBUG;
    Context mcontext;
    TextView tv_timeview_hour;
    TextView tv_timeview_minute;
    TextView tv_timeview_split;
    View root;
    Animation alphaAnimation;
    boolean isflashing = false;

    public ClockTimeView(Context context) {
        super(context);
        InitView(context);
    }


    public ClockTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InitView(context);
    }

    public ClockTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        InitView(context);
    }
    
    private void InitView(Context context) {
        // The application context is kept for both inflating and registering the receiver, so the
        // registration is not bound to an activity.
        this.mcontext = context.getApplicationContext();
        // With attach set to true, the inflated layout becomes a child of this view, and root
        // refers to this view itself.
        root = LayoutInflater.from(mcontext).inflate(R.layout.layout_clocktimeview, this, true);
        tv_timeview_hour = (TextView) root.findViewById(R.id.tv_timeview_hour);
        tv_timeview_split = (TextView) root.findViewById(R.id.tv_timeview_split);
        tv_timeview_minute = (TextView) root.findViewById(R.id.tv_timeview_minute);

        // The font file is read from assets each time a view is built; SetAllTypeface can replace
        // it later.
        Typeface mytf = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/Roboto-Thin.ttf");
        tv_timeview_hour.setTypeface(mytf);
        tv_timeview_split.setTypeface(mytf);
        tv_timeview_minute.setTypeface(mytf);

        // Fades the separator from opaque to invisible over 1500 ms and back, endlessly, so it
        // blinks once every 3 seconds.
        alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(1500);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
    }

    public void startflash() {
        if (DEBUG) {
            Log.d(TAG, "开始闪动");
        }
        // The time is written right away because the first tick can arrive up to a minute later.
        TimeBean timeBean = TimeUtil.GetTimeStrings();
        tv_timeview_hour.setText(com.brararen.idream.Myutils.TimeUtil.formatTime(timeBean.getHOUR()));
        tv_timeview_minute.setText(com.brararen.idream.Myutils.TimeUtil.formatTime(timeBean.getMINUTE()));

        IntentFilter intentFilter = new IntentFilter();
        // ACTION_TIME_TICK is sent once a minute and only to receivers registered at runtime,
        // which is why registration happens here.
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        mcontext.registerReceiver(broadcastReceiver, intentFilter);

        tv_timeview_split.setAnimation(alphaAnimation);
        alphaAnimation.start();
        isflashing = true;
    }

    public void stopflash() {
        if (DEBUG) {
            Log.d(TAG, "停止闪动");
        }
        // The flag guards unregisterReceiver, which throws IllegalArgumentException for a receiver
        // that is not registered, so calling stopflash() twice or before startflash() does
        // nothing.
        if(isflashing){
            mcontext.unregisterReceiver(broadcastReceiver);
            alphaAnimation.cancel();
            isflashing = false;
        }

    }

    /**
     * While flashing, text written here stays only until the next minute tick, when the receiver
     * overwrites both fields.
     */
    public void settime(String hou, String min) {
        tv_timeview_hour.setText(hou);
        tv_timeview_minute.setText(min);
    }

    public void sethour(String hour) {
        tv_timeview_hour.setText(hour);
    }

    public void setminute(String minute) {
        tv_timeview_minute.setText(minute);
    }

    /**
     * Returns the displayed text as {hour, minute}, whatever set it last.
     */
    public String[] getDisplayValue() {
        String[] result = new String[]{tv_timeview_hour.getText().toString(), tv_timeview_minute.getText().toString()};
        return result;
    }

    public void SetAllTypeface(Typeface typeface) {
        tv_timeview_hour.setTypeface(typeface);
        tv_timeview_split.setTypeface(typeface);
        tv_timeview_minute.setTypeface(typeface);
    }

    /**
     * Size is in scaled pixels, the TextView default unit, and applies to all three fields.
     */
    public void setTextSize(float size) {
        tv_timeview_hour.setTextSize(size);
        tv_timeview_split.setTextSize(size);
        tv_timeview_minute.setTextSize(size);

    }

    /**
     * Runs on the main thread for each minute tick while registered and rewrites the hour and
     * minute; the separator is left to the animation.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {//接受时间刷新广播
        @Override
        public void onReceive(Context context, Intent intent) {
            TimeBean timeBean = TimeUtil.GetTimeStrings();
            tv_timeview_hour.setText(TimeUtil.formatTime(timeBean.getHOUR()));
            tv_timeview_minute.setText(TimeUtil.formatTime(timeBean.getMINUTE()));
        }
    };


}
