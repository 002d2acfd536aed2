/*
 * Collects the settings for a custom wake-up and sleep challenge room and passes them to the
 * payment screen. onCreate binds the views, then writes default values into both a MyHouseBen and
 * the on-screen labels, then attaches click handlers. The defaults step writes to views, so it
 * must run after binding. A single onClick switch keeps the bean in step with the UI for the
 * challenge type, day count, start date and the two time windows, which are picked in popups whose
 * confirm listeners check that the start comes before the end. A four-page intro dialog appears on
 * create while a cached flag is true, and the dialog's own toggle can turn that flag off.
 */
package com.brararen.idream.activity.custom_challenge;

import com.brararen.idream.data.network.model.challenge.MyHouseDialog;
import com.brararen.idream.data.network.model.challenge.MyHouseBen;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.brararen.idream.utils.AesCipher;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.Myutils.TimeFaction;
import com.brararen.idream.Myutils.TimeUtil;
import com.brararen.idream.ui.widget.filter.SensitiveWordChecker;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.view.RemindTimePopSleep;
import com.brararen.idream.view.RemindTimePopUp;
import com.brararen.idream.ui.widget.scalecirclenavigator.ScaleCircleNavigator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * Handles every click through its own onClick, since the activity registers itself as the listener
 * for the back button, the option rows, the date label and the next button. The radio buttons
 * inside the rows are checked by hand in the row handlers.
 */
public class CustomMakeHouseActivity extends FragmentActivity implements View.OnClickListener{
    private ImageView mApp_back;
    /**
     * Containers for the wake-up and sleep time windows: clicking one opens its time popup, and
     * the chosen challenge type shows or hides them.
     */
    private RelativeLayout rl_sleep,rl_up;
    private RadioGroup mRg_challenge_type;
    private EditText mHouse_name;
    private EditText mHouse_password;
    private Button mButton_next;

    /**
     * One radio button per challenge type; only one is set checked at a time, mirroring the
     * highlighted row.
     */
    private RadioButton up, sleep,sleep_up;

    /**
     * Clickable rows for the wake-up-only, sleep-only and combined challenge types; each click
     * resets that type's times to their defaults.
     */
    private RelativeLayout rl_u, rl_d, rl_ud;


    private RadioGroup mRg_days;
    /**
     * Bean that collects every choice made on this screen; it is created in initDatas and sent
     * whole to the payment screen.
     */
    private MyHouseBen myHouseBen;

    /**
     * Rows and radio buttons for the 3, 5, 7, 10 and 15 day options; each row click highlights
     * itself, clears the others and stores the matching count.
     */
    private RelativeLayout rl_day3, rl_day5, rl_day7, rl_day10, rl_day15;
    private RadioButton day3, day5, day7, day10, day15;
    /**
     * Recreated on every click of the wake-up row, so the field holds only the latest popup, which
     * its listeners close through this field.
     */
    private RemindTimePopUp mRemindTimePopUp;
    private TextView mUp_start_Tv_timeview_hour, mUp_start_Tv_timeview_minute, mUp_end_Tv_timeview_hour, mUp_end_Tv_timeview_minute;
    private TextView mSleep_start_Tv_timeview_hour, mSleep_start_Tv_timeview_minute, mSleep_end_Tv_timeview_hour, mSleep_end_Tv_timeview_minute;
    private RemindTimePopSleep mRemindTimePopSleep;
    private View mSleep_timepicker_start;
    private View mSleep_timepicker_end;
    private View mUp_timepicker_start;
    private View mUp_timepicker_end;
    /**
     * Shows the start date as "yyyy-MM-dd"; the bean stores the same value with the hyphens
     * removed.
     */
    private TextView mChoose_start_date;


