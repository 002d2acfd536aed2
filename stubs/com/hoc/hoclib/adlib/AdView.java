package com.hoc.hoclib.adlib;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the banner view of the hoc ad library (com.hoc.hoclib.adlib, an unknown ad SDK, not
 * served). It keeps the ad slot and app id it was made for; no ad is ever served, so once the view
 * is shown its listener hears onAdError and the banner stays empty.
 */
public class AdView extends FrameLayout {

    private final int adSlot;
    private final String appId;
    private AdBannerListener adBannerListener;

    public AdView(Context context, int adSlot, String appId) {
        super(context);
        this.adSlot = adSlot;
        this.appId = appId;
    }

    public void setAdBannerListener(AdBannerListener listener) {
        this.adBannerListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                if (adBannerListener != null) {
                    adBannerListener.onAdError("no ad");
                }
            }
        });
    }
}
