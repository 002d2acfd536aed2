/*
 * Turns an alarm broadcast into a reminder notification. On receipt, every notification this app
 * is showing is cleared, then a new one is posted with the broadcast's "content" extra as its
 * body, and tapping it reopens MainActivity.
 */
package com.brararen.idream.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.brararen.idream.R;
import com.brararen.idream.ui.main.activity.MainActivity;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.NotificationHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ImproveReceiver extends BroadcastReceiver {

    private String TAG = "AlarmReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.d("改善提醒时间到");
        final String content = intent.getStringExtra("content");
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears all notifications the app has posted, so only the new reminder stays visible.
        manager.cancelAll();
        final Intent intents = new Intent(context, MainActivity.class);
        intents.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The request code is uptime in milliseconds cast to int, so calls made in different
        // milliseconds get different codes; FLAG_UPDATE_CURRENT makes a matching existing
        // PendingIntent take this intent's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) SystemClock.uptimeMillis(), intents, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationHelper.showNotification(context, pendingIntent, context.getString(R.string.alarm_timesup_ticker), context.getString(R.string.alarm_timesup_tittle), content, null);
        LogUtils.d("改善提醒时间到");
    }

    /**
     * Formats a date as 24-hour hours and minutes, e.g. 14:05.
     */
    private String getTime(Date date) {
        SimpleDateFormat SDF = new SimpleDateFormat("HH:mm");
        return SDF.format(date);
    }
}
