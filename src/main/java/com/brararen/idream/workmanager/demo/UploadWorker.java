/*
 * Runs a demonstration background job under WorkManager. doWork needs a non-empty "test1" input
 * string, then goes through ten one-second steps, publishing each step index as progress and
 * leaving early once the worker is stopped, and finally logs its inputs with the thread name.
 * getForegroundInfoAsync and getForegroundInfo supply the notification WorkManager shows when it
 * runs the job in a foreground service, as it can for expedited work.
 */
package com.brararen.idream.workmanager.demo;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Data;
import androidx.work.ForegroundInfo;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import com.brararen.idream.R;
import com.brararen.idream.ui.main.activity.MainActivity;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.StringUtils;

public class UploadWorker extends Worker {

    public UploadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /**
     * Key under which each step index, 0 through 9, is published as progress data for observers of
     * this work.
     */
    private static final String progressKey = "PROGRESS";
    public static final String channelId = "com.brararen.idream.test";
    public static final String channelName = "Test";

    /**
     * Appends the running thread's name so the log shows which background thread executed doWork.
     */
    private void logReport(String s, int i2) {
        LogUtils.i("上传报告:" + s + "/" + i2 + "/" + Thread.currentThread().getName());
    }

    @Override
    public void onStopped() {
        LogUtils.i("上传报告：stop");
        super.onStopped();
    }

    @NonNull
    @Override
    public Result doWork() {
        String test1 = getInputData().getString("test1");
        int test2 = getInputData().getInt("test2", 0);
        // A missing or empty "test1" fails the work at once with no progress reported; test2 falls
        // back to 0 when absent.
        if (StringUtils.isEmpty(test1)) {
            return Result.failure();
        }
        for (int i = 0; i < 10; i++) {
            // Stop is polled once per step, so a cancellation is seen within about one second;
            // breaking out still reaches the log call and returns success.
            if (isStopped()) {
                LogUtils.i("上传报告：取消~");
                break;
            }
            //回调进度
            setProgressAsync(new Data.Builder().putInt(progressKey, i).build());
            try {
                // An interrupt only prints the stack trace, and the loop goes on to the next step.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        logReport(test1, test2);
        return Result.success();
    }

    @NonNull
    @Override
    public ListenableFuture<ForegroundInfo> getForegroundInfoAsync() {
        // The future is completed before it is returned, so callers get the notification without
        // waiting.
        SettableFuture<ForegroundInfo> future = SettableFuture.create();
        future.set(getForegroundInfo());
        return future;
    }

    @NonNull
    // no @Override: work-runtime 2.7.1's Worker declares no getForegroundInfo()
    public ForegroundInfo getForegroundInfo() {
        Context context = getApplicationContext();
        // Notification channels exist only from API 26; creating a channel whose id already exists
        // does not change its light, badge or sound settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.setShowBadge(true);
            mChannel.setSound(null, null);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(mChannel);
        }
        Intent intentPush = new Intent(context, MainActivity.class);
        // FLAG_IMMUTABLE gives the explicit mutability newer Android releases require of every
        // PendingIntent; tapping the notification opens MainActivity.
        PendingIntent pi = PendingIntent.getActivity(context, 0, intentPush, PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.icon_push)
                .setTicker("正在同步报告")//设置状态栏显示的信息
                .setContentTitle("蜗牛睡眠")//设置通知栏显示内容
                .setContentText("正在同步报告")//设置通知栏显示内容
                .setContentIntent(pi);
        // The id is fixed, so repeated runs update one notification instead of adding new ones.
        return new ForegroundInfo(20231213, builder.build());
    }
}
