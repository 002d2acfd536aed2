/*
 * Static system helpers built around the application instance: device and app identity (model,
 * version, device id, channel meta-data, SIM operator type), checks on running activities,
 * services, processes and installed packages, a market-link launcher, a one-shot Bluetooth enable
 * request, and a single shared CPU wake lock. The wake lock lives in one static field:
 * acquireWakeLock creates it at most once, releaseWakeLock releases it and clears the field, and
 * isWakeLockHeld reports on it, so callers pair acquire and release.
 */
package com.brararen.idream.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.brararen.idream.SnailSleepApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 系统工具类：
 * 封装系统的各种方法，包括权限判断。
 */
public class SysUtils {
    /**
     * Null when no lock has been acquired or after release; while non-null, acquireWakeLock
     * creates no new lock.
     */
    private static PowerManager.WakeLock wakeLock;

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getVersionName(@NonNull Context context) {
        // Null is returned if the package manager cannot find this app's own package.
        String versionName = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(SysUtils.class.getSimpleName(), e.getMessage());
        }
        return versionName;
    }

    /**
     * get device id
     *
     * @return device id
     */
    public static String getDeviceId() {
        // Sources are tried in order and the first non-empty one is returned with a tag naming its
        // origin: "imei", then "serial" (skipped when Build reports "unknown"), then "sn" from the
        // SIM, then "id" with a random UUID.
        StringBuilder deviceId = new StringBuilder();
        Context context = SnailSleepApplication.getApplicationInstance();
        try {
            TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The IMEI is read only with READ_PHONE_STATE granted; without it the method moves on
            // to the serial.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                // <uses-permission android:name="android.permission.READ_PHONE_STATE" />
                String imei = telephonyMgr.getDeviceId();
                if (!TextUtils.isEmpty(imei)) {
                    deviceId.append("imei");
                    deviceId.append(imei);
                    return deviceId.toString();
                }
            }
            String serial = Build.SERIAL;
            if (!"unknown".equals(serial)&&!TextUtils.isEmpty(serial)) {
                deviceId.append("serial");
                deviceId.append(serial);
                return deviceId.toString();
            }
            // This call sits outside the permission check, and any exception it throws lands in
            // the catch below.
            String sn = telephonyMgr.getSimSerialNumber();
            if (!TextUtils.isEmpty(sn)) {
                deviceId.append("sn");
                deviceId.append(sn);
                return deviceId.toString();
            }
            String id = generateUuid(context);
            if (!TextUtils.isEmpty(id)) {
                deviceId.append("id");
                deviceId.append(id);
                return deviceId.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception falls back to a random UUID, so on this path the result differs from
            // call to call.
            deviceId.append("id").append(generateUuid(context));
        }
        return deviceId.toString();
    }

    public static String generateUuid(Context context) {
        String wlanMac = "";
        // A fresh random UUID on each call, so ids built from it do not repeat across calls.
        return UUID.randomUUID().toString();
    }


    /**
     * <p>判断是否是平板设备</p>
     *
     * @return True if so, else false.
     */
    public static boolean isTablet() {
        // Masks the screen size bits and compares with LARGE, so both large and xlarge layouts
        // count as tablets.
        return (SnailSleepApplication.getApplicationInstance().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getAndroidId() {
        return Settings.System.getString(SnailSleepApplication.getApplicationInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * <p>获取使用SIM卡运营商</p>
     *
     * @return 1:移动；2:联通；3:电信
     */
    public static int getSimOperatorType() {
        // Stays 0 when permission is missing, the subscriber id is null, or its first five
        // characters match none of the three lists.
        int operatorType = 0;
        TelephonyManager telephonyManager = (TelephonyManager) SnailSleepApplication.getApplicationInstance().getSystemService(Context.TELEPHONY_SERVICE);
        //这里还需要去判断是否开了READ_PHONE_STATE权限，不然会报异常
        String operator = "";
        if (ActivityCompat.checkSelfPermission(SnailSleepApplication.getApplicationInstance(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            operator = telephonyManager.getSubscriberId();
            // Keeps the first five characters, the part compared against the fixed lists below.
            if (operator != null && operator.length() > 5) operator = operator.substring(0, 5);
        }
        if ("46000".equals(operator) || "46002".equals(operator) || "46004".equals(operator) || "46007".equals(operator)) {
            operatorType = 1;
        } else if ("46001".equals(operator) || "46006".equals(operator) || "46009".equals(operator)) {
            //中国联通
            operatorType = 2;
        } else if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator)) {
            //中国电信
            operatorType = 3;
        }
        return operatorType;
    }

    public static String getChannelName(Context ctx) {
        if (ctx == null) {
            // Null is returned for a null context, a missing meta-data bundle or an absent key.
            return null;
        }
        String channelName = null;
        try {
            PackageManager packageManager = ctx.getPackageManager();
            if (packageManager != null) {
                // GET_META_DATA is needed for metaData to be filled in; without that flag it would
                // be null.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        channelName = applicationInfo.metaData.getString("UMENG_CHANNEL");
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channelName;
    }

    /**
     * 判断activity是否在运行
     */
    public static boolean isActivityRunning(String activityClassName) {
        Context context = SnailSleepApplication.getApplicationInstance();
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at up to 100 tasks and compares only each task's top activity with the fully
        // qualified class name, so an activity lower in a back stack is not found.
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(100);
        boolean flag = false;
        for (ActivityManager.RunningTaskInfo info : tasksInfo) {
            if (info.topActivity.getClassName().equals(activityClassName)) {
                flag = true;
            }
        }
        return flag;
    }

    public static void openAppInMarket(Context context, String appPkg) {
        String url = "market://details?id=" + appPkg;
        Intent appIntent = new Intent("android.intent.action.VIEW");
        appIntent.setData(Uri.parse(url));
        // Throws ActivityNotFoundException if no installed app handles market: links.
        context.startActivity(appIntent);
    }

    public static boolean isServiceRunning(String sericeName) {

        ArrayList<ActivityManager.RunningServiceInfo> serviceList = (ArrayList<ActivityManager.RunningServiceInfo>) ((ActivityManager) SnailSleepApplication.getApplicationInstance().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE);
        boolean isrunning = false;
        for (int i = 0; i < serviceList.size(); i++) {
            // Exact match on the service's fully qualified class name.
            if (serviceList.get(i).service.getClassName().toString().equals(sericeName)) {
                isrunning = true;
            }
        }
        return isrunning;
    }

    public static void requestBluetoothEnable(Activity context) {
        // Shows the system enable-Bluetooth request with request code 1 only while the isLoggedIn
        // flag is false, then sets it, so further calls do nothing while it stays true.
        if (!SnailSleepApplication.isLoggedIn) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            context.startActivityForResult(intent, 1);
            SnailSleepApplication.isLoggedIn = true;
        }
    }

    static class Placeholder {}

    static Placeholder holder = new Placeholder();
    /**
     * 获取设备电源锁，保持CPU一直处于唤醒状态
     */
    public static void acquireWakeLock() {
        LogUtils.debug("Acquiring cpu wake lock");
        // An existing lock returns early, so repeated calls hold at most one lock.
        if (wakeLock != null) {
            return;
        }
        PowerManager powerManager = (PowerManager) SnailSleepApplication.getApplicationInstance().getSystemService(Context.POWER_SERVICE);
        // A partial lock keeps the CPU running while the screen may turn off; each new lock gets a
        // timestamped tag.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "SleepService" + System.currentTimeMillis());
        wakeLock.acquire();
        if (!wakeLock.isHeld()) {
            acquireWakeLock();
        }
    }

    public static void releaseWakeLock() {
        LogUtils.debug("Releasing cpu wake lock");
        if (wakeLock != null) {
            wakeLock.release();
            // Clearing the field lets the next acquireWakeLock create a fresh lock.
            wakeLock = null;
        }
    }

    public static boolean isWakeLockHeld() {
        if (wakeLock != null) {
            return wakeLock.isHeld();
        }
        return false;
    }

    public static String getCurrentProcessName(Context context) {
        String currentProcName = "";
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = manager.getRunningAppProcesses();
        // Null is returned when the system gives no process list or when no entry has this
        // process's pid.
        if (runningAppProcessInfos == null) return null;
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfos) {
            if (processInfo.pid == pid && processInfo.processName != null) {
                currentProcName = processInfo.processName;
                return currentProcName;
            }
        }
        return null;
    }

    /**
     * 判断指定包名是否已添加到系统中
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        //参数判断
        if (packageName == null || packageName.isEmpty())
            return false;
        PackageManager pm = context.getPackageManager();
        // Scans every installed package for an exact name match; a null or empty name returns
        // false before the scan.
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        if (packageInfos == null || packageInfos.isEmpty())
            return false;
        for (int i = 0; i < packageInfos.size(); i++) {
            if (packageName.equals(packageInfos.get(i).packageName)) {
                return true;
            }
        }
        return false;
    }
}
