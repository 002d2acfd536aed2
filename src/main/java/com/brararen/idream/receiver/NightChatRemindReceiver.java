/*
 * On each broadcast, schedules the next night-chat reminder through AlarmScheduler with fixed
 * arguments, then shows the night-talk notification.
 */
package com.brararen.idream.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brararen.idream.utils.AlarmScheduler;
import com.brararen.idream.utils.NotificationHelper;

public class NightChatRemindReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 重新设定夜聊提醒并显示通知
        AlarmScheduler.scheduleNightChatRemind(context, 20, 10, 65561, 6);
        NotificationHelper.showNightTalkNotification(context);
    }
}
