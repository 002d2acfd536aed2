/*
 * Builds and posts a notification under the id and context given at construction. Calling
 * notify_normail_moreline again on the same instance replaces the notification already showing
 * under that id rather than adding a second one.
 */
package com.brararen.idream.Myutils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Posts one notification under the id it was made with.
 */
public class NotifyUtil {
    private static final String CHANNEL_ID = "snail_notify";

    private final Context context;
    private final int notifyId;
    private final NotificationManager manager;

    public NotifyUtil(Context context, int notifyId) {
        this.context = context;
        this.notifyId = notifyId;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * A notification whose text may run over several lines; tapping it sends pendingIntent and
     * clears it. sound, vibrate and lights pick the default alerts it plays.
     */
    public void notify_normail_moreline(PendingIntent pendingIntent, int smallIcon, String ticker, String title,
                                        String content, boolean sound, boolean vibrate, boolean lights) {
        // Android 8 and later shows nothing without a channel. Creating a channel whose id already
        // exists keeps the importance it was first given, so changing IMPORTANCE_DEFAULT here does
        // not affect devices where the channel was already made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Snail",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The defaults are bit flags that are ORed together. For example, sound and lights without
        // vibrate give DEFAULT_SOUND | DEFAULT_LIGHTS, which is 1 | 4 = 5. On Android 8 and later
        // the channel's own settings decide the alerts instead of these flags.
        int defaults = 0;
        if (sound) defaults |= android.app.Notification.DEFAULT_SOUND;
        if (vibrate) defaults |= android.app.Notification.DEFAULT_VIBRATE;
        if (lights) defaults |= android.app.Notification.DEFAULT_LIGHTS;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(content)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setDefaults(defaults);
        // Posting again under the same notifyId replaces the earlier notification.
        manager.notify(notifyId, builder.build());
    }
}
