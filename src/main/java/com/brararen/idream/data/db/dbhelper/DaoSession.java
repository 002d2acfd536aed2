/*
 * Builds one greenDAO session over a single database and exposes 62 entity DAOs through it. The
 * constructor works in a fixed order. First, for every DAO class it takes that class's template
 * DaoConfig from the supplied map, clones it and gives the copy an identity scope of the requested
 * type. Next it builds each DAO on its own config with this session as owner. Last it registers
 * each DAO under its entity class so the inherited generic session methods can find it. clear()
 * later empties every identity scope, and the getters hand out the DAOs built once in the
 * constructor.
 */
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
import com.brararen.idream.data.db.model.SleepHealthBreathBean;
import com.brararen.idream.data.db.model.healthreminder.ImproveBean;
import com.brararen.idream.data.db.model.SelfTestBean;
import com.brararen.idream.data.db.model.SleepRiskBean;
import com.brararen.idream.data.db.model.SleepHealthSleeplessBean;
import com.brararen.idream.data.db.model.ZhuMianBanner;
import com.brararen.idream.data.db.model.ZhuMianFootBanner;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.data.network.model.item.MeditationAlbumBean;
import com.brararen.idream.data.network.model.item.MeditationMusicBean;
import com.brararen.idream.data.network.model.sleepreport.NaturalCategoryBean;

