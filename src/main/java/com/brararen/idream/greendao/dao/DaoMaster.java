/*
 * Defines the whole database schema at version 25 over one list of 42 DAOs. createAllTables and
 * dropAllTables run each DAO's static createTable or dropTable in the same order. The constructor
 * registers each DAO class so that sessions can build DAOs from daoConfigMap. OpenHelper ties
 * SQLiteOpenHelper to SCHEMA_VERSION and creates every table on first open; DevOpenHelper handles
 * a version change by dropping and recreating everything. A table added in one of the three lists
 * must be added to the other two.
 */
package com.brararen.idream.greendao.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 25): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both AbstractDaoMaster and SQLiteOpenHelper. SQLiteOpenHelper compares it with the
     * version stored in the database file, so a file at 24 opened with 25 triggers onUpgrade(db,
     * 24, 25). Raising this number is what starts an upgrade.
     */
    public static final int SCHEMA_VERSION = 25;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists is forwarded unchanged. With false, the first table that already exists
        // throws and stops the loop, leaving the tables before it created.
        com.brararen.idream.greendao.dao.dreamRecordDao.createTable(db, ifNotExists);
        com.brararen.idream.greendao.dao.SleepRecordDao.createTable(db, ifNotExists);
        com.brararen.idream.greendao.dao.BarChartDao.createTable(db, ifNotExists);
        com.brararen.idream.greendao.dao.MonthBGDao.createTable(db, ifNotExists);
        com.brararen.idream.greendao.dao.MonitorTempDao.createTable(db, ifNotExists);
        com.brararen.idream.greendao.dao.AdImageDao.createTable(db, ifNotExists);
        com.brararen.idream.greendao.dao.AlarmsDao.createTable(db, ifNotExists);
        com.brararen.idream.greendao.dao.ClockRingsDao.createTable(db, ifNotExists);
        com.brararen.idream.greendao.dao.BerceuseDao.createTable(db, ifNotExists);
        com.brararen.idream.greendao.dao.PillowMusicDao.createTable(db, ifNotExists);
        com.brararen.idream.greendao.dao.SleepStatusDao.createTable(db, ifNotExists);
        com.brararen.idream.greendao.dao.IDreamUserDao.createTable(db, ifNotExists);
        com.brararen.idream.greendao.dao.RemindTimeDao.createTable(db, ifNotExists);
        com.brararen.idream.greendao.dao.SnoreTempDao.createTable(db, ifNotExists);
        com.brararen.idream.greendao.dao.OSATempDao.createTable(db, ifNotExists);
        com.brararen.idream.greendao.dao.StatusTempDao.createTable(db, ifNotExists);
        com.brararen.idream.greendao.dao.PillowRingsDao.createTable(db, ifNotExists);
        com.brararen.idream.greendao.dao.SleepAdviceDao.createTable(db, ifNotExists);
        com.brararen.idream.greendao.dao.SleepShoppingDayDao.createTable(db, ifNotExists);
        com.brararen.idream.greendao.dao.SleepShoppingWeekDao.createTable(db, ifNotExists);
        com.brararen.idream.greendao.dao.SleepShoppingMouthDao.createTable(db, ifNotExists);
        com.brararen.idream.greendao.dao.DreamTalkTabDao.createTable(db, ifNotExists);
        com.brararen.idream.greendao.dao.ReadedTempDao.createTable(db, ifNotExists);
        com.brararen.idream.greendao.dao.GoodAppRecommendDao.createTable(db, ifNotExists);
        com.brararen.idream.greendao.dao.MessageDao.createTable(db, ifNotExists);
        com.brararen.idream.greendao.dao.HealthySleepDao.createTable(db, ifNotExists);
        com.brararen.idream.greendao.dao.NaturalMusicDao.createTable(db, ifNotExists);
        com.brararen.idream.greendao.dao.ZhuMianBannerDao.createTable(db, ifNotExists);
        com.brararen.idream.greendao.dao.ZhuMianFootBannerDao.createTable(db, ifNotExists);
        com.brararen.idream.greendao.dao.ShuiQianStoryDao.createTable(db, ifNotExists);
        com.brararen.idream.greendao.dao.GoodNightMusicDao.createTable(db, ifNotExists);
        com.brararen.idream.greendao.dao.UserMemerDao.createTable(db, ifNotExists);
        com.brararen.idream.greendao.dao.CloudDreamTalkDao.createTable(db, ifNotExists);
        com.brararen.idream.greendao.dao.NutureMusicDao.createTable(db, ifNotExists);
        com.brararen.idream.greendao.dao.FriendSleepRecordDao.createTable(db, ifNotExists);
        com.brararen.idream.greendao.dao.FriendsDao.createTable(db, ifNotExists);
        com.brararen.idream.greendao.dao.TalkListDao.createTable(db, ifNotExists);
        com.brararen.idream.greendao.dao.TalkMessageDao.createTable(db, ifNotExists);
        com.brararen.idream.greendao.dao.FriendReceiveDao.createTable(db, ifNotExists);
        com.brararen.idream.greendao.dao.SnailBadgeDao.createTable(db, ifNotExists);
        com.brararen.idream.greendao.dao.MyCareReceiveDao.createTable(db, ifNotExists);
        // Last entry; the same DAO must also appear at the end of dropAllTables and in the
        // constructor's registrations.
        com.brararen.idream.greendao.dao.ChallengeOperationRecordDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // Passing ifExists as true lets this run even when some tables were never created.
        com.brararen.idream.greendao.dao.dreamRecordDao.dropTable(db, ifExists);
        com.brararen.idream.greendao.dao.SleepRecordDao.dropTable(db, ifExists);
        com.brararen.idream.greendao.dao.BarChartDao.dropTable(db, ifExists);
        com.brararen.idream.greendao.dao.MonthBGDao.dropTable(db, ifExists);
        com.brararen.idream.greendao.dao.MonitorTempDao.dropTable(db, ifExists);
        com.brararen.idream.greendao.dao.AdImageDao.dropTable(db, ifExists);
        com.brararen.idream.greendao.dao.AlarmsDao.dropTable(db, ifExists);
        com.brararen.idream.greendao.dao.ClockRingsDao.dropTable(db, ifExists);
        com.brararen.idream.greendao.dao.BerceuseDao.dropTable(db, ifExists);
        com.brararen.idream.greendao.dao.PillowMusicDao.dropTable(db, ifExists);
        com.brararen.idream.greendao.dao.SleepStatusDao.dropTable(db, ifExists);
        com.brararen.idream.greendao.dao.IDreamUserDao.dropTable(db, ifExists);
        com.brararen.idream.greendao.dao.RemindTimeDao.dropTable(db, ifExists);
        com.brararen.idream.greendao.dao.SnoreTempDao.dropTable(db, ifExists);
        com.brararen.idream.greendao.dao.OSATempDao.dropTable(db, ifExists);
        com.brararen.idream.greendao.dao.StatusTempDao.dropTable(db, ifExists);
        com.brararen.idream.greendao.dao.PillowRingsDao.dropTable(db, ifExists);
        com.brararen.idream.greendao.dao.SleepAdviceDao.dropTable(db, ifExists);
        com.brararen.idream.greendao.dao.SleepShoppingDayDao.dropTable(db, ifExists);
        com.brararen.idream.greendao.dao.SleepShoppingWeekDao.dropTable(db, ifExists);
        com.brararen.idream.greendao.dao.SleepShoppingMouthDao.dropTable(db, ifExists);
        com.brararen.idream.greendao.dao.DreamTalkTabDao.dropTable(db, ifExists);
        com.brararen.idream.greendao.dao.ReadedTempDao.dropTable(db, ifExists);
        com.brararen.idream.greendao.dao.GoodAppRecommendDao.dropTable(db, ifExists);
        com.brararen.idream.greendao.dao.MessageDao.dropTable(db, ifExists);
        com.brararen.idream.greendao.dao.HealthySleepDao.dropTable(db, ifExists);
        com.brararen.idream.greendao.dao.NaturalMusicDao.dropTable(db, ifExists);
        com.brararen.idream.greendao.dao.ZhuMianBannerDao.dropTable(db, ifExists);
        com.brararen.idream.greendao.dao.ZhuMianFootBannerDao.dropTable(db, ifExists);
        com.brararen.idream.greendao.dao.ShuiQianStoryDao.dropTable(db, ifExists);
        com.brararen.idream.greendao.dao.GoodNightMusicDao.dropTable(db, ifExists);
        com.brararen.idream.greendao.dao.UserMemerDao.dropTable(db, ifExists);
        com.brararen.idream.greendao.dao.CloudDreamTalkDao.dropTable(db, ifExists);
        com.brararen.idream.greendao.dao.NutureMusicDao.dropTable(db, ifExists);
        com.brararen.idream.greendao.dao.FriendSleepRecordDao.dropTable(db, ifExists);
        com.brararen.idream.greendao.dao.FriendsDao.dropTable(db, ifExists);
        com.brararen.idream.greendao.dao.TalkListDao.dropTable(db, ifExists);
        com.brararen.idream.greendao.dao.TalkMessageDao.dropTable(db, ifExists);
        com.brararen.idream.greendao.dao.FriendReceiveDao.dropTable(db, ifExists);
        com.brararen.idream.greendao.dao.SnailBadgeDao.dropTable(db, ifExists);
        com.brararen.idream.greendao.dao.MyCareReceiveDao.dropTable(db, ifExists);
        com.brararen.idream.greendao.dao.ChallengeOperationRecordDao.dropTable(db, ifExists);
    }

    /**
     * The superclass call stores the database and version before any registration uses them.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Each registerDaoClass adds a DaoConfig for that class to daoConfigMap. A DAO left out
        // here has no config in any session, even if its table exists.
        registerDaoClass(com.brararen.idream.greendao.dao.dreamRecordDao.class);
        registerDaoClass(com.brararen.idream.greendao.dao.SleepRecordDao.class);
        registerDaoClass(com.brararen.idream.greendao.dao.BarChartDao.class);
        registerDaoClass(com.brararen.idream.greendao.dao.MonthBGDao.class);
        registerDaoClass(com.brararen.idream.greendao.dao.MonitorTempDao.class);
        registerDaoClass(com.brararen.idream.greendao.dao.AdImageDao.class);
        registerDaoClass(com.brararen.idream.greendao.dao.AlarmsDao.class);
        registerDaoClass(com.brararen.idream.greendao.dao.ClockRingsDao.class);
        registerDaoClass(com.brararen.idream.greendao.dao.BerceuseDao.class);
        registerDaoClass(com.brararen.idream.greendao.dao.PillowMusicDao.class);
        registerDaoClass(com.brararen.idream.greendao.dao.SleepStatusDao.class);
        registerDaoClass(com.brararen.idream.greendao.dao.IDreamUserDao.class);
        registerDaoClass(com.brararen.idream.greendao.dao.RemindTimeDao.class);
        registerDaoClass(com.brararen.idream.greendao.dao.SnoreTempDao.class);
        registerDaoClass(com.brararen.idream.greendao.dao.OSATempDao.class);
        registerDaoClass(com.brararen.idream.greendao.dao.StatusTempDao.class);
        registerDaoClass(com.brararen.idream.greendao.dao.PillowRingsDao.class);
        registerDaoClass(com.brararen.idream.greendao.dao.SleepAdviceDao.class);
        registerDaoClass(com.brararen.idream.greendao.dao.SleepShoppingDayDao.class);
        registerDaoClass(com.brararen.idream.greendao.dao.SleepShoppingWeekDao.class);
        registerDaoClass(com.brararen.idream.greendao.dao.SleepShoppingMouthDao.class);
        registerDaoClass(com.brararen.idream.greendao.dao.DreamTalkTabDao.class);
        registerDaoClass(com.brararen.idream.greendao.dao.ReadedTempDao.class);
        registerDaoClass(com.brararen.idream.greendao.dao.GoodAppRecommendDao.class);
        registerDaoClass(com.brararen.idream.greendao.dao.MessageDao.class);
        registerDaoClass(com.brararen.idream.greendao.dao.HealthySleepDao.class);
        registerDaoClass(com.brararen.idream.greendao.dao.NaturalMusicDao.class);
        registerDaoClass(com.brararen.idream.greendao.dao.ZhuMianBannerDao.class);
        registerDaoClass(com.brararen.idream.greendao.dao.ZhuMianFootBannerDao.class);
        registerDaoClass(com.brararen.idream.greendao.dao.ShuiQianStoryDao.class);
        registerDaoClass(com.brararen.idream.greendao.dao.GoodNightMusicDao.class);
        registerDaoClass(com.brararen.idream.greendao.dao.UserMemerDao.class);
        registerDaoClass(com.brararen.idream.greendao.dao.CloudDreamTalkDao.class);
        registerDaoClass(com.brararen.idream.greendao.dao.NutureMusicDao.class);
        registerDaoClass(com.brararen.idream.greendao.dao.FriendSleepRecordDao.class);
        registerDaoClass(com.brararen.idream.greendao.dao.FriendsDao.class);
        registerDaoClass(com.brararen.idream.greendao.dao.TalkListDao.class);
        registerDaoClass(com.brararen.idream.greendao.dao.TalkMessageDao.class);
        registerDaoClass(com.brararen.idream.greendao.dao.FriendReceiveDao.class);
        registerDaoClass(com.brararen.idream.greendao.dao.SnailBadgeDao.class);
        registerDaoClass(com.brararen.idream.greendao.dao.MyCareReceiveDao.class);
        // Registration order matches createAllTables and dropAllTables, which keeps the three
        // lists easy to compare.
        registerDaoClass(com.brararen.idream.greendao.dao.ChallengeOperationRecordDao.class);
    }
    
    /**
     * Default form uses IdentityScopeType.Session, so repeated loads of the same key within one
     * session return the same object.
     */
    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    /**
     * Caller picks the scope; IdentityScopeType.None yields a new object on every load.
     */
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /** Creates all tables in {@link #onCreate(SQLiteDatabase)}; upgrading is left to subclasses. */
    public static abstract class OpenHelper extends SQLiteOpenHelper {
        /**
         * name is the database file name, and Android opens an in-memory database when it is null.
         * A null factory selects the default cursor.
         */
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Logs under the "greenDAO" tag with the version being created.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate runs only for a database with no stored version, so no tables exist yet and
            // false is used; an existing table would throw here.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        /**
         * Same arguments as OpenHelper; only onUpgrade differs.
         */
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Both version numbers are logged, but neither is used to choose steps.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every table is dropped whatever the old version, so an upgrade from 24 to 25 loses
            // all stored rows. ifExists is true because an older schema may lack some tables.
            dropAllTables(db, true);
            // Rebuilds every table at the current schema. SQLiteOpenHelper runs onUpgrade in a
            // transaction, so a failure here rolls back the drops too.
            onCreate(db);
        }
    }

}
