package com.brararen.idream.Myutils;

import com.brararen.idream.SnailApplication;

/**
 * The older classes' logger: forwards to android.util.Log while SnailApplication.DEBUG is on.
 * A call with only a message logs it under the tag "idream".
 */
public class Log {

    private static final String TAG = "idream";

    public static void d(String tag, String msg) {
        if (SnailApplication.DEBUG) android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d() {
        d(TAG, "");
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(Throwable t) {
        android.util.Log.e(TAG, String.valueOf(t), t);
    }

    public static void e(String tag, String msg, Throwable t) {
        android.util.Log.e(tag, String.valueOf(msg), t);
    }

    public static void i(String tag, String msg) {
        if (SnailApplication.DEBUG) android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }
}
