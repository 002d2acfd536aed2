/*
 * Shows the analysis report notification named by the type extra, then stores a 09:55:00 timestamp
 * under WEEK_ANALYSIS or MONTH_ANALYSIS.
 */
package com.brararen.idream.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.utils.NotificationHelper;
import com.brararen.idream.utils.PrefsUtils;

import java.util.Calendar;

public class ReportCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra("type");
        NotificationHelper.showAnalysisReportNotification(context, type);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 55);
        calendar.set(Calendar.SECOND, 0);
        // Only weekAnalysis takes the weekly branch, which moves the date to Monday of the
        // calendar's current week as defined by the locale's first weekday. Any other type sets
        // day 1 of the current month. Milliseconds are not cleared, so the stored value keeps the
        // current millisecond part.
        if (type.equals("weekAnalysis")) {
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            PrefsUtils.saveLong(SnailSleepApplication.getApplicationInstance(), "WEEK_ANALYSIS", calendar.getTimeInMillis());
        } else {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            PrefsUtils.saveLong(SnailSleepApplication.getApplicationInstance(), "MONTH_ANALYSIS", calendar.getTimeInMillis());
        }
    }
}
