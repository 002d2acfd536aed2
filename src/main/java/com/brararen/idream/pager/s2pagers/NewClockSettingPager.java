/*
 * Shows the alarm state on one pager screen. onCreateView inflates the layout once and keeps it,
 * then binds a fresh ViewHolder. Taps on the not-on text or on the time picker open
 * WorkandRestActivity. Init then reads the cached IS_ALARM_ON flag and shows either the alarm-off
 * texts or the time picker with a reminder line. When the alarm is on, setTimeText loads the
 * stored alarm and works out the hours and minutes until it rings and the weekday of the next
 * ring. It writes that result into the reminder text. mactivity, set in onCreate, must exist
 * before onCreateView and the methods after it run.
 */
package com.brararen.idream.pager.s2pagers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.GetMomentClockTimeUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.TimeFaction;
import com.brararen.idream.Myutils.TimeUtil;
import com.brararen.idream.R;
import com.brararen.idream.activity.WorkandRestActivity;
import com.brararen.idream.data.db.model.Alarms;
import com.brararen.idream.pager.BasePager;
import com.brararen.idream.view.BraraRenTimePicker;

import java.util.Calendar;

public class NewClockSettingPager extends BasePager {
    /**
     * Stays null until onCreate runs, yet it is used for inflating, starting activities and
     * reading the cache.
     */
    public Context mactivity;
    /**
     * Kept across onCreateView calls so the layout is inflated only once per pager instance.
     */
    public View view;
    /**
     * Hold the current hour and minute as elements 0 and 1 of TimeFaction.getTime(), refreshed on
     * each setTimeText call.
     */
    private int currentHour;
    private int currentMain;
    public ViewHolder viewHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mactivity=getActivity();
        Log.d("ClockSettingPager is onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(view==null){
            view=View.inflate(mactivity,R.layout.clock_new_setting_pager_layout,null);
        }
        // A new holder binds the views again on every onCreateView, even when the view itself is
        // reused.
        viewHolder = new ViewHolder(view);
        viewHolder.tvNaozhongweikaiqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mactivity,WorkandRestActivity.class);
                mactivity.startActivity(intent);
            }
        });
        viewHolder.timePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mactivity,WorkandRestActivity.class);
                mactivity.startActivity(intent);
            }
        });
        // Must run after the holder is bound, because Init writes to its fields.
        Init();
        return view;
    }

    private void toSetting() {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction("android.intent.action.VIEW");
            localIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getActivity().getPackageName());
        }
        startActivity(localIntent);

    }
    public void Init(){
        // A missing key counts as off, so the alarm-off texts are shown.
        boolean isopen= CacheUtils.getBoolean(mactivity, "IS_ALARM_ON",false);
        Log.d("闹钟开关状态："+isopen);
        if (isopen){
            viewHolder.tvNaozhongweikaiqi.setVisibility(View.GONE);
            viewHolder.tvWeikaiqi.setVisibility(View.GONE);
            viewHolder.timePicker.setVisibility(View.VISIBLE);
            viewHolder.tvSleepremind.setVisibility(View.VISIBLE);
            Alarms alarms=GetMomentClockTimeUtils.getAlaems();
            // The picker is preset here only for an enabled alarm. setTimeText below sets it again
            // for any stored alarm and does nothing when none exists.
            if (alarms!=null&&alarms.getEnable()==1){
                String savetime=alarms.getAlarmtime();
                viewHolder.timePicker.settime(savetime);
            }
            setTimeText();

        }else{
            viewHolder.tvNaozhongweikaiqi.setVisibility(View.VISIBLE);
            viewHolder.tvWeikaiqi.setVisibility(View.VISIBLE);
            viewHolder.timePicker.setVisibility(View.GONE);
            viewHolder.tvSleepremind.setVisibility(View.GONE);
        }
    }

    public void setTimeText() {
        int[] time= TimeFaction.getTime();
        currentHour = time[0];
        currentMain = time[1];
        final Alarms alarms = GetMomentClockTimeUtils.getAlaems();
        // getResources on a Fragment that is not added throws, so text is only built while the
        // pager is attached.
        if (alarms != null&&isAdded()) {
            // Caches the alarm's ring id, or a fixed fallback constant when the alarm has none.
            CacheUtils.putLong(mactivity, "ALARM_RING_ID", alarms.getRingid()==null?19911101l:alarms.getRingid());
            viewHolder.timePicker.settime(alarms.getAlarmtime());
            // The alarm time must hold hour and minute separated by a colon; anything else makes
            // parseInt or the index access throw.
            String[] times =  alarms.getAlarmtime().split(":");
            int clockHour = Integer.parseInt(times[0]);
            int clockMin = Integer.parseInt(times[1]);
            // time left from now until the alarm rings
            int sleepHour=0,sleepMin=0;
            // The alarm is earlier in the day than now, so it rings tomorrow. For example, alarm
            // 06:30 at 23:45 gives 24+6-23 = 7 h and 30-45 = -15 min, which borrows to 6 h 45 min.
            if (clockHour < currentHour) {
                sleepHour = 24 + clockHour - currentHour;
                sleepMin = clockMin - currentMain;
                if (sleepMin < 0) {
                    sleepHour--;
                    sleepMin += 60;
                }
            } else if (clockHour > currentHour){
                sleepHour = clockHour - currentHour;
                sleepMin = clockMin - currentMain;
                if (sleepMin < 0) {
                    sleepHour--;
                    sleepMin += 60;
                }
            }else if (clockHour == currentHour) {
                if (clockMin < currentMain) {
                    sleepHour = 23;
                    sleepMin = 60 + clockMin - currentMain;
                } else {
                    sleepHour = 0;
                    sleepMin = clockMin - currentMain;
                }
            }
            Calendar calendar = TimeUtil.getAlarmTime(alarms.getAlarmtime());
            Calendar calendarnow =Calendar.getInstance();
            // An alarm time already past today is moved to tomorrow, so the weekday below belongs
            // to the next ring.
            if (calendar.before(calendarnow)) {
                calendar.add(Calendar.DAY_OF_YEAR, 1);
            }
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and each value maps
            // to one weekday string.
            int day = calendar.get(calendar.DAY_OF_WEEK);
            String week=null;
            if(day==1){
                week= this.getResources().getString(R.string.sleep_report_month_week_sunday);
            }else if(day==2){
                week= this.getResources().getString(R.string.sleep_report_month_week_monday);
            }else if(day==3){
                week= this.getResources().getString(R.string.sleep_report_month_week_tuesday);
            }else if(day==4){
                week= this.getResources().getString(R.string.sleep_report_month_week_wednesday);
            }else if(day==5){
                week= this.getResources().getString(R.string.sleep_report_month_week_thursday);
            }else if(day==6){
                week= this.getResources().getString(R.string.sleep_report_month_week_friday);
            }else if(day==7){
                week= this.getResources().getString(R.string.sleep_report_month_week_saturday);
            }
            // This is a substring test on the daysofweek string for the weekday's digit. If it
            // matches, the reminder shows the remaining time. Otherwise it shows the weekday name
            // followed by the naozhongweikaiqi string.
            if (alarms.getDaysofweek().contains("" + day)){
                viewHolder.tvSleepremind.setText(this.getResources().getString(R.string.estimate_sleep)+sleepHour+this.getResources().getString(R.string.hour)+sleepMin+this.getResources().getString(R.string.minute));
            }
            else{
                viewHolder.tvSleepremind.setText(week+this.getResources().getString(R.string.naozhongweikaiqi));
            }

        }
    }
    @Override
    public void onResume() {
        super.onResume();
        Log.d("ClockSettingPager is onResume");

    }


    /**
     * Fields are package-private so the binder in the same package can assign them.
     */
    public static class ViewHolder {
        @BindView(R.id.time_picker)
        BraraRenTimePicker timePicker;
        @BindView(R.id.tv_naozhongweikaiqi)
        TextView tvNaozhongweikaiqi;
        @BindView(R.id.tv_weikaiqi)
        TextView tvWeikaiqi;
        @BindView(R.id.tv_sleepremind)
        TextView tvSleepremind;
        @BindView(R.id.fl_time)
        FrameLayout flTime;

        ViewHolder(View view) {
            // Binds all five fields right away, so a layout missing any of their ids fails when
            // the holder is built.
            new NewClockSettingPager$ViewHolder$$ViewBinder<NewClockSettingPager.ViewHolder>().bind(this, view);
        }
    }
}
