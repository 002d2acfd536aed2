/*
 * Loads one day's snore and dream-talk recordings of the logged-in user from the local database
 * and hands them to the view as two lists. loadRecords picks the day either from the given time or
 * from the newest matching record, then queries each sound type within that calendar day. Each row
 * is converted with convertRecord, and any row starting exactly at the given time is marked as
 * playing. The day's reference time is returned so the caller knows which day was shown.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.presenter;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.audio.SoundType;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.dreamRecordDao;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.data.network.model.sleepreport.AudioEntivy;
import com.brararen.idream.ui.base.BasePresenter;
import com.brararen.idream.utils.PrefsUtils;


import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class AudioRecordPresenter extends BasePresenter<AudioListView> {

    public AudioRecordPresenter(AudioListView view) {
        super(view);
    }


    /**
     * Replaced with new lists on each loadRecords call; the view receives these same list objects.
     */
    List<AudioEntivy> dreamTalkItems;
    List<AudioEntivy> snoreItems;

    public long loadRecords(long beginTime) {

        // Records are filtered by this login id, and with no stored user the empty string is
        // matched.
        String user = PrefsUtils.getString(SnailSleepApplication.getApplicationInstance(), "LOGIN_USER", "");
        // without a given time, the day of the latest snore or dream-talk record is loaded
        long dayTime = beginTime;
        if (beginTime == -1) {
            // Picks the newest record of either type that has audio data; limit(1) returns at most
            // one.
            List<dreamRecord> records = SleepDaoFactory.dreamRecordDao.queryBuilder()
                    .whereOr(dreamRecordDao.Properties.DreamID.eq(SoundType.SNORE.ordinal()),
                            dreamRecordDao.Properties.DreamID.eq(SoundType.DREAM_TALK.ordinal()))
                    .where(dreamRecordDao.Properties.DreamData.isNotNull())
                    .where(dreamRecordDao.Properties.LoginID.eq(user))
                    .orderDesc(dreamRecordDao.Properties.BeginTime)
                    .limit(1).list();
            Iterator<dreamRecord> iterator = records.iterator();
            // Runs at most once. With no record, dayTime stays -1 and the day computed below is
            // the local day containing that instant.
            while (iterator.hasNext()) {
                dreamRecord dream = iterator.next();
                dayTime = dream.getBeginTime();
            }
            records.size();
        }
        dreamTalkItems = new ArrayList<>();
        snoreItems = new ArrayList<>();
        // sTime is local midnight of dayTime's day, and the end bound is one calendar day
        // later.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dayTime);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // For a dayTime at 03:40 local time, sTime is 00:00:00.000 of that day and the exclusive
        // end bound is 00:00 of the next day.
        long sTime = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        // Dream-talk rows also exclude DreamData equal to "change", and both conditions in that
        // where call must hold; the snore query below has no such exclusion.
        List<dreamRecord> dreamRecords = SleepDaoFactory.dreamRecordDao.queryBuilder()
                .where(dreamRecordDao.Properties.BeginTime.ge(sTime))
                .where(dreamRecordDao.Properties.BeginTime.lt(calendar.getTimeInMillis()))
                .where(dreamRecordDao.Properties.DreamID.eq(SoundType.DREAM_TALK.ordinal()))
                .where(dreamRecordDao.Properties.DreamData.isNotNull(),
                        dreamRecordDao.Properties.DreamData.notEq("change"))
                .where(dreamRecordDao.Properties.LoginID.eq(user))
                .orderAsc(dreamRecordDao.Properties.BeginTime)
                .list();
        List<dreamRecord> snoring = SleepDaoFactory.dreamRecordDao.queryBuilder()
                .where(dreamRecordDao.Properties.BeginTime.ge(sTime))
                .where(dreamRecordDao.Properties.BeginTime.lt(calendar.getTimeInMillis()))
                .where(dreamRecordDao.Properties.DreamID.eq(SoundType.SNORE.ordinal()))
                .where(dreamRecordDao.Properties.DreamData.isNotNull())
                .where(dreamRecordDao.Properties.LoginID.eq(user))
                .orderAsc(dreamRecordDao.Properties.BeginTime)
                .list();
        for (dreamRecord item : dreamRecords) {
            AudioEntivy entivy = convertRecord(item);
            // The comparison uses beginTime, not dayTime, so on the -1 path the newest record
            // found above is not marked as playing.
            if (beginTime == entivy.getBeginTime()) {
                entivy.setPlaying(true);
            }
            dreamTalkItems.add(entivy);
        }
        for (dreamRecord item : snoring) {
            AudioEntivy entivy = convertRecord(item);
            if (beginTime == entivy.getBeginTime()) {
                entivy.setPlaying(true);
            }
            snoreItems.add(entivy);
        }
        // The dream-talk list is passed with its size, and the snore list alone.
        this.view.setDreamTalkAdapter(dreamTalkItems, dreamTalkItems.size());
        this.view.setSnoreAdapter(snoreItems);
        // Returns the given beginTime, or the newest record's start on the -1 path, or -1 if no
        // record was found.
        return dayTime;
    }

    /**
     * Copies the stored fields into a new entity, mapping a null mark flag to false and a null
     * IsPlay to 0, and resets the UI state to not long-clicked, not playing and position 0.
     */
    private AudioEntivy convertRecord(dreamRecord item) {
        AudioEntivy entivy = new AudioEntivy();
        entivy.setBeginTime(item.getBeginTime());
        entivy.setDreamData(item.getDreamData());
        entivy.setDuration(item.getDuration());
        entivy.setDreamID(item.getDreamID());
        entivy.setEndTime(item.getEndTime());
        entivy.setLoginID(item.getLoginID());
        entivy.setSleepID(item.getSleepID());
        entivy.setCloudServerUnique(item.getCloudServerUnique());
        entivy.setMark(item.getIsMark() == null ? false : item.getIsMark());
        entivy.setLongClick(false);
        entivy.setIsPlay(item.getIsPlay() == null ? 0 : item.getIsPlay());
        entivy.setPlaying(false);
        entivy.setPlayPosition(0);
        return entivy;
    }


}
