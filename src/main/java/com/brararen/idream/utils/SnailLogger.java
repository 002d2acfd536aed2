package com.brararen.idream.utils;

import android.util.Log;

/** Second logger of the app, written to logcat under {@link #TAG} or the given tag. */
public class SnailLogger {

    public static final String TAG = "SnailLogger";

    public static void debug(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debugTagged(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void errorTagged(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
