// Stand-in for MPAndroidChart 2.x (com.github.PhilJay:MPAndroidChart, not served): only the members the app calls.
package com.github.mikephil.charting.listener;

/** Names the gesture a chart touch performed. */
public abstract class ChartTouchListener {

    public enum ChartGesture {
        NONE, DRAG, SINGLE_TAP, LONG_PRESS
    }
}
