/*
 * Shows a month calendar in which the dates passed in the "dateList" extra are marked, and sends a
 * chosen marked date back to the caller. onCreate reads the string list and converts each entry to
 * a CalendarDay for the DreamDisplayDecorator. It then binds the views, configures the widget and
 * wires the custom arrow buttons. The widget's own top bar is hidden, so onMonthChanged keeps the
 * activity's own header text in step with the shown month. Tapping a date that appears in dateList
 * sets RESULT_OK with a "calendarDate" extra and finishes.
 */
package com.brararen.idream.activity;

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
import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.R;
import com.brararen.idream.ui.main.fragment.report_pager.decorator.DreamDisplayDecorator;
import com.brararen.idream.ui.main.fragment.report_pager.decorator.TodayDecorator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CalendarActivity extends Activity implements OnDateSelectedListener, View.OnClickListener, OnMonthChangedListener{
    private MaterialCalendarView mWidget;
    /**
     * A tapped day is only returned if its "yyyy-MM-dd" text equals an entry here, so entries must
     * use exactly that text form to be selectable.
     */
    private List<String> dateList = new ArrayList<>();
    private ImageView calendar_bar_iv_next,calendar_bar_iv_previours;
    private TextView calendar_bar_tv_date;
    /**
     * Filled once in onCreate before initCalendarView, because the DreamDisplayDecorator receives
     * this list when it is constructed there.
     */
    List<CalendarDay> calendarDays=new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        //设置可点击区域外消失
        setFinishOnTouchOutside(true);

        Intent intent = getIntent();
        if (intent != null) {
            // Replaces the empty default list with the caller's list; the cast is unchecked, so
            // the extra must be a List of String.
            this.dateList = (List<String>) intent.getSerializableExtra("dateList");
        }

        //声明所有自定义日历时间集合
        for(int i=0;i<dateList.size();i++){
            // Each string is parsed by DateUtil.getDate and wrapped as a CalendarDay, giving the
            // decorator the same days that onDateSelected later accepts.
            calendarDays.add(CalendarDay.from(DateUtil.getDate(dateList.get(i))));
        }

        mWidget = (MaterialCalendarView) findViewById(R.id.calendarView);
        calendar_bar_iv_previours = (ImageView) findViewById(R.id.calendar_bar_iv_previours);
        calendar_bar_iv_next= (ImageView) findViewById(R.id.calendar_bar_iv_next);
        calendar_bar_tv_date= (TextView) findViewById(R.id.calendar_bar_tv_date);
        //初始化日历
        initCalendarView();

        // Arrow clicks are wired after the views are bound, since the listeners are set on those
        // fields.
        initEvents();

        //初始化当前头部日历日期
        calendar_bar_tv_date.setText(DateUtil.dateToString("yyyy-MM", new Date()));
    }

    private void initEvents() {
        calendar_bar_iv_next.setOnClickListener(this);
        calendar_bar_iv_previours.setOnClickListener(this);
    }

    private void initCalendarView() {
        //设置 上一页，下一页的drawable
        mWidget.setLeftArrowMask(getResources().getDrawable(R.drawable.back_1));
        mWidget.setRightArrowMask(getResources().getDrawable(R.drawable.back_2));
        // Eight-digit hex is ARGB, so the first pair is the alpha of the arrow tint.
        mWidget.setArrowColor(Color.parseColor("#cc35b1ff"));
        mWidget.setHeaderTextAppearance(R.style.dateTitleText);
        mWidget.setWeekDayTextAppearance(R.style.dateWeekDayText);
        mWidget.setDateTextAppearance(R.style.dateTextAppearance);
        //添加 时间 装饰器
        mWidget.addDecorators(
                new TodayDecorator(),
                new DreamDisplayDecorator(calendarDays,this)
        );
        //设置初始日历颜色
        mWidget.setSelectionColor(Color.parseColor("#35b1ff"));
        //设置日期选中监听
        mWidget.setOnDateChangedListener(this);
        //设置 顶部tab是否显示
        mWidget.setTopbarVisible(false);
        //设置日历月份变化监听器
        mWidget.setOnMonthChangedListener(this);
        //直接跳转当前日期
        mWidget.setSelectedDate(new Date());
        /**
         *判断当前日期是否为选中日期，return true时将当前日期设置为淡色
         */
        if(DateUtil.dateToString("yyyy-MM-dd", mWidget.getSelectedDate().getDate()).equals(
                DateUtil.dateToString("yyyy-MM-dd", new Date())))
        {
            // setSelectedDate(new Date()) ran just above, so this normally matches and today
            // starts with a more transparent version of the selection colour; onDateSelected
            // restores the full colour on the first tap.
            mWidget.setSelectionColor(Color.parseColor("#8835b1ff"));
        }

    }

    /**
     * Only stores the result; the caller of this method must still finish the activity for the
     * result to be delivered.
     */
    private void sendCalendar(String calendarDate) {
        Intent intent = new Intent();//创建Intent对象
        intent.putExtra("calendarDate", calendarDate);
        setResult(Activity.RESULT_OK, intent);//向 上一级activity返回数据
    }


    @Override
    public void finish() {
        super.finish();
        // The list is emptied after the result has been set, so it no longer holds the passed
        // dates once the screen closes.
        dateList.clear();
    }

    /**
     * 日历日期选择监听
     * @param widget
     * @param date
     * @param selected
     */
    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        //设置选中时日历颜色
        mWidget.setSelectionColor(Color.parseColor("#35b1ff"));
        //获取选中日期
        String seletcedDate = DateUtil.dateToString("yyyy-MM-dd", date.getDate());
        //当选中日期包含在做梦数据返回结果集 将选中日期返回上一个界面
        if (dateList.contains(seletcedDate)) {
            // Days outside dateList only change the selection colour and keep the calendar open; a
            // listed day sets the result first, then finish delivers it.
            sendCalendar(seletcedDate);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.calendar_bar_iv_previours:
                // Paging only moves the shown month; the header text is refreshed in
                // onMonthChanged, not here.
                mWidget.goToPrevious();
                break;
            case R.id.calendar_bar_iv_next:
                mWidget.goToNext();
                break;
            default:
                break;
        }
    }

    /**
     * 日历月份变化监听
     * @param widget
     * @param date
     */
    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        //1、获取当前的月份
        String seletcedMonth = DateUtil.dateToString("yyyy-MM", date.getDate());
        //2、设置当前头部日期
        calendar_bar_tv_date.setText(seletcedMonth);
    }
}
