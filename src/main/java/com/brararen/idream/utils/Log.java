package com.brararen.idream.utils;

/**
 * The oldest classes' logger: forwards to android.util.Log; debug lines only in a debug build.
 */
public class Log {

    public static void d(String tag, String msg) {
        if (com.brararen.idream.BuildConfig.DEBUG) android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void d() {
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
