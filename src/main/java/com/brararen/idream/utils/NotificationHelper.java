/*
 * Posts app notifications and schedules reminder alarms. The three show methods share one pattern:
 * on API 26 and later they register a high-importance channel and tag the builder with its id, and
 * on older versions they set sound, lights and vibration on the builder itself. Each catches and
 * prints any exception instead of throwing. The static channelId and channelName are shared state:
 * showNotification overwrites them on every call, and showNightTalkNotification posts to whatever
 * they hold at that moment. scheduleRemindAlarms reads every stored reminder and sets or cancels
 * one alarm per listed day.
 */
package com.brararen.idream.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.RemindTimeDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.RemindTime;
import com.brararen.idream.receiver.ProcessReceiver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NotificationHelper {
    /**
     * Mutable and shared between methods; it is also the notify tag, so two notifications with the
     * same value and id 1 replace each other.
     */
    static String channelId = "com.brararen.idream.notify";
    static String channelName = "SnailSleepNotify";


    /**
     * Each call derives a new channel id and name from the thread's CPU time, so calls at
     * different times create separate channels and notify tags.
     */
    public static void showNotification(Context context, PendingIntent pendingIntent,String ticker, String title, String content, File file) {
        try {
            channelId = SystemClock.currentThreadTimeMillis() + "";
            channelName = SystemClock.currentThreadTimeMillis() + "";
            Uri uri = null;
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Only an existing file becomes a sound URI; otherwise uri stays null and the default
            // sound settings apply below.
            if (file != null && file.exists()) {

                // Above API 23 the file is shared as a FileProvider content URI, and read access
                // is granted to the system UI package so it can open the sound; earlier versions
                // use a plain file URI.
                if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    uri = FileProvider.getUriForFile(context, "com.brararen.idream", file);
                    context.grantUriPermission("com.android.systemui", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(file);
                }
            }

            if (Build.VERSION.SDK_INT >= 26) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();

                NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                mChannel.enableLights(true);
                mChannel.enableVibration(true);
                mChannel.setShowBadge(true);
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                // On API 26 and later the sound belongs to the channel; the builder's setSound
                // branch below runs only on older versions.
                if (file != null && file.exists()) {
                    mChannel.setSound(uri, audioAttributes);
                }
                try {
                    notificationManager.createNotificationChannel(mChannel);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            Notification.Builder builder = new Notification.Builder(context)
                    .setSmallIcon(R.mipmap.icon)
                    .setTicker(ticker)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                builder.setChannelId(channelId);

            } else {

                if (file != null && file.exists()) {
                    builder.setSound(uri);
                } else {
                    builder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND);
                }
            }
            Notification notification = builder.build();
            // Tag channelId with id 1 identifies this notification; a later post with the same tag
            // replaces it.
            notificationManager.notify(channelId, 1, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置闹铃提醒
     *
     * @param context
     */

    public static void scheduleRemindAlarms(Context context) {
        // Each reminder's time is parsed as H:M and its days as comma-separated integers. Each
        // alarm id is day + minutes-of-day × 1000, so 07:30 on days 1,3 gives 450 minutes and ids
        // 450001 and 450003. Cancelling uses the same formula, so disabling a reminder removes
        // exactly the alarms that enabling it created.
        List<RemindTime> remindTimes = SleepDaoFactory.remindTimeDao.queryBuilder()
                .build().list();
        if (remindTimes.size() > 0) {
            for (int i = 0; i < remindTimes.size(); i++) {
                RemindTime remindTime = remindTimes.get(i);
                String remindString = remindTime.getTime();
                String[] timeWay = remindString.split(":");
                String daysString = remindTime.getDays();
                String[] splitStr = daysString.split(",");
                int newTimeWay = Integer.parseInt(timeWay[0]) * 60 + Integer.parseInt(timeWay[1]);
                List<String> repeatDays = new ArrayList<>();
                for (String arg : splitStr) {
                    repeatDays.add(arg);
                }
                // Only getEnable() == 1 schedules; any other value cancels the alarms by the same
                // ids.
                if (remindTime.getEnable() == 1) {
                    for (String repeatDay : repeatDays) {
                        // Empty entries, for example from a doubled comma, are skipped before
                        // parsing.
                        if (!TextUtils.isEmpty(repeatDay)) {
                            AlarmScheduler.scheduleAlarm(context, 2, Integer.parseInt(timeWay[0]), Integer.parseInt(timeWay[1]), Integer.valueOf(repeatDay) + newTimeWay * 1000, Integer.valueOf(repeatDay));
                        }
                    }
                } else {
                    for (String repeatDay : repeatDays) {
                        if (!TextUtils.isEmpty(repeatDay)) {
                            AlarmScheduler.cancelAlarm(context, Integer.valueOf(repeatDay) + newTimeWay * 1000);
                        }
                    }
                }
            }
        }
    }


    /**
     * Posts the week notice with id 1102 when page is weekAnalysis, and the month notice with id
     * 1103 for any other value. A tap sends a broadcast to ProcessReceiver with event_type 1 and
     * the page. The page string is also the channel id, channel name and notify tag, so each page
     * gets its own channel. A null page throws at equals and is caught below, so nothing is
     * posted.
     */
    public static void showAnalysisReportNotification(Context context, String page) {
        try {
            int id;
            String content;
            if (page.equals("weekAnalysis")) {
                content = context.getString(R.string.week_analysis_tips);
                id = 1102;
                LogUtils.debug("发送周报告推送");
            } else {
                content = context.getString(R.string.month_analysis_tips);
                id = 1103;
                LogUtils.debug("发送月报告推送");
            }

            Intent notificationIntent = new Intent(context, ProcessReceiver.class);
            //设定event_type
            notificationIntent.putExtra("event_type", 1);
            notificationIntent.putExtra("page", page);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // An uptime-based request code keeps each PendingIntent distinct, so
            // FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier notification that is
            // still shown.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) SystemClock.uptimeMillis(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= 26) {

                NotificationChannel mChannel = new NotificationChannel(page, page, NotificationManager.IMPORTANCE_HIGH);
                mChannel.enableLights(true);
                mChannel.enableVibration(true);
                mChannel.setShowBadge(true);
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                try {
                    notificationManager.createNotificationChannel(mChannel);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            Notification.Builder builder = new Notification.Builder(context)
                    .setSmallIcon(R.mipmap.icon)
                    .setTicker(context.getText(R.string.week_analysis_ticker))
                    .setContentTitle(context.getText(R.string.app_name))
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                builder.setChannelId(page);

            } else {
                builder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND);
            }
            Notification notification = builder.build();
            notificationManager.notify(page, id, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Posts a notification built on the notify_night_chat layout; a tap sends a broadcast to
     * ProcessReceiver with page nightHome and source NightTalkPush. It reuses the static channelId
     * and channelName, so after showNotification has run it posts to the channel that call
     * created.
     */
    public static void showNightTalkNotification(Context context) {
        try {
            Intent notificationIntent = new Intent(context, ProcessReceiver.class);
            //设定event_type
            notificationIntent.putExtra("event_type", 1);
            notificationIntent.putExtra("page", "nightHome");
            notificationIntent.putExtra("source", "NightTalkPush");
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) SystemClock.uptimeMillis(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            RemoteViews cusView = new RemoteViews(context.getPackageName(), R.layout.notify_night_chat);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= 26) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();

                NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                mChannel.enableLights(true);
                mChannel.enableVibration(true);
                mChannel.setShowBadge(true);
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                try {
                    notificationManager.createNotificationChannel(mChannel);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            Notification.Builder builder = new Notification.Builder(context)
                    .setSmallIcon(R.mipmap.icon)
                    .setTicker("ticker")
                    .setContentTitle("title")
                    .setContentText("content")
                    .setContent(cusView)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                builder.setChannelId(channelId);

            } else {
                builder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND);
            }
            Notification notification = builder.build();
            // Uses the same tag and id 1 as showNotification, so when channelId has not changed
            // since that post, this notification replaces it.
            notificationManager.notify(channelId, 1, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
