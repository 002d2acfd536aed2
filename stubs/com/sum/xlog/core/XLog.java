package com.sum.xlog.core;

import android.util.Log;

/**
 * Stand-in for the XLog file logger (com.sum.xlog, not served): a debug line goes to the Android
 * log under the tag "XLog" instead of the library's log file.
 */
public class XLog {

    public static void d(String message) {
        Log.d("XLog", message);
    }

    /** The stand-in keeps no log file open, so there is nothing to flush or close. */
    public static void destroy() {
    }
}
