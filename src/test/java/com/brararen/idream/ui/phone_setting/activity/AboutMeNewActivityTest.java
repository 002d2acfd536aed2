/*
 * Opens AboutMeNewActivity and checks that its WebView loads the about page under
 * HttpUrlConfig.baseurl. It then takes the JavaScript object registered under "brararen", calls
 * goBackHome on it the way page script would, and checks that the screen is finishing.
 */
package com.brararen.idream.ui.phone_setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.brararen.idream.R;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.ui.base.BaseJsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutMeNewActivityTest {

    @Test
    public void showsTheAboutPageAndGoesBackWhenThePageAsks() {
        AboutMeNewActivity activity = Robolectric.buildActivity(AboutMeNewActivity.class).setup().get();

        WebView webView = activity.findViewById(R.id.webview);
        // The expected address is the configured base URL followed by /snailH5/about.html.
        assertEquals(HttpUrlConfig.baseurl + "/snailH5/about.html", shadowOf(webView).getLastLoadedUrl());

        // With no page history the page's back request closes the screen.
        BaseJsBridge bridge = (BaseJsBridge) shadowOf(webView).getJavascriptInterface("brararen");
        bridge.goBackHome();
        // The screen is checked only after the work queued on the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
