/*
 * Passes a click on only when at least MIN_CLICK_DELAY_TIME ms of elapsedRealtime have gone by
 * since the last click that was passed on. Dropped clicks do not reset that time.
 */
package com.brararen.idream.view.floatview;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets through only clicks at least MIN_CLICK_DELAY_TIME apart.
 */
public abstract class NoDuplicateClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Clicks at 5000, 5600 and 6100ms: the first and third pass.
        if (lastClickTime == 0 || now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDulicateClick(v);
        }
    }

    public abstract void onNoDulicateClick(View v);
}
