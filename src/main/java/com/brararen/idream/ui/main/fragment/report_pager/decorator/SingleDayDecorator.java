/*
 * Highlights one day by turning its number white, with no background of its own. The constructor
 * converts a millisecond timestamp to the day that contains it. setSelectedDay moves the
 * highlight, and the calendar must then re-run its decorators, as AudioCalendarActivity does with
 * invalidateDecorators.
 */
package com.brararen.idream.ui.main.fragment.report_pager.decorator;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Date;

public class SingleDayDecorator implements DayViewDecorator {

    private CalendarDay selectedDay;

    public SingleDayDecorator(long millis){
        selectedDay = CalendarDay.from(new Date(millis));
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