import java.util.Map;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session that knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session DaoConfig copies, one per DAO. Each is assigned exactly once in the constructor
     * and holds that DAO's identity scope, so clear() reaches every entity cache through these
     * fields rather than through the DAOs. Because they are final, a new entity needs its own
     * field here, an init pair in the constructor, a DAO field, a registerDao call and a
     * clearIdentityScope line, or the compiler or clear() will miss it.
     */
    private final DaoConfig adImageDaoConfig;
    private final DaoConfig adverttisementDaoConfig;
    private final DaoConfig alarmsDaoConfig;
    private final DaoConfig anchorDaoConfig;
    private final DaoConfig barChartDaoConfig;
    private final DaoConfig berceuseDaoConfig;
    private final DaoConfig challengeOperationRecordDaoConfig;
    private final DaoConfig cloudDreamTalkDaoConfig;
    private final DaoConfig communityDeleteRecordDaoConfig;
    private final DaoConfig communityManagerBeanDaoConfig;
    private final DaoConfig customMusicDaoConfig;
    /**
     * Holds the config for the DAO class written in lower case as dreamRecordDao; the map lookup
     * for it uses that exact class, so the key must match the lower-case type.
     */
    private final DaoConfig dreamRecordDaoConfig;
    private final DaoConfig dreamTalkTabDaoConfig;
    private final DaoConfig fansUserInfoDaoConfig;
    private final DaoConfig floatViewAdDaoConfig;
    private final DaoConfig followUserInfoDaoConfig;
    private final DaoConfig friendReceiveDaoConfig;
    private final DaoConfig friendsDaoConfig;
    private final DaoConfig friendSleepRecordDaoConfig;
    private final DaoConfig friendsUserInfoDaoConfig;
    private final DaoConfig goodAppRecommendDaoConfig;
    private final DaoConfig goodNightMusicDaoConfig;
    private final DaoConfig healthySleepDaoConfig;
    private final DaoConfig helpMusicAlbumListDaoConfig;
    private final DaoConfig helpSleepMusicSpecialDaoConfig;
    private final DaoConfig iDreamUserDaoConfig;
    private final DaoConfig messageDaoConfig;
    private final DaoConfig monitorTempDaoConfig;
    private final DaoConfig monthBGDaoConfig;
    private final DaoConfig myCareReceiveDaoConfig;
    private final DaoConfig naturalMusicDaoConfig;
    private final DaoConfig nutureMusicDaoConfig;
    /**
     * Config for OSATempDao; the field name keeps the lower-case o followed by SATemp, and the
     * same spelling is used in the constructor, the DAO field and clear().
     */
    private final DaoConfig oSATempDaoConfig;
    private final DaoConfig pillowMusicDaoConfig;
    private final DaoConfig pillowRingsDaoConfig;
    private final DaoConfig readedTempDaoConfig;
    private final DaoConfig remindRingDaoConfig;
    private final DaoConfig remindTimeDaoConfig;
    private final DaoConfig shuiQianStoryDaoConfig;
    private final DaoConfig sleepAdviceDaoConfig;
    private final DaoConfig sleepRecordDaoConfig;
    private final DaoConfig sleepShoppingDayDaoConfig;
    private final DaoConfig sleepShoppingMouthDaoConfig;
    private final DaoConfig sleepShoppingWeekDaoConfig;
    private final DaoConfig sleepStatusDaoConfig;
    private final DaoConfig snailBadgeDaoConfig;
    private final DaoConfig snailRingDaoConfig;
    private final DaoConfig snoreTempDaoConfig;
    private final DaoConfig statusTempDaoConfig;
    private final DaoConfig talkListDaoConfig;
    private final DaoConfig talkMessageDaoConfig;
    private final DaoConfig userMemerDaoConfig;
    private final DaoConfig sleepHealthBreathBeanDaoConfig;
    private final DaoConfig sleepHealthSleeplessBeanDaoConfig;
    private final DaoConfig zhuMianBannerDaoConfig;
    private final DaoConfig zhuMianFootBannerDaoConfig;
    /**
     * The two meditation configs and the natural-category config belong to entities imported from
     * the network model packages, yet they are initialised, scoped and cleared exactly like the
     * database-model ones.
     */
    private final DaoConfig meditationAlbumBeanDaoConfig;
    private final DaoConfig meditationMusicBeanDaoConfig;
    private final DaoConfig naturalCategoryBeanDaoConfig;

    /**
     * One DAO per entity, each built on the matching config above with this session as its owner.
     * These are the same objects that registerDao stores, so a getter and the session's generic
     * entity methods reach the same DAO and share its identity scope.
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
    /**
     * Field and type share the name dreamRecordDao; Java tells them apart by position, so after
     * new or before .class the name means the type, and elsewhere in this class it means the
     * field.
     */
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
    /**
     * Built on oSATempDaoConfig and returned unchanged by getOSATempDao.
     */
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
    private final SleepHealthBreathBeanDao sleepHealthBreathBeanDao;
    /**
     * These three config fields sit among the DAO fields rather than in the config block, but as
     * finals assigned in the constructor their position has no effect. They are initialised before
     * the DAOs that use them and are included in clear().
     */
    private final DaoConfig improveBeanDaoConfig;
    /**
     * ImproveBean comes from the healthreminder sub-package of the model; its DAO is wired the
     * same way as the others.
     */
    private final ImproveBeanDao improveBeanDao;
    private final DaoConfig selfTestBeanDaoConfig;
    private final SelfTestBeanDao selfTestBeanDao;
    private final DaoConfig sleepRiskBeanDaoConfig;
    private final SleepRiskBeanDao sleepRiskBeanDao;
    private final SleepHealthSleeplessBeanDao sleepHealthSleeplessBeanDao;
    private final ZhuMianBannerDao zhuMianBannerDao;
    private final ZhuMianFootBannerDao zhuMianFootBannerDao;
    /**
     * DAOs for entities imported from the network model packages; they are registered under those
     * entity classes, so saving one of those network objects through the session's generic methods
     * goes through these DAOs.
     */
    private final MeditationAlbumBeanDao meditationAlbumBeanDao;
    private final MeditationMusicBeanDao meditationMusicBeanDao;
    private final NaturalCategoryBeanDao naturalCategoryBeanDao;

    /**
     * The map must hold a template DaoConfig for each of the 62 DAO classes looked up below. A
     * missing key makes get return null, and the following clone call then throws a
     * NullPointerException before the session is usable. The type argument applies to every DAO
     * alike; no entity gets a different identity scope type.
     */
    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type,
                      Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, DaoConfig>
                              daoConfigMap) {
        // Hands the database to AbstractDaoSession first, because the DAOs built below are given
        // this session and registerDao stores into state the superclass sets up.
        super(db);

        // Cloning keeps the shared template in daoConfigMap untouched. Several sessions can come
        // from the same map, and each one initialises and later clears only its own copy. Without
        // the clone, a second session's initIdentityScope and this session's clear() would act on
        // one shared cache.
        adImageDaoConfig = daoConfigMap.get(AdImageDao.class).clone();
        // With IdentityScopeType.Session, two loads of the AdImage row with key 5 through
        // adImageDao give back one and the same object until clear() runs. With
        // IdentityScopeType.None, each load builds a new object. The scope has to be set before
        // the DAO is constructed, since the DAO receives this config.
        adImageDaoConfig.initIdentityScope(type);

        adverttisementDaoConfig = daoConfigMap.get(AdverttisementDao.class).clone();
        adverttisementDaoConfig.initIdentityScope(type);

        alarmsDaoConfig = daoConfigMap.get(AlarmsDao.class).clone();
        alarmsDaoConfig.initIdentityScope(type);

        anchorDaoConfig = daoConfigMap.get(AnchorDao.class).clone();
        anchorDaoConfig.initIdentityScope(type);

        barChartDaoConfig = daoConfigMap.get(BarChartDao.class).clone();
        barChartDaoConfig.initIdentityScope(type);

        berceuseDaoConfig = daoConfigMap.get(BerceuseDao.class).clone();
        berceuseDaoConfig.initIdentityScope(type);

        challengeOperationRecordDaoConfig = daoConfigMap.get(ChallengeOperationRecordDao.class).clone();
        challengeOperationRecordDaoConfig.initIdentityScope(type);

        cloudDreamTalkDaoConfig = daoConfigMap.get(CloudDreamTalkDao.class).clone();
        cloudDreamTalkDaoConfig.initIdentityScope(type);

        communityDeleteRecordDaoConfig = daoConfigMap.get(CommunityDeleteRecordDao.class).clone();
        communityDeleteRecordDaoConfig.initIdentityScope(type);

        communityManagerBeanDaoConfig = daoConfigMap.get(CommunityManagerBeanDao.class).clone();
        communityManagerBeanDaoConfig.initIdentityScope(type);

        customMusicDaoConfig = daoConfigMap.get(CustomMusicDao.class).clone();
        customMusicDaoConfig.initIdentityScope(type);

        // The .class here refers to the lower-case type dreamRecordDao, so this line reads the map
        // entry stored under that type, not the field of the same name.
        dreamRecordDaoConfig = daoConfigMap.get(dreamRecordDao.class).clone();
        dreamRecordDaoConfig.initIdentityScope(type);

        dreamTalkTabDaoConfig = daoConfigMap.get(DreamTalkTabDao.class).clone();
        dreamTalkTabDaoConfig.initIdentityScope(type);

        fansUserInfoDaoConfig = daoConfigMap.get(FansUserInfoDao.class).clone();
        fansUserInfoDaoConfig.initIdentityScope(type);

        floatViewAdDaoConfig = daoConfigMap.get(FloatViewAdDao.class).clone();
        floatViewAdDaoConfig.initIdentityScope(type);

        followUserInfoDaoConfig = daoConfigMap.get(FollowUserInfoDao.class).clone();
        followUserInfoDaoConfig.initIdentityScope(type);

        friendReceiveDaoConfig = daoConfigMap.get(FriendReceiveDao.class).clone();
        friendReceiveDaoConfig.initIdentityScope(type);

        friendsDaoConfig = daoConfigMap.get(FriendsDao.class).clone();
        friendsDaoConfig.initIdentityScope(type);

        friendSleepRecordDaoConfig = daoConfigMap.get(FriendSleepRecordDao.class).clone();
        friendSleepRecordDaoConfig.initIdentityScope(type);

        friendsUserInfoDaoConfig = daoConfigMap.get(FriendsUserInfoDao.class).clone();
        friendsUserInfoDaoConfig.initIdentityScope(type);

        goodAppRecommendDaoConfig = daoConfigMap.get(GoodAppRecommendDao.class).clone();
        goodAppRecommendDaoConfig.initIdentityScope(type);

        goodNightMusicDaoConfig = daoConfigMap.get(GoodNightMusicDao.class).clone();
        goodNightMusicDaoConfig.initIdentityScope(type);

        healthySleepDaoConfig = daoConfigMap.get(HealthySleepDao.class).clone();
        healthySleepDaoConfig.initIdentityScope(type);

        helpMusicAlbumListDaoConfig = daoConfigMap.get(HelpMusicAlbumListDao.class).clone();
        helpMusicAlbumListDaoConfig.initIdentityScope(type);

        helpSleepMusicSpecialDaoConfig = daoConfigMap.get(HelpSleepMusicSpecialDao.class).clone();
        helpSleepMusicSpecialDaoConfig.initIdentityScope(type);

        iDreamUserDaoConfig = daoConfigMap.get(IDreamUserDao.class).clone();
        iDreamUserDaoConfig.initIdentityScope(type);

        messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);

        monitorTempDaoConfig = daoConfigMap.get(MonitorTempDao.class).clone();
        monitorTempDaoConfig.initIdentityScope(type);

        monthBGDaoConfig = daoConfigMap.get(MonthBGDao.class).clone();
        monthBGDaoConfig.initIdentityScope(type);

        myCareReceiveDaoConfig = daoConfigMap.get(MyCareReceiveDao.class).clone();
        myCareReceiveDaoConfig.initIdentityScope(type);

        naturalMusicDaoConfig = daoConfigMap.get(NaturalMusicDao.class).clone();
        naturalMusicDaoConfig.initIdentityScope(type);

        nutureMusicDaoConfig = daoConfigMap.get(NutureMusicDao.class).clone();
        nutureMusicDaoConfig.initIdentityScope(type);

        // Looks up OSATempDao and stores the clone in oSATempDaoConfig; the rest of the class uses
        // the same lower-case spelling.
        oSATempDaoConfig = daoConfigMap.get(OSATempDao.class).clone();
        oSATempDaoConfig.initIdentityScope(type);

        pillowMusicDaoConfig = daoConfigMap.get(PillowMusicDao.class).clone();
        pillowMusicDaoConfig.initIdentityScope(type);

        pillowRingsDaoConfig = daoConfigMap.get(PillowRingsDao.class).clone();
        pillowRingsDaoConfig.initIdentityScope(type);

        readedTempDaoConfig = daoConfigMap.get(ReadedTempDao.class).clone();
        readedTempDaoConfig.initIdentityScope(type);

        remindRingDaoConfig = daoConfigMap.get(RemindRingDao.class).clone();
        remindRingDaoConfig.initIdentityScope(type);

        remindTimeDaoConfig = daoConfigMap.get(RemindTimeDao.class).clone();
        remindTimeDaoConfig.initIdentityScope(type);

        shuiQianStoryDaoConfig = daoConfigMap.get(ShuiQianStoryDao.class).clone();
        shuiQianStoryDaoConfig.initIdentityScope(type);

        sleepAdviceDaoConfig = daoConfigMap.get(SleepAdviceDao.class).clone();
        sleepAdviceDaoConfig.initIdentityScope(type);

        sleepRecordDaoConfig = daoConfigMap.get(SleepRecordDao.class).clone();
        sleepRecordDaoConfig.initIdentityScope(type);

        sleepShoppingDayDaoConfig = daoConfigMap.get(SleepShoppingDayDao.class).clone();
        sleepShoppingDayDaoConfig.initIdentityScope(type);

        sleepShoppingMouthDaoConfig = daoConfigMap.get(SleepShoppingMouthDao.class).clone();
        sleepShoppingMouthDaoConfig.initIdentityScope(type);

        sleepShoppingWeekDaoConfig = daoConfigMap.get(SleepShoppingWeekDao.class).clone();
        sleepShoppingWeekDaoConfig.initIdentityScope(type);

        sleepStatusDaoConfig = daoConfigMap.get(SleepStatusDao.class).clone();
        sleepStatusDaoConfig.initIdentityScope(type);

        snailBadgeDaoConfig = daoConfigMap.get(SnailBadgeDao.class).clone();
        snailBadgeDaoConfig.initIdentityScope(type);

        snailRingDaoConfig = daoConfigMap.get(SnailRingDao.class).clone();
        snailRingDaoConfig.initIdentityScope(type);

        snoreTempDaoConfig = daoConfigMap.get(SnoreTempDao.class).clone();
        snoreTempDaoConfig.initIdentityScope(type);

        statusTempDaoConfig = daoConfigMap.get(StatusTempDao.class).clone();
        statusTempDaoConfig.initIdentityScope(type);

        talkListDaoConfig = daoConfigMap.get(TalkListDao.class).clone();
        talkListDaoConfig.initIdentityScope(type);

        talkMessageDaoConfig = daoConfigMap.get(TalkMessageDao.class).clone();
        talkMessageDaoConfig.initIdentityScope(type);

        userMemerDaoConfig = daoConfigMap.get(UserMemerDao.class).clone();
        userMemerDaoConfig.initIdentityScope(type);
        // From here on the clone-then-init pairs are not separated by blank lines, but each pair
        // still follows the same rule: clone the template, then set the scope, and finish this
        // before the DAO is constructed further down.
        sleepHealthBreathBeanDaoConfig = daoConfigMap.get(SleepHealthBreathBeanDao.class).clone();
        sleepHealthBreathBeanDaoConfig.initIdentityScope(type);
        // ImproveBeanDao, SelfTestBeanDao and SleepRiskBeanDao are looked up like every other key.
        // Their configs fill the three fields declared among the DAO fields.
        improveBeanDaoConfig = daoConfigMap.get(ImproveBeanDao.class).clone();
        improveBeanDaoConfig.initIdentityScope(type);
        selfTestBeanDaoConfig = daoConfigMap.get(SelfTestBeanDao.class).clone();
        selfTestBeanDaoConfig.initIdentityScope(type);
        sleepRiskBeanDaoConfig = daoConfigMap.get(SleepRiskBeanDao.class).clone();
        sleepRiskBeanDaoConfig.initIdentityScope(type);
        sleepHealthSleeplessBeanDaoConfig = daoConfigMap.get(SleepHealthSleeplessBeanDao.class).clone();
        sleepHealthSleeplessBeanDaoConfig.initIdentityScope(type);

        zhuMianBannerDaoConfig = daoConfigMap.get(ZhuMianBannerDao.class).clone();
        zhuMianBannerDaoConfig.initIdentityScope(type);

        zhuMianFootBannerDaoConfig = daoConfigMap.get(ZhuMianFootBannerDao.class).clone();
        zhuMianFootBannerDaoConfig.initIdentityScope(type);

        // The meditation and natural-category configs are keyed by their DAO classes, like all the
        // others, even though their entity classes come from network model packages.
        meditationAlbumBeanDaoConfig = daoConfigMap.get(MeditationAlbumBeanDao.class).clone();
        meditationAlbumBeanDaoConfig.initIdentityScope(type);

        meditationMusicBeanDaoConfig = daoConfigMap.get(MeditationMusicBeanDao.class).clone();
        meditationMusicBeanDaoConfig.initIdentityScope(type);

        naturalCategoryBeanDaoConfig = daoConfigMap.get(NaturalCategoryBeanDao.class).clone();
        naturalCategoryBeanDaoConfig.initIdentityScope(type);

        // DAO construction starts only after all 62 configs above are cloned and scoped, so every
        // DAO receives a config with its identity scope already in place. Passing this lets each
        // DAO reach back to its owning session.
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
        // The new keyword takes the lower-case type dreamRecordDao; the result is stored in the
        // field of the same name declared above.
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
        // The health-related DAOs are built in field order, each on its own config; no DAO here
        // depends on another being built first.
        sleepHealthBreathBeanDao = new SleepHealthBreathBeanDao(sleepHealthBreathBeanDaoConfig, this);
        improveBeanDao = new ImproveBeanDao(improveBeanDaoConfig, this);
        selfTestBeanDao = new SelfTestBeanDao(selfTestBeanDaoConfig, this);
        sleepRiskBeanDao = new SleepRiskBeanDao(sleepRiskBeanDaoConfig, this);
        sleepHealthSleeplessBeanDao = new SleepHealthSleeplessBeanDao(sleepHealthSleeplessBeanDaoConfig, this);
        zhuMianBannerDao = new ZhuMianBannerDao(zhuMianBannerDaoConfig, this);
        zhuMianFootBannerDao = new ZhuMianFootBannerDao(zhuMianFootBannerDaoConfig, this);
        meditationAlbumBeanDao = new MeditationAlbumBeanDao(meditationAlbumBeanDaoConfig, this);
        meditationMusicBeanDao = new MeditationMusicBeanDao(meditationMusicBeanDaoConfig, this);
        // Last DAO built. All 62 DAO fields are set now, and registration can safely refer to each
        // of them.
        naturalCategoryBeanDao = new NaturalCategoryBeanDao(naturalCategoryBeanDaoConfig, this);

        // registerDao maps an entity class to its DAO inside AbstractDaoSession. The session's
        // generic methods, such as insert(entity), look up the DAO by the entity's class. An
        // entity type left out of this list can still be used through its getter, but the generic
        // session methods would not find a DAO for it.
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
        // Registers under the lower-case entity class dreamRecord imported from the model package,
        // pairing it with the DAO built from dreamRecordDao.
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
        // OSATemp entities are routed to oSATempDao, built a few steps earlier on
        // oSATempDaoConfig.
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
        // The health-reminder and sleep-health entities are registered after the older model
        // entities. Registration order does not matter, because each call adds one independent
        // class-to-DAO pair.
        registerDao(SleepHealthBreathBean.class, sleepHealthBreathBeanDao);
        registerDao(ImproveBean.class, improveBeanDao);
        registerDao(SelfTestBean.class, selfTestBeanDao);
        registerDao(SleepRiskBean.class, sleepRiskBeanDao);
        registerDao(SleepHealthSleeplessBean.class, sleepHealthSleeplessBeanDao);
        registerDao(ZhuMianBanner.class, zhuMianBannerDao);
        registerDao(ZhuMianFootBanner.class, zhuMianFootBannerDao);
        // Entities from the network model packages go into the same registry, so the session
        // treats them exactly like the database-model entities.
        registerDao(MeditationAlbumBean.class, meditationAlbumBeanDao);
        registerDao(MeditationMusicBean.class, meditationMusicBeanDao);
        // Registration ends the constructor; from here the session is fully wired and every getter
        // returns a non-null DAO.
        registerDao(NaturalCategoryBean.class, naturalCategoryBeanDao);
    }
    
    /**
     * Empties the identity scope of every one of the 62 configs, so later loads build new entity
     * objects instead of returning cached ones. Rows in the database are left untouched. Each
     * config owns a separate scope after the clone in the constructor, so the order of these calls
     * has no effect on the result.
     */
    public void clear() {
        adImageDaoConfig.clearIdentityScope();
        // The three configs declared among the DAO fields are cleared here, right after adImage.
        // Any config added later needs its own line in this method too, or its cache will survive
        // a call to clear().
        improveBeanDaoConfig.clearIdentityScope();
        selfTestBeanDaoConfig.clearIdentityScope();
        sleepRiskBeanDaoConfig.clearIdentityScope();
        adverttisementDaoConfig.clearIdentityScope();
        alarmsDaoConfig.clearIdentityScope();
        anchorDaoConfig.clearIdentityScope();
        barChartDaoConfig.clearIdentityScope();
        berceuseDaoConfig.clearIdentityScope();
        challengeOperationRecordDaoConfig.clearIdentityScope();
        cloudDreamTalkDaoConfig.clearIdentityScope();
        communityDeleteRecordDaoConfig.clearIdentityScope();
        communityManagerBeanDaoConfig.clearIdentityScope();
        customMusicDaoConfig.clearIdentityScope();
        // Clears the scope held by dreamRecordDaoConfig, which belongs to the lower-case
        // dreamRecordDao type.
        dreamRecordDaoConfig.clearIdentityScope();
        dreamTalkTabDaoConfig.clearIdentityScope();
        fansUserInfoDaoConfig.clearIdentityScope();
        floatViewAdDaoConfig.clearIdentityScope();
        followUserInfoDaoConfig.clearIdentityScope();
        friendReceiveDaoConfig.clearIdentityScope();
        friendsDaoConfig.clearIdentityScope();
        friendSleepRecordDaoConfig.clearIdentityScope();
        friendsUserInfoDaoConfig.clearIdentityScope();
        goodAppRecommendDaoConfig.clearIdentityScope();
        goodNightMusicDaoConfig.clearIdentityScope();
        healthySleepDaoConfig.clearIdentityScope();
        helpMusicAlbumListDaoConfig.clearIdentityScope();
        helpSleepMusicSpecialDaoConfig.clearIdentityScope();
        iDreamUserDaoConfig.clearIdentityScope();
        messageDaoConfig.clearIdentityScope();
        monitorTempDaoConfig.clearIdentityScope();
        monthBGDaoConfig.clearIdentityScope();
        myCareReceiveDaoConfig.clearIdentityScope();
        naturalMusicDaoConfig.clearIdentityScope();
        nutureMusicDaoConfig.clearIdentityScope();
        // The OSATemp cache is cleared through oSATempDaoConfig; the DAO itself keeps working and
        // simply refills its cache on later loads.
        oSATempDaoConfig.clearIdentityScope();
        pillowMusicDaoConfig.clearIdentityScope();
        pillowRingsDaoConfig.clearIdentityScope();
        readedTempDaoConfig.clearIdentityScope();
        remindRingDaoConfig.clearIdentityScope();
        remindTimeDaoConfig.clearIdentityScope();
        shuiQianStoryDaoConfig.clearIdentityScope();
        sleepAdviceDaoConfig.clearIdentityScope();
        sleepRecordDaoConfig.clearIdentityScope();
        sleepShoppingDayDaoConfig.clearIdentityScope();
        sleepShoppingMouthDaoConfig.clearIdentityScope();
        sleepShoppingWeekDaoConfig.clearIdentityScope();
        sleepStatusDaoConfig.clearIdentityScope();
        snailBadgeDaoConfig.clearIdentityScope();
        snailRingDaoConfig.clearIdentityScope();
        snoreTempDaoConfig.clearIdentityScope();
        statusTempDaoConfig.clearIdentityScope();
        talkListDaoConfig.clearIdentityScope();
        talkMessageDaoConfig.clearIdentityScope();
        userMemerDaoConfig.clearIdentityScope();
        // Health-related configs follow; sleepHealthBreath and sleepHealthSleepless are cleared
        // here, and improve, selfTest and sleepRisk were already cleared at the top.
        sleepHealthBreathBeanDaoConfig.clearIdentityScope();
        sleepHealthSleeplessBeanDaoConfig.clearIdentityScope();
        zhuMianBannerDaoConfig.clearIdentityScope();
        zhuMianFootBannerDaoConfig.clearIdentityScope();
        // The configs for entities from the network packages are cleared like the rest, so their
        // cached objects are dropped as well.
        meditationAlbumBeanDaoConfig.clearIdentityScope();
        meditationMusicBeanDaoConfig.clearIdentityScope();
        // Last clear call. After it, every identity scope in this session is empty, while the DAOs
        // and their registrations stay as the constructor left them.
        naturalCategoryBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single DAO built in the constructor, so repeated calls yield the
     * same instance. All of them can only be reached once construction has finished, when the
     * fields are already set.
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
     * Returns the lower-case type dreamRecordDao while the method name starts with a capital after
     * get; callers use getDreamRecordDao.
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

    /**
     * The getter name spells the type in full, OSATempDao, while the field it returns is
     * oSATempDao.
     */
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

    /**
     * Returns the DAO registered under SleepShoppingMouth, built on sleepShoppingMouthDaoConfig.
     */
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

    /**
     * From here the getters follow a different order than the fields and constructor, starting
     * with sleepRisk. Order is irrelevant, because each getter only returns its own final field.
     */
    public SleepRiskBeanDao getSleepRiskBeanDao() {
        return sleepRiskBeanDao;
    }

    public SelfTestBeanDao getSelfTestBeanDao() {
        return selfTestBeanDao;
    }

    public ImproveBeanDao getImproveBeanDao() {
        return improveBeanDao;
    }

    /**
     * Returns the DAO for SleepHealthBreathBean, whose config is cleared together with the
     * sleepless one in clear().
     */
    public SleepHealthBreathBeanDao getSleepHealthBreathBeanDao() {
        return sleepHealthBreathBeanDao;
    }

    public SleepHealthSleeplessBeanDao getSleepHealthSleeplessBeanDao() {
        return sleepHealthSleeplessBeanDao;
    }

    public ZhuMianBannerDao getZhuMianBannerDao() {
        return zhuMianBannerDao;
    }

    public ZhuMianFootBannerDao getZhuMianFootBannerDao() {
        return zhuMianFootBannerDao;
    }

    /**
     * The meditation getters return DAOs for entities from the network model packages; they are
     * the same objects the session uses for generic operations on those entities.
     */
    public MeditationAlbumBeanDao getMeditationAlbumBeanDao() {
        return meditationAlbumBeanDao;
    }

    public MeditationMusicBeanDao getMeditationMusicBeanDao() {
        return meditationMusicBeanDao;
    }

    /**
     * Last getter; like the others it returns the DAO fixed at construction, built on
     * naturalCategoryBeanDaoConfig and registered under NaturalCategoryBean.
     */
    public NaturalCategoryBeanDao getNaturalCategoryBeanDao() {
        return naturalCategoryBeanDao;
    }

}
