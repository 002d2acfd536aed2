/*
 * Tests the firmware update end to end, and the FotaDownloadTask download on its own. The first
 * test binds and links the pillow through the rule and opens PillowInfoActivity. After the CRC-32
 * is saved, it clicks through GujianUpdataRemindActivity into UpdateProgressNewActivity, building
 * each screen from the intent the previous one started. It waits for 100% progress and checks the
 * saved version and the finish button. Then it finishes the page, sends Bluetooth off and on
 * broadcasts and pairs the speaker again to check that GATT reconnects. The two download tests
 * serve a body from a MockWebServer and check the boolean that downloadFile returns.
 */
package com.brararen.idream.ui.pillow;

import static com.brararen.idream.PillowStandIn.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.snailsleep_sdk.Utils.FileHashUtils;
import com.brararen.idream.utils.BluetoothManage.BluetoothBroadcastReceiver;
import com.brararen.idream.utils.PrefsUtils;

import java.io.ByteArrayInputStream;
import java.io.File;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The S2 pillow's firmware update from the pillow page: the firmware the backend made is offered,
 * downloaded, sent over BLE and checked by the pillow, which comes back with the new version; the
 * page finished, the phone's Bluetooth off and on links the pillow again.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateProgressNewActivityTest {

    /**
     * Gives each test its own pillow, user and backend; the two download tests do not use it.
     */
    @Rule
    public final PillowOnBackend link = new PillowOnBackend();

    @Test
    public void theServersFirmwareReachesThePillowWhichComesBackWithTheNewVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The update path runs with both storage permissions already granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // bound() and then linked() are called in that order before the pillow page is opened.
        link.bound().linked();
        PillowInfoActivity page = Robolectric.buildActivity(PillowInfoActivity.class).setup().get();
        // the offer's CRC-32 is kept for the transfer's header
        runUntil(() -> !PrefsUtils.getString(app, "CRC_32", "").isEmpty());

        // Robolectric records each started activity but does not launch it, so the test builds
        // every next screen from the queued intent.
        page.findViewById(R.id.pillow_gengxin).performClick();
        Robolectric.buildActivity(GujianUpdataRemindActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get().findViewById(R.id.bt_updata).performClick();
        ActivityController<UpdateProgressNewActivity> update = Robolectric.buildActivity(UpdateProgressNewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        UpdateProgressNewActivity screen = update.get();
        TextView progress = screen.findViewById(R.id.tv_progress);
        // The finish button is hidden before progress completes.
        assertEquals(View.GONE, screen.findViewById(R.id.bt_finish).getVisibility());
        runUntil(() -> progress.getText().toString().endsWith("100%"));

        assertTrue(progress.getText().toString().endsWith("100%"));
        // The version the pillow reports after the update is the one saved in prefs.
        assertEquals("1.9", PrefsUtils.getString(app, "BING_DEVICE_VERSION", ""));
        // the finish button shows once done; each row of the steps names its own step
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bt_finish).getVisibility());
        // Index 7 of the steps array is the eighth entry, so it must match the row step8.
        assertEquals(app.getResources().getStringArray(R.array.steps)[7],
                ((TextView) screen.findViewById(R.id.step8).findViewById(R.id.tv_step)).getText().toString());

        // the page finished, the phone's Bluetooth off and on: the speaker's return links the pillow again
        app.registerReceiver(new BluetoothBroadcastReceiver(), new IntentFilter(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED));
        // The update page is finished and destroyed first, so the reconnect below cannot come from
        // it.
        screen.findViewById(R.id.bt_finish).performClick();
        update.pause().stop().destroy();
        // After STATE_OFF the test waits on the scanner's gattConnected flag to drop, not on a
        // delay.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        runUntil(() -> !SnailSleepApplication.bleScanner.gattConnected);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        // With Bluetooth back on, pairing the speaker again is the event that should bring
        // gattConnected back to true.
        link.pillow.pairSpeaker();
        runUntil(() -> SnailSleepApplication.bleScanner.gattConnected);
        assertTrue(SnailSleepApplication.bleScanner.gattConnected);
    }

    @Test
    public void anEmptyFirmwareDownloadFails() throws Exception {
        MockWebServer files = new MockWebServer();
        // An empty body must make downloadFile return false, even though the HTTP answer is a
        // success.
        files.enqueue(new MockResponse().setBody(""));
        Application app = RuntimeEnvironment.getApplication();
        String path = new File(app.getFilesDir(), "firmware.bin").getPath();
        try {
            assertFalse(new FotaDownloadTask(app, files.url("/firmware.bin").toString(), path, "0", null).downloadFile());
        } finally {
            files.shutdown();
        }
    }

    @Test
    public void aFirmwareSentWithoutItsLengthIsDownloaded() throws Exception {
        String image = "firmware 1.9 image";
        MockWebServer files = new MockWebServer();
        // chunked answers carry no Content-Length: one for the length, one for the body
        files.enqueue(new MockResponse().setChunkedBody(image, 5));
        files.enqueue(new MockResponse().setChunkedBody(image, 5));
        Application app = RuntimeEnvironment.getApplication();
        String path = new File(app.getFilesDir(), "firmware.bin").getPath();
        // The expected hash is computed from the same bytes with the app's own helper, so true
        // means the saved file matches the served body.
        String md5 = FileHashUtils.getStreamHash(new ByteArrayInputStream(image.getBytes("UTF-8")), 0);
        try {
            assertTrue(new FotaDownloadTask(app, files.url("/firmware.bin").toString(), path, md5, null).downloadFile());
        } finally {
            files.shutdown();
        }
    }
}
