package com.brararen.idream.data.db.dbhelper;

import com.brararen.idream.data.db.model.AdImage;
import com.brararen.idream.data.db.model.Adverttisement;
import com.brararen.idream.data.db.model.Alarms;
import com.brararen.idream.data.db.model.Anchor;
import com.brararen.idream.data.db.model.BarChart;
import com.brararen.idream.data.db.model.Berceuse;
import com.brararen.idream.data.db.model.ChallengeOperationRecord;
import com.brararen.idream.data.db.model.CloudDreamTalk;
import com.brararen.idream.data.db.model.CommunityDeleteRecord;
import com.brararen.idream.data.db.model.CommunityManagerBean;
import com.brararen.idream.data.db.model.CustomMusic;
import com.brararen.idream.data.db.model.DreamTalkTab;
import com.brararen.idream.data.db.model.FansUserInfo;
import com.brararen.idream.data.db.model.FloatViewAd;
import com.brararen.idream.data.db.model.FollowUserInfo;
import com.brararen.idream.data.db.model.FriendReceive;
import com.brararen.idream.data.db.model.FriendSleepRecord;
import com.brararen.idream.data.db.model.Friends;
import com.brararen.idream.data.db.model.FriendsUserInfo;
import com.brararen.idream.data.db.model.GoodAppRecommend;
import com.brararen.idream.data.db.model.GoodNightMusic;
import com.brararen.idream.data.db.model.HealthySleep;
import com.brararen.idream.data.db.model.HelpMusicAlbumList;
import com.brararen.idream.data.db.model.HelpSleepMusicSpecial;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.model.Message;
import com.brararen.idream.data.db.model.MonitorTemp;
import com.brararen.idream.data.db.model.MonthBG;
import com.brararen.idream.data.db.model.MyCareReceive;
import com.brararen.idream.data.db.model.NaturalMusic;
import com.brararen.idream.data.db.model.NutureMusic;
import com.brararen.idream.data.db.model.OSATemp;
import com.brararen.idream.data.db.model.PillowMusic;
import com.brararen.idream.data.db.model.PillowRings;
import com.brararen.idream.data.db.model.ReadedTemp;
import com.brararen.idream.data.db.model.RemindRing;
import com.brararen.idream.data.db.model.RemindTime;
import com.brararen.idream.data.db.model.ShuiQianStory;
import com.brararen.idream.data.db.model.SleepAdvice;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.model.SleepShoppingDay;
import com.brararen.idream.data.db.model.SleepShoppingMouth;
import com.brararen.idream.data.db.model.SleepShoppingWeek;
import com.brararen.idream.data.db.model.SleepStatus;
import com.brararen.idream.data.db.model.SnailBadge;
import com.brararen.idream.data.db.model.SnailRing;
import com.brararen.idream.data.db.model.SnoreTemp;
import com.brararen.idream.data.db.model.StatusTemp;
import com.brararen.idream.data.db.model.TalkList;
import com.brararen.idream.data.db.model.TalkMessage;
import com.brararen.idream.data.db.model.UserMemer;
import com.brararen.idream.data.db.model.ZhuMianBanner;
import com.brararen.idream.data.db.model.ZhuMianFootBanner;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.data.network.model.item.MeditationAlbumBean;
import com.brararen.idream.data.network.model.item.MeditationMusicBean;
import com.brararen.idream.data.network.model.sleepreport.NaturalCategoryBean;

import java.util.Map;

import org.greenrobot.greendao.c.d;
import org.greenrobot.greendao.c_2;
import org.greenrobot.greendao.d.a_2;

/**
 * Session that knows all DAOs.
*/
public class DaoSession extends c_2 {

