package com.brararen.idream.utils;

/** The network checks of NetworkUtils2, under the name other callers use. */
public class NetworkUtils extends NetworkUtils2 {

    /** 1 on Wi-Fi, 2 on another connected network, 0 when offline. */
    public static int getNetworkType(android.content.Context context) {
        if (isWifiConnected(context)) {
            return 1;
        }
        return isNetworkConnected(context) ? 2 : 0;
    }
}
