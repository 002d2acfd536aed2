/*
 * Runs OfficialChallengeRunningActivity against a MockWebServer whose dispatcher answers only the
 * official detail path and returns 404 to anything else, with the app's local-host property
 * pointed at it during each test. The first test waits for the third sign-in row and checks the
 * period, pot, head counts and each night's date and time. The second posts a pay-success event
 * while a slow first load is pending, and checks the tip and the third row once both loads are in.
 */
package com.brararen.idream.activity.official_challenge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.evets.OfficialPaySuccessEvent;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The older official challenge page shows the period being settled and its nights' sign-ins. */
@RunWith(RobolectricTestRunner.class)
public class OfficialChallengeRunningActivityTest {

    /**
     * Four sign-ins over three dates, two of them on 20240101, so three night rows are expected;
     * times are written as HHMMSS numbers, so 75930 is 07:59:30 and 231500 is 23:15:00, and money
     * 12345 is in cents.
     */
    private static final String PAGE = "{\"status\":200,\"message\":\"OK\",\"cId\":\"c1\",\"start\":\"20240101\","
            + "\"money\":12345,\"persons\":40,\"failPersons\":3,\"issue\":\"12\",\"isSign\":\"SIGNED\","
            + "\"challengeStatus\":\"SETTLING\",\"record\":7,\"userMoney\":250,\"signRecord\":["
            + "{\"date\":20240101,\"time\":75930,\"status\":\"SUCCESS\"},"
            + "{\"date\":20240101,\"time\":75959,\"status\":\"SUCCESS\"},"
            + "{\"date\":20240102,\"time\":80100,\"status\":\"SUCCESS\"},"
            + "{\"date\":20240103,\"time\":231500,\"status\":\"SUCCESS\"}]}";

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // earlier tests' screens may still send requests: only the page is answered
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // encodedPath leaves out the query string, so the match ignores request
                // parameters.
                if ("/snail-challenge/official/detail".equals(request.getRequestUrl().encodedPath())) {
                    return new MockResponse().setBody(PAGE);
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        System.setProperty(HttpUrlConfig.LOCAL_HOST_PROPERTY, server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // Clearing the property keeps later tests from using the address of this shut-down server.
        System.clearProperty(HttpUrlConfig.LOCAL_HOST_PROPERTY);
        server.shutdown();
    }

    private static String text(OfficialChallengeRunningActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aSettlingPeriodShowsItsPotAndOneSignInPerNight() throws Exception {
        OfficialChallengeRunningActivity screen = Robolectric.buildActivity(OfficialChallengeRunningActivity.class,
                new Intent().putExtra("subType", "U")).create().start().resume().get();
        // Polls until the third night's time is filled in, for about 10 seconds at most.
        for (int i = 0; i < 400 && text(screen, R.id.tv_day3_time).isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The period label wraps the issue value "12".
        assertEquals("第12期", text(screen, R.id.offical_periods));
        // the pot arrives in cents and shows in whole yuan
        assertEquals("123", text(screen, R.id.offical_all_money));
        assertEquals("40", text(screen, R.id.official_joined_persons));
        assertEquals("3", text(screen, R.id.official_out_person));
        // a second sign-in on the same night is left out; 08:01 counts as 08:00 for getting up
        assertEquals("2024.01.01", text(screen, R.id.tv_day1_date));
        assertEquals("07:59", text(screen, R.id.tv_day1_time));
        assertEquals("2024.01.02", text(screen, R.id.tv_day2_date));
        assertEquals("08:00", text(screen, R.id.tv_day2_time));
        assertEquals("23:15", text(screen, R.id.tv_day3_time));
    }

    @Test
    public void aPaymentWhileThePageLoadsCountsEachNightOnce() throws Exception {
        // a slow page: the reload of a payment starts while the first load is still on its way
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("/snail-challenge/official/detail".equals(request.getRequestUrl().encodedPath())) {
                    // The 300 ms delay keeps the first load unanswered when the payment event
                    // arrives.
                    return new MockResponse().setBody(PAGE).setHeadersDelay(300, TimeUnit.MILLISECONDS);
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        OfficialChallengeRunningActivity screen = Robolectric.buildActivity(OfficialChallengeRunningActivity.class,
                new Intent().putExtra("subType", "U")).create().start().resume().get();
        OfficialPaySuccessEvent paid = new OfficialPaySuccessEvent();
        paid.setSuccess(true);
        // Posted on the default EventBus right after resume, so the payment's reload overlaps the
        // delayed first load.
        EventBus.getDefault().post(paid);
        // both loads answer and are shown
        for (int i = 0; i < 80; i++) {
            // A fixed 80 passes of 25 ms, about 2 seconds, with no early exit, so both delayed
            // replies are handled before checking.
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The tip is formatted from failPersons 3 and issue "12"; with each night counted once,
        // the third row still holds 23:15.
        assertEquals(screen.getString(R.string.official_tip_u, 3, "12"), text(screen, R.id.official_tips));
        assertEquals("23:15", text(screen, R.id.tv_day3_time));
    }
}
