/*
 * Tests SleepCalculate's path from stored sleep statuses to a scored SleepRecord, and its date and
 * score helpers. Before each test the status table is emptied in a database opened for the current
 * test application. analysisSleepStaus reads the statuses from a start time and writes a report
 * file, and GetSleepReport turns that file's path into the record.
 */
package com.brararen.idream.SleepManage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.model.SleepStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SleepCalculateTest {

    private static final long HOUR = 3600_000L;

    @Before
    public void openTheDatabaseOfThisTestsApplication() throws Exception {
        // The static daoMaster is cleared by reflection before initSleepDaoFactory, since
        // Robolectric gives each test a new application while static fields carry over between
        // tests.
        Field master = SleepDaoFactory.class.getDeclaredField("daoMaster");
        master.setAccessible(true);
        master.set(null, null);
        SleepDaoFactory.initSleepDaoFactory(RuntimeEnvironment.getApplication());
        SleepDaoFactory.sleepStatusDao.deleteAll();
    }

    private static void status(long time, int status) {
        SleepStatus row = new SleepStatus();
        row.setTime(time);
        row.setStatus(status);
        SleepDaoFactory.sleepStatusDao.insert(row);
    }

    @Test
    public void storedStatusesBecomeAScoredReport() {
        // The start is rounded down to whole seconds to match the second-precision begin time
        // checked below. It is placed eight hours back, so the wake appended at the current time
        // closes the session.
        long start = System.currentTimeMillis() / 1000 * 1000 - 8 * HOUR;
        status(start, 3);                    // awake for half an hour: falling asleep
        status(start + HOUR / 2, 2);         // light
        status(start + HOUR, 2);             // a repeat is dropped
        status(start + 3 * HOUR, 1);         // deep for two hours
        status(start + 5 * HOUR, 2);         // light until the wake appended now

        String path = SleepCalculate.analysisSleepStaus(start);
        SleepRecord report = SleepCalculate.GetSleepReport(path);

        assertTrue(new File(path).exists());
        assertEquals(30, (int) report.getFallinSleep());
        assertEquals(30, (int) report.getWakeSleep());
        assertEquals(120, (int) report.getDeepSleep());
        // Light sleep is 150 minutes from 0.5 h to 3 h, with the 1 h repeat merged in, plus 180
        // minutes from 5 h to the appended wake at 8 h.
        assertEquals(150 + 180, (int) report.getLightSleep());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(start)), report.getBeginTime());
        assertEquals(SleepCalculate.getShowTime(start), report.getShowTime());
        assertTrue(report.getScore() > 0 && report.getScore() <= 100);
    }

    @Test
    public void aReportShorterThanTheMinimumIsDeleted() {
        // This is only five minutes of light sleep, short enough that the report is rejected and
        // its file removed.
        long start = System.currentTimeMillis() - 5 * 60_000L;
        status(start, 2);

        String path = SleepCalculate.analysisSleepStaus(start);

        assertNull(SleepCalculate.GetSleepReport(path));
        assertFalse(new File(path).exists());
    }

    @Test
    public void aStartBeforeSixBelongsToTheDayBefore() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // A start at 02:30 is before six, so it counts toward the previous date, while exactly
        // 06:00 already counts toward its own date.
        assertEquals("2024-03-04", SleepCalculate.getShowTime(format.parse("2024-03-05 02:30:00").getTime()));
        assertEquals("2024-03-05", SleepCalculate.getShowTime(format.parse("2024-03-05 06:00:00").getTime()));
    }

    @Test
    public void theScoreRewardsSevenToNineHours() {
        // The delta is 0, so a five-minute sleep must score exactly zero. Of the two nights that
        // start at 23:00, eight hours must outscore three and a half.
        assertEquals(0, SleepCalculate.getSleepScore(5, 23, 0, 0, 3, 2), 0);
        assertTrue(SleepCalculate.getSleepScore(480, 23, 0, 10, 300, 170)
                > SleepCalculate.getSleepScore(210, 23, 0, 10, 130, 70));
    }
}
