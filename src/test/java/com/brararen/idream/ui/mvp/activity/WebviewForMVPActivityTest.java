/*
 * Starts WebviewForMVPActivity with a URL extra and a source extra, then inspects its WebView
 * through the Robolectric shadow. The first loaded URL must keep the given query and have the
 * device id and version appended to it. Calling getPageData on the page's JavaScript bridge must
 * then load a javascript: URL that hands the source back inside JSON.
 */
package com.brararen.idream.ui.mvp.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseJsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebviewForMVPActivityTest {

    @Test
    public void loadsThePageWithTheDeviceQueryAndHandsThePageItsSource() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewForMVPActivity.class);
        intent.putExtra(WebviewForMVPActivity.EXTRA_URL, "http://localhost/improve?plan=1");
        intent.putExtra(WebviewForMVPActivity.EXTRA_SOURCE, "ReportImprove");
        // setup() runs the activity through create, start and resume, so the first page load has
        // happened before the WebView is read.
        WebviewForMVPActivity activity = Robolectric.buildActivity(WebviewForMVPActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.webview);
        String loaded = shadowOf(webView).getLastLoadedUrl();
        // The given URL already has a query, so the device id is expected to be joined with "&"
        // rather than starting a new "?" query.
        assertTrue(loaded, loaded.startsWith("http://localhost/improve?plan=1&deviceId="));
        assertTrue(loaded, loaded.contains("&version="));

        // The page asks for its data through the "brararen" bridge.
        BaseJsBridge bridge = (BaseJsBridge) shadowOf(webView).getJavascriptInterface("brararen");
        bridge.getPageData();
        // Runs the work queued on the main looper, so any load the bridge call posted has happened
        // before the last loaded URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadowOf(webView).getLastLoadedUrl();
        // The answer is the last URL loaded on the WebView, a call of sendPageData with a quoted
        // argument.
        assertTrue(answer, answer.startsWith("javascript:sendPageData('"));
        assertTrue(answer, answer.contains("\"source\":\"ReportImprove\""));
    }
}
