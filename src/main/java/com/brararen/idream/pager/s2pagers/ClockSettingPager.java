/*
 * Screen that shows two wake alarms and a bedtime reminder read from the local database. It turns
 * user taps into database updates and system alarm scheduling, and sends a set-alarm command to
 * the device when the cached model is "S2" and MODE_STATE is 2. onCreateView inflates the layout
 * once, binds the ViewHolder, attaches the listeners and calls Init, and onResume calls Init again
 * so the rows show current stored state. Init pushes stored state into the switches. The
 * isAuto1/isAuto2 flags, shared with the two alarm switch listeners, mark a change Init made
 * itself, so the listener skips the device command and its nested refresh. The bedtime reminder is
 * scheduled and cancelled per weekday through AlarmScheduler, with request codes built the same
 * way in both directions.
 */
package com.brararen.idream.pager.s2pagers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.AlarmManager.AlarmManagerUtil;
import com.brararen.idream.utils.AlarmScheduler;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.StatisticsUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.ClockSetingActivity;
import com.brararen.idream.activity.TimeChoiceActivity;
import com.brararen.idream.data.db.model.Alarms;
import com.brararen.idream.data.db.model.RemindTime;
import com.brararen.idream.data.db.dbhelper.AlarmsDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.pager.BasePager;
import com.brararen.idream.s2Pillow.CommandPreLetter;
import com.brararen.idream.s2Pillow.CommandWrite;
import com.brararen.idream.view.dialog.AlertDialog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 闹钟设置页面
 */

public class ClockSettingPager extends BasePager {

    /**
     * Host context captured in onCreate; onCreateView inflates with it, so onCreate must run
     * first.
     */
    public Context mactivity;
    /**
     * Root view kept across onCreateView calls so the layout is inflated only once; later calls
     * reuse it but still rebuild the ViewHolder and reattach every listener.
     */
    public View view;
    /**
     * Set by Init just before it flips clockOneSwitch or clockTwoSwitch from code. The matching
     * listener resets the flag, then skips the device command and its own Init call. A
     * CompoundButton notifies only on a real state change, so Init raises a flag only when the
     * stored state differs from the switch, and each raised flag matches exactly one listener
     * call.
     */
    boolean isAuto1 = false,isAuto2 = false;
    /**
     * Init and every listener reach the widgets through this, so it must be set before Init runs.
     */
    public ViewHolder viewHolder;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mactivity = getActivity();
        Log.d("ClockSettingPager is onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (view == null) {
            // Inflated with no parent, so the container passed in contributes no layout parameters
            // here.
            view = View.inflate(mactivity, R.layout.clocksetting_pager_new_layout, null);

        }
        // Binding fills every widget field; a layout missing any bound id makes this throw.
        viewHolder = new ViewHolder(view);

