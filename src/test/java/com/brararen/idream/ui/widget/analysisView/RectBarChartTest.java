/*
 * Checks the date list a RectBarChart builds when it is constructed from its attributes. The list
 * has five entries, oldest first, running from five days before today up to yesterday. The first
 * three entries hold MM.dd dates in the default locale, and the last two hold fixed labels.
 */
package com.brararen.idream.ui.widget.analysisView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.util.AttributeSet;

import com.brararen.idream.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class RectBarChartTest {

    @Test
    public void startsWithTheFiveDaysBeforeTodayOldestFirst() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only max value and line colour are given, and the date list is read without any data
        // being set.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rectBar_maxValue, "10")
                .addAttribute(R.attr.rectBar_lineColor, "#FF00FF00")
                .build();
        RectBarChart chart = new RectBarChart(activity, attrs);

        List<RectBarData> dates = chart.getDateList();
        assertEquals(5, dates.size());
        Calendar day = Calendar.getInstance();
        // The first entry is five days back. For example, on 03.20 the list is 03.15, 03.16,
        // 03.17, then the two labels.
        day.add(Calendar.DAY_OF_YEAR, -5);
        SimpleDateFormat format = new SimpleDateFormat("MM.dd", Locale.getDefault());
        assertEquals(format.format(day.getTime()), dates.get(0).getDate());
        // Two days after the first entry is index 2, three days before today.
        day.add(Calendar.DAY_OF_YEAR, 2);
        assertEquals(format.format(day.getTime()), dates.get(2).getDate());
        // Indexes 3 and 4, two days and one day before today, hold these labels instead of a date.
        assertEquals("前天", dates.get(3).getDate());
        assertEquals("昨天", dates.get(4).getDate());
        // Placeholder days carry no value, so no bar is drawn for them.
        assertNull(dates.get(4).getValue());
    }
}
