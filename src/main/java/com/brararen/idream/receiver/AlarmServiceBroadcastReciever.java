/*
 * Checks whether a received alarm broadcast matches the time saved for its alarm kind and, if it
 * does, posts the matching event on the default EventBus. The AlarmType extra selects one of three
 * stored times: normal, smart or snooze. A broadcast more than a minute away from that stored time
 * posts nothing. isWorked separately reports whether a service with a given class name is
 * currently running.
 */
package com.brararen.idream.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SnailLogger;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 闹钟广播接收：时间与保存的闹钟时间相符时发送对应的闹钟事件
 */
public class AlarmServiceBroadcastReciever extends BroadcastReceiver {
    String TAG = AlarmServiceBroadcastReciever.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives 4, which matches no case, so such a broadcast is only logged.
        int mCurrentAlarmType = intent.getIntExtra("AlarmType", 4);
        long timeCurrentMillis = System.currentTimeMillis();
        SnailLogger.debug(
                "闹钟广播接收: " + mCurrentAlarmType + "\n当前时间：" + DateUtils3.currentDateTime());
        switch (mCurrentAlarmType) {
            case 0://0 正常提醒
                long alarmTime = PrefsUtils.getLong(context, "ALARM_TIME", 0L);
                // The absolute difference accepts a broadcast that is slightly early or late. With
                // ALARM_TIME at 07:00:00.000 and a broadcast at 07:00:40.000, diff is 40000, under
                // 60000, so ALARM_START is posted. A stored default of 0 gives a huge diff, so
                // nothing is posted.
                long diff = Math.abs(timeCurrentMillis - alarmTime);
                if (diff < 60000) {//时间对
                    JsonPayload payload = new JsonPayload(EventType.ALARM_START);
                    EventBus.getDefault().post(payload);
                }
                break;
            case 1://1 智能提醒
                long alamTime = PrefsUtils.getLong(context, "SMART_ALARM_TIME", 0L);
                long diff1 = Math.abs(timeCurrentMillis - alamTime);
                if (diff1 < 60000) {//时间对
                    JsonPayload payload = new JsonPayload(EventType.SMART_ALARM_START);
                    EventBus.getDefault().post(payload);
                }
                break;
            case 2://2 小睡提醒
                long xiaoshui = PrefsUtils.getLong(context, "XIAOSHUI_TIME", 0L);
                long diff2 = Math.abs(timeCurrentMillis - xiaoshui);
                if (diff2 < 60000) {//时间对
                    JsonPayload payload = new JsonPayload(EventType.SNOOZE_TIMEUP);
                    EventBus.getDefault().post(payload);
                }
                break;
        }
    }

    public static boolean isWorked(String className) {
        ActivityManager myManager = (ActivityManager) SnailSleepApplication
                .getApplicationInstance().getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager
                .getRunningServices(Integer.MAX_VALUE);
        // Compares each running service's class name exactly and returns at the first match; an
        // empty list yields false.
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().toString()
                    .equals(className)) {
                return true;
            }
        }
        return false;
    }
}
