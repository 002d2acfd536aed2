/*
 * Writes a SleepRecord carrying text, JSON text, Boolean, int and long report fields through the
 * factory, then clears the session. It reads the record back by its unique key and compares each
 * value, plus two fields left unset. Setup resets the static daoMaster by reflection and
 * initialises the factory on this test's application before every test.
 */
package com.brararen.idream.data.db.dbhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.brararen.idream.data.db.model.SleepRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The server report fields that the report workers store on a sleep record come back from the
 * table as they were written.
 */
@RunWith(RobolectricTestRunner.class)
public class SleepRecordReportColumnsTest {

    private Application app;

    @Before
    public void openFactoryOnThisTestsApplication() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Field master = SleepDaoFactory.class.getDeclaredField("daoMaster");
        master.setAccessible(true);
        // The reset comes before init, so init opens a database under this test's own application
        // folder instead of keeping an earlier one.
        master.set(null, null);
        SleepDaoFactory.initSleepDaoFactory(app);
    }

    @Test
    public void reportFieldsRoundTripThroughTheTable() {
        SleepRecord record = new SleepRecord();
        record.setLoginID("u1");
        record.setBeginTime("2024-03-01 23:10:00");
        record.setUnique("r-42");
        record.setZone("Asia/Shanghai");
        // The JSON is stored as opaque text, so the exact string, escaped quotes included, has to
        // come back unchanged.
        record.setWake_list("[{\"begin_time\":\"02:00\"}]");
        record.setExplain(true);
        record.setCareInfoUpload(false);
        record.setIWakeUpCount(3);
        record.setUserAge(30000L);
        record.setSleepLevelEx(2);
        record.setMoreRecords("[]");
        record.setStopAlarm(1);
        SleepDaoFactory.sleepDao.insert(record);
        // Without clearing the session, the query would return the same cached object and prove
        // nothing about what the columns hold.
        SleepDaoFactory.daoSession.clear();

        SleepRecord back = SleepDaoFactory.sleepDao.queryBuilder()
                .where(SleepRecordDao.Properties.Unique.eq("r-42")).unique();
        assertEquals("Asia/Shanghai", back.getZone());
        assertEquals("[{\"begin_time\":\"02:00\"}]", back.getWake_list());
        assertEquals(Boolean.TRUE, back.getExplain());
        assertEquals(Boolean.FALSE, back.getCareInfoUpload());
        assertEquals(Integer.valueOf(3), back.getIWakeUpCount());
        assertEquals(30000L, back.getUserAge());
        assertEquals(Integer.valueOf(2), back.getSleepLevelEx());
        assertEquals("[]", back.getMoreRecords());
        assertEquals(Integer.valueOf(1), back.getStopAlarm());
        // Fields never set come back null, not false or 0.
        assertNull(back.getIsFeedback());
        assertNull(back.getClickBeginTime());
    }
}
