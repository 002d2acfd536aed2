// Stand-in for MPAndroidChart 2.x (com.github.PhilJay:MPAndroidChart, not served): only the members the app calls.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.BarData;

public interface BarDataProvider extends BarLineScatterCandleBubbleDataProvider {
    BarData getBarData();

    boolean isDrawBarShadowEnabled();

    boolean isDrawValueAboveBarEnabled();

    boolean isDrawHighlightArrowEnabled();
}
