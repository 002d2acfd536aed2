package com.brararen.idream.ui.challenge.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

/** The official early-rise challenge asks for its period and offers to join one not yet joined. */
@RunWith(RobolectricTestRunner.class)
public class OfficialChallengeRunningNewActivityTest {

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
    public void aChallengeNotJoinedShowsItsPeriodAndTheJoinBar() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":200,\"message\":\"OK\",\"cId\":\"9\","
                + "\"start\":\"20240301\",\"money\":123400,\"persons\":56,\"failPersons\":0,\"issue\":\"7\","
                + "\"countDown\":-1,\"signCountDown\":-1,\"isSign\":\"NO\",\"challengeStatus\":\"NOT_ACTIVED\","
                + "\"record\":0,\"available\":\"ACTIVED\",\"userMoney\":0}"));
        Intent intent = new Intent().putExtra("subType", "U");
        OfficialChallengeRunningNewActivity activity =
                Robolectric.buildActivity(OfficialChallengeRunningNewActivity.class, intent).setup().get();

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/snail-challenge/official/detail", request.getRequestUrl().encodedPath());
        String form = request.getBody().readUtf8();
        assertTrue(form, form.contains("type=OFFICIAL") && form.contains("subType=U"));

        View joinBar = activity.findViewById(R.id.ll_join);
        for (int i = 0; i < 400 && joinBar.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, joinBar.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_share).getVisibility());
        TextView period = activity.findViewById(R.id.offical_periods);
        assertNotNull(period);
        assertEquals("第7期", period.getText().toString());
        assertEquals("1234", ((TextView) activity.findViewById(R.id.offical_all_money)).getText().toString());
    }
}
