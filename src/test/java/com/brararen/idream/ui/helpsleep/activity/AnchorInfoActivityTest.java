/*
 * Points the app's HTTP base at a MockWebServer through a system property, opens
 * AnchorInfoActivity for an anchor id that has no stored row, and clicks the like control.
 */
package com.brararen.idream.ui.helpsleep.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brararen.idream.R;
import com.brararen.idream.data.network.HttpUrlConfig;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockWebServer;

/** An anchor that is not stored yet can still be liked while its details load. */
@RunWith(RobolectricTestRunner.class)
public class AnchorInfoActivityTest {

    @Rule
    public final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() {
        // The property is global to the JVM, so it is cleared for the tests that follow.
        System.clearProperty(HttpUrlConfig.LOCAL_HOST_PROPERTY);
    }

    @Test
    public void likingAnAnchorNotStoredYetKeepsTheScreen() {
        // Set before the activity is built, so the screen's requests go to the mock server.
        System.setProperty(HttpUrlConfig.LOCAL_HOST_PROPERTY, server.url("/").toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnchorInfoActivity.class);
        intent.putExtra("StoryAnchorID", "anchor-not-stored");
        AnchorInfoActivity activity = Robolectric.buildActivity(AnchorInfoActivity.class, intent).setup().get();

        // performClick returns true only when a click listener ran; an exception thrown from the
        // handler would fail the test.
        assertTrue(activity.findViewById(R.id.anchor_like_choice).performClick());
    }
}
