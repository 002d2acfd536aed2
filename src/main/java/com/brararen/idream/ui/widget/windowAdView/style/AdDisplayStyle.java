package com.brararen.idream.ui.widget.windowAdView.style;

/**
 * How the window ad is drawn: the dimming behind it and the corner radius of the ad images (dp).
 */
public class AdDisplayStyle {
    public float dimAmount = 0.6f;
    public int cornerRadiusDp = 8;
}
