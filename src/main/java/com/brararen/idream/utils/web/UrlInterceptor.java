package com.brararen.idream.utils.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.WebView;

/**
 * Looks at each link a web page opens: web links (http, https) stay in the page; any other
 * scheme (tel:, mailto:, an app's own scheme) is handed to the app on the phone that opens it.
 */
public class UrlInterceptor {

    /** True when the link was handed to another app. */
    public static boolean intercept(WebView view, String url, Activity activity) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
