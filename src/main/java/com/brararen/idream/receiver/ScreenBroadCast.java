/*
 * Forwards screen on and off events to the native sleep analysis while a non-zero sleep state is
 * stored in preferences. Each event passes the current time in whole seconds since the epoch;
 * user-present events are only logged.
 */
package com.brararen.idream.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brararen.idream.SleepManage.SleepAnalysisJni;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PreferenceUtils;

public class ScreenBroadCast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Defaults to 0 when the key is absent, which disables forwarding.
        int sleepState = PreferenceUtils.getInt("sleepState", 0);
        // Screen events only matter while a sleep session is running
        if (intent != null && sleepState != 0) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                LogUtils.i("ScreenBroadcastReceiver --> ACTION_SCREEN_ON");
                // Milliseconds are divided by 1000 and then cast to int, e.g. 12345678 ms becomes
                // 12345 s.
                SleepAnalysisJni.screenOn((int) (System.currentTimeMillis() / 1000));
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                LogUtils.i("ScreenBroadcastReceiver --> ACTION_SCREEN_OFF");
                SleepAnalysisJni.screenOff((int) (System.currentTimeMillis() / 1000));
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                // Logged only; the native side is not told about unlocks.
                LogUtils.i("ScreenBroadcastReceiver --> ACTION_USER_PRESENT");
            }
        }
    }
}