    /**
     * Each entity has one config and one DAO, kept as final fields. Java therefore requires the
     * constructor to assign every one of them exactly once, and a field added here without a
     * matching assignment will not compile. Adding an entity means touching six places: the config
     * field, the DAO field, the constructor's config block, the DAO creation, the registerDao
     * call, and the matching lines in clear() and the getters.
     */
    private final a_2 adImageDaoConfig;
    private final a_2 adverttisementDaoConfig;
    private final a_2 alarmsDaoConfig;
    private final a_2 anchorDaoConfig;
    private final a_2 barChartDaoConfig;
    private final a_2 berceuseDaoConfig;
    private final a_2 challengeOperationRecordDaoConfig;
    private final a_2 cloudDreamTalkDaoConfig;
    private final a_2 communityDeleteRecordDaoConfig;
    private final a_2 communityManagerBeanDaoConfig;
    private final a_2 customMusicDaoConfig;
    private final a_2 dreamRecordDaoConfig;
    private final a_2 dreamTalkTabDaoConfig;
    private final a_2 fansUserInfoDaoConfig;
    private final a_2 floatViewAdDaoConfig;
    private final a_2 followUserInfoDaoConfig;
    private final a_2 friendReceiveDaoConfig;
    private final a_2 friendsDaoConfig;
    private final a_2 friendSleepRecordDaoConfig;
    private final a_2 friendsUserInfoDaoConfig;
    private final a_2 goodAppRecommendDaoConfig;
    private final a_2 goodNightMusicDaoConfig;
    private final a_2 healthySleepDaoConfig;
    private final a_2 helpMusicAlbumListDaoConfig;
    private final a_2 helpSleepMusicSpecialDaoConfig;
    private final a_2 iDreamUserDaoConfig;
    private final a_2 messageDaoConfig;
    private final a_2 monitorTempDaoConfig;
    private final a_2 monthBGDaoConfig;
    private final a_2 myCareReceiveDaoConfig;
    private final a_2 naturalMusicDaoConfig;
    private final a_2 nutureMusicDaoConfig;
    private final a_2 oSATempDaoConfig;
    private final a_2 pillowMusicDaoConfig;
    private final a_2 pillowRingsDaoConfig;
    private final a_2 readedTempDaoConfig;
    private final a_2 remindRingDaoConfig;
    private final a_2 remindTimeDaoConfig;
    private final a_2 shuiQianStoryDaoConfig;
    private final a_2 sleepAdviceDaoConfig;
    private final a_2 sleepRecordDaoConfig;
    private final a_2 sleepShoppingDayDaoConfig;
    private final a_2 sleepShoppingMouthDaoConfig;
    private final a_2 sleepShoppingWeekDaoConfig;
    private final a_2 sleepStatusDaoConfig;
    private final a_2 snailBadgeDaoConfig;
    private final a_2 snailRingDaoConfig;
    private final a_2 snoreTempDaoConfig;
    private final a_2 statusTempDaoConfig;
    private final a_2 talkListDaoConfig;
    private final a_2 talkMessageDaoConfig;
    private final a_2 userMemerDaoConfig;
    private final a_2 zhuMianBannerDaoConfig;
    private final a_2 zhuMianFootBannerDaoConfig;
    private final a_2 meditationAlbumBeanDaoConfig;
    private final a_2 meditationMusicBeanDaoConfig;
    private final a_2 naturalCategoryBeanDaoConfig;

    /**
     * Each DAO is created once with new in the constructor and never reassigned. A getter
     * therefore returns the same non-null instance for the whole life of the session.
     */
    private final AdImageDao adImageDao;
    private final AdverttisementDao adverttisementDao;
    private final AlarmsDao alarmsDao;
    private final AnchorDao anchorDao;
    private final BarChartDao barChartDao;
    private final BerceuseDao berceuseDao;
    private final ChallengeOperationRecordDao challengeOperationRecordDao;
    private final CloudDreamTalkDao cloudDreamTalkDao;
    private final CommunityDeleteRecordDao communityDeleteRecordDao;
    private final CommunityManagerBeanDao communityManagerBeanDao;
    private final CustomMusicDao customMusicDao;
    private final dreamRecordDao dreamRecordDao;
    private final DreamTalkTabDao dreamTalkTabDao;
    private final FansUserInfoDao fansUserInfoDao;
    private final FloatViewAdDao floatViewAdDao;
    private final FollowUserInfoDao followUserInfoDao;
    private final FriendReceiveDao friendReceiveDao;
    private final FriendsDao friendsDao;
    private final FriendSleepRecordDao friendSleepRecordDao;
    private final FriendsUserInfoDao friendsUserInfoDao;
    private final GoodAppRecommendDao goodAppRecommendDao;
    private final GoodNightMusicDao goodNightMusicDao;
    private final HealthySleepDao healthySleepDao;
    private final HelpMusicAlbumListDao helpMusicAlbumListDao;
    private final HelpSleepMusicSpecialDao helpSleepMusicSpecialDao;
    private final IDreamUserDao iDreamUserDao;
    private final MessageDao messageDao;
    private final MonitorTempDao monitorTempDao;
    private final MonthBGDao monthBGDao;
    private final MyCareReceiveDao myCareReceiveDao;
    private final NaturalMusicDao naturalMusicDao;
    private final NutureMusicDao nutureMusicDao;
    private final OSATempDao oSATempDao;
    private final PillowMusicDao pillowMusicDao;
    private final PillowRingsDao pillowRingsDao;
    private final ReadedTempDao readedTempDao;
    private final RemindRingDao remindRingDao;
    private final RemindTimeDao remindTimeDao;
    private final ShuiQianStoryDao shuiQianStoryDao;
    private final SleepAdviceDao sleepAdviceDao;
    private final SleepRecordDao sleepRecordDao;
    private final SleepShoppingDayDao sleepShoppingDayDao;
    private final SleepShoppingMouthDao sleepShoppingMouthDao;
    private final SleepShoppingWeekDao sleepShoppingWeekDao;
    private final SleepStatusDao sleepStatusDao;
    private final SnailBadgeDao snailBadgeDao;
    private final SnailRingDao snailRingDao;
    private final SnoreTempDao snoreTempDao;
    private final StatusTempDao statusTempDao;
    private final TalkListDao talkListDao;
    private final TalkMessageDao talkMessageDao;
    private final UserMemerDao userMemerDao;
    private final ZhuMianBannerDao zhuMianBannerDao;
    private final ZhuMianFootBannerDao zhuMianFootBannerDao;
    private final MeditationAlbumBeanDao meditationAlbumBeanDao;
    private final MeditationMusicBeanDao meditationMusicBeanDao;
    private final NaturalCategoryBeanDao naturalCategoryBeanDao;

