/*
 * Lists, newest first, the sleep sessions of the logged-in user that have recordings and a
 * finished sleep record. One raw query collects distinct SLEEP_ID values from dreamRecord. Each
 * value is then matched to a SleepRecord whose BeginTime equals it.
 */
package com.brararen.idream.AudioUtil;

import android.database.Cursor;
import android.text.TextUtils;

import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;

import java.util.ArrayList;
import java.util.List;

public class RecordPublishManager {
    public static List getAllCheckData() {
        List allCheckDatas = new ArrayList();
        String userid = CacheUtils.getString(SnailApplication.getApplication(), "LOGIN_USER", "");
        // In SQL a NULL DREAM_DATA also fails the <> test, so rows whose audio reference was
        // cleared to null are left out along with 'change'.
        String sql = "select distinct SLEEP_ID from dreamRecord " +
                " where DREAM_DATA <> 'change' and LOGIN_ID = ?" +
                " order by SLEEP_ID desc";
        Cursor cursor = SleepDaoFactory.dreamRecordDao
                .getDatabase()
                .rawQuery(sql, new String[]{userid});
        if (cursor.moveToFirst()) {
            // Steps through getCount rows, advancing with moveToNext at the end of each pass.
            for (int i = 0; i < cursor.getCount(); i++) {
                String sleepid = cursor.getString(0);
                List<SleepRecord> sleepRecords= SleepDaoFactory.sleepDao.queryBuilder()
                        .where(SleepRecordDao.Properties.BeginTime.eq(sleepid))
                        .build()
                        .list();
                // A session is kept only if its first matching SleepRecord has a non-empty end
                // time.
                if (sleepRecords != null && sleepRecords.size() > 0 &&
                        !TextUtils.isEmpty(sleepRecords.get(0).getEndTime())) {
                    allCheckDatas.add(cursor.getString(0));
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        return allCheckDatas;
    }
}
