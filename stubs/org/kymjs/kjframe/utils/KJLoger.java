// Stand-in for KJFrame's KJLoger (org.kymjs.kjframe, never on Maven): debug lines to the log.
package org.kymjs.kjframe.utils;

import android.util.Log;

public class KJLoger {
    public static void debug(String msg) {
        Log.d("KJLoger", msg);
    }
}