    /**
     * Views are bound before initDatas because initDatas writes default text into them and checks
     * the radio groups.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_challenge_create_house_activity);
        bindViews();
        initDatas();
        intEvent();
        // The intro dialog is shown unless the cached flag has been set to false; a missing key
        // counts as true, so a first launch always shows it.
        boolean isshow = CacheUtils.getBoolean(SnailApplication.getContext(), "IS_SHOW_MAKE_HOUSE_DIALOG", true);
        if (isshow) {
            showNoVipDailog();
        }
    }

    /**
     * Stores time values as hour, minute and seconds run together without separators. The wake-up
     * default hour has no leading zero ("50000" for 05:00), while sleep hours keep two digits
     * ("210000" for 21:00). The labels are set to the same defaults so the screen and the bean
     * agree from the start, and the combined "UD" type is selected first.
     */
    private void initDatas() {
        myHouseBen = new MyHouseBen();
        myHouseBen.setSubType("UD");
        // The default start date is the day after the current time. DateUtil returns it
        // hyphenated, so it is stored as yyyyMMdd after the hyphens are removed, while the label
        // below keeps the hyphens.
        myHouseBen.setStartDate(DateUtil.getSpecifiedDayAfter(TimeFaction.getCurrentTime(), 1).replace("-", ""));
        mChoose_start_date.setText(DateUtil.getSpecifiedDayAfter(TimeFaction.getCurrentTime(), 1));
        myHouseBen.setStartTimeU("50000");
        myHouseBen.setEndTimeU("80000");
        myHouseBen.setStartTimeD("210000");
        myHouseBen.setEndTimeD("230000");
        myHouseBen.setDays("3");
        mUp_start_Tv_timeview_hour.setText("05");
        mUp_start_Tv_timeview_minute.setText("00");
        mUp_end_Tv_timeview_hour.setText("08");
        mUp_end_Tv_timeview_minute.setText("00");
        mSleep_start_Tv_timeview_hour.setText("21");
        mSleep_start_Tv_timeview_minute.setText("00");
        mSleep_end_Tv_timeview_hour.setText("23");
        mSleep_end_Tv_timeview_minute.setText("00");
        // Checks the combined type and the three-day option so the radio groups match the "UD"
        // subtype and the "3" days already stored in the bean.
        mRg_challenge_type.check(R.id.sleep_up);
        mRg_days.check(R.id.day3);


    }

    /**
     * Each time picker view includes the same layout, so the hour and minute labels are looked up
     * inside each picker's own view rather than on the activity. A lookup on the activity would
     * find only the first match.
     */
    private void bindViews() {
        mApp_back = (ImageView) findViewById(R.id.app_back);
        rl_sleep = (RelativeLayout) findViewById(R.id.rl_sleep);
        rl_up = (RelativeLayout) findViewById(R.id.rl_up);
        mRg_challenge_type = (RadioGroup) findViewById(R.id.rg_challenge_type);
        up = (RadioButton) findViewById(R.id.up);
        sleep = (RadioButton) findViewById(R.id.sleep);
        sleep_up = (RadioButton) findViewById(R.id.sleep_up);

        rl_u = (RelativeLayout) findViewById(R.id.rl_u);
        rl_d = (RelativeLayout) findViewById(R.id.rl_d);
        rl_ud = (RelativeLayout) findViewById(R.id.rl_ud);
        mRg_days = (RadioGroup) findViewById(R.id.rg_days);

        rl_day3 = (RelativeLayout) findViewById(R.id.rl_day3);
        day3 = (RadioButton) findViewById(R.id.day3);
        rl_day5 = (RelativeLayout) findViewById(R.id.rl_day5);
        day5 = (RadioButton) findViewById(R.id.day5);
        rl_day7 = (RelativeLayout) findViewById(R.id.rl_day7);
        day7 = (RadioButton) findViewById(R.id.day7);
        rl_day10 = (RelativeLayout) findViewById(R.id.rl_day10);
        day10 = (RadioButton) findViewById(R.id.day10);
        rl_day15 = (RelativeLayout) findViewById(R.id.rl_day15);
        day15 = (RadioButton) findViewById(R.id.day15);
        mChoose_start_date = (TextView) findViewById(R.id.choose_start_date);

        mHouse_name = (EditText) findViewById(R.id.house_name);
        // Sets up the name field through StringUtils with a limit of 10, which the name passed to
        // it suggests blocks special characters.
        StringUtils.setEditTextInhibitInputSpeChat(mHouse_name,10);
        mHouse_password = (EditText) findViewById(R.id.house_password);
        mButton_next = (Button) findViewById(R.id.button_next);


        mSleep_timepicker_start = findViewById(R.id.sleep_timepicker_start);
        mSleep_timepicker_end = findViewById(R.id.sleep_timepicker_end);
        mUp_timepicker_start = findViewById(R.id.up_timepicker_start);
        mUp_timepicker_end = findViewById(R.id.up_timepicker_end);

        mSleep_start_Tv_timeview_hour = (TextView) mSleep_timepicker_start.findViewById(R.id.tv_timeview_hour);
        mSleep_start_Tv_timeview_minute = (TextView) mSleep_timepicker_start.findViewById(R.id.tv_timeview_minute);
        mSleep_end_Tv_timeview_hour = (TextView) mSleep_timepicker_end.findViewById(R.id.tv_timeview_hour);
        mSleep_end_Tv_timeview_minute = (TextView) mSleep_timepicker_end.findViewById(R.id.tv_timeview_minute);
        mUp_start_Tv_timeview_hour = (TextView) mUp_timepicker_start.findViewById(R.id.tv_timeview_hour);
        mUp_start_Tv_timeview_minute = (TextView) mUp_timepicker_start.findViewById(R.id.tv_timeview_minute);
        mUp_end_Tv_timeview_hour = (TextView) mUp_timepicker_end.findViewById(R.id.tv_timeview_hour);
        mUp_end_Tv_timeview_minute = (TextView) mUp_timepicker_end.findViewById(R.id.tv_timeview_minute);
    }

