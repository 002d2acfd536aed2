// Stands in for FlycoPageIndicator's com.flyco.pageindicator.indicator.FlycoPageIndicaor (the
// library's own spelling), which no registry serves. The app only places it in a layout
// (anim_dialog_layout), so the stand-in is the view itself: a row of page dots.
package com.flyco.pageindicator.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FlycoPageIndicaor extends LinearLayout {

    public FlycoPageIndicaor(Context context) {
        this(context, null);
    }

    public FlycoPageIndicaor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
