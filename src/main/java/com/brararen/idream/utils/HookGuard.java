package com.brararen.idream.utils;

import android.util.Log;

/** Log lines of the player service and of the startActivity hook (utils.hook). */
public class HookGuard {
    private static final String TAG = "HookGuard";

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    /** Called by ApplicationInstrumentation for every startActivity it forwards. */
    public static void onStartActivity() {
        Log.d(TAG, "startActivity through the instrumentation hook");
    }

    /** Logs where it was called from (class and method), as a trace point. */
    public static void check() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        String where = stack.length > 1 ? stack[1].getClassName() + "." + stack[1].getMethodName() : "?";
        Log.d(TAG, "check at " + where);
    }

    /** Logs an exception that the caller caught and carries on from. */
    public static void reportException(Throwable e) {
        Log.e(TAG, "caught exception", e);
    }
}
