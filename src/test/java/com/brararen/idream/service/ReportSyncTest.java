/*
 * Follows one night through several sync paths against the server rule. UpdateReportIntentService
 * uploads a woken night, stores the advice that comes back, and raises the LAST_UP_LOAD mark again
 * after the night is tagged. reinstall then clears local state, and UpdateReportWorker uploads the
 * same night, which receives a unique. After another reinstall, DownloadReportWorker restores
 * exactly one night with that unique and the tags. A final reinstall lets DowloadReportService
 * restore it once more.
 */
package com.brararen.idream.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import backend.LocalBackend;

import com.brararen.idream.data.db.dbhelper.SleepAdviceDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.SleepAdvice;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.network.BackendLogin;
import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.workmanager.report.DownloadReportWorker;
import com.brararen.idream.workmanager.report.UpdateReportWorker;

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
 * A night's sync against the backend stand-in: the report service uploads the woken night (its
 * advice comes back with it) and updates it once tagged, the same night uploaded again by the
 * report worker of another install stays one night, and a fresh install restores it, tags and all
 * (by the report worker, and by the report page's refresh service).
 */
@RunWith(RobolectricTestRunner.class)
public class ReportSyncTest {

    /**
     * The rule supplies the server that the services and workers sync with in this test.
     */
    @Rule
    public BackendLogin.Server server = new BackendLogin.Server();

    @Before
    public void setUp() {
        // Each test starts from empty night, sync and advice tables with the mark reset to 0.
        reinstall();
        LocalBackend.online();
    }

    /**
     * Inserting sets the record's id on the returned object; the callers pass that id to the
     * service and the worker. fallinSleep 45 is the value the advice check depends on.
     */
    private static SleepRecord wokenNight() {
        SleepRecord night = new SleepRecord();
        night.setLoginID(PreferenceUtils.getString("LOGIN_USER", ""));
        night.setBeginTime("2026-03-01 23:10:00");
        night.setEndTime("2026-03-02 06:40:00");
        night.setClickBeginTime("2026-03-01 23:10:00");
        night.setLightSleep(300);
        night.setDeepSleep(60);
        night.setWakeSleep(90);
        night.setFallinSleep(45);
        night.setScore(72);
        night.setDataType(1);
        // userIsUpload starts at 0; the first upload must turn it to 1.
        night.setUserIsUpload(0);
        SleepDaoFactory.sleepDao.insert(night);
        return night;
    }

    /**
     * The record id travels in the PARAM extra, and onHandleIntent runs the service on this
     * thread.
     */
    private static void runReportService(long recordId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateReportIntentService.class)
                .putExtra("com.brararen.idream.service.extra.PARAM", recordId);
        Robolectric.buildService(UpdateReportIntentService.class, intent).create().get().onHandleIntent(intent);
    }

    private static void runUpdateWorker(long recordId) {
        // The worker takes the record id from its input data under the same key the service's
        // intent uses.
        Data input = new Data.Builder().putLong("com.brararen.idream.service.extra.PARAM", recordId).build();
        new UpdateReportWorker(RuntimeEnvironment.getApplication(), params(input)).doWork();
    }

    private static void runDownloadPageOne() {
        // Page 1 with syncType 0 is the request that restores the night after a reinstall.
        Data input = new Data.Builder().putInt("syncType", 0).putInt("page", 1).build();
        new DownloadReportWorker(RuntimeEnvironment.getApplication(), params(input)).doWork();
    }

    private static WorkerParameters params(Data input) {
        // Runnable::run executes any task given to the worker inline, and the remaining
        // collaborators are null.
        return new WorkerParameters(UUID.randomUUID(), input, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
    }

    /** A fresh install: no nights and no sync mark. */
    private static void reinstall() {
        // Resetting LAST_UP_LOAD matters as well as clearing the tables, since the tag step checks
        // that the mark rises.
        SleepDaoFactory.sleepDao.deleteAll();
        SleepDaoFactory.syncReportBeanDao.deleteAll();
        SleepDaoFactory.sleepAdviceDao.deleteAll();
        PrefsUtils.saveLong(RuntimeEnvironment.getApplication(), "LAST_UP_LOAD", 0L);
    }

    @Test
    public void aNightIsUploadedWithAdviceUpdatedWhenTaggedAndRestoredOnceOnAFreshInstall() throws Exception {
        SleepRecord night = wokenNight();
        runReportService(night.getId());

        // The first run of the service sets the upload flag to 1.
        assertEquals(1, (int) SleepDaoFactory.sleepDao.load(night.getId()).getUserIsUpload());
        // falling asleep took 45 minutes: the advice is about that
        List<SleepAdvice> advice = SleepDaoFactory.sleepAdviceDao.queryBuilder()
                .where(SleepAdviceDao.Properties.ReportID.eq(night.getId())).list();
        // Exactly one advice row is linked to this night's id.
        assertEquals(1, advice.size());
        assertEquals("Slow to fall asleep", advice.get(0).getTitleEnglish());

        // tagged after waking (SleepStateActivity saves the tags and asks the service again)
        long mark = PrefsUtils.getLong(RuntimeEnvironment.getApplication(), "LAST_UP_LOAD", 0L);
        // A mark above 0 shows that the first upload recorded a sync time.
        assertTrue(mark > 0);
        // The night is reloaded so the tags are written over the stored state the service left
        // behind.
        night = SleepDaoFactory.sleepDao.load(night.getId());
        night.setSleepMarks("dreamt of the sea");
        night.setDreamStatus(1);
        SleepDaoFactory.sleepDao.update(night);
        runReportService(night.getId());
        // The second run must leave a larger mark than the first, and the test waits for that with
        // await.
        assertTrue(LocalBackend.await(() -> PrefsUtils.getLong(RuntimeEnvironment.getApplication(), "LAST_UP_LOAD", 0L) > mark));

        // another install's worker uploads the same night again: it gets the same night's unique
        reinstall();
        // After the reinstall this is a new local row for the same night, with the same times and
        // tags.
        SleepRecord again = wokenNight();
        again.setSleepMarks("dreamt of the sea");
        again.setDreamStatus(1);
        SleepDaoFactory.sleepDao.update(again);
        runUpdateWorker(again.getId());
        String unique = SleepDaoFactory.sleepDao.load(again.getId()).getUnique();
        // The worker's upload gives the local row a unique, which the download must bring back
        // unchanged.
        assertNotNull(unique);

        reinstall();
        runDownloadPageOne();
        List<SleepRecord> restored = SleepDaoFactory.sleepDao.loadAll();
        // One restored night with the same unique shows the repeated upload was kept as a single
        // night.
        assertEquals(1, restored.size());
        assertEquals(unique, restored.get(0).getUnique());
        assertEquals("2026-03-01 23:10:00", restored.get(0).getBeginTime());
        assertEquals("2026-03-02 06:40:00", restored.get(0).getEndTime());
        assertEquals(60, (int) restored.get(0).getDeepSleep());
        assertEquals(72, (int) restored.get(0).getScore());
        // The tag text and dream status set before the worker's upload come back with the night.
        assertEquals("dreamt of the sea", restored.get(0).getSleepMarks());
        assertEquals(1, (int) restored.get(0).getDreamStatus());

        // the report page's refresh restores it too
        reinstall();
        Intent refresh = new Intent(RuntimeEnvironment.getApplication(), DowloadReportService.class);
        // The service is started through a start command rather than a direct call, so the check
        // waits with await until one night is stored.
        Robolectric.buildService(DowloadReportService.class, refresh).create().startCommand(0, 1);
        assertTrue(LocalBackend.await(() -> SleepDaoFactory.sleepDao.count() == 1));
        // This path also restores the tag text.
        assertEquals("dreamt of the sea", SleepDaoFactory.sleepDao.loadAll().get(0).getSleepMarks());
    }
}
