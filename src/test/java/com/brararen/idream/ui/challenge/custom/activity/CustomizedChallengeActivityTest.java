package com.brararen.idream.ui.challenge.custom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.data.network.HttpUrlConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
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
import org.robolectric.shadows.ShadowDialog;

/** The custom challenge entry shows the totals of all rooms and opens a room found by its number. */
@RunWith(RobolectricTestRunner.class)
public class CustomizedChallengeActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/snail-challenge/custom/query")) {
                    return new MockResponse().setBody("{\"status\":200,\"message\":\"OK\",\"result\":"
                            + "{\"unique\":\"77\",\"status\":\"WAITING\",\"challengeRecord\":-1}}");
                }
                // The house list (entry totals and the tab pages): no rooms, 12 people, 123.45 yuan.
                return new MockResponse().setBody("{\"status\":200,\"message\":\"OK\",\"result\":"
                        + "{\"entities\":[],\"hasNext\":false,\"toatlPersons\":12,\"totalMoeny\":12345,"
                        + "\"hasChallenge\":false}}");
            }
        });
        server.start();
        System.setProperty(HttpUrlConfig.LOCAL_HOST_PROPERTY, server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(HttpUrlConfig.LOCAL_HOST_PROPERTY);
        server.shutdown();
    }

    @Test
    public void showsTheTotalsAndOpensTheRoomFoundByItsNumber() throws Exception {
        CustomizedChallengeActivity activity =
                Robolectric.buildActivity(CustomizedChallengeActivity.class).setup().get();
        TextView persons = activity.findViewById(R.id.hxg_tv2);
        waitFor(() -> persons.getText().length() > 0);
        assertEquals("12", persons.getText().toString());
        assertEquals("123", ((TextView) activity.findViewById(R.id.offical_tv2)).getText().toString());

        activity.findViewById(R.id.join_now).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((EditText) dialog.findViewById(R.id.et_house_room)).setText("123456");
        dialog.findViewById(R.id.bt_true).performClick();

        RecordedRequest query = null;
        for (int i = 0; i < 10 && query == null; i++) {
            RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
            assertNotNull(request);
            if (request.getPath().startsWith("/snail-challenge/custom/query")) {
                query = request;
            }
        }
        assertNotNull(query);
        assertEquals("123456", query.getRequestUrl().queryParameter("room"));

        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(CustomHouseInfoActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("77", opened[0].getStringExtra("CUSTOM_ID"));
        // A negative challenge record: the user has not joined the room yet.
        assertFalse(opened[0].getBooleanExtra("IS_JOIN", true));
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
