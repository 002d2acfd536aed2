/*
 * Posts one reminder notification for each broadcast received. Any notifications the app already
 * shows are cleared first, a random line from the notification string array becomes the body, and
 * tapping the notification opens MainActivity.
 */
package com.brararen.idream.AlarmManager;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.NotifyUtil;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver {
    private String TAG = AlarmReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
        String[] notification = context.getResources().getStringArray(R.array.notification);
        Random random = new Random();
        // The index falls between 0 and length minus 1; an empty array would make nextInt throw.
        int info = random.nextInt(notification.length);
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Using the uptime as the request code here, and as the notification id below, gives each
        // broadcast its own PendingIntent and notification instead of updating an earlier one.
        // SINGLE_TOP reuses MainActivity if it is already on top.
        PendingIntent pIntent = PendingIntent.getActivity(context, (int) SystemClock.uptimeMillis(), mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        int resicon = R.mipmap.icon;
        String tickertext = "您有一条新通知";
        String lefttext = "蜗牛睡眠";
        String body = notification[info];
        NotifyUtil nu = new NotifyUtil(context, (int) SystemClock.uptimeMillis());
        nu.notify_normail_moreline(pIntent, resicon, tickertext, lefttext, body, true, true, false);

        if (SnailApplication.DEBUG) Log.e(TAG, "执行到这了，该发通知了");
    }
    private String getTime(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        return simpleDateFormat.format(date);
    }
}
