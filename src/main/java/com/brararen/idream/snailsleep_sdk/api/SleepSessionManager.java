/*
 * Runs one sleep session. init stores the application context, and every later call hands that
 * context to SleepStatusManager, SnoreRecorder and PrefsUtils, so init must run first. startSleep
 * deletes the data log file and clears three temp tables. It then starts SleepStatusManager with
 * the alarm and start time, saves a continue flag and the start timestamp in preferences, and can
 * also start the snore recorder. monitorRecording restarts a stopped recorder and keeps the wake
 * lock held. stopSleep stops recording and calls SleepStatusManager.endSleep on a background
 * thread. Credentials live in static fields shared by every instance.
 */
package com.brararen.idream.snailsleep_sdk.api;

import android.content.Context;
import android.os.Environment;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.snailsleep_sdk.Internal.SleepStatusJni;
import com.brararen.idream.snailsleep_sdk.Internal.SleepStatusManager;
import com.brararen.idream.snailsleep_sdk.Internal.SnoreRecorder;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SysUtils;

import java.io.File;

public class SleepSessionManager implements SleepCallback{

    public static SleepSessionManager instance = null;
    /**
     * Creates the shared instance on the first call and returns that same one afterwards. The
     * constructor is public, so other instances can exist, each with its own context and recorder.
     */
    public static SleepSessionManager getInstance(){
        if(instance == null){
            instance = new SleepSessionManager();
        }
        return instance;
    }

    /**
     * Set only by setAppInfo; because they are static, the last call wins for all instances.
     */
    public static String appId;
    public static String appKey;
    public static String userToken;
    public static String deviceSerial;

    /**
     * Null until init runs; the start and stop methods pass it on as is.
     */
    Context context;
    final String sdkName = "snailsdk";

    /**
     * Null until a recording starts; the stop and monitor paths check it before use.
     */
    SnoreRecorder recorder;

    public SleepSessionManager(){

    }

    //  保存上下文，需在其他方法之前调用
    public void init(String appId, String appKey, Context applicationContext, StartListener callback){

        this.context = applicationContext;

    }

    public void setAppInfo(String appId, String appKey, String userToken, String deviceSerial){
        SleepSessionManager.appId = appId;
        SleepSessionManager.appKey = appKey;
        SleepSessionManager.userToken = userToken;
        SleepSessionManager.deviceSerial = deviceSerial;
    }

    //  开始一次新的睡眠
    public boolean startSleep(long startTime, boolean record, float alarmTs, String snoreToken, ResultCallback sleepDataListener){

        // Removing the old log lets each new session start its log empty.
        File file = new File(Environment.getExternalStorageDirectory()+"/SnailSleep/datalog/data.log");
        if (file.exists()){
            file.delete();
        }
        // Clears the temp tables left by the previous session before the new one starts.
        SleepDaoFactory.monitorTempDao.deleteAll();
        SleepDaoFactory.sleepStatusDao.deleteAll();
        SleepDaoFactory.snoreTempDao.deleteAll();

        SleepStatusManager.getInstance(context).startSleep(alarmTs,startTime);

        PrefsUtils.saveBoolean(context, "IS_CONTINUE_SLEEP",true);
        PrefsUtils.saveLong(context,"START_SLEEP_TIME_STAMP",startTime);
        if(record){
            recorder = SnoreRecorder.getInstance(context, snoreToken, sleepDataListener);
            recorder.startRecording();
        }
        sleepDataListener.onStatus("Start Sleep success");
        // The result is always false; success is signalled only through onStatus.
        return false;
    }

    /**
     * Same steps as startSleep, except the three temp tables are kept.
     */
    public boolean startSleepRecord(long startTime, boolean record, float alarmTs, String snoreToken, ResultCallback sleepDataListener){
        File file = new File(Environment.getExternalStorageDirectory()+"/SnailSleep/datalog/data.log");
        if (file.exists()){
            file.delete();
        }
        SleepStatusManager.getInstance(context).startSleep(alarmTs,startTime);

        PrefsUtils.saveBoolean(context, "IS_CONTINUE_SLEEP",true);
        PrefsUtils.saveLong(context,"START_SLEEP_TIME_STAMP",startTime);
        if(record){
            recorder = SnoreRecorder.getInstance(context, snoreToken, sleepDataListener);
            recorder.startRecording();
        }
        sleepDataListener.onStatus("Start Sleep success");
        return false;
    }

    public boolean startRecording(Context context, String snoreToken, ResultCallback sleepDataListener){

        // Uses the context saved by init, not the context parameter.
        recorder = SnoreRecorder.getInstance(this.context, snoreToken, sleepDataListener);

        recorder.startRecording();

        return false;
    }

    public void monitorRecording(){

        if(recorder != null){
            // If the keys are unset, sleepState defaults to 0 and IS_RECORD defaults to true, so
            // no restart happens until sleepState is 1.
            int sleepStatus = PrefsUtils.getInt("sleepState",0);
            boolean isInCall = PrefsUtils.getBoolean("IS_RECORD",true);
            boolean isWakeLockHeld = SysUtils.isWakeLockHeld();
            LogUtils.debug("是否有音乐正在播放:"+SnoreRecorder.audioManager.isMusicActive()+"\n"
                    +"是否被第三方音乐打断:"+recorder.finished+"\n"
                    + "当前时间："+ DateUtils3.formatFileTime(System.currentTimeMillis())+"\n"
                    +"isRecord:"+ isInCall+"\n"
                    +"电源锁持有情况："+ isWakeLockHeld
            );
            // Restarts only when all four hold. Example: no music playing, recorder.finished true,
            // IS_RECORD true and sleepState 1 give a restart; music playing blocks it.
            if ((!SnoreRecorder.audioManager.isMusicActive())&&
                    recorder.finished&&isInCall&&sleepStatus == 1){
                LogUtils.debug("需要重新开启录音");
                recorder.startRecording();
            }
            // Runs whenever a recorder exists, even when no restart was needed.
            if(!isWakeLockHeld){
                SysUtils.acquireWakeLock();
            }
        }

    }

    //  关闭当前的录音过程
    public boolean stopRecording(){

        if (recorder != null) {
            recorder.stopRecording();
        }

        return false;
    }

    //  结束当前睡眠
    public void stopSleep(long endTime, String snoreToken, final FinishCallback callback){

        // Stopping the recorder and ending the session run off the caller's thread, so stopSleep
        // returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (recorder != null) {
                    recorder.stopRecording();
                }
                SleepStatusManager.getInstance(context).endSleep(callback);
            }
        }).start();
    }

    public void setHistoryData(int averageHeartRate,int[] breatheArray, float[] movementIntervalTs){
        // Passes the history values straight to the native side.
        SleepStatusJni.setHistoryData(averageHeartRate,breatheArray,movementIntervalTs);
    }
}
