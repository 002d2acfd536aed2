/*
 * Opens the recommended-apps screen while the local mock server answers with an unrecognised
 * message, then checks that the app grid ends up hidden.
 */
package com.brararen.idream.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import backend.LocalMockServer;

import com.brararen.idream.R;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoodAppRecommendActivityTest {

    @Rule
    public final LocalMockServer server = new LocalMockServer();

    @Test
    public void anyOtherServerMessageStillRebuildsTheView() throws Exception {
        // The reply is queued before setup because the screen sends its request while it is being
        // created.
        server.enqueue(new MockResponse().setBody("{\"message\":\"busy\"}"));
        View grid = Robolectric.buildActivity(GoodAppRecommendActivity.class).setup().get().findViewById(R.id.app_rv);
        // Polls up to 200 rounds of 25 ms, running main-looper work each round, until the grid is
        // no longer VISIBLE.
        for (int i = 0; i < 200 && grid.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // online and no rows stored: the grid gives way to the empty text
        assertEquals(View.GONE, grid.getVisibility());
    }
}
