/*
 * Prepares local defaults and tidies stored data each time the service handles a start intent. The
 * work runs in a fixed order on the worker thread. Asset and image files are written, default
 * sleep sounds and alarm rings are seeded into empty tables, and a single alarm and bedtime
 * reminder are ensured. User rows are then reduced to the logged-in user, and sleep records
 * missing raw data are filled from report files. Reminder and night chat alarms are scheduled
 * last. Default alarm creation reads the first ring row, so initData must run before
 * initDefaultAlarm for a fresh install to get a real ring id.
 */
package com.brararen.idream.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.NaturalMusicDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;
import com.brararen.idream.data.db.model.Alarms;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.model.NaturalMusic;
import com.brararen.idream.data.db.model.RemindTime;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.model.SnailRing;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.helpsleep.entity.MusicRecorder;
import com.brararen.idream.ui.helpsleep.pager.NaturalMusicPager;
import com.brararen.idream.utils.AlarmScheduler;
import com.brararen.idream.utils.DateStrings;
import com.brararen.idream.utils.DebugLogger;
import com.brararen.idream.utils.FileUtils;
import com.brararen.idream.utils.ImageUtils;
import com.brararen.idream.utils.NotificationHelper;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SnailLogger;
import com.brararen.idream.utils.convert.SleepRecordUtils;
import com.brararen.idream.utils.convert.SleepReportConverter;
import com.brararen.idream.utils.convert.SleepStats;

import java.util.List;
import java.util.UUID;


/**
 * 初始化默认配置服务
 */
public class InitIntentService extends IntentService {
    /**
     * Overwritten in onCreate with the stored login user, or with an empty string when none is
     * stored.
     */
    String           userId = "default";
    private ApiObserver observer = null;

    public io.reactivex.subjects.PublishSubject<LifecycleEvent> subject = io.reactivex.subjects.PublishSubject.create();

    public InitIntentService() {
        super("InitIntentService");
    }

