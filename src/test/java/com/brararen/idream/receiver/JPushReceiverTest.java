/*
 * Checks that push registration sends the device's push id to the backend for the signed-in user.
 * Each test instance starts a backend server on a free port and stops it after the test. The test
 * signs in, reads the registration id from the push library, and calls registerJPush. It then
 * waits until the user record on the server holds that id.
 */
package com.brararen.idream.receiver;

import static org.junit.Assert.assertTrue;

import com.brararen.idream.data.network.BackendLogin;
import com.brararen.idream.data.network.HttpUrlConfig;

import backend.BackendServer;
import backend.LocalBackend;
import backend.Store;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push registration: the device's push id is bound to the signed-in user on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    /**
     * Started in the constructor, so each test method, which JUnit runs on a new instance, has its
     * own server.
     */
    private final BackendServer backend;

    public JPushReceiverTest() throws Exception {
        // Port 0 lets the system pick any free port.
        backend = BackendServer.start(0);
    }

    @After
    public void stop() {
        // The local-host property is cleared along with stopping the server, so no later test
        // sends its requests to this test's server.
        System.clearProperty(HttpUrlConfig.LOCAL_HOST_PROPERTY);
        backend.stop();
    }

    @Test
    public void theSignedInUserGetsThePushIdOfTheDevice() throws Exception {
        Store.User user = BackendLogin.signIn(backend);
        String id = JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication());

        JPushReceiver.registerJPush();

        // Registration finishes asynchronously, so await polls until the user's registrationId
        // extra equals the device id or gives up.
        assertTrue(LocalBackend.await(() -> id.equals(user.extra.get("registrationId"))));
    }
}