        // Tapping an existing alarm row opens the editor with ALARM_TYPE matching that row, 0 for
        // the first and 1 for the second. These are the same type values Init uses to place stored
        // alarms.
        viewHolder.clockOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent clockOneIntent = new Intent(getActivity(), ClockSetingActivity.class);
                clockOneIntent.putExtra("ALARM_TYPE", 0);
                startActivity(clockOneIntent);
            }
        });
        viewHolder.clockTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent clockOneIntent = new Intent(getActivity(), ClockSetingActivity.class);
                clockOneIntent.putExtra("ALARM_TYPE", 1);
                startActivity(clockOneIntent);
            }
        });
        // imgAdd1 opens the editor for type 1 and imgAdd2 for type 0, and both also record a
        // statistics event. Init shows both icons while at least one type is missing and hides
        // both once both exist.
        viewHolder.imgAdd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent clockOneIntent = new Intent(getActivity(), ClockSetingActivity.class);
                clockOneIntent.putExtra("ALARM_TYPE", 1);
                startActivity(clockOneIntent);
                StatisticsUtils.UserTowClockStatistics(SnailApplication.getApplication());
            }
        });
        viewHolder.imgAdd2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent clockOneIntent = new Intent(getActivity(), ClockSetingActivity.class);
                clockOneIntent.putExtra("ALARM_TYPE", 0);
                startActivity(clockOneIntent);
                StatisticsUtils.UserTowClockStatistics(SnailApplication.getApplication());
            }
        });
        // Applies this switch to every stored alarm of type 0. Turning it on sets enable to 1 and
        // passes each alarm to AlarmManagerUtil.getSingleAlarm; turning it off writes -1. Each
        // alarm is saved before the next one. This runs even for changes made by Init, before the
        // isAuto1 check below.
        viewHolder.clockOneSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.d("------------------------开关--------------------------");
                List<Alarms> alarms = SleepDaoFactory.alarmsDao.queryBuilder().where(AlarmsDao.Properties.Alarmtype.eq(0)).build().list();

                for (Alarms alarm : alarms) {
                    if (isChecked) {
                        alarm.setEnable(1);
                        AlarmManagerUtil.getSingleAlarm(alarm);
                    } else {
                        alarm.setEnable(-1);
                    }
                    SleepDaoFactory.alarmsDao.update(alarm);
                }
                //是否打开了闹钟
                if (SleepDaoFactory.alarmsDao.queryBuilder().where(AlarmsDao.Properties.Enable.eq(1)).count() == 0) {
                    // The flag covers every alarm type, not just this slot: it stays true while
                    // any row in the table has enable 1, for example when the other slot is still
                    // on.
                    CacheUtils.putBoolean(getActivity(), "IS_ALARM_ON", false);
                } else {
                    CacheUtils.putBoolean(getActivity(), "IS_ALARM_ON", true);
                }
                //判断是不是系统自动关
                if(isAuto1){
                    // The change came from Init. Consume the flag and stop, so no command is sent
                    // for state that was already stored and Init is not re-entered.
                    isAuto1 = false;
                }else{
                    // A command is sent only when the cached model is exactly "S2" and MODE_STATE
                    // is 2 (it reads as 1 when unset); otherwise the change stays local.
                    String model = CacheUtils.getString(getActivity(), "BING_DEVICE_MODEL", "");
                    if (CacheUtils.getInt(getActivity(), "MODE_STATE", 1) == 2
                            && model.equals("S2")) {
                        // Reading alarms.get(0) below needs at least one stored type-0 alarm; Init
                        // shows the row that holds this switch only in that case.
                        if (isChecked) {
                            //闹钟时间
                            String alarmTime = alarms.get(0).getAlarmtime();
                            String repeate = alarms.get(0).getDaysofweek();
                            int peroid = getPeriod(repeate);
                            // The alarm time is split on ':' into hour and minute; for example
                            // "07:30" gives hour 7 and minute 30.
                            int alarmshour = Integer.parseInt(alarmTime.split(":")[0]);
                            int alarmsminute = Integer.parseInt(alarmTime.split(":")[1]);
                            // The smart time is sent only when smart wake is on (smartenable 1);
                            // otherwise that byte is 0.
                            int smartTime = 0;

                            if(alarms.get(0).getSmartenable() == 1){//如果智能唤醒是打开的
                                smartTime = alarms.get(0).getSmarttime();
                            }

                            // Buffer is the SET_ALARM prefix plus seven bytes: a selector byte
                            // (0x81 here when turning on), hour, minute, a zero second, the period
                            // bitmask from getPeriod, the smart time and a trailing zero. Each int
                            // is cast to a byte, so only its low eight bits are sent.
                            ByteBuffer smartAlarmBuffer = ByteBuffer.allocate(CommandPreLetter.SET_ALARM.length + 7)
                                    .put(CommandPreLetter.SET_ALARM)
                                    .put((byte) 0x81)
                                    .put((byte) alarmshour)//时
                                    .put((byte) alarmsminute)//分
                                    .put((byte) 0x00)//秒
                                    .put((byte) peroid)
                                    .put((byte) smartTime)
                                    .put((byte) 0x00);
                            // The instance returned here is not kept; the write itself goes
                            // through the static writeData.
                            CommandWrite.getIntance();
                            CommandWrite.writeData(smartAlarmBuffer.array());
                        } else {
                            // Turning off sends the same layout with selector 0x01 and every other
                            // byte zero.
                            ByteBuffer smartAlarmBuffer = ByteBuffer.allocate(CommandPreLetter.SET_ALARM.length + 7)
                                    .put(CommandPreLetter.SET_ALARM)
                                    .put((byte) 0x01)
                                    .put((byte) 0x00)//时
                                    .put((byte) 0x00)//分
                                    .put((byte) 0x00)//秒
                                    .put((byte) 0x00)
                                    .put((byte) 0x00)
                                    .put((byte) 0x00);
                            CommandWrite.getIntance();
                            CommandWrite.writeData(smartAlarmBuffer.array());
                        }
                    }
                    // Refreshes every row from the database after a change the user made.
                    Init();
                }

            }
        });

        viewHolder.clockTwoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.d("------------------------开关--------------------------");
                // Same flow as the first switch, but for type-1 alarms, using isAuto2 and selector
                // bytes 0x82 for on and 0x02 for off.
                List<Alarms> alarms = SleepDaoFactory.alarmsDao.queryBuilder().where(AlarmsDao.Properties.Alarmtype.eq(1)).build().list();

                for (Alarms alarm : alarms) {
                    if (isChecked) {
                        alarm.setEnable(1);
                        AlarmManagerUtil.getSingleAlarm(alarm);
                    } else {
                        alarm.setEnable(-1);
                    }
                    SleepDaoFactory.alarmsDao.update(alarm);
                }
                //是否打开了闹钟
                if (SleepDaoFactory.alarmsDao.queryBuilder().where(AlarmsDao.Properties.Enable.eq(1)).count() == 0) {
                    CacheUtils.putBoolean(getActivity(), "IS_ALARM_ON", false);
                } else {
                    CacheUtils.putBoolean(getActivity(), "IS_ALARM_ON", true);
                }

                if(isAuto2){
                    isAuto2 = false;
                }else{
                    //判断是不是系统自动关
                    String model = CacheUtils.getString(getActivity(), "BING_DEVICE_MODEL", "");
                    if (CacheUtils.getInt(getActivity(), "MODE_STATE", 1) == 2
                            && model.equals("S2")) {
                        if (isChecked) {
                            //闹钟时间
                            String alarmTime = alarms.get(0).getAlarmtime();
                            String repeate = alarms.get(0).getDaysofweek();
                            int peroid = getPeriod(repeate);
                            int alarmshour = Integer.parseInt(alarmTime.split(":")[0]);
                            int alarmsminute = Integer.parseInt(alarmTime.split(":")[1]);
                            int smartTime = 0;

                            if(alarms.get(0).getSmartenable() == 1){//如果智能唤醒是打开的
                                smartTime = alarms.get(0).getSmarttime();
                            }

                            ByteBuffer smartAlarmBuffer = ByteBuffer.allocate(CommandPreLetter.SET_ALARM.length + 7)
                                    .put(CommandPreLetter.SET_ALARM)
                                    .put((byte) 0x82)
                                    .put((byte) alarmshour)//时
                                    .put((byte) alarmsminute)//分
                                    .put((byte) 0x00)//秒
                                    .put((byte) peroid)
                                    .put((byte) smartTime)
                                    .put((byte) 0x00);
                            CommandWrite.getIntance();
                            CommandWrite.writeData(smartAlarmBuffer.array());
                        } else {
                            ByteBuffer smartAlarmBuffer = ByteBuffer.allocate(CommandPreLetter.SET_ALARM.length + 7)
                                    .put(CommandPreLetter.SET_ALARM)
                                    .put((byte) 0x02)
                                    .put((byte) 0x00)//时
                                    .put((byte) 0x00)//分
                                    .put((byte) 0x00)//秒
                                    .put((byte) 0x00)
                                    .put((byte) 0x00)
                                    .put((byte) 0x00);
                            CommandWrite.getIntance();
                            CommandWrite.writeData(smartAlarmBuffer.array());
                        }
                    }
                    Init();
                }




            }
        });


        // The reminder row opens TimeChoiceActivity with position 0.
        viewHolder.rlSleepAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TimeChoiceActivity.class);
                intent.putExtra("position", 0);
                startActivity(intent);
            }
        });

        // Turning the reminder on needs app notifications enabled. When they are, every stored
        // reminder is enabled and scheduled and a statistics event is recorded.
        viewHolder.sleepAlarmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    boolean isnotifi = NotificationManagerCompat.from(getActivity()).areNotificationsEnabled();
                    if (isnotifi) {
                        setnewRemindClock();
                        StatisticsUtils.SleepRemindStatistics(SnailApplication.getApplication());
                    } else {
                        // Without notification permission, a dialog offers the app settings page
                        // or cancel. The switch stays checked while the dialog is open, and
                        // choosing settings leaves it checked with nothing scheduled.
                        final AlertDialog dialog = new AlertDialog(getActivity()).builder();
                        dialog.setTitle("权限被拒");
                        dialog.setMsg("请前往设置开启通知推送求权限");
                        dialog.setPositiveButton(getResources().getString(R.string.setting), new View.OnClickListener() {
                            @Override public void onClick(View view) {
                                toSetting();
                            }
                        });
                        dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                            @Override public void onClick(View view) {
                                // Unchecking from code fires this listener again with isChecked
                                // false, so setcancleClock runs there and once more on the next
                                // line. The repeat only rewrites the same disabled state and
                                // cancels the same request codes again.
                                viewHolder.sleepAlarmSwitch.setChecked(false);
                                setcancleClock();
                            }
                        });

                        dialog.show();
                    }
                }else{
                    // Turning off disables and cancels every stored reminder, not only the one
                    // Init displays.
                    setcancleClock();
                }
            }
        });

        // Runs after the listeners are attached, so switch changes Init makes here already go
        // through the isAuto flags and the reminder listener.
        Init();

        return view;
    }
    //跳转到设置页面
    private void toSetting() {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // On API 9 and later this opens the system app-details screen for this package. For 8 and
        // below it names the settings component directly and passes the package as an extra.
        // Together the two conditions cover every SDK level, so an action is always set.
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getActivity().getPackageName());
        }
        startActivity(localIntent);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("ClockSettingPager is onResume");
        // Re-reads the database each time the screen resumes, so edits made while another activity
        // was in front appear here.
        Init();
    }

    /**
     * Pushes stored state into every row: both alarm slots by alarmtype (0 or 1, other types
     * ignored), their visibility and the add icons, and the first bedtime reminder. If several
     * alarms share a type, the last one loaded sets that slot's labels and switch.
     */
    public void Init() {
        //闹钟列表
        List<Alarms> alarmsList = SleepDaoFactory.alarmsDao.loadAll();
        boolean hasClockOne = false;
        boolean hasClockTwo = false;
        //闹钟设置试图
        for (Alarms alarm : alarmsList) {
            switch (alarm.getAlarmtype()) {
                case 0:
                    hasClockOne = true;

                    viewHolder.clockOneTime.setText(alarm.getAlarmtime());
                    if(alarm.getSmartenable() == 1){
                        viewHolder.tvClockOneSmartStatus.setText(getResources().getString(R.string.smart_alarm_enable));
                    }else{
                        viewHolder.tvClockOneSmartStatus.setText(getResources().getString(R.string.smart_alarm_disable));
                    }

                    // Snooze counts as off only for the exact string "0"; null or any other value
                    // shows as enabled.
                    if(alarm.getSnooze() != null && alarm.getSnooze().equals("0")){
                        viewHolder.tvClockOneSnooze.setText(getResources().getString(R.string.snooze_diasble));
                    }else{
                        viewHolder.tvClockOneSnooze.setText(getResources().getString(R.string.snooze_enable));
                    }

                    // Compare the stored state with the switch before changing it. Only a
                    // difference makes setChecked notify the listener, so isAuto1 is raised only
                    // for that one call.
                    boolean checked = viewHolder.clockOneSwitch.isChecked();
                    if(alarm.getEnable() == 1){
                        if(!checked){
                            isAuto1 = true;
                        }
                        viewHolder.clockOneSwitch.setChecked(true);
                    }else{
                        if(checked){
                            isAuto1 = true;
                        }
                        viewHolder.clockOneSwitch.setChecked(false);
                    }

                    if (alarm.getIsworkday() == -1) {//是否是单次闹钟，如果不是，计算重复周期，并显示
                        viewHolder.tvClockOnePeroid.setText(getResources().getString(R.string.single_alarm));
                    } else {
                        String peroid = alarm.getDaysofweek();
                        viewHolder.tvClockOnePeroid.setText(getPeroidString(peroid));
                    }
                    // A null or empty name falls back to the morning_alarm string.
                    String name = alarm.getAlarmname();
                    //设置闹钟TITLE
                    if(TextUtils.isEmpty(name)){
                        name = getResources().getString(R.string.morning_alarm);
                    }
                    viewHolder.tvAlarmName.setText(name);
                    break;
                case 1:
                    hasClockTwo = true;
                    viewHolder.clockTwoTime.setText(alarm.getAlarmtime());

                    if(alarm.getSmartenable() == 1){
                        viewHolder.tvClockTwoSmartStatus.setText(getResources().getString(R.string.smart_alarm_enable));
                    }else{
                        viewHolder.tvClockTwoSmartStatus.setText(getResources().getString(R.string.smart_alarm_disable));
                    }

                    if(alarm.getSnooze() != null && alarm.getSnooze().equals("0")){
                        viewHolder.tvClockTwoSnooze.setText(getResources().getString(R.string.snooze_diasble));
                    }else{
                        viewHolder.tvClockTwoSnooze.setText(getResources().getString(R.string.snooze_enable));
                    }

                    // Same switch sync as the first slot, using isAuto2.
                    boolean checked2 = viewHolder.clockTwoSwitch.isChecked();
                    if(alarm.getEnable() == 1){
                        if(!checked2){
                            isAuto2 = true;
                        }
                        viewHolder.clockTwoSwitch.setChecked(true);
                    }else{
                        if(checked2){
                            isAuto2 = true;
                        }
                        viewHolder.clockTwoSwitch.setChecked(false);
                    }

                    if (alarm.getIsworkday() == -1) {
                        viewHolder.tvClockTwoPeroid.setText(getResources().getString(R.string.single_alarm));
                    } else {
                        String peroid = alarm.getDaysofweek();
                        viewHolder.tvClockTwoPeroid.setText(getPeroidString(peroid));
                    }
                    String name2 = alarm.getAlarmname();
                    //设置闹钟TITLE
                    if(TextUtils.isEmpty(name2)){
                        name2 = getResources().getString(R.string.morning_alarm);
                    }
                    viewHolder.tvAlarmName2.setText(name2);
                    break;
            }
        }

        if (hasClockOne) {//如果有第一个闹钟
            viewHolder.clockOne.setVisibility(View.VISIBLE);
        } else {
            viewHolder.clockOne.setVisibility(View.GONE);
        }
        if (hasClockTwo) {//如果有第二个闹钟
            viewHolder.clockTwo.setVisibility(View.VISIBLE);
        } else {
            viewHolder.clockTwo.setVisibility(View.GONE);
        }
        if (hasClockOne && hasClockTwo) {//如果两个闹钟都有，隐藏添加图标
            viewHolder.imgAdd1.setVisibility(View.GONE);
            viewHolder.imgAdd2.setVisibility(View.GONE);
        } else {
            viewHolder.imgAdd1.setVisibility(View.VISIBLE);
            viewHolder.imgAdd2.setVisibility(View.VISIBLE);
        }


        //睡前提醒设置页面
        List<RemindTime> remindTimes = SleepDaoFactory.remindTimeDao.loadAll();

        if (remindTimes != null && remindTimes.size() > 0) {//如果睡前提醒闹钟设置过
            // Only the first reminder row is shown, although setnewRemindClock and setcancleClock
            // act on every row.
            RemindTime remindTime = remindTimes.get(0);
            viewHolder.tvSleepAlarmTime.setText(remindTime.getTime());
            // No guard flag here: if this changes the switch, its listener runs and schedules or
            // cancels the reminders as a tap would, including the permission dialog.
            viewHolder.sleepAlarmSwitch.setChecked(remindTime.getEnable() == 1);
            String peroid = remindTime.getDays();
            // Reminder days go through getSleepAlarmPeroidString, whose digit-to-weekday mapping
            // differs from the one used for alarms.
            viewHolder.sleepAlarmPeroid.setText(getSleepAlarmPeroidString(peroid));
        }
    }

    /**
     * Holds the widgets for both alarm rows and the reminder row; the binder fills each field from
     * the id in its annotation.
     */
    static class ViewHolder {
        @BindView(R.id.tv_alarm_name)
        TextView tvAlarmName;
        @BindView(R.id.clock_one_time)
        TextView clockOneTime;
        @BindView(R.id.img_add1)
        ImageView imgAdd1;
        @BindView(R.id.clock_one_switch)
        CheckBox clockOneSwitch;
        @BindView(R.id.tv_clock_one_peroid)
        TextView tvClockOnePeroid;
        @BindView(R.id.clock_one)
        RelativeLayout clockOne;
        @BindView(R.id.tv_alarm_name2)
        TextView tvAlarmName2;
        @BindView(R.id.clock_two_time)
        TextView clockTwoTime;
        @BindView(R.id.img_add2)
        ImageView imgAdd2;
        @BindView(R.id.clock_two_switch)
        CheckBox clockTwoSwitch;
        @BindView(R.id.tv_clock_two_peroid)
        TextView tvClockTwoPeroid;
        @BindView(R.id.clock_two)
        RelativeLayout clockTwo;
        @BindView(R.id.tv_sleep_alarm_name)
        TextView tvSleepAlarmName;
        @BindView(R.id.tv_sleep_alarm_time)
        TextView tvSleepAlarmTime;
        @BindView(R.id.sleep_alarm_switch)
        CheckBox sleepAlarmSwitch;
        @BindView(R.id.sleep_alarm_peroid)
        TextView sleepAlarmPeroid;
        @BindView(R.id.rl_sleep_alarm)
        RelativeLayout rlSleepAlarm;
        @BindView(R.id.tv_clock_one_snooze)
        TextView tvClockOneSnooze;
        @BindView(R.id.tv_clock_one_smart_status)
        TextView tvClockOneSmartStatus;
        @BindView(R.id.tv_clock_two_snooze)
        TextView tvClockTwoSnooze;
        @BindView(R.id.tv_clock_two_smart_status)
        TextView tvClockTwoSmartStatus;

        ViewHolder(View view) {
            // Fills every field through the binder; the Unbinder it returns is not kept.
            new ClockSettingPager$ViewHolder$$ViewBinder<ClockSettingPager.ViewHolder>().bind(this, view);
        }
    }

    /**
     * Turns an alarm's day string into a label by testing for each digit anywhere in it, with '1'
     * as Sunday through '7' as Saturday. A string longer than 12 characters counts as every day;
     * for example "1,2,3,4,5,6,7" has 13. Otherwise day names are appended in Sunday-first order,
     * each followed by a space. If digits 2 to 6 are all present and 1 and 7 are absent, the whole
     * label becomes work_day_only; for example "2,3,4,5,6". An empty string gives an empty label.
     */
    private String getPeroidString(String peroid) {
        String result = "";
        if (peroid.length() > 12) {
            result = getResources().getString(R.string.everyday);
        } else {
            int salCount = 0;
            int workDayCount = 0;
            if (peroid.contains("1")) {
                result += getResources().getString(R.string.sleep_report_month_week_sunday) + " ";
                salCount++;
            }
            if (peroid.contains("2")) {
                result += getResources().getString(R.string.sleep_report_month_week_monday) + " ";
                workDayCount++;
            }
            if (peroid.contains("3")) {
                result += getResources().getString(R.string.sleep_report_month_week_tuesday) + " ";
                workDayCount++;
            }
            if (peroid.contains("4")) {
                result += getResources().getString(R.string.sleep_report_month_week_wednesday) + " ";
                workDayCount++;
            }
            if (peroid.contains("5")) {
                result += getResources().getString(R.string.sleep_report_month_week_thursday) + " ";
                workDayCount++;
            }
            if (peroid.contains("6")) {
                result += getResources().getString(R.string.sleep_report_month_week_friday) + " ";
                workDayCount++;
            }
            if (peroid.contains("7")) {
                result += getResources().getString(R.string.sleep_report_month_week_saturday) + " ";
                salCount++;
            }
            if (workDayCount == 5 && salCount == 0) {
                result = getResources().getString(R.string.work_day_only);
            }
        }
        return result;
    }

    /**
     * Same scheme for bedtime reminder days, but shifted: '7' is Sunday and '1' through '6' are
     * Monday to Saturday, so here "1,2,3,4,5" gives work_day_only.
     */
    private String getSleepAlarmPeroidString(String peroid) {
        String result = "";
        if (peroid.length() > 12) {
            result = getResources().getString(R.string.everyday);
        } else {
            int salCount = 0;
            int workDayCount = 0;
            if (peroid.contains("7")) {
                result += getResources().getString(R.string.sleep_report_month_week_sunday) + " ";
                salCount++;
            }
            if (peroid.contains("1")) {
                result += getResources().getString(R.string.sleep_report_month_week_monday) + " ";
                workDayCount++;
            }
            if (peroid.contains("2")) {
                result += getResources().getString(R.string.sleep_report_month_week_tuesday) + " ";
                workDayCount++;
            }
            if (peroid.contains("3")) {
                result += getResources().getString(R.string.sleep_report_month_week_wednesday) + " ";
                workDayCount++;
            }
            if (peroid.contains("4")) {
                result += getResources().getString(R.string.sleep_report_month_week_thursday) + " ";
                workDayCount++;
            }
            if (peroid.contains("5")) {
                result += getResources().getString(R.string.sleep_report_month_week_friday) + " ";
                workDayCount++;
            }
            if (peroid.contains("6")) {
                result += getResources().getString(R.string.sleep_report_month_week_saturday) + " ";
                salCount++;
            }
            if (workDayCount == 5 && salCount == 0) {
                result = getResources().getString(R.string.work_day_only);
            }
        }
        return result;
    }

    /**
     * Packs the day string into a bitmask by digit: '2' is bit 0 (1), '3' is bit 1 (2) and so on
     * up to '7' at bit 5 (32), with '1' at bit 6 (64). For example "2,3,4,5,6" gives 1+2+4+8+16 =
     * 31, and all seven digits give 127, which fits in the one byte it is sent as. Matching is by
     * substring, so a digit counts once however often it appears.
     */
    public int getPeriod(String stringPeroid) {
        int peroid = 0;
        if (stringPeroid.contains("2")) peroid++;
        if (stringPeroid.contains("3")) peroid += 2;
        if (stringPeroid.contains("4")) peroid += 4;
        if (stringPeroid.contains("5")) peroid += 8;
        if (stringPeroid.contains("6")) peroid += 16;
        if (stringPeroid.contains("7")) peroid += 32;
        if (stringPeroid.contains("1")) peroid += 64;

        return peroid;

    }

    /**
     * Disables and saves every stored reminder and cancels each of its per-day system alarms.
     * REMIND_EARLY is cleared even when no reminder exists.
     */
    public void setcancleClock() {
        List<RemindTime> remindTimes = SleepDaoFactory.remindTimeDao.loadAll();
        if (remindTimes.size() > 0) {
            for (int i = 0; i < remindTimes.size(); i++) {
                RemindTime remindTime = remindTimes.get(i);
                remindTime.setEnable(-1);
                SleepDaoFactory.remindTimeDao.update(remindTime);
                String[] times = remindTime.getTime().split(":");
                // Minutes since midnight from an "HH:mm" time; the request code below is built
                // from it.
                int a = Integer.parseInt(times[0]) * 60 + Integer.parseInt(times[1]);
                // Days are a comma-separated list; the empty entries left by leading, trailing or
                // doubled commas are skipped below.
                String[] split = remindTime.getDays().split(",");
                List<String> days = new ArrayList<>();
                for (String s : split) {
                    days.add(s);
                }
                for (String j : days) {
                    // The request code must match the one built in setnewRemindClock, or the
                    // cancel misses. E.g. 1350 and day "3" give 1350003; the largest, 1439007,
                    // fits in an int. Empty entries are skipped, as when scheduling.
                    if (!TextUtils.isEmpty(j)) {
                        AlarmScheduler.cancelAlarm(getActivity(), a * 1000 + Integer.valueOf(j));
                    }
                }
            }
        }
        CacheUtils.putBoolean(getActivity(), "REMIND_EARLY", false);
    }

    /**
     * Mirror of setcancleClock: it enables and saves every reminder, then schedules one system
     * alarm per listed day. REMIND_EARLY is set even when no reminder exists.
     */
    public void setnewRemindClock() {
        List<RemindTime> remindTimes = SleepDaoFactory.remindTimeDao.loadAll();
        if (remindTimes.size() > 0) {
            for (int i = 0; i < remindTimes.size(); i++) {
                RemindTime remindTime = remindTimes.get(i);
                remindTime.setEnable(1);
                SleepDaoFactory.remindTimeDao.update(remindTime);
                String[] times = remindTime.getTime().split(":");
                int a = Integer.parseInt(times[0]) * 60 + Integer.parseInt(times[1]);
                String[] split = remindTime.getDays().split(",");
                List<String> days = new ArrayList<>();
                for (String s : split) {
                    days.add(s);
                }
                for (String j : days) {
                    // For example, time "21:15" and day "5" give 1275 minutes and request code
                    // 1275005; scheduleAlarm receives 2, hour 21, minute 15, that code and day 5.
                    // A day entry that is not a number makes valueOf throw.
                    if (!TextUtils.isEmpty(j)) {
                        AlarmScheduler.scheduleAlarm(getActivity(), 2, Integer.parseInt(times[0]), Integer.parseInt(times[1]),
                                a * 1000 + Integer.valueOf(j), Integer.valueOf(j));
                    }
                }
            }
        }
        CacheUtils.putBoolean(getActivity(), "REMIND_EARLY", true);
    }
}