    public static void startInitIntent(Context context) {
        SnailLogger.debug("启动初始化服务");
        context.startService(new Intent(context, InitIntentService.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            SnailLogger.debug("启动初始化服务成功");
            initData();
            initDefaultAlarm();
            initDefaultRemindTime();
            removeDuplicateUsers();
            updateSleepRecords();

            NotificationHelper.scheduleRemindAlarms(this);
            DebugLogger.printTagged("remindTag", "time = " + System.currentTimeMillis());
            AlarmScheduler.scheduleNightChatRemind(this, 20, 10, 65561, 6);
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        userId = PrefsUtils.getString(this, "LOGIN_USER", "");
        SnailLogger.debug(getClass().getSimpleName() + " is onCreate,userID:" + userId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SnailLogger.debug(getClass().getSimpleName() + " is onDestroy");

    }

    // 清除多个用户数据
    private void removeDuplicateUsers(){
        // Keeps at most one row: the first whose unique id equals the stored login user. For
        // example, rows A, B, B with B logged in delete A and the second B. When nothing matches,
        // as with no stored login, every row is deleted.
        List<IDreamUser> allUsers = SleepDaoFactory.iDreamUserDao.loadAll();
        String loginedUnique = PrefsUtils.getString("LOGIN_USER", "");
        if (allUsers != null) {
            boolean saved = false;
            for (int i = 0; i < allUsers.size(); i++) { // 最多保存一个登录用户
                IDreamUser user = allUsers.get(i);
                if(user.getUnique().equals(loginedUnique)){
                    if (saved) {
                        SleepDaoFactory.iDreamUserDao.delete(user);
                    }
                    saved = true;
                } else { // 不是登录用户直接删除
                    SleepDaoFactory.iDreamUserDao.delete(user);
                }
            }
        }
    }


    /**
     * Runs on every start. The asset copy and the two bitmap saves are requested each time, while
     * sounds and rings are seeded only when their tables are empty.
     */
    public void initData() {
        //拷贝社区图片资源
        FileUtils.copyAssetDir(this, "community", SnailSleepApplication.communityImageDir);
        //保存资源图片
        Bitmap appLogo = BitmapFactory.decodeResource(getResources(), R.mipmap.icon);
        ImageUtils.saveBitmapToFile(appLogo, SnailSleepApplication.picsDir + "/logo.png");
        Bitmap challenge = BitmapFactory.decodeResource(getResources(), R.drawable.challenge);
        ImageUtils.saveBitmapToFile(challenge, SnailSleepApplication.picsDir + "/challenge.jpg");
        //清除过期助眠音
        clearOutdatedNaturalMusic();
        //初始化助眠音列表
        if (SleepDaoFactory.naturalMusicDao.count() == 0) {
            // Also reached right after clearOutdatedNaturalMusic has emptied the table, so an
            // outdated list is replaced by the four defaults in the same pass. Recorders get
            // sounds only when the defaults are freshly inserted here.
            insertDefaultNaturalMusic();
            assignMusicToRecorders();
        }
        //初始化默认铃声
        if (SleepDaoFactory.snailRingDao.queryBuilder().count() == 0) {
            // Seeds only into an empty ring table, so repeated starts do not insert the default
            // rings again.
            insertDefaultSnailRings();
        }
    }

    /**
     * Checks the row with id naturemusic1 and deletes all sound rows when its name differs from
     * the current default name. A missing row or a null name leaves the table alone.
     */
    private void clearOutdatedNaturalMusic() {
        List<NaturalMusic> list = SleepDaoFactory.daoSession.getNaturalMusicDao()
                .queryBuilder()
                .where(NaturalMusicDao.Properties.Musicid.eq("naturemusic1"))
                .list();
        if (list != null && list.size() > 0) {
            // Only the first match is checked, even if several rows share this id.
            String name = list.get(0).getMuicname();
            if (name != null && !name.equals("大提琴曲")) {
                SleepDaoFactory.daoSession.getNaturalMusicDao().deleteAll();
            }
        }
    }

    /**
     * Gives each recorder that has no sound the sound at its own index, uses that index as its
     * play time, then persists the manager. Sounds are sorted by Updated descending, and the
     * defaults carry Long.MAX_VALUE down to Long.MAX_VALUE - 3. So recorder 0 gets naturemusic1,
     * recorder 1 gets naturemusic2, and so on.
     */
    private void assignMusicToRecorders() {
        List<NaturalMusic> defaultMusic =
                SleepDaoFactory.daoSession.getNaturalMusicDao()
                        .queryBuilder()
                        .orderDesc(NaturalMusicDao.Properties.Updated)
                        .list();
        NaturalMusicPager.NaturalMusicManager manager = NaturalMusicPager.NaturalMusicManager.getInstance(SnailSleepApplication.musicPlayer);
        // defaultMusic is indexed by the recorder index, so this relies on there being at least as
        // many sounds as recorders; with only the four defaults that means at most four recorders.
        for (int i = 0; i < manager.getRecorderList().size(); i++) {
            MusicRecorder recorder = (MusicRecorder) manager.getRecorderList().get(i);
            if (recorder.getNaturalMusic() == null) {
                recorder.setNaturalMusic(defaultMusic.get(i));
                recorder.setPlayTime(i);
            }
        }
        manager.save();
    }

    /**
     * Seeds four bundled sounds with relative download paths and the largest possible expiry.
     * Their descending Updated values fix their order when sorted newest first.
     */
    private void insertDefaultNaturalMusic() {
        NaturalMusic naturalMusic1 = new NaturalMusic();
        naturalMusic1.setMusicid("naturemusic1");
        naturalMusic1.setMuicname("大提琴曲");
        naturalMusic1.setEnglishmusicname("Cello music");
        naturalMusic1.setHantmusicname("大提琴曲");
        naturalMusic1.setKomusicname("보슬비");
        naturalMusic1.setJamusicname("静かな夜");
        naturalMusic1.setDownurl("nature/1.mp3");
        naturalMusic1.setDownflag(1);
        naturalMusic1.setUpdated(Long.MAX_VALUE);
        naturalMusic1.setStatus("ACTIVED");
        naturalMusic1.setExpires(Integer.MAX_VALUE);
        naturalMusic1.setType(1);
        naturalMusic1.setIsSelected(false);
        naturalMusic1.setPlaystatues(false);

        NaturalMusic naturalMusic2 = new NaturalMusic();
        naturalMusic2.setMusicid("naturemusic2");
        naturalMusic2.setMuicname("时间不停");
        naturalMusic2.setEnglishmusicname("Time goes on");
        naturalMusic2.setHantmusicname("時間不停");
        naturalMusic2.setKomusicname("시골 귀뚜라미");
        naturalMusic2.setDownurl("nature/2.mp3");
        naturalMusic2.setDownflag(1);
        naturalMusic2.setUpdated(Long.MAX_VALUE - 1);
        naturalMusic2.setStatus("ACTIVED");
        naturalMusic2.setExpires(Integer.MAX_VALUE);
        naturalMusic2.setType(1);
        naturalMusic2.setIsSelected(false);
        naturalMusic2.setPlaystatues(false);

        NaturalMusic naturalMusic3 = new NaturalMusic();
        naturalMusic3.setMusicid("naturemusic3");
        naturalMusic3.setMuicname("小柴冉冉");
        naturalMusic3.setEnglishmusicname("Chai Chai ran slowly");
        naturalMusic3.setHantmusicname("小柴冉冉");
        naturalMusic3.setKomusicname("돌고래 소리");
        naturalMusic3.setJamusicname("蝉時雨");
        naturalMusic3.setDownurl("nature/3.mp3");
        naturalMusic3.setDownflag(1);
        naturalMusic3.setUpdated(Long.MAX_VALUE - 2);
        naturalMusic3.setStatus("ACTIVED");
        naturalMusic3.setExpires(Integer.MAX_VALUE);
        naturalMusic3.setType(1);
        naturalMusic3.setIsSelected(false);
        naturalMusic3.setPlaystatues(false);

        NaturalMusic naturalMusic4 = new NaturalMusic();
        naturalMusic4.setMusicid("naturemusic4");
        naturalMusic4.setMuicname("淅沥小雨");
        naturalMusic4.setEnglishmusicname("Drizzling");
        naturalMusic4.setHantmusicname("浙瀝小雨");
        naturalMusic4.setKomusicname("어린이 놀이터");
        naturalMusic4.setDownurl("nature/4.mp3");
        naturalMusic4.setDownflag(1);
        naturalMusic4.setUpdated(Long.MAX_VALUE - 3);
        naturalMusic4.setStatus("ACTIVED");
        naturalMusic4.setExpires(Integer.MAX_VALUE);
        naturalMusic4.setType(1);
        naturalMusic4.setIsSelected(false);
        naturalMusic4.setPlaystatues(false);

        SleepDaoFactory.naturalMusicDao.insert(naturalMusic1);
        SleepDaoFactory.naturalMusicDao.insert(naturalMusic2);
        SleepDaoFactory.naturalMusicDao.insert(naturalMusic3);
        SleepDaoFactory.naturalMusicDao.insert(naturalMusic4);
    }

    /**
     * Seeds two rings. The first keeps a fixed unique id on every install, while the second gets a
     * random one each time it is inserted. Ranks of -1000 and -999 place the first ring ahead of
     * the second under an ascending rank order.
     */
    private void insertDefaultSnailRings() {
        SnailRing ring1 = new SnailRing();
        ring1.setName("新的一天");
        ring1.setNameZh("新的壹天");
        ring1.setNameEn("Fresh Day");
        ring1.setNameKor("새로운 하루");
        ring1.setPath("music/5.mp3");
        ring1.setCover("https://cdn.example/bell/pic_good_time_mrls.png");
        ring1.setStatus("ACTIVED");
        ring1.setUnique("19911101");
        ring1.setRank(-1000);
        ring1.setType(0);
        SleepDaoFactory.snailRingDao.insert(ring1);


        SnailRing ring2 = new SnailRing();
        ring2.setName("美好时光");
        ring2.setNameZh("美好時光");
        ring2.setNameEn("Beautiful Day");
        ring2.setNameKor("아름다운 시간");
        ring2.setPath("music/17.mp3");
        ring2.setCover("https://cdn.example/bell/pic_good_time_mrls.png");
        ring2.setStatus("ACTIVED");
        ring2.setUnique(UUID.randomUUID() + "");
        ring2.setRank(-999);
        ring2.setType(0);
        SleepDaoFactory.snailRingDao.insert(ring2);

    }

    //初始化默认的闹钟
    private void initDefaultAlarm() {
        // With no alarms a default is created; otherwise every row after the first one loaded is
        // deleted. Either way the table ends with exactly one alarm.
        long count = SleepDaoFactory.alarmsDao.queryBuilder().count();
        PrefsUtils.getBoolean("SHOW_MAIN_PAGER_GUIDE", true);
        if (count == 0) {
            long ringId = 0;
            // Takes whichever ring the query returns first, since no ordering is given. With an
            // empty ring table the alarm keeps ringId 0.
            SnailRing ring = (SnailRing) SleepDaoFactory.snailRingDao.queryBuilder().limit(1).build().unique();
            if (ring != null) {
                ringId = ring.getId();
            }
            SnailLogger.debug("初始化默认的闹钟");
            Alarms alarm = new Alarms();
            alarm.setAlarmtime("07:00");
            alarm.setEnable(-1);
            alarm.setRingid(ringId);
            alarm.setAlarmtype(0);
            alarm.setSmarttime(15);
            alarm.setIsworkday(1);
            alarm.setSmartenable(-1);
            alarm.setSnooze("5");
            alarm.setDaysofweek("2,3,4,5,6");
            alarm.setYearandday(DateStrings.getCurrentDate());
            alarm.setIsvibrate(1);
            alarm.setVolume(10);
            alarm.setNaturesoundid(1);
            alarm.setNaturesoundname("八音盒");
            alarm.setNaturesoundvolume(15);
            SleepDaoFactory.alarmsDao.insert(alarm);
         } else {
            List<Alarms> alarmsList = SleepDaoFactory.alarmsDao.loadAll();
            for (int i = 0; i < alarmsList.size(); i++) {
                Alarms alarm = alarmsList.get(i);
                if(i != 0) {
                    SleepDaoFactory.alarmsDao.delete(alarm);
                }
            }
        }
    }

    //初始化默认的早睡提醒
    private void initDefaultRemindTime(){
        // An empty table gets the 22:00 default. A populated table is wiped and given the same
        // default while SHOW_MAIN_PAGER_GUIDE reads true, which is also the value when the key was
        // never stored. Existing reminders are kept only once that flag is false.
        if (SleepDaoFactory.remindTimeDao.queryBuilder().count() == 0) {
            SnailLogger.debug("初始化默认的早睡提醒");
            RemindTime remind = new RemindTime();
            remind.setEnable(-1);
            remind.setTime("22:00");
            remind.setIsworkday(1);
            remind.setDays("2,3,4,5,6");
            SleepDaoFactory.remindTimeDao.insert(remind);
        } else if (PrefsUtils.getBoolean("SHOW_MAIN_PAGER_GUIDE", true)) {
            SleepDaoFactory.remindTimeDao.deleteAll();
            RemindTime remind = new RemindTime();
            remind.setEnable(-1);
            remind.setTime("22:00");
            remind.setIsworkday(1);
            remind.setDays("2,3,4,5,6");
            SleepDaoFactory.remindTimeDao.insert(remind);
        }
    }

    // 更新sleepRecord信息
    private void updateSleepRecords(){
        // Selects finished records (end time set) whose raw data has not been filled yet. Once
        // rawData is written below, an updated record no longer matches and is not picked up again
        // on later runs.
        List<SleepRecord> sleeps = SleepDaoFactory.sleepDao.queryBuilder()
                .where(SleepRecordDao.Properties.RawData.isNull())
                .where(SleepRecordDao.Properties.EndTime.isNotNull())
                .build()
                .list();
        for (int i = 0; i < sleeps.size(); i++) {
            SleepRecord record = sleeps.get(i);
            // 获取报告 获取sleepAge;
            String filename = record.getBeginTime().replace(" ", "-").replace(":", "-");
            String filePath = SleepRecordUtils.getMonthDirPath(filename);
            record.setRawData(SleepReportConverter.readPlistToJson(SnailSleepApplication.dataDir
                    + filePath
                    + filename
                    + "-cmm").toString());
            // Null durations count as 0 so unboxing cannot fail. The five values go in the order
            // snore total, falling asleep, wake, deep, light.
            record.setSleepAge(SleepStats.calcSleepScoreForUser(
                    record.getSnoreTotalDuration() == null ? 0 : record.getSnoreTotalDuration(),
                    record.getFallinSleep() == null ? 0 : record.getFallinSleep(),
                    record.getWakeSleep() == null ? 0 : record.getWakeSleep(),
                    record.getDeepSleep() == null ? 0 : record.getDeepSleep(),
                    record.getLightSleep() == null ? 0 : record.getLightSleep())
            );
            SleepDaoFactory.sleepDao.update(record);
            // i is zero-based, so the last message shows one less than the total count.
            SnailLogger.debug("共有报告：" + sleeps.size() + "\n已更新：" + i);
        }
    }
}