    /**
     * Builds one config and one DAO for every entity, then registers each DAO with the base class
     * under its entity class. The map must hold an entry for every DAO class named below. A
     * missing key makes get return null, and the chained call then throws a NullPointerException,
     * so the session is never built. The same type argument is handed to every config, so all DAOs
     * in one session share it.
     */
    public DaoSession(org.greenrobot.greendao.b.a_2 db, d type,
                      Map<Class<? extends org.greenrobot.greendao.a_2<?, ?>>, a_2>
                              daoConfigMap) {
        // The database handle goes only to the base class. The session keeps no field of its own
        // for it.
        super(db);

        // The session keeps what a() returns, not the map's own value, and later calls, including
        // those in clear(), go to that stored object. Each block below repeats this
        // lookup-then-a(type) pair, so a new entity needs the same two lines.
        adImageDaoConfig = daoConfigMap.get(AdImageDao.class).a();
        adImageDaoConfig.a(type);

        adverttisementDaoConfig = daoConfigMap.get(AdverttisementDao.class).a();
        adverttisementDaoConfig.a(type);

        alarmsDaoConfig = daoConfigMap.get(AlarmsDao.class).a();
        alarmsDaoConfig.a(type);

        anchorDaoConfig = daoConfigMap.get(AnchorDao.class).a();
        anchorDaoConfig.a(type);

        barChartDaoConfig = daoConfigMap.get(BarChartDao.class).a();
        barChartDaoConfig.a(type);

        berceuseDaoConfig = daoConfigMap.get(BerceuseDao.class).a();
        berceuseDaoConfig.a(type);

        challengeOperationRecordDaoConfig = daoConfigMap.get(ChallengeOperationRecordDao.class).a();
        challengeOperationRecordDaoConfig.a(type);

        cloudDreamTalkDaoConfig = daoConfigMap.get(CloudDreamTalkDao.class).a();
        cloudDreamTalkDaoConfig.a(type);

        communityDeleteRecordDaoConfig = daoConfigMap.get(CommunityDeleteRecordDao.class).a();
        communityDeleteRecordDaoConfig.a(type);

        communityManagerBeanDaoConfig = daoConfigMap.get(CommunityManagerBeanDao.class).a();
        communityManagerBeanDaoConfig.a(type);

        customMusicDaoConfig = daoConfigMap.get(CustomMusicDao.class).a();
        customMusicDaoConfig.a(type);

        // The field and its type share the name dreamRecordDao. In a class literal or after new,
        // Java reads the name as the type, so this lookup and the creation below use the class
        // while plain uses mean the field.
        dreamRecordDaoConfig = daoConfigMap.get(dreamRecordDao.class).a();
        dreamRecordDaoConfig.a(type);

        dreamTalkTabDaoConfig = daoConfigMap.get(DreamTalkTabDao.class).a();
        dreamTalkTabDaoConfig.a(type);

        fansUserInfoDaoConfig = daoConfigMap.get(FansUserInfoDao.class).a();
        fansUserInfoDaoConfig.a(type);

        floatViewAdDaoConfig = daoConfigMap.get(FloatViewAdDao.class).a();
        floatViewAdDaoConfig.a(type);

        followUserInfoDaoConfig = daoConfigMap.get(FollowUserInfoDao.class).a();
        followUserInfoDaoConfig.a(type);

        friendReceiveDaoConfig = daoConfigMap.get(FriendReceiveDao.class).a();
        friendReceiveDaoConfig.a(type);

        friendsDaoConfig = daoConfigMap.get(FriendsDao.class).a();
        friendsDaoConfig.a(type);

        friendSleepRecordDaoConfig = daoConfigMap.get(FriendSleepRecordDao.class).a();
        friendSleepRecordDaoConfig.a(type);

        friendsUserInfoDaoConfig = daoConfigMap.get(FriendsUserInfoDao.class).a();
        friendsUserInfoDaoConfig.a(type);

        goodAppRecommendDaoConfig = daoConfigMap.get(GoodAppRecommendDao.class).a();
        goodAppRecommendDaoConfig.a(type);

        goodNightMusicDaoConfig = daoConfigMap.get(GoodNightMusicDao.class).a();
        goodNightMusicDaoConfig.a(type);

        healthySleepDaoConfig = daoConfigMap.get(HealthySleepDao.class).a();
        healthySleepDaoConfig.a(type);

        helpMusicAlbumListDaoConfig = daoConfigMap.get(HelpMusicAlbumListDao.class).a();
        helpMusicAlbumListDaoConfig.a(type);

        helpSleepMusicSpecialDaoConfig = daoConfigMap.get(HelpSleepMusicSpecialDao.class).a();
        helpSleepMusicSpecialDaoConfig.a(type);

        iDreamUserDaoConfig = daoConfigMap.get(IDreamUserDao.class).a();
        iDreamUserDaoConfig.a(type);

        messageDaoConfig = daoConfigMap.get(MessageDao.class).a();
        messageDaoConfig.a(type);

        monitorTempDaoConfig = daoConfigMap.get(MonitorTempDao.class).a();
        monitorTempDaoConfig.a(type);

        monthBGDaoConfig = daoConfigMap.get(MonthBGDao.class).a();
        monthBGDaoConfig.a(type);

        myCareReceiveDaoConfig = daoConfigMap.get(MyCareReceiveDao.class).a();
        myCareReceiveDaoConfig.a(type);

        naturalMusicDaoConfig = daoConfigMap.get(NaturalMusicDao.class).a();
        naturalMusicDaoConfig.a(type);

        nutureMusicDaoConfig = daoConfigMap.get(NutureMusicDao.class).a();
        nutureMusicDaoConfig.a(type);

        oSATempDaoConfig = daoConfigMap.get(OSATempDao.class).a();
        oSATempDaoConfig.a(type);

        pillowMusicDaoConfig = daoConfigMap.get(PillowMusicDao.class).a();
        pillowMusicDaoConfig.a(type);

        pillowRingsDaoConfig = daoConfigMap.get(PillowRingsDao.class).a();
        pillowRingsDaoConfig.a(type);

        readedTempDaoConfig = daoConfigMap.get(ReadedTempDao.class).a();
        readedTempDaoConfig.a(type);

        remindRingDaoConfig = daoConfigMap.get(RemindRingDao.class).a();
        remindRingDaoConfig.a(type);

        remindTimeDaoConfig = daoConfigMap.get(RemindTimeDao.class).a();
        remindTimeDaoConfig.a(type);

        shuiQianStoryDaoConfig = daoConfigMap.get(ShuiQianStoryDao.class).a();
        shuiQianStoryDaoConfig.a(type);

        sleepAdviceDaoConfig = daoConfigMap.get(SleepAdviceDao.class).a();
        sleepAdviceDaoConfig.a(type);

        sleepRecordDaoConfig = daoConfigMap.get(SleepRecordDao.class).a();
        sleepRecordDaoConfig.a(type);

        sleepShoppingDayDaoConfig = daoConfigMap.get(SleepShoppingDayDao.class).a();
        sleepShoppingDayDaoConfig.a(type);

        sleepShoppingMouthDaoConfig = daoConfigMap.get(SleepShoppingMouthDao.class).a();
        sleepShoppingMouthDaoConfig.a(type);

        sleepShoppingWeekDaoConfig = daoConfigMap.get(SleepShoppingWeekDao.class).a();
        sleepShoppingWeekDaoConfig.a(type);

        sleepStatusDaoConfig = daoConfigMap.get(SleepStatusDao.class).a();
        sleepStatusDaoConfig.a(type);

        snailBadgeDaoConfig = daoConfigMap.get(SnailBadgeDao.class).a();
        snailBadgeDaoConfig.a(type);

        snailRingDaoConfig = daoConfigMap.get(SnailRingDao.class).a();
        snailRingDaoConfig.a(type);

        snoreTempDaoConfig = daoConfigMap.get(SnoreTempDao.class).a();
        snoreTempDaoConfig.a(type);

        statusTempDaoConfig = daoConfigMap.get(StatusTempDao.class).a();
        statusTempDaoConfig.a(type);

        talkListDaoConfig = daoConfigMap.get(TalkListDao.class).a();
        talkListDaoConfig.a(type);

        talkMessageDaoConfig = daoConfigMap.get(TalkMessageDao.class).a();
        talkMessageDaoConfig.a(type);

        userMemerDaoConfig = daoConfigMap.get(UserMemerDao.class).a();
        userMemerDaoConfig.a(type);

        zhuMianBannerDaoConfig = daoConfigMap.get(ZhuMianBannerDao.class).a();
        zhuMianBannerDaoConfig.a(type);

        zhuMianFootBannerDaoConfig = daoConfigMap.get(ZhuMianFootBannerDao.class).a();
        zhuMianFootBannerDaoConfig.a(type);

        // The three configs from here on are for entities outside the db model package. Their DAO
        // classes must still be present as keys in daoConfigMap, or the lookup fails as for any
        // other entity.
        meditationAlbumBeanDaoConfig = daoConfigMap.get(MeditationAlbumBeanDao.class).a();
        meditationAlbumBeanDaoConfig.a(type);

        meditationMusicBeanDaoConfig = daoConfigMap.get(MeditationMusicBeanDao.class).a();
        meditationMusicBeanDaoConfig.a(type);

        naturalCategoryBeanDaoConfig = daoConfigMap.get(NaturalCategoryBeanDao.class).a();
        naturalCategoryBeanDaoConfig.a(type);

        // All configs are prepared before any DAO is built, because each DAO constructor takes its
        // finished config. Each DAO also receives this session while the constructor is still
        // running. At that point every DAO field from this line onward is still null, so a DAO
        // constructor must not read another DAO back from the session.
        adImageDao = new AdImageDao(adImageDaoConfig, this);
        adverttisementDao = new AdverttisementDao(adverttisementDaoConfig, this);
        alarmsDao = new AlarmsDao(alarmsDaoConfig, this);
        anchorDao = new AnchorDao(anchorDaoConfig, this);
        barChartDao = new BarChartDao(barChartDaoConfig, this);
        berceuseDao = new BerceuseDao(berceuseDaoConfig, this);
        challengeOperationRecordDao = new ChallengeOperationRecordDao(challengeOperationRecordDaoConfig, this);
        cloudDreamTalkDao = new CloudDreamTalkDao(cloudDreamTalkDaoConfig, this);
        communityDeleteRecordDao = new CommunityDeleteRecordDao(communityDeleteRecordDaoConfig, this);
        communityManagerBeanDao = new CommunityManagerBeanDao(communityManagerBeanDaoConfig, this);
        customMusicDao = new CustomMusicDao(customMusicDaoConfig, this);
        // Here dreamRecordDao after new is the lowercase DAO class, and the left-hand side is the
        // field of the same name.
        dreamRecordDao = new dreamRecordDao(dreamRecordDaoConfig, this);
        dreamTalkTabDao = new DreamTalkTabDao(dreamTalkTabDaoConfig, this);
        fansUserInfoDao = new FansUserInfoDao(fansUserInfoDaoConfig, this);
        floatViewAdDao = new FloatViewAdDao(floatViewAdDaoConfig, this);
        followUserInfoDao = new FollowUserInfoDao(followUserInfoDaoConfig, this);
        friendReceiveDao = new FriendReceiveDao(friendReceiveDaoConfig, this);
        friendsDao = new FriendsDao(friendsDaoConfig, this);
        friendSleepRecordDao = new FriendSleepRecordDao(friendSleepRecordDaoConfig, this);
        friendsUserInfoDao = new FriendsUserInfoDao(friendsUserInfoDaoConfig, this);
        goodAppRecommendDao = new GoodAppRecommendDao(goodAppRecommendDaoConfig, this);
        goodNightMusicDao = new GoodNightMusicDao(goodNightMusicDaoConfig, this);
        healthySleepDao = new HealthySleepDao(healthySleepDaoConfig, this);
        helpMusicAlbumListDao = new HelpMusicAlbumListDao(helpMusicAlbumListDaoConfig, this);
        helpSleepMusicSpecialDao = new HelpSleepMusicSpecialDao(helpSleepMusicSpecialDaoConfig, this);
        iDreamUserDao = new IDreamUserDao(iDreamUserDaoConfig, this);
        messageDao = new MessageDao(messageDaoConfig, this);
        monitorTempDao = new MonitorTempDao(monitorTempDaoConfig, this);
        monthBGDao = new MonthBGDao(monthBGDaoConfig, this);
        myCareReceiveDao = new MyCareReceiveDao(myCareReceiveDaoConfig, this);
        naturalMusicDao = new NaturalMusicDao(naturalMusicDaoConfig, this);
        nutureMusicDao = new NutureMusicDao(nutureMusicDaoConfig, this);
        oSATempDao = new OSATempDao(oSATempDaoConfig, this);
        pillowMusicDao = new PillowMusicDao(pillowMusicDaoConfig, this);
        pillowRingsDao = new PillowRingsDao(pillowRingsDaoConfig, this);
        readedTempDao = new ReadedTempDao(readedTempDaoConfig, this);
        remindRingDao = new RemindRingDao(remindRingDaoConfig, this);
        remindTimeDao = new RemindTimeDao(remindTimeDaoConfig, this);
        shuiQianStoryDao = new ShuiQianStoryDao(shuiQianStoryDaoConfig, this);
        sleepAdviceDao = new SleepAdviceDao(sleepAdviceDaoConfig, this);
        sleepRecordDao = new SleepRecordDao(sleepRecordDaoConfig, this);
        sleepShoppingDayDao = new SleepShoppingDayDao(sleepShoppingDayDaoConfig, this);
        sleepShoppingMouthDao = new SleepShoppingMouthDao(sleepShoppingMouthDaoConfig, this);
        sleepShoppingWeekDao = new SleepShoppingWeekDao(sleepShoppingWeekDaoConfig, this);
        sleepStatusDao = new SleepStatusDao(sleepStatusDaoConfig, this);
        snailBadgeDao = new SnailBadgeDao(snailBadgeDaoConfig, this);
        snailRingDao = new SnailRingDao(snailRingDaoConfig, this);
        snoreTempDao = new SnoreTempDao(snoreTempDaoConfig, this);
        statusTempDao = new StatusTempDao(statusTempDaoConfig, this);
        talkListDao = new TalkListDao(talkListDaoConfig, this);
        talkMessageDao = new TalkMessageDao(talkMessageDaoConfig, this);
        userMemerDao = new UserMemerDao(userMemerDaoConfig, this);
        zhuMianBannerDao = new ZhuMianBannerDao(zhuMianBannerDaoConfig, this);
        zhuMianFootBannerDao = new ZhuMianFootBannerDao(zhuMianFootBannerDaoConfig, this);
        meditationAlbumBeanDao = new MeditationAlbumBeanDao(meditationAlbumBeanDaoConfig, this);
        meditationMusicBeanDao = new MeditationMusicBeanDao(meditationMusicBeanDaoConfig, this);
        naturalCategoryBeanDao = new NaturalCategoryBeanDao(naturalCategoryBeanDaoConfig, this);

        // Registration comes last because it takes the built DAO instances. Each DAO is keyed by
        // its entity class, not its DAO class, so the entity class given here must be the one that
        // DAO handles.
        registerDao(AdImage.class, adImageDao);
        registerDao(Adverttisement.class, adverttisementDao);
        registerDao(Alarms.class, alarmsDao);
        registerDao(Anchor.class, anchorDao);
        registerDao(BarChart.class, barChartDao);
        registerDao(Berceuse.class, berceuseDao);
        registerDao(ChallengeOperationRecord.class, challengeOperationRecordDao);
        registerDao(CloudDreamTalk.class, cloudDreamTalkDao);
        registerDao(CommunityDeleteRecord.class, communityDeleteRecordDao);
        registerDao(CommunityManagerBean.class, communityManagerBeanDao);
        registerDao(CustomMusic.class, customMusicDao);
        // The entity class dreamRecord is lowercase as well. It is registered like the others and
        // keyed by that class as it stands.
        registerDao(dreamRecord.class, dreamRecordDao);
        registerDao(DreamTalkTab.class, dreamTalkTabDao);
        registerDao(FansUserInfo.class, fansUserInfoDao);
        registerDao(FloatViewAd.class, floatViewAdDao);
        registerDao(FollowUserInfo.class, followUserInfoDao);
        registerDao(FriendReceive.class, friendReceiveDao);
        registerDao(Friends.class, friendsDao);
        registerDao(FriendSleepRecord.class, friendSleepRecordDao);
        registerDao(FriendsUserInfo.class, friendsUserInfoDao);
        registerDao(GoodAppRecommend.class, goodAppRecommendDao);
        registerDao(GoodNightMusic.class, goodNightMusicDao);
        registerDao(HealthySleep.class, healthySleepDao);
        registerDao(HelpMusicAlbumList.class, helpMusicAlbumListDao);
        registerDao(HelpSleepMusicSpecial.class, helpSleepMusicSpecialDao);
        registerDao(IDreamUser.class, iDreamUserDao);
        registerDao(Message.class, messageDao);
        registerDao(MonitorTemp.class, monitorTempDao);
        registerDao(MonthBG.class, monthBGDao);
        registerDao(MyCareReceive.class, myCareReceiveDao);
        registerDao(NaturalMusic.class, naturalMusicDao);
        registerDao(NutureMusic.class, nutureMusicDao);
        registerDao(OSATemp.class, oSATempDao);
        registerDao(PillowMusic.class, pillowMusicDao);
        registerDao(PillowRings.class, pillowRingsDao);
        registerDao(ReadedTemp.class, readedTempDao);
        registerDao(RemindRing.class, remindRingDao);
        registerDao(RemindTime.class, remindTimeDao);
        registerDao(ShuiQianStory.class, shuiQianStoryDao);
        registerDao(SleepAdvice.class, sleepAdviceDao);
        registerDao(SleepRecord.class, sleepRecordDao);
        registerDao(SleepShoppingDay.class, sleepShoppingDayDao);
        registerDao(SleepShoppingMouth.class, sleepShoppingMouthDao);
        registerDao(SleepShoppingWeek.class, sleepShoppingWeekDao);
        registerDao(SleepStatus.class, sleepStatusDao);
        registerDao(SnailBadge.class, snailBadgeDao);
        registerDao(SnailRing.class, snailRingDao);
        registerDao(SnoreTemp.class, snoreTempDao);
        registerDao(StatusTemp.class, statusTempDao);
        registerDao(TalkList.class, talkListDao);
        registerDao(TalkMessage.class, talkMessageDao);
        registerDao(UserMemer.class, userMemerDao);
        registerDao(ZhuMianBanner.class, zhuMianBannerDao);
        registerDao(ZhuMianFootBanner.class, zhuMianFootBannerDao);
        // These last three entity classes come from the network model packages rather than the db
        // model package. They still go through the same config, DAO and registration steps as the
        // rest, and clear() covers their configs too.
        registerDao(MeditationAlbumBean.class, meditationAlbumBeanDao);
        registerDao(MeditationMusicBean.class, meditationMusicBeanDao);
        registerDao(NaturalCategoryBean.class, naturalCategoryBeanDao);
    }
    
