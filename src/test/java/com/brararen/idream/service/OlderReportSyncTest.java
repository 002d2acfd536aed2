/*
 * Runs the older upload and download services against the server rule. A night is stored with
 * userIsUpload -1, its raw file is written beside it, and SynchronousDataService uploads both. The
 * test then deletes the record and the file, and DownLoadDataService must restore the record's
 * fields and the file's bytes. Both services run synchronously through a direct onHandleIntent
 * call, so no polling is needed.
 */
package com.brararen.idream.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.brararen.idream.SleepManage.SleepReportManager;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.network.BackendLogin;
import com.brararen.idream.utils.PreferenceUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older version's sync against the backend stand-in: its upload service sends a night with
 * its raw file, and its download service brings both back to a fresh install.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderReportSyncTest {

    /**
     * START is both the night's begin time and the source of the raw file's name.
     */
    private static final String START = "2026-03-01 23:10:00";

    @Rule
    public BackendLogin.Server server = new BackendLogin.Server();

    @Before
    public void setUp() {
        // Each test starts with an empty record table, so the restored-count check counts only
        // this night.
        SleepDaoFactory.sleepDao.deleteAll();
    }

    @Test
    public void aNightAndItsRawFileComeBackToAFreshInstall() throws Exception {
        SleepRecord night = new SleepRecord();
        night.setLoginID(PreferenceUtils.getString("LOGIN_USER", ""));
        night.setBeginTime(START);
        night.setEndTime("2026-03-02 06:40:00");
        night.setLightSleep(300);
        night.setDeepSleep(60);
        night.setWakeSleep(90);
        night.setFallinSleep(20);
        night.setScore(81);
        night.setDataType(1);
        // -1 marks the night as not yet uploaded; after the upload it must read 1.
        night.setUserIsUpload(-1);
        SleepDaoFactory.sleepDao.insert(night);
        // Spaces and colons become dashes, so "2026-03-01 23:10:00" gives the name
        // "2026-03-01-23-10-00".
        String name = START.replace(" ", "-").replace(":", "-");
        // The file's path is DATA_PATH, then the report path for that name, then the name with
        // "-cmm" appended.
        File raw = new File(SnailApplication.DATA_PATH + SleepReportManager.getReportPath(name) + name + "-cmm");
        Files.write(raw.toPath(), "raw-night".getBytes(StandardCharsets.UTF_8));

        Intent upload = new Intent(RuntimeEnvironment.getApplication(), SynchronousDataService.class);
        // onHandleIntent runs the upload on this thread, so the flag can be checked right after it
        // returns.
        Robolectric.buildService(SynchronousDataService.class, upload).create().get().onHandleIntent(upload);
        assertEquals(1, (int) SleepDaoFactory.sleepDao.load(night.getId()).getUserIsUpload());

        // a fresh install
        SleepDaoFactory.sleepDao.deleteAll();
        // Deleting the file means the final content check can pass only if the download wrote it
        // again.
        raw.delete();
        Intent download = new Intent(RuntimeEnvironment.getApplication(), DownLoadDataService.class);
        // The download also runs synchronously, so the restored records can be read immediately.
        Robolectric.buildService(DownLoadDataService.class, download).create().get().onHandleIntent(download);

        List<SleepRecord> restored = SleepDaoFactory.sleepDao.loadAll();
        assertEquals(1, restored.size());
        assertEquals(START, restored.get(0).getBeginTime());
        assertEquals(81, (int) restored.get(0).getScore());
        assertEquals(60, (int) restored.get(0).getDeepSleep());
        // The file holds the same bytes that were written before the upload.
        assertEquals("raw-night", new String(Files.readAllBytes(raw.toPath()), StandardCharsets.UTF_8));
    }
}
