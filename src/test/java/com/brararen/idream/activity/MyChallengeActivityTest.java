/*
 * Checks MyChallengeActivity against canned JSON replies from the local mock server rule. Each
 * test queues its replies, builds the activity, then idles the main looper in a polling loop until
 * the expected views appear. The first test checks the load request's path, and that one challenge
 * with two sleep entries gives two list rows, a visible header with its period text and the
 * deposit line. The second calls the give-up method by reflection and checks that the list is
 * emptied before the reload's rows come back.
 */
package com.brararen.idream.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import backend.LocalMockServer;

import com.brararen.idream.R;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** "My challenges" lists one row per night of each challenge, under a pinned period header. */
@RunWith(RobolectricTestRunner.class)
public class MyChallengeActivityTest {

    @Rule
    public final LocalMockServer server = new LocalMockServer();

    /**
     * One challenge entity with two sleepInfos, so two night rows are expected; its cpInfo feeds
     * the header and its money of 250 the deposit text.
     */
    private static final String ROWS = "{\"message\":\"OK\",\"result\":{\"entities\":[{"
            + "\"cpInfo\":\"period 12\",\"money\":250,\"taskResult\":\"SUCCESS\",\"amount\":1234,"
            + "\"totalMoney\":19999,\"totalPersonTrips\":10,\"completePersonTrips\":8,\"failPersonTrips\":2,"
            + "\"taskStatus\":\"NOT_ACTIVED\",\"enableGiveUp\":\"false\",\"sleepInfos\":["
            + "{\"result\":\"SUCCESS\",\"day\":\"1\",\"time\":\"06:30\"},"
            + "{\"result\":\"SUCCESS\",\"day\":\"2\",\"time\":\"06:40\"}]}]}}";

    @Test
    public void eachNightOfAChallengeIsARowUnderItsPeriodAndDeposit() throws Exception {
        // The half-second delay keeps the reply from arriving before setup() returns.
        server.enqueue(new MockResponse().setBody(ROWS).setHeadersDelay(500, TimeUnit.MILLISECONDS));
        MyChallengeActivity activity = Robolectric.buildActivity(MyChallengeActivity.class).setup().get();

        // takeRequest with a timeout returns null if nothing arrives within 10 seconds, hence the
        // null check.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/snail/v1/cp/sleeprecord", request.getRequestUrl().encodedPath());
        // The reply, read after the screen is up, hands its rows to the UI thread: the list's
        // adapter has none of them until the main looper takes that message.
        Thread.sleep(1500);
        ListView list = activity.findViewById(R.id.lv_my_challenge);
        // No looper idling has happened yet, so zero here shows the rows are not added from the
        // thread that read the reply.
        assertEquals(0, list.getAdapter().getCount());

        // The pinned header comes before the list, so these are the screen's own views.
        View pinnedHead = activity.findViewById(R.id.head);
        // Up to 400 passes of 25 ms, about 10 seconds: each pass idles the main looper so posted
        // messages run, and the loop ends as soon as the header shows.
        for (int i = 0; i < 400 && pinnedHead.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, pinnedHead.getVisibility());
        assertEquals("period 12", ((TextView) activity.findViewById(R.id.text_head)).getText().toString());
        // The deposit is shown in whole yuan: 250 cents is "2".
        assertEquals("支付2元", ((TextView) activity.findViewById(R.id.text_money)).getText().toString());
        // getCount includes footer views, so subtracting them leaves just the two night rows.
        assertEquals(2, list.getCount() - list.getFooterViewsCount());
    }

    @Test
    public void givingUpEmptiesTheListThroughTheAdapter() throws Exception {
        // Replies are queued in request order: the first load, the give-up acknowledgement, then
        // the reload, delayed 3 seconds.
        server.enqueue(new MockResponse().setBody(ROWS));
        server.enqueue(new MockResponse().setBody("{\"message\":\"OK\"}"));
        server.enqueue(new MockResponse().setBody(ROWS).setHeadersDelay(3, TimeUnit.SECONDS));
        MyChallengeActivity activity = Robolectric.buildActivity(MyChallengeActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_my_challenge);
        // Waits for three list entries, the two night rows plus one footer view.
        for (int i = 0; i < 400 && list.getCount() < 3; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Calls the private give-up method directly, with fresh unattached layouts as its two view
        // arguments.
        ReflectionHelpers.callInstanceMethod(activity, "getGiveUpDatasFromNet",
                ClassParameter.from(RelativeLayout.class, new RelativeLayout(activity)),
                ClassParameter.from(LinearLayout.class, new LinearLayout(activity)));
        // Discards the first load's request so the next one taken is the give-up call; getPath
        // includes any query string, so the path must match exactly.
        server.takeRequest();
        assertEquals("/snail/v1/cp/giveUp", server.takeRequest().getPath());
        // the reload is asked for after the list was emptied; its rows come 3 s later
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        // With the reload's rows still 3 seconds away, one entry is left where there were three,
        // so the two night rows are gone.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, list.getCount());
    }
}
