/*
 * Registers a default-importance notification channel with lights, a red light colour, a badge and
 * public lock-screen visibility on API 26 and later. It then prepares a NotificationCompat builder
 * for the given context. The constructor does all the work; the fields keep the manager, builder,
 * context and type for later use.
 */
package com.brararen.idream.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

/**
 * Suppressing NewApi silences lint for the channel calls; the SDK check in the constructor guards
 * them at run time.
 */
@SuppressLint("NewApi")
public class NotificationChannelHelper {
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    private Context context;
    private int notifyType;
    /**
     * Set from uptime milliseconds when the instance is created.
     */
    int notificationId = (int) SystemClock.uptimeMillis();
    /**
     * Channel id the constructor registers; a notification posted on API 26 or later must name
     * this id to use the channel.
     */
    String channelId = "com.brararen.idream";
    String channelName = "SnailSleep";


    public NotificationChannelHelper(Context context, int notifyType) {
        this.notifyType = notifyType;
        this.context = context;
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26, so older versions go straight to creating the builder.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.enableLights(true);
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            mChannel.setLightColor(Color.RED);
            mChannel.setShowBadge(true);

            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            notificationManager.createNotificationChannel(mChannel);
        }

        builder = new NotificationCompat.Builder(this.context);

    }


}