    /**
     * Calls c() on every stored config, in the same entity order as the fields. The compiler does
     * not enforce that this list is complete. A config left out here is simply skipped by clear(),
     * so each new entity's config must be added by hand.
     */
    public void clear() {
        adImageDaoConfig.c();
        adverttisementDaoConfig.c();
        alarmsDaoConfig.c();
        anchorDaoConfig.c();
        barChartDaoConfig.c();
        berceuseDaoConfig.c();
        challengeOperationRecordDaoConfig.c();
        cloudDreamTalkDaoConfig.c();
        communityDeleteRecordDaoConfig.c();
        communityManagerBeanDaoConfig.c();
        customMusicDaoConfig.c();
        dreamRecordDaoConfig.c();
        dreamTalkTabDaoConfig.c();
        fansUserInfoDaoConfig.c();
        floatViewAdDaoConfig.c();
        followUserInfoDaoConfig.c();
        friendReceiveDaoConfig.c();
        friendsDaoConfig.c();
        friendSleepRecordDaoConfig.c();
        friendsUserInfoDaoConfig.c();
        goodAppRecommendDaoConfig.c();
        goodNightMusicDaoConfig.c();
        healthySleepDaoConfig.c();
        helpMusicAlbumListDaoConfig.c();
        helpSleepMusicSpecialDaoConfig.c();
        iDreamUserDaoConfig.c();
        messageDaoConfig.c();
        monitorTempDaoConfig.c();
        monthBGDaoConfig.c();
        myCareReceiveDaoConfig.c();
        naturalMusicDaoConfig.c();
        nutureMusicDaoConfig.c();
        oSATempDaoConfig.c();
        pillowMusicDaoConfig.c();
        pillowRingsDaoConfig.c();
        readedTempDaoConfig.c();
        remindRingDaoConfig.c();
        remindTimeDaoConfig.c();
        shuiQianStoryDaoConfig.c();
        sleepAdviceDaoConfig.c();
        sleepRecordDaoConfig.c();
        sleepShoppingDayDaoConfig.c();
        sleepShoppingMouthDaoConfig.c();
        sleepShoppingWeekDaoConfig.c();
        sleepStatusDaoConfig.c();
        snailBadgeDaoConfig.c();
        snailRingDaoConfig.c();
        snoreTempDaoConfig.c();
        statusTempDaoConfig.c();
        talkListDaoConfig.c();
        talkMessageDaoConfig.c();
        userMemerDaoConfig.c();
        zhuMianBannerDaoConfig.c();
        zhuMianFootBannerDaoConfig.c();
        meditationAlbumBeanDaoConfig.c();
        meditationMusicBeanDaoConfig.c();
        naturalCategoryBeanDaoConfig.c();
    }

