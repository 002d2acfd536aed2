/*
 * Tests UpgradeControler against a LocalMockServer, which the rule starts for each test. Before
 * each test the class registers itself on the default EventBus, and it unregisters afterwards,
 * collecting every posted BluetoothEvent in a blocking queue. checkWith sets the canned answer and
 * starts a check. It then waits for the matching request and for the resulting event.
 */
package com.brararen.idream.Upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import backend.LocalMockServer;

import com.brararen.idream.BluetoothManage.BluetoothEvent;
import com.brararen.idream.BluetoothManage.EventType;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.SnailApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

/** The upgrade check asks the server set by idream.host (this machine) and answers with events. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeControlerTest {

    @Rule
    public final LocalMockServer server = new LocalMockServer();
    /**
     * The queue is blocking so a test can wait for an event posted from another thread. EventBus
     * delivers to onEvent on the posting thread by default.
     */
    private final LinkedBlockingQueue<BluetoothEvent> events = new LinkedBlockingQueue<>();
    /**
     * Holds the last request checkWith matched, so a test can inspect its URL afterwards.
     */
    private RecordedRequest request;

    @Subscribe
    public void onEvent(BluetoothEvent event) {
        events.add(event);
    }

    @Before
    public void startTheLocalServer() throws Exception {
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() throws Exception {
        EventBus.getDefault().unregister(this);
    }

    private BluetoothEvent checkWith(String answer) throws Exception {
        // a screen of an earlier test may still send its own requests here: only the check is answered
        server.answer("/snail/v1/version/get?", answer);
        UpgradeControler.getUpgradeInfo();
        // the answer is handled once the request has been served
        do {
            // Requests to other paths are skipped. A null after ten seconds ends the loop and
            // fails the assert below.
            request = server.takeRequest(10, TimeUnit.SECONDS);
        } while (request != null && !request.getPath().startsWith("/snail/v1/version/get?"));
        assertNotNull(request);
        // poll returns null on timeout, and the no-upgrade test relies on that null to mean
        // nothing was posted.
        return events.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void aForcedPillowUpgradeIsPostedWithItsDetails() throws Exception {
        CacheUtils.putString(SnailApplication.getApplication(), "BING_DEVICE_SN", "SN-7");
        // With appStatus NO and pillowStatus COERCE, the forced pillow event is expected, carrying
        // version and upgTime as predictTime.
        BluetoothEvent event = checkWith("{\"message\":\"OK\",\"result\":{\"appStatus\":\"NO\",\"upgTime\":90,"
                + "\"pillowStatus\":\"COERCE\",\"desc\":\"fixes\",\"version\":\"2.1\",\"size\":\"1M\",\"releaseTime\":\"2024-01-02\"}}");

        assertNotNull(event);
        assertEquals(EventType.PILLOW_FORCE_UPGRADE, event.getEventType());
        assertEquals("2.1", event.getStringExtra("version", ""));
        assertEquals(90, event.getIntExtra("predictTime", 0));
        assertEquals("/snail/v1/version/get", request.getRequestUrl().encodedPath());
        assertEquals("SN-7", request.getRequestUrl().queryParameter("sn"));
        assertEquals("ANDROID", request.getRequestUrl().queryParameter("type"));
        assertNotNull(request.getRequestUrl().queryParameter("signToken"));
        // no cached pillow version: it is left out rather than sent as "0"
        assertFalse(request.getRequestUrl().queryParameterNames().contains("pillowV"));
    }

    @Test
    public void aForcedAppUpgradeHidesThePillowOne() throws Exception {
        // checkWith returns only the first event, and when both upgrades are forced that first
        // event must be the app one.
        BluetoothEvent event = checkWith("{\"message\":\"OK\",\"result\":{\"appStatus\":\"COERCE\",\"pillowStatus\":\"COERCE\"}}");

        assertEquals(EventType.APP_FORCE_UPGRADE, event.getEventType());
    }

    @Test
    public void nothingIsPostedWithoutAnUpgradeOrOnAnError() throws Exception {
        assertTrue(checkWith("{\"message\":\"OK\",\"result\":{\"appStatus\":\"NO\",\"pillowStatus\":\"NO\"}}") == null);
        // An error message also yields no event, and each call waits out the full ten-second poll.
        assertTrue(checkWith("{\"message\":\"param-error\"}") == null);
    }

    @Test
    public void aKeyErrorAfterTheKeyRefreshEndsThePillowCheck() throws Exception {
        // The trailing "?" makes this prefix match only the check itself, because recorded paths
        // include the query.
        String check = "/snail/v1/smartDevice/get/s2/upgrade?";
        server.answer(check, "{\"message\":\"error-accesskey\"}");
        UpgradeControler.updataPillow();
        // the key refresh (not answered here) and one repeat of the check, then nothing more
        int checks = 0;
        RecordedRequest asked;
        // Reads up to 20 requests and stops once two seconds pass with none. Only requests to the
        // check path are counted.
        for (int i = 0; i < 20 && (asked = server.takeRequest(2, TimeUnit.SECONDS)) != null; i++) {
            checks += asked.getPath().startsWith(check) ? 1 : 0;
        }
        // The two checks are the first one and the single repeat after the key refresh.
        assertEquals(2, checks);
    }
}
