package com.bytedance.applog;

/**
 * Stand-in for ByteDance's AppLog analytics SDK (com.bytedance.applog, not served): no device is
 * ever registered with the analytics service, so the device id is empty.
 */
public class AppLog {

    public static String getDid() {
        return "";
    }
}
