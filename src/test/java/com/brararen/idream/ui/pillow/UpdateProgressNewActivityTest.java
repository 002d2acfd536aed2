package com.brararen.idream.ui.pillow;

import static com.brararen.idream.PillowStandIn.runUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.brararen.idream.PillowStandIn;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.ShadowEncryptionJni;
import com.brararen.idream.utils.PrefsUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;
import java.util.zip.CRC32;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The S2 pillow's firmware update: downloaded, sent over BLE, checked by the pillow, which comes back with the new version. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEncryptionJni.class)
public class UpdateProgressNewActivityTest {

    private MockWebServer server;
    private PillowStandIn pillow;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server = new MockWebServer();
        server.start();
        System.setProperty(HttpUrlConfig.LOCAL_HOST_PROPERTY, server.url("/").toString());
        PrefsUtils.saveString(app, "LOGIN_USER", "user-1");
        pillow = PillowStandIn.install("S2").boundTo("user-1");
        PrefsUtils.saveString(app, "BING_DEVICE_MAC", pillow.address);
        PrefsUtils.saveString(app, "BING_DEVICE_MODEL", "S2");
        SnailSleepApplication.pillowManager.connect();
        runUntil(pillow::clockSet);
        // the main screen marks the pillow bound when its information is in
        SnailSleepApplication.isDeviceBound = true;
    }

    @After
    public void tearDown() throws Exception {
        pillow.powerOff();
        SnailSleepApplication.isNotifyEnabled = false;
        SnailSleepApplication.bleManager.pauseConsumer();
        // the app's link state is static: leave it as a fresh start has it
        SnailSleepApplication.isDeviceBound = false;
        SnailSleepApplication.connectState = 0;
        SnailSleepApplication.isServiceRunning = false;
        System.clearProperty(HttpUrlConfig.LOCAL_HOST_PROPERTY);
        server.shutdown();
    }

    @Test
    public void theFirmwareReachesThePillowWhichComesBackWithTheNewVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] image = new byte[300];
        new Random(7).nextBytes(image);
        File copy = File.createTempFile("firmware", ".bin");
        try (FileOutputStream out = new FileOutputStream(copy)) {
            out.write(image);
        }
        CRC32 crc = new CRC32();
        crc.update(image);
        // what the pillow page stores from the upgrade answer
        PrefsUtils.saveString(app, "CRC_32", String.format("%08x", crc.getValue()));
        // the download asks for the size first, then for the bytes
        server.enqueue(new MockResponse().setBody(new Buffer().write(image)));
        server.enqueue(new MockResponse().setBody(new Buffer().write(image)));
        Intent intent = new Intent(app, UpdateProgressNewActivity.class)
                .putExtra("upVersion", "1.9")
                .putExtra("updownloadUrl", server.url("/firmware/s2.bin").toString())
                .putExtra("upmd5", com.brararen.idream.snailsleep_sdk.Utils.FileHashUtils.getFileHash(copy, 0));
        Robolectric.buildActivity(UpdateProgressNewActivity.class, intent).setup();

        runUntil(() -> "1.9".equals(PrefsUtils.getString(app, "BING_DEVICE_VERSION", "")));

        assertEquals("1.9", PrefsUtils.getString(app, "BING_DEVICE_VERSION", ""));
    }
}
