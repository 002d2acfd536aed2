/*
 * Shows a time as hour and minute labels with a separator between them, all three in the
 * Roboto-Thin font loaded from assets. startflash fills in the current time, registers for the
 * system's per-minute ACTION_TIME_TICK broadcast to keep it current, and starts a blinking
 * animation on the separator. stopflash reverses both steps, and isflashing records whether there
 * is a registration to undo. The setters write the labels directly, and getDisplayValue reads them
 * back as text.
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

/**
 * 提供显示时间（时，分）的时间控件
 */

public class TimeView extends LinearLayout{
    /**
     * Holds the application context, so the receiver is registered at application level and stays
     * registered until stopflash runs.
     */
    Context mcontext;
    String TAG = "TimeView";
    boolean DEBUG = SnailApplication.DEBUG;
    View root;
    TextView tv_timeview_hour;
    TextView tv_timeview_split;
    TextView tv_timeview_minute;
    Animation alphaAnimation;
    /**
     * True only between startflash and stopflash; stopflash uses it to decide whether there is
     * anything to undo.
     */
    boolean isflashing = false;
    /**
     * Runs once per minute while registered and rewrites both labels, replacing any text set
     * through the setters.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            TimeBean now = TimeUtil.GetTimeStrings();
            tv_timeview_hour.setText(TimeUtil.formatTime(now.getHOUR()));
            tv_timeview_minute.setText(TimeUtil.formatTime(now.getMINUTE()));
        }
    };

    public TimeView(Context context) {
        super(context);
        InitView(context);
    }

    public TimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InitView(context);
    }

    public TimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        InitView(context);
    }

    private void InitView(Context context){
        // The layout is inflated with the application context rather than the one passed in.
        mcontext = context.getApplicationContext();
        root = LayoutInflater.from(mcontext).inflate(R.layout.layout_timeview,this,true);
        tv_timeview_hour = (TextView)root.findViewById(R.id.tv_timeview_hour);
        tv_timeview_split = (TextView)root.findViewById(R.id.tv_timeview_split);
        tv_timeview_minute = (TextView)root.findViewById(R.id.tv_timeview_minute);
        // The font file is read from assets once for each TimeView created.
        Typeface typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(),  "fonts/Roboto-Thin.ttf");
        tv_timeview_hour.setTypeface(typeface);
        tv_timeview_split.setTypeface(typeface);
        tv_timeview_minute.setTypeface(typeface);
        // Opacity goes linearly from 1 to 0 over 1500 ms, then reverses and repeats without end,
        // so one full fade out and back takes 3 seconds.
        alphaAnimation = new AlphaAnimation(1,0);
        alphaAnimation.setDuration(1500);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
    }

    /**
     * Writes the time immediately, because the first tick can be up to a minute away.
     */
    public void startflash(){
        if(DEBUG)
            Log.d(TAG,"开始闪动");
        TimeBean now = TimeUtil.GetTimeStrings();
        tv_timeview_hour.setText(TimeUtil.formatTime(now.getHOUR()));
        tv_timeview_minute.setText(TimeUtil.formatTime(now.getMINUTE()));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        // Each call registers the receiver; stopflash has to run before the view is discarded so
        // that the application context lets go of it.
        mcontext.registerReceiver(broadcastReceiver,intentFilter);
        // Attaches the animation to the separator before starting it, so the blink applies to that
        // label only.
        tv_timeview_split.setAnimation(alphaAnimation);
        alphaAnimation.start();
        isflashing = true;
    }

    public void stopflash(){
        if(DEBUG)
            Log.d(TAG,"停止闪动");
        // Unregistering a receiver that is not registered throws, so this is skipped when
        // startflash has not run.
        if(isflashing){
            mcontext.unregisterReceiver(broadcastReceiver);
            alphaAnimation.cancel();
            isflashing = false;
        }

    }

    /**
     * While flashing is on, the next tick overwrites these values with the current time.
     */
    public void settime(String hour,String minute)
    {
        tv_timeview_hour.setText(hour);
        tv_timeview_minute.setText(minute);
    }

    public void sethour(String hour)
    {
        tv_timeview_hour.setText(hour);
    }

    public void setminute(String minute)
    {
        tv_timeview_minute.setText(minute);
    }

    /**
     * Returns exactly two entries, hour then minute, as the text currently shown.
     */
    public String[] getDisplayValue(){
        String[] result = new String[]{tv_timeview_hour.getText().toString(), tv_timeview_minute.getText().toString()};
        return result;
    }

    public void SetAllTypeface(Typeface typeface){
        tv_timeview_hour.setTypeface(typeface);
        tv_timeview_split.setTypeface(typeface);
        tv_timeview_minute.setTypeface(typeface);
    }

    /**
     * The plain float overload of TextView.setTextSize uses scaled pixels, and the same size is
     * applied to all three labels.
     */
    public void setTextSize(float size){
        tv_timeview_hour.setTextSize(size);
        tv_timeview_split.setTextSize(size);
        tv_timeview_minute.setTextSize(size);
    }

}
