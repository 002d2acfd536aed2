/*
 * Declares the database schema version and the full set of DAO classes, and opens sessions that
 * share one database. createAllTables, dropAllTables and the constructor each walk the same list
 * of DAOs, so a DAO missing from one list would be registered without a table, or left behind when
 * the others are dropped. The usual path is an OpenHelper opening the file, its writable database
 * wrapped by a DaoMaster, and newSession creating DaoSessions that build DAOs from the
 * configurations registered here. OpenHelper creates every table when the file is new;
 * DevOpenHelper, on any version change, drops every table and recreates it, which discards all
 * stored rows.
 */
package com.brararen.idream.data.db.dbhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 32): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the AbstractDaoMaster base and to OpenHelper; opening an existing database
     * stored under a lower version triggers onUpgrade, which under DevOpenHelper wipes every
     * table.
     */
    public static final int SCHEMA_VERSION = 34;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Each DAO's static createTable receives the same flag; with false, the first table that
        // already exists makes its CREATE statement fail, and later tables in the list are not
        // reached.
        AdImageDao.createTable(db, ifNotExists);
        AdverttisementDao.createTable(db, ifNotExists);
        AlarmsDao.createTable(db, ifNotExists);
        AnchorDao.createTable(db, ifNotExists);
        BarChartDao.createTable(db, ifNotExists);
        BerceuseDao.createTable(db, ifNotExists);
        ChallengeOperationRecordDao.createTable(db, ifNotExists);
        CloudDreamTalkDao.createTable(db, ifNotExists);
        CommunityDeleteRecordDao.createTable(db, ifNotExists);
        CommunityManagerBeanDao.createTable(db, ifNotExists);
        CustomMusicDao.createTable(db, ifNotExists);
        dreamRecordDao.createTable(db, ifNotExists);
        DreamTalkTabDao.createTable(db, ifNotExists);
        FansUserInfoDao.createTable(db, ifNotExists);
        FloatViewAdDao.createTable(db, ifNotExists);
        FollowUserInfoDao.createTable(db, ifNotExists);
        FriendReceiveDao.createTable(db, ifNotExists);
        FriendsDao.createTable(db, ifNotExists);
        FriendSleepRecordDao.createTable(db, ifNotExists);
        FriendsUserInfoDao.createTable(db, ifNotExists);
        GoodAppRecommendDao.createTable(db, ifNotExists);
        GoodNightMusicDao.createTable(db, ifNotExists);
        HealthySleepDao.createTable(db, ifNotExists);
        HelpMusicAlbumListDao.createTable(db, ifNotExists);
        HelpSleepMusicSpecialDao.createTable(db, ifNotExists);
        IDreamUserDao.createTable(db, ifNotExists);
        MessageDao.createTable(db, ifNotExists);
        MonitorTempDao.createTable(db, ifNotExists);
        MonthBGDao.createTable(db, ifNotExists);
        MyCareReceiveDao.createTable(db, ifNotExists);
        NaturalMusicDao.createTable(db, ifNotExists);
        NutureMusicDao.createTable(db, ifNotExists);
        OSATempDao.createTable(db, ifNotExists);
        PillowMusicDao.createTable(db, ifNotExists);
        PillowRingsDao.createTable(db, ifNotExists);
        ReadedTempDao.createTable(db, ifNotExists);
        RemindRingDao.createTable(db, ifNotExists);
        RemindTimeDao.createTable(db, ifNotExists);
        ShuiQianStoryDao.createTable(db, ifNotExists);
        SleepAdviceDao.createTable(db, ifNotExists);
        SleepRecordDao.createTable(db, ifNotExists);
        ImproveBeanDao.createTable(db, ifNotExists);
        SelfTestBeanDao.createTable(db, ifNotExists);
        SleepRiskBeanDao.createTable(db, ifNotExists);
        SleepShoppingDayDao.createTable(db, ifNotExists);
        SleepShoppingMouthDao.createTable(db, ifNotExists);
        SleepShoppingWeekDao.createTable(db, ifNotExists);
        SleepStatusDao.createTable(db, ifNotExists);
        SnailBadgeDao.createTable(db, ifNotExists);
        SnailRingDao.createTable(db, ifNotExists);
        SnoreTempDao.createTable(db, ifNotExists);
        StatusTempDao.createTable(db, ifNotExists);
        TalkListDao.createTable(db, ifNotExists);
        TalkMessageDao.createTable(db, ifNotExists);
        UserMemerDao.createTable(db, ifNotExists);
        SleepHealthBreathBeanDao.createTable(db, ifNotExists);
        SleepHealthSleeplessBeanDao.createTable(db, ifNotExists);
        ZhuMianBannerDao.createTable(db, ifNotExists);
        ZhuMianFootBannerDao.createTable(db, ifNotExists);
        MeditationAlbumBeanDao.createTable(db, ifNotExists);
        MeditationMusicBeanDao.createTable(db, ifNotExists);
        NaturalCategoryBeanDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Called from DevOpenHelper.onUpgrade with ifExists true, so a table that was never
        // created does not stop the remaining drops.
        AdImageDao.dropTable(db, ifExists);
        AdverttisementDao.dropTable(db, ifExists);
        AlarmsDao.dropTable(db, ifExists);
        AnchorDao.dropTable(db, ifExists);
        BarChartDao.dropTable(db, ifExists);
        BerceuseDao.dropTable(db, ifExists);
        ChallengeOperationRecordDao.dropTable(db, ifExists);
        CloudDreamTalkDao.dropTable(db, ifExists);
        CommunityDeleteRecordDao.dropTable(db, ifExists);
        CommunityManagerBeanDao.dropTable(db, ifExists);
        CustomMusicDao.dropTable(db, ifExists);
        dreamRecordDao.dropTable(db, ifExists);
        DreamTalkTabDao.dropTable(db, ifExists);
        FansUserInfoDao.dropTable(db, ifExists);
        FloatViewAdDao.dropTable(db, ifExists);
        FollowUserInfoDao.dropTable(db, ifExists);
        FriendReceiveDao.dropTable(db, ifExists);
        FriendsDao.dropTable(db, ifExists);
        FriendSleepRecordDao.dropTable(db, ifExists);
        FriendsUserInfoDao.dropTable(db, ifExists);
        GoodAppRecommendDao.dropTable(db, ifExists);
        GoodNightMusicDao.dropTable(db, ifExists);
        HealthySleepDao.dropTable(db, ifExists);
        HelpMusicAlbumListDao.dropTable(db, ifExists);
        HelpSleepMusicSpecialDao.dropTable(db, ifExists);
        IDreamUserDao.dropTable(db, ifExists);
        MessageDao.dropTable(db, ifExists);
        MonitorTempDao.dropTable(db, ifExists);
        MonthBGDao.dropTable(db, ifExists);
        MyCareReceiveDao.dropTable(db, ifExists);
        NaturalMusicDao.dropTable(db, ifExists);
        NutureMusicDao.dropTable(db, ifExists);
        OSATempDao.dropTable(db, ifExists);
        PillowMusicDao.dropTable(db, ifExists);
        PillowRingsDao.dropTable(db, ifExists);
        ReadedTempDao.dropTable(db, ifExists);
        RemindRingDao.dropTable(db, ifExists);
        RemindTimeDao.dropTable(db, ifExists);
        ShuiQianStoryDao.dropTable(db, ifExists);
        SleepAdviceDao.dropTable(db, ifExists);
        SleepRecordDao.dropTable(db, ifExists);
        ImproveBeanDao.dropTable(db, ifExists);
        SelfTestBeanDao.dropTable(db, ifExists);
        SleepRiskBeanDao.dropTable(db, ifExists);
        SleepShoppingDayDao.dropTable(db, ifExists);
        SleepShoppingMouthDao.dropTable(db, ifExists);
        SleepShoppingWeekDao.dropTable(db, ifExists);
        SleepStatusDao.dropTable(db, ifExists);
        SnailBadgeDao.dropTable(db, ifExists);
        SnailRingDao.dropTable(db, ifExists);
        SnoreTempDao.dropTable(db, ifExists);
        StatusTempDao.dropTable(db, ifExists);
        TalkListDao.dropTable(db, ifExists);
        TalkMessageDao.dropTable(db, ifExists);
        UserMemerDao.dropTable(db, ifExists);
        SleepHealthBreathBeanDao.dropTable(db, ifExists);
        SleepHealthSleeplessBeanDao.dropTable(db, ifExists);
        ZhuMianBannerDao.dropTable(db, ifExists);
        ZhuMianFootBannerDao.dropTable(db, ifExists);
        MeditationAlbumBeanDao.dropTable(db, ifExists);
        MeditationMusicBeanDao.dropTable(db, ifExists);
        NaturalCategoryBeanDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file, running onCreate or onUpgrade before the
        // DaoMaster is built on top of it.
        org.greenrobot.greendao.database.Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        // Wraps a raw Android SQLiteDatabase in greenDAO's StandardDatabase and then goes through
        // the main constructor.
        this(new StandardDatabase(db));
    }

    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        // The base class stores the database and version, and each registerDaoClass call below
        // adds that DAO's configuration to daoConfigMap, from which every DaoSession later creates
        // its DAO instances.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AdImageDao.class);
        registerDaoClass(AdverttisementDao.class);
        registerDaoClass(AlarmsDao.class);
        registerDaoClass(AnchorDao.class);
        registerDaoClass(BarChartDao.class);
        registerDaoClass(BerceuseDao.class);
        registerDaoClass(ChallengeOperationRecordDao.class);
        registerDaoClass(CloudDreamTalkDao.class);
        registerDaoClass(CommunityDeleteRecordDao.class);
        registerDaoClass(CommunityManagerBeanDao.class);
        registerDaoClass(CustomMusicDao.class);
        registerDaoClass(dreamRecordDao.class);
        registerDaoClass(DreamTalkTabDao.class);
        registerDaoClass(FansUserInfoDao.class);
        registerDaoClass(FloatViewAdDao.class);
        registerDaoClass(FollowUserInfoDao.class);
        registerDaoClass(FriendReceiveDao.class);
        registerDaoClass(FriendsDao.class);
        registerDaoClass(FriendSleepRecordDao.class);
        registerDaoClass(FriendsUserInfoDao.class);
        registerDaoClass(GoodAppRecommendDao.class);
        registerDaoClass(GoodNightMusicDao.class);
        registerDaoClass(HealthySleepDao.class);
        registerDaoClass(HelpMusicAlbumListDao.class);
        registerDaoClass(HelpSleepMusicSpecialDao.class);
        registerDaoClass(IDreamUserDao.class);
        registerDaoClass(MessageDao.class);
        registerDaoClass(MonitorTempDao.class);
        registerDaoClass(MonthBGDao.class);
        registerDaoClass(MyCareReceiveDao.class);
        registerDaoClass(NaturalMusicDao.class);
        registerDaoClass(NutureMusicDao.class);
        registerDaoClass(OSATempDao.class);
        registerDaoClass(PillowMusicDao.class);
        registerDaoClass(PillowRingsDao.class);
        registerDaoClass(ReadedTempDao.class);
        registerDaoClass(RemindRingDao.class);
        registerDaoClass(RemindTimeDao.class);
        registerDaoClass(ShuiQianStoryDao.class);
        registerDaoClass(SleepAdviceDao.class);
        registerDaoClass(SleepRecordDao.class);
        registerDaoClass(ImproveBeanDao.class);
        registerDaoClass(SelfTestBeanDao.class);
        registerDaoClass(SleepRiskBeanDao.class);
        registerDaoClass(SleepShoppingDayDao.class);
        registerDaoClass(SleepShoppingMouthDao.class);
        registerDaoClass(SleepShoppingWeekDao.class);
        registerDaoClass(SleepStatusDao.class);
        registerDaoClass(SnailBadgeDao.class);
        registerDaoClass(SnailRingDao.class);
        registerDaoClass(SnoreTempDao.class);
        registerDaoClass(StatusTempDao.class);
        registerDaoClass(TalkListDao.class);
        registerDaoClass(TalkMessageDao.class);
        registerDaoClass(UserMemerDao.class);
        registerDaoClass(SleepHealthBreathBeanDao.class);
        registerDaoClass(SleepHealthSleeplessBeanDao.class);
        registerDaoClass(ZhuMianBannerDao.class);
        registerDaoClass(ZhuMianFootBannerDao.class);
        registerDaoClass(MeditationAlbumBeanDao.class);
        registerDaoClass(MeditationMusicBeanDao.class);
        registerDaoClass(NaturalCategoryBeanDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Same as newSession(IdentityScopeType.Session). Each call creates a new DaoSession over the same db and
        // daoConfigMap.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // The identity scope type decides whether a session caches entities by key: with Session,
        // loading the same row twice returns the same object, and with None each load builds a new
        // one.
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls createAllTables(db, false) in onCreate.
     */
    public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        
        /**
         * Hands SCHEMA_VERSION to the base helper, so its version check compares the stored
         * database version against this constant.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
        
        /**
         * Same as the two-argument constructor, but passes a custom CursorFactory for the cursors
         * this database creates.
         */
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }
        
        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            // Runs only when the database file has no tables yet, so createAllTables is called
            // with ifNotExists false.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        /**
         * Takes a context and a database file name, as OpenHelper does.
         */
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }
        
        /**
         * Variant that also passes a custom CursorFactory through to OpenHelper.
         */
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }
        
        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            // Whatever the old and new versions are, the upgrade keeps no data: every table is
            // dropped and then recreated empty.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true lets the drop go through even when a table was added in the new
            // version and does not exist yet; onCreate then rebuilds all tables from the current
            // definitions.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
