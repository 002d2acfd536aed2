package com.brararen.idream.utils;

import android.util.Log;

/** Logs a line under the caller's tag (DEBUG). */
public class TaggedLog {

    public static void printTagged(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /** Logs a caught throwable with its stack trace. */
    public static void printThrowable(Throwable throwable) {
        Log.e("TaggedLog", String.valueOf(throwable), throwable);
    }
}
