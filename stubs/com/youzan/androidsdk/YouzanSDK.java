// Stand-in for the Youzan shop SDK (not served by any registry): keeps the last token it was
// given; nothing is sent anywhere.
package com.youzan.androidsdk;

import android.content.Context;

public class YouzanSDK {
    private static YouzanToken syncedToken;

    public static void sync(Context context, YouzanToken token) {
        syncedToken = token;
    }

    public static YouzanToken getSyncedToken() {
        return syncedToken;
    }
}
