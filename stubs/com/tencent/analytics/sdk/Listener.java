// Stand-in for the "Adx_Tool" splash-ad SDK's callback (com.tencent.analytics.sdk, unknown ad SDK,
// not served).
package com.tencent.analytics.sdk;

public interface Listener {
    void onAdInitSucessed(String msg);

    void onAdInitFailed(String msg);

    void onAdPresent(String msg);

    void onAdNoAd(String msg);

    void onAdFailed(String msg);

    void onAdClick(String msg);

    void onAdClosed(String msg);
}
