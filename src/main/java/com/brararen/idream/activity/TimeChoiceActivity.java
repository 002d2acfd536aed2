/*
 * Screen for adding, editing or deleting one stored RemindTime reminder, made of a time from a
 * custom clock picker and a set of weekdays held as the strings "1" to "7". onCreate loads all
 * stored reminders and uses the intent's position either to pick an existing row or to start a new
 * one, then setData fills the picker and checkboxes. Tapping the done view saves through
 * remindTimeDao, but only while notifications are enabled. The delete button cancels the
 * reminder's alarms and removes the row. Each outcome is reported back through setResult, and
 * onDestroy records a statistic if a save happened.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brararen.idream.utils.AlarmScheduler;
import com.brararen.idream.Myutils.StatisticsUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.RemindTime;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.view.BraraRenClockTimePicker;
import com.brararen.idream.view.dialog.AlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimeChoiceActivity extends Activity {
    @BindView(R.id.ctv_wancheng)
    TextView ctvWancheng;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.naozhongkaiguan)
    TextView naozhongkaiguan;
    @BindView(R.id.time_picker)
    BraraRenClockTimePicker timePicker;
    @BindView(R.id.sleep_clock_off)
    CheckBox sleepClockOff;
    @BindView(R.id.rl_alarm_switch)
    RelativeLayout rlAlarmSwitch;
    @BindView(R.id.cb_senven)
    CheckBox cbSenven;
    @BindView(R.id.cb_first)
    CheckBox cbFirst;
    @BindView(R.id.cb_second)
    CheckBox cbSecond;
    @BindView(R.id.cb_third)
    CheckBox cbThird;
    @BindView(R.id.cb_four)
    CheckBox cbFour;
    @BindView(R.id.cb_five)
    CheckBox cbFive;
    @BindView(R.id.cb_six)
    CheckBox cbSix;
    @BindView(R.id.ll_day_of_week)
    LinearLayout llDayOfWeek;
    @BindView(R.id.main)
    LinearLayout main;
    @BindView(R.id.bt_shangchu)
    Button btShangchu;
    /**
     * True when position points past the stored list, so the save inserts a new row instead of
     * updating an existing one.
     */
    private boolean isAdd;
    /**
     * Day numbers currently chosen; rebuilt from the checkboxes on every save.
     */
    private List<String> days;
    /**
     * Day numbers exactly as loaded from storage, so delete computes alarm ids from the stored
     * days rather than from unsaved checkbox changes.
     */
    private List<String> oldDays;
    private int position;
    String TAG = "TimeChoiceActivity";
    List<RemindTime> remindTimes;
    RemindTime remindtime;
    private boolean remindSaved;

    /**
     * Result code sent to the caller after a delete; a save sends RESULT_OK instead.
     */
    public static final int DELETE = 10;
    public static final int DELETE_ALL = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_choice);
        // Binding needs setContentView to have run first, since the views are looked up by id in
        // the decor view.
        new TimeChoiceActivity$$ViewBinder<TimeChoiceActivity>().bind(this, getWindow().getDecorView());

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Loads every stored reminder; position indexes this list in the order the query returns
        // it.
        remindTimes = SleepDaoFactory.remindTimeDao.queryBuilder().list();
        position = getIntent().getIntExtra("position", 0);
        // Example: with 3 stored reminders, position 0 to 2 edits that row, and position 3 or more
        // adds a new one. A missing extra defaults to 0, which edits the first row if any exist.
        if (position < remindTimes.size()) {
            isAdd = false;
        } else {
            isAdd = true;
        }
        setData();
        // Runs after setData, so for an edited reminder settime has already been called on the
        // picker.
        timePicker.startSetUp();
    }

    private void setData() {
        if (isAdd) {
            remindtime = new RemindTime();
            oldDays = new ArrayList<>();
            days = new ArrayList<>();
        } else {
            remindtime = remindTimes.get(position);
            // Days are stored as a comma list; for example "7,1,3" becomes ["7","1","3"] in both
            // lists.
            String[] split = remindtime.getDays().split(",");
            oldDays = new ArrayList<>();
            days = new ArrayList<>();
            for (String temp : split) {
                oldDays.add(temp);
                days.add(temp);
            }
            timePicker.settime(remindtime.getTime());
            setWeekView();
        }
    }

    /**
     * 获取闹钟时间
     */
    public static String getTime(Date date) {
        // Formats in 24-hour form; for example, a date at 9:05 pm gives "21:05".
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(date);
    }

    @OnClick({R.id.iv_back, R.id.ctv_wancheng, R.id.bt_shangchu})
    public void onViewClicked(View view) {
        boolean isNotification;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ctv_wancheng:

                // Saving goes ahead only while this app's notifications are enabled; otherwise a
                // dialog offers the settings page and nothing is stored.
                isNotification = NotificationManagerCompat.from(this).areNotificationsEnabled();

                if (isNotification) {
                    //获取时间
                    remindtime.setTime(timePicker.getTime());
                    // An empty time from the picker stops the save with a toast and leaves the
                    // screen open.
                    if (TextUtils.isEmpty(remindtime.getTime())) {
                        Toast.makeText(this, getResources().getString(R.string.select_time), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //全部天数
                    days.clear();
                    // The checkboxes are read in a fixed order: cbSenven first as "7", then
                    // cbFirst to cbSix as "1" to "6". For example, checking cbSenven, cbFirst and
                    // cbThird builds "7,1,3,", and the trailing comma is trimmed below.
                    StringBuilder mDays = new StringBuilder();
                    if (cbSenven.isChecked()) {
                        String temp = "7";
                        mDays.append(temp).append(",");
                        days.add(temp);
                    }
                    if (cbFirst.isChecked()) {
                        String temp = "1";
                        mDays.append(temp).append(",");
                        days.add(temp);
                    }
                    if (cbSecond.isChecked()) {
                        String temp = "2";
                        mDays.append(temp).append(",");
                        days.add(temp);
                    }
                    if (cbThird.isChecked()) {
                        String temp = "3";
                        mDays.append(temp).append(",");
                        days.add(temp);
                    }
                    if (cbFour.isChecked()) {
                        String temp = "4";
                        mDays.append(temp).append(",");
                        days.add(temp);
                    }
                    if (cbFive.isChecked()) {
                        String temp = "5";
                        mDays.append(temp).append(",");
                        days.add(temp);
                    }
                    if (cbSix.isChecked()) {
                        String temp = "6";
                        mDays.append(temp).append(",");
                        days.add(temp);
                    }
                    // With no day checked, the save stops with a toast before anything is written
                    // to the database.
                    if (days == null || days.size() == 0) {
                        Toast.makeText(this, getResources().getString(R.string.select_data), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (mDays.length() > 0) {
                        mDays.delete(mDays.length() - 1, mDays.length());
                    }
                    remindtime.setDays(mDays.toString());

                    // Set before the database write so that onDestroy records the statistic; a
                    // saved reminder is always stored enabled (1).
                    remindSaved = true;
                    remindtime.setEnable(1);
                    // Inserts a new row, or updates the row that was loaded from remindTimes.
                    if (isAdd) {
                        SleepDaoFactory.remindTimeDao.insert(remindtime);

                    } else {
                        SleepDaoFactory.remindTimeDao.update(remindtime);
                    }
                    setResult(RESULT_OK);
                    finish();

                } else {
                    AlertDialog dialog = new AlertDialog(this).builder();
                    dialog.setTitle("权限被拒");
                    dialog.setMsg("请前往设置开启通知推送求权限");
                    dialog.setPositiveButton(getResources().getString(R.string.setting), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toSetting();
                        }
                    });

                    // The cancel listener does no work of its own.
                    dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                    dialog.show();
                }
                break;
            case R.id.bt_shangchu:
                // Only an existing reminder is deleted; in add mode the button just closes the
                // screen with no result set.
                if (!isAdd) {
                    String time = remindtime.getTime();
                    String[] times = time.split(":");
                    // The stored "HH:mm" time becomes minutes since midnight; for example "07:30"
                    // gives 7 * 60 + 30 = 450.
                    int all = Integer.parseInt(times[0]) * 60 + Integer.parseInt(times[1]);
                    for (String i : oldDays) {
                        // Each alarm id packs minutes and day together: "07:30" on day "1" gives
                        // 450 * 1000 + 1 = 450001.
                        int finalId = all * 1000 + Integer.valueOf(i);
                        AlarmScheduler.cancelAlarm(this, finalId);
                    }
                    SleepDaoFactory.remindTimeDao.delete(remindtime);
                    // The caller receives DELETE (10) as the result code.
                    setResult(DELETE);
                    TimeChoiceActivity.this.finish();
                } else {
                    finish();
                }
                break;

        }
    }

    private void toSetting() {

        // FLAG_ACTIVITY_NEW_TASK is added before the branch, so both forms of the intent carry it.
        Intent localIntent = new Intent();
        //跳转到应用详情设置页：
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 9, the app-details settings action with a package: URI opens this app's
        // settings page. The other branch targets the older settings activity by class name and
        // passes the package as an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(localIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The reminder statistic is recorded once, only when a reminder was saved.
        if (remindSaved) {
            StatisticsUtils.SleepRemindStatistics(SnailApplication.getApplication());
        }
    }


    /**
     * 设置星期几
     */
    private void setWeekView() {
        // Each checkbox is set both ways, so its state matches the loaded list exactly whatever
        // the layout's defaults are; for example, days ["7","1"] checks cbSenven and cbFirst and
        // clears the other five.
        if (!days.contains("1")) {
            cbFirst.setChecked(false);
        } else {
            cbFirst.setChecked(true);
        }
        if (!days.contains("2")) {
            cbSecond.setChecked(false);
        } else {
            cbSecond.setChecked(true);
        }
        if (!days.contains("3")) {
            cbThird.setChecked(false);
        } else {
            cbThird.setChecked(true);
        }
        if (!days.contains("4")) {
            cbFour.setChecked(false);
        } else {
            cbFour.setChecked(true);
        }
        if (!days.contains("5")) {
            cbFive.setChecked(false);
        } else {
            cbFive.setChecked(true);
        }
        if (!days.contains("6")) {
            cbSix.setChecked(false);
        } else {
            cbSix.setChecked(true);
        }
        if (!days.contains("7")) {
            cbSenven.setChecked(false);
        } else {
            cbSenven.setChecked(true);
        }

    }

}
