/*
 * A LinearLayout that inflates an hour TextView, a separator and a minute TextView, sets one asset
 * font on all three, and can blink the separator. startflash() fills hour and minute from
 * TimeUtil, registers broadcastReceiver for ACTION_TIME_TICK so the same fill repeats each minute,
 * and starts the alpha animation on the separator. stopflash() undoes the registration and the
 * animation, but only while isflashing is set. The settime, sethour and setminute setters and
 * getDisplayValue write and read the same two text fields that the receiver overwrites while
 * flashing.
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

public class TimeViewCustomChallenge extends LinearLayout
{
    String TAG = "TimeView";
    /**
     * Read once, when the instance is created.
     */
    boolean DEBUG = SnailApplication.DEBUG;
    /**
     * The application context is used both to inflate and to register the receiver, and stopflash
     * must unregister through this same context that startflash registered with.
     */
    Context mcontext;
    View root;
    TextView tv_timeview_hour;
    TextView tv_timeview_split;
    TextView tv_timeview_minute;

    //自己实现闪烁效果
    Animation alphaAnimation;
    /**
     * Set by startflash and cleared by stopflash; it keeps stopflash from calling
     * unregisterReceiver when nothing is registered, which Android rejects with
     * IllegalArgumentException.
     */
    boolean isflashing = false;

    public TimeViewCustomChallenge(Context context)
    {
        super(context);
        InitView(context);
    }

    public TimeViewCustomChallenge(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        InitView(context);
    }

    public TimeViewCustomChallenge(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        InitView(context);
    }

    private void InitView(Context context)
    {
        mcontext = context.getApplicationContext();
        // With attachToRoot true the inflated children are added to this layout and the returned
        // root is this layout, so the lookups below search its children.
        root = LayoutInflater.from(mcontext).inflate(R.layout.layout_timeview_custom_challenge, this, true);
        tv_timeview_hour = (TextView) root.findViewById(R.id.tv_timeview_hour);
        tv_timeview_split = (TextView) root.findViewById(R.id.tv_timeview_split);
        tv_timeview_minute = (TextView) root.findViewById(R.id.tv_timeview_minute);
        // The font is loaded from assets again for every view instance.
        Typeface typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/Roboto-Thin.ttf");
        tv_timeview_hour.setTypeface(typeface);
        tv_timeview_split.setTypeface(typeface);
        tv_timeview_minute.setTypeface(typeface);

        // Fades from opaque to invisible over 1500 ms, then reverses back, so one full blink takes
        // 3 s and repeats until cancel() is called.
        alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(1500);//设置动画持续时间
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
    }

    /**
     * 开始闪烁
     */
    public void startflash()
    {
        if(DEBUG)
            Log.d(TAG,"开始闪烁");

        //设置开始时的时间
        TimeBean timeBean = TimeUtil.GetTimeStrings();
        tv_timeview_hour.setText(TimeUtil.formatTime(timeBean.getHOUR()));
        tv_timeview_minute.setText(TimeUtil.formatTime(timeBean.getMINUTE()));

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        // 注册广播
        mcontext.registerReceiver(broadcastReceiver, filter);

        // The animation is attached to the separator only; the hour and minute texts stay fully
        // visible.
        tv_timeview_split.setAnimation(alphaAnimation);
        alphaAnimation.start();

        isflashing = true;
    }
    /**
     * 停止闪烁
     */
    public void stopflash()
    {
        if(DEBUG)
            Log.d(TAG,"停止闪烁");
        if(isflashing)
        {
            mcontext.unregisterReceiver(broadcastReceiver);
            alphaAnimation.cancel();
            isflashing = false;
        }
    }

    /**
     * Registered without a Handler, so onReceive runs on the main thread and can set the TextViews
     * directly.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            TimeBean timeBean = TimeUtil.GetTimeStrings();
            tv_timeview_hour.setText(TimeUtil.formatTime(timeBean.getHOUR()));
            tv_timeview_minute.setText(TimeUtil.formatTime(timeBean.getMINUTE()));
        }
    };

    /**
     * While flashing, the next time tick overwrites whatever is set here.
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
     * Returns a two-element array holding the hour text at index 0 and the minute text at index 1,
     * as currently shown.
     */
    public String[] getDisplayValue()
    {
        String[] tmp = new String[2];
        tmp[0] = tv_timeview_hour.getText().toString();
        tmp[1] = tv_timeview_minute.getText().toString();

        return tmp;
    }

    public void SetAllTypeface(Typeface typeface)
    {
        tv_timeview_hour.setTypeface(typeface);
        tv_timeview_split.setTypeface(typeface);
        tv_timeview_minute.setTypeface(typeface);
    }

    /**
     * TextView.setTextSize(float) treats the size as sp; the same size goes to all three texts.
     */
    public void setTextSize(float size)
    {
        tv_timeview_hour.setTextSize(size);
        tv_timeview_split.setTextSize(size);
        tv_timeview_minute.setTextSize(size);
    }

}
