/*
 * Runs the health report download against a local mock server whose dispatcher answers by request
 * path. Only the insomnia (sleepless) report request gets a full report at level 2; every other
 * request gets status 500. The test stores older local reports, calls onHandleWork directly, and
 * then polls the database. While polling it idles the main looper so that tasks posted there run.
 * Finally it checks that the sleepless report was replaced and marked uploaded, while the breath
 * report kept its old level.
 */
package com.brararen.idream.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import backend.LocalMockServer;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.SleepHealthBreathBean;
import com.brararen.idream.data.db.model.SleepHealthSleeplessBean;

import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The health report download, started with its intent against a local server: a report the
 * server returns replaces the stored one and counts as uploaded; a failed reply keeps the old one.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadHealthReportJobServiceTest {

    @Rule
    public final LocalMockServer server = new LocalMockServer();

    @Before
    public void setUp() throws Exception {
        // A dispatcher answers requests in any order and any number. A response queue, by
        // contrast, would depend on the order of the service's calls.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // startsWith still matches when the path carries a query string.
                if (request.getPath().startsWith("/snail-report/health/sleepless/get")) {
                    return new MockResponse().setBody("{\"status\":200,\"result\":{\"fallSleepDuration\":40,"
                            + "\"wakeupDuration\":12,\"level\":2,\"levelName\":\"mild\",\"first\":\"A\","
                            + "\"second\":\"B\",\"third\":\"C\",\"fourth\":\"D\",\"result\":\"ok\"}}");
                }
                // The breath request lands here, so its 500 reply must leave the stored breath
                // report untouched.
                return new MockResponse().setBody("{\"status\":500,\"message\":\"busy\"}");
            }
        });
        // Both tables start empty, so the size checks count only this test's rows.
        SleepDaoFactory.sleepHealthSleeplessBeanDao.deleteAll();
        SleepDaoFactory.sleepHealthBreathBeanDao.deleteAll();
    }

    @Test
    public void theServersReportReplacesTheStoredOneAndAFailedReplyKeepsIt() throws Exception {
        // This old row at level 5, not uploaded, is the one the downloaded level-2 report must
        // replace.
        SleepHealthSleeplessBean oldSleepless = new SleepHealthSleeplessBean();
        oldSleepless.setLevel(5);
        oldSleepless.setUploaded(false);
        SleepDaoFactory.sleepHealthSleeplessBeanDao.insert(oldSleepless);
        // This old breath row at level 3 is the one the failed reply must keep.
        SleepHealthBreathBean oldBreath = new SleepHealthBreathBean();
        oldBreath.setLevel(3);
        oldBreath.setUploaded(false);
        SleepDaoFactory.sleepHealthBreathBeanDao.insert(oldBreath);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadHealthReportJobService.class);
        DownloadHealthReportJobService service =
                Robolectric.buildService(DownloadHealthReportJobService.class, intent).create().get();
        // The service was only created, so onHandleWork is called by hand with the same intent.
        service.onHandleWork(intent);

        List<SleepHealthSleeplessBean> sleepless = null;
        // Polls for up to 5 s until at least two requests have reached the server and the
        // sleepless table holds a single row at level 2. Each pass idles the main looper first so
        // posted work can run.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleepless = SleepDaoFactory.sleepHealthSleeplessBeanDao.loadAll();
            if (server.getRequestCount() >= 2 && sleepless.size() == 1 && sleepless.get(0).getLevel() == 2) {
                break;
            }
            Thread.sleep(25);
        }
        // A further half second of idling gives any late write, such as a change to the breath
        // row, the chance to appear before the assertions run.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        sleepless = SleepDaoFactory.sleepHealthSleeplessBeanDao.loadAll();
        assertEquals(1, sleepless.size());
        // Level 2 and fall-asleep duration 40 come from the server's JSON, not from the old row at
        // level 5.
        assertEquals(Integer.valueOf(2), sleepless.get(0).getLevel());
        assertEquals(Integer.valueOf(40), sleepless.get(0).getFallSleepDuration());
        assertTrue(sleepless.get(0).getUploaded());

        List<SleepHealthBreathBean> breath = SleepDaoFactory.sleepHealthBreathBeanDao.loadAll();
        assertEquals(1, breath.size());
        // The breath row still has level 3 because its request got the status 500 reply.
        assertEquals(Integer.valueOf(3), breath.get(0).getLevel());
    }
}
