// Stand-in for MPAndroidChart 2.x (com.github.PhilJay:MPAndroidChart, not served): only the members the app calls.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;
import android.view.animation.OvershootInterpolator;

public class Easing {

    /** The easing curves the charts are animated with. */
    public enum EasingOption {
        EaseOutBack;

        public TimeInterpolator interpolator() {
            return new OvershootInterpolator();
        }
    }
}
