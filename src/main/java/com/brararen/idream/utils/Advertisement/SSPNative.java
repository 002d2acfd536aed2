/*
 * Loads ssp-lib at class initialization and exposes two native string getters.
 */
package com.brararen.idream.utils.Advertisement;

public class SSPNative {
    static {
        System.loadLibrary("ssp-lib");
    }
    public static native String getBoot();
    public static native String getUpdate();
}
