package com.brararen.idream.Myutils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

/**
 * App, channel and device facts for the older classes.
 */
public class SysUtils {

    /** versionName of this package, "" when the package manager can't tell. */
    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The "UMENG_CHANNEL" meta-data of the manifest; null when there is none. */
    public static String getChannelName(Context context) {
        if (context == null) return null;
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return ai.metaData == null ? null : ai.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getBrandInfo() {
        return Build.BRAND;
    }

    public static String getModelInfo() {
        return Build.MODEL;
    }

    /** Opens the app's page in a market app; false when no market app is installed. */
    public static boolean goToMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** Presses the Back key for the screen in front, from a worker thread (Instrumentation may not run on the main one). */
    public static void onBack() {
        new Thread() {
            @Override
            public void run() {
                try {
                    new android.app.Instrumentation().sendKeyDownUpSync(android.view.KeyEvent.KEYCODE_BACK);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /** Asks the user to switch Bluetooth on (the system dialog answers the activity with request code 1). */
    public static void turnOnBluetooth(android.app.Activity activity) {
        activity.startActivityForResult(new Intent(android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE), 1);
    }
}
