package com.brararen.idream.utils.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.WebView;
import android.view.View;
import java.util.Locale;

/**
 * Looks at each link a web page opens: web links (http, https) stay in the page; any other
 * scheme (tel:, mailto:, an app's own scheme) is handed to the app on the phone that opens it.
 */
public class UrlInterceptor {

    /** True when the link was handed to another app, or no app takes it and it was dropped. */
    public static boolean intercept(WebView view, String url, Activity activity) {
        if (!opensOutside(url)) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (ActivityNotFoundException e) {
            return true;
        }
    }

    /**
     * Opens the link outside the web view when it is meant for another app. Returns true when it
     * did (or no app takes it and it was dropped), false when the web view should load it.
     */
    public static boolean intercept(View webView, String url, Activity activity) {
        if (!opensOutside(url)) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // No app for this link on the phone: nothing opens.
        }
        return true;
    }

    static boolean opensOutside(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.toLowerCase(Locale.ROOT);
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return lower.contains("wx.tenpay.com") || lower.split("[?#]")[0].endsWith(".apk");
        }
        // about:, javascript: and file: pages are the web view's own.
        return !(lower.startsWith("about:") || lower.startsWith("javascript:") || lower.startsWith("file:"));
    }
}
