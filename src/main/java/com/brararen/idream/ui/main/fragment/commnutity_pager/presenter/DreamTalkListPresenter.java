/*
 * Groups the logged-in user's marked recordings that have audio data by calendar day, for display
 * in a dated list. buildDateMap first calls loadDates to collect the distinct days, newest first.
 * For each day it then runs buildDayMap, which queries dream-talk and snore records inside that
 * day's bounds and converts them to AudioEntivy lists under the keys 0 and 2. Results pile up in
 * dateMap, which keeps insertion order. getDates returns null until buildDateMap has run.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.presenter;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.audio.SoundType;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.dreamRecordDao;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.data.network.model.sleepreport.AudioEntivy;
import com.brararen.idream.ui.base.BasePresenter;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class DreamTalkListPresenter extends BasePresenter<CommunityView> {
    /**
     * This map is a field and is never cleared, so repeated builds overwrite keys for days that
     * still exist but keep entries for days that no longer appear in dates.
     */
    HashMap<String, HashMap<Integer, List<AudioEntivy>>> dateMap = new LinkedHashMap<>();
    /**
     * Reassigned for every day built, so after buildDateMap finishes these two fields hold only
     * the last day's lists.
     */
    List<AudioEntivy> talkList;
    List<AudioEntivy> snoreList;
    List<String> dates;

    public DreamTalkListPresenter(CommunityView communityView){
        super(communityView);
    }

    public HashMap<String, HashMap<Integer, List<AudioEntivy>>> buildDateMap() {
        loadDates();
        for (String date : dates) {
            // The date string is parsed back into a timestamp, so each day's query starts from the
            // parsed moment before buildDayMap clears the time fields.
            long timemills = DateUtils3.parseDateWithPattern("yyyy-MM-dd", date).getTime();
            dateMap.put(date, buildDayMap(timemills));
        }
        return dateMap;
    }

    public List<String> getDates() {
        return dates;
    }

    private void loadDates() {
        String user = PrefsUtils.getString(SnailSleepApplication.getApplicationInstance(),
                "LOGIN_USER", "");
        // Sorted by begin time in descending order, so dates comes out newest first. The user id
        // is the "LOGIN_USER" preference, or an empty string when it is not set.
        List<dreamRecord> dreamRecordList = SleepDaoFactory.dreamRecordDao.queryBuilder()
                .where(dreamRecordDao.Properties.DreamData.isNotNull())
                .where(dreamRecordDao.Properties.LoginID.eq(user))
                .where(dreamRecordDao.Properties.IsMark.eq(true))
                .orderDesc(dreamRecordDao.Properties.BeginTime).list();

        dates = new ArrayList<>();
        for (dreamRecord record : dreamRecordList) {
            long start = record.getBeginTime();
            String dateTag = DateUtils3.formatDate("yyyy-MM-dd", new Date(start));
            // Records from the same day map to the same date tag, and only the first occurrence is
            // kept. Three records on one day produce a single entry.
            if (!dates.contains(dateTag)) {
                dates.add(dateTag);
            }
        }
    }

    private HashMap<Integer, List<AudioEntivy>> buildDayMap(long date) {
        HashMap<Integer, List<AudioEntivy>> hashMap = new LinkedHashMap<>();
        String user = PrefsUtils.getString(SnailSleepApplication.getApplicationInstance(),
                "LOGIN_USER", "");
        talkList = new ArrayList<>();
        snoreList = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        // Hour, minute and second are cleared to get the start of the day. Milliseconds keep
        // whatever value the parsed timestamp had.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long start = calendar.getTimeInMillis();

        // The upper bound is the next midnight and is exclusive (lt). Calendar.add rolls over into
        // the next month or year, so a day in late December still gets a correct end.
        calendar.add(Calendar.DAY_OF_YEAR, 1);

        // 查询所有的梦话类型的Dream
        List<dreamRecord> dreamRecordList = SleepDaoFactory.dreamRecordDao.queryBuilder()
                .where(dreamRecordDao.Properties.BeginTime.ge(start))
                .where(dreamRecordDao.Properties.BeginTime.lt(calendar.getTimeInMillis()))
                .where(dreamRecordDao.Properties.DreamID.eq(SoundType.DREAM_TALK.ordinal()))
                .where(dreamRecordDao.Properties.DreamData.isNotNull())
                .where(dreamRecordDao.Properties.IsMark.eq(true))
                .where(dreamRecordDao.Properties.LoginID.eq(user))
                .orderAsc(dreamRecordDao.Properties.BeginTime).list();
        // 查询所有的鼾声类型的Dream
        List<dreamRecord> snoreList = SleepDaoFactory.dreamRecordDao.queryBuilder()
                .where(dreamRecordDao.Properties.BeginTime.ge(start))
                .where(dreamRecordDao.Properties.BeginTime.lt(calendar.getTimeInMillis()))
                .where(dreamRecordDao.Properties.DreamID.eq(SoundType.SNORE.ordinal()))
                .where(dreamRecordDao.Properties.DreamData.isNotNull())
                .where(dreamRecordDao.Properties.IsMark.eq(true))
                .where(dreamRecordDao.Properties.LoginID.eq(user))
                .orderAsc(dreamRecordDao.Properties.BeginTime).list();

        for (dreamRecord record : dreamRecordList) {
            talkList.add(toAudioEntivy(record));
        }
        for (dreamRecord record : snoreList) {
            this.snoreList.add(toAudioEntivy(record));
        }
        // Only keys 0 and 2 are set. Key 0 holds dream talk and key 2 holds snore, and each list
        // may be empty but never null.
        hashMap.put(0, talkList);
        hashMap.put(2, this.snoreList);
        return hashMap;
    }

    private AudioEntivy toAudioEntivy(dreamRecord record) {
        AudioEntivy ent = new AudioEntivy();
        ent.setBeginTime(record.getBeginTime());
        ent.setDreamData(record.getDreamData());
        ent.setDuration(record.getDuration());
        ent.setDreamID(record.getDreamID());
        ent.setEndTime(record.getEndTime());
        ent.setLoginID(record.getLoginID());
        ent.setSleepID(record.getSleepID());
        ent.setCloudServerUnique(record.getCloudServerUnique());
        // Null database values for the mark and play flags become false and 0, and the playback UI
        // state always starts cleared.
        ent.setMark(record.getIsMark() == null ? false : record.getIsMark());
        ent.setLongClick(false);
        ent.setIsPlay(record.getIsPlay() == null ? 0 : record.getIsPlay());
        ent.setPlaying(false);
        ent.setPlayPosition(0);
        return ent;
    }
}
