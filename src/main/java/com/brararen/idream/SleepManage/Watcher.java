/*
 * Bridges to a native watcher library. createAppMonitor asks native code to create a watcher for
 * the given id and then connect to it, logging each failed step without stopping. isServiceRunning
 * returns 1 if a running service's class name equals mMonitoredService, else 0.
 */
package com.brararen.idream.SleepManage;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public class Watcher {

    private String mMonitoredService = "SleepService";

    private volatile boolean bHeartBreak = false;
    private static final String PACKAGE = "com.brararen.idream.service/";
    private boolean mRunning = true;

    static {
        Log.d("33", "System.loadLibrary libwatcher.so");
        // Runs once at class load; the native methods below need this library, and loading fails
        // with UnsatisfiedLinkError if it cannot be found.
        System.loadLibrary("watcher");
    }

    private Context mContext;

    public Watcher(Context context) {
        mContext = context;
    }

    public static native boolean createWatcher(String watchName);

    public static native boolean connectToMonitor();

    public static native int sendMsgToMonitor(String msg);

    public static void createAppMonitor(String userId) {
        if (!createWatcher(userId)) {
            Log.e("Watcher", "<<Monitor created failed>>");
        }
        if (connectToMonitor()) {
        } else {
            Log.e("Watcher", "<<Connect To Monitor failed>>");
        }
    }

    private int isServiceRunning() {
        ActivityManager am = (ActivityManager) (mContext.getSystemService(Context.ACTIVITY_SERVICE));
        ArrayList<ActivityManager.RunningServiceInfo> numProcess = (ArrayList<ActivityManager.RunningServiceInfo>) am
                .getRunningServices(1024);
        for (int i = 0; i < numProcess.size(); i++) {
            if (mMonitoredService.equals(numProcess.get(i).service.getClassName().toString())) {
                return 1;
            }
        }
        return 0;
    }
}
