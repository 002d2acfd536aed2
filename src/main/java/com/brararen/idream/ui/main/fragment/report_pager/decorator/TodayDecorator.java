/*
 * Gives CalendarActivity a movable white-text marker that adds no background, so the calendar's
 * selection color or other decorators supply the fill. A new day shows on screen only after the
 * calendar re-applies its decorators, which CalendarActivity triggers with invalidateDecorators
 * after calling setSelectedDay.
 */
package com.brararen.idream.ui.main.fragment.report_pager.decorator;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Date;

/**
 * Marks one day with white label text. It starts from CalendarDay.today() and is moved by
 * setSelectedDay.
 */
public class TodayDecorator implements DayViewDecorator {

    private CalendarDay selectedDay;
    public TodayDecorator(){
        selectedDay = CalendarDay.today();
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // A null day marks nothing. Otherwise only the exact year, month and day match is
        // decorated.
        return selectedDay != null && day.equals(selectedDay);
    }

    @Override
    public void decorate(DayViewFacade reportDecorator) {
        reportDecorator.addSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")));
    }

    public void setSelectedDay(Date selectedDay) {
        this.selectedDay = CalendarDay.from(selectedDay);
    }
}
