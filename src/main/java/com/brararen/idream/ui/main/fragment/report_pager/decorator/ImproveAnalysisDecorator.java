/*
 * Marks a given set of days on a MaterialCalendarView with the shape_improve_analysis background
 * and white day numbers. shouldDecorate is a HashSet lookup, so a day matches through CalendarDay
 * equality, which compares year, month and day.
 */
package com.brararen.idream.ui.main.fragment.report_pager.decorator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.style.ForegroundColorSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.brararen.idream.R;

import java.util.Collection;
import java.util.HashSet;

/**
 * 睡眠质量--《需改善》（日历上的样式）
 *
 */
public class ImproveAnalysisDecorator implements DayViewDecorator {

    private HashSet<CalendarDay> selectedDays;
    private Drawable drawable;

    public ImproveAnalysisDecorator(Collection<CalendarDay> selectedDates, Context context){
        // Copies the dates into a private set, so later changes to the caller's collection are not
        // seen, and duplicates collapse. The drawable is loaded once, and the same instance is
        // given to every matching day.
        selectedDays = new HashSet<CalendarDay>(selectedDates);
        drawable = context.getResources().getDrawable(R.drawable.shape_improve_analysis);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return selectedDays.contains(day);
    }

    @Override
    public void decorate(DayViewFacade reportDecorator) {
        reportDecorator.setBackgroundDrawable(drawable);
        // White day text is applied together with the background. Days not in the set keep the
        // calendar's default styling.
        reportDecorator.addSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")));
    }
}
