package com.brararen.idream.utils;

import android.app.Activity;
import android.webkit.SslErrorHandler;

/**
 * What the app's web pages do with a certificate error: the load is cancelled, never carried on
 * over a connection that failed verification.
 */
public class SslUtils {

    public static void handleSslError(Activity activity, SslErrorHandler handler) {
        LogUtils.i("SSL error on a web page of " + (activity == null ? "?" : activity.getClass().getSimpleName()) + ", load cancelled");
        handler.cancel();
    }
}
