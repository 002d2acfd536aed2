/*
 * Handles alarm broadcasts: it first silences both app-wide players, then uses the AlarmType extra
 * and the cached sleepState to choose a service to start. Types 0 and 1 start AlarmService or
 * AlarmNoiseService only when the stored alarm time is within ten minutes of now, and otherwise
 * call AlarmManagerClass.startAlarm. Type 2 starts AlarmService for a snooze, and type 3 starts
 * SleepService. For types below 3 it then opens MainActivity with the type and a status code and
 * sends an "alarmisstart" broadcast, while isWorked answers each "already running" check.
 */
package com.brararen.idream.AlarmManager;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.MainActivity;
import com.brararen.idream.service.AlarmService;
import com.brararen.idream.service.SleepService;

import java.util.ArrayList;

/**
 * 闹钟广播接收，接收到以后开启播放服务以及VAD服务,分别为普通闹钟，
 * 智能闹钟，小睡，唤醒VAD,并启动Activity
 */

public class AlarmServiceBroadcastReciever extends BroadcastReceiver {

    String TAG = "AlarmServiceBroadcastReciever";

    @Override
    public void onReceive(Context context, Intent intent) {

        if (SnailApplication.serviceManager.isPlaying()) {
            SnailApplication.serviceManager.stop();
        }

        if (SnailApplication.musicServiceManager.isAnyPlaying()) {
            SnailApplication.musicServiceManager.stopAll();
        }

        // Defaulting to 4 means an intent without the extra matches no case and, not being below
        // 3, opens nothing.
        int alarmType = intent.getIntExtra("AlarmType", 4);
        // Stays 0 unless a service is started here: 2 after the alarm or smart alarm service
        // starts, 3 after the snooze start. MainActivity receives it as AppStatus.
        int status = 0;
        Log.d(TAG, "闹钟广播接收: " + alarmType + "\n当前时间：" + DateUtil.getCurrentTime());
        // A sleepState of 0 blocks both the normal and the smart alarm branch.
        int sleepstate = CacheUtils.getInt(context, "sleepState", 0);
        switch (alarmType) {
            case 0://普通闹钟
                // Nothing starts if AlarmService already runs, a snooze is in progress, or
                // sleepState is 0; MainActivity is still opened below with status 0.
                if (isWorked("com.brararen.idream.service.AlarmService") || SnailApplication.issnoozing
                        || sleepstate == 0) {
                    Log.d("----com.brararen.idream.AlarmManager.AlarmService is working now----");
                } else {
                    long alarmtime = CacheUtils.getLong(SnailApplication.getApplication(), "ALARM_TIME", 0);
                    Log.d("普通闹钟时间：" + alarmtime);
                    // Ten minutes is 600,000 ms, checked in both directions. Example: a stored
                    // 09:00 with the broadcast at 08:45 differs by 900,000 ms, so startAlarm is
                    // called instead of the service; a missing stored time (0) always lands there
                    // too.
                    if (Math.abs(alarmtime - System.currentTimeMillis()) < 10 * 60 * 1000) {
                        Intent service = new Intent(context, AlarmService.class);
                        service.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startService(service);
                        status = 2;
                    } else {
                        Log.d("普通闹钟提前响铃");
                        AlarmManagerClass.startAlarm(context.getApplicationContext());
                    }
                }
                break;
            case 1://智能闹钟
                if (isWorked("com.brararen.idream.AlarmManager.AlarmNoiseService") || SnailApplication.issnoozing
                        || sleepstate == 0) {
                    Log.d("----com.brararen.idream.AlarmManager.AlarmNoiseService is working now----");
                } else {
                    long smartalarmtime = CacheUtils.getLong(SnailApplication.getApplication(), "SMART_ALARM_TIME", 0);
                    Log.d("智能闹钟时间：" + smartalarmtime);
                    if (Math.abs(smartalarmtime - System.currentTimeMillis()) < 10 * 60 * 1000) {
                        Intent service = new Intent(context, AlarmNoiseService.class);
                        service.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startService(service);
                        status = 2;
                    } else {
                        Log.d("智能闹钟提前响铃");
                        AlarmManagerClass.startAlarm(context.getApplicationContext());
                    }
                }
                break;
            case 2://小睡
                // Snooze proceeds only while SnailApplication.issnoozing is true and AlarmService
                // is not running; sleepState is not consulted.
                if (isWorked("com.brararen.idream.service.AlarmService") || !SnailApplication.issnoozing) {
                    Log.d("----com.brararen.idream.AlarmManager.AlarmService is working now----");
                } else {
                    Intent snoozeservice = new Intent(context, AlarmService.class);
                    snoozeservice.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startService(snoozeservice);
                    status = 3;
                }
                break;
            case 3://VAD唤醒
                int sleep_state = CacheUtils.getInt(context, "sleepState", 0);
                // Starts SleepService only when the cache marks a sleep session and it is not
                // already running; type 3 opens no activity.
                if (sleep_state != 0 && !isWorked("com.brararen.idream.service.SleepService")) {
                    Intent vadservice = new Intent(context, SleepService.class);
                    context.startService(vadservice);
                }
                break;
        }
        // Types 0 to 2 reach here whether or not a service was started, so MainActivity always
        // appears for them.
        if (alarmType < 3) {
            Intent SendtoMainIntent = new Intent(context, MainActivity.class);

            // A receiver's context is not an Activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            SendtoMainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SendtoMainIntent.putExtra("AlarmType", alarmType);

            SendtoMainIntent.putExtra("AppStatus", status);
            context.startActivity(SendtoMainIntent);
            Intent broasintent = new Intent();
            broasintent.putExtra("AlarmType", alarmType);
            broasintent.setAction("alarmisstart");
            context.sendBroadcast(broasintent);
        }
    }

    /**
     * 判断指定的服务是否正在运行
     *
     * @param classname 服务的完整类名
     */
    public static boolean isWorked(String classname) {
        ActivityManager myManager = (ActivityManager) SnailApplication.getApplication().getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE puts no cap on how many running services are returned.
        ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager
                .getRunningServices(Integer.MAX_VALUE);
        // Linear scan on the full class name; returns true at the first match, false when none
        // matches.
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().toString()
                    .equals(classname)) {
                return true;
            }
        }
        return false;
    }
}
