package com.brararen.idream.ui.challenge.snailvip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.data.network.HttpUrlConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The "win membership" challenge, with no record of the user, offers to join it. */
@RunWith(RobolectricTestRunner.class)
public class SnailVipChallengeRunningActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty(HttpUrlConfig.LOCAL_HOST_PROPERTY, server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(HttpUrlConfig.LOCAL_HOST_PROPERTY);
        server.shutdown();
    }

    @Test
    public void withoutARecordTheJoinViewShowsHowManySucceeded() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":200,\"message\":\"OK\",\"result\":"
                + "{\"hasChallenge\":false,\"today\":1709251200000,\"success\":321,\"money\":990,\"entities\":[]}}"));
        SnailVipChallengeRunningActivity activity =
                Robolectric.buildActivity(SnailVipChallengeRunningActivity.class).setup().get();

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/snail-challenge/challenge/record/list/current", request.getRequestUrl().encodedPath());
        assertEquals("CVIP", request.getRequestUrl().queryParameter("type"));

        TextView people = activity.findViewById(R.id.snail_vip_peopleNums);
        for (int i = 0; i < 400 && people.getText().length() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("321", people.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.snail_vip_join_now).getVisibility());
    }
}
