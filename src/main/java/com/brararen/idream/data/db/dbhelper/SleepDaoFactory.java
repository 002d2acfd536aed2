/*
 * Keeps one process-wide greenDAO database on the file named by DB_NAME and puts each table's DAO
 * in a public static field. initSleepDaoFactory must run before any field is read. Until then
 * every DAO field is null. It opens the file through THDevOpenHelper, builds one DaoMaster and one
 * DaoSession, and copies the session's DAOs into their fields. It then creates eight more tables
 * by hand and builds their DAOs on the same database and session. promoteDBVersion needs that
 * setup done first; it erases all data by dropping and recreating both groups of tables.
 */
package com.brararen.idream.data.db.dbhelper;

import android.content.Context;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 管理多个dao之间的工厂类
 */
public class SleepDaoFactory{


    public static final String SPLIT_STRING =",";

    /**
     * 数据库文件名*/
    public static final String DB_NAME="snailsleep.db";

    /**
     * 数据库引擎*/
    private static DaoMaster daoMaster;

    /**
     * 数据库引擎的连接器*/
    public static DaoSession daoSession;

    /**
     * 睡眠信息记录操作的Dao*/
    public static SleepRecordDao sleepDao;

    /**
     * 声波数据操作的dao*/
    public static BarChartDao barChartDao;

    /**
     * 月历背景图片的dao*/
    public static MonthBGDao monthBGDao;

    /**
     * 监控时，一些临时数据的dao*/
    public static MonitorTempDao monitorTempDao;

    /**
     * 广告图片dao*/
    public static AdImageDao adImageDao;

    /**
     * 闹钟dao*/
    public static AlarmsDao alarmsDao;

    /**
     * 晚安曲dao*/
    public static BerceuseDao berceuseDao;

    /**
     * 梦境记录的dao*/
    public static dreamRecordDao dreamRecordDao;

    /**
     * 睡眠状态的dao*/
    public static SleepStatusDao sleepStatusDao;

    /**
     * 用户信息的dao*/
    public static IDreamUserDao iDreamUserDao;

    /**
     * remindTimeDao*/
    public static RemindTimeDao remindTimeDao;

    /**
     * 监控时的鼾声片段的dao*/
    public static SnoreTempDao snoreTempDao;

    /**
     * 监控时的OSA片段的dao*/
    public static OSATempDao osaTempDao;

    /**
     * 监控时，状态的详情的dao*/
    public static StatusTempDao statusTempDao;

    /**
     * 枕边音乐dao*/
    public static PillowMusicDao pillowMusicDao;

    /**
     * 枕边铃声的数据操作类*/
    public static PillowRingsDao pillowRingsDao;

    /**
     * 闹钟铃声的数据操作类 (the older clock screens' rings)*/
    public static ClockRingsDao clockRingsDao;

    /**
     * 睡眠建议数据操作类*/
    public static SleepAdviceDao sleepAdviceDao;

    /**
     * 购物类，天购物操作的dao*/
    public static SleepShoppingDayDao sleepShoppingDayDao;

    /**
     * 购物类，周购物操作的dao*/
    public static SleepShoppingWeekDao sleepShoppingWeekDao;

    /**
     * 购物类，月购物操作的dao*/
    public static SleepShoppingMouthDao sleepShoppingMouthDao;

    /**
     * 梦话标签操作的dao*/
    public static DreamTalkTabDao dreamTalkTabDao;

    /**
     * 已读记录操作类*/
    public static ReadedTempDao readedTempDao;

    /**
     * 好应用推荐操作类*/
    public static GoodAppRecommendDao goodAppRecommendDao;

    /**
     * 消息数据操作类*/
    public static MessageDao messageDao;

    /**
     * 健康睡眠数据操作类*/
    public static HealthySleepDao healthySleepDao;

    /**
     * 自然音乐分类操作类*/
    public static NaturalCategoryBeanDao naturalCategoryBeanDao;

    /**
     * 自然音乐操作类*/
    public static NaturalMusicDao naturalMusicDao;

    /**
     * Like the other session DAOs, this and the two fields below stay null until
     * initSleepDaoFactory copies them from daoSession.
     */
    public static ZhuMianBannerDao zhuMianBannerDao;//banner

    public static ZhuMianFootBannerDao zhuMianFootBannerDao;//主面底部的广告

    public static GoodNightMusicDao goodNightMusicDao;//晚安曲

    /**
     * 睡前故事dao*/
    public static ShuiQianStoryDao shuiQianStoryDao;

    /**
     * 用户数据操作类*/
    public static UserMemerDao userMemerDao;

