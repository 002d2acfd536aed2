package com.brararen.idream.ui.widget.waveview.audio;

import java.util.Locale;

/**
 * Formats a clip time for the waveform screen: seconds with two decimals and a dot, so the text
 * parses back with Float.valueOf (12.345 gives "12.35").
 */
public class TimeFormatter {

    public static String format(double seconds) {
        return String.format(Locale.US, "%.2f", seconds);
    }
}
