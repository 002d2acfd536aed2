/*
 * Calls the activity's private saveData by reflection with a report of 90 minutes deep sleep, 150
 * minutes light sleep and a day score of 90. It then reads the sleep age from the one friend
 * record that is stored.
 */
package com.brararen.idream.activity;

import static org.junit.Assert.assertEquals;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.network.model.sleepreport.ReportListBean.ResultBean.EntitiesBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class FriendSleepInfoActivityTest {

    /** 90 minutes deep and 150 light are 37 % deep; with score 90 and no user that is age 21. */
    @Test
    public void aFriendsSleepAgeComesFromItsDeepSleepShare() throws Exception {
        // The user table is emptied so that no user is found. The record table is emptied so that
        // get(0) is this report's row.
        SleepDaoFactory.iDreamUserDao.deleteAll();
        SleepDaoFactory.friendSleepRecordDao.deleteAll();
        EntitiesBean report = new EntitiesBean();
        report.setSleepDeep(90 * 60);
        report.setSleepShallow(150 * 60);
        report.setDayScore(90);
        Method saveData = FriendSleepInfoActivity.class.getDeclaredMethod("saveData", EntitiesBean.class);
        saveData.setAccessible(true);
        saveData.invoke(Robolectric.buildActivity(FriendSleepInfoActivity.class).get(), report);

        assertEquals(21, (int) SleepDaoFactory.friendSleepRecordDao.loadAll().get(0).getSleepAge());
    }
}
