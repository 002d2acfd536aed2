package com.brararen.idream.utils;

import android.util.Log;

/** Logs a line under the caller's tag (DEBUG). */
public class DebugLogger {

    public static void printTagged(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /** Logs msg together with the stack of the caller. */
    public static void logStackTrace(String msg) {
        Log.d("DebugLogger", String.valueOf(msg), new Throwable());
    }
}
