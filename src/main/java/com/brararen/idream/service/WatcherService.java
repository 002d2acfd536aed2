/*
 * Keeps SleepService alive by checking for it once a minute. Each start registers a receiver for
 * the system time-tick broadcast and holds a wake lock through SysUtils. On each tick the receiver
 * looks for SleepService among the running services and starts it again if it is absent.
 * START_STICKY lets the system recreate this service after killing it, and onDestroy undoes the
 * registration and releases the wake lock.
 */
package com.brararen.idream.service;

import com.brararen.idream.utils.SysUtils;
import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;

public class WatcherService extends Service {
    public String TAG = "WatcherService";

    /**
     * Records whether the receiver is registered, so onDestroy unregisters only when a start
     * actually registered it, since unregistering a receiver that is not registered throws.
     */
    private boolean isregister = false;

    public WatcherService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is unsupported, so this service is used only through startService.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SysUtils.acquireWakeLock();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(TimeRecevierInWatcher, filter);

        isregister = true;
        return Service.START_STICKY;
    }

    BroadcastReceiver TimeRecevierInWatcher = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean iswork = isWorked("com.brararen.idream.service.SleepService");
            Log.d(TAG, "SleepService status is " + iswork);
            if (!iswork) {
                Intent i = new Intent(WatcherService.this, SleepService.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startService(i);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isregister) {
            unregisterReceiver(TimeRecevierInWatcher);
            isregister = false;
        }
        SysUtils.releaseWakeLock();
    }

    /**
     * 判断类名为className的服务是否在运行
     */
    private boolean isWorked(String className) {
        boolean flag = false;
        ActivityManager myManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Matches by fully qualified class name across every running service the manager reports,
        // and the first match ends the loop.
        ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager
                .getRunningServices(Integer.MAX_VALUE);
        if (runningService != null) {
            for (int i = 0; i < runningService.size(); i++) {
                if (runningService.get(i).service.getClassName().toString()
                        .equals(className)) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }
}
