/*
 * Puts the ic_record_display_reportt_decorator background behind each day in a given set. Matching
 * is a HashSet lookup on CalendarDay, which compares year, month and day.
 */
package com.brararen.idream.ui.main.fragment.report_pager.decorator;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.brararen.idream.R;

import java.util.Collection;
import java.util.HashSet;

/**
 * 有睡眠报告的气泡
 */
public class RecordDisplayDecorator implements DayViewDecorator {

    private HashSet<CalendarDay> selectedDays;
    private Drawable drawable;

    public RecordDisplayDecorator(Collection<CalendarDay> selectedDates, Context context){
        // The copy into a private set means later changes to the caller's collection are ignored.
        // One drawable instance is shared by all matching days.
        selectedDays = new HashSet<CalendarDay>(selectedDates);
        drawable = context.getResources().getDrawable(R.drawable.ic_record_display_reportt_decorator);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return selectedDays.contains(day);
    }

    @Override
    public void decorate(DayViewFacade reportDecorator) {
        // Sets only the background and leaves the text color to other decorators, such as
        // SingleDayDecorator or TodayDecorator.
        reportDecorator.setBackgroundDrawable(drawable);
    }
}