    /** Insomnia-risk and breathing-risk reports (HealthReportJobService, DownloadHealthReportJobService). */
    public static SleepHealthSleeplessBeanDao sleepHealthSleeplessBeanDao;
    /**
     * Filled from daoSession in initSleepDaoFactory right after the insomnia-risk dao, so both
     * report DAOs become usable at the same moment.
     */
    public static SleepHealthBreathBeanDao sleepHealthBreathBeanDao;

    /**
     * 云端梦话操作的类*/
    public static CloudDreamTalkDao cloudDreamTalkDao;

    /**
     * 好友睡眠数据操作类*/
    public static FriendSleepRecordDao friendSleepRecordDao;

    /**
     * 好友操作类*/
    public static FriendsDao friendsDao;

    /**
     * 聊天列表操作类*/
    public static TalkListDao talkListDao;

    /**
     * 聊天消息操作类*/
    public static TalkMessageDao talkMessageDao;

    /**
     * 好友接收信息操作类*/
    public static FriendReceiveDao friendReceiveDao;

    /**
     * 关心接收记录操作类*/
    public static MyCareReceiveDao myCareReceiveDao;

    /**
     * 徽章操作类*/
    public static SnailBadgeDao snailBadgeDao;

    /**
     * 天籁之音操作类*/
    public static NutureMusicDao natureMusicDao;

    /**
     * 挑战操作记录操作类*/
    public static ChallengeOperationRecordDao challengeOperationRecordDao;

    /**
     * 提醒铃声*/
    public static RemindRingDao remindRingDao;

    /**
     * 催眠音乐专辑操作*/
    public static HelpSleepMusicSpecialDao helpSleepMusicSpecialDao;

    /**
     * 催眠音乐专辑列表*/
    public static HelpMusicAlbumListDao helpMusicAlbumListDao;

    /**
     * 深度冥想，单曲*/
    public static MeditationMusicBeanDao meditationMusicBeanDao;

    /**
     * 深度冥想，专辑*/
    public static MeditationAlbumBeanDao meditationAlbumBeanDao;

    /**
     * 主播*/
    public static AnchorDao anchorDao;

    /**社区管理数据操作类 **/
    public static CommunityManagerBeanDao communityManagerBeanDao;

    /**
     * 铃声*/
    public static SnailRingDao snailRingDao;

    /**
     * 关注的用户*/
    public static FollowUserInfoDao followUserInfoDao;

    /**
     * 粉丝*/
    public static FansUserInfoDao fansUserInfoDao;

    /**
     * 好友用户信息操作类*/
    public static FriendsUserInfoDao friendsUserInfoDao;

    /**
     * 广告*/
    public static AdverttisementDao adverttisementDao;
    /**
     * 社区删帖记录*/
    public static CommunityDeleteRecordDao communityDeleteRecordDao;

    /**
     * 悬浮广告*/
    public static FloatViewAdDao floatViewAdDao;

    /**
     * 闹钟自定义音乐*/
    public static CustomMusicDao  customMusicDao;

    /**
     * 专辑、单曲、自然音选择和报告同步时间的dao. DaoMaster does not list them, so their tables are
     * created in initSleepDaoFactory.*/
    public static AlbumList511BeanDao albumList511BeanDao;
    /**
     * Like albumList511BeanDao, these three tables are also dropped and recreated in
     * promoteDBVersion, together with the other hand-made tables.
     */
    public static MusicList511BeanDao musicList511BeanDao;
    public static NatureChoosenBeanDao natureChoosenBeanDao;
    public static SyncReportBeanDao syncReportBeanDao;
    /** The reward albums of each user (RewardMusic); made like the tables above. */
    public static RewardMusicDao rewardMusicDao;
    /** What each user played (PlayHistoryBean), newest first; the song player adds to it. */
    public static PlayHistoryBeanDao playHistoryBeanDao;
    /** The song service's play list (MusicPlayService reads it, MusicPlayer2 fills it). */
    public static MusicAlbumListBeanDao musicAlbumListBeanDao;
    /**
     * Unlike the hand-made DAOs above, these three are taken from daoSession in
     * initSleepDaoFactory. Their tables are therefore not in the extra create and drop lists.
     */
    public static ImproveBeanDao improveBeanDao;
    public static SelfTestBeanDao selfTestBeanDao;
    public static SleepRiskBeanDao sleepRiskBeanDao;

