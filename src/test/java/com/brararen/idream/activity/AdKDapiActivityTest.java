/*
 * Checks where a tap on the ad leads, without creating the ad screen's window. The helper sets the
 * link and download type straight on the activity's fields, sends a finger-up touch and polls the
 * main looper until the activity records a started intent.
 */
package com.brararen.idream.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A tap on the ad opens its link in the web page. */
@RunWith(RobolectricTestRunner.class)
public class AdKDapiActivityTest {

    @Rule
    public final MockWebServer server = new MockWebServer();

    private Intent tapAd(String url, int downloadType) throws Exception {
        // the screen is not created: support-v7's window layouts are not in this build
        AdKDapiActivity activity = Robolectric.buildActivity(AdKDapiActivity.class).get();
        activity.url = url;
        activity.download_type = downloadType;
        // The view argument is null because no views are ever built for this activity.
        activity.onTouch(null, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        Intent next = null;
        // Polls up to 200 times, 25 ms apart (about five seconds), and returns null if no activity
        // starts in that time.
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(25);
        }
        return next;
    }

    @Test
    public void aLinkShorterThanFourCharactersOpensInTheWebPage() throws Exception {
        assertEquals("ab", tapAd("ab", 0).getStringExtra("url"));
    }

    @Test
    public void aDownloadReplyWithoutDataStillOpensTheAd() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        // The ad link points at the mock server, whose queued reply is an empty JSON object with
        // no data field.
        assertNotNull(tapAd(server.url("/click").toString(), 1));
    }
}
