/*
 * Lists display times of the logged-in user's finished sleep sessions that have recorded sound
 * clips, newest first. It reads distinct sleep IDs from the clip table with raw SQL, then looks up
 * each ID as a SleepRecord begin time and keeps only sessions with a non-empty end time.
 */
package com.brararen.idream.utils.audio;

import android.database.Cursor;
import android.text.TextUtils;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;


public class SleepTimeQuery {

    public static List getSleepTimeList() {
        List sleepTimeList = new ArrayList();
        String loginIdStr = PrefsUtils.getString(SnailSleepApplication.getApplicationInstance(),"LOGIN_USER","");
        // Rows with a NULL DREAM_DATA fail the <> test in SQL, so clips cleared by the record
        // cleaner do not make a session appear. Sorting is descending on the stored SLEEP_ID
        // value.
        String sql ="select distinct SLEEP_ID from dreamRecord  where DREAM_DATA <> 'change' and LOGIN_ID = ? order by SLEEP_ID desc";
        Cursor cursor = SleepDaoFactory.dreamRecordDao.getDatabase().rawQuery(sql, new String[]{loginIdStr});
        try {
        if (cursor.moveToFirst()) {
            for (int i = 0;i<cursor.getCount();i++){
                String beginTime = cursor.getString(0);
                List<SleepRecord> sleepRecordList = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.BeginTime.eq(beginTime)).build().list();
                // Sessions with no matching SleepRecord, or without an end time, are skipped, so
                // the list can be empty.
                if(sleepRecordList!=null && sleepRecordList.size()>0 && !TextUtils.isEmpty(sleepRecordList.get(0).getEndTime())){
                    String sleepTimeStr = sleepRecordList.get(0).getShowTime();
                    sleepTimeList.add(sleepTimeStr);
                }
                cursor.moveToNext();
            }
        }
        } finally {
            cursor.close();
        }
        return sleepTimeList;
    }
}
