package com.brararen.idream.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import backend.BackendServer;

import com.brararen.idream.data.db.dbhelper.SleepAdviceDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.SleepAdvice;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.network.BackendLogin;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.workmanager.report.DownloadReportWorker;
import com.brararen.idream.workmanager.report.UpdateReportWorker;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * A night's sync against the backend stand-in: the report service uploads the woken night (its
 * advice comes back with it) and updates it once tagged, the same night uploaded again by the
 * report worker of another install stays one night, and a fresh install restores it, tags and all.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportSyncTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        BackendLogin.signIn(backend);
        reinstall();
        // online, as the worker checks by the networks' type names
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                    NetworkInfo.State.CONNECTED);
            ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            shadowOf(manager).setNetworkInfo(type, info);
        }
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpUrlConfig.LOCAL_HOST_PROPERTY);
        backend.stop();
    }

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
        night.setUserIsUpload(0);
        SleepDaoFactory.sleepDao.insert(night);
        return night;
    }

    private static void runReportService(long recordId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateReportIntentService.class)
                .putExtra("com.brararen.idream.service.extra.PARAM", recordId);
        Robolectric.buildService(UpdateReportIntentService.class, intent).create().get().onHandleIntent(intent);
    }

    private static void runUpdateWorker(long recordId) {
        Data input = new Data.Builder().putLong("com.brararen.idream.service.extra.PARAM", recordId).build();
        new UpdateReportWorker(RuntimeEnvironment.getApplication(), params(input)).doWork();
    }

    private static void runDownloadPageOne() {
        Data input = new Data.Builder().putInt("syncType", 0).putInt("page", 1).build();
        new DownloadReportWorker(RuntimeEnvironment.getApplication(), params(input)).doWork();
    }

    private static WorkerParameters params(Data input) {
        return new WorkerParameters(UUID.randomUUID(), input, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
    }

    /** A fresh install: no nights and no sync mark. */
    private static void reinstall() {
        SleepDaoFactory.sleepDao.deleteAll();
        SleepDaoFactory.syncReportBeanDao.deleteAll();
        SleepDaoFactory.sleepAdviceDao.deleteAll();
        PrefsUtils.saveLong(RuntimeEnvironment.getApplication(), "LAST_UP_LOAD", 0L);
    }

    @Test
    public void aNightIsUploadedWithAdviceUpdatedWhenTaggedAndRestoredOnceOnAFreshInstall() throws Exception {
        SleepRecord night = wokenNight();
        runReportService(night.getId());

        assertEquals(1, (int) SleepDaoFactory.sleepDao.load(night.getId()).getUserIsUpload());
        // falling asleep took 45 minutes: the advice is about that
        List<SleepAdvice> advice = SleepDaoFactory.sleepAdviceDao.queryBuilder()
                .where(SleepAdviceDao.Properties.ReportID.eq(night.getId())).list();
        assertEquals(1, advice.size());
        assertEquals("Slow to fall asleep", advice.get(0).getTitleEnglish());

        // tagged after waking (SleepStateActivity saves the tags and asks the service again)
        long mark = PrefsUtils.getLong(RuntimeEnvironment.getApplication(), "LAST_UP_LOAD", 0L);
        assertTrue(mark > 0);
        night = SleepDaoFactory.sleepDao.load(night.getId());
        night.setSleepMarks("dreamt of the sea");
        night.setDreamStatus(1);
        SleepDaoFactory.sleepDao.update(night);
        runReportService(night.getId());
        for (int i = 0; i < 400 && PrefsUtils.getLong(RuntimeEnvironment.getApplication(), "LAST_UP_LOAD", 0L) == mark; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(PrefsUtils.getLong(RuntimeEnvironment.getApplication(), "LAST_UP_LOAD", 0L) > mark);

        // another install's worker uploads the same night again: it gets the same night's unique
        reinstall();
        SleepRecord again = wokenNight();
        again.setSleepMarks("dreamt of the sea");
        again.setDreamStatus(1);
        SleepDaoFactory.sleepDao.update(again);
        runUpdateWorker(again.getId());
        String unique = SleepDaoFactory.sleepDao.load(again.getId()).getUnique();
        assertNotNull(unique);

        reinstall();
        runDownloadPageOne();
        List<SleepRecord> restored = SleepDaoFactory.sleepDao.loadAll();
        assertEquals(1, restored.size());
        assertEquals(unique, restored.get(0).getUnique());
        assertEquals("2026-03-01 23:10:00", restored.get(0).getBeginTime());
        assertEquals("2026-03-02 06:40:00", restored.get(0).getEndTime());
        assertEquals(60, (int) restored.get(0).getDeepSleep());
        assertEquals(72, (int) restored.get(0).getScore());
        assertEquals("dreamt of the sea", restored.get(0).getSleepMarks());
        assertEquals(1, (int) restored.get(0).getDreamStatus());
    }
}
