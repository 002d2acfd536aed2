// Stand-in for the Tencent GDT ad SDK (com.qq.e), which no registry serves. Nothing serves ads
// here, so the request made by the constructor ends in onNoAD on the main thread.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final String appId;
    private final String posId;
    private final int fetchDelay;

    public SplashAD(Activity activity, ViewGroup container, View skipContainer, String appId, String posId,
                    final SplashADListener listener, int fetchDelay) {
        this.appId = appId;
        this.posId = posId;
        this.fetchDelay = fetchDelay;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(new AdError(5004, "no ad served"));
                }
            }
        });
    }

    public String getPosId() {
        return posId;
    }
}
