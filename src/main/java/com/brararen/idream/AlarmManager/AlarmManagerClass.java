/*
 * Schedules, replaces and cancels the app's wake-up broadcasts to AlarmServiceBroadcastReciever,
 * and edits the single stored Alarms row. Each kind of alarm carries an AlarmType extra equal to
 * its PendingIntent request code: 0 main, 1 smart, 2 snooze, 3 check. Each kind reuses its code
 * with FLAG_UPDATE_CURRENT, so scheduling it again replaces the pending one, and cancelAlarm
 * rebuilds all four codes to clear them. startAlarm reads the row through getAlarm, derives the
 * main and smart times, and records them in StatusTemp rows, SleepService static fields and
 * CacheUtils. The snooze methods also announce themselves by broadcast.
 */
package com.brararen.idream.AlarmManager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.Myutils.GetMomentClockTimeUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.TimeUtil;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.Alarms;
import com.brararen.idream.data.db.model.StatusTemp;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.service.SleepService;

public class AlarmManagerClass {
    private static final String TAG = AlarmManagerClass.class.getSimpleName();
    public static final String alarmAction = "com.brararen.idream.AlarmManagerClass";
    private static final boolean DEBUG = SnailApplication.DEBUG ;
    /**
     * 数据操作
     */
    public static boolean setAlarms(String ClockTime){
        boolean flag ;
        // Expects the single Alarms row to exist, since unique() yields null when there is none.
        // Success is a nonzero row id from insertOrReplace.
        Alarms alarms = SleepDaoFactory.alarmsDao.queryBuilder().unique();
        // Only the alarm time changes here; the enable flag, weekdays and smart settings keep
        // their stored values, and nothing is rescheduled.
        alarms.setAlarmtime(ClockTime);
        long l = SleepDaoFactory.alarmsDao.insertOrReplace(alarms);
        flag =(l!=0L);
        return flag;
    }
    public static void setAlarmsDisable(){
        Alarms alarms = SleepDaoFactory.alarmsDao.queryBuilder().unique();
        // A value of -1 is not 1, which is the only enable value that startAlarm and
        // setPillowAlarm schedule for. Like setAlarms, this needs the row to exist.
        alarms.setEnable(-1);
        SleepDaoFactory.alarmsDao.update(alarms);
    }
    /**
     * 设置检查闹钟
     *
     * @param minute  检查闹钟时间
     */
    public static boolean setCheckAlarm(Context context, int minute) {
        boolean flag ;
        // The offset is computed in int milliseconds, so minute must stay below 35,791 to avoid
        // overflow. For example, 10 minutes adds 600,000 ms to the current time.
        long Snoozetime = System.currentTimeMillis() + minute * 60 * 1000;
        Intent mySmartIntent = new Intent(context, AlarmServiceBroadcastReciever.class);
        // Request code 3 is used below with FLAG_UPDATE_CURRENT, so a new call replaces any
        // pending check alarm instead of adding a second one.
        mySmartIntent.putExtra("AlarmType", 3);
        //包装了要启动的Intent
        PendingIntent pendingIntentamart = PendingIntent.getBroadcast(context, 3, mySmartIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        //获取了AlarmManager系统服务
        AlarmManager alarmSmartManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // From API 19 a plain set() may be deferred and batched, so setExact keeps the wake-up on
        // time; older releases fire set() at the given time.
        if (Build.VERSION.SDK_INT >= 19) {
            alarmSmartManager.setExact(AlarmManager.RTC_WAKEUP, Snoozetime, pendingIntentamart);
        } else {
            alarmSmartManager.set(AlarmManager.RTC_WAKEUP, Snoozetime, pendingIntentamart);
        }
        if (DEBUG) Log.d("设置检查闹钟: " + DateUtil.dateToString(Snoozetime));
        // The method returns false in every case, so the result carries no scheduling status.
        flag = false;
        return flag;
    }

    /**
     * 设置小睡Alarm
     *
     * @param minute  小睡分钟数
     */
    public static boolean setSnooze(Context context, int minute) {
        boolean flag ;
        // The same int-millisecond limit applies as for the check alarm. Request code 2 makes a
        // new snooze replace any pending one, and setSnoozeForContinueSleep shares that code.
        long Snoozetime = System.currentTimeMillis() + minute * 60 * 1000;
        Intent mySmartIntent = new Intent(context, AlarmServiceBroadcastReciever.class);
        mySmartIntent.putExtra("AlarmType", 2);
        //包装了要启动的Intent
        PendingIntent pendingIntentamart = PendingIntent.getBroadcast(context, 2, mySmartIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        //获取了AlarmManager系统服务
        AlarmManager alarmSmartManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= 19) {
            alarmSmartManager.setExact(AlarmManager.RTC_WAKEUP, Snoozetime, pendingIntentamart);
        } else {
            alarmSmartManager.set(AlarmManager.RTC_WAKEUP, Snoozetime, pendingIntentamart);
        }

        // After scheduling, two broadcasts go out: an alarmisstop action with no extras, then
        // alarmAction carrying AlarmType 2 and the absolute snooze time in AlarmTime.
        Intent broasintent = new Intent();
        broasintent.setAction("alarmisstop");
        context.sendBroadcast(broasintent);

        Intent AlarmIntent = new Intent(alarmAction);
        AlarmIntent.putExtra("AlarmType",2);
        AlarmIntent.putExtra("AlarmTime",Snoozetime);
        context.sendBroadcast(AlarmIntent);

        if (DEBUG) Log.d(TAG, "小睡: " + DateUtil.dateToString(Snoozetime));
        // The snooze time is also cached under XIAOSHUI_TIME.
        CacheUtils.putLong(context,"XIAOSHUI_TIME",Snoozetime);
        flag = false;
        return flag;
    }

    /**
     * 进行持续睡眠
     *
     * @param timeStamp 小睡闹钟触发时间
     */
    public static boolean setSnoozeForContinueSleep(Context context, long timeStamp) {
        boolean flag ;
        // Unlike setSnooze, the time is an absolute epoch-millisecond value, so a timestamp
        // already in the past makes AlarmManager fire the alarm at once.
        long Snoozetime = timeStamp;
        Intent mySmartIntent = new Intent(context, AlarmServiceBroadcastReciever.class);
        mySmartIntent.putExtra("AlarmType", 2);
        //包装了要启动的Intent
        PendingIntent pendingIntentamart = PendingIntent.getBroadcast(context, 2, mySmartIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        //获取了AlarmManager系统服务
        AlarmManager alarmSmartManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= 19) {
            alarmSmartManager.setExact(AlarmManager.RTC_WAKEUP, Snoozetime, pendingIntentamart);
        } else {
            alarmSmartManager.set(AlarmManager.RTC_WAKEUP, Snoozetime, pendingIntentamart);
        }

        // The broadcasts and the cache write repeat those of setSnooze, so receivers see the same
        // messages from both paths.
        Intent broasintent = new Intent();
        broasintent.setAction("alarmisstop");
        context.sendBroadcast(broasintent);

        Intent AlarmIntent = new Intent(alarmAction);
        AlarmIntent.putExtra("AlarmType",2);
        AlarmIntent.putExtra("AlarmTime",Snoozetime);
        context.sendBroadcast(AlarmIntent);

        if (DEBUG) Log.d(TAG, "小睡: " + DateUtil.dateToString(Snoozetime));
        CacheUtils.putLong(context,"XIAOSHUI_TIME",Snoozetime);
        flag = false;
        return flag;
    }

    /**
     * 停止该闹钟
     */
    public static boolean stopAlarm() {
        boolean flag ;
        // Returns true without changing any scheduled alarm; cancelling is done by cancelAlarm.
        flag = true;
        return flag;
    }

    /**
     * @return 闹钟的设置概况
     */
    public static Alarms getAlarm() {
        Alarms alarm;
        // The lookup is left to GetMomentClockTimeUtils, and startAlarm treats a null result as no
        // alarm.
        alarm = GetMomentClockTimeUtils.getAlaems();
        return alarm;
    }


    /**
     * 闹钟开启
     */
    public static void startAlarm(Context context) {
        Alarms alarms = getAlarm();
        if (alarms != null) {
            // Only an enable value of exactly 1 schedules anything. Null, 0 or the -1 from
            // setAlarmsDisable make the call do nothing.
            if (alarms.getEnable() != null && alarms.getEnable() == 1) {
                String clocktime = alarms.getAlarmtime();
                String daysofweek = alarms.getDaysofweek();
                // A result of -1 skips all the scheduling below, even though the smart time is
                // still computed from it first.
                long alarmstamp = DateUtils2.nextAlarmMillis(clocktime, daysofweek);
                int smartenable = alarms.getSmartenable();
                int smarttime = alarms.getSmarttime();
                // The smart alarm fires smarttime minutes earlier; for example, 30 gives
                // alarmstamp minus 1,800,000 ms. The int product limits smarttime to under 35,791.
                long smartalarm = alarmstamp - smarttime * 60 * 1000;
                // The smart alarm is set only if its time is still ahead. With a 07:00 alarm and a
                // 30-minute window, a call at 06:45 skips it, and only the main alarm is set.
                long currenttime = System.currentTimeMillis();
                Log.d(TAG, "alarmstamp is " + alarmstamp);
                if (alarmstamp != -1) {
                    //智能闹钟
                    if (smartenable == 1 && currenttime < smartalarm) {
                        Intent mySmartIntent = new Intent(context, AlarmServiceBroadcastReciever.class);
                        mySmartIntent.putExtra("AlarmType", 1);
                        //包装了要启动的Intent
                        PendingIntent pendingIntentamart = PendingIntent.getBroadcast(context, 1, mySmartIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        //获取了AlarmManager系统服务
                        AlarmManager alarmSmartManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        if (Build.VERSION.SDK_INT >= 19) {
                            alarmSmartManager.setExact(AlarmManager.RTC_WAKEUP, smartalarm, pendingIntentamart);
                        } else {
                            alarmSmartManager.set(AlarmManager.RTC_WAKEUP, smartalarm, pendingIntentamart);
                        }

                        //闹钟数据库插入
                        StatusTemp smartAlarmTemp = new StatusTemp("SmartAlarm", smartalarm + "");
                        // The smart time is recorded three ways: a SmartAlarm StatusTemp row,
                        // SleepService.smartAlarmTime and the SMART_ALARM_TIME cache entry.
                        SleepDaoFactory.statusTempDao.insert(smartAlarmTemp);
                        if (DEBUG) Log.d(TAG, "startSmartAlarm: " + DateUtil.dateToString(smartalarm));
                        SleepService.smartAlarmTime = smartalarm;
                        CacheUtils.putLong(SnailApplication.getApplication(),"SMART_ALARM_TIME",smartalarm);
                    }
                    //自动闹钟
                    Intent myIntent = new Intent(context, AlarmServiceBroadcastReciever.class);
                    // The main alarm is scheduled whether or not the smart one was, under request
                    // code 0, which replaces any earlier main alarm.
                    myIntent.putExtra("AlarmType", 0);
                    Log.d(TAG, "---------------------------------startAlarm -------------------------");
                    //包装了要启动的Intent
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    //获取了AlarmManager系统服务
                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    if(Build.VERSION.SDK_INT >= 19) {
                        alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmstamp, pendingIntent);
                    }else {
                        alarmManager.set(AlarmManager.RTC_WAKEUP, alarmstamp, pendingIntent);
                    }
                    //闹钟数据库操作
                    StatusTemp AlarmTemp = new StatusTemp("Alarm", alarmstamp + "");
                    // The main time is recorded the same way as the smart one: an Alarm row,
                    // SleepService.alarmTime and ALARM_TIME in the cache.
                    SleepDaoFactory.statusTempDao.insert(AlarmTemp);
                    SleepService.alarmTime = alarmstamp;

                    //增加缓存中数据
                    CacheUtils.putLong(SnailApplication.getApplication(),"ALARM_TIME",alarmstamp);
                    if (DEBUG) Log.d(TAG, "startAlarm: " + DateUtil.dateToString(alarmstamp));
                }
            }
        }
    }
    public static void setPillowAlarm(Context context) {
        // Schedules the same smart and main alarms as startAlarm, but records nothing in the
        // database, SleepService or cache, so the stored times keep their earlier values.
        Alarms alarms = getAlarm();
            // Requires a stored Alarms row with a non-null enable value, since both are
            // dereferenced here without a check.
            if (alarms.getEnable() == 1) {
                String clocktime = alarms.getAlarmtime();
                String daysofweek = alarms.getDaysofweek();
                long alarmstamp = DateUtils2.nextAlarmMillis(clocktime, daysofweek);
                int smartenable = alarms.getSmartenable();
                int smarttime = alarms.getSmarttime();
                long smartalarm = alarmstamp - smarttime * 60 * 1000;
                long currenttime = System.currentTimeMillis();
                if (DEBUG) Log.d(TAG, "alarmstamp is " + alarmstamp);
                if (alarmstamp != -1) {
                    //智能闹钟
                    if (smartenable == 1 && currenttime < smartalarm) {
                        Intent mySmartIntent = new Intent(context, AlarmServiceBroadcastReciever.class);
                        mySmartIntent.putExtra("AlarmType", 1);
                        //包装了要启动的Intent
                        PendingIntent pendingIntentamart = PendingIntent.getBroadcast(context, 1, mySmartIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        //获取了AlarmManager系统服务
                        AlarmManager alarmSmartManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        if (Build.VERSION.SDK_INT >= 19) {
                            alarmSmartManager.setExact(AlarmManager.RTC_WAKEUP, smartalarm, pendingIntentamart);
                        } else {
                            alarmSmartManager.set(AlarmManager.RTC_WAKEUP, smartalarm, pendingIntentamart);
                        }

                        if (DEBUG) Log.d(TAG, "startSmartAlarm: " + DateUtil.dateToString(smartalarm));
                    }
                    //自动闹钟
                    Intent myIntent = new Intent(context, AlarmServiceBroadcastReciever.class);
                    myIntent.putExtra("AlarmType", 0);
                    Log.d(TAG, "---------------------------------startAlarm -------------------------");
                    //包装了要启动的Intent
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    //获取了AlarmManager系统服务
                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    if (Build.VERSION.SDK_INT >= 19) {
                        alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmstamp, pendingIntent);
                    } else {
                        alarmManager.set(AlarmManager.RTC_WAKEUP, alarmstamp, pendingIntent);
                    }
                    if (DEBUG) Log.d(TAG, "startAlarm: " + DateUtil.dateToString(alarmstamp));
                }
            }
    }
    /**
     * 取消所有闹钟
     */
    public static void cancelAlarm(Context context) {
        Log.d(TAG, "cancelAlarm start ");
        // PendingIntent matching ignores extras, so one Intent without AlarmType plus request
        // codes 0 to 3 matches the main, smart, snooze and check alarms set above.
        Intent intent = new Intent(context, AlarmServiceBroadcastReciever.class);
        // Cancelling a code that has nothing scheduled has no effect, so this is fine to call at
        // any time.
        PendingIntent pendingIntentAlarm = PendingIntent.getBroadcast(context, 0, intent, 0);
        PendingIntent pendingIntentSmart = PendingIntent.getBroadcast(context, 1, intent, 0);
        PendingIntent pendingIntentSnooze = PendingIntent.getBroadcast(context, 2, intent, 0);
        PendingIntent pendingIntentCheck = PendingIntent.getBroadcast(context, 3, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntentAlarm);
        alarmManager.cancel(pendingIntentSmart);
        alarmManager.cancel(pendingIntentSnooze);
        alarmManager.cancel(pendingIntentCheck);
    }
}
