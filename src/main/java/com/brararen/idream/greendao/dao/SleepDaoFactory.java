/*
 * Opens the app's SQLite database once and exposes one shared DAO per table through public static
 * fields. initSleepDaoFactory must run before any field is used, because until then daoMaster,
 * daoSession and every DAO field are null. All the DAOs are fetched from the same DaoSession.
 * promoteDBVersion rebuilds every table from scratch and also depends on that earlier
 * initialization.
 */
package com.brararen.idream.greendao.dao;

import android.content.Context;

public class SleepDaoFactory {
    /**
     * File name of the database opened in initSleepDaoFactory.
     */
    public static final String DB_NAME = "snailsleep.db";
    /**
     * Kept private so promoteDBVersion can reach the open database. Its null check in
     * initSleepDaoFactory turns any later call into a no-op.
     */
    private static DaoMaster daoMaster;
    public static DaoSession daoSession;
    /**
     * dreamDao and dreamRecordDao are both assigned from getDreamRecordDao, so either field
     * reaches the same DAO.
     */
    public static dreamRecordDao dreamDao;
    public static dreamRecordDao dreamRecordDao;
    public static SleepRecordDao sleepDao;
    public static BarChartDao barChartDao;
    public static MonthBGDao monthBGDao;
    public static MonitorTempDao monitorTempDao;
    public static AdImageDao adImageDao;
    public static AlarmsDao alarmsDao;
    public static ClockRingsDao clockRingsDao;
    public static BerceuseDao berceuseDao;
    public static IDreamUserDao iDreamUserDao;
    public static SleepStatusDao sleepStatusDao;
    public static FriendSleepRecordDao friendSleepRecordDao;
    public static RemindTimeDao remindTimeDao;
    public static SnoreTempDao snoreTempDao;
    public static OSATempDao osaTempDao;
    public static StatusTempDao statusTempDao;
    public static PillowMusicDao pillowMusicDao;
    public static PillowRingsDao pillowRingsDao;
    public static SleepAdviceDao sleepAdviceDao;
    public static SleepShoppingDayDao sleepShoppingDayDao;
    public static SleepShoppingWeekDao sleepShoppingWeekDao;
    public static SleepShoppingMouthDao sleepShoppingMouthDao;
    public static DreamTalkTabDao dreamTalkTabDao;
    public static ReadedTempDao readedTempDao;
    public static GoodAppRecommendDao goodAppRecommendDao;
    public static MessageDao messageDao;
    public static HealthySleepDao healthySleepDao;
    public static NaturalMusicDao naturalMusicDao;
    public static ZhuMianBannerDao zhuMianBannerDao;
    public static ZhuMianFootBannerDao zhuMianFootBannerDao;
    public static GoodNightMusicDao goodNightMusicDao;
    public static ShuiQianStoryDao shuiQianStoryDao;
    public static UserMemerDao userMemerDao;
    public static CloudDreamTalkDao cloudDreamTalkDao;
    public static FriendsDao friendsDao;
    public static TalkListDao talkListDao;
    public static TalkMessageDao talkMessageDao;
    public static FriendReceiveDao friendReceiveDao;
    public static SnailBadgeDao snailBadgeDao;
    public static MyCareReceiveDao myCareReceiveDao;
    public static NutureMusicDao natureMusicDao;
    public static ChallengeOperationRecordDao challengeOperationRecordDao;

    /**
     * Guarded by the daoMaster check, so only the first call opens the database. Later calls, even
     * with a different Context, change nothing.
     */
    public static void initSleepDaoFactory(Context context) {
        if(daoMaster == null) {
            // The helper opens or creates snailsleep.db with the default cursor factory (null).
            // getWritableDatabase may run the helper's create or upgrade step, so this first call
            // can do disk work on the calling thread.
            DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context, "snailsleep.db", null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
            // Every DAO field below comes from this one session, so they all share its database.
            daoSession = daoMaster.newSession();
            dreamDao = daoSession.getDreamRecordDao();
            sleepDao = daoSession.getSleepRecordDao();
            barChartDao = daoSession.getBarChartDao();
            monthBGDao = daoSession.getMonthBGDao();
            monitorTempDao = daoSession.getMonitorTempDao();
            adImageDao = daoSession.getAdImageDao();
            alarmsDao = daoSession.getAlarmsDao();
            clockRingsDao = daoSession.getClockRingsDao();
            berceuseDao = daoSession.getBerceuseDao();
            dreamRecordDao = daoSession.getDreamRecordDao();
            sleepStatusDao = daoSession.getSleepStatusDao();
            iDreamUserDao = daoSession.getIDreamUserDao();
            remindTimeDao = daoSession.getRemindTimeDao();
            snoreTempDao = daoSession.getSnoreTempDao();
            osaTempDao = daoSession.getOSATempDao();
            statusTempDao = daoSession.getStatusTempDao();
            pillowMusicDao = daoSession.getPillowMusicDao();
            pillowRingsDao = daoSession.getPillowRingsDao();
            sleepAdviceDao = daoSession.getSleepAdviceDao();
            sleepShoppingDayDao = daoSession.getSleepShoppingDayDao();
            sleepShoppingWeekDao = daoSession.getSleepShoppingWeekDao();
            sleepShoppingMouthDao = daoSession.getSleepShoppingMouthDao();
            dreamTalkTabDao = daoSession.getDreamTalkTabDao();
            readedTempDao = daoSession.getReadedTempDao();
            goodAppRecommendDao = daoSession.getGoodAppRecommendDao();
            messageDao = daoSession.getMessageDao();
            healthySleepDao = daoSession.getHealthySleepDao();
            naturalMusicDao = daoSession.getNaturalMusicDao();
            zhuMianBannerDao = daoSession.getZhuMianBannerDao();
            zhuMianFootBannerDao = daoSession.getZhuMianFootBannerDao();
            goodNightMusicDao = daoSession.getGoodNightMusicDao();
            shuiQianStoryDao = daoSession.getShuiQianStoryDao();
            userMemerDao = daoSession.getUserMemerDao();
            cloudDreamTalkDao = daoSession.getCloudDreamTalkDao();
            friendSleepRecordDao = daoSession.getFriendSleepRecordDao();
            friendsDao = daoSession.getFriendsDao();
            talkListDao = daoSession.getTalkListDao();
            talkMessageDao = daoSession.getTalkMessageDao();
            friendReceiveDao = daoSession.getFriendReceiveDao();
            snailBadgeDao = daoSession.getSnailBadgeDao();
            myCareReceiveDao = daoSession.getMyCareReceiveDao();
            cloudDreamTalkDao = daoSession.getCloudDreamTalkDao();
            natureMusicDao = daoSession.getNutureMusicDao();
            challengeOperationRecordDao = daoSession.getChallengeOperationRecordDao();
        }

    }

    /**
     * Deletes all data. Every table is dropped with IF EXISTS, so absent tables are skipped, and
     * then created again without IF NOT EXISTS, which only succeeds because the drop ran first.
     * daoMaster must already be set by initSleepDaoFactory, or this call throws
     * NullPointerException.
     */
    public static void promoteDBVersion() {
        DaoMaster.dropAllTables(daoMaster.getDatabase(), true);
        DaoMaster.createAllTables(daoMaster.getDatabase(), false);
    }
}