    /**
     * Each getter returns the DAO built in the constructor. None of them creates, caches or checks
     * anything, so repeated calls return the same object.
     */
    public AdImageDao getAdImageDao() {
        return adImageDao;
    }

    public AdverttisementDao getAdverttisementDao() {
        return adverttisementDao;
    }

    public AlarmsDao getAlarmsDao() {
        return alarmsDao;
    }

    public AnchorDao getAnchorDao() {
        return anchorDao;
    }

    public BarChartDao getBarChartDao() {
        return barChartDao;
    }

    public BerceuseDao getBerceuseDao() {
        return berceuseDao;
    }

    public ChallengeOperationRecordDao getChallengeOperationRecordDao() {
        return challengeOperationRecordDao;
    }

    public CloudDreamTalkDao getCloudDreamTalkDao() {
        return cloudDreamTalkDao;
    }

    public CommunityDeleteRecordDao getCommunityDeleteRecordDao() {
        return communityDeleteRecordDao;
    }

    public CommunityManagerBeanDao getCommunityManagerBeanDao() {
        return communityManagerBeanDao;
    }

    public CustomMusicDao getCustomMusicDao() {
        return customMusicDao;
    }

    /**
     * The getter name is capitalised while the field and its type keep the lowercase
     * dreamRecordDao. Callers use getDreamRecordDao.
     */
    public dreamRecordDao getDreamRecordDao() {
        return dreamRecordDao;
    }