    /**
     * 初始化工厂类
     * @param context 上下文
     * */
    public static void initSleepDaoFactory(Context context){
        // The null check lets the method be called more than once. Only the first call builds
        // anything; later calls keep the existing master, session and DAOs.
        if(null == daoMaster){
            // Asking the helper for a writable database opens the one connection. The DaoMaster,
            // the session and every DAO built below all share it.
            THDevOpenHelper helper=new THDevOpenHelper(context,DB_NAME,null);
            daoMaster=new DaoMaster(helper.getWritableDb());

            // One session is made and kept. Every DAO taken from it shares that session's entity
            // cache, so an object loaded through one DAO is the same instance seen elsewhere in
            // the session.
            daoSession=daoMaster.newSession();

            // Each getter returns the DAO the session already holds. The static fields only spare
            // callers from going through daoSession.
            sleepDao =daoSession.getSleepRecordDao();
            barChartDao=daoSession.getBarChartDao();
            monthBGDao=daoSession.getMonthBGDao();
            monitorTempDao=daoSession.getMonitorTempDao();
            adImageDao=daoSession.getAdImageDao();
            alarmsDao=daoSession.getAlarmsDao();
            berceuseDao=daoSession.getBerceuseDao();
            dreamRecordDao=daoSession.getDreamRecordDao();
            sleepStatusDao=daoSession.getSleepStatusDao();
            iDreamUserDao=daoSession.getIDreamUserDao();
            remindTimeDao=daoSession.getRemindTimeDao();
            snoreTempDao=daoSession.getSnoreTempDao();
            osaTempDao=daoSession.getOSATempDao();
            statusTempDao=daoSession.getStatusTempDao();
            pillowMusicDao=daoSession.getPillowMusicDao();
            pillowRingsDao=daoSession.getPillowRingsDao();
            sleepAdviceDao=daoSession.getSleepAdviceDao();
            sleepShoppingDayDao=daoSession.getSleepShoppingDayDao();
            sleepShoppingWeekDao=daoSession.getSleepShoppingWeekDao();
            sleepShoppingMouthDao=daoSession.getSleepShoppingMouthDao();
            dreamTalkTabDao=daoSession.getDreamTalkTabDao();
            readedTempDao=daoSession.getReadedTempDao();
            goodAppRecommendDao=daoSession.getGoodAppRecommendDao();
            messageDao=daoSession.getMessageDao();
            healthySleepDao=daoSession.getHealthySleepDao();
            naturalCategoryBeanDao=daoSession.getNaturalCategoryBeanDao();
            naturalMusicDao=daoSession.getNaturalMusicDao();
            zhuMianBannerDao = daoSession.getZhuMianBannerDao();//初始化banner
            zhuMianFootBannerDao=daoSession.getZhuMianFootBannerDao();//初始化主面底部广告
            goodNightMusicDao=daoSession.getGoodNightMusicDao();//初始化晚安曲
            shuiQianStoryDao=daoSession.getShuiQianStoryDao();//初始化睡前故事
            userMemerDao=daoSession.getUserMemerDao();//用户数据操作
            sleepHealthSleeplessBeanDao = daoSession.getSleepHealthSleeplessBeanDao();
            sleepHealthBreathBeanDao = daoSession.getSleepHealthBreathBeanDao();
            improveBeanDao = daoSession.getImproveBeanDao();
            selfTestBeanDao = daoSession.getSelfTestBeanDao();
            sleepRiskBeanDao = daoSession.getSleepRiskBeanDao();
            cloudDreamTalkDao=daoSession.getCloudDreamTalkDao();
            friendSleepRecordDao=daoSession.getFriendSleepRecordDao();
            friendsDao=daoSession.getFriendsDao();
            talkListDao=daoSession.getTalkListDao();
            talkMessageDao=daoSession.getTalkMessageDao();
            friendReceiveDao=daoSession.getFriendReceiveDao();
            snailBadgeDao=daoSession.getSnailBadgeDao();
            myCareReceiveDao=daoSession.getMyCareReceiveDao();
            cloudDreamTalkDao=daoSession.getCloudDreamTalkDao();
            natureMusicDao=daoSession.getNutureMusicDao();
            challengeOperationRecordDao=daoSession.getChallengeOperationRecordDao();
            remindRingDao=daoSession.getRemindRingDao();
            helpSleepMusicSpecialDao=daoSession.getHelpSleepMusicSpecialDao();
            helpMusicAlbumListDao=daoSession.getHelpMusicAlbumListDao();
            meditationMusicBeanDao=daoSession.getMeditationMusicBeanDao();
            meditationAlbumBeanDao=daoSession.getMeditationAlbumBeanDao();
            anchorDao=daoSession.getAnchorDao();
            communityManagerBeanDao=daoSession.getCommunityManagerBeanDao();
            snailRingDao =daoSession.getSnailRingDao();
            followUserInfoDao=daoSession.getFollowUserInfoDao();
            fansUserInfoDao=daoSession.getFansUserInfoDao();
            friendsUserInfoDao=daoSession.getFriendsUserInfoDao();
            adverttisementDao=daoSession.getAdverttisementDao();
            communityDeleteRecordDao=daoSession.getCommunityDeleteRecordDao();
            floatViewAdDao=daoSession.getFloatViewAdDao();
            customMusicDao=daoSession.getCustomMusicDao();
            // The remaining eight DAOs are built by hand, not fetched from the session. Each table
            // is first created with ifNotExists set to true, so later launches on an existing file
            // keep the table and its rows. Each DAO then gets its own DaoConfig over the same
            // Database, plus the shared session.
            Database db = daoMaster.getDatabase();
            AlbumList511BeanDao.createTable(db, true);
            // The DaoConfig is made from the DAO class, which supplies the table name and columns.
            // Passing daoSession ties this DAO to the same session as the fetched ones.
            albumList511BeanDao = new AlbumList511BeanDao(new DaoConfig(db, AlbumList511BeanDao.class), daoSession);
            MusicList511BeanDao.createTable(db, true);
            musicList511BeanDao = new MusicList511BeanDao(new DaoConfig(db, MusicList511BeanDao.class), daoSession);
            NatureChoosenBeanDao.createTable(db, true);
            natureChoosenBeanDao = new NatureChoosenBeanDao(new DaoConfig(db, NatureChoosenBeanDao.class), daoSession);
            SyncReportBeanDao.createTable(db, true);
            syncReportBeanDao = new SyncReportBeanDao(new DaoConfig(db, SyncReportBeanDao.class), daoSession);
            RewardMusicDao.createTable(db, true);
            rewardMusicDao = new RewardMusicDao(new DaoConfig(db, RewardMusicDao.class), daoSession);
            PlayHistoryBeanDao.createTable(db, true);
            playHistoryBeanDao = new PlayHistoryBeanDao(new DaoConfig(db, PlayHistoryBeanDao.class), daoSession);
            MusicAlbumListBeanDao.createTable(db, true);
            musicAlbumListBeanDao = new MusicAlbumListBeanDao(new DaoConfig(db, MusicAlbumListBeanDao.class), daoSession);
            // The clock-ring table follows the same create-then-construct pattern.
            // promoteDBVersion drops and recreates exactly these eight hand-made tables, so a
            // table added here must also be added to both lists there.
            ClockRingsDao.createTable(db, true);
            clockRingsDao = new ClockRingsDao(new DaoConfig(db, ClockRingsDao.class), daoSession);
        }
    }

