/*
 * Runs SampleDataIntentService's onHandleIntent on a service built by Robolectric, then checks
 * what it wrote through the static SleepDaoFactory DAOs. For a new user it expects one sample
 * night tagged with the LOGIN_USER value from PrefsUtils and one dream-talk record tied to that
 * night. It also expects a file under SnailSleepApplication.dreamTalkDir. The second test runs the
 * service once per user to show that a later user's run adds its own dream talk instead of
 * replacing the first. Both tests read whole tables with loadAll, so they empty them first.
 */
package com.brararen.idream.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SampleDataIntentServiceTest {

    @Test
    public void aNewUserGetsTheSampleNightWithItsDreamTalk() {
        Application app = RuntimeEnvironment.getApplication();
        // Emptying both tables makes the size checks below count only what this run wrote.
        SleepDaoFactory.sleepDao.deleteAll();
        SleepDaoFactory.dreamRecordDao.deleteAll();
        // The night's loginID is asserted to equal this stored value.
        PrefsUtils.saveString(app, "LOGIN_USER", "new-user");
        Intent intent = new Intent(app, SampleDataIntentService.class);
        // create() runs onCreate. onHandleIntent is then called by hand, so the work runs
        // synchronously on the test thread instead of on the IntentService worker thread.
        SampleDataIntentService service = Robolectric.buildService(SampleDataIntentService.class, intent).create().get();

        service.onHandleIntent(intent);

        List<SleepRecord> nights = SleepDaoFactory.sleepDao.loadAll();
        assertEquals(1, nights.size());
        SleepRecord night = nights.get(0);
        assertEquals("new-user", night.getLoginID());
        assertEquals(100, (int) night.getDataType());
        assertEquals("2016-12-03", night.getShowTime());
        // Only the shape of the sample night is checked: some deep sleep, and more light sleep
        // than deep.
        assertTrue(night.getDeepSleep() > 0 && night.getLightSleep() > night.getDeepSleep());
        List<dreamRecord> talks = SleepDaoFactory.dreamRecordDao.loadAll();
        assertEquals(1, talks.size());
        // The dream talk points at its night through the talk's sleepID, which holds the night's
        // begin time.
        assertEquals(night.getBeginTime(), talks.get(0).getSleepID());
        assertEquals(2, (int) talks.get(0).getDuration());
        // The 201612 segment of the path matches the year and month of the night's show time,
        // 2016-12-03.
        assertTrue(new File(SnailSleepApplication.dreamTalkDir + "/201612/change").isFile());
    }

    @Test
    public void aSecondUserKeepsTheFirstUsersDreamTalk() {
        Application app = RuntimeEnvironment.getApplication();
        SleepDaoFactory.sleepDao.deleteAll();
        SleepDaoFactory.dreamRecordDao.deleteAll();
        // Both runs share one table, and only the LOGIN_USER value changes between them.
        for (String user : new String[]{"first-user", "second-user"}) {
            PrefsUtils.saveString(app, "LOGIN_USER", user);
            Intent intent = new Intent(app, SampleDataIntentService.class);
            Robolectric.buildService(SampleDataIntentService.class, intent).create().get().onHandleIntent(intent);
        }

        List<dreamRecord> talks = SleepDaoFactory.dreamRecordDao.loadAll();
        assertEquals(2, talks.size());
        // Two rows with different loginIDs show that each run wrote its own record rather than
        // overwriting the other.
        assertTrue(!talks.get(0).getLoginID().equals(talks.get(1).getLoginID()));
        SleepDaoFactory.sleepDao.deleteAll();
        SleepDaoFactory.dreamRecordDao.deleteAll();
    }
}
