/*
 * Shows and edits up to two alarms, kept in alarmsDao under Alarmtype 0 and 1, plus a list of
 * early-sleep reminders kept in remindTimeDao. onResume rebuilds both sections from the database
 * each time, so changes made in ClockSetingActivity or TimeChoiceActivity show up on return.
 * Checkbox listeners and delete buttons write to the database at once. Leaving through the back
 * image or the back key re-dates enabled one-shot alarms, stores IS_ALARM_ON and REMIND_EARLY
 * through CacheUtils, signals SleepPager's shared handler, and cancels and then re-schedules
 * reminder alarms through AlarmScheduler. Only the back-key path also sends each alarm to the
 * device through setS2Alarm.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renj.hightlight.HighLight;
import com.brararen.idream.utils.AlarmScheduler;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.TimeFaction;
import com.brararen.idream.Myutils.TimeUtil;
import com.brararen.idream.R;
import com.brararen.idream.data.db.model.Alarms;
import com.brararen.idream.data.db.model.RemindTime;
import com.brararen.idream.data.db.dbhelper.AlarmsDao;
import com.brararen.idream.data.db.dbhelper.RemindTimeDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.pager.SleepPager;
import com.brararen.idream.s2Pillow.CommandPreLetter;
import com.brararen.idream.s2Pillow.CommandWrite;
import com.brararen.idream.ui.widget.mylistview.MyListView;
import com.brararen.idream.ui.widget.swipemenulayout.SwipeMenuLayout;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class WorkandRestActivity extends Activity implements View.OnClickListener {

    /**
     * First-visit guide overlay. onResume shows it once, tapping it swaps to rl_edxt_clock_guide,
     * and onPause hides both.
     */
    private RelativeLayout rl_add_clock_guide;
    private RelativeLayout rl_edxt_clock_guide;
    private ImageView img_back;
    //添加闹钟
    private ImageView iv_add_clock;
    //没有闹钟的时候开始显示的页面
    private RelativeLayout clock_no_add;
    /**
     * Message codes sent to SleepPager's handler when leaving, chosen from the stored IS_ALARM_ON
     * value.
     */
    public static final int ALARM_CLOSE = 1;
    public static final int ALARM_ON = 2;
    //早起
    private SwipeMenuLayout swipemenulayout_one;
    /**
     * Card for the Alarmtype 0 alarm; tapping it opens ClockSetingActivity with ALARM_TYPE 0.
     */
    private RelativeLayout moning_clock_has_add;
    private TextView tv_zaoqi;
    private TextView morning_time;
    /**
     * Checked when the Alarmtype 0 alarm's enable is anything but -1; both exit paths read it to
     * decide IS_ALARM_ON and whether to re-date that alarm.
     */
    private CheckBox sleep_clock_off;
    private TextView tv_clock_one_peroid;
    private TextView tv_clock_one_snooze;
    private TextView tv_clock_one_smart_status;
    /**
     * Swipe-menu delete for the Alarmtype 0 alarm.
     */
    private Button btnDelete;
    //午休
    private SwipeMenuLayout swipemenulayout_two;
    /**
     * Card for the Alarmtype 1 alarm; tapping it opens ClockSetingActivity with ALARM_TYPE 1.
     */
    private RelativeLayout afternoon_clock_has_add;
    private TextView tv_wuxiu;
    private TextView afternoon_time;
    /**
     * Same role as sleep_clock_off, for the Alarmtype 1 alarm.
     */
    private CheckBox afternoon_clock_off;
    private TextView tv_clock_two_peroid;
    private TextView tv_clock_two_snooze;
    private TextView tv_clock_two_smart_status;
    private Button btnDelete_two;
    //提醒早睡
    private ImageView iv_add_remind;
    /**
     * Placeholder shown by initData when remindTimeDao is empty, with lv_remind_time hidden in its
     * place.
     */
    private RelativeLayout rl_zaoshui_no_have;
    private MyListView lv_remind_time;
    /**
     * Replaced by a new instance on every initData call, so it always holds a fresh query of
     * reminders.
     */
    MyListAdapter adapter;
    /**
     * May be null; every send checks it first.
     */
    SleepPager.AlarmHandler alarmHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workand_rest);
        // The static is read once here, so a handler assigned to SleepPager.alarmHandler later is
        // not seen by this instance.
        alarmHandler = SleepPager.alarmHandler;
        bindViews();
        // Needs bindViews to have run first, because it attaches listeners to the fields bindViews
        // fills.
        setListener();
    }

    private void bindViews() {
        rl_add_clock_guide = (RelativeLayout) findViewById(R.id.rl_add_clock_guide);
        rl_edxt_clock_guide = (RelativeLayout) findViewById(R.id.rl_edxt_clock_guide);
        img_back = (ImageView) findViewById(R.id.img_back);
        iv_add_clock = (ImageView) findViewById(R.id.iv_add_clock);
        clock_no_add = (RelativeLayout) findViewById(R.id.clock_no_add);
        //早起
        swipemenulayout_one = (SwipeMenuLayout) findViewById(R.id.swipemenulayout_one);
        moning_clock_has_add = (RelativeLayout) findViewById(R.id.moning_clock_has_add);
        tv_zaoqi = (TextView) findViewById(R.id.tv_zaoqi);
        morning_time = (TextView) findViewById(R.id.morning_time);
        sleep_clock_off = (CheckBox) findViewById(R.id.sleep_clock_off);
        tv_clock_one_peroid = (TextView) findViewById(R.id.tv_clock_one_peroid);
        tv_clock_one_snooze = (TextView) findViewById(R.id.tv_clock_one_snooze);
        tv_clock_one_smart_status = (TextView) findViewById(R.id.tv_clock_one_smart_status);
        btnDelete = (Button) findViewById(R.id.btnDelete);
        //午休
        swipemenulayout_two = (SwipeMenuLayout) findViewById(R.id.swipemenulayout_two);
        afternoon_clock_has_add = (RelativeLayout) findViewById(R.id.afternoon_clock_has_add);
        tv_wuxiu = (TextView) findViewById(R.id.tv_wuxiu);
        afternoon_time = (TextView) findViewById(R.id.afternoon_time);
        afternoon_clock_off = (CheckBox) findViewById(R.id.afternoon_clock_off);
        tv_clock_two_peroid = (TextView) findViewById(R.id.tv_clock_two_peroid);
        tv_clock_two_snooze = (TextView) findViewById(R.id.tv_clock_two_snooze);
        tv_clock_two_smart_status = (TextView) findViewById(R.id.tv_clock_two_smart_status);
        btnDelete_two = (Button) findViewById(R.id.btnDelete_two);
        //提醒早睡
        iv_add_remind = (ImageView) findViewById(R.id.iv_add_remind);
        rl_zaoshui_no_have = (RelativeLayout) findViewById(R.id.rl_zaoshui_no_have);
        lv_remind_time = (MyListView) findViewById(R.id.lv_remind_time);

    }


    private void setListener() {
        // Every click listener that targets this activity is routed through the onClick switch
        // further down.
        rl_add_clock_guide.setOnClickListener(this);
        rl_edxt_clock_guide.setOnClickListener(this);
        img_back.setOnClickListener(this);
        iv_add_clock.setOnClickListener(this);
        moning_clock_has_add.setOnClickListener(this);
        afternoon_clock_has_add.setOnClickListener(this);
        iv_add_remind.setOnClickListener(this);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes every Alarmtype 0 row in one transaction, hides and closes its swipe
                // row, clears the checkbox that the exit paths read, then lets setinitData
                // recompute the add button and placeholder from the rows left.
                List<Alarms> alarms = SleepDaoFactory.alarmsDao.queryBuilder()
                        .where(AlarmsDao.Properties.Alarmtype.eq(0))
                        .build()
                        .list();
                SleepDaoFactory.alarmsDao.deleteInTx(alarms);
                swipemenulayout_one.setVisibility(View.GONE);
                swipemenulayout_one.quickClose();
                sleep_clock_off.setChecked(false);
                setinitData();
            }
        });
        btnDelete_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sequence as the first delete button, for Alarmtype 1 rows.
                List<Alarms> alarms = SleepDaoFactory.alarmsDao.queryBuilder()
                        .where(AlarmsDao.Properties.Alarmtype.eq(1))
                        .build()
                        .list();
                SleepDaoFactory.alarmsDao.deleteInTx(alarms);
                swipemenulayout_two.setVisibility(View.GONE);
                swipemenulayout_two.quickClose();
                afternoon_clock_off.setChecked(false);
                setinitData();
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both loaders run on every resume rather than once in onCreate, so edits made in the
        // editor activities are visible on return.
        setinitData();
        initData();
        // The flag defaults to true and is cleared before the guide is shown, so the guide appears
        // at most once per install of the stored value.
        boolean isfirst = CacheUtils.getBoolean(this, "IS_FIRST_INTO_WORKREST", true);
        if (isfirst) {
            CacheUtils.putBoolean(this, "IS_FIRST_INTO_WORKREST", false);
            rl_add_clock_guide.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A guide left open when the screen is paused is hidden here and, since the first-visit
        // flag is already false, is not shown again.
        rl_add_clock_guide.setVisibility(View.GONE);
        rl_edxt_clock_guide.setVisibility(View.GONE);

    }

    /**
     * 添加闹钟的提示页面
     */
    private void addAlarmguid() {
        // Builds a HighLight over the add_clock_guide layout whose click callback goes on to
        // edxtAlarmguid.
        HighLight mHightLight = new HighLight(WorkandRestActivity.this)
                .setOnClickCallback(new HighLight.OnClickCallback() {
                    @Override
                    public void onClick() {
                        edxtAlarmguid();
                    }
                })
                .addLayout(R.layout.add_clock_guide);

    }

    /**
     * 编辑闹钟的提示页面
     */
    private void edxtAlarmguid() {
        // Builds a HighLight over the edxt_clock_guide layout with an empty click callback, so a
        // click here leads nowhere further.
        HighLight mHightLight = new HighLight(WorkandRestActivity.this)
                .setOnClickCallback(new HighLight.OnClickCallback() {
                    @Override
                    public void onClick() {
                    }
                })
                .addLayout(R.layout.edxt_clock_guide);

    }

    /**
     * 根据本地数据填充闹钟
     */
    private void setinitData() {
        // The total row count decides the layout: 0 rows shows the placeholder, 1 row keeps the
        // add button, and 2 or more hide it. For example, one Alarmtype 1 row gives size 1, the
        // add button stays visible, alarm1 is null and only the afternoon card is shown.
        List<Alarms> alarmsList = SleepDaoFactory.alarmsDao.queryBuilder()
                .list();
        if (alarmsList.size() > 0) {
            clock_no_add.setVisibility(View.GONE);
            if (alarmsList.size() < 2) {
                iv_add_clock.setVisibility(View.VISIBLE);
            } else {
                iv_add_clock.setVisibility(View.GONE);
            }
            //加载有数据时的数据显示
            final Alarms alarm1 = SleepDaoFactory.alarmsDao.queryBuilder()
                    .where(AlarmsDao.Properties.Alarmtype.eq(0))
                    .unique();
            final Alarms alarm2 = SleepDaoFactory.alarmsDao.queryBuilder()
                    .where(AlarmsDao.Properties.Alarmtype.eq(1))
                    .unique();
            if (alarm1 != null) {
                moning_clock_has_add.setVisibility(View.VISIBLE);
                swipemenulayout_one.setVisibility(View.VISIBLE);
                // Runs before enable is read, because it may switch a past one-shot alarm to -1
                // and the checkbox should then show it as off.
                cheackClock(alarm1);
                // Only -1 means off; 1 or any other value shows the alarm as on.
                if (alarm1.getEnable() == -1) {
                    sleep_clock_off.setChecked(false);
                } else {
                    sleep_clock_off.setChecked(true);
                }
                morning_time.setText(alarm1.getAlarmtime());
                // Only a smartenable of exactly 1 counts as smart-enabled.
                if (alarm1.getSmartenable() == 1) {
                    tv_clock_one_smart_status.setText(getResources().getString(R.string.smart_alarm_enable));
                } else {
                    tv_clock_one_smart_status.setText(getResources().getString(R.string.smart_alarm_disable));
                }
                // Snooze text is disabled only for the string "0"; null or any other value shows
                // it as enabled.
                if (alarm1.getSnooze() != null && alarm1.getSnooze().equals("0")) {
                    tv_clock_one_snooze.setText(getResources().getString(R.string.snooze_diasble));
                } else {
                    tv_clock_one_snooze.setText(getResources().getString(R.string.snooze_enable));
                }
                // An isworkday of -1 marks a one-shot alarm; any other value formats daysofweek as
                // a repeat cycle through InitCycle.
                if (alarm1.getIsworkday() != -1) {
                    String peroid = alarm1.getDaysofweek();
                    tv_clock_one_peroid.setText(InitCycle(peroid));
                } else {
                    tv_clock_one_peroid.setText(getResources().getString(R.string.single_alarm));
                }
                // Installed after the checked state above is set, so on the first pass that
                // setChecked does not write back. Each later pass replaces the listener with one
                // bound to the freshly loaded alarm1, and a toggle writes enable 1 or -1 at once.
                sleep_clock_off.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            alarm1.setEnable(1);
                            SleepDaoFactory.alarmsDao.update(alarm1);
                        } else {
                            alarm1.setEnable(-1);
                            SleepDaoFactory.alarmsDao.update(alarm1);
                        }
                    }
                });
                // Falls back to the built-in morning title when the alarm has no stored name.
                tv_zaoqi.setText(alarm1.getAlarmname() == null ? getResources().getString(R.string.morning_alarm) : alarm1.getAlarmname());
            } else {
                // Clearing the checkbox matters because the exit paths decide IS_ALARM_ON from
                // isChecked, not from the database.
                moning_clock_has_add.setVisibility(View.GONE);
                swipemenulayout_one.setVisibility(View.GONE);
                sleep_clock_off.setChecked(false);
            }
            //下午
            if (alarm2 != null) {
                afternoon_clock_has_add.setVisibility(View.VISIBLE);
                swipemenulayout_two.setVisibility(View.VISIBLE);
                cheackClock(alarm2);
                if (alarm2.getEnable() == -1) {
                    afternoon_clock_off.setChecked(false);
                } else {
                    afternoon_clock_off.setChecked(true);
                }
                afternoon_time.setText(alarm2.getAlarmtime());
                if (alarm2.getSmartenable() == 1) {
                    tv_clock_two_smart_status.setText(getResources().getString(R.string.smart_alarm_enable));
                } else {
                    tv_clock_two_smart_status.setText(getResources().getString(R.string.smart_alarm_disable));
                }
                if (alarm2.getSnooze() != null && alarm2.getSnooze().equals("0")) {
                    tv_clock_two_snooze.setText(getResources().getString(R.string.snooze_diasble));
                } else {
                    tv_clock_two_snooze.setText(getResources().getString(R.string.snooze_enable));
                }
                if (alarm2.getIsworkday() != -1) {
                    String peroid = alarm2.getDaysofweek();
                    tv_clock_two_peroid.setText(InitCycle(peroid));
                } else {
                    tv_clock_two_peroid.setText(getResources().getString(R.string.single_alarm));
                }
                afternoon_clock_off.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            alarm2.setEnable(1);
                            SleepDaoFactory.alarmsDao.update(alarm2);
                        } else {
                            alarm2.setEnable(-1);
                            SleepDaoFactory.alarmsDao.update(alarm2);
                        }
                    }
                });
                // Falls back to the built-in afternoon title when the alarm has no stored name.
                tv_wuxiu.setText(alarm2.getAlarmname() == null ? getResources().getString(R.string.afternoon_naozhong) : alarm2.getAlarmname());
            } else {
                afternoon_clock_has_add.setVisibility(View.GONE);
                swipemenulayout_two.setVisibility(View.GONE);
                afternoon_clock_off.setChecked(false);
            }
        } else {
            // No rows at all: hide both cards and clear both checkboxes, so leaving the screen
            // stores IS_ALARM_ON as false.
            clock_no_add.setVisibility(View.VISIBLE);
            moning_clock_has_add.setVisibility(View.GONE);
            swipemenulayout_one.setVisibility(View.GONE);
            afternoon_clock_has_add.setVisibility(View.GONE);
            swipemenulayout_two.setVisibility(View.GONE);
            sleep_clock_off.setChecked(false);
            afternoon_clock_off.setChecked(false);
        }
    }

    /**
     * 提醒早睡的数据设置
     */
    private void initData() {
        // A non-empty table swaps the placeholder for the list and binds a new adapter, which runs
        // its own query at construction.
        List<RemindTime> remindTimes = SleepDaoFactory.remindTimeDao.queryBuilder().build().list();
        if (remindTimes.size() > 0) {
            rl_zaoshui_no_have.setVisibility(View.GONE);
            lv_remind_time.setVisibility(View.VISIBLE);
            adapter = new MyListAdapter();
            lv_remind_time.setAdapter(adapter);
            // Called only in the non-empty branch, after the adapter is set.
            setremindViewUi();
        } else {
            rl_zaoshui_no_have.setVisibility(View.VISIBLE);
            lv_remind_time.setVisibility(View.GONE);
        }
    }

    /**
     * 设置提醒早睡的ui
     */
    private void setremindViewUi() {
        // Caps reminders at three: a count of 2 keeps the add button, a count of 3 hides it.
        if (SleepDaoFactory.remindTimeDao.queryBuilder().build().list().size() < 3) {
            iv_add_remind.setVisibility(View.VISIBLE);
        } else {
            iv_add_remind.setVisibility(View.GONE);
        }
    }

    /**
     * 单次闹钟的时间已过则关闭闹钟
     *
     * @param alarms
     */
    private void cheackClock(Alarms alarms) {
        // Only one-shot alarms (isworkday -1) are checked; repeating alarms are never disabled
        // here. The stored yearandday date is compared with today's date from
        // TimeFaction.getCurrentTime.
        if (alarms.getIsworkday() == -1) {
            String currentTime = TimeFaction.getCurrentTime();
            String clockTime = alarms.getYearandday();
            long currentTimelong = TimeUtil.StringToLong(currentTime);
            long clockTimelong = TimeUtil.StringToLong(clockTime);
            long dataDays = DateUtil.getDistanceTowTime(currentTime, clockTime);
            //判断当前时间与单次闹钟大小
            if (currentTimelong > clockTimelong && dataDays > 0) {
                alarms.setEnable(-1);
                SleepDaoFactory.alarmsDao.update(alarms);
            } else if (currentTimelong == clockTimelong) {
                long comentTime = System.currentTimeMillis();
                long alarnTime = TimeUtil.StringToLongNoss(currentTime + " " + alarms.getAlarmtime());
                if (comentTime > alarnTime) {
                    alarms.setEnable(-1);
                    SleepDaoFactory.alarmsDao.update(alarms);
                }
            }
        }
    }

    /**
     * 根据传回来的字符串确定周期
     *
     * @param peroid
     * @return
     */
    private String InitCycle(String peroid) {
        // Digits map to days with 1 as Sunday, 2 to 6 as Monday to Friday and 7 as Saturday;
        // contains() matches the digit anywhere, so separators do not matter. Any string longer
        // than 12 characters, such as the 13-character 1,2,3,4,5,6,7, is shown as every day.
        String result = "";
        if (peroid.length() > 12) {
            result = getResources().getString(R.string.everyday);
        } else {
            int weekend = 0;
            int workDayOnly = 0;
            if (peroid.contains("1")) {
                result = result + getResources().getString(R.string.sleep_report_month_week_sunday) + " ";
                weekend++;
            }
            if (peroid.contains("2")) {
                result = result + getResources().getString(R.string.sleep_report_month_week_monday) + " ";
                workDayOnly++;
            }
            if (peroid.contains("3")) {
                result = result + getResources().getString(R.string.sleep_report_month_week_tuesday) + " ";
                workDayOnly++;
            }
            if (peroid.contains("4")) {
                result = result + getResources().getString(R.string.sleep_report_month_week_wednesday) + " ";
                workDayOnly++;
            }
            if (peroid.contains("5")) {
                result = result + getResources().getString(R.string.sleep_report_month_week_thursday) + " ";
                workDayOnly++;
            }
            if (peroid.contains("6")) {
                result = result + getResources().getString(R.string.sleep_report_month_week_friday) + " ";
                workDayOnly++;
            }
            if (peroid.contains("7")) {
                result = result + getResources().getString(R.string.sleep_report_month_week_saturday) + " ";
                weekend++;
            }
            // Exactly the five weekday digits with no weekend digit, such as 2,3,4,5,6, replace
            // the day list with the work-days text; 1,7 yields Sunday then Saturday.
            if (workDayOnly == 5 && weekend == 0) {
                result = getResources().getString(R.string.work_day_only);
            }
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // An enabled one-shot alarm is re-dated on exit: if its time has already passed
                // today it moves to tomorrow, otherwise it stays today, and daysofweek is set to
                // that single day.
                if (sleep_clock_off.isChecked()) {
                    Alarms alarm1 = SleepDaoFactory.alarmsDao.queryBuilder()
                            .where(AlarmsDao.Properties.Alarmtype.eq(0))
                            .unique();
                    if (alarm1.getIsworkday() == -1) {
                        int i = DateUtil.getWeekDay();
                        // Hour is the text before the colon and minute the text after it, so 07:30
                        // gives 7 and 30.
                        int alarmhous = Integer.parseInt(alarm1.getAlarmtime().substring(0, alarm1.getAlarmtime().indexOf(":")));
                        int alarmmin = Integer.parseInt(alarm1.getAlarmtime().substring(alarm1.getAlarmtime().indexOf(":") + 1));
                        int[] countentTime = TimeFaction.getTime();
                        // Elements 0 and 1 of TimeFaction.getTime are compared as the current hour
                        // and minute. For example, at 09:15 an alarm at 07:30 is already past, so
                        // it moves to tomorrow; at 07:30 exactly the minutes are equal and it
                        // stays today.
                        if (alarmhous < countentTime[0]) {
                            // The weekday wraps from 7 back to 1 when moving to the next day.
                            if (i == 7) {
                                i = 1;
                            } else {
                                i = i + 1;
                            }
                            alarm1.setYearandday(DateUtil.getSpecifiedDayAfter(TimeFaction.getCurrentTime(), 1));
                        } else if (alarmhous == countentTime[0]) {
                            if (alarmmin < countentTime[1]) {
                                if (i == 7) {
                                    i = 1;
                                } else {
                                    i = i + 1;
                                }
                                alarm1.setYearandday(DateUtil.getSpecifiedDayAfter(TimeFaction.getCurrentTime(), 1));
                            } else {
                                alarm1.setYearandday(TimeFaction.getCurrentTime());
                            }
                        } else {
                            alarm1.setYearandday(TimeFaction.getCurrentTime());
                        }
                        alarm1.setDaysofweek(i + "");
                        alarm1.setEnable(1);
                        SleepDaoFactory.alarmsDao.update(alarm1);
                    }
                    // Runs for the Alarmtype 0 alarm whenever its checkbox is on, whether or not
                    // it is one-shot, and only on this exit path.
                    SensorsUtils.AddUpAlarm(this, alarm1.getAlarmtime());
                }
                // Same re-dating as above for the Alarmtype 1 alarm.
                if (afternoon_clock_off.isChecked()) {
                    Alarms alarm2 = SleepDaoFactory.alarmsDao.queryBuilder()
                            .where(AlarmsDao.Properties.Alarmtype.eq(1))
                            .unique();
                    if (alarm2.getIsworkday() == -1) {
                        int i = DateUtil.getWeekDay();
                        int alarmhous = Integer.parseInt(alarm2.getAlarmtime().substring(0, alarm2.getAlarmtime().indexOf(":")));
                        int alarmmin = Integer.parseInt(alarm2.getAlarmtime().substring(alarm2.getAlarmtime().indexOf(":") + 1));
                        int[] countentTime = TimeFaction.getTime();
                        if (alarmhous < countentTime[0]) {
                            if (i == 7) {
                                i = 1;
                            } else {
                                i = i + 1;
                            }
                            alarm2.setYearandday(DateUtil.getSpecifiedDayAfter(TimeFaction.getCurrentTime(), 1));
                        } else if (alarmhous == countentTime[0]) {
                            if (alarmmin < countentTime[1]) {
                                if (i == 7) {
                                    i = 1;
                                } else {
                                    i = i + 1;
                                }
                                alarm2.setYearandday(DateUtil.getSpecifiedDayAfter(TimeFaction.getCurrentTime(), 1));
                            } else {
                                alarm2.setYearandday(TimeFaction.getCurrentTime());
                            }
                        } else {
                            alarm2.setYearandday(TimeFaction.getCurrentTime());
                        }
                        alarm2.setDaysofweek(i + "");
                        alarm2.setEnable(1);
                        SleepDaoFactory.alarmsDao.update(alarm2);
                    }
                }
                // The flag is true when either checkbox is on; it is read straight back, so isOpen
                // always equals this condition.
                if (sleep_clock_off.isChecked() || afternoon_clock_off.isChecked()) {
                    CacheUtils.putBoolean(WorkandRestActivity.this, "IS_ALARM_ON", true);
                } else {
                    CacheUtils.putBoolean(WorkandRestActivity.this, "IS_ALARM_ON", false);
                }
                boolean isOpen = CacheUtils.getBoolean(WorkandRestActivity.this, "IS_ALARM_ON", false);
                // The handler is told ALARM_ON or ALARM_CLOSE only when SleepPager had one set
                // when this activity was created.
                if (alarmHandler != null) {
                    if (isOpen) {
                        alarmHandler.sendEmptyMessage(ALARM_ON);
                    } else {
                        alarmHandler.sendEmptyMessage(ALARM_CLOSE);
                    }
                }

                // Enabled reminders are the ones to schedule, while the full list is used for
                // cancelling.
                List<RemindTime> remindTimes = SleepDaoFactory.remindTimeDao.queryBuilder()
                        .where(RemindTimeDao.Properties.Enable.eq(1))
                        .build()
                        .list();
                List<RemindTime> remindTimes1 = SleepDaoFactory.remindTimeDao.queryBuilder()
                        .build()
                        .list();
                // Every reminder is cancelled before enabled ones are scheduled, so a reminder
                // switched off loses its pending alarm, and the cancel cannot remove alarms that
                // were just scheduled with the same ids.
                if (remindTimes.size() > 0) {
                    CacheUtils.putBoolean(WorkandRestActivity.this, "REMIND_EARLY", true);
                    setcancleClock(remindTimes1);
                    setnewRemindClock(remindTimes);
                } else {
                    CacheUtils.putBoolean(WorkandRestActivity.this, "REMIND_EARLY", false);
                    setcancleClock(remindTimes1);
                }
                finish();
                break;
            case R.id.iv_add_clock:
                // If an Alarmtype 0 row exists the new alarm becomes type 1, otherwise type 0. For
                // example, with only an afternoon alarm stored this opens the editor with
                // ALARM_TYPE 0.
                List<Alarms> alarmsList = SleepDaoFactory.alarmsDao.queryBuilder()
                        .where(AlarmsDao.Properties.Alarmtype.eq(0))
                        .list();
                if (alarmsList.size() > 0) {
                    Intent intent2 = new Intent(this, ClockSetingActivity.class);
                    intent2.putExtra("ALARM_TYPE", 1);
                    startActivity(intent2);
                } else {
                    Intent intent = new Intent(this, ClockSetingActivity.class);
                    intent.putExtra("ALARM_TYPE", 0);
                    startActivity(intent);
                }

                break;
            case R.id.moning_clock_has_add:
                Intent intent = new Intent(this, ClockSetingActivity.class);
                intent.putExtra("ALARM_TYPE", 0);
                startActivity(intent);
                break;
            case R.id.afternoon_clock_has_add:
                Intent intent2 = new Intent(this, ClockSetingActivity.class);
                intent2.putExtra("ALARM_TYPE", 1);
                startActivity(intent2);
                break;
            // The add guide leads to the edit guide, and tapping the edit guide closes it.
            case R.id.rl_add_clock_guide:
                rl_add_clock_guide.setVisibility(View.GONE);
                rl_edxt_clock_guide.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_edxt_clock_guide:
                rl_edxt_clock_guide.setVisibility(View.GONE);
                break;
            case R.id.iv_add_remind:
                // The extra is the current reminder count for 1 and 2 and 0 for any other count,
                // so a new reminder gets the next list index; row taps pass their own index
                // instead.
                int remindsize = SleepDaoFactory.remindTimeDao.queryBuilder()
                        .build()
                        .list()
                        .size();
                Intent intent3 = new Intent(this, TimeChoiceActivity.class);
                if (remindsize == 1) {
                    intent3.putExtra("position", 1);
                } else if (remindsize == 2) {
                    intent3.putExtra("position", 2);
                } else {
                    intent3.putExtra("position", 0);
                }
                startActivity(intent3);
                break;

        }
    }


    //取消提醒早睡的闹钟
    public void setcancleClock(List<RemindTime> remindTimes) {
        // Each alarm id is the reminder time in minutes since midnight times 1000 plus the day
        // number. For example, 22:30 on days 1,3 gives 1350 minutes and ids 1350001 and 1350003.
        // setnewRemindClock and the row delete button build the same ids, so cancels match what
        // was scheduled.
        if (remindTimes.size() > 0) {
            for (int i = 0; i < remindTimes.size(); i++) {
                RemindTime remindTime = remindTimes.get(i);
                String[] times = remindTime.getTime().split(":");
                int Hous = Integer.parseInt(times[0]);
                int beforTimeInd = Hous * 60 + Integer.parseInt(times[1]);
                // Days are stored as a comma-separated list; each entry becomes one alarm id.
                String[] split = remindTime.getDays().split(",");
                List<String> dayList = new ArrayList<String>();
                for (String str : split) {
                    dayList.add(str);
                }
                for (String str : dayList) {
                    AlarmScheduler.cancelAlarm(WorkandRestActivity.this, beforTimeInd * 1000 + Integer.valueOf(str));
                }
            }
        }
    }

    /**
     * Schedules one alarm per stored day, with the id built the same way as in setcancleClock.
     */
    public void setnewRemindClock(List<RemindTime> remindTimes) {
        if (remindTimes.size() > 0) {
            for (int i = 0; i < remindTimes.size(); i++) {
                RemindTime remindTime = remindTimes.get(i);
                String[] times = remindTime.getTime().split(":");
                int Hous = Integer.parseInt(times[0]);
                int beforTimeInd = Hous * 60 + Integer.parseInt(times[1]);
                String[] split = remindTime.getDays().split(",");
                List<String> dayList = new ArrayList<String>();
                for (String str : split) {
                    dayList.add(str);
                }
                for (String str : dayList) {
                    // Arguments are the constant 2, the hour, the minute, the id and the day
                    // number itself.
                    AlarmScheduler.scheduleAlarm(WorkandRestActivity.this, 2, Integer.parseInt(times[0]), Integer.parseInt(times[1]), beforTimeInd * 1000 + Integer.valueOf(str), Integer.valueOf(str));
                }
            }
        }
    }

    /**
     * Caches a reminder row's views; stored as the row view's tag so recycled rows skip the
     * lookups.
     */
    class ViewHolder {
        private RelativeLayout remind_has_add;
        private TextView remind_time;
        private CheckBox remind_clock_off;
        private TextView sleep_remind_peroid;
        private Button btnDelete_remind;
        private SwipeMenuLayout swipemenulayout_remind;
    }

    /**
     * Holds its own list queried when it is constructed; initData builds a new adapter each time,
     * so the list matches the database at that moment.
     */
    class MyListAdapter extends BaseAdapter {
        private List<RemindTime> remindTimes;

        public MyListAdapter() {
            remindTimes = SleepDaoFactory.remindTimeDao.queryBuilder()
                    .build()
                    .list();
        }

        @Override
        public int getCount() {
            return remindTimes.size();
        }

        @Override
        public Object getItem(int position) {
            return remindTimes.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row position serves as the id, as the rows carry no other id here.
            return position;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // A recycled row brings its ViewHolder in the tag; only a new row is inflated and
            // looked up.
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(WorkandRestActivity.this, R.layout.remind_time_item, null);
                holder.remind_has_add = (RelativeLayout) view.findViewById(R.id.remind_has_add);
                holder.remind_time = (TextView) view.findViewById(R.id.remind_time);
                holder.remind_clock_off = (CheckBox) view.findViewById(R.id.remind_clock_off);
                holder.sleep_remind_peroid = (TextView) view.findViewById(R.id.sleep_remind_peroid);
                holder.swipemenulayout_remind = (SwipeMenuLayout) view.findViewById(R.id.swipemenulayout_remind);
                holder.btnDelete_remind = (Button) view.findViewById(R.id.btnDelete_remind);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            final RemindTime remindTime = remindTimes.get(i);
            holder.remind_time.setText(remindTime.getTime());
            // Only -1 shows the reminder as off.
            if (remindTime.getEnable() == -1) {
                holder.remind_clock_off.setChecked(false);
            } else {
                holder.remind_clock_off.setChecked(true);
            }
            final ViewHolder holder1 = holder;
            // A click listener rather than a checked-change listener, so setChecked while
            // rebinding a recycled row writes nothing. The toggle follows the stored enable value:
            // 1 becomes -1, anything else becomes 1. Pending alarms are only re-scheduled when the
            // screen is left.
            holder.remind_clock_off.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (remindTime.getEnable() == 1) {
                        remindTime.setEnable(-1);
                        holder1.remind_clock_off.setChecked(false);
                    } else {
                        remindTime.setEnable(1);
                        holder1.remind_clock_off.setChecked(true);
                    }
                    SleepDaoFactory.remindTimeDao.update(remindTime);
                }
            });
            // Reminder days use a different digit mapping from alarms; see
            // getSleepRemindPeroidString.
            holder.sleep_remind_peroid.setText(getSleepRemindPeroidString(remindTime.getDays()));
            holder.remind_has_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(WorkandRestActivity.this, TimeChoiceActivity.class);
                    // Captures this row's index so TimeChoiceActivity opens the reminder at that
                    // position.
                    intent.putExtra("position", i);
                    startActivity(intent);
                }
            });
            holder.btnDelete_remind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancels this reminder's alarms with the same minutes-times-1000-plus-day ids
                    // used to schedule them, then deletes the row and drops it from the adapter's
                    // list.
                    String[] times = remindTime.getTime().split(":");
                    int Hous = Integer.parseInt(times[0]);
                    int beforTimeInd = Hous * 60 + Integer.parseInt(times[1]);
                    String[] split = remindTime.getDays().split(",");
                    List<String> dayList = new ArrayList<String>();
                    for (String str : split) {
                        dayList.add(str);
                    }
                    for (String str : dayList) {
                        AlarmScheduler.cancelAlarm(WorkandRestActivity.this, beforTimeInd * 1000 + Integer.valueOf(str));
                    }
                    SleepDaoFactory.remindTimeDao.delete(remindTime);
                    remindTimes.remove(remindTime);
                    MyListAdapter.this.notifyDataSetChanged();
                    // initData replaces the adapter with a fresh query and shows the placeholder
                    // once the last reminder is gone.
                    initData();
                }
            });
            return view;
        }
    }

    /**
     * Reminder days use 7 as Sunday, 1 to 5 as Monday to Friday and 6 as Saturday. For example,
     * 1,2,3,4,5 yields the work-days text, and any string longer than 12 characters yields every
     * day.
     */
    private String getSleepRemindPeroidString(String peroid) {
        String result = "";
        if (peroid.length() > 12) {
            result = getResources().getString(R.string.everyday);
        } else {
            int weekend = 0;
            int workDayOnly = 0;
            if (peroid.contains("7")) {
                result = result + getResources().getString(R.string.sleep_report_month_week_sunday) + " ";
                weekend++;
            }
            if (peroid.contains("1")) {
                result = result + getResources().getString(R.string.sleep_report_month_week_monday) + " ";
                workDayOnly++;
            }
            if (peroid.contains("2")) {
                result = result + getResources().getString(R.string.sleep_report_month_week_tuesday) + " ";
                workDayOnly++;
            }
            if (peroid.contains("3")) {
                result = result + getResources().getString(R.string.sleep_report_month_week_wednesday) + " ";
                workDayOnly++;
            }
            if (peroid.contains("4")) {
                result = result + getResources().getString(R.string.sleep_report_month_week_thursday) + " ";
                workDayOnly++;
            }
            if (peroid.contains("5")) {
                result = result + getResources().getString(R.string.sleep_report_month_week_friday) + " ";
                workDayOnly++;
            }
            if (peroid.contains("6")) {
                result = result + getResources().getString(R.string.sleep_report_month_week_saturday) + " ";
                weekend++;
            }
            if (workDayOnly == 5 && weekend == 0) {
                result = getResources().getString(R.string.work_day_only);
            }
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back press, with repeat count 0; held repeats and other keys go
        // to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (sleep_clock_off.isChecked()) {
                Alarms alarm1 = SleepDaoFactory.alarmsDao.queryBuilder()
                        .where(AlarmsDao.Properties.Alarmtype.eq(0))
                        .unique();
                // Unlike the back-image path, the Alarmtype 0 alarm is checked for null before
                // re-dating.
                if (alarm1 != null) {
                    if (alarm1.getIsworkday() == -1) {
                        int i = DateUtil.getWeekDay();
                        int alarmhous = Integer.parseInt(alarm1.getAlarmtime().substring(0, alarm1.getAlarmtime().indexOf(":")));
                        int alarmmin = Integer.parseInt(alarm1.getAlarmtime().substring(alarm1.getAlarmtime().indexOf(":") + 1));
                        int[] countentTime = TimeFaction.getTime();
                        if (alarmhous < countentTime[0]) {
                            if (i == 7) {
                                i = 1;
                            } else {
                                i = i + 1;
                            }
                            alarm1.setYearandday(DateUtil.getSpecifiedDayAfter(TimeFaction.getCurrentTime(), 1));
                        } else if (alarmhous == countentTime[0]) {
                            if (alarmmin < countentTime[1]) {
                                if (i == 7) {
                                    i = 1;
                                } else {
                                    i = i + 1;
                                }
                                alarm1.setYearandday(DateUtil.getSpecifiedDayAfter(TimeFaction.getCurrentTime(), 1));
                            } else {
                                alarm1.setYearandday(TimeFaction.getCurrentTime());
                            }
                        } else {
                            alarm1.setYearandday(TimeFaction.getCurrentTime());
                        }
                        alarm1.setDaysofweek(i + "");
                        alarm1.setEnable(1);
                        SleepDaoFactory.alarmsDao.update(alarm1);
                    }
                }
            }
            // Same re-dating as the back-image path for the Alarmtype 1 alarm.
            if (afternoon_clock_off.isChecked()) {
                Alarms alarm2 = SleepDaoFactory.alarmsDao.queryBuilder()
                        .where(AlarmsDao.Properties.Alarmtype.eq(1))
                        .unique();
                if (alarm2.getIsworkday() == -1) {
                    int i = DateUtil.getWeekDay();
                    int alarmhous = Integer.parseInt(alarm2.getAlarmtime().substring(0, alarm2.getAlarmtime().indexOf(":")));
                    int alarmmin = Integer.parseInt(alarm2.getAlarmtime().substring(alarm2.getAlarmtime().indexOf(":") + 1));
                    int[] countentTime = TimeFaction.getTime();
                    if (alarmhous < countentTime[0]) {
                        if (i == 7) {
                            i = 1;
                        } else {
                            i = i + 1;
                        }
                        alarm2.setYearandday(DateUtil.getSpecifiedDayAfter(TimeFaction.getCurrentTime(), 1));
                    } else if (alarmhous == countentTime[0]) {
                        if (alarmmin < countentTime[1]) {
                            if (i == 7) {
                                i = 1;
                            } else {
                                i = i + 1;
                            }
                            alarm2.setYearandday(DateUtil.getSpecifiedDayAfter(TimeFaction.getCurrentTime(), 1));
                        } else {
                            alarm2.setYearandday(TimeFaction.getCurrentTime());
                        }
                    } else {
                        alarm2.setYearandday(TimeFaction.getCurrentTime());
                    }
                    alarm2.setDaysofweek(i + "");
                    alarm2.setEnable(1);
                    SleepDaoFactory.alarmsDao.update(alarm2);
                }

            }
            // Same IS_ALARM_ON store and handler message as the back-image path.
            if (sleep_clock_off.isChecked() || afternoon_clock_off.isChecked()) {
                CacheUtils.putBoolean(WorkandRestActivity.this, "IS_ALARM_ON", true);
            } else {
                CacheUtils.putBoolean(WorkandRestActivity.this, "IS_ALARM_ON", false);
            }
            boolean isOpen = CacheUtils.getBoolean(WorkandRestActivity.this, "IS_ALARM_ON", false);
            if (alarmHandler != null) {
                if (isOpen) {
                    alarmHandler.sendEmptyMessage(ALARM_ON);
                } else {
                    alarmHandler.sendEmptyMessage(ALARM_CLOSE);
                }
            }
            // Unlike the back-image path, each stored alarm is sent to the device, with id 1 for
            // Alarmtype 0 and 2 for Alarmtype 1; SensorsUtils.AddUpAlarm is not called here.
            List<Alarms> alarms = SleepDaoFactory.alarmsDao.queryBuilder()
                    .list();
            for (Alarms alarms1 : alarms) {
                setS2Alarm(alarms1, alarms1.getAlarmtype() + 1);
            }
            // Cancel all reminders, then schedule the enabled ones, as in the back-image path.
            List<RemindTime> remindTimes = SleepDaoFactory.remindTimeDao.queryBuilder()
                    .where(RemindTimeDao.Properties.Enable.eq(1))
                    .build()
                    .list();
            List<RemindTime> remindTimes1 = SleepDaoFactory.remindTimeDao.queryBuilder()
                    .build()
                    .list();
            if (remindTimes.size() > 0) {
                CacheUtils.putBoolean(WorkandRestActivity.this, "REMIND_EARLY", true);
                setcancleClock(remindTimes1);
                setnewRemindClock(remindTimes);
            } else {
                CacheUtils.putBoolean(WorkandRestActivity.this, "REMIND_EARLY", false);
                setcancleClock(remindTimes1);
            }
            finish();
            // Returning true consumes the key, so the default back handling does not run after
            // finish.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a seven-bit day mask from the digits: 2 is bit 0 (1), 3 to 7 are bits 1 to 5, and 1
     * is bit 6 (64). For example, 2,3,4,5,6 gives 1+2+4+8+16 = 31, and all seven digits give 127,
     * which fits in one byte.
     */
    public int getPeriod(String stringPeriod) {
        int period = 0;
        if (stringPeriod.contains("2")) {
            period++;
        }
        if (stringPeriod.contains("3")) {
            period = period + 2;
        }
        if (stringPeriod.contains("4")) {
            period = period + 4;
        }
        if (stringPeriod.contains("5")) {
            period = period + 8;
        }
        if (stringPeriod.contains("6")) {
            period = period + 16;
        }
        if (stringPeriod.contains("7")) {
            period = period + 32;
        }
        if (stringPeriod.contains("1")) {
            period = period + 64;
        }
        return period;

    }

    /**
     * Sends only when MODE_STATE is 2 and BING_DEVICE_MODEL equals "S2"; the defaults of 1 and an
     * empty string send nothing.
     */
    private void setS2Alarm(Alarms alarms, int alarmid) {
        String model = CacheUtils.getString(this, "BING_DEVICE_MODEL", "");
        int state = CacheUtils.getInt(this, "MODE_STATE", 1);
        if (state == 2 && model.equals("S2")) {
            // An enabled alarm sends its hour, minute, day mask and smart time; smart time stays 0
            // unless smartenable is 1.
            if (alarms.getEnable() == 1) {
                String alarmTime = alarms.getAlarmtime();
                String repeate = alarms.getDaysofweek();
                int peroid = getPeriod(repeate);
                int alarmshour = Integer.parseInt(alarmTime.split(":")[0]);
                int alarmsminute = Integer.parseInt(alarmTime.split(":")[1]);
                int smartTime = 0;
                if (alarms.getSmartenable() == 1) {
                    smartTime = alarms.getSmarttime();
                }
                // The buffer is exactly the prefix plus seven bytes, so array() returns the whole
                // packet. For example, alarm id 2 is written as 0x82.
                ByteBuffer smartAlarmBuffer = ByteBuffer.allocate(CommandPreLetter.SET_ALARM.length + 7)
                        .put(CommandPreLetter.SET_ALARM)
                        .put((byte) (alarmid | 0x80))//S2最高位为1代表启用，为0代表停用闹钟
                        .put((byte) alarmshour)
                        .put((byte) alarmsminute)
                        .put((byte) 0)
                        .put((byte) peroid)
                        .put((byte) smartTime)
                        .put((byte) 0);
                CommandWrite.getIntance();
                CommandWrite.writeData(smartAlarmBuffer.array());
            } else {
                // A disabled alarm sends its id without the high bit and zeros in every other
                // field.
                ByteBuffer smartAlarmBuffer = ByteBuffer.allocate(CommandPreLetter.SET_ALARM.length + 7)
                        .put(CommandPreLetter.SET_ALARM)
                        .put((byte) alarmid)
                        .put((byte) 0)
                        .put((byte) 0)
                        .put((byte) 0)
                        .put((byte) 0)
                        .put((byte) 0)
                        .put((byte) 0);
                CommandWrite.getIntance();
                CommandWrite.writeData(smartAlarmBuffer.array());
            }
        }
    }
}
