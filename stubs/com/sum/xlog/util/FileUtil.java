package com.sum.xlog.util;

import android.os.Environment;

import java.io.File;

/**
 * Stand-in for the XLog file logger's FileUtil (com.sum.xlog, not served): names the folder the
 * log files belong in, "xlog" on the external storage, and makes it when it is missing.
 */
public class FileUtil {

    public static String getXLogPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "xlog");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
