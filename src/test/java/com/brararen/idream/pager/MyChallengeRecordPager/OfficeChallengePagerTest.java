/*
 * Adds OfficeChallengePager to a bare activity and counts the record-list requests the server
 * receives. The record list is always answered with error-accesskey, and every other request gets
 * error-sign. The test expects exactly two asks: the first one and a single repeat after the key
 * error.
 */
package com.brararen.idream.pager.MyChallengeRecordPager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import backend.LocalMockServer;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The official challenges' record page. */
@RunWith(RobolectricTestRunner.class)
public class OfficeChallengePagerTest {

    @Rule
    public final LocalMockServer server = new LocalMockServer();

    @Test
    public void aKeyErrorAsksForTheRecordsAgainOnlyOnce() throws Exception {
        final AtomicInteger asks = new AtomicInteger();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only record-list requests are counted. Every other path gets error-sign and is
                // not counted.
                if (request.getPath().contains("/challenge/record/list")) {
                    asks.incrementAndGet();
                    return new MockResponse().setBody("{\"message\":\"error-accesskey\"}");
                }
                return new MockResponse().setBody("{\"message\":\"error-sign\"}");
            }
        });
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OfficeChallengePager()).commitNow();
        // A fixed 120 rounds of 25 ms, about three seconds, with no early exit. A third ask within
        // that time would therefore show up in the count.
        for (int i = 0; i < 120; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, asks.get());
    }
}
