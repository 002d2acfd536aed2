package com.brararen.idream.utils.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Locale;

/**
 * Decides, for a link a web page opens, whether it leaves the web view: links of another app's
 * scheme (alipays:, weixin:, tbopen:, tel: ...), pay pages of WeChat (wx.tenpay.com) and APK
 * downloads go to the app that handles them. http(s) pages stay in the web view.
 */
public class UrlInterceptor {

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
