/*
 * Each test writes one JSON page into page, which the local server returns for the sync-list path.
 * It then runs DownloadReportWorker inline for sync type 0, page 1, and reads the SleepDao table.
 * The order matters: serve() must come before runPageOne(). setUp empties the table and stores
 * LOGIN_USER, and the stored record's login id is checked against that value. Reports share the
 * unique r-1 unless given another, so a second serve() sends the same report with new values.
 */
package com.brararen.idream.workmanager.report;

import static org.junit.Assert.assertEquals;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import backend.LocalMockServer;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.utils.PreferenceUtils;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The report page download (sync type 0) against a local server: a report downloaded again
 * replaces the stored copy instead of adding a second one, and a report the server no longer
 * marks ACTIVED is removed, also one of another time zone; a report without a start tap does not
 * stop the rest of its page.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadReportWorkerTest {

    @Rule
    public final LocalMockServer server = new LocalMockServer();
    /**
     * Volatile because the dispatcher reads it on the server's thread while each test writes it on
     * its own thread.
     */
    private volatile String page;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/snail-report/sleep/data/sync/list")) {
                    return new MockResponse().setBody(page);
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        // Emptied so that each test's counts start from zero.
        SleepDaoFactory.sleepDao.deleteAll();
        PreferenceUtils.putString("LOGIN_USER", "user-1");
    }

    private void serve(String status, int score) throws Exception {
        serve(report("r-1", status, score));
    }

    private static JSONObject report(String unique, String status, int score) throws Exception {
        Calendar c = Calendar.getInstance();
        // clear() also zeroes the seconds and milliseconds, so the start is exactly 23:00:00 in
        // the default zone and formats to the begin time asserted below.
        c.clear();
        c.set(2024, Calendar.JUNE, 1, 23, 0);
        long start = c.getTimeInMillis();
        // The report's date and start tap are the same instant; sleepEnd comes 7 × 3,600,000 =
        // 25,200,000 ms later.
        return new JSONObject().put("unique", unique).put("status", status).put("date", start)
                .put("clickBeginTime", start).put("sleepEnd", start + 7 * 3600000L).put("updated", 10L)
                .put("dataType", 1).put("dayScore", score);
    }

    private void serve(JSONObject... reports) throws Exception {
        // hasNext false and a total equal to the number of reports make this a single, complete
        // page.
        page = new JSONObject().put("message", "OK").put("result", new JSONObject().put("hasNext", false)
                .put("total", reports.length).put("entities", new JSONArray(reports))).toString();
    }

    private static void runPageOne() {
        Data input = new Data.Builder().putInt("syncType", 0).putInt("page", 1).build();
        // Runnable::run as the task executor runs any posted work on the calling thread.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), input, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        // doWork() is called directly, so the download finishes before the assertions run; its
        // result is not checked.
        new DownloadReportWorker(RuntimeEnvironment.getApplication(), params).doWork();
    }

    @Test
    public void aReportDownloadedAgainReplacesItsCopyAndLeavesWhenNoLongerActive() throws Exception {
        serve("ACTIVED", 70);
        runPageOne();
        serve("ACTIVED", 85);
        // The same unique is served twice, so exactly one row must remain, carrying the second
        // score of 85.
        runPageOne();

        List<SleepRecord> stored = SleepDaoFactory.sleepDao.loadAll();
        assertEquals(1, stored.size());
        assertEquals("2024-06-01 23:00:00", stored.get(0).getBeginTime());
        assertEquals(85, (int) stored.get(0).getScore());
        assertEquals("user-1", stored.get(0).getLoginID());

        // DELETED for the same unique must take the stored row out.
        serve("DELETED", 85);
        runPageOne();
        assertEquals(0, SleepDaoFactory.sleepDao.count());
    }

    @Test
    public void aReportOfAnotherTimeZoneIsReplacedAndRemovedLikeAnyOther() throws Exception {
        // a zone that is not the machine's, so the report's times differ from the device's
        String zone = TimeZone.getDefault().getRawOffset() == 14 * 3600000 ? "UTC" : "Pacific/Kiritimati";
        // Kiritimati is at UTC+14 (14 × 3,600,000 = 50,400,000 ms); when the machine's own raw
        // offset is already that, UTC is used instead, so the two zones always differ.
        serve(report("r-1", "ACTIVED", 70).put("zone", zone));
        runPageOne();
        serve(report("r-1", "ACTIVED", 85).put("zone", zone));
        runPageOne();
        assertEquals(1, SleepDaoFactory.sleepDao.count());

        serve(report("r-1", "DELETED", 85).put("zone", zone));
        runPageOne();
        assertEquals(0, SleepDaoFactory.sleepDao.count());
    }

    @Test
    public void aReportWithoutAStartTapDoesNotStopTheRestOfItsPage() throws Exception {
        // The first report's start tap is 0, yet both reports must still be stored.
        serve(report("r-1", "ACTIVED", 70).put("clickBeginTime", 0), report("r-2", "ACTIVED", 80));
        runPageOne();
        assertEquals(2, SleepDaoFactory.sleepDao.count());
    }
}
