/*
 * Scroller that multiplies every startScroll duration by a settable factor, which is 1.0 by
 * default.
 */
package com.brararen.idream.ui.widget.auto_scroll_viewpager;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScaledScroller extends Scroller{

    private double durationScale=1.0;
    public ScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDurationScale(double scale){
        durationScale=scale;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // A scale of 2 turns a 250 ms scroll into 500 ms; the product is truncated to an int.
        super.startScroll(startX, startY, dx, dy,(int)(duration*durationScale));//按比例缩放滚动时长
    }
}