    public DreamTalkTabDao getDreamTalkTabDao() {
        return dreamTalkTabDao;
    }

    public FansUserInfoDao getFansUserInfoDao() {
        return fansUserInfoDao;
    }

    public FloatViewAdDao getFloatViewAdDao() {
        return floatViewAdDao;
    }

    public FollowUserInfoDao getFollowUserInfoDao() {
        return followUserInfoDao;
    }

    public FriendReceiveDao getFriendReceiveDao() {
        return friendReceiveDao;
    }

    public FriendsDao getFriendsDao() {
        return friendsDao;
    }

    public FriendSleepRecordDao getFriendSleepRecordDao() {
        return friendSleepRecordDao;
    }

    public FriendsUserInfoDao getFriendsUserInfoDao() {
        return friendsUserInfoDao;
    }

    public GoodAppRecommendDao getGoodAppRecommendDao() {
        return goodAppRecommendDao;
    }

    public GoodNightMusicDao getGoodNightMusicDao() {
        return goodNightMusicDao;
    }

    public HealthySleepDao getHealthySleepDao() {
        return healthySleepDao;
    }

    public HelpMusicAlbumListDao getHelpMusicAlbumListDao() {
        return helpMusicAlbumListDao;
    }

    public HelpSleepMusicSpecialDao getHelpSleepMusicSpecialDao() {
        return helpSleepMusicSpecialDao;
    }

