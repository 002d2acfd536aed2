package com.brararen.idream.data.network;

import android.content.Context;

import com.brararen.idream.encryption.EncryptionJni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The app's auth key comes from a native library that the JVM does not have; the signing tests
 * give it a known value instead.
 */
@Implements(EncryptionJni.class)
public class ShadowEncryptionJni {

    static final String AUTH_KEY = "test-auth-key";

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static String getAuthKey(Context context) {
        return AUTH_KEY;
    }
}
