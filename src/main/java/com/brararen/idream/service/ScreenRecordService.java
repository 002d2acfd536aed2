/*
 * Records the screen together with microphone audio into an MP4 file while running as a foreground
 * service. A client binds through LocalBinder, passes the screen-capture consent result to
 * setProjectionData, and then calls startRecording. startRecording prepares a MediaRecorder that
 * writes to a timestamped file, mirrors the screen into the recorder's surface through a virtual
 * display, and starts a one-second tick on a main-thread handler. Each tick updates the
 * elapsed-time text in ScreenRecorder and ends the recording when the time limit is reached or
 * free space runs low. stopRecording tears everything down, reports the tip, saves the recording
 * details and stops the service.
 */
package com.brararen.idream.service;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.file.TextFileUtils;
import com.brararen.idream.utils.ui.ScreenRecorder;
import com.brararen.idream.utils.ui.ScreenUtils;

import java.io.File;
import java.io.IOException;

public class ScreenRecordService extends Service implements Handler.Callback {

    /**
     * Message code for the one-second tick. It is the only code handleMessage reacts to, and it is
     * removed on stop and in onDestroy.
     */
    private static final int MSG_TICK = 0x6E;

    /**
     * Screen metrics are read once, when the object is constructed. They size both the virtual
     * display and the encoded video, and they feed the bitrate formula.
     */
    private int width = ScreenUtils.getScreenWidth();
    private int height = ScreenUtils.getScreenHeight();
    private int densityDpi = ScreenUtils.getScreenDensityDpi();
    /**
     * Consent data from setProjectionData. startRecording keeps it so it can rebuild the
     * projection after a stop has nulled it; releaseRecorder clears it.
     */
    private Intent resultData;
    private MediaProjection mediaProjection;
    private VirtualDisplay virtualDisplay;
    private MediaRecorder mediaRecorder;
    private MediaProjectionManager projectionManager;
    private int resultCode;
    /**
     * Set only after startRecording succeeds, and cleared by stopRecording or releaseRecorder.
     * Both start and stop check it to turn repeated calls into no-ops.
     */
    private boolean recording;
    private String outputPath;
    /**
     * Counted up once per tick and passed to saveRecording as the duration. It is reset to 0 after
     * every stop.
     */
    private int elapsedSeconds = 0;
    /**
     * Limit in seconds, set by setMaxDuration. The tick that brings elapsedSeconds up to this
     * value ends the recording.
     */
    private int maxSeconds = 15;


    /**
     * Created in onCreate on the main looper with this service as callback, so every tick runs
     * handleMessage on the main thread.
     */
    private Handler handler;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void createVirtualDisplay() {
        // Feeds the mirrored screen into the recorder's surface. MediaRecorder only provides that
        // surface after prepare(), so this must run after prepareRecorder has succeeded.
        virtualDisplay = mediaProjection.createVirtualDisplay("MainScreen", width, height, densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(), null, null);
    }