    /**
     * Only the containers, the date label, the rows and the buttons get this listener. The time
     * picker views themselves are opened through the surrounding rl_up and rl_sleep rows.
     */
    private void intEvent() {

        mApp_back.setOnClickListener(this);
        mSleep_timepicker_start.setOnClickListener(this);
        mSleep_timepicker_end.setOnClickListener(this);
        rl_up.setOnClickListener(this);
        rl_sleep.setOnClickListener(this);
        mChoose_start_date.setOnClickListener(this);

        mButton_next.setOnClickListener(this);


        rl_u.setOnClickListener(this);
        rl_d.setOnClickListener(this);
        rl_ud.setOnClickListener(this);

        rl_day3.setOnClickListener(this);
        rl_day5.setOnClickListener(this);
        rl_day7.setOnClickListener(this);
        rl_day10.setOnClickListener(this);
        rl_day15.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.app_back:
                finish();
                break;


            // Switching to sleep-only hides the wake-up window and resets the sleep window to
            // 21:00–23:00 in both the bean and the labels. The wake-up times already in the bean
            // are left as they were.
            case R.id.rl_d:
                rl_up.setVisibility(View.GONE);
                rl_sleep.setVisibility(View.VISIBLE);

                myHouseBen.setSubType("D");
                myHouseBen.setStartTimeD("210000");
                myHouseBen.setEndTimeD("230000");
                mSleep_start_Tv_timeview_hour.setText("21");
                mSleep_start_Tv_timeview_minute.setText("00");
                mSleep_end_Tv_timeview_hour.setText("23");
                mSleep_end_Tv_timeview_minute.setText("00");


                // The chosen row gets the highlight colour and the other two are cleared, so
                // exactly one type row stands out.
                rl_d.setBackgroundColor(Color.parseColor("#57d5cb"));
                rl_u.setBackgroundColor(Color.TRANSPARENT);
                rl_ud.setBackgroundColor(Color.TRANSPARENT);

                sleep.setChecked(true);
                up.setChecked(false);
                sleep_up.setChecked(false);
                break;
            // Wake-up only: shows the wake-up window, hides the sleep window and resets the
            // wake-up times to 05:00–08:00 ("50000" and "80000").
            case R.id.rl_u:
                rl_up.setVisibility(View.VISIBLE);
                rl_sleep.setVisibility(View.GONE);
                myHouseBen.setSubType("U");
                myHouseBen.setStartTimeU("50000");
                myHouseBen.setEndTimeU("80000");
                mUp_start_Tv_timeview_hour.setText("05");
                mUp_start_Tv_timeview_minute.setText("00");
                mUp_end_Tv_timeview_hour.setText("08");
                mUp_end_Tv_timeview_minute.setText("00");
                rl_d.setBackgroundColor(Color.TRANSPARENT);
                rl_u.setBackgroundColor(Color.parseColor("#57d5cb"));
                rl_ud.setBackgroundColor(Color.TRANSPARENT);
                sleep.setChecked(false);
                up.setChecked(true);
                sleep_up.setChecked(false);
                break;
            // The combined type shows both windows and resets both to their defaults, so any
            // earlier custom pick is discarded whenever the type row is clicked again.
            case R.id.rl_ud:
                rl_up.setVisibility(View.VISIBLE);
                rl_sleep.setVisibility(View.VISIBLE);
                myHouseBen.setSubType("UD");
                myHouseBen.setStartTimeU("50000");
                myHouseBen.setEndTimeU("80000");
                mUp_start_Tv_timeview_hour.setText("05");
                mUp_start_Tv_timeview_minute.setText("00");
                mUp_end_Tv_timeview_hour.setText("08");
                mUp_end_Tv_timeview_minute.setText("00");
                myHouseBen.setStartTimeD("210000");
                myHouseBen.setEndTimeD("230000");
                mSleep_start_Tv_timeview_hour.setText("21");
                mSleep_start_Tv_timeview_minute.setText("00");
                mSleep_end_Tv_timeview_hour.setText("23");
                mSleep_end_Tv_timeview_minute.setText("00");
                rl_d.setBackgroundColor(Color.TRANSPARENT);
                rl_u.setBackgroundColor(Color.TRANSPARENT);
                rl_ud.setBackgroundColor(Color.parseColor("#57d5cb"));
                sleep.setChecked(false);
                up.setChecked(false);
                sleep_up.setChecked(true);
                break;
            case R.id.rl_up:
                setTimeUp();
                break;
            case R.id.rl_sleep:
                setTimeSleep();
                break;


            // Opens a year-month-day picker on tomorrow's date. The selectable years run from 1000
            // up to one year past the current year.
            case R.id.choose_start_date:
                TimePickerView timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                timePickerView.setRange(1000, calendar.get(Calendar.YEAR) + 1);
                String birth = DateUtil.getSpecifiedDayAfter(TimeFaction.getCurrentTime(), 1);
                Date date = TimeUtil.StringToDateNoHous(birth);
                timePickerView.setTime(date);
                timePickerView.setCyclic(false);
                timePickerView.setCancelable(true);
                timePickerView.setTitle(getResources().getString(R.string.choice_birth));
                timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        mChoose_start_date.setText(getTime(date));
                        // The label keeps "yyyy-MM-dd" and the bean gets the hyphen-free form, the
                        // same split that initDatas uses for the default date.
                        myHouseBen.setStartDate(getTime(date).replace("-", ""));
                    }
                });
                timePickerView.show();
                break;
            // Each day row repeats the same pattern: highlight itself, clear the other four, check
            // its own radio button and store its count as a string.
            case R.id.rl_day3:
                rl_day3.setBackgroundColor(Color.parseColor("#57d5cb"));
                rl_day5.setBackgroundColor(Color.TRANSPARENT);
                rl_day7.setBackgroundColor(Color.TRANSPARENT);
                rl_day10.setBackgroundColor(Color.TRANSPARENT);
                rl_day15.setBackgroundColor(Color.TRANSPARENT);
                day3.setChecked(true);
                day5.setChecked(false);
                day7.setChecked(false);
                day10.setChecked(false);
                day15.setChecked(false);
                myHouseBen.setDays("3");
                break;
            case R.id.rl_day5:
                rl_day3.setBackgroundColor(Color.TRANSPARENT);
                rl_day5.setBackgroundColor(Color.parseColor("#57d5cb"));
                rl_day7.setBackgroundColor(Color.TRANSPARENT);
                rl_day10.setBackgroundColor(Color.TRANSPARENT);
                rl_day15.setBackgroundColor(Color.TRANSPARENT);
                day3.setChecked(false);
                day5.setChecked(true);
                day7.setChecked(false);
                day10.setChecked(false);
                day15.setChecked(false);
                myHouseBen.setDays("5");
                break;
            case R.id.rl_day7:
                rl_day3.setBackgroundColor(Color.TRANSPARENT);
                rl_day5.setBackgroundColor(Color.TRANSPARENT);
                rl_day7.setBackgroundColor(Color.parseColor("#57d5cb"));
                rl_day10.setBackgroundColor(Color.TRANSPARENT);
                rl_day15.setBackgroundColor(Color.TRANSPARENT);
                day3.setChecked(false);
                day5.setChecked(false);
                day7.setChecked(true);
                day10.setChecked(false);
                day15.setChecked(false);
                myHouseBen.setDays("7");
                break;
            case R.id.rl_day10:
                rl_day3.setBackgroundColor(Color.TRANSPARENT);
                rl_day5.setBackgroundColor(Color.TRANSPARENT);
                rl_day7.setBackgroundColor(Color.TRANSPARENT);
                rl_day10.setBackgroundColor(Color.parseColor("#57d5cb"));
                rl_day15.setBackgroundColor(Color.TRANSPARENT);
                day3.setChecked(false);
                day5.setChecked(false);
                day7.setChecked(false);
                day10.setChecked(true);
                day15.setChecked(false);
                myHouseBen.setDays("10");

                break;
            case R.id.rl_day15:
                rl_day3.setBackgroundColor(Color.TRANSPARENT);
                rl_day5.setBackgroundColor(Color.TRANSPARENT);
                rl_day7.setBackgroundColor(Color.TRANSPARENT);
                rl_day10.setBackgroundColor(Color.TRANSPARENT);
                rl_day15.setBackgroundColor(Color.parseColor("#57d5cb"));
                day3.setChecked(false);
                day5.setChecked(false);
                day7.setChecked(false);
                day10.setChecked(false);
                day15.setChecked(true);
                myHouseBen.setDays("15");

                break;
            // The room name is required and the password is optional. The name is passed to
            // SensitiveWordChecker on both paths, and only a name it does not flag proceeds.
            case R.id.button_next:
                if (!StringUtils.isEmpty(mHouse_name.getText().toString())) {
                    // A non-empty password leads to the strength checks and encryption below; an
                    // empty one leads to the else branch, which stores an empty password instead.
                    if (!StringUtils.isEmpty(mHouse_password.getText().toString())) {
                        boolean issensit = SensitiveWordChecker.containsSensitiveWord(mHouse_name.getText().toString());
                        if (!issensit) {
                            String password = mHouse_password.getText().toString();
                            // The weak-password test is a substring match on this comma-joined
                            // list, so a six-character password such as "666666" or "123456" is
                            // matched. A password longer than six characters is only matched if
                            // the list contains it as a whole.
                            String noPassword = "000000,111111,222222,333333,444444,555555,666666,777777,888888,999999,123456,654321";
                            // The length check runs before the list check, so a password of five
                            // characters gets the too-short message even when it also appears in
                            // the list.
                            if (password.length() < 6) {
                                Toast.makeText(CustomMakeHouseActivity.this, "密码太短了", Toast.LENGTH_SHORT).show();
                            } else if (noPassword.contains(password)) {
                                Toast.makeText(CustomMakeHouseActivity.this, "密码不能过于简单", Toast.LENGTH_SHORT).show();
                            } else {
                                try {
                                    myHouseBen.setName(mHouse_name.getText().toString());
                                    // The password is encrypted with AesCipher using its default
                                    // IV before it goes into the bean. If encryption or navigation
                                    // throws, the exception is only printed and the screen stays
                                    // open.
                                    myHouseBen.setPassword(AesCipher.encryptString(mHouse_password.getText().toString(), AesCipher.defaultIv));
                                    Intent intent = new Intent(this, CustomChallengePayActivity.class);
                                    intent.putExtra("MY_HOUSE", myHouseBen);
                                    startActivity(intent);
                                    // finish() after starting the payment screen removes this form
                                    // from the back stack, so going back does not return to it.
                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            Toast.makeText(CustomMakeHouseActivity.this, "房间名称包含违禁词语，请修改", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        boolean issensit = SensitiveWordChecker.containsSensitiveWord(mHouse_name.getText().toString());
                        if (!issensit) {
                                myHouseBen.setName(mHouse_name.getText().toString());
                                // No password means an empty string is sent rather than an
                                // encrypted value.
                                myHouseBen.setPassword("");
                                Intent intent = new Intent(this, CustomChallengePayActivity.class);
                                intent.putExtra("MY_HOUSE", myHouseBen);
                                startActivity(intent);
                                finish();
                        }else {
                            Toast.makeText(CustomMakeHouseActivity.this,"房间名称包含违禁词语，请修改",Toast.LENGTH_SHORT).show();
                        }
                    }
                }else {
                    Toast.makeText(CustomMakeHouseActivity.this,"请填写房间名字",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Formats a date as "yyyy-MM-dd". A new SimpleDateFormat is made on each call because that
     * class is not thread-safe to share.
     */
    public static String getTime(Date date) {
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Builds a fresh popup on each click and anchors it to the bottom centre of ll_container.
     * Cancel only dismisses it; confirm validates the pick before applying it.
     */
    private void setTimeUp() {
        mRemindTimePopUp = new RemindTimePopUp(this);
        // The popup always opens preset to 05:00–08:00, whatever times the labels currently show.
        mRemindTimePopUp.setRealTime(5, 0, 8, 0);
        mRemindTimePopUp.showAtLocation((View) findViewById(R.id.ll_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mRemindTimePopUp.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRemindTimePopUp.dismiss();
            }
        });
        mRemindTimePopUp.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code expects two "HH:mm" strings here, start first and end second, and
                // splits each on the colon.
                String time[] = mRemindTimePopUp.getRealTime();
                String startTime_up = time[0];
                String endTime_up = time[1];
                // Equal start and end strings are rejected first, so the hour and minute
                // comparison below only sees different times.
                if (!startTime_up.equals(endTime_up)) {
                    String[] split_start_up = startTime_up.split(":");
                    String[] split_end_up = endTime_up.split(":");
                    String up_hour = split_start_up[0].trim();
                    String up_minute = split_start_up[1].trim();
                    String up_end_hour = split_end_up[0].trim();
                    String up_end_minute = split_end_up[1].trim();
                    int start_hour = Integer.parseInt(up_hour);
                    int start_min = Integer.parseInt(up_minute);
                    int end_hour = Integer.parseInt(up_end_hour);
                    int end_min = Integer.parseInt(up_end_minute);
                    // Only an accepted pick updates the labels and times and closes the popup. A
                    // rejected pick shows a toast and leaves the popup open.
                    if (start_hour <= end_hour) {
                        if (start_hour == end_hour) {
                            if (start_min < end_min) {
                                applyUpTime(split_start_up, split_end_up);
                                mRemindTimePopUp.dismiss();
                            } else {
                                Toast.makeText(CustomMakeHouseActivity.this, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            applyUpTime(split_start_up, split_end_up);
                            mRemindTimePopUp.dismiss();
                        }
                    } else {
                        Toast.makeText(CustomMakeHouseActivity.this, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CustomMakeHouseActivity.this, "开始时间不能跟结束时间相同", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Copies the picked hour and minute strings into the wake-up labels and builds the bean
     * values. The first character of the hour is dropped, so "06" and "30" become "6" + "30" +
     * "00" = "63000", matching the default "50000" format.
     */
    private void applyUpTime(String[] start, String[] end) {
        mUp_start_Tv_timeview_hour.setText(start[0]);
        mUp_start_Tv_timeview_minute.setText(start[1]);
        mUp_end_Tv_timeview_hour.setText(end[0]);
        mUp_end_Tv_timeview_minute.setText(end[1]);
        myHouseBen.setStartTimeU(start[0].trim().substring(1) + start[1].trim() + "00");
        myHouseBen.setEndTimeU(end[0].trim().substring(1) + end[1].trim() + "00");
    }

    /**
     * Works the same way as setTimeUp but for the sleep window, with its own popup class, labels
     * and bean fields.
     */
    private void setTimeSleep() {
        mRemindTimePopSleep = new RemindTimePopSleep(this);
        // The sleep popup opens preset to 21:00–22:00, while the default end label is 23:00.
        mRemindTimePopSleep.setRealTime(21, 0, 22, 0);
        mRemindTimePopSleep.showAtLocation((View) findViewById(R.id.ll_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mRemindTimePopSleep.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRemindTimePopSleep.dismiss();
            }
        });
        mRemindTimePopSleep.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] time = mRemindTimePopSleep.getRealTime();
                String startTime_sleep = time[0];
                String endTime_sleep = time[1];
                // Identical times are refused before any parsing. For example, 21:30 to 21:15 has
                // equal hours, so it passes the first check and is then rejected on minutes.
                if (!startTime_sleep.equals(endTime_sleep)) {
                    String[] split_sleep_start = startTime_sleep.split(":");
                    String[] split_sleep_end = endTime_sleep.split(":");
                    String sleep_start_hour = split_sleep_start[0].trim();
                    String sleep_start_minute = split_sleep_start[1].trim();
                    String sleep_end_hour = split_sleep_end[0].trim();
                    String sleep_end_minute = split_sleep_end[1].trim();
                    int start_hour = Integer.parseInt(sleep_start_hour);
                    int start_min = Integer.parseInt(sleep_start_minute);
                    int end_hour = Integer.parseInt(sleep_end_hour);
                    int end_min = Integer.parseInt(sleep_end_minute);
                    // A pick is accepted when the start hour is earlier, or when the hours match
                    // and the start minute is smaller. Any other pick raises a toast and leaves
                    // the popup open for another try.
                    if (start_hour <= end_hour) {
                        if (start_hour == end_hour) {
                            if (start_min < end_min) {
                                applySleepTime(split_sleep_start, split_sleep_end);
                                mRemindTimePopSleep.dismiss();
                            } else {
                                Toast.makeText(CustomMakeHouseActivity.this, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            applySleepTime(split_sleep_start, split_sleep_end);
                            mRemindTimePopSleep.dismiss();
                        }
                    } else {
                        Toast.makeText(CustomMakeHouseActivity.this, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CustomMakeHouseActivity.this, "开始时间不能跟结束时间相同", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Unlike the wake-up form, sleep hours keep both digits, so "22" and "15" become "221500".
     */
    private void applySleepTime(String[] start, String[] end) {
        mSleep_start_Tv_timeview_hour.setText(start[0]);
        mSleep_start_Tv_timeview_minute.setText(start[1]);
        mSleep_end_Tv_timeview_hour.setText(end[0]);
        mSleep_end_Tv_timeview_minute.setText(end[1]);
        myHouseBen.setStartTimeD(start[0].trim() + start[1].trim() + "00");
        myHouseBen.setEndTimeD(end[0].trim() + end[1].trim() + "00");
    }

    /**
     * Builds the full-screen, four-page intro. It cannot be dismissed by back or an outside tap,
     * so the button on the last page is the only way to close it.
     */
    private void showNoVipDailog() {
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.challenge_dialog).create();
        // show() runs before setContentView so the AlertDialog has set up its window before the
        // custom layout replaces its content.
        dialog.setCancelable(false);
        dialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        // The display's full width and height become the layout size of the dialog content, so the
        // intro covers the screen.
        int width = display.getWidth();
        int height = display.getHeight();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        View view = View.inflate(this, R.layout.dialog_custom_challenge_tobe_vip, null);

        dialog.setContentView(view, layoutParams);

        ViewPager viewPager = (ViewPager) view.findViewById(R.id.vp_tanchaun_myhouse);
        MagicIndicator magicIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator);
        Button bt_click = (Button) view.findViewById(R.id.bt_click);
        ImageView iv_tishi_protocol = (ImageView) view.findViewById(R.id.iv_tishi_protocol);


        ScaleCircleNavigator scaleCircleNavigator = new ScaleCircleNavigator(this);
        // Four circles, matching the four pages the adapter creates; ViewPagerHelper then moves
        // the highlighted circle as pages change.
        scaleCircleNavigator.setCircleCount(4);
        scaleCircleNavigator.setNormalCircleColor(Color.parseColor("#99EDEFF6"));
        scaleCircleNavigator.setSelectedCircleColor(Color.parseColor("#EDEFF6"));
        magicIndicator.setNavigator(scaleCircleNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);

        MyViewPagerAdapter MyViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(MyViewPagerAdapter);
        viewPager.setCurrentItem(0);


        // Only page selection matters here: each page sets its own button label, so the label
        // follows swipes as well as button presses.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        bt_click.setText("点一下");
                        break;
                    case 1:
                        bt_click.setText("再点一下嘛");
                        break;
                    case 2:
                        bt_click.setText("最后一下啦");
                        break;
                    case 3:
                        bt_click.setText("么么哒");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The button advances one page at a time from pages 0 to 2 and closes the dialog on page
        // 3. Swiping to the last page and pressing the button also closes it.
        bt_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewPager.getCurrentItem();
                switch (position) {
                    case 0:
                        viewPager.setCurrentItem(1);
                        break;
                    case 1:
                        viewPager.setCurrentItem(2);
                        break;
                    case 2:
                        viewPager.setCurrentItem(3);
                        break;
                    case 3:
                        dialog.dismiss();
                        break;
                }
            }
        });


        // Flips the cached show-on-create flag and swaps the checkbox image to match. The flag is
        // read fresh from the cache on each tap, so the image and the stored value stay in step.
        iv_tishi_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isshow = CacheUtils.getBoolean(SnailApplication.getContext(), "IS_SHOW_MAKE_HOUSE_DIALOG", true);
                if (isshow) {
                    iv_tishi_protocol.setImageResource(R.drawable.cjwc_bzts_btn);
                    CacheUtils.putBoolean(SnailApplication.getContext(), "IS_SHOW_MAKE_HOUSE_DIALOG", false);
                } else {
                    iv_tishi_protocol.setImageResource(R.drawable.cjwc_bzts_k_btn);
                    CacheUtils.putBoolean(SnailApplication.getContext(), "IS_SHOW_MAKE_HOUSE_DIALOG", true);
                }

            }
        });
    }

    /**
     * Feeds the intro pager four fixed pages built in the constructor, with no view recycling.
     * Each page is inflated when the pager asks for it and removed when the pager drops it.
     */
    class MyViewPagerAdapter extends PagerAdapter {

        /**
         * The list order is the page order, and the count the pager sees comes from this list's
         * size.
         */
        private List<MyHouseDialog> myHouseDialogs = new ArrayList<>();

        public MyViewPagerAdapter() {
            MyHouseDialog myHouseDialog1 = new MyHouseDialog();
            myHouseDialog1.setOrder(1);
            myHouseDialog1.setTatil("挑战赛开始啦！");
            myHouseDialog1.setDesc("玩法更多，房主投钱／大家投钱！快来了解更多新挑战！");

            MyHouseDialog myHouseDialog2 = new MyHouseDialog();
            myHouseDialog2.setOrder(2);
            myHouseDialog2.setTatil("自由定制挑战");
            myHouseDialog2.setDesc("自由定制早起早睡挑战类型，可自定义挑战开始时间，打卡天数与时间段");

            MyHouseDialog myHouseDialog3 = new MyHouseDialog();
            myHouseDialog3.setOrder(3);
            myHouseDialog3.setTatil("挑战成功，获得奖励");
            myHouseDialog3.setDesc("自由定制早起早睡挑战类型，可自定义挑战开始时间，打卡天数与时间段");

            MyHouseDialog myHouseDialog4 = new MyHouseDialog();
            myHouseDialog4.setOrder(4);
            myHouseDialog4.setTatil("小技巧");
            myHouseDialog4.setDesc("购买蜗牛会员服务，可以获得极速打卡特权哟~");

            myHouseDialogs.add(myHouseDialog1);
            myHouseDialogs.add(myHouseDialog2);
            myHouseDialogs.add(myHouseDialog3);
            myHouseDialogs.add(myHouseDialog4);

        }


        @Override
        public int getCount() {
            return myHouseDialogs.size();

        }

        /**
         * instantiateItem returns the page view itself as the key, so a page matches its key only
         * when they are the same object.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Defers to PagerAdapter, whose default treats every page as unchanged, so the pages are
         * never rebuilt after the data changes.
         */
        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        /**
         * Each call inflates a new page, fills the title and description from the list entry at
         * this position, and picks the picture by order. The view must be added to the container
         * here, or the pager would show nothing for that page.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = View.inflate(CustomMakeHouseActivity.this, R.layout.myhouse_dialog_item, null);
            ViewHolder viewHolder = new ViewHolder(view);

            MyHouseDialog myHouseDialog = myHouseDialogs.get(position);
            viewHolder.tv_titil_dialog.setText(myHouseDialog.getTatil());
            viewHolder.tv_desc_dialog.setText(myHouseDialog.getDesc());
            // Orders 1 to 3 each get their own picture, and any other order falls through to the
            // last one, which covers the fourth page.
            if (myHouseDialog.getOrder() == 1) {
                viewHolder.iv_pic.setImageResource(R.drawable.cjwc_tzsks_pic);
            } else if (myHouseDialog.getOrder() == 2) {
                viewHolder.iv_pic.setImageResource(R.drawable.cjwc_zydz_pic);
            } else if (myHouseDialog.getOrder() == 3) {
                viewHolder.iv_pic.setImageResource(R.drawable.cjwc_hdjl_pic);
            } else {
                viewHolder.iv_pic.setImageResource(R.drawable.cjwc_hyxjq_pic);
            }
            container.addView(view);
            return view;
        }

        /**
         * Removes the exact view that instantiateItem returned for this page, so inflated pages
         * are not kept after the pager discards them.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Looks up the three child views of one page once; a new holder is made for every page
         * inflated.
         */
        class ViewHolder {
            ImageView iv_pic;
            TextView tv_titil_dialog, tv_desc_dialog;

            ViewHolder(View view) {
                iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
                tv_titil_dialog = (TextView) view.findViewById(R.id.tv_titil_dialog);
                tv_desc_dialog = (TextView) view.findViewById(R.id.tv_desc_dialog);
            }
        }

    }
}
