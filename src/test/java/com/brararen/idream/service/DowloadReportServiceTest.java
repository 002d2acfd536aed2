/*
 * Runs DowloadReportService against a local mock server that serves one queued response per page.
 * The test collects the JsonPayload events posted on the default EventBus and then reads the
 * stored SleepRecords back through the sleep DAO. setUp empties the record table and registers
 * this instance before any service starts; tearDown unregisters it. Each test polls until the
 * single completion event arrives and only then checks preferences and records.
 */
package com.brararen.idream.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import backend.LocalMockServer;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.utils.PrefsUtils;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The report download, started through its intent against a local server: of the nights that
 * fall on one report day the longest is marked (also as the night's longest), whatever order they
 * come in; the newest update time is kept and the end of the list is announced.
 */
@RunWith(RobolectricTestRunner.class)
public class DowloadReportServiceTest {

    /**
     * Enqueued responses are served in order, one per request, so each queued body stands for one
     * page of the download.
     */
    @Rule
    public final LocalMockServer server = new LocalMockServer();
    /**
     * The test thread polls this list while events may be added from whichever thread posts them,
     * so a thread-safe list is used.
     */
    private final List<JsonPayload> posted = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onEvent(JsonPayload payload) {
        posted.add(payload);
    }

    @Before
    public void setUp() throws Exception {
        // The table is cleared so each lookup by begin time matches only this test's records;
        // greenDAO's unique() throws when more than one row matches.
        SleepDaoFactory.sleepDao.deleteAll();
        // Registration happens before the service starts so the completion event cannot be missed.
        // The default bus is shared across tests, so tearDown must unregister this instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
    }

    /**
     * clear() zeroes every field, including seconds and milliseconds, so times are exact local
     * instants. For example, at(2, 2) is 2 June 2024 at 02:00 in the default time zone.
     */
    private static long at(int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2024, Calendar.JUNE, day, hour, 0);
        return c.getTimeInMillis();
    }

    /**
     * sleepEnd is start plus hours in milliseconds, computed as a long; 7 hours adds 25,200,000.
     * sleepDeep and sleepShallow are 3600 each.
     */
    private static JSONObject night(long start, int hours, long updated) throws Exception {
        return new JSONObject().put("status", "ACTIVED").put("date", start).put("sleepEnd", start + hours * 3600000L)
                .put("updated", updated).put("dataType", 1).put("sleepDeep", 3600).put("sleepShallow", 3600);
    }

    /**
     * The stored BeginTime is a formatted string, so the lookup formats the instant the same way;
     * it returns null when no record matches.
     */
    private static SleepRecord recordAt(long start) {
        return SleepDaoFactory.sleepDao.queryBuilder()
                .where(SleepRecordDao.Properties.BeginTime.eq(com.brararen.idream.utils.DateUtils2.formatDateTime(start))).unique();
    }

    @Test
    public void theLongestNightOfAReportDayIsMarkedWhateverTheOrder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PrefsUtils.saveString(context, "LOGIN_USER", "user-1");
        long shortNight = at(2, 2);   // 02:00 on the 2nd belongs to the report day of the 1st
        long longNight = at(1, 23);
        // The short night comes first and carries the newer update time (20). The long night comes
        // second with 10. The expected LAST_UP_LOAD of 20 therefore shows the maximum is kept, not
        // the last value seen.
        JSONArray entities = new JSONArray().put(night(shortNight, 2, 20L)).put(night(longNight, 7, 10L));
        // With hasNext false this single page is the whole list.
        server.enqueue(new MockResponse().setBody(new JSONObject().put("message", "OK")
                .put("result", new JSONObject().put("hasNext", false).put("entities", entities)).toString()));

        Intent intent = new Intent(context, DowloadReportService.class);
        // The service does its work off the test thread, so the loop waits up to 200 × 25 ms = 5 s
        // for the event.
        Robolectric.buildService(DowloadReportService.class, intent).create().startCommand(0, 1);
        for (int i = 0; i < 200 && posted.isEmpty(); i++) {
            Thread.sleep(25);
        }

        // Exactly one event is expected: the end of the list is announced once.
        assertEquals(1, posted.size());
        assertEquals(EventType.REPORT_SYNC_COMPLETE, posted.get(0).getType());
        assertTrue(posted.get(0).getBoolean("result", false));
        assertEquals(20L, PrefsUtils.getLong(context, "LAST_UP_LOAD", 0L));

        SleepRecord longRecord = recordAt(longNight);
        SleepRecord shortRecord = recordAt(shortNight);
        // Both nights show on the report day of the 1st, even though the short one starts at 02:00
        // on the 2nd.
        assertEquals("2024-06-01", longRecord.getShowTime());
        assertEquals("2024-06-01", shortRecord.getShowTime());
        // The longer night (7 h against 2 h) gets 1 and the other gets -1, even though it arrived
        // second.
        assertEquals(Integer.valueOf(1), longRecord.getIsLongest());
        assertEquals(Integer.valueOf(-1), shortRecord.getIsLongest());
        assertTrue(longRecord.getIsNightLongest());
        assertEquals(Boolean.FALSE, shortRecord.getIsNightLongest());
        // sleepDeep 3600 comes back as 60, which is seconds divided by 60.
        assertEquals(Integer.valueOf(60), longRecord.getDeepSleep());
    }

    @Test
    public void sampleReportsOfEveryPageAreKept() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PrefsUtils.saveString(context, "LOGIN_USER", "user-1");
        long first = at(3, 23);
        long second = at(4, 23);
        // put on the JSONObject returned by night replaces dataType 1 with 100. The first page
        // says hasNext true and the second says false.
        server.enqueue(new MockResponse().setBody(new JSONObject().put("message", "OK").put("result", new JSONObject()
                .put("hasNext", true).put("entities", new JSONArray().put(night(first, 7, 10L).put("dataType", 100)))).toString()));
        server.enqueue(new MockResponse().setBody(new JSONObject().put("message", "OK").put("result", new JSONObject()
                .put("hasNext", false).put("entities", new JSONArray().put(night(second, 7, 20L).put("dataType", 100)))).toString()));

        // the next page comes as the next intent to the same service
        Intent intent = new Intent(context, DowloadReportService.class);
        // Two start commands, with ids 1 and 2, give the service two intents, one for each queued
        // page.
        Robolectric.buildService(DowloadReportService.class, intent).create().startCommand(0, 1).startCommand(0, 2);
        for (int i = 0; i < 200 && posted.isEmpty(); i++) {
            Thread.sleep(25);
        }

        // A single event again, and its result is true, so only the last page announces the end.
        assertEquals(1, posted.size());
        assertTrue(posted.get(0).getBoolean("result", false));
        // Both sample nights are stored, one from each page, which makes a count of 2.
        assertEquals(2L, SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.DataType.eq(100)).count());
    }
}
