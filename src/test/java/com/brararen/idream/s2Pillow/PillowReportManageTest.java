/*
 * Checks how pillow report packets are collected, turned into timed entries and saved as one
 * night. Before each test the DAO factory's static master is reset and set up again for this
 * test's application, then the sleep table is emptied. Packets go through writeFile; converReport
 * reads the collected file at manage.path back as a JSON array of time and data entries.
 * saveReport turns the same night into a stored SleepRecord.
 */
package com.brararen.idream.s2Pillow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.SleepRecord;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PillowReportManageTest {

    @Before
    public void openTheDatabaseOfThisTestsApplication() throws Exception {
        // daoMaster is static and would still point at an earlier test's database, so it is set to
        // null before initSleepDaoFactory runs.
        Field master = SleepDaoFactory.class.getDeclaredField("daoMaster");
        master.setAccessible(true);
        master.set(null, null);
        SleepDaoFactory.initSleepDaoFactory(RuntimeEnvironment.getApplication());
        SleepDaoFactory.sleepDao.deleteAll();
    }

    /** A report packet as the pillow sends it: a counter, the payload length, the payload. */
    private static byte[] packet(int... payload) {
        // Two leading bytes: index 0 is the counter, left at 0, and index 1 the payload length.
        byte[] packet = new byte[payload.length + 2];
        packet[1] = (byte) payload.length;
        for (int i = 0; i < payload.length; i++) {
            packet[i + 2] = (byte) payload[i];
        }
        return packet;
    }

    private static PillowReportManage receiveANight() {
        PillowReportManage manage = new PillowReportManage();
        // header: year 2024 (little-endian), 5 March; then hour, minute, second, status
        manage.writeFile(packet(0xE8, 0x07, 0, 0, 3, 5,
                22, 40, 0, 3,
                23, 0, 0, 2));
        // past midnight; a turn-over count of 7 ("---" and the count) in the middle; junk after the length
        manage.writeFile(new byte[]{1, 12,
                1, 30, 0, 1,
                0x2D, 0x2D, 0x2D, 7,
                6, 0, 0, 3,
                9, 9, 9, 9});
        // Together the packets hold four timed entries, 22:40, 23:00, 01:30 and 06:00; the
        // turn-over marker and the bytes after the length are not entries.
        return manage;
    }

    @Test
    public void packetsBecomeOneNightOfTimedStatuses() throws Exception {
        PillowReportManage manage = receiveANight();

        // Reads the file the packets were written to and builds one JSON entry per timed record.
        JSONArray report = PillowReportManage.converReport(manage.path);

        assertEquals(4, report.length());
        assertEquals("2024-03-05 22:40:00", report.getJSONObject(0).getString("time"));
        // 01:30 comes after 23:00 in the order received, so its date moves on to the next day, the
        // 6th.
        assertEquals("2024-03-06 01:30:00", report.getJSONObject(2).getString("time"));
        assertEquals(1, report.getJSONObject(2).getInt("data"));
        assertEquals("2024-03-06 06:00:00", report.getJSONObject(3).getString("time"));
    }

    @Test
    public void aPacketLongerThanWhatArrivedIsDropped() {
        PillowReportManage manage = new PillowReportManage();
        manage.writeFile(packet(0xE8, 0x07, 0, 0, 3, 5, 22, 40, 0, 3));
        // The length byte claims 20 payload bytes but only 4 follow, so converReport drops the
        // whole packet.
        byte[] cut = packet(23, 0, 0, 2);
        cut[1] = 20;
        manage.writeFile(cut);

        // Only the 22:40 entry from the complete first packet remains.
        assertEquals(1, PillowReportManage.converReport(manage.path).length());
    }

    @Test
    public void theSavedNightIsScoredAndMarkedLongest() {
        // The night from receiveANight is written through saveReport, which returns true on
        // success.
        assertTrue(receiveANight().saveReport());

        List<SleepRecord> saved = SleepDaoFactory.sleepDao.loadAll();
        assertEquals(1, saved.size());
        SleepRecord night = saved.get(0);
        assertEquals("2024-03-05 22:40:00", night.getBeginTime());
        assertEquals("2024-03-06 06:00:00", night.getEndTime());
        // The show date is the day the night began, not the day it ended.
        assertEquals("2024-03-05", night.getShowTime());
        // Each status lasts until the next entry: 22:40–23:00 gives 20 minutes to fall asleep,
        // 23:00–01:30 gives 150 light, 01:30–06:00 gives 270 deep.
        assertEquals(20, (int) night.getFallinSleep());
        assertEquals(150, (int) night.getLightSleep());
        assertEquals(270, (int) night.getDeepSleep());
        assertEquals(7, (int) night.getTurnOverCount());
        assertEquals(1, (int) night.getIsLongest());
        assertEquals(2, (int) night.getDataType());
    }
}
