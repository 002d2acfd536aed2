package com.brararen.idream.utils;

import android.util.Log;

/**
 * The app's logger: every call goes to logcat, under the given tag or under {@link #TAG}.
 * The "debug" family logs at DEBUG, "error" at ERROR, "info"/"i"/"log" at INFO, "record" at INFO
 * under its own tag (app state changes the callers want to find again).
 */
public class LogUtils {

    public static final String TAG = "idream";

    public static void debug(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debugTagged(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debugWithTag(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debugThrowable(Throwable t) {
        Log.d(TAG, String.valueOf(t), t);
    }

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void errorTagged(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** Logs, at ERROR, the method that called the caller. */
    public static void errorCaller() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        Log.e(TAG, stack.length > 2 ? String.valueOf(stack[2]) : "unknown caller");
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void warnTagged(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    /** Logs, at INFO, where it was called from. */
    public static void info() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        Log.i(TAG, stack.length > 1 ? String.valueOf(stack[1]) : "");
    }

    public static void info(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void print(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void record(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /** Nothing is buffered: every line already went to logcat. */
    public static void flush() {
    }
}
