/*
 * Exercises SleepDaoFactory under Robolectric against a real SQLite file. It covers a record round
 * trip, a second init keeping the same DAO, promoteDBVersion emptying tables, an upgrade from an
 * older schema version, per-user sync times in SyncReportBean, and the map and list columns of a
 * community post. Each test first clears the static daoMaster by reflection, then reaches the DAOs
 * and session through the factory's static fields. Calling daoSession.clear() before a query
 * forces rows to be built from the table instead of being served from the session's identity
 * cache.
 */
package com.brararen.idream.data.db.dbhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brararen.idream.data.db.model.CommunityManagerBean;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.model.SyncReportBean;
import com.brararen.idream.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SleepDaoFactoryTest {

    private Application app;

    /**
     * The factory opens the database once per process. Each Robolectric test gets a new
     * application and data folder, so the factory is opened again on this test's application.
     */
    @Before
    public void openFactoryOnThisTestsApplication() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Field master = SleepDaoFactory.class.getDeclaredField("daoMaster");
        master.setAccessible(true);
        master.set(null, null);
    }

    @Test
    public void sleepRecordRoundTripThroughTheFactory() {
        SleepDaoFactory.initSleepDaoFactory(app);
        SleepRecord record = new SleepRecord();
        record.setBeginTime("2024-03-01 23:10");
        record.setEndTime("2024-03-02 07:05");
        record.setDeepSleep(123);
        record.setEmpetyLimit(0.25f);
        record.setIsNightLongest(true);
        // insert returns the new row id, and as the next assertion shows, it also writes that id
        // back into the entity.
        long id = SleepDaoFactory.sleepDao.insert(record);

        assertEquals(Long.valueOf(id), record.getId());
        // Clearing the session drops the cached entity, so the query below must build a new object
        // from the stored columns instead of handing back record itself.
        SleepDaoFactory.daoSession.clear();
        List<SleepRecord> found = SleepDaoFactory.sleepDao.queryBuilder()
                .where(SleepRecordDao.Properties.BeginTime.eq("2024-03-01 23:10")).list();
        assertEquals(1, found.size());
        SleepRecord back = found.get(0);
        assertEquals("2024-03-02 07:05", back.getEndTime());
        assertEquals(Integer.valueOf(123), back.getDeepSleep());
        // A delta of 0 demands the exact float back, and 0.25 is exactly representable, so no
        // rounding is involved.
        assertEquals(0.25f, back.getEmpetyLimit(), 0f);
        assertEquals(Boolean.TRUE, back.getIsNightLongest());
        // isNoonLongest was never set, so it is expected as null rather than false: these Boolean
        // columns keep a third, unset state.
        assertNull(back.getIsNoonLongest());
    }

    @Test
    public void onlyTheFirstInitOpensTheDatabase() {
        SleepDaoFactory.initSleepDaoFactory(app);
        SleepRecordDao first = SleepDaoFactory.sleepDao;
        SleepDaoFactory.initSleepDaoFactory(app);
        // assertSame checks identity, so the second init must leave the existing DAO in place
        // rather than building a new one.
        assertSame(first, SleepDaoFactory.sleepDao);
    }

    @Test
    public void promoteDBVersionEmptiesEveryTableAndKeepsTheDaosUsable() {
        SleepDaoFactory.initSleepDaoFactory(app);
        SleepRecord record = new SleepRecord();
        record.setBeginTime("a");
        SleepDaoFactory.sleepDao.insert(record);
        // After this call the count is 0, yet the following insert must still succeed, so the
        // tables end up empty and present, not missing.
        SleepDaoFactory.promoteDBVersion();
        assertEquals(0, SleepDaoFactory.sleepDao.count());
        SleepRecord again = new SleepRecord();
        again.setBeginTime("b");
        SleepDaoFactory.sleepDao.insert(again);
        assertEquals(1, SleepDaoFactory.sleepDao.count());
    }

    @Test
    public void upgradeFromAnOlderSchemaKeepsRowsAndAddsWhatIsMissing() {
        File file = app.getDatabasePath(SleepDaoFactory.DB_NAME);
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The hand-made table has only _id and BEGIN_TIME, so the upgrade has to supply the other
        // SleepRecord columns such as DEEP_SLEEP and NOT_DETECTED.
        old.execSQL("CREATE TABLE \"SleepRecord\" (\"_id\" INTEGER PRIMARY KEY ,\"BEGIN_TIME\" TEXT)");
        ContentValues values = new ContentValues();
        values.put("BEGIN_TIME", "kept");
        old.insert("SleepRecord", null, values);
        old.setVersion(DaoMaster.SCHEMA_VERSION - 1);
        old.close();

        SleepDaoFactory.initSleepDaoFactory(app);

        List<SleepRecord> rows = SleepDaoFactory.sleepDao.loadAll();
        assertEquals(1, rows.size());
        assertEquals("kept", rows.get(0).getBeginTime());
        // Columns added by the upgrade hold null for rows that existed before it.
        assertNull(rows.get(0).getDeepSleep());
        SleepRecord record = new SleepRecord();
        record.setBeginTime("new");
        record.setNotDetected(7);
        SleepDaoFactory.sleepDao.insert(record);
        assertEquals(Integer.valueOf(7), SleepDaoFactory.sleepDao.load(record.getId()).getNotDetected());
        // The MonthBG table did not exist in the old file, so a count of 0 shows the upgrade
        // created it, empty.
        assertEquals(0, SleepDaoFactory.monthBGDao.count());
        Cursor version = SleepDaoFactory.daoSession.getDatabase().rawQuery("PRAGMA user_version", null);
        assertTrue(version.moveToFirst());
        assertEquals(DaoMaster.SCHEMA_VERSION, version.getInt(0));
        version.close();
    }

    @Test
    public void syncTimeIsKeptOnePerUser() {
        SleepDaoFactory.initSleepDaoFactory(app);
        PreferenceUtils.putString("LOGIN_USER", "user-a");
        assertEquals(0L, SyncReportBean.getLastTime());
        SyncReportBean.updateLastTime(100L);
        SyncReportBean.updateLastTime(200L);
        assertEquals(200L, SyncReportBean.getLastTime());
        // Two updates for the same user leave a single row: the later time replaces the earlier
        // one instead of adding a row.
        assertEquals(1, SleepDaoFactory.syncReportBeanDao.count());

        PreferenceUtils.putString("LOGIN_USER", "user-b");
        assertEquals(0L, SyncReportBean.getLastTime());
        SyncReportBean.updateLastTime(50L);
        assertEquals(50L, SyncReportBean.getLastTime());
        PreferenceUtils.putString("LOGIN_USER", "user-a");
        assertEquals(200L, SyncReportBean.getLastTime());
        // Rows are keyed by the LOGIN_USER value, so loading by "user-b" finds that user's row
        // while user-a's row keeps 200.
        assertNotNull(SleepDaoFactory.syncReportBeanDao.load("user-b"));
    }

    @Test
    public void communityPostKeepsItsMapAndListColumns() {
        SleepDaoFactory.initSleepDaoFactory(app);
        CommunityManagerBean post = new CommunityManagerBean();
        post.setUnique("post-1");
        HashMap<String, String> notify = new HashMap<>();
        // The name holds a comma and quotes, and the first URL holds a comma, so the stored text
        // must keep these intact. A plain comma-joined column would split them wrongly.
        notify.put("u1", "Ann, \"the\" sleeper");
        post.notifyUsers = notify;
        post.upPeopleHeaderUrls = Arrays.asList("http://img/a,b.png", "http://img/c.png");
        SleepDaoFactory.communityManagerBeanDao.insert(post);
        SleepDaoFactory.daoSession.clear();

        CommunityManagerBean back = SleepDaoFactory.communityManagerBeanDao.queryBuilder()
                .where(CommunityManagerBeanDao.Properties.Unique.eq("post-1")).unique();
        assertEquals(notify, back.getNotifyUsers());
        assertEquals(Arrays.asList("http://img/a,b.png", "http://img/c.png"), back.getUpPeopleHeaderUrls());

        CommunityManagerBean empty = new CommunityManagerBean();
        empty.setUnique("post-2");
        SleepDaoFactory.communityManagerBeanDao.insert(empty);
        SleepDaoFactory.daoSession.clear();
        CommunityManagerBean emptyBack = SleepDaoFactory.communityManagerBeanDao.queryBuilder()
                .where(CommunityManagerBeanDao.Properties.Unique.eq("post-2")).unique();
        // A post whose map and list were never set reads back null for both, not empty
        // collections.
        assertNull(emptyBack.getNotifyUsers());
        assertNull(emptyBack.getUpPeopleHeaderUrls());
    }
}
