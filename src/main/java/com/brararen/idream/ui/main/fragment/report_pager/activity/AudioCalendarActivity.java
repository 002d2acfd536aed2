/*
 * Shows a month calendar dialog that marks days with recordings and days with reports, and returns
 * a chosen timestamp to the caller. onCreate reads the two date-string lists and an initial
 * timestamp from the intent and turns the strings into CalendarDay lists. initCalendar then hands
 * those lists to the decorators and moves the calendar to the initial day. Tapping a day found in
 * the recording list stores that day's time and closes the dialog. Every close, including a tap
 * outside or back, reaches finish, which sends result code 1002 with selectDate. The arrow buttons
 * page through months, and onMonthChanged keeps the month label current because the library's own
 * top bar is hidden.
 */
package com.brararen.idream.ui.main.fragment.report_pager.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.brararen.idream.R;
import com.brararen.idream.ui.main.fragment.report_pager.decorator.DreamDisplayDecorator;
import com.brararen.idream.ui.main.fragment.report_pager.decorator.RecordDisplayDecorator;
import com.brararen.idream.ui.main.fragment.report_pager.decorator.SingleDayDecorator;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 选择有录音的日期，结果通过 "selectDate" 返回
 *
 */

public class AudioCalendarActivity extends Activity implements View.OnClickListener, OnDateSelectedListener, OnMonthChangedListener {
    private MaterialCalendarView calendarView;
    private ImageView prevButton;
    private ImageView nextButton;
    private TextView dateText;

    /**
     * Date strings in yyyy-MM-dd form from the intent. onDateSelected searches dreamList by plain
     * string equality, so its entries must use that exact zero-padded pattern.
     */
    private List<String> reportList = new ArrayList<>();
    private List<String> dreamList = new ArrayList<>();
    List<CalendarDay> reportDays = new ArrayList<>();
    List<CalendarDay> dreamDays = new ArrayList<>();
    SingleDayDecorator dayDecorator;

    /**
     * Millisecond timestamp of the chosen day, or -1 when the date extra is absent. finish returns
     * it as selectDate.
     */
    long selectedDate = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_calendar);

        // A tap outside the window ends the activity through finish, so the caller still gets a
        // result, holding the unchanged initial timestamp.
        setFinishOnTouchOutside(true);
        Intent intent = getIntent();
        if (intent != null) {
            dreamList = (List<String>) intent.getSerializableExtra("dreamList");
            reportList = (List<String>) intent.getSerializableExtra("reportList");
            selectedDate = intent.getLongExtra("date",-1);
        }
        // Both lists must be filled before initCalendar runs, because each decorator copies its
        // collection into its own HashSet when it is constructed, and later additions would not be
        // drawn.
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
    }

    private void bindClickListeners() {
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
    }

    private void initCalendar() {
        dayDecorator = new SingleDayDecorator(selectedDate);
        calendarView.setWeekDayTextAppearance(R.style.dateWeekDayText);
        calendarView.setDateTextAppearance(R.style.dateTextAppearance);
        calendarView.addDecorators(dayDecorator,new RecordDisplayDecorator(reportDays,this),
                new DreamDisplayDecorator(dreamDays,this));
        calendarView.setOnDateChangedListener(this);
        calendarView.setTopbarVisible(false);
        calendarView.setOnMonthChangedListener(this);
        // Selecting the day and showing its month use the same timestamp. The label is set by hand
        // because setTopbarVisible(false) hides the built-in title.
        calendarView.setSelectedDate(new Date(selectedDate));
        calendarView.setSelectionColor(Color.parseColor("#35B1FF"));
        calendarView.setCurrentDate(new Date(selectedDate));
        dateText.setText(DateUtils3.formatDate("yyyy-MM",new Date(selectedDate)));
    }


    @Override
    public void finish() {
        // Runs for every way of closing: a matching tap, a tap outside, or back. The result always
        // carries selectedDate, which is either the tapped recording day or the initial value.
        Intent intent = new Intent();
        intent.putExtra("selectDate", selectedDate);
        setResult(1002, intent);
        super.finish();
        reportList.clear();
        dreamList.clear();
    }




    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        String dateString = DateUtils3.formatDate("yyyy-MM-dd",date.getDate());
        LogUtils.debug("选择日期："+dateString);
        // Only days in the recording list close the dialog. A tap on any other day just moves the
        // white-text highlight.
        if (dreamList.contains(dateString)){
            LogUtils.debug("当前选中的日期有录音");
            selectedDate = date.getDate().getTime();
            finish();
        }
        // Moves the SingleDayDecorator to the tapped day. invalidateDecorators makes the calendar
        // run shouldDecorate again, so the highlight follows the tap.
        dayDecorator.setSelectedDay(date.getDate());
        widget.invalidateDecorators();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.calendar_bar_iv_next:
                // Changing the shown month fires onMonthChanged, which rewrites dateText.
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
        // Only the year and month appear in the label, as a four-digit year, a dash and a
        // two-digit month.
        String dateString = DateUtils3.formatDate("yyyy-MM",date.getDate());
        dateText.setText(dateString);
    }


}
