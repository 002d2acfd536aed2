// Stand-in for the Tencent GDT ad SDK (com.qq.e), which no registry serves. Nothing serves ads
// here, so each loadAD ends in onNoAD on the main thread; the count asked is kept.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeExpressAD {

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> views);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);
    }

    private final ADSize size;
    private final String appId;
    private final String posId;
    private final NativeExpressADListener listener;
    private int lastCount;

    /**
     * Unlike the real SDK, this constructor ignores the context and only stores size, appId and
     * posId; no ad is requested with them.
     */
    public NativeExpressAD(Context context, ADSize size, String appId, String posId, NativeExpressADListener listener) {
        this.size = size;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * No NativeExpressADView is ever delivered through onADLoaded, so render and exposure
     * callbacks never follow.
     */
    public void loadAD(int count) {
        lastCount = count;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(new AdError(5004, "no ad served"));
                }
            }
        });
    }

    public int getLastCount() {
        return lastCount;
    }
}
