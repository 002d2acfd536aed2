/*
 * Answers a yes/no permission question without asking the user or showing any dialog.
 */
package com.brararen.idream.ui.iminfo.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/** Whether the app may record from the microphone. */
public class AudioPermissionChecker {

    /**
     * True only when RECORD_AUDIO is currently granted; the answer can change between calls, so
     * callers check before each use.
     */
    public static boolean hasPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }
}
