package com.hoc.hoclib.adlib;

/**
 * Stand-in for the banner callback of the hoc ad library (com.hoc.hoclib.adlib, an unknown ad SDK,
 * not served): shown, clicked, or failed with a reason.
 */
public interface AdBannerListener {
    void onAdShow(Object adInfo);

    void onAdClick();

    void onAdError(String error);
}
