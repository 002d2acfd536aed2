/*
 * Shows a month calendar dialog that marks report and recording days. When a report day is tapped,
 * it announces that day on the EventBus instead of through the activity result. applyLanguage runs
 * before super.onCreate and writes the saved language into both the activity's and the
 * application's resource configuration, and attachBaseContext wraps the base context with the same
 * locale. onCreate then parses the intent's date lists into CalendarDay lists for the decorators
 * and opens the calendar on today. Tapping a day listed in reportList posts a SELECT_REPORT
 * payload and finishes. finish always sets result code 1002 with selectDate 0.
 */
package com.brararen.idream.ui.main.fragment.report_pager.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.ui.main.fragment.report_pager.decorator.DreamDisplayDecorator;
import com.brararen.idream.ui.main.fragment.report_pager.decorator.RecordDisplayDecorator;
import com.brararen.idream.ui.main.fragment.report_pager.decorator.TodayDecorator;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.LocaleUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 选择有报告的日期，通过事件通知所选日期
 *
 */

public class CalendarActivity extends Activity implements View.OnClickListener, OnDateSelectedListener, OnMonthChangedListener {
    private MaterialCalendarView calendarView;
    private ImageView prevButton;
    private ImageView nextButton;
    private TextView dateText;

    /**
     * Date strings in yyyy-MM-dd form from the intent. reportList is matched by string equality in
     * onDateSelected, while dreamList only feeds the recording decorator.
     */
    private List<String> reportList = new ArrayList<>();
    private List<String> dreamList = new ArrayList<>();
    List<CalendarDay> reportDays = new ArrayList<>();
    List<CalendarDay> dreamDays = new ArrayList<>();
    TodayDecorator todayDecorator;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView so that the layout inflates with the
        // saved locale's resources.
        applyLanguage();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        setFinishOnTouchOutside(true);
        Intent intent = getIntent();
        if (intent != null) {
            dreamList = (List<String>) intent.getSerializableExtra("dreamList");
            reportList = (List<String>) intent.getSerializableExtra("reportList");
        }
        // Parsed before initCalendar because the decorators copy these lists into HashSets when
        // they are constructed.
        for (int i = 0; i < dreamList.size(); i++) {
            dreamDays.add(CalendarDay.from(DateUtils3.parseDay(dreamList.get(i))));
        }
        for (int i = 0; i < reportList.size(); i++) {
            reportDays.add(CalendarDay.from(DateUtils3.parseDay(reportList.get(i))));
        }

        calendarView = findViewById(R.id.calendarView);
        prevButton = findViewById(R.id.calendar_bar_iv_previours);
        nextButton = findViewById(R.id.calendar_bar_iv_next);
        dateText = findViewById(R.id.calendar_bar_tv_date);
        initCalendar();
        bindClickListeners();
        // The built-in top bar is hidden, so the label starts at the current month, matching the
        // calendar opening on today. onMonthChanged updates it afterwards.
        dateText.setText(DateUtils3.formatDate("yyyy-MM", new Date()));
    }

    private void bindClickListeners() {
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
    }

    private void initCalendar() {
        todayDecorator = new TodayDecorator();
        calendarView.setWeekDayTextAppearance(R.style.dateWeekDayText);
        calendarView.setDateTextAppearance(R.style.dateTextAppearance);
        calendarView.addDecorators(todayDecorator, new RecordDisplayDecorator(reportDays, this),
                new DreamDisplayDecorator(dreamDays, this));
        calendarView.setOnDateChangedListener(this);
        calendarView.setTopbarVisible(false);
        calendarView.setOnMonthChangedListener(this);
        // The selection starts on today, the same day TodayDecorator starts on.
        calendarView.setSelectedDate(new Date());
        calendarView.setSelectionColor(Color.parseColor("#3AA7FF"));
    }


    @Override
    public void finish() {
        Intent intent = new Intent();
        // The result carries 0 rather than a date. The tapped report date travels only in the
        // EventBus payload posted from onDateSelected.
        intent.putExtra("selectDate", 0L);
        setResult(1002, intent);
        super.finish();
        reportList.clear();
        dreamList.clear();
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        String dateString = DateUtils3.formatDate("yyyy-MM-dd", date.getDate());
        LogUtils.debug("选择日期：" + dateString);
        // Only report days post the event and close the dialog. Any other tap just moves the
        // white-text highlight.
        if (reportList.contains(dateString)) {
            LogUtils.debug("当前选中的日期有报告");
            JsonPayload payload = new JsonPayload(EventType.SELECT_REPORT);
            // Receivers read the date under this exact key. The value is the same yyyy-MM-dd
            // string that matched reportList.
            payload.putString("seletcedDate", dateString);
            EventBus.getDefault().post(payload);
            finish();
        }
        // Moves the marker from today to the tapped day. invalidateDecorators makes the calendar
        // re-evaluate it so the change is drawn.
        todayDecorator.setSelectedDay(date.getDate());
        widget.invalidateDecorators();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.calendar_bar_iv_next:
                // The arrows stand in for the hidden top bar. Each page change fires
                // onMonthChanged, which updates dateText.
                calendarView.goToNext();
                break;
            case R.id.calendar_bar_iv_previours:
                calendarView.goToPrevious();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        String dateString = DateUtils3.formatDate("yyyy-MM", date.getDate());
        dateText.setText(dateString);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Reads the saved language, defaulting to "zh". The value "zh_TW" becomes language zh with
        // region TW, and any other value is used as a bare language code, for example "en" gives
        // new Locale("en"). The wrapped context becomes this activity's base context.
        String language = PrefsUtils.getString(SnailSleepApplication.getApplicationInstance().getApplicationContext(), "KEY_LANGUAGE",
                "zh");
        if (language.equals("zh_TW")) {
            super.attachBaseContext(LocaleUtils.wrap(newBase, new Locale("zh", "TW")));
        } else {
            super.attachBaseContext(LocaleUtils.wrap(newBase,new Locale(PrefsUtils.getString(SnailSleepApplication.getApplicationInstance().getApplicationContext(), "KEY_LANGUAGE",
                    "zh"))));
        }

    }

    /**
     * 按保存的语言设置更新当前页面和应用的资源配置
     */
    private void applyLanguage(){
        Locale locale;
        String language = PrefsUtils.getString(SnailSleepApplication.getApplicationInstance().getApplicationContext(), "KEY_LANGUAGE",
                "zh");
        // Uses the same mapping as attachBaseContext: "zh_TW" is split into language and region,
        // and anything else is treated as a language code alone.
        if (language.equals("zh_TW")) {
            locale = new Locale("zh", "TW");
        } else {
            locale = new Locale(PrefsUtils.getString(SnailSleepApplication.getApplicationInstance().getApplicationContext(), "KEY_LANGUAGE",
                    "zh"));
        }
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // Writes the locale into this activity's resource configuration, and updateConfiguration
        // reloads its resources with it.
        config.locale = locale;
        resources.updateConfiguration(config, dm);
        Resources activityRes = SnailSleepApplication.getApplicationInstance().getResources();
        DisplayMetrics activityDm = activityRes.getDisplayMetrics();
        Configuration activityConfig = activityRes.getConfiguration();
        // The application's resources are updated too, so strings read through the application
        // context follow the same locale.
        activityConfig.locale = locale;
        activityRes.updateConfiguration(activityConfig, activityDm);
        LocaleUtils.wrap(this,locale);
        LocaleUtils.wrap(SnailSleepApplication.getApplicationInstance(),locale);
    }
}
