package com.brararen.idream.view.mycalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The month grid: seven columns, as tall as its rows so a scroll view around it shows them all.
 */
public class CalendarGridView extends GridView {

    public CalendarGridView(Context context) {
        super(context);
        setNumColumns(7);
    }

    public CalendarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(7);
    }

    public CalendarGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNumColumns(7);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
