/*
 * Background WorkManager job that posts one sleep-reminder notification each time it runs. doWork
 * creates the "useTips" channel on Android 8.0 and later. It then builds a notification whose tap
 * opens SloginActivity, posts it under a fixed id and reports success. The Context passed to the
 * constructor is kept for all of these calls.
 */
package com.brararen.idream.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.brararen.idream.R;
import com.brararen.idream.ui.slogin.activity.SloginActivity;

public class NotificationWorker extends Worker {
    private Context context;

    public NotificationWorker(@NonNull Context context, @NonNull WorkerParameters workerParameters) {
        super(context, workerParameters);
        this.context = context;
    }


    /**
     * Creating a channel that already exists leaves it as it is, so running this on every job is
     * harmless. Below API 26 channels do not exist and the builder's channel id is ignored.
     */
    private void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("useTips", "SleepReminder", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("SleepReminder");
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    //通知栏设置
    private void showNotification() {
        createChannel();
        Intent intent = new Intent(context, SloginActivity.class);
        // Request code 0 and an intent with no extras mean every run asks for the same pending
        // intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "useTips")
                .setSmallIcon(R.mipmap.icon)
                .setContentTitle(context.getString(R.string.sleep_reminder))
                .setContentText(context.getString(R.string.sleep_reminder_tips))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent);
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        // The fixed id 10021 makes each new run replace the previous reminder rather than add a
        // second one.
        notificationManagerCompat.notify(10021, builder.build());
        LogUtils.d("延时发送通知-end");
    }

    @NonNull
    @Override
    public Result doWork() {
        LogUtils.d("延时发送通知-start");
        showNotification();
        return Result.success();
    }
}
