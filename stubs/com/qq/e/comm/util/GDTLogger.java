// Stand-in for the Tencent GDT ad SDK (com.qq.e), which no registry serves: its log, to logcat.
package com.qq.e.comm.util;

import android.util.Log;

public class GDTLogger {
    public static void e(String message) {
        Log.e("GDT", message);
    }
}
