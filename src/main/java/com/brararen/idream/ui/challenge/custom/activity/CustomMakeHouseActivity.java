/*
 * Builds a custom early-wake/early-sleep challenge room from a form and hands it to the payment
 * screen. A single MyHouseBen is filled with defaults when the screen is created. Taps on the type
 * segments, day segments, date picker and time popups then overwrite its fields as the user goes.
 * The next button validates the name and the optional password and passes the bean to
 * CustomChallengePayActivity as the "MY_HOUSE" extra. onResume switches the password field between
 * usable and locked based on login state. On first visits a four-page intro dialog is shown, and
 * it can turn itself off through a stored preference.
 */
package com.brararen.idream.ui.challenge.custom.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputType;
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
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.network.model.challenge.MyHouseBen;
import com.brararen.idream.data.network.model.challenge.MyHouseDialog;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.challenge.BaseChallengeFragmentActivity;
import com.brararen.idream.ui.member.activity.SnailMemberActivity;
import com.brararen.idream.ui.widget.filter.SensitiveWordChecker;
import com.brararen.idream.ui.widget.remindtimepop.SleepTimePopup;
import com.brararen.idream.ui.widget.remindtimepop.UpTimePopup;
import com.brararen.idream.ui.widget.scalecirclenavigator.ScaleCircleNavigator;
import com.brararen.idream.utils.AesCipher;
import com.brararen.idream.utils.DateStrings;
import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.LoginUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.StringUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class CustomMakeHouseActivity extends BaseChallengeFragmentActivity implements View.OnClickListener, BaseView{

    /**
     * View references are filled by bindViews and are null before it runs, so every method that
     * touches them depends on onCreate having called bindViews first.
     */
    private ImageView backButton;
    private RelativeLayout sleepLayout;
    private RelativeLayout upLayout;

    private RadioGroup typeGroup;
    private RadioButton sleepRadio;
    private RadioButton upRadio;
    private RadioButton sleepUpRadio;

    private RelativeLayout upOnlyLayout;
    private RelativeLayout sleepOnlyLayout;
    private RelativeLayout sleepUpLayout;

    private RadioGroup daysGroup;
    private RelativeLayout day3Layout;
    private RadioButton day3Radio;
    private RelativeLayout day5Layout;
    private RadioButton day5Radio;
    private RelativeLayout day7Layout;
    private RadioButton day7Radio;
    private RelativeLayout day10Layout;
    private RadioButton day10Radio;
    private RelativeLayout day15Layout;
    private RadioButton day15Radio;

    private TextView startDateText;
    private EditText houseNameInput;
    private EditText passwordInput;
    private Button nextButton;

    /**
     * Each picker is an included layout that holds its own hour and minute TextViews; the eight
     * text fields below are looked up inside these four containers.
     */
    private View sleepStartPicker;
    private View sleepEndPicker;
    private TextView sleepStartHour;
    private TextView sleepStartMinute;
    private TextView sleepEndHour;
    private TextView sleepEndMinute;
    private View upStartPicker;
    private View upEndPicker;
    private TextView upStartHour;
    private TextView upStartMinute;
    private TextView upEndHour;
    private TextView upEndMinute;

    /**
     * Each popup is recreated every time its row is tapped and kept in a field so the anonymous
     * confirm and cancel listeners can read and dismiss the current instance.
     */
    private UpTimePopup upTimePopup;
    private SleepTimePopup sleepTimePopup;

    /**
     * The one room object that every control writes into. Times are kept as digit strings built
     * from hour, minute and "00", and days as a decimal string.
     */
    private MyHouseBen houseBean;

    private RelativeLayout vipLayout;

    private TextView passwordLabel;

    /**
     * Built when the instance is constructed from the application singleton; the intro-dialog
     * preference is read and written through it, so the flag is shared app-wide rather than tied
     * to this activity.
     */
    public final Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_challenge_create_house_activity);
        // The order matters: bindViews must fill the view fields before registerEventManager
        // writes default texts into them, and both must finish before listeners are attached.
        bindViews();
        registerEventManager();
        bindClickListeners();
        // The preference defaults to true, so the intro dialog appears until the user flips it off
        // with the icon inside the dialog.
        if (PrefsUtils.getBoolean(appContext, "IS_SHOW_MAKE_HOUSE_DIALOG", true)){
            showIntroDialog();
        }
    }

    /**
     * Despite its name, this only seeds the room with defaults (both windows, 3 days, start
     * tomorrow) and mirrors those values in the on-screen fields and radio groups.
     */
    private void registerEventManager() {
        houseBean = new MyHouseBen();
        houseBean.setSubType("UD");
        // Tomorrow's date comes back as dashed text; stripping the dashes turns a yyyy-MM-dd value
        // into eight yyyyMMdd digits for the bean, while the label keeps the dashed form.
        houseBean.setStartDate(DateUtils3.plusDays(DateStrings.todayString(), 1).replace("-", ""));
        startDateText.setText(DateUtils3.plusDays(DateStrings.todayString(), 1));
        // Wake-up window 05:00-08:00 is stored as "50000" and "80000", hour without a leading zero
        // plus minutes plus "00"; the sleep window 21:00-23:00 becomes "210000" and "230000".
        houseBean.setStartTimeU("50000");
        houseBean.setEndTimeU("80000");
        houseBean.setStartTimeD("210000");
        houseBean.setEndTimeD("230000");
        houseBean.setDays("3");


        upStartHour.setText("05");
        upStartMinute.setText("00");
        upEndHour.setText("08");
        upEndMinute.setText("00");
        sleepStartHour.setText("21");
        sleepStartMinute.setText("00");
        sleepEndHour.setText("23");
        sleepEndMinute.setText("00");

        // Checking the group buttons here matches the seeded subType "UD" and days "3"; the
        // segment backgrounds are not changed by these calls.
        typeGroup.check(R.id.sleep_up);
        daysGroup.check(R.id.day3);
    }

    /**
     * Looks up every view once and caps the room name at 10 characters via StringUtils2.
     */
    private void bindViews() {
        backButton = (ImageView)findViewById(R.id.app_back);
        sleepLayout = (RelativeLayout)findViewById(R.id.rl_sleep);
        upLayout = (RelativeLayout)findViewById(R.id.rl_up);
        typeGroup = (RadioGroup)findViewById(R.id.rg_challenge_type);
        upRadio = (RadioButton)findViewById(R.id.up);
        sleepRadio = (RadioButton)findViewById(R.id.sleep);
        sleepUpRadio = (RadioButton)findViewById(R.id.sleep_up);

        upOnlyLayout = (RelativeLayout)findViewById(R.id.rl_u);
        sleepOnlyLayout = (RelativeLayout)findViewById(R.id.rl_d);
        sleepUpLayout = (RelativeLayout)findViewById(R.id.rl_ud);

        daysGroup = (RadioGroup)findViewById(R.id.rg_days);
        day3Layout = (RelativeLayout)findViewById(R.id.rl_day3);
        day3Radio = (RadioButton)findViewById(R.id.day3);
        day5Layout = (RelativeLayout)findViewById(R.id.rl_day5);
        day5Radio = (RadioButton)findViewById(R.id.day5);
        day7Layout = (RelativeLayout)findViewById(R.id.rl_day7);
        day7Radio = (RadioButton)findViewById(R.id.day7);
        day10Layout = (RelativeLayout)findViewById(R.id.rl_day10);
        day10Radio = (RadioButton)findViewById(R.id.day10);
        day15Layout = (RelativeLayout)findViewById(R.id.rl_day15);
        day15Radio = (RadioButton)findViewById(R.id.day15);
        startDateText = (TextView)findViewById(R.id.choose_start_date);
        houseNameInput = (EditText)findViewById(R.id.house_name);
        StringUtils2.limitInputLength(houseNameInput, 10);
        passwordInput = (EditText)findViewById(R.id.house_password);
        nextButton = (Button)findViewById(R.id.button_next);

        sleepStartPicker = (View) findViewById(R.id.sleep_timepicker_start);
        sleepEndPicker = (View) findViewById(R.id.sleep_timepicker_end);
        upStartPicker = (View) findViewById(R.id.up_timepicker_start);
        upEndPicker = (View) findViewById(R.id.up_timepicker_end);

        // Both sleep pickers and both wake-up pickers share the same child ids, so each lookup
        // must go through its own container rather than through the activity.
        sleepStartHour = (TextView)sleepStartPicker.findViewById(R.id.tv_timeview_hour);
        sleepStartMinute = (TextView)sleepStartPicker.findViewById(R.id.tv_timeview_minute);
        sleepEndHour = (TextView)sleepEndPicker.findViewById(R.id.tv_timeview_hour);
        sleepEndMinute = (TextView)sleepEndPicker.findViewById(R.id.tv_timeview_minute);
        upStartHour = (TextView)upStartPicker.findViewById(R.id.tv_timeview_hour);
        upStartMinute = (TextView)upStartPicker.findViewById(R.id.tv_timeview_minute);
        upEndHour = (TextView)upEndPicker.findViewById(R.id.tv_timeview_hour);
        upEndMinute = (TextView)upEndPicker.findViewById(R.id.tv_timeview_minute);
        passwordLabel = (TextView)findViewById(R.id.label_house_password);
        vipLayout = (RelativeLayout)findViewById(R.id.rl_vip);
    }

    /**
     * Clicks are taken on the surrounding RelativeLayouts, not on the radio buttons, so onClick
     * has to set the radio states and backgrounds itself.
     */
    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        upLayout.setOnClickListener(this);
        sleepLayout.setOnClickListener(this);
        startDateText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        upOnlyLayout.setOnClickListener(this);
        sleepOnlyLayout.setOnClickListener(this);
        sleepUpLayout.setOnClickListener(this);

        day3Layout.setOnClickListener(this);
        day5Layout.setOnClickListener(this);
        day7Layout.setOnClickListener(this);
        day10Layout.setOnClickListener(this);
        day15Layout.setOnClickListener(this);

        vipLayout.setOnClickListener(this);
    }

    /**
     * Runs on every return to the screen, so after logging in on the member screen the password
     * field becomes usable without recreating the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // When logged in, the field accepts digits only and the VIP banner is hidden;
            // otherwise TYPE_NULL is used and the banner that opens the member screen is shown.
            if (LoginUtils.isLoggedIn()) {
                passwordInput.setHint("为你的房间设置密码（6位纯数字）");
                passwordInput.setHintTextColor(getColorCompat(R.color.custom_challenge_text_40gray_color));
                passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                vipLayout.setVisibility(View.GONE);
                Drawable drawable_content = getDrawableCompat(R.drawable.ic_vip_after_grzy);
                // setCompoundDrawables needs explicit bounds, so the drawable is sized to its
                // intrinsic minimum before being placed to the right of the label.
                drawable_content.setBounds(0, 0, drawable_content.getMinimumWidth(), drawable_content.getMinimumHeight());
                passwordLabel.setCompoundDrawables(null, null, drawable_content, null);
            } else {
                // Without membership the password field cannot be typed into
                passwordInput.setHint("成为蜗牛会员，享专属私密房间");
                passwordInput.setHintTextColor(getColorCompat(R.color.custom_challenge_text_20gray_color));
                passwordInput.setInputType(InputType.TYPE_NULL);
                vipLayout.setVisibility(View.VISIBLE);
                Drawable drawable_content = getDrawableCompat(R.drawable.ic_vip_before_grzy);
                drawable_content.setBounds(0, 0, drawable_content.getMinimumWidth(), drawable_content.getMinimumHeight());
                passwordLabel.setCompoundDrawables(null, null, drawable_content, null);
            }


        } catch (Exception e) {
            // Any exception in this block, such as a missing resource, is only logged; the field
            // keeps whatever state it had before.
            LogUtils.debug("发生错误啦");
        }
    }

    /**
     * One handler for every registered view, dispatched by id; the analytics call at the end runs
     * for every branch, including default.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_back:
                finish();
                break;
            case R.id.rl_up:
                showUpTimeDialog();
                break;
            case R.id.rl_sleep:
                showSleepTimeDialog();
                break;
            case R.id.choose_start_date:
                // A new date picker is built on each tap. Its year range runs from 1000 to next
                // calendar year and it opens on tomorrow, whatever date was picked earlier.
                TimePickerView pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                pvTime.setRange(1000, calendar.get(Calendar.YEAR) + 1);
                pvTime.setTime(DateUtils2.parseDate(DateUtils3.plusDays(DateStrings.todayString(), 1)));
                pvTime.setCyclic(false);
                pvTime.setCancelable(true);
                pvTime.setTitle(getResources().getString(R.string.choice_birth));
                // A selection updates both the dashed label and the bean's undashed start date, so
                // the two stay in step.
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        startDateText.setText(formatDate(date));
                        houseBean.setStartDate(formatDate(date).replace("-", ""));
                    }
                });
                pvTime.show();
                break;
            case R.id.button_next:
                // Checks run in this order: empty name, then whether a password was entered, then
                // the sensitive-word check on the name inside each branch.
                if (StringUtils2.isBlankText(houseNameInput.getText().toString())){
                    Toast.makeText(this, "请填写房间名字", Toast.LENGTH_SHORT).show();
                } else if (StringUtils2.isBlankText(passwordInput.getText().toString())){
                    // With no password the room is sent as public with an empty password string,
                    // and no length or simplicity check applies.
                    if(SensitiveWordChecker.containsSensitiveWord(houseNameInput.getText().toString())){
                        Toast.makeText(this, "房间名称包含违禁词语，请修改", Toast.LENGTH_SHORT).show();
                    } else {
                        houseBean.setName(houseNameInput.getText().toString());
                        // Setting an explicit empty string means the pay screen receives a
                        // non-null password field for public rooms.
                        houseBean.setPassword("");
                        Intent intent = new Intent(this, CustomChallengePayActivity.class);
                        intent.putExtra("MY_HOUSE", houseBean);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // Example: "12345" stops at the length check; "123456" passes length but is
                    // found in the list; "1234567" is not a substring of the list and goes
                    // through.
                    String password = passwordInput.getText().toString();
                    if(SensitiveWordChecker.containsSensitiveWord(houseNameInput.getText().toString())){
                        Toast.makeText(this, "房间名称包含违禁词语，请修改", Toast.LENGTH_SHORT).show();
                    } else if (password.length()<6){
                        Toast.makeText(this, "密码太短了", Toast.LENGTH_SHORT).show();
                    } else if ("000000,111111,222222,333333,444444,555555,666666,777777,888888,999999,123456,654321".contains(password)){
                        Toast.makeText(this, "密码不能过于简单", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            houseBean.setName(houseNameInput.getText().toString());
                            // Only the AES-encrypted text from AesCipher with its default IV is
                            // stored. If encryption throws, the trace is printed and the user
                            // stays on this screen with nothing forwarded.
                            houseBean.setPassword(AesCipher.encryptString(passwordInput.getText().toString(), AesCipher.defaultIv));
                            Intent intent = new Intent(this, CustomChallengePayActivity.class);
                            intent.putExtra("MY_HOUSE", houseBean);
                            startActivity(intent);
                            finish();
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
                break;
            // Wake-up only: the sleep row is hidden and the wake-up times are reset to
            // 05:00-08:00. The sleep times already in the bean are left untouched.
            case R.id.rl_u:
                upLayout.setVisibility(View.VISIBLE);
                sleepLayout.setVisibility(View.GONE);
                houseBean.setSubType("U");
                houseBean.setStartTimeU("50000");
                houseBean.setEndTimeU("80000");
                upStartHour.setText("05");
                upStartMinute.setText("00");
                upEndHour.setText("08");
                upEndMinute.setText("00");
                // The segments form a strip: sleep uses the left shape, wake-up the middle one and
                // both the right one, while a colour of 0 clears the other two segments.
                sleepOnlyLayout.setBackgroundColor(0);
                upOnlyLayout.setBackgroundResource(R.drawable.shape_time_middle);
                sleepUpLayout.setBackgroundColor(0);
                // The three radios are set by hand because the click arrives on the layout, which
                // keeps exactly one of them checked.
                sleepRadio.setChecked(false);
                upRadio.setChecked(true);
                sleepUpRadio.setChecked(false);
                break;
            // Sleep only: mirrors the wake-up case, resetting just the sleep window to 21:00-23:00
            // and setting subType "D".
            case R.id.rl_d:
                upLayout.setVisibility(View.GONE);
                sleepLayout.setVisibility(View.VISIBLE);
                houseBean.setSubType("D");
                houseBean.setStartTimeD("210000");
                houseBean.setEndTimeD("230000");
                sleepStartHour.setText("21");
                sleepStartMinute.setText("00");
                sleepEndHour.setText("23");
                sleepEndMinute.setText("00");
                sleepOnlyLayout.setBackgroundResource(R.drawable.shape_time_left);
                upOnlyLayout.setBackgroundColor(0);
                sleepUpLayout.setBackgroundColor(0);
                sleepRadio.setChecked(true);
                upRadio.setChecked(false);
                sleepUpRadio.setChecked(false);
                break;
            // Both windows: both rows are shown and both windows are reset to their defaults, so
            // earlier popup choices are discarded.
            case R.id.rl_ud:
                upLayout.setVisibility(View.VISIBLE);
                sleepLayout.setVisibility(View.VISIBLE);
                houseBean.setSubType("UD");
                houseBean.setStartTimeU("50000");
                houseBean.setEndTimeU("80000");
                upStartHour.setText("05");
                upStartMinute.setText("00");
                upEndHour.setText("08");
                upEndMinute.setText("00");
                houseBean.setStartTimeD("210000");
                houseBean.setEndTimeD("230000");
                sleepStartHour.setText("21");
                sleepStartMinute.setText("00");
                sleepEndHour.setText("23");
                sleepEndMinute.setText("00");
                sleepOnlyLayout.setBackgroundColor(0);
                upOnlyLayout.setBackgroundColor(0);
                sleepUpLayout.setBackgroundResource(R.drawable.shape_time_right);
                sleepRadio.setChecked(false);
                upRadio.setChecked(false);
                sleepUpRadio.setChecked(true);
                break;
            // The five day segments follow the same pattern: the chosen layout gets its shape
            // (left for 3, right for 15, middle otherwise), the rest are cleared, and the bean
            // gets the count as a string.
            case R.id.rl_day3:
                day3Layout.setBackgroundResource(R.drawable.shape_time_left);
                day5Layout.setBackgroundColor(0);
                day7Layout.setBackgroundColor(0);
                day10Layout.setBackgroundColor(0);
                day15Layout.setBackgroundColor(0);
                day3Radio.setChecked(true);
                day5Radio.setChecked(false);
                day7Radio.setChecked(false);
                day10Radio.setChecked(false);
                day15Radio.setChecked(false);
                houseBean.setDays("3");
                break;
            case R.id.rl_day5:
                day3Layout.setBackgroundColor(0);
                day5Layout.setBackgroundResource(R.drawable.shape_time_middle);
                day7Layout.setBackgroundColor(0);
                day10Layout.setBackgroundColor(0);
                day15Layout.setBackgroundColor(0);
                day3Radio.setChecked(false);
                day5Radio.setChecked(true);
                day7Radio.setChecked(false);
                day10Radio.setChecked(false);
                day15Radio.setChecked(false);
                houseBean.setDays("5");
                break;
            case R.id.rl_day7:
                day3Layout.setBackgroundColor(0);
                day5Layout.setBackgroundColor(0);
                day7Layout.setBackgroundResource(R.drawable.shape_time_middle);
                day10Layout.setBackgroundColor(0);
                day15Layout.setBackgroundColor(0);
                day3Radio.setChecked(false);
                day5Radio.setChecked(false);
                day7Radio.setChecked(true);
                day10Radio.setChecked(false);
                day15Radio.setChecked(false);
                houseBean.setDays("7");
                break;
            case R.id.rl_day10:
                day3Layout.setBackgroundColor(0);
                day5Layout.setBackgroundColor(0);
                day7Layout.setBackgroundColor(0);
                day10Layout.setBackgroundResource(R.drawable.shape_time_middle);
                day15Layout.setBackgroundColor(0);
                day3Radio.setChecked(false);
                day5Radio.setChecked(false);
                day7Radio.setChecked(false);
                day10Radio.setChecked(true);
                day15Radio.setChecked(false);
                houseBean.setDays("10");
                break;
            case R.id.rl_day15:
                day3Layout.setBackgroundColor(0);
                day5Layout.setBackgroundColor(0);
                day7Layout.setBackgroundColor(0);
                day10Layout.setBackgroundColor(0);
                day15Layout.setBackgroundResource(R.drawable.shape_time_right);
                day3Radio.setChecked(false);
                day5Radio.setChecked(false);
                day7Radio.setChecked(false);
                day10Radio.setChecked(false);
                day15Radio.setChecked(true);
                houseBean.setDays("15");
                break;
            // Tagged with a "source" extra so the member screen knows which screen opened it; this
            // screen stays open underneath.
            case R.id.rl_vip:
                Intent intent = new Intent(this, SnailMemberActivity.class);
                intent.putExtra("source","CostumMakeHouse");
                startActivity(intent);
                break;
            default:break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Creates a new SimpleDateFormat on every call, using the default locale and time zone, and
     * returns the date as yyyy-MM-dd.
     */
    public static String formatDate(Date date){
        DateFormat iso8601Format = new SimpleDateFormat("yyyy-MM-dd");
        String dateText = iso8601Format.format(date);
        return dateText;
    }

    /**
     * Each call builds a fresh popup that starts at 05:00-07:00, not at the times currently shown,
     * and anchors it to the bottom centre of the root container.
     */
    private void showUpTimeDialog(){
        upTimePopup = new UpTimePopup(this);
        upTimePopup.setTimes(5, 0, 7, 0);
        upTimePopup.showAtLocation((View) findViewById(R.id.ll_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        upTimePopup.setOnCancelClickListener(new View.OnClickListener(){
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                upTimePopup.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        upTimePopup.setOnConfirmClickListener(new View.OnClickListener(){
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The popup returns two "HH:mm" strings; their split parts are trimmed and parsed
                // here, but the untrimmed parts are what get passed on to applyUpTimes.
                String[] selectedTimes = upTimePopup.getSelectedTimes();
                String selectedStartTime = selectedTimes[0];
                String selectedEndTime = selectedTimes[1];

                // Identical strings are rejected first with their own message; the remaining
                // checks only need to catch a start that falls after the end.
                if (!selectedStartTime.equals(selectedEndTime)){
                    String[] startTime = selectedStartTime.split(":");
                    // The on-screen fields and the stored times change only once the order check
                    // below passes. When it fails, the popup stays open and they keep their values.
                    String[] endTime = selectedEndTime.split(":");
                    String h_1 = startTime[0].trim();
                    String m_1 = startTime[1].trim();
                    String h_2 = endTime[0].trim();
                    String m_2 = endTime[1].trim();
                    int startHour = Integer.parseInt(h_1);
                    int startMinute = Integer.parseInt(m_1);
                    int endHour = Integer.parseInt(h_2);
                    int endMinute = Integer.parseInt(m_2);
                    // Start must be strictly earlier than end: compare hours, and on equal hours
                    // compare minutes. Example: 06:30 to 06:15 has equal hours and 30 is not less
                    // than 15, so it is rejected, while 05:00 to 07:30 is accepted on the hour
                    // check alone.
                    if (startHour<=endHour){
                        if (startHour==endHour){
                            if (startMinute<endMinute){
                                applyUpTimes(startTime, endTime);
                                upTimePopup.dismiss();
                            } else {
                                Toast.makeText(CustomMakeHouseActivity.this, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            applyUpTimes(startTime, endTime);
                            upTimePopup.dismiss();
                        }
                    } else {
                        Toast.makeText(CustomMakeHouseActivity.this, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CustomMakeHouseActivity.this, "开始时间不能跟结束时间相同", Toast.LENGTH_SHORT).show();
                }
                // Tracked on every confirm tap, whether or not the times were accepted.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Same flow as the wake-up popup but for the sleep window, starting the popup at 21:00-22:00
     * and writing through applySleepTimes.
     */
    private void showSleepTimeDialog(){
        sleepTimePopup = new SleepTimePopup(this);
        sleepTimePopup.setTimes(21, 0, 22, 0);
        sleepTimePopup.showAtLocation((View) findViewById(R.id.ll_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        sleepTimePopup.setOnCancelClickListener(new View.OnClickListener(){
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                sleepTimePopup.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        sleepTimePopup.setOnConfirmClickListener(new View.OnClickListener(){
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                String[] selectedTimes = sleepTimePopup.getSelectedTimes();
                String selectedStartTime = selectedTimes[0];
                String selectedEndTime = selectedTimes[1];
                if (!selectedStartTime.equals(selectedEndTime)){
                    String[] startTime = selectedStartTime.split(":");
                    // The on-screen fields and the stored times change only once the order check
                    // below passes. When it fails, the popup stays open and they keep their values.
                    String[] endTime = selectedEndTime.split(":");
                    String h_1 = startTime[0].trim();
                    String m_1 = startTime[1].trim();
                    String h_2 = endTime[0].trim();
                    String m_2 = endTime[1].trim();
                    int startHour = Integer.parseInt(h_1);
                    int startMinute = Integer.parseInt(m_1);
                    int endHour = Integer.parseInt(h_2);
                    int endMinute = Integer.parseInt(m_2);
                    // The window must lie within one day, with no wrap past midnight: 23:00 to
                    // 01:00 fails because 23 is greater than 1.
                    if (startHour<=endHour){
                        if (startHour==endHour){
                            if (startMinute<endMinute){
                                applySleepTimes(startTime, endTime);
                                sleepTimePopup.dismiss();
                            } else {
                                Toast.makeText(CustomMakeHouseActivity.this, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            applySleepTimes(startTime, endTime);
                            sleepTimePopup.dismiss();
                        }
                    } else {
                        Toast.makeText(CustomMakeHouseActivity.this, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CustomMakeHouseActivity.this, "开始时间不能跟结束时间相同", Toast.LENGTH_SHORT).show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Shows the chosen wake-up times in the four text fields and stores them in the bean as hour,
     * minute and "00".
     */
    private void applyUpTimes(String[] startTime, String[] endTime) {
        upStartHour.setText(startTime[0]);
        upStartMinute.setText(startTime[1]);
        upEndHour.setText(endTime[0]);
        upEndMinute.setText(endTime[1]);
        // The wake-up hour is stored without its leading digit, e.g. "05" -> "5"
        houseBean.setStartTimeU(startTime[0].trim().substring(1) + startTime[1].trim() + "00");
        houseBean.setEndTimeU(endTime[0].trim().substring(1) + endTime[1].trim() + "00");
    }

    /**
     * Unlike the wake-up case, the full two-digit hour is kept, so 21:30 becomes "213000".
     */
    private void applySleepTimes(String[] startTime, String[] endTime) {
        sleepStartHour.setText(startTime[0]);
        sleepStartMinute.setText(startTime[1]);
        sleepEndHour.setText(endTime[0]);
        sleepEndMinute.setText(endTime[1]);
        houseBean.setStartTimeD(startTime[0].trim() + startTime[1].trim() + "00");
        houseBean.setEndTimeD(endTime[0].trim() + endTime[1].trim() + "00");
    }

    /**
     * The dialog cannot be cancelled with back or outside taps; it closes only through the close
     * button or the action button on the last page.
     */
    private void showIntroDialog(){
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.challenge_dialog).create();
        dialog.setCancelable(false);
        dialog.show();
        Display display= getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // The content is forced to the full display size reported by the deprecated Display
        // getters.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width,height);
        View view = View.inflate(this, R.layout.dialog_custom_challenge_tobe_vip, null);
        dialog.setContentView(view, params);

        final ViewPager pager = (ViewPager) view.findViewById(R.id.vp_tanchaun_myhouse);
        MagicIndicator indicator = (MagicIndicator)view.findViewById(R.id.magic_indicator);
        final Button actionButton = (Button)view.findViewById(R.id.bt_click);
        final ImageView protocolIcon = (ImageView)view.findViewById(R.id.iv_tishi_protocol);
        final ImageView closeButton = (ImageView)view.findViewById(R.id.iv_close);
        ScaleCircleNavigator circleNavigator = new ScaleCircleNavigator(this);
        // Four circles match the four pages the adapter creates; ViewPagerHelper keeps the
        // indicator in step with swipes.
        circleNavigator.setCircleCount(4);
        circleNavigator.setNormalCircleColor(getResources().getColor(R.color.custom_challeng_indicator_normal_color));
        circleNavigator.setSelectedCircleColor(getResources().getColor(R.color.custom_challeng_indicator_select_color));
        indicator.setNavigator(circleNavigator);
        ViewPagerHelper.bind(indicator, pager);
        pager.setAdapter(new MyViewPagerAdapter());
        pager.setCurrentItem(0);
        // Only onPageSelected does work; it sets the action button's text per page and shows the
        // close button only on the last page.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position){
                    case 0:
                        actionButton.setText("点一下");
                        closeButton.setVisibility(View.GONE);
                        break;
                    case 1:
                        actionButton.setText("再点一下嘛");
                        closeButton.setVisibility(View.GONE);
                        break;
                    case 2:
                        actionButton.setText("最后一下啦");
                        closeButton.setVisibility(View.GONE);
                        break;
                    // The last-page label depends on login state at the moment the page is
                    // selected, matching the branch the action button takes below.
                    case 3:
                        if (LoginUtils.isLoggedIn()){
                            actionButton.setText("么么哒");
                        } else {
                            actionButton.setText("开通蜗牛VIP");
                        }
                        closeButton.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The action button steps through pages 0 to 3 and on the last page closes the dialog.
        actionButton.setOnClickListener(new View.OnClickListener(){

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                switch (pager.getCurrentItem()){
                    case 0:
                        pager.setCurrentItem(1);
                        break;
                    case 1:
                        pager.setCurrentItem(2);
                        break;
                    case 2:
                        pager.setCurrentItem(3);
                        break;
                    // A user who is not logged in is sent to the member screen first. The dialog
                    // is dismissed in both cases.
                    case 3:
                        if (!LoginUtils.isLoggedIn()){
                            Intent intent = new Intent(CustomMakeHouseActivity.this, SnailMemberActivity.class);
                            intent.putExtra("source","CostumMakeHouse");
                            startActivity(intent);
                        }
                        dialog.dismiss();
                        break;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The icon's image is updated to reflect the new stored value on each tap; the new value
        // takes effect the next time onCreate runs.
        protocolIcon.setOnClickListener(new View.OnClickListener(){

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Toggles whether this intro dialog is shown next time
                if (PrefsUtils.getBoolean(appContext, "IS_SHOW_MAKE_HOUSE_DIALOG", true)){
                    protocolIcon.setImageResource(R.drawable.cjwc_bzts_btn);
                    PrefsUtils.saveBoolean(appContext, "IS_SHOW_MAKE_HOUSE_DIALOG", false);
                } else {
                    protocolIcon.setImageResource(R.drawable.cjwc_bzts_k_btn);
                    PrefsUtils.saveBoolean(appContext, "IS_SHOW_MAKE_HOUSE_DIALOG", true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The close button is only visible on the last page, so it ends the dialog early only
        // after all pages have been reached.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Adds nothing beyond the superclass; the popups and dialog are not dismissed here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Pager adapter for the intro dialog; it holds four fixed MyHouseDialog entries built in its
     * constructor.
     */
    class MyViewPagerAdapter extends PagerAdapter {
        /**
         * List order sets the page order; each entry's order number only selects the icon.
         */
        private List<MyHouseDialog> myHouseDialogs = new ArrayList<>();
        public MyViewPagerAdapter(){
            MyHouseDialog temp_1 = new MyHouseDialog();
            temp_1.setOrder(1);
            temp_1.setTatil("挑战赛开始啦！");
            temp_1.setDesc("玩法更多，房主投钱／大家投钱！快来了解更多新挑战！");

            MyHouseDialog temp_2 = new MyHouseDialog();
            temp_2.setOrder(2);
            temp_2.setTatil("自由定制挑战");
            temp_2.setDesc("自由定制早起早睡挑战类型，可自定义挑战开始时间，打卡天数与时间段");

            MyHouseDialog temp_3 = new MyHouseDialog();
            temp_3.setOrder(3);
            temp_3.setTatil("挑战成功，获得奖励");
            temp_3.setDesc("自由定制早起早睡挑战类型，可自定义挑战开始时间，打卡天数与时间段");

            MyHouseDialog temp_4 = new MyHouseDialog();
            temp_4.setOrder(4);
            temp_4.setTatil("小技巧");
            temp_4.setDesc("购买蜗牛会员，享专属私密房间，还能极速打卡哦～");

            myHouseDialogs.add(temp_1);
            myHouseDialogs.add(temp_2);
            myHouseDialogs.add(temp_3);
            myHouseDialogs.add(temp_4);
        }

        @Override
        public int getCount() {
            return myHouseDialogs.size();
        }

        /**
         * Delegates to PagerAdapter, which reports positions as unchanged, so notifyDataSetChanged
         * would not rebuild existing pages.
         */
        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        /**
         * Inflates a fresh page view for each position, fills it from the entry and adds it to the
         * container. The returned view is also the key that isViewFromObject and destroyItem use.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(CustomMakeHouseActivity.this, R.layout.myhouse_dialog_item, null);
            DialogViewHolder holder = new DialogViewHolder(view);
            MyHouseDialog myHouseDialog = myHouseDialogs.get(position);
            holder.title.setText(myHouseDialog.getTatil());
            holder.desc.setText(myHouseDialog.getDesc());
            // Orders 1 to 3 get their own pictures; any other order, here only the fourth entry,
            // falls through to the last image.
            if (myHouseDialog.getOrder()==1){
                holder.icon.setImageResource(R.drawable.cjwc_tzsks_pic);
            } else if (myHouseDialog.getOrder()==2){
                holder.icon.setImageResource(R.drawable.cjwc_zydz_pic);
            } else if (myHouseDialog.getOrder()==3){
                holder.icon.setImageResource(R.drawable.cjwc_hdjl_pic);
            } else {
                holder.icon.setImageResource(R.drawable.cjwc_hyxjq_pic);
            }

            container.addView(view);

            return view;
        }

        /**
         * Removes the same view that instantiateItem added, since that view was returned as the
         * page key.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * A lookup helper built for each inflated page and not cached; it just resolves the three
         * child views of one item.
         */
        class DialogViewHolder{
            ImageView icon;
            TextView title;
            TextView desc;

            DialogViewHolder(View itemView){
                icon = (ImageView)itemView.findViewById(R.id.iv_pic);
                title = (TextView)itemView.findViewById(R.id.tv_titil_dialog);
                desc = (TextView)itemView.findViewById(R.id.tv_desc_dialog);
            }
        }
    }

    /**
     * Satisfies BaseView by returning this activity as the context.
     */
    @Override
    public Activity getActivityContext() {
        return this;
    }
}
