package com.brararen.idream.ui.pillow;

import static com.brararen.idream.PillowStandIn.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brararen.idream.PillowStandIn;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.ui.main.activity.MainActivity;
import com.brararen.idream.utils.PrefsUtils;

import okhttp3.mockwebserver.Dispatcher;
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
import org.robolectric.android.controller.ActivityController;

/**
 * A signed-in user with a bound S2 pillow in pillow mode: the main screen reconnects it at the
 * start, and the pillow page shows what the pillow reports and sends the settings to it.
 */
@RunWith(RobolectricTestRunner.class)
public class PillowInfoActivityTest {

    private MockWebServer server;
    private PillowStandIn pillow;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SleepDaoFactory.iDreamUserDao.deleteAll();
        IDreamUser user = new IDreamUser();
        user.setUnique("user-1");
        user.setLoginId("13800000000");
        user.setLoginType("PHONE");
        user.setUId("1");
        user.setUserName("sleeper");
        user.setGender("male");
        user.setRegion("");
        user.setIsBindPhone(false);
        SleepDaoFactory.iDreamUserDao.insert(user);
        PrefsUtils.saveString(app, "LOGIN_USER", "user-1");
        PrefsUtils.saveInt(app, "MODE_STATE", 2);
        pillow = PillowStandIn.install("S2").boundTo("user-1");
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().contains("/userPillow/get/list")) {
                    return new MockResponse().setBody("{\"message\":\"OK\",\"result\":{\"entities\":[{\"pillow\":\""
                            + pillow.address + "\",\"name\":\"S2_A1B2\",\"type\":\"S2\",\"status\":\"ACTIVED\",\"device\":\""
                            + SnailSleepApplication.cachedDeviceId + "\",\"sn\":\"\",\"mcuNO\":\"MCUA1B201\"}]}}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        System.setProperty(HttpUrlConfig.LOCAL_HOST_PROPERTY, server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        pillow.powerOff();
        if (main != null) main.pause().stop().destroy();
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
    public void theBoundPillowReconnectsAtTheStartReportsItselfAndTakesTheSoundSwitches() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        runUntil(() -> SnailSleepApplication.isDeviceBound);

        assertTrue(SnailSleepApplication.isDeviceBound);
        // the clock was set from the phone when the link came up
        assertTrue(Math.abs(pillow.clock() - System.currentTimeMillis()) < 60_000);

        PillowInfoActivity page = Robolectric.buildActivity(PillowInfoActivity.class).setup().get();
        TextView battery = page.findViewById(R.id.pillow_dianliang);
        runUntil(() -> "86%".equals(battery.getText().toString()));
        assertEquals("86%", battery.getText().toString());
        assertEquals("1.8", ((TextView) page.findViewById(R.id.pillow_gujian)).getText().toString());

        CheckBox nature = page.findViewById(R.id.switch_nature);
        nature.setChecked(!nature.isChecked());
        int expected = (nature.isChecked() ? 2 : 0) + PrefsUtils.getInt(page, "S2_IS_PLAY_TIPS", 1);
        runUntil(() -> pillow.switches() == expected);
        assertEquals(expected, pillow.switches());
    }

    @Test
    public void withBluetoothOffReconnectAsksToTurnItOn() {
        Application app = RuntimeEnvironment.getApplication();
        PrefsUtils.saveString(app, "BING_DEVICE_MODEL", "S2");
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        SnailSleepApplication.isLoggedIn = false;
        PillowInfoActivity page = Robolectric.buildActivity(PillowInfoActivity.class).setup().get();

        page.findViewById(R.id.button_reconnect).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE,
                shadowOf(page).getNextStartedActivityForResult().intent.getAction());
        assertEquals(0, SnailSleepApplication.connectState);
    }
}
