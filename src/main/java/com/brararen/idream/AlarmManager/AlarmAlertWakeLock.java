/*
 * Keeps the screen awake and the keyguard off while an alarm rings, using static wake-lock and
 * keyguard-lock fields that every caller shares. acquireCpuWakeLock must come before
 * releaseCpuLock. A repeated acquire first releases the previous wake lock, so only one is held at
 * a time.
 */
package com.brararen.idream.AlarmManager;

import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.util.Log;

import com.brararen.idream.SnailApplication;

public class AlarmAlertWakeLock {
    private static WakeLock wakeLock;
    private static KeyguardLock keyguardLock;
    private static String TAG = AlarmAlertWakeLock.class.getSimpleName();
    private static boolean DEGUB = SnailApplication.DEBUG;
    // 申请设备电源锁
    public static void acquireCpuWakeLock(Context context) {
        if (wakeLock != null) {
            wakeLock.release();
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT){

        }
        // The screen-bright level plus ACQUIRE_CAUSES_WAKEUP turns the display on, and
        // ON_AFTER_RELEASE keeps it lit briefly after release. No timeout is given, so the lock
        // lasts until releaseCpuLock.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                |PowerManager.ACQUIRE_CAUSES_WAKEUP
                |PowerManager.ON_AFTER_RELEASE,"Some Tag");
        Log.d(TAG,"闹钟wakelock绑定成功");
        wakeLock.acquire();
        // 解除锁屏
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // The keyguard is disabled here and re-enabled in releaseCpuLock().
        if (keyguardLock == null) {
            keyguardLock = km.newKeyguardLock("unLock");
        }
        keyguardLock.disableKeyguard();
    }
    //释放设备电源锁
    public static void releaseCpuLock(){
        if(wakeLock != null) {
            wakeLock.release();
            // Clearing the field stops a later release call from touching the lock it has already
            // released.
            wakeLock = null;
            if (DEGUB)
                Log.d(TAG,"闹钟wakelock解绑成功");
        }
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
        }
    }
}
