/*
 * Loads the encryption-jni native library and exposes its getAuthKey function.
 */
package com.brararen.idream.encryption;

import android.content.Context;

public class EncryptionJni {
    static {
        System.loadLibrary("encryption-jni");
    }

    public native static String getAuthKey(Context context);
}
