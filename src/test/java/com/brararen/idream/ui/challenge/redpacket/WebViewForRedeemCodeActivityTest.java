/*
 * Opens the redeem-code page with its url and title extras against a mock HTTP server rule.
 * getParamsData is called directly. In the first test it fetches an access key from the server,
 * stores it in preferences, and loads a javascript: url into the WebView carrying the params, the
 * key, a sign token and the callback name. When the WebView shows a page of another host, no such
 * url is loaded. exchangeStatus(1) finishes the page with RESULT_OK.
 */
package com.brararen.idream.ui.challenge.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import backend.LocalMockServer;

import com.brararen.idream.R;
import com.brararen.idream.utils.PreferenceUtils;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The redeem-code page signs its requests with a fresh access key and closes with the redeem result. */
@RunWith(RobolectricTestRunner.class)
public class WebViewForRedeemCodeActivityTest {

    @Rule
    public final LocalMockServer server = new LocalMockServer();

    private WebViewForRedeemCodeActivity open() {
        Intent intent = new Intent().putExtra("url", "https://example.com/redeem").putExtra("Discription", "Redeem");
        return Robolectric.buildActivity(WebViewForRedeemCodeActivity.class, intent).setup().get();
    }

    @Test
    public void aNewKeyIsFetchedAndThePageGetsItsSignedParams() throws Exception {
        // The only queued response, so the refresh request receives this key.
        server.enqueue(new MockResponse().setBody("{\"message\":\"OK\",\"result\":{\"accessKey\":\"K9\"}}"));
        WebViewForRedeemCodeActivity activity = open();
        WebView web = activity.findViewById(R.id.web);

        activity.getParamsData("{\"code\":\"ABC\"}", 1, "cb7");
        // Waits up to ten seconds and gives null on timeout, hence the assertNotNull.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/snail/v1/access/refresh", request.getRequestUrl().encodedPath());
        String called = "";
        // Up to 400 rounds of 25 ms, about ten seconds. Each round idles the main looper until the
        // last loaded url becomes the script call, since the key arrives asynchronously.
        for (int i = 0; i < 400 && !called.startsWith("javascript:iosCallJs"); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            called = shadowOf(web).getLastLoadedUrl();
        }
        // The loaded url is the failure message. It must end with the callback name as the last
        // argument.
        assertTrue(called, called.contains("\"code\":\"ABC\"") && called.contains("\"accessKey\":\"K9\"")
                && called.contains("signToken") && called.endsWith("','cb7')"));
        // The fetched key is also saved in preferences under APP_ACESSKEY.
        assertEquals("K9", PreferenceUtils.getString(activity, "APP_ACESSKEY", ""));
    }

    @Test
    public void aPageOfAnotherHostGetsNoSignedParams() {
        WebViewForRedeemCodeActivity activity = open();
        // A key is preset so a missing key cannot be why nothing gets loaded.
        PreferenceUtils.putString(activity, "APP_ACESSKEY", "K9");
        WebView web = activity.findViewById(R.id.web);
        web.loadUrl("https://elsewhere.example/page");

        activity.getParamsData("{\"code\":\"ABC\"}", 0, "cb7");
        ShadowLooper.idleMainLooper();
        // The last loaded url is still the foreign page, so no script url was loaded after it.
        assertEquals("https://elsewhere.example/page", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aRedeemResultClosesThePageWithOk() {
        WebViewForRedeemCodeActivity activity = open();
        activity.exchangeStatus(1);
        // Runs main-looper work up to one second ahead, in case the finish is posted with a delay.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
