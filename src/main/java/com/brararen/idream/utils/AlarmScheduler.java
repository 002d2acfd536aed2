package com.brararen.idream.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.brararen.idream.R;
import com.brararen.idream.receiver.ImproveReceiver;
import com.brararen.idream.receiver.NightChatRemindReceiver;
import com.brararen.idream.receiver.ReportCompleteReceiver;

import java.util.Calendar;

/**
 * Sets the app's timed notices on the AlarmManager: the bedtime reminders (one weekly alarm per
 * reminder day), the weekly night-chat reminder and the weekly/monthly report notice. Week days
 * are Calendar.DAY_OF_WEEK numbers (1 Sunday ... 7 Saturday), as the reminder days are stored.
 */
public class AlarmScheduler {

    private static final long WEEK_MS = 7 * AlarmManager.INTERVAL_DAY;

    /** Next time (now or later) that falls on weekDay at hour:minute:00. */
    static long nextWeekTime(int weekDay, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_WEEK, weekDay);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        while (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 7);
        }
        while (calendar.getTimeInMillis() - System.currentTimeMillis() >= WEEK_MS) {
            calendar.add(Calendar.DAY_OF_YEAR, -7);
        }
        return calendar.getTimeInMillis();
    }

    private static PendingIntent remindIntent(Context context, int type, int requestCode, int flags) {
        Intent intent = new Intent(context, ImproveReceiver.class);
        intent.putExtra("AlarmType", type);
        intent.putExtra("content", context.getString(R.string.sleep_reminder_tips));
        return PendingIntent.getBroadcast(context, requestCode, intent, flags | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Repeats every week on weekDay at hour:minute; requestCode tells the reminders apart. */
    public static void scheduleAlarm(Context context, int type, int hour, int minute, int requestCode, int weekDay) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.setRepeating(AlarmManager.RTC_WAKEUP, nextWeekTime(weekDay, hour, minute), WEEK_MS,
                remindIntent(context, type, requestCode, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /** Cancels the reminder set with requestCode (nothing when none is set). */
    public static void cancelAlarm(Context context, int requestCode) {
        PendingIntent sender = remindIntent(context, 2, requestCode, PendingIntent.FLAG_NO_CREATE);
        if (sender != null) {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            am.cancel(sender);
            sender.cancel();
        }
    }

    /** One alarm at the next weekDay hour:minute; its receiver sets the following one. */
    public static void scheduleNightChatRemind(Context context, int hour, int minute, int requestCode, int weekDay) {
        Intent intent = new Intent(context, NightChatRemindReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, nextWeekTime(weekDay, hour, minute), sender);
    }

    /** Posts the report notice of type ("weekAnalysis" or "monthAnalysis") at timeMillis. */
    public static void scheduleReportComplete(Context context, String type, long timeMillis) {
        Intent intent = new Intent(context, ReportCompleteReceiver.class);
        intent.putExtra("type", type);
        PendingIntent sender = PendingIntent.getBroadcast(context, type.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, timeMillis, sender);
    }
}
