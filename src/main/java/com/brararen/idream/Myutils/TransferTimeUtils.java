package com.brararen.idream.Myutils;

import java.util.Locale;

/**
 * Play times of the older music screens as text.
 */
public class TransferTimeUtils {

    /** Seconds as "mm:ss", or "h:mm:ss" from an hour up. */
    public String stringForTime(long seconds) {
        long hours = seconds / 3600;
        long minutes = (seconds / 60) % 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
