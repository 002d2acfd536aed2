package com.brararen.idream.ui.pillow;

import static com.brararen.idream.PillowStandIn.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.brararen.idream.PillowStandIn;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.utils.PrefsUtils;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Binding an S2 pillow from the speaker-pairing tips: scan, GATT bind, server bind. */
@RunWith(RobolectricTestRunner.class)
public class S2BleBindActivityTest {

    private MockWebServer server;
    private PillowStandIn pillow;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty(HttpUrlConfig.LOCAL_HOST_PROPERTY, server.url("/").toString());
        PrefsUtils.saveString(RuntimeEnvironment.getApplication(), "LOGIN_USER", "10086");
        pillow = PillowStandIn.install("S2");
    }

    @After
    public void tearDown() throws Exception {
        pillow.powerOff();
        SnailSleepApplication.isNotifyEnabled = false;
        // the app's command thread ends once notifications are off; the next test starts its own
        Thread consumer = SnailSleepApplication.bleManager.consumerThread;
        SnailSleepApplication.bleManager.pauseConsumer();
        if (consumer != null) consumer.join(3000);
        // the app's link state is static: leave it as a fresh start has it
        SnailSleepApplication.isDeviceBound = false;
        SnailSleepApplication.connectState = 0;
        SnailSleepApplication.isSyncing = false;
        System.clearProperty(HttpUrlConfig.LOCAL_HOST_PROPERTY);
        server.shutdown();
    }

    @Test
    public void thePairedSpeakersPillowIsFoundBoundOnItAndOnTheServer() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"message\":\"OK\",\"result\":{\"bindStatus\":\"READY\"}}"));
        server.enqueue(new MockResponse().setBody("{\"message\":\"OK\",\"result\":{\"created\":1700000000000,"
                + "\"name\":\"S2_A1B2\",\"pillow\":\"CB:22:33:44:A1:B2\",\"sn\":\"\",\"mcuNO\":\"MCUA1B201\"}}"));
        Robolectric.buildActivity(A2dpBindTipsActivity.class).setup();

        pillow.pairSpeaker();
        runUntil(() -> S2BleBindActivity.class.getName().equals(topActivity()));
        S2BleBindActivity screen = (S2BleBindActivity) Robolectric.buildActivity(S2BleBindActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        runUntil(() -> screen.findViewById(R.id.ll_connected).getVisibility() == View.VISIBLE
                && server.getRequestCount() == 2);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_connected).getVisibility());
        RecordedRequest status = server.takeRequest();
        assertTrue(status.getPath(), status.getPath().contains("/userPillow/get/bindStatus")
                && status.getPath().contains("pillow=CB%3A22%3A33%3A44%3AA1%3AB2"));
        RecordedRequest bind = server.takeRequest();
        String body = bind.getBody().readUtf8();
        assertTrue(bind.getPath(), bind.getPath().endsWith("/userPillow/mandatory/bind"));
        assertTrue(body, body.contains("mcuNO=MCUA1B201") && body.contains("type=S2"));
        assertEquals("S2", PrefsUtils.getString(RuntimeEnvironment.getApplication(), "BING_DEVICE_MODEL", ""));
        assertEquals("1.8", PrefsUtils.getString(RuntimeEnvironment.getApplication(), "BING_DEVICE_VERSION", ""));
    }

    private static String topActivity() {
        android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /** The tips screen starts the scan for the pillow's code, then opens this screen. */
    private static S2BleBindActivity scanAndOpen() {
        SnailSleepApplication.bleScanner.startScanForMac("A1B2");
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), S2BleBindActivity.class)
                .putExtra("deviceName", "A1B2");
        return Robolectric.buildActivity(S2BleBindActivity.class, intent).setup().get();
    }

    @Test
    public void aPillowBoundToAnotherAccountRefusesAndAPillowOutOfRangeTimesOut() throws Exception {
        pillow.boundTo("someone-else");
        S2BleBindActivity refused = scanAndOpen();
        runUntil(() -> refused.findViewById(R.id.ll_bind_failed).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, refused.findViewById(R.id.ll_bind_failed).getVisibility());
        assertEquals("someone-else", pillow.boundUser());

        pillow.powerOff();
        S2BleBindActivity searching = scanAndOpen();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(60));
        assertEquals(View.VISIBLE, searching.findViewById(R.id.ll_failed).getVisibility());
        assertEquals(0, server.getRequestCount());
    }
}
