/*
 * Reads the device's active network through ConnectivityManager and sorts it into three codes, and
 * shows a dialog that leads the user to the wireless settings. Every query goes through
 * activeInfo, so a missing service and no active network both count as not connected.
 * isWifiConnected and isMobileConnected only compare the code from getConnectionType.
 */
package com.brararen.idream.HttpUtil;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.brararen.idream.R;

/**
 * Network state for the older classes.
 */
public class NetUtils {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager gives null here, which the callers treat the same as having no active
        // network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        return getConnectionType(context) == TYPE_WIFI;
    }

    public static boolean isMobileConnected(Context context) {
        return getConnectionType(context) == TYPE_MOBILE;
    }

    /** 1 for wifi (or ethernet), 2 for a mobile network, 0 when not connected. */
    public static int getConnectionType(Context context) {
        NetworkInfo info = activeInfo(context);
        // A network that exists but is still connecting or has dropped counts as TYPE_NONE, not as
        // its own type.
        if (info == null || !info.isConnected()) return TYPE_NONE;
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_ETHERNET:
                return TYPE_WIFI;
            // Every connected type other than wifi and ethernet, not only cellular, lands here as
            // TYPE_MOBILE.
            default:
                return TYPE_MOBILE;
        }
    }

    /** Tells the user there is no network and offers to open the system's network settings. */
    public static void alertSetNetwork(final Context context) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.net_unavailable_set)
                .setPositiveButton(R.string.go_set_network, (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    // This flag lets the settings screen start even when the context passed in is
                    // not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
