package com.brararen.idream.ui.pillow;

import static com.brararen.idream.PillowStandIn.runUntil;

import android.app.Application;

import backend.BackendServer;

import com.brararen.idream.PillowStandIn;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.network.BackendLogin;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.utils.PrefsUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * For the pillow tests: the backend stand-in with a signed-in user, an S2 pillow in range, and
 * after the test the app's static link state left as a fresh start has it.
 */
public class PillowOnBackend extends ExternalResource {

    public BackendServer backend;
    public String user;
    public PillowStandIn pillow;

    @Override
    protected void before() throws Exception {
        backend = BackendServer.start(0);
        user = BackendLogin.signIn(backend).unique;
        pillow = PillowStandIn.install("S2");
        // the notify parser keeps the context of the JVM's first Application (a static set when
        // its class loads): the preferences it writes are this test's
        ReflectionHelpers.setStaticField(PillowNotifyHandler.class, "appContext", RuntimeEnvironment.getApplication());
    }

    @Override
    protected void after() {
        pillow.powerOff();
        SnailSleepApplication.isNotifyEnabled = false;
        // the app's command thread ends once notifications are off; the next test starts its own
        Thread consumer = SnailSleepApplication.bleManager.consumerThread;
        SnailSleepApplication.bleManager.pauseConsumer();
        try {
            if (consumer != null) consumer.join(3000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        SnailSleepApplication.isDeviceBound = false;
        SnailSleepApplication.connectState = 0;
        SnailSleepApplication.isSyncing = false;
        SnailSleepApplication.isServiceRunning = false;
        System.clearProperty(HttpUrlConfig.LOCAL_HOST_PROPERTY);
        backend.stop();
    }

    /**
     * What an earlier S2 bind left: the pillow bound to the user, on the pillow and on the server,
     * the phone's preferences naming it, pillow mode.
     */
    public PillowOnBackend bound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        bindOnServer(user);
        PrefsUtils.saveString(app, "BING_DEVICE_MAC", pillow.address);
        PrefsUtils.saveString(app, "BING_DEVICE_NAME", "S2_" + pillow.code);
        PrefsUtils.saveString(app, "BING_DEVICE_MODEL", "S2");
        PrefsUtils.saveInt(app, "MODE_STATE", 2);
        return this;
    }

    /** The app links up with the pillow and reads it, and marks it bound as the main screen does. */
    public void linked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SnailSleepApplication.pillowManager.connect();
        // the link-up queries end with the count of the nights stored on the pillow
        runUntil(() -> "1.8".equals(PrefsUtils.getString(app, "BING_DEVICE_VERSION", ""))
                && PrefsUtils.getInt(app, "REPORT_COUNT", -9) != -9);
        SnailSleepApplication.isDeviceBound = true;
    }

    /** The pillow bound to that user, on the pillow and on the server (from this phone). */
    public void bindOnServer(String who) throws Exception {
        pillow.boundTo(who);
        post("/snail/v1/userPillow/mandatory/bind", "user=" + who + "&pillow=" + URLEncoder.encode(pillow.address, "UTF-8")
                + "&name=S2_" + pillow.code + "&type=S2&mcuNO=MCU" + pillow.code + "01&device=" + SnailSleepApplication.cachedDeviceId);
    }

    /** The user's pillows as the backend lists them. */
    public String pillowsOnServer() throws Exception {
        return read(new URL(backend.address() + "/snail/v1/userPillow/get/list?user=" + user).openConnection());
    }

    private void post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.address() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        read(connection);
    }

    private static String read(java.net.URLConnection connection) throws Exception {
        try (Scanner body = new Scanner(connection.getInputStream(), "UTF-8")) {
            return body.useDelimiter("\\A").next();
        }
    }
}