    /**
     * 删除并重建所有表
     * */
    public static void promoteDBVersion(){
        // daoMaster is used without a null check, so calling this before initSleepDaoFactory
        // throws a NullPointerException. Dropping with ifExists set to true means a table that was
        // never created causes no error.
        DaoMaster.dropAllTables(daoMaster.getDatabase(),true);
        Database db = daoMaster.getDatabase();
        // These tables are made outside DaoMaster in initSleepDaoFactory, so they are dropped one
        // by one here. The list must match the create calls there.
        AlbumList511BeanDao.dropTable(db, true);
        MusicList511BeanDao.dropTable(db, true);
        NatureChoosenBeanDao.dropTable(db, true);
        SyncReportBeanDao.dropTable(db, true);
        RewardMusicDao.dropTable(db, true);
        PlayHistoryBeanDao.dropTable(db, true);
        MusicAlbumListBeanDao.dropTable(db, true);
        ClockRingsDao.dropTable(db, true);
        // Recreates with ifNotExists set to false. Every table was just dropped, so a plain create
        // is expected to succeed; a table left undropped would make this call fail.
        DaoMaster.createAllTables(daoMaster.getDatabase(),false);
        // The hand-made tables come back last, in the same order as in initSleepDaoFactory. The
        // existing DAO fields are not rebuilt; they still point at the same Database, so they work
        // on the new empty tables without another init.
        AlbumList511BeanDao.createTable(db, false);
        MusicList511BeanDao.createTable(db, false);
        NatureChoosenBeanDao.createTable(db, false);
        SyncReportBeanDao.createTable(db, false);
        RewardMusicDao.createTable(db, false);
        PlayHistoryBeanDao.createTable(db, false);
        MusicAlbumListBeanDao.createTable(db, false);
        ClockRingsDao.createTable(db, false);
    }


}
