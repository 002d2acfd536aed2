/*
 * Runs once as a database migration on a worker thread, and only when no sleep record has a
 * night-longest value yet. It sets that flag to false on every record whose data type is not 100.
 * It then walks the records marked longest, in id order. A longest record that starts at night
 * gets sleep type 0 and is flagged as night-longest; for any other, the records sharing its begin
 * time are scanned for a night record to flag instead. isNightSleep decides night from the start
 * hour alone.
 */
package com.brararen.idream.service;

import android.app.IntentService;
import android.content.Intent;

import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 类的用途：更新旧版本的数据库
 */
public class UpdataIntentService extends IntentService {

    public UpdataIntentService() {
        super("UpdataIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            //先查询最长是否有值
            List<SleepRecord> nights = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.IsNightLongest.isNotNull()).list();
            if (nights.size() == 0) {
                // 查询所有最长的记录
                SleepDaoFactory.daoSession.getDatabase().execSQL("update SleepRecord set IS_NIGHT_LONGEST=0 where DATA_TYPE<>100");
                List<SleepRecord> sleeprecords = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.DataType.notEq(100)).where(SleepRecordDao.Properties.IsLongest.eq(1)).orderAsc(SleepRecordDao.Properties.Id).list();
                for (SleepRecord sleepRecord : sleeprecords) {
                    String startSleepTime = sleepRecord.getBeginTime();
                    if (isNightSleep(startSleepTime)) {//判断是否是夜晚睡眠
                        sleepRecord.setSleepType(0);
                        sleepRecord.setIsNightLongest(true);
                        SleepDaoFactory.sleepDao.update(sleepRecord);
                        Log.d("更新记录");
                    } else {
                        //如果不是夜晚睡眠  那么就查询所有与他开始时间相同的所有记录
                        List<SleepRecord> sleepRecordsNight = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.BeginTime.eq(startSleepTime)).orderAsc(SleepRecordDao.Properties.Id).list();
                        if (sleepRecordsNight!=null&&sleepRecordsNight.size()>0){
                            //从中找出最长的的记录
                            SleepRecord maxSleepRecord=null;
                            for (SleepRecord sleepRecordnight : sleepRecordsNight) {
                                String startSleepTimeNight = sleepRecord.getBeginTime();
                                if (isNightSleep(startSleepTimeNight)){
                                    if (maxSleepRecord==null){
                                        maxSleepRecord = sleepRecordnight;
                                        continue;
                                    }
                                    // Duration in milliseconds is end minus begin, both parsed
                                    // with the same pattern; a record lasting 8 hours gives
                                    // 28800000.
                                    Long str = DateUtil.stringToDate("yyyy-MM-dd HH:mm:ss",sleepRecordnight.getEndTime()).getTime()-DateUtil.stringToDate("yyyy-MM-dd HH:mm:ss",sleepRecordnight.getBeginTime()).getTime();
                                    Long max = DateUtil.stringToDate("yyyy-MM-dd HH:mm:ss",maxSleepRecord.getEndTime()).getTime()-DateUtil.stringToDate("yyyy-MM-dd HH:mm:ss",maxSleepRecord.getBeginTime()).getTime();
                                    // The current best is kept only when it is strictly longer, so
                                    // on equal durations the later record in id order replaces it.
                                    if (max>str)continue;
                                    maxSleepRecord =sleepRecordnight;
                                }
                            }
                            if (maxSleepRecord!=null) {
                                maxSleepRecord.setIsNightLongest(true);
                                SleepDaoFactory.sleepDao.update(maxSleepRecord);
                                Log.d("更新记录");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 根据开始睡眠时间判断是否属于夜间睡眠的判定
     * 16点之后,或者10点之前的
     */
    private boolean isNightSleep(String startSleepTime) {
        Date sleepTime = DateUtil.stringToDate("yyyy-MM-dd HH:mm:ss", startSleepTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(sleepTime);
        // Only the hour of day in the device's default time zone counts: 23:30 gives 23 and 09:59
        // gives 9, both night, while 10:00 through 15:59 count as day.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour < 10 || hour >= 16) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("UpdataIntentService is onDestroy");
    }
}