    /**
     * Service被调出
     */
    private void startForegroundNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        String channel = "com.brararen.idream";
        // A notification channel is required from Android O on. Recreating a channel with an
        // existing id does not add a duplicate, so this can run on every start command.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channel, "SnailSleep", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(true);// 设置提示灯
            notificationChannel.setLightColor(Color.RED);// 设置提示灯颜色
            notificationChannel.setShowBadge(true);// 显示logo
            notificationChannel.setSound(null, null);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);// 设置锁屏可见 VISIBILITY_PUBLIC=可见
            notificationManager.createNotificationChannel(notificationChannel);
        }
        try {
            // Only the posting is wrapped in try. If building or startForeground throws, the error
            // is logged and the service keeps running without foreground status.
            Notification.Builder builder = new Notification.Builder(this)
                    .setSmallIcon(R.mipmap.icon_push) // 设置状态栏的通知小图标
                    .setTicker("正在录制中")
                    .setContentTitle("蜗牛睡眠")
                    .setContentText("正在录制中");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId(channel);
            }
            // Notification id 1. Each onStartCommand reposts the notification under the same id.
            startForeground(1, builder.build());
            LogUtils.debug("发送前台服务通知栏");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.debug("发送前台服务通知栏出错：" + e.toString());
        }
    }

    @TargetApi(21)
    private void prepareRecorder() {
        // Recording is set up only when external storage is mounted and both storage permissions
        // are granted. Otherwise the recorder is released and a toast is shown, which
        // startRecording reads as failure.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // The file name is the current time in milliseconds plus .mp4, placed in
            // getSaveDirectory's folder.
            outputPath = getSaveDirectory() + File.separator + System.currentTimeMillis() + ".mp4";
            LogUtils.debug("文件路径：" + outputPath);
            // Reuses the recorder made in onCreate, or creates a new one after a stop or a failed
            // prepare set it to null.
            if (mediaRecorder == null) {
                mediaRecorder = new MediaRecorder();
            }

            // 这两项需要放在setOutputFormat之前
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);

            // The output size, encoders and rates are only accepted after setOutputFormat, so they
            // follow it here.
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setOutputFile(outputPath);
            mediaRecorder.setVideoSize(width, height);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

            // Bitrate scales with pixel count. For example, 1080×1920 gives 2,073,600 × 3.6 =
            // 7,464,960 bits per second.
            mediaRecorder.setVideoEncodingBitRate((int) (width * height * 3.6));
            mediaRecorder.setVideoFrameRate(20);
            try {
                // If prepare fails, the recorder is released and set to null. startRecording
                // checks for that null and returns false.
                mediaRecorder.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                mediaRecorder.release();
                mediaRecorder = null;
            }
        } else {
            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
            // A Toast must be shown from a looper thread, so it is posted to the main looper using
            // the application context.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(SnailSleepApplication.getAppContext(), "保存失败，查看存储权限是否打开", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void stopProjection() {
        // Null-checked so it can be called repeatedly, for example from both stopRecording's catch
        // block and releaseRecorder.
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void releaseRecorder() {
        // Also clears resultData, so isReady returns false until setProjectionData is called
        // again.
        stopProjection();
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        resultData = null;
        recording = false;
    }

    public String getOutputPath() {
        return outputPath;
    }

    /**
     * Returns null when external storage is not mounted. prepareRecorder only calls this after
     * checking that storage is mounted.
     */
    public String getSaveDirectory() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String path;
            // vivo 机型保存到“相机”目录
            if (Build.BRAND.toLowerCase().equals("vivo")) {
                path = Environment.getExternalStorageDirectory().getPath() + File.separator + "相机";
            } else {
                path = Environment.getExternalStorageDirectory().getPath() + File.separator + Environment.DIRECTORY_DCIM + "/Camera";
            }

            LogUtils.debug("文件路径：" + path);
            File rootFile = new File(path);
            if (!rootFile.exists()) {
                rootFile.mkdirs();
            }

            return rootFile.getAbsolutePath();
        } else {
            return null;
        }
    }

    public boolean isReady() {
        // True only while both a live projection and consent data are held.
        return mediaProjection != null && resultData != null;
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Does nothing when no recorder exists.
     */
    public void pauseRecording() {
        if (mediaRecorder != null) {
            mediaRecorder.pause();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_TICK:
                // When the available space from TextFileUtils, divided by 1024×1024, drops below
                // 50, the recording stops with the tip "memeryLow" and no further tick is
                // scheduled.
                if (TextFileUtils.getAvailableSpace() / (1024 * 1024) < 50) {
                    stopRecording("memeryLow");
                    elapsedSeconds = 0;
                } else {
                    elapsedSeconds++;
                    int minute = 0;
                    int second = 0;
                    // Splits the count into minutes and seconds. For example, 75 seconds gives
                    // minute 1 and second 15, shown as "01:15"; 9 seconds shows as "00:09".
                    if (elapsedSeconds >= 60) {
                        minute = elapsedSeconds / 60;
                        second = elapsedSeconds % 60;
                    } else {
                        second = elapsedSeconds;
                    }

                    ScreenRecorder.setElapsedText("0" + minute + ":" + (second < 10 ? ("0" + second) : (second + "")));
                    // The next tick is scheduled only while below the limit. With the default of
                    // 15, the 15th tick stops the recording with the time-end tip instead.
                    if (elapsedSeconds < maxSeconds) {
                        handler.sendEmptyMessageDelayed(MSG_TICK, 1000);
                    } else if (elapsedSeconds >= maxSeconds) {
                        stopRecording(getString(R.string.record_time_end_tip));
                        elapsedSeconds = 0;
                    }
                }
                break;
        }
        // Every message is reported as handled.
        return true;
    }

    public void resumeRecording() {
        if (mediaRecorder != null) {
            mediaRecorder.resume();
        }
    }

    /**
     * Applies from the next tick's comparison onward, including during a recording already in
     * progress.
     */
    public void setMaxDuration(int maxDuration) {
        this.maxSeconds = maxDuration;
    }

    @TargetApi(21)
    public void setProjectionData(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.resultData = data;
        projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (projectionManager != null) {
            mediaProjection = projectionManager.getMediaProjection(this.resultCode, this.resultData);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public boolean startRecording() {
        LogUtils.debug("开始录制");
        // Returns false without side effects if a recording is already running.
        if (recording) {
            return false;
        }
        // After a stop sets mediaProjection to null, it is rebuilt here from the stored consent.
        // This relies on setProjectionData having run first.
        if (mediaProjection == null) {
            mediaProjection = projectionManager.getMediaProjection(resultCode, resultData);
        }

        prepareRecorder();
        // A null recorder means storage was unavailable, permission was missing, or prepare
        // failed.
        if (mediaRecorder == null) {
            return false;
        }
        // Order matters: prepare, then the display bound to the surface, then start. The tick and
        // the recording flag come only after start succeeds.
        createVirtualDisplay();
        mediaRecorder.start();
        ScreenRecorder.onRecordingStarted();

        // start tick times
        handler.sendEmptyMessageDelayed(MSG_TICK, 1000);

        recording = true;

        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public boolean stopRecording(String tip) {
        LogUtils.debug("停止录制");
        // The flag is cleared before teardown, so a tick or a second call arriving during teardown
        // returns false.
        if (!recording) {
            return false;
        }

        recording = false;
        // Normal teardown order: stop and release the recorder, then the display, then the
        // projection. On any exception the catch block releases whatever is still held.
        try {
            mediaRecorder.stop();
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            virtualDisplay.release();
            mediaProjection.stop();
        } catch (Exception e){
            e.printStackTrace();
            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
            virtualDisplay.release();
            stopProjection();
        }

        mediaProjection = null;

        // Drops a pending tick, so a manual stop does not count any further seconds.
        handler.removeMessages(MSG_TICK);

        ScreenRecorder.onRecordingStopped(tip);
        // elapsedSeconds is read here before it is reset, so the saved duration is the recorded
        // length.
        TextFileUtils.saveRecording(this, outputPath, width, height,elapsedSeconds);
        elapsedSeconds = 0;

        // Ends the started state after each recording. The service is destroyed once no client
        // remains bound.
        stopSelf();

        return true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder that hands back this instance directly, so callers invoke
        // the public methods in-process.
        ScreenRecordService.LocalBinder localBinder = new ScreenRecordService.LocalBinder();
        return localBinder;
    }

    public class LocalBinder extends Binder {
        public ScreenRecordService getService() {
            return ScreenRecordService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        recording = false;
        mediaRecorder = new MediaRecorder();
        // The handler must exist before startRecording sends the first tick.
        handler = new Handler(Looper.getMainLooper(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels ticks, then releases the display, the recorder and the projection, and removes
        // the foreground notification.
        handler.removeMessages(MSG_TICK);
        if (virtualDisplay != null) {
            virtualDisplay.release();
        }
        releaseRecorder();
        stopForeground(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForegroundNotification();
        // START_STICKY asks the system to restart the service after it is killed. The command
        // itself only posts the notification.
        return START_STICKY;//使用sevice_sticky
    }
}
