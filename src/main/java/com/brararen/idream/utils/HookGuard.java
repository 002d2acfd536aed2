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
}
