/*
 * Drives TcpSocketService against PillowStandIn, which holds queued recordings and serves them on
 * a local address. The service is started with that address in its IP extra. The test then polls
 * until the recordings appear as rows in the shared dreamRecordDao.
 */
package com.brararen.idream.service;

import static com.brararen.idream.PillowStandIn.runUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.brararen.idream.PillowStandIn;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.dreamRecord;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The recordings the pillow made in the night come over Wi-Fi (TCP on the pillow's address,
 * which the S1 pillow reports over BLE) and become the night's dream-talk records.
 */
@RunWith(RobolectricTestRunner.class)
public class TcpSocketServiceTest {

    @Test
    public void thePillowsRecordingsBecomeDreamTalkRecordsOfItsNight() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PillowStandIn pillow = PillowStandIn.install("S1");
        long night = 1_760_000_000_000L;
        // Both recordings share the first argument, so they belong to one night, with begin times
        // one and two hours later. Their audio is 2 * 32000 and 3 * 32000 bytes, and the second is
        // asserted below as duration 3, so each 32000 bytes counts as one unit of duration.
        pillow.record(night, night + 3_600_000, 0, new byte[2 * 32000]);
        pillow.record(night, night + 7_200_000, 0, new byte[3 * 32000]);
        Intent reported = new Intent().putExtra("IP", pillow.serveRecordings());

        // startCommand delivers the intent through onStartCommand. The transfer itself does not
        // finish on the test thread, hence the polling wait.
        Robolectric.buildService(TcpSocketService.class, reported).create().startCommand(0, 1);
        // Blocks until both records are stored, so the row reads below see the complete result.
        runUntil(() -> SleepDaoFactory.dreamRecordDao.count() == 2);

        // Row 1 is the second recording: night plus 7_200_000 ms, three units of audio, dreamID 0.
        dreamRecord second = SleepDaoFactory.dreamRecordDao.loadAll().get(1);
        assertEquals(night + 7_200_000, (long) second.getBeginTime());
        assertEquals(3, (int) second.getDuration());
        assertEquals(0, (int) second.getDreamID());
        // Shuts down the pillow's server once the checks have passed.
        pillow.powerOff();
    }
}
