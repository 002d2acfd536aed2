// Stand-in for the "Adx_Tool" splash-ad SDK (com.tencent.analytics.sdk, unknown ad SDK, not
// served). No ad is ever fetched: adInit keeps who asked and answers that there is no ad, so the
// splash screen moves on; there is no splash view.
package com.tencent.analytics.sdk;

import android.app.Activity;

public class Adx_Tool {
    private static Activity lastActivity;

    public static void adInit(Activity activity, Listener listener) {
        lastActivity = activity;
        listener.onAdNoAd("no ad");
    }

    public static android.view.View ad_getSplashView() {
        return null;
    }

    public static Activity getLastActivity() {
        return lastActivity;
    }
}
