/*
 * Runs start-up maintenance of the app's local database and files as a background job started by
 * enqueue. onHandleWork works in a fixed order. It prepares the resource directory and seeds
 * default natural sounds, music recorders and rings. It then makes sure exactly one alarm and a
 * default bedtime reminder exist, prunes user rows that do not match the stored login user, and
 * rebuilds missing raw data for sleep records. Last, it sets up notifications and runs two
 * one-time passes over sleep records, guarded by preference flags. Seeding runs before the alarm
 * step so the default alarm can point at a stored ring.
 */
package com.brararen.idream.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.MyServiceImpl;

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
import com.brararen.idream.utils.NaturalMusicManager;
import com.brararen.idream.utils.NotificationUtils;
import com.brararen.idream.utils.AssetCopyUtils;
import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.idream.utils.BitmapSaver;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.HookGuard;
import com.brararen.idream.utils.StringUtils;
import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.utils.TimeUtils;
import com.brararen.idream.utils.SleepManage.SleepAgeCalculator;
import com.brararen.idream.utils.SleepManage.SleepCrypto;
import com.brararen.idream.utils.SleepManage.SleepFileUtils;
import com.brararen.idream.workmanager.report.UpdateReportWorker;

import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.util.List;
import java.util.UUID;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InitIntentJobService extends MyServiceImpl {

    /**
     * Starts as "default", but onCreate overwrites it with the stored login user, or an empty
     * string when none is stored.
     */
    String userId = "default";
    public PublishSubject<LifecycleEvent> lifecycleSubject = PublishSubject.create();

    /**
     * 插入自然音乐
     */
    private void insertNaturalMusics() {
        // Seeds four bundled natural sounds whose downurl is a relative path under nature/ with
        // downflag 1. Each row gets categoryId "be_null", the value clearOutdatedNaturalMusic
        // expects on naturemusic1. The updated value counts down from Long.MAX_VALUE (natural1
        // highest, natural4 three lower), so no two rows share it.
        NaturalMusic natural1 = new NaturalMusic();
        natural1.setMusicid("naturemusic1");
        natural1.setMuicname("大提琴曲");
        natural1.setEnglishmusicname("Cello music");
        natural1.setHantmusicname("大提琴曲");       //naturemusic1:大提琴曲
        natural1.setKomusicname("보슬비");
        natural1.setJamusicname("静かな夜");
        natural1.setDownurl("nature/1.mp3");
        natural1.setDownflag(1);
        natural1.setUpdated(Long.MAX_VALUE);
        natural1.setStatus("ACTIVED");
        natural1.setExpires(Integer.MAX_VALUE);
        natural1.setType(1);
        natural1.setIsSelected(false);
        natural1.setPlaystatues(false);
        natural1.setCategoryId("be_null");

        NaturalMusic natural2 = new NaturalMusic();
        natural2.setMusicid("naturemusic2");
        natural2.setMuicname("时间不停");
        natural2.setEnglishmusicname("Time goes on");
        natural2.setHantmusicname("時間不停");
        natural2.setKomusicname("시골 귀뚜라미");
        natural2.setDownurl("nature/2.mp3");
        natural2.setDownflag(1);
        natural2.setUpdated(Long.MAX_VALUE - 1);
        natural2.setStatus("ACTIVED");
        natural2.setExpires(Integer.MAX_VALUE);
        natural2.setType(1);
        natural2.setIsSelected(false);
        natural2.setPlaystatues(false);
        natural2.setCategoryId("be_null");

        NaturalMusic natural3 = new NaturalMusic();
        natural3.setMusicid("naturemusic3");
        natural3.setMuicname("小柴冉冉");
        natural3.setEnglishmusicname("Chai Chai ran slowly");
        natural3.setHantmusicname("小柴冉冉");
        natural3.setKomusicname("돌고래 소리");
        natural3.setJamusicname("蝉時雨");
        natural3.setDownurl("nature/3.mp3");
        natural3.setDownflag(1);
        natural3.setUpdated(Long.MAX_VALUE - 2);
        natural3.setStatus("ACTIVED");
        natural3.setExpires(Integer.MAX_VALUE);
        natural3.setType(1);
        natural3.setIsSelected(false);
        natural3.setPlaystatues(false);
        natural3.setCategoryId("be_null");

        NaturalMusic natural4 = new NaturalMusic();
        natural4.setMusicid("naturemusic4");
        natural4.setMuicname("淅沥小雨");
        natural4.setEnglishmusicname("Drizzling");
        natural4.setHantmusicname("浙瀝小雨");
        natural4.setKomusicname("어린이 놀이터");
        natural4.setDownurl("nature/4.mp3");
        natural4.setDownflag(1);
        natural4.setUpdated(Long.MAX_VALUE - 3);
        natural4.setStatus("ACTIVED");
        natural4.setExpires(Integer.MAX_VALUE);
        natural4.setType(1);
        natural4.setIsSelected(false);
        natural4.setPlaystatues(false);
        natural4.setCategoryId("be_null");

        // The only caller runs this when the table is empty, so these plain inserts never add
        // duplicates.
        SleepDaoFactory.naturalMusicDao.insert(natural1);
        SleepDaoFactory.naturalMusicDao.insert(natural2);
        SleepDaoFactory.naturalMusicDao.insert(natural3);
        SleepDaoFactory.naturalMusicDao.insert(natural4);
    }

    /**
     * 初始化默认铃声
     */
    private void insertSnailRings() {
        // Two default rings with audio paths under music/; ring1 has a fixed unique, ring2 gets a
        // random UUID each time it is seeded, and their ranks are -998 and -997.
        SnailRing ring1 = new SnailRing();
        ring1.setName("夏日之梦");
        ring1.setNameZh("夏日之夢");
        ring1.setNameEn("Summer Dreams");
        ring1.setNameKor("여름의 꿈");
        ring1.setPath("music/夏日之梦.mp3");
        ring1.setCover("https://img.example/YB2T2EMxC56V47lP6F8HuCBrfPDq");
        ring1.setStatus("ACTIVED");
        ring1.setUnique("19911101");
        ring1.setRank(-998);
        ring1.setType(0);

        SnailRing ring2 = new SnailRing();
        ring2.setName("糖果");
        ring2.setNameZh("糖果");
        ring2.setNameEn("Candy");
        ring2.setNameKor("사탕");
        ring2.setPath("music/糖果.mp3");
        ring2.setCover("https://img.example/e82BXVKoXq8zDPWcWykfvoLfZsC3");
        ring2.setStatus("ACTIVED");
        ring2.setUnique(UUID.randomUUID() + "");
        ring2.setRank(-997);
        ring2.setType(0);

        // Like the music seed, this is reached only when the ring table is empty.
        SleepDaoFactory.snailRingDao.insert(ring1);
        SleepDaoFactory.snailRingDao.insert(ring2);
    }

    /**
     * 为缺少原始数据的睡眠报告重新生成原始数据 并更新睡眠年龄
     */
    private void refreshSleepRecords() {
        // Selects finished records (EndTime set) whose RawData is still null, so records filled on
        // an earlier run are not read again.
        QueryBuilder<SleepRecord> queryBuilder = SleepDaoFactory.sleepDao.queryBuilder()
                .where(SleepRecordDao.Properties.RawData.isNull())
                .where(SleepRecordDao.Properties.EndTime.isNotNull());
        List<SleepRecord> reports = queryBuilder.build().list(); // 查询缺少原始数据的报告
        for (int i = 0; i < reports.size(); i++) {
            SleepRecord sleepRecord = reports.get(i);
            // Spaces and colons become hyphens so the begin time can form part of a file name. The
            // raw file read is recordDir + the folder SleepFileUtils derives + the converted time
            // + "-cmm".
            String beginTime = sleepRecord.getBeginTime().replace(" ", "-").replace(":", "-");
            String folder = SleepFileUtils.getFolderName(beginTime);
            sleepRecord.setRawData(SleepCrypto.readRawData(SnailSleepApplication.recordDir + folder + beginTime + "-cmm").toString());
            // Null durations are passed as 0, so a partly filled record still gets a sleep age
            // instead of failing when the Integer is unboxed.
            Integer sleepAge = SleepAgeCalculator.calculateSleepAge(
                    sleepRecord.getSnoreTotalDuration() == null ? 0 : sleepRecord.getSnoreTotalDuration(),
                    sleepRecord.getFallinSleep() == null ? 0 : sleepRecord.getFallinSleep(),
                    sleepRecord.getWakeSleep() == null ? 0 : sleepRecord.getWakeSleep(),
                    sleepRecord.getDeepSleep() == null ? 0 : sleepRecord.getDeepSleep(),
                    sleepRecord.getLightSleep() == null ? 0 : sleepRecord.getLightSleep());
            sleepRecord.setSleepAge(sleepAge);
            SleepDaoFactory.sleepDao.update(sleepRecord);
            // Logs the zero-based index, so after the last record it shows size minus one.
            LogUtils.d("共有报告：" + reports.size() + "\n已更新：" + i);
        }
    }

    /**
     * 删除自然音乐
     */
    private void clearOutdatedNaturalMusic() {
        QueryBuilder<NaturalMusic> qb = SleepDaoFactory.daoSession.getNaturalMusicDao().queryBuilder()
                .where(NaturalMusicDao.Properties.Musicid.eq("naturemusic1"));
        List<NaturalMusic> list = qb.list();
        // Nothing happens when the naturemusic1 row is missing or has no name.
        if (list != null && list.size() > 0 && list.get(0).getMuicname() != null) {
            // Seeded rows carry "be_null". If naturemusic1 has any other category id, null
            // included, the whole natural music table is cleared. initAppDirectories then finds it
            // empty and reseeds it.
            if (!"be_null".equals(list.get(0).getCategoryId())) {
                SleepDaoFactory.daoSession.getNaturalMusicDao().deleteAll();
            }
        }
    }

    private void initDefaultAlarm() {
        long alarmCount = SleepDaoFactory.alarmsDao.queryBuilder().count();
        PreferenceUtils.getBoolean("SHOW_MAIN_PAGER_GUIDE", true);
        if (alarmCount == 0) {
            // limit(1) ensures unique() sees at most one row; ringid falls back to 0 when the ring
            // table is empty.
            Query<SnailRing> ringQuery = SleepDaoFactory.snailRingDao.queryBuilder().limit(1).build();
            SnailRing ring = ringQuery.unique();
            long ringid = ring != null ? ring.getId() : 0;
            LogUtils.d("初始化默认的闹钟");
            Alarms alarm = new Alarms();
            alarm.setAlarmtime("08:00");
            alarm.setEnable(-1);
            alarm.setRingid(ringid);
            alarm.setAlarmtype(0);
            alarm.setSmarttime(15);
            alarm.setIsworkday(1);
            alarm.setSmartenable(-1);
            alarm.setSnooze("5");
            alarm.setDaysofweek("2,3,4,5,6");
            alarm.setYearandday(DateUtils2.getCurrentDate());
            alarm.setIsvibrate(1);
            alarm.setVolume(10);
            alarm.setNaturesoundid(1);
            alarm.setNaturesoundname("八音盒");
            alarm.setNaturesoundvolume(15);
            SleepDaoFactory.alarmsDao.insert(alarm);
        } else {
            //只保留第一条闹钟
            List<Alarms> list = SleepDaoFactory.alarmsDao.loadAll();
            // loadAll order decides which alarm survives: index 0 is kept and each later one is
            // deleted, so three alarms leave only the first.
            for (int i = 0; i < list.size(); i++) {
                Alarms t = list.get(i);
                if (i != 0) {
                    SleepDaoFactory.alarmsDao.delete(t);
                }
            }
        }
    }

    private void initMusicRecorders() {
        // 初始化三个音乐播放记录
        NaturalMusicManager manager = NaturalMusicManager.getInstance(SnailSleepApplication.getContext());
        // A null list is left alone. Any other size than three, zero included, is replaced by
        // three recorders at positions 0, 1 and 2, each with playTime equal to its position and
        // volume 0.5, and then persisted through save().
        if (manager.getRecorderList() != null && manager.getRecorderList().size() != 3) {
            manager.getRecorderList().clear();
            for (int i = 0; i < 3; i++) {
                MusicRecorder recorder = new MusicRecorder();
                recorder.setPosition(i);
                recorder.setPlayTime(i);
                recorder.setVolume(0.5f);
                recorder.setPlaying(false);
                manager.getRecorderList().add(recorder);
            }
            manager.save();
        }
    }

    private void initDefaultRemindTime() {
        // A 22:00 weekday reminder is inserted when none exist. When reminders exist but
        // SHOW_MAIN_PAGER_GUIDE is still true (the default when unset), they are all replaced by
        // that same default. A user's reminders therefore reset on every run until the flag is
        // stored as false.
        if (SleepDaoFactory.remindTimeDao.queryBuilder().count() == 0) {
            LogUtils.d("初始化默认的早睡提醒");
            RemindTime time = new RemindTime();
            time.setEnable(-1);
            time.setTime("22:00");
            time.setIsworkday(1);
            time.setDays("2,3,4,5,6");
            SleepDaoFactory.remindTimeDao.insert(time);
        } else if (PreferenceUtils.getBoolean("SHOW_MAIN_PAGER_GUIDE", true)) {
            SleepDaoFactory.remindTimeDao.deleteAll();
            RemindTime time = new RemindTime();
            time.setEnable(-1);
            time.setTime("22:00");
            time.setIsworkday(1);
            time.setDays("2,3,4,5,6");
            SleepDaoFactory.remindTimeDao.insert(time);
        }
    }

    private void removeDuplicateUsers() {
        // Keeps at most one user row: the first whose unique equals the stored login user. Rows
        // with another or a null unique, and later duplicates of the login user, are deleted. For
        // example, [A, B, A] with login A keeps the first A and deletes B and the second A.
        List<IDreamUser> lists = SleepDaoFactory.iDreamUserDao.loadAll();
        String user = PreferenceUtils.getString("LOGIN_USER", "");
        boolean flag = false;  // 是否已经保存了一条正常用户的信息
        if (lists != null) {
            for (int i = 0; i < lists.size(); i++) {
                IDreamUser idreamUser = lists.get(i);
                if (idreamUser != null && idreamUser.getUnique() != null && idreamUser.getUnique().equals(user)) {
                    if (!flag) {
                        flag = true;
                    } else {
                        SleepDaoFactory.iDreamUserDao.delete(idreamUser);
                    }
                } else {
                    SleepDaoFactory.iDreamUserDao.delete(idreamUser);
                }
            }
        }
    }

    /**
     * Fixed id passed to enqueueWork for this service class.
     */
    static final int JOB_ID = 10114;

    public static void enqueue(Context context) {
        LogUtils.d("启动初始化服务");
        // The intent carries no extras; it only has to arrive non-null for onHandleWork to run its
        // steps.
        Intent intent = new Intent();
        try {
            JobIntentService.enqueueWork(context, InitIntentJobService.class, JOB_ID, intent);
        } catch (Exception e) {
            LogUtils.i("错误=" + e.getMessage());
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.d(getClass().getSimpleName() + " is onCreate");
        // Read with this service as context; the empty default replaces the field's initial
        // "default" when no user is stored.
        userId = PreferenceUtils.getString(this, "LOGIN_USER", "");
        LogUtils.d(getClass().getSimpleName() + " is onCreate,userID:" + userId);
    }

    @Override
    public void onDestroy() {
        // Sends DESTROY through the subject before the superclass teardown runs.
        lifecycleSubject.onNext(LifecycleEvent.DESTROY);
        super.onDestroy();

        LogUtils.d(getClass().getSimpleName() + " is onDestroy");
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        if (intent != null) {
            LogUtils.d("启动初始化服务成功");
            initAppDirectories();
            initDefaultAlarm();
            initDefaultRemindTime();
            removeDuplicateUsers();
            // Runs before the wake-list and noon/night passes, which only select records with
            // non-null RawData, so records filled here are included in those passes on the same
            // run.
            refreshSleepRecords();
            NotificationUtils.setup(this);
            HookGuard.log("remindTag", "time = " + System.currentTimeMillis());
            updateWakeList();
            updateNoonNightFlags();
        }
    }

    private void updateWakeList() {
        // One-time pass: the flag defaults to true when unset and is stored as false at the end.
        // Reports with malformed JSON are skipped, but the flag is still cleared.
        if (PreferenceUtils.getBoolean("NEED_UPDATE_WAKELIST", true)) {
            QueryBuilder<SleepRecord> queryBuilder = SleepDaoFactory.sleepDao.queryBuilder()
                    .where(SleepRecordDao.Properties.RawData.isNotNull())
                    .where(SleepRecordDao.Properties.EndTime.isNotNull());
            List<SleepRecord> reports = queryBuilder.build().list();
            for (SleepRecord report : reports) {
                String json = report.getWake_list();
                if (json == null || StringUtils.isBlank(json)) {
                    continue;
                }
                try {
                    JSONArray array = new JSONArray(json);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        String begin_time = object.optString("begin_time");
                        // Each entry with a blank begin_time is removed, and i is stepped back so
                        // the entry that shifts into slot i is checked next. For [blank, blank,
                        // ok], both blanks go and ok stays. Every removal re-saves the report,
                        // sets userIsUpload to -1 and enqueues UpdateReportWorker, so two blanks
                        // save and enqueue the same report twice.
                        if (StringUtils.isBlank(begin_time)) {
                            array.remove(i);
                            i--;
                            report.setWake_list(array.toString());
                            LogUtils.d("修改报告：" + report.getWake_list());
                            report.setUserIsUpload(-1);
                            SleepDaoFactory.sleepDao.update(report);
                            UpdateReportWorker.enqueueWork(report.getId());
                        }
                    }
                } catch (JSONException e) {
                    // Only this report is skipped; the loop continues with the next one.
                    e.printStackTrace();
                }
            }
            PreferenceUtils.putBoolean("NEED_UPDATE_WAKELIST", false);
        }
    }

    private void updateNoonNightFlags() {
        if (PreferenceUtils.getBoolean("NEED_UPDATE_NOON_NIGHT", true)) {
            LogUtils.d("开始更新午睡和夜睡判断");
            // Only records whose SleepType is 1 are re-evaluated here.
            List<SleepRecord> reports = SleepDaoFactory.sleepDao.queryBuilder()
                    .where(SleepRecordDao.Properties.RawData.isNotNull())
                    .where(SleepRecordDao.Properties.EndTime.isNotNull())
                    .where(SleepRecordDao.Properties.SleepType.eq(1)).build().list(); // 查询需要判断的报告
            for (SleepRecord report : reports) {
                boolean nightSleep = SleepCrypto.isNightSleep(report.getBeginTime());
                int sleepType = nightSleep ? 1 : 0;
                if (sleepType == 1) { // 判断时长是否为当天最长的夜间睡眠
                    try {
                        // Looks for the record already marked as the night's longest for the same
                        // ShowTime and LoginID, excluding DataType 100. uniqueOrThrow throws
                        // DaoException when no row or more than one row matches, and the catch
                        // below handles that case.
                        SleepRecord dayReport = SleepDaoFactory.sleepDao.queryBuilder()
                                .where(SleepRecordDao.Properties.ShowTime.eq(report.getShowTime()))
                                .where(SleepRecordDao.Properties.DataType.notEq(100))
                                .where(SleepRecordDao.Properties.LoginID.eq(report.getLoginID()))
                                .where(SleepRecordDao.Properties.IsNightLongest.eq(true)).uniqueOrThrow();
                        // Durations in whole minutes: begin 23:00 and end 07:00 the next morning
                        // give 8 hours, or 480.
                        long todayLongest = (TimeUtils.toMillis(dayReport.getEndTime()) - TimeUtils.toMillis(dayReport.getBeginTime())) / 1000 / 60;
                        long recordLong = (TimeUtils.toMillis(report.getEndTime()) - TimeUtils.toMillis(report.getBeginTime())) / 1000 / 60;
                        // A matching begin time is taken as the same record, so its flag is left
                        // as it is.
                        if (!dayReport.getBeginTime().equals(report.getBeginTime())) {
                            // On a tie the existing longest keeps the flag and this report is
                            // marked false.
                            if (todayLongest < recordLong) {
                                dayReport.setIsNightLongest(false);
                                SleepDaoFactory.sleepDao.update(dayReport);
                                report.setIsNightLongest(true);
                            } else {
                                report.setIsNightLongest(false);
                            }
                        }
                    } catch (DaoException e) {
                        // With no single current longest found, this report takes the flag.
                        report.setIsNightLongest(true);
                    }
                }
                // A night sleep stores 0 and anything else stores 1. For example, a report that
                // isNightSleep accepts goes from 1 to 0.
                report.setSleepType(1 - sleepType);
                LogUtils.d("睡眠判断：" + report.getBeginTime() + "," + report.getSleepType());
                // Every selected report is saved, including ones whose values did not change.
                SleepDaoFactory.sleepDao.update(report);
            }
        }
        PreferenceUtils.putBoolean("NEED_UPDATE_NOON_NIGHT", false);
    }

    private void updateSleepAge() {
        if (PreferenceUtils.getBoolean("NEED_UPDATE_SLEEPAGE", true)) {
            if (!StringUtils.isBlank(userId)) {
                List<SleepRecord> sleepRecords = SleepDaoFactory.sleepDao.queryBuilder()
                        .where(SleepRecordDao.Properties.LoginID.eq(userId))
                        .where(SleepRecordDao.Properties.EndTime.isNotNull()).build().list();
                for (SleepRecord record : sleepRecords) {
                    Integer sleepAge = SleepAgeCalculator.calculateSleepAge(
                            record.getSnoreTotalDuration() == null ? 0 : record.getSnoreTotalDuration(),
                            record.getFallinSleep() == null ? 0 : record.getFallinSleep(),
                            record.getWakeSleep() == null ? 0 : record.getWakeSleep(),
                            record.getDeepSleep() == null ? 0 : record.getDeepSleep(),
                            record.getLightSleep() == null ? 0 : record.getLightSleep());
                    record.setSleepAge(sleepAge);
                    SleepDaoFactory.sleepDao.update(record);
                }
                LogUtils.d("更新睡眠年龄完成");
                PreferenceUtils.putBoolean("NEED_UPDATE_SLEEPAGE", false);
            }
        }
    }

    public void initAppDirectories() {
        try {
            if (new File(SnailSleepApplication.resourceDir).exists()) {
                // An empty .nomedia file tells Android's media scanner to skip the folder; it is
                // created only when resourceDir already exists.
                File file = new File(SnailSleepApplication.resourceDir, ".nomedia");
                if (!file.exists()) {
                    file.createNewFile();
                }
            }
        } catch (Exception e) {
            // A failure here is only logged, and the asset and image steps below still run.
            e.printStackTrace();
            LogUtils.i("错误" + e.getMessage());
        }
        // Runs on every job: the "community" assets are copied into resourceDir again and both
        // images are re-encoded and rewritten.
        AssetCopyUtils.copyAssets(this, "community", SnailSleepApplication.resourceDir);
        Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.mipmap.icon);
        BitmapSaver.save(icon, SnailSleepApplication.resourceDir + "/logo.png");
        Bitmap challenge = BitmapFactory.decodeResource(this.getResources(), R.drawable.challenge);
        BitmapSaver.save(challenge, SnailSleepApplication.resourceDir + "/challenge.jpg");
        // Clearing runs before the empty check, so a table wiped here is reseeded in the same
        // call.
        clearOutdatedNaturalMusic();
        if (SleepDaoFactory.naturalMusicDao.count() == 0) {
            insertNaturalMusics();
        }
        initMusicRecorders();
        // Rings are seeded after the recorders, and before onHandleWork's alarm step reads the
        // first ring.
        if (SleepDaoFactory.snailRingDao.queryBuilder().count() == 0) {
            insertSnailRings();
        }
    }
}