    /**
     * The field is iDreamUserDao, but the getter is getIDreamUserDao, with the leading letter
     * capitalised.
     */
    public IDreamUserDao getIDreamUserDao() {
        return iDreamUserDao;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public MonitorTempDao getMonitorTempDao() {
        return monitorTempDao;
    }

    public MonthBGDao getMonthBGDao() {
        return monthBGDao;
    }

    public MyCareReceiveDao getMyCareReceiveDao() {
        return myCareReceiveDao;
    }

    public NaturalMusicDao getNaturalMusicDao() {
        return naturalMusicDao;
    }

    public NutureMusicDao getNutureMusicDao() {
        return nutureMusicDao;
    }

    public OSATempDao getOSATempDao() {
        return oSATempDao;
    }

    public PillowMusicDao getPillowMusicDao() {
        return pillowMusicDao;
    }

    public PillowRingsDao getPillowRingsDao() {
        return pillowRingsDao;
    }

    public ReadedTempDao getReadedTempDao() {
        return readedTempDao;
    }

    public RemindRingDao getRemindRingDao() {
        return remindRingDao;
    }

    public RemindTimeDao getRemindTimeDao() {
        return remindTimeDao;
    }

    public ShuiQianStoryDao getShuiQianStoryDao() {
        return shuiQianStoryDao;
    }

    public SleepAdviceDao getSleepAdviceDao() {
        return sleepAdviceDao;
    }

    public SleepRecordDao getSleepRecordDao() {
        return sleepRecordDao;
    }

    public SleepShoppingDayDao getSleepShoppingDayDao() {
        return sleepShoppingDayDao;
    }

    public SleepShoppingMouthDao getSleepShoppingMouthDao() {
        return sleepShoppingMouthDao;
    }

    public SleepShoppingWeekDao getSleepShoppingWeekDao() {
        return sleepShoppingWeekDao;
    }

    public SleepStatusDao getSleepStatusDao() {
        return sleepStatusDao;
    }

    public SnailBadgeDao getSnailBadgeDao() {
        return snailBadgeDao;
    }

    public SnailRingDao getSnailRingDao() {
        return snailRingDao;
    }

    public SnoreTempDao getSnoreTempDao() {
        return snoreTempDao;
    }

    public StatusTempDao getStatusTempDao() {
        return statusTempDao;
    }

    public TalkListDao getTalkListDao() {
        return talkListDao;
    }

    public TalkMessageDao getTalkMessageDao() {
        return talkMessageDao;
    }

    public UserMemerDao getUserMemerDao() {
        return userMemerDao;
    }

    public ZhuMianBannerDao getZhuMianBannerDao() {
        return zhuMianBannerDao;
    }

    public ZhuMianFootBannerDao getZhuMianFootBannerDao() {
        return zhuMianFootBannerDao;
    }

    public MeditationAlbumBeanDao getMeditationAlbumBeanDao() {
        return meditationAlbumBeanDao;
    }

    public MeditationMusicBeanDao getMeditationMusicBeanDao() {
        return meditationMusicBeanDao;
    }

    public NaturalCategoryBeanDao getNaturalCategoryBeanDao() {
        return naturalCategoryBeanDao;
    }

}
