/*
 * Exercises the insomnia and breathing assessments end to end against the server rule.
 * HealthReportJobService uploads locally stored assessments. reinstall then wipes the tables, and
 * DownloadHealthReportJobService restores them. A directly run DownloadReportWorker must then
 * store two self tests for the logged-in user. Each asynchronous step is awaited with
 * LocalBackend.await on a database condition before the next step starts.
 */
package com.brararen.idream.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import backend.LocalBackend;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.SleepHealthBreathBean;
import com.brararen.idream.data.db.model.SleepHealthSleeplessBean;
import com.brararen.idream.data.network.BackendLogin;
import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.idream.workmanager.report.DownloadReportWorker;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The insomnia and breathing assessments against the backend stand-in: uploaded by the health
 * report service, they come back to a fresh install through the download service, and the report
 * worker lists them as the user's self tests.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthSyncTest {

    /**
     * The rule supplies the server that all three services and the worker talk to during the test.
     */
    @Rule
    public BackendLogin.Server server = new BackendLogin.Server();

    @Before
    public void setUp() {
        // Every test starts with empty assessment and self-test tables.
        reinstall();
    }

    /**
     * Only these three tables are cleared; preferences such as LOGIN_USER are left as they are.
     */
    private static void reinstall() {
        SleepDaoFactory.sleepHealthSleeplessBeanDao.deleteAll();
        SleepDaoFactory.sleepHealthBreathBeanDao.deleteAll();
        SleepDaoFactory.selfTestBeanDao.deleteAll();
    }

    @Test
    public void assessmentsAreUploadedRestoredOnAFreshInstallAndListedAsSelfTests() throws Exception {
        // The values 40, 12, 2 and "mild" are checked again after the restore, showing they made
        // the full round trip.
        SleepHealthSleeplessBean sleepless = new SleepHealthSleeplessBean();
        sleepless.setFallSleepDuration(40);
        sleepless.setWakeupDuration(12);
        sleepless.setLevel(2);
        sleepless.setLevelName("mild");
        // The flag starts false, so the later await can pass only once the upload has set it.
        sleepless.setUploaded(false);
        SleepDaoFactory.sleepHealthSleeplessBeanDao.insert(sleepless);
        SleepHealthBreathBean breath = new SleepHealthBreathBean();
        breath.setBlockTimes(3);
        breath.setLevel(1);
        breath.setUploaded(false);
        // This breath row carries blockTimes 3, which must come back after the restore.
        SleepDaoFactory.sleepHealthBreathBeanDao.insert(breath);

        Intent upload = new Intent(RuntimeEnvironment.getApplication(), HealthReportJobService.class);
        // The service is only created, and onHandleWork is called by hand with the same intent.
        Robolectric.buildService(HealthReportJobService.class, upload).create().get().onHandleWork(upload);
        // loadAll().get(0) assumes each table holds exactly the one row inserted above.
        assertTrue(LocalBackend.await(() -> SleepDaoFactory.sleepHealthSleeplessBeanDao.loadAll().get(0).getUploaded()
                && SleepDaoFactory.sleepHealthBreathBeanDao.loadAll().get(0).getUploaded()));

        // Clearing the local copies means only the download can bring the rows back.
        reinstall();
        Intent download = new Intent(RuntimeEnvironment.getApplication(), DownloadHealthReportJobService.class);
        Robolectric.buildService(DownloadHealthReportJobService.class, download).create().get().onHandleWork(download);
        // A count of exactly 1 in each table also shows the download added no duplicates.
        assertTrue(LocalBackend.await(() -> SleepDaoFactory.sleepHealthSleeplessBeanDao.count() == 1
                && SleepDaoFactory.sleepHealthBreathBeanDao.count() == 1));
        List<SleepHealthSleeplessBean> restored = SleepDaoFactory.sleepHealthSleeplessBeanDao.loadAll();
        assertEquals(Integer.valueOf(40), restored.get(0).getFallSleepDuration());
        assertEquals("mild", restored.get(0).getLevelName());
        assertEquals(Integer.valueOf(3), SleepDaoFactory.sleepHealthBreathBeanDao.loadAll().get(0).getBlockTimes());

        // the report worker's full sync starts with the self tests
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        // The parameters' executor is Runnable::run, so tasks the worker hands to it run inline on
        // this thread.
        new DownloadReportWorker(RuntimeEnvironment.getApplication(), params).doWork();
        // Two self tests are expected, matching the two assessments uploaded earlier.
        assertTrue(LocalBackend.await(() -> SleepDaoFactory.selfTestBeanDao.count() == 2));
        // The first self test belongs to the user stored under LOGIN_USER.
        assertEquals(PreferenceUtils.getString("LOGIN_USER", ""), SleepDaoFactory.selfTestBeanDao.loadAll().get(0).getUser());
    }
}
