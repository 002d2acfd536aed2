// Stand-in for the "lorvatec monitor" analytics SDK (unknown library, not served; its agent class
// is known only by the obfuscated name the code calls). It keeps the activity shown now and the
// count of screens shown; nothing is sent.
package com.lorvatec.monitor;

import android.app.Activity;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    private Activity current;
    private int resumedCount;

    public static a_2 a() {
        return INSTANCE;
    }

    /** The activity came to the front. */
    public void a(Activity activity) {
        current = activity;
        resumedCount++;
    }

    /** The activity left the front. */
    public void b(Activity activity) {
        if (current == activity) {
            current = null;
        }
    }

    public Activity getCurrent() {
        return current;
    }

    public int getResumedCount() {
        return resumedCount;
    }
}
