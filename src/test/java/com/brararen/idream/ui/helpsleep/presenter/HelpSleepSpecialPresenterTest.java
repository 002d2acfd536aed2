/*
 * Points the help-sleep presenter's album-list request at a local mock server. Its dispatcher
 * answers every path with an expired-access-key message, except the refresh path, which returns a
 * fresh key. The presenter must renew the key once, retry the list once, and then report
 * getSpecialListFail to the recording view with the server's message, making exactly two list
 * requests.
 */
package com.brararen.idream.ui.helpsleep.presenter;

import static org.junit.Assert.assertEquals;

import backend.LocalMockServer;

import com.brararen.idream.data.network.RecordingView;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The music page's album list against a local server that keeps refusing the access key. */
@RunWith(RobolectricTestRunner.class)
public class HelpSleepSpecialPresenterTest {

    @Rule
    public final LocalMockServer server = new LocalMockServer();

    @Test
    public void aKeyStillRefusedAfterOneRenewalIsTheFailure() throws Exception {
        // Atomic because the dispatcher runs on the mock server's thread while the test reads the
        // count on its own thread.
        final AtomicInteger listRequests = new AtomicInteger();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/snail-music/music/sleeping/album/list")) {
                    listRequests.incrementAndGet();
                }
                // The refresh reply nests its result as a JSON string that holds the key, so the
                // quotes are escaped twice.
                return new MockResponse().setBody(request.getPath().startsWith("/snail/v1/access/refresh")
                        ? "{\"message\":\"OK\",\"result\":\"{\\\"accessKey\\\":\\\"fresh-key\\\"}\"}"
                        : "{\"message\":\"expired-accesskey\"}");
            }
        });
        RecordingView<HelpSleepSpecialView> albums = new RecordingView<>(HelpSleepSpecialView.class);

        new HelpSleepSpecialPresenter(albums.view, RuntimeEnvironment.getApplication()).loadSpecials();

        // next() returns a recorded call as an array, with the method name first and then its
        // arguments.
        Object[] failure = albums.next();
        assertEquals("getSpecialListFail", failure[0]);
        assertEquals("expired-accesskey", failure[1]);
        assertEquals(2, listRequests.get()); // the list, and once more after the renewal
    }
}
