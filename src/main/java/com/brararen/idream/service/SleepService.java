/*
 * Runs overnight sleep recording as a sticky foreground service. Each onStartCommand holds a wake
 * lock and reads the IS_RECORD preference. On a background thread it then sets up the
 * SleepSessionManager singleton and either starts a new session, saving its start time under
 * START_SLEEP_TIME, or resumes from that saved time when the intent is null or flagged isRestart.
 * Results come back through dataCallback, which turns each reported event into a dreamRecord keyed
 * by the saved start time. EventBus delivers periodic events between onCreate's register and
 * onDestroy's unregister, and each one prompts the manager to check its recording.
 */
package com.brararen.idream.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.snailsleep_sdk.api.SleepCallback;
import com.brararen.idream.snailsleep_sdk.api.SleepSessionManager;
import com.brararen.idream.ui.main.activity.MainActivity;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SysUtils;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SleepService extends Service {
    public static String sleepServiceAction = "com.brararen.idream.sleepservice";

    public SleepService() {
    }

    private boolean started = false;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound: any bind request that reaches onBind gets an
        // UnsupportedOperationException.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    private static final String TAG = "SleepService";

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.debugTagged(TAG, "SleepService is start");
        isRestart = false;
        // Paired with unregister in onDestroy; onMessageEvent only receives events in between.
        EventBus.getDefault().register(this);
    }

    /**
     * Defaults to recording on. It is re-read from preferences in every onStartCommand before
     * either worker thread starts, and those threads pass it to the manager.
     */
    boolean recordEnabled = true;
    boolean isRestart = false;

    @Override
    @SuppressLint("WrongConstant")
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Acquired on every start command and released in onDestroy, keeping the device awake for
        // the whole session.
        SysUtils.acquireWakeLock();
        recordEnabled = PrefsUtils.getBoolean(SnailSleepApplication.getApplicationInstance(), "IS_RECORD", true);
        LogUtils.debugTagged(TAG, "是否需要录音" + recordEnabled);
        // Because the service returns START_STICKY, the system may recreate it after killing the
        // process and call this with a null intent. That case resumes the saved session instead of
        // starting a new one with a new start time.
        if (intent == null) {
            LogUtils.debug(TAG + "I AM RESTART AT" + DateUtils3.formatFileTime(System.currentTimeMillis()));
            restoreRecording();
        } else if (intent.getBooleanExtra("isRestart", false)) {
            restoreRecording();
        } else {
            startRecording();
        }
        NotificationManager manger = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Android O and later require a channel for the notification; its id must match the one
        // passed to setChannelId below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("com.brararen.idream", "SnailSleep",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setShowBadge(true);
            // A null sound keeps the channel's notifications silent.
            channel.setSound(null, null);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            manger.createNotificationChannel(channel);
        }
        try {
            Intent intent0 = new Intent(this, MainActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent0, 0);
            Notification.Builder builder = new Notification.Builder(this)
                    .setSmallIcon(R.mipmap.icon)
                    .setTicker("正在记录你的睡眠")
                    .setContentTitle("蜗牛睡眠")
                    .setContentText("正在记录你的睡眠")
                    .setContentIntent(pendingIntent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId("com.brararen.idream");
            }
            Notification no = builder.build();

            // Foreground status with a visible notification makes the system less likely to kill
            // the service during the night; tapping the notification opens MainActivity. A failure
            // here is only logged, and recording continues without foreground status.
            startForeground(1, no);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.debug("SleepService is onDestroy");
        EventBus.getDefault().unregister(this);
        SysUtils.releaseWakeLock();
        stopSelf();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JsonPayload jsonPayload) {
        EventType eventType = jsonPayload.getType();
        switch (eventType) {
            case PEROID_EVENT:
                SleepSessionManager.getInstance().monitorRecording();
                break;
        }
    }

    /**
     * 开始录音
     */
    public void startRecording() {

        // Session setup runs off the main thread, so onStartCommand returns without waiting for
        // init or startSleep.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SleepSessionManager manager = SleepSessionManager.getInstance();
                //初始化算法实例
                manager.init("", "", SnailSleepApplication.getApplicationInstance(), stateCallback);
                //设置情景音频存储地址
                manager.setAppInfo(SnailSleepApplication.dreamTalkDir, SnailSleepApplication.snoreDir, SnailSleepApplication.noiseDir, SnailSleepApplication.osaDir);
                long nowTime = System.currentTimeMillis();
                String recordTime = DateUtils3.formatDate("yyyy-MM-dd HH:mm:ss", new Date(nowTime));
                // Saved before startSleep so that restoreRecording and dataCallback, which read
                // START_SLEEP_TIME, see this session's start in yyyy-MM-dd HH:mm:ss form.
                PrefsUtils.saveString(SleepService.this, "START_SLEEP_TIME", recordTime);
                manager.startSleep(nowTime, recordEnabled, 0.00006f, SnailSleepApplication.audioDir, dataCallback);
            }
        }).start();
    }

    /**
     * 服务重启后，按已保存的入睡时间恢复录音
     */
    private void restoreRecording() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SleepSessionManager manager = SleepSessionManager.getInstance();
                //初始化算法实例
                manager.init("", "", SnailSleepApplication.getApplicationInstance(), stateCallback);
                //设置情景音频存储地址
                manager.setAppInfo(SnailSleepApplication.dreamTalkDir, SnailSleepApplication.snoreDir, SnailSleepApplication.noiseDir, SnailSleepApplication.osaDir);
                // Reads back the string startRecording wrote, so a resumed session keeps its
                // original start time and records inserted after a restart share the same SleepID.
                long startTime = DateUtils3.parseDateTimeMillisSafe(PrefsUtils.getString(SleepService.this, "START_SLEEP_TIME", ""));
                manager.startSleepRecord(startTime, recordEnabled, 0.00006f, SnailSleepApplication.audioDir, dataCallback);
            }
        }).start();
    }

    /**
     * Passed to init by both start paths; it overrides no methods.
     */
    SleepCallback.StartListener stateCallback = new SleepCallback.StartListener() {
    };

    /**
     * Shared by both start paths, so results from a new session and from a resumed one get the
     * same handling.
     */
    SleepCallback.ResultCallback dataCallback = new SleepCallback.ResultCallback() {
        @Override
        public void onStatus(String s) {
            LogUtils.debug(s);
        }

        @Override
        public void onData(JSONObject jsonObject) {
            LogUtils.debug(jsonObject.toString());
            // Account and session start are read on each delivery, so records use the preference
            // values current at that moment.
            String userID = PrefsUtils.getString(SleepService.this, "LOGIN_USER", "");
            String sleepStartTime = PrefsUtils.getString(SleepService.this, "START_SLEEP_TIME", "");
            try {
                JSONArray results = jsonObject.getJSONArray("result");
                for (int i = 0; i < results.length(); i++) {
                    JSONObject dream = results.getJSONObject(i);
                    String type = dream.getString("type");
                    String time = dream.getString("time");
                    int duration = dream.getInt("duration");
                    String volume = dream.getString("volume");
                    String filename = dream.getString("fileName");
                    dreamRecord record = new dreamRecord();
                    // The event time comes in seconds and is stored as milliseconds: "1000"
                    // becomes 1000000.
                    record.setBeginTime(Long.parseLong(time) * 1000);
                    record.setDreamID(Integer.parseInt(type));
                    record.setDuration(duration);
                    record.setLoginID(userID);
                    // The session start string is the SleepID that links this event to its night's
                    // report.
                    record.setSleepID(sleepStartTime);
                    record.setDreamData(filename);//只是文件名，存储目录在SnailSleepApplication中
                    record.setIsPlay(0);
                    record.setIsMark(false);
                    record.setVolume(Integer.parseInt(volume));
                    // Events are stored only while the sleepState preference is nonzero; otherwise
                    // each one is parsed and then dropped.
                    if (PrefsUtils.getInt("sleepState", 0) != 0) {
                        long id = SleepDaoFactory.dreamRecordDao.insert(record);//插入单条数据
                        LogUtils.debugTagged(TAG, "存入数据库的ID" + id + "\ntype:" + type + "\ntime:" + time
                                + "\nduration:" + record.getDuration() + "\nfilename:" + record.getDreamData() + "\nsleepStartTime:"
                                + sleepStartTime + "\nloginUserID:" + userID);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /** When the alarm and the smart (early) alarm of the running sleep are due, in ms (AlarmManagerClass sets them). */
    public static long alarmTime;
    /**
     * Static, so these values belong to the process rather than to a service instance and are lost
     * if the process ends.
     */
    public static long smartAlarmTime;
}
