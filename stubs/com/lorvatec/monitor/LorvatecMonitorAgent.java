// Stand-in for the "lorvatec monitor" analytics SDK's agent under the name the older screens call
// (unknown library, not served). It keeps the activity shown now and the count of screens shown;
// nothing is sent.
package com.lorvatec.monitor;

import android.app.Activity;

public class LorvatecMonitorAgent {
    private static final LorvatecMonitorAgent INSTANCE = new LorvatecMonitorAgent();

    private Activity current;
    private int resumedCount;

    public static LorvatecMonitorAgent getInstance() {
        return INSTANCE;
    }

    /** The activity came to the front. */
    public void onResume(Activity activity) {
        current = activity;
        resumedCount++;
    }

    /** The activity left the front. */
    public void onPause(Activity activity) {
        if (current == activity) {
            current = null;
        }
    }
}
