/*
 * Thins out the sound clips recorded in the current sleep session. Within each of the snore (1),
 * noise (2) and OSA (4) types, it keeps at most three clips that last at least 2 units and start
 * at least an hour after the previously kept clip of that type. Rejected clips have their audio
 * file deleted. Snore and OSA rows stay in the database with their data cleared, while noise rows
 * are removed. File locations come from DreamPathUtils.getFilePath, so the stored file name, type
 * and sleep ID must match how the clips were saved.
 */
package com.brararen.idream.utils.audio;

import android.content.Context;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.dreamRecordDao;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.LogUtils;

import java.io.File;
import java.util.List;


/**
 * 录音记录清理类
 */
public class DreamRecordCleaner {

    /**
     * 清除一次录制超早上限的记录
     * 每种类型最多保留3条间隔至少一小时且时长不少于2的记录
     */
    public static void cleanExpiredRecords(Context ctx){
        // The session key comes from the START_SLEEP_TIME preference ("0" if unset). The same
        // value is later handed to getFilePath as a time, so the month folder is found only if it
        // parses in that method's date format.
        String sleepId = PrefsUtils.getString(ctx, "START_SLEEP_TIME", "0");
        List<dreamRecord> recordList = SleepDaoFactory.dreamRecordDao.queryBuilder().where(dreamRecordDao.Properties.SleepID.eq(sleepId)).build().list();
        // The counters and last-kept begin times are tracked separately per type. The times start
        // at 0, so a first clip is rejected by the hour rule only if its begin time is below
        // 3,600,000.
        int dreamCount = 0;
        int noiseCount = 0;
        int osaCount = 0;
        long dreamTime = 0;
        long noiseTime = 0;
        long osaTime = 0;
        // Records are processed in the order the query returns them, and the hour rule compares
        // each one with the last clip kept. Example: snore clips at T, T+30 min and T+90 min, each
        // long enough. The first is kept, the second is removed because 30 min is under an hour,
        // and the third is kept as the second of at most three.
        for (int i=0; i<recordList.size(); i++){
            dreamRecord record = recordList.get(i);
            switch (record.getDreamID()){
                case 1: {
                    // A clip is removed when three of its type are already kept (count 3 > 2),
                    // when it starts under an hour after the last kept one, or when its duration
                    // is below 2. A clip that starts before the last kept one gives a negative gap
                    // and is removed as well.
                    if (dreamCount > 2 || record.getBeginTime()-dreamTime < 60*60*1000 || record.getDuration() < 2) {
                        LogUtils.debug("删除呼噜：" + record.getDreamData());
                        String fileName = DreamPathUtils.getFilePath(record.getDreamData(), record.getDreamID(), record.getSleepID());
                        File file = new File(fileName);
                        if(file.exists()){
                            file.delete();
                        }else{
                            LogUtils.debug("呼噜不存在："+record.getDreamData());
                        }
                        // The snore row is kept with its data cleared, so the record stays but no
                        // longer names a file.
                        record.setDreamData(null);
                        SleepDaoFactory.dreamRecordDao.update(record);
                    } else {
                        LogUtils.debug("保留呼噜：" + record.getDreamData()
                                + "\n呼噜时长："+record.getDuration()
                                +"\n录制时间："+record.getBeginTime());
                        String fileName = DreamPathUtils.getFilePath(record.getDreamData(), record.getDreamID(), record.getSleepID());
                        File file = new File(fileName);
                        if(file.exists()){
                            // A clip takes one of the three slots only when its file really
                            // exists. A kept record whose file is gone is deleted from the
                            // database and frees its place for later clips.
                            dreamCount++;
                            dreamTime = record.getBeginTime();
                        }else{
                            LogUtils.debug("文件不存在，删除该记录");
                            SleepDaoFactory.dreamRecordDao.delete(record);
                        }
                    }
                    break;
                }
                case 2:{
                    if (noiseCount > 2 || record.getBeginTime()-noiseTime < 60*60*1000 || record.getDuration() < 2) {
                        LogUtils.debug("删除噪音：" + record.getDreamData());
                        String fileName = DreamPathUtils.getFilePath(record.getDreamData(), record.getDreamID(), record.getSleepID());
                        File file = new File(fileName);
                        if(file.exists()){
                            file.delete();
                        }else{
                            LogUtils.debug("噪音不存在："+record.getDreamData());
                        }
                        // Unlike snore and OSA, a rejected noise clip loses its database row
                        // entirely.
                        SleepDaoFactory.dreamRecordDao.delete(record);
                    } else {
                        LogUtils.debug("保留噪音：" + record.getDreamData()
                                + "\n噪音时长："+record.getDuration()
                                +"\n录制时间："+record.getBeginTime());
                        String fileName = DreamPathUtils.getFilePath(record.getDreamData(), record.getDreamID(), record.getSleepID());
                        File file = new File(fileName);
                        if(file.exists()){
                            noiseCount++;
                            noiseTime = record.getBeginTime();
                        }else{
                            LogUtils.debug("文件不存在，删除该记录");
                            SleepDaoFactory.dreamRecordDao.delete(record);
                        }
                    }
                    break;
                }
                case 4:{
                    if (osaCount > 2 || record.getBeginTime()-osaTime < 60*60*1000 || record.getDuration() < 2) {
                        LogUtils.debug("删除OSA：" + record.getDreamData());
                        String fileName = DreamPathUtils.getFilePath(record.getDreamData(), record.getDreamID(), record.getSleepID());
                        File file = new File(fileName);
                        if(file.exists()){
                            file.delete();
                        }else{
                            LogUtils.debug("OSA不存在："+record.getDreamData());
                        }
                        // As with snore, the OSA row survives with its file reference cleared.
                        record.setDreamData(null);
                        SleepDaoFactory.dreamRecordDao.update(record);
                    } else {
                        LogUtils.debug("保留OSA：" + record.getDreamData()
                                + "\nOSA时长："+record.getDuration()
                                +"\n录制时间："+record.getBeginTime());
                        String fileName = DreamPathUtils.getFilePath(record.getDreamData(), record.getDreamID(), record.getSleepID());
                        File file = new File(fileName);
                        if(file.exists()){
                            osaCount++;
                            osaTime = record.getBeginTime();
                        }else{
                            LogUtils.debug("文件不存在，删除该记录");
                            SleepDaoFactory.dreamRecordDao.delete(record);
                        }
                    }
                    break;
                }
                // Sleep-talk records (type 0) and any other type are left untouched.
                default:
                    break;
            }
        }
    }
}
