/*
 * Schedules and cancels alarm broadcasts through AlarmManager, all aimed at
 * AlarmServiceBroadcastReciever and told apart by the AlarmType extra and the PendingIntent
 * request code: 0 for the main ring, 1 for the smart wake-up, 2 for snooze. startAlarm and
 * startAlarmWithDays read the next alarm from NextAlarmHelper, compute its trigger time with
 * DateUtils2.nextAlarmMillis, schedule the slots and record the times in preferences;
 * setSnoozeAlarm schedules slot 2 and announces it by broadcast. cancelAlarm clears slots 0 to 3.
 * Because each slot is reused with FLAG_UPDATE_CURRENT, scheduling again replaces the earlier
 * alarm in that slot instead of adding another.
 */
package com.brararen.idream.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.model.Alarms;
import com.brararen.idream.receiver.AlarmServiceBroadcastReciever;
import com.brararen.idream.snailsleep_sdk.Internal.SleepStatusManager;

public class AlarmUtils {

    /**
     * Schedules the snooze ring the given number of minutes from now, broadcasts that ringing
     * should stop, then broadcasts and stores the new snooze time; it returns false in every case.
     */
    public static boolean setSnoozeAlarm(Context mContext, int mXiaoshuiTime) {
        long currentStamp = System.currentTimeMillis();
        // Minutes to milliseconds: for 5 minutes the trigger is now + 5 * 60 * 1000 = now + 300000
        // ms.
        long xiaoshuiStampP = currentStamp + mXiaoshuiTime * 60 * 1000;
        long xiaoshuiStamp;
        xiaoshuiStamp = xiaoshuiStampP;
        Intent snoozeIntent = new Intent(mContext, AlarmServiceBroadcastReciever.class);
        snoozeIntent.putExtra("AlarmType", 2); // snooze
        // Request code 2 is the snooze slot; FLAG_UPDATE_CURRENT keeps one pending snooze and
        // swaps in the new extras, and cancelAlarm clears the same slot.
        PendingIntent snoozeSender = PendingIntent.getBroadcast(mContext, 2,
                snoozeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        // From API 19 plain set() may be batched and delivered late, so setExact is used to fire
        // at the stated time; on older releases set() is exact.
        if (Build.VERSION.SDK_INT >= 19) {
            am.setExact(AlarmManager.RTC_WAKEUP, xiaoshuiStamp, snoozeSender);
        } else {
            am.set(AlarmManager.RTC_WAKEUP,xiaoshuiStamp,snoozeSender);
        }

        //sendBroadcast stop ring
        Intent intent2 = new Intent();
        // This broadcast has no target component, so every receiver registered for this action
        // gets it.
        intent2.setAction("alarmisstop");
        mContext.sendBroadcast(intent2);
        // Second broadcast carries the snooze type and its trigger time so receivers of this
        // action learn when the next ring will come.
        Intent nextXiaoshuiIntent = new Intent("com.brararen.idream.AlarmManagerClass");
        nextXiaoshuiIntent.putExtra("AlarmType",2);
        nextXiaoshuiIntent.putExtra("AlarmTime",xiaoshuiStamp);
        mContext.sendBroadcast(nextXiaoshuiIntent);
        LogUtils.debug("小睡: " + DateUtils3.formatFileTime(xiaoshuiStamp));
        // Persisted under XIAOSHUI_TIME so the scheduled time stays available after the process
        // restarts.
        PrefsUtils.saveLong(mContext, "XIAOSHUI_TIME", xiaoshuiStamp);
        return false;
    }

    /**
     * 获取当天闹钟
     */
    public static Alarms getCurrentAlarm(){
        // Both start methods treat a null result here as no alarm to schedule.
        return NextAlarmHelper.getNextAlarm();
    }

    /**
     * Schedules the next ring of the stored alarm, plus an earlier smart wake-up when enabled, and
     * saves both times and the snooze length to preferences.
     */
    public static void startAlarm(Context context) {

        Alarms alarm = getCurrentAlarm();
        // Only an alarm whose enable flag is exactly 1 is scheduled; a null alarm, a null flag or
        // any other value leaves existing alarms untouched.
        if(alarm != null && alarm.getEnable() != null && alarm.getEnable() == 1){
            // Yields -1 when the next occurrence of the alarm time falls on a day missing from
            // daysofweek, which skips all scheduling below.
            long alarmstamp = DateUtils2.nextAlarmMillis(alarm.getAlarmtime(),alarm.getDaysofweek());
            int smartAlarmEnable = alarm.getSmartenable();
            // The smart window opens smarttime minutes before the ring: a 07:00 alarm with
            // smarttime 30 gives 06:30.
            long smartAlarmStampP = alarmstamp - alarm.getSmarttime()*60*1000;
            long currentStamp = System.currentTimeMillis();
            LogUtils.debugTagged("AlarmManagerClass", "alarmstamp is " + alarmstamp);
            if (alarmstamp != -1) {
                // set the earliest smart wake-up time
                if (smartAlarmEnable == 1 && currentStamp < smartAlarmStampP) {
                    // Reached only when smart wake-up is on and its window start is still ahead of
                    // now; a window that has already begun gets no smart alarm, only the main
                    // ring.
                    Intent intent = new Intent(context, AlarmServiceBroadcastReciever.class);
                    intent.putExtra("AlarmType", 1);
                    // Request code 1 is the smart wake-up slot, scheduled exactly like the main
                    // alarm.
                    PendingIntent sender = PendingIntent.getBroadcast(context, 1, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    if (Build.VERSION.SDK_INT >= 19) {
                        am.setExact(AlarmManager.RTC_WAKEUP, smartAlarmStampP, sender);
                    } else {
                        am.set(AlarmManager.RTC_WAKEUP, smartAlarmStampP, sender);
                    }
                    // Written only in the smart branch, so when it is skipped the earlier
                    // SMART_ALARM_TIME value stays in preferences.
                    PrefsUtils.saveLong(SnailSleepApplication.getApplicationInstance(), "SMART_ALARM_TIME", smartAlarmStampP);
                    LogUtils.debug("startSmartAlarm: " + DateUtils3.formatFileTime(smartAlarmStampP));
                }
                Intent intent2 = new Intent(context,AlarmServiceBroadcastReciever.class);
                intent2.putExtra("AlarmType",0);
                LogUtils.debug("---------------------------------startAlarm -------------------------");
                // Slot 0 holds the main ring; rescheduling replaces the previous main alarm rather
                // than adding a second one.
                PendingIntent sender2 = PendingIntent.getBroadcast(context, 0, intent2,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager am2 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                if (Build.VERSION.SDK_INT >= 19) {
                    am2.setExact(AlarmManager.RTC_WAKEUP, alarmstamp, sender2);
                }else {
                    am2.set(AlarmManager.RTC_WAKEUP, alarmstamp, sender2);
                }
                // ALARM_TIME keeps the trigger time of the main ring just scheduled.
                PrefsUtils.saveLong(SnailSleepApplication.getApplicationInstance(), "ALARM_TIME", alarmstamp);
                LogUtils.debug("startAlarm: " + DateUtils3.formatFileTime(alarmstamp));
                int xiaoshui_minutes = 0;
                // set xiaoshuiTime
                if (alarm != null && alarm.getSnooze() != null) {
                    // The snooze length is stored as text; a non-numeric value throws
                    // NumberFormatException here, after both alarms are already set.
                    xiaoshui_minutes = Integer.parseInt(alarm.getSnooze());
                }
                // Saved under the key XIAOSUHI_MIN as spelled; 0 when the alarm has no snooze
                // value.
                PrefsUtils.saveInt(context, "XIAOSUHI_MIN", xiaoshui_minutes);
            }
        }
    }

    /**
     * Same flow as startAlarm, but the trigger time comes from the days argument and the scheduled
     * times are also written to static fields of SleepStatusManager.
     */
    public static void startAlarmWithDays(Context context,String days) {

        Alarms alarm = getCurrentAlarm();
        if(alarm != null && alarm.getEnable() != null && alarm.getEnable() == 1){
            // The days string is passed where nextAlarmMillis expects the HH:mm time, and the day
            // list names every value DAY_OF_WEEK can take (1 to 7), so the day check always passes
            // and -1 never comes from it.
            long alarmstamp = DateUtils2.nextAlarmMillis(days,"1,2,3,4,5,6,7");
            int smartAlarmEnable = alarm.getSmartenable();
            long smartAlarmStampP = alarmstamp - alarm.getSmarttime()*60*1000;
            long currentStamp = System.currentTimeMillis();
            LogUtils.debugTagged("AlarmManagerClass", "alarmstamp is " + alarmstamp);
            if (alarmstamp != -1) {
                // set the earliest smart wake-up time
                if (smartAlarmEnable == 1 && currentStamp < smartAlarmStampP) {
                    Intent intent = new Intent(context,AlarmServiceBroadcastReciever.class);
                    intent.putExtra("AlarmType", 1);
                    PendingIntent sender = PendingIntent.getBroadcast(context, 1, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    if (Build.VERSION.SDK_INT >= 19) {
                        am.setExact(AlarmManager.RTC_WAKEUP, smartAlarmStampP, sender);
                    } else {
                        am.set(AlarmManager.RTC_WAKEUP, smartAlarmStampP, sender);
                    }
                    PrefsUtils.saveLong(SnailSleepApplication.getApplicationInstance(), "SMART_ALARM_TIME", smartAlarmStampP);
                    // Mirrors the smart time into a static field of SleepStatusManager; startAlarm
                    // does not do this.
                    SleepStatusManager.smartAlarmTime = smartAlarmStampP;
                    LogUtils.debug("startSmartAlarm: " + DateUtils3.formatFileTime(smartAlarmStampP));
                }
                Intent intent2 = new Intent(context,AlarmServiceBroadcastReciever.class);
                intent2.putExtra("AlarmType",0);
                LogUtils.debug("---------------------------------startAlarm -------------------------");
                PendingIntent sender2 = PendingIntent.getBroadcast(context, 0, intent2,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager am2 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                if (Build.VERSION.SDK_INT >= 19) {
                    am2.setExact(AlarmManager.RTC_WAKEUP, alarmstamp, sender2);
                }else {
                    am2.set(AlarmManager.RTC_WAKEUP, alarmstamp, sender2);
                }
                // Main ring time goes into SleepStatusManager as well as preferences.
                SleepStatusManager.alarmTime = alarmstamp;
                PrefsUtils.saveLong(SnailSleepApplication.getApplicationInstance(), "ALARM_TIME", alarmstamp);
                LogUtils.debug("startAlarm: " + DateUtils3.formatFileTime(alarmstamp));
                int xiaoshui_minutes = 0;
                // set xiaoshuiTime
                if (alarm != null && alarm.getSnooze() != null) {
                    xiaoshui_minutes = Integer.parseInt(alarm.getSnooze());
                }
                PrefsUtils.saveInt(context, "XIAOSUHI_MIN", xiaoshui_minutes);
            }
        }
    }

    /**
     * Cancels whatever is pending in request-code slots 0 to 3 for AlarmServiceBroadcastReciever.
     */
    public static void cancelAlarm(Context mContext){
        LogUtils.debugTagged("AlarmManagerClass", "cancelAlarm start ");
        Intent nextIntent = new Intent(mContext, AlarmServiceBroadcastReciever.class);
        // PendingIntent matching ignores extras, so this intent without AlarmType matches the ones
        // scheduled with extras as long as component and request code agree; flags 0 returns the
        // existing PendingIntent or creates one.
        PendingIntent sender2 = PendingIntent.getBroadcast(mContext, 0, nextIntent, 0);
        PendingIntent sender3 = PendingIntent.getBroadcast(mContext, 1, nextIntent, 0);
        PendingIntent sender4 = PendingIntent.getBroadcast(mContext, 2, nextIntent, 0);
        PendingIntent sender5 = PendingIntent.getBroadcast(mContext, 3, nextIntent, 0);
        AlarmManager am2 = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        am2.cancel(sender2);
        am2.cancel(sender3);
        am2.cancel(sender4);
        am2.cancel(sender5);
    }
}
