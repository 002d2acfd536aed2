/*
 * Static helpers that read the connectivity state from the system ConnectivityManager, plus a
 * dialog that sends the user to system settings when there is no network. The three checks differ.
 * One scans all networks for a connected Wi-Fi or mobile one, one looks only at the active
 * network's type, and one asks only whether the active network is available.
 */
package com.brararen.idream.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.dialog.CustomAlertDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NetworkUtils2 {

    /**
     * 有无网络
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfos = cm.getAllNetworkInfo();
        boolean isWifi = false;
        boolean isMobile = false;
        // Only types named WIFI or MOBILE count, so a connected network of any other type leaves
        // both flags false.
        for (NetworkInfo netI : networkInfos) {
            String type = netI.getTypeName();
            if (type.equalsIgnoreCase("WIFI") && netI.isConnected()) {
                isWifi = true;
            }
            if (type.equalsIgnoreCase("MOBILE") && netI.isConnected()) {
                isMobile = true;
            }
        }
        if (isWifi || isMobile) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否是wifi
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWiFiNetworkInfo = connectivityManager
                .getActiveNetworkInfo();
        // No active network, or one that is not connected, gives false; a connected mobile network
        // also gives false.
        if (mWiFiNetworkInfo != null) {
            if (mWiFiNetworkInfo.isConnected()) {
                if (mWiFiNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * 是否有网络
     * @function 判断网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null context returns false instead of reaching getSystemService.
        if (context != null) {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null) {
                // isAvailable is checked rather than isConnected, so a network that is available
                // but still connecting counts as true.
                return info.isAvailable();
            }
        }
        return false;
    }

    public static void showNoNetworkDialog(final Activity activity){
        CustomAlertDialog alertDialog = new CustomAlertDialog(activity).build();
        alertDialog.setTitle(activity.getResources().getString(R.string.no_has_net))
                .setMessage(activity.getResources().getString(R.string.have_no_netdata));
        alertDialog.setPositiveButton(activity.getResources().getString(R.string.shezi), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Opens the general system settings screen, not a Wi-Fi page.
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                activity.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        alertDialog.setNegativeButton(activity.getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The cancel handler only reports the click to the analytics tracker.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        alertDialog.show();
    }
}
