/*
 * Runs RxHttpUtil.createTokenRequest against the LocalMockServer rule. Each test queues the
 * server's answer, subscribes, reads back the recorded POST, and then runs the main looper until
 * the chain ends. The first test checks the form fields and the SHA-1 token built from the app id,
 * the secret, the sent stamp and the salt, and then checks that the returned accessKey is saved
 * under APP_ACESSKEY. The second test checks that an error message leaves the stored key
 * unchanged. In both tests the observer receives the observable that was passed in, once the key
 * request is done.
 */
package com.brararen.idream.data.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.LocalMockServer;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.utils.PrefsUtils;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The access-key request of HttpApiService, sent through RxHttpUtil to a local server that the
 * host setting (idream.host) points the backend at.
 */
@RunWith(RobolectricTestRunner.class)
public class RxHttpUtilTest {

    @Rule
    public final LocalMockServer server = new LocalMockServer();

    @Test
    public void tokenRequestStoresTheNewKeyThenFollowsTheRequest() throws Exception {
        // The result field is itself a JSON string, which is why it is escaped twice. Its
        // accessKey is the value the test expects to be stored.
        server.enqueue(new MockResponse().setBody(
                "{\"message\":\"OK\",\"result\":\"{\\\"accessKey\\\":\\\"fresh-key\\\"}\"}"));

        TestObserver<String> observer = RxHttpUtil.createTokenRequest(Observable.just("next request")).test();

        // Blocks for up to ten seconds waiting for the request. A null here means no request
        // arrived, and assertNotNull reports it.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("POST", request.getMethod());
        assertEquals("/snail/v1/access/refresh", request.getPath());
        Map<String, String> form = form(request.getBody().readUtf8());
        assertEquals("YOUR_APP_ID", form.get("appId"));
        assertEquals(SnailSleepApplication.cachedDeviceId, form.get("device"));
        // The test cannot know the stamp in advance, so it takes the one that was sent. The token
        // must equal the SHA-1 hex of app id, secret, stamp and salt joined by &.
        assertEquals(DigestUtils.sha1Hex("YOUR_APP_ID&YOUR_APP_SECRET&" + form.get("stamp") + "&YOUR_SALT"),
                form.get("token"));

        // The chain delivers on the main looper, so the value and the stored key can only be
        // checked after the looper has run.
        awaitOnMainLooper(observer);
        observer.assertValue("next request");
        assertEquals("fresh-key", PrefsUtils.getString(HttpClient.mContext, "APP_ACESSKEY", null));
    }

    @Test
    public void aRefusedKeyLeavesTheStoredOneAndStillFollows() throws Exception {
        // A key is stored first, so the test can show that a refused answer does not overwrite it.
        PrefsUtils.saveString(HttpClient.mContext, "APP_ACESSKEY", "old-key");
        server.enqueue(new MockResponse().setBody("{\"message\":\"error-appid\"}"));

        TestObserver<String> observer = RxHttpUtil.createTokenRequest(Observable.just("next request")).test();

        // Here it only matters that a request arrived; the form fields are checked in the first
        // test.
        assertNotNull(server.takeRequest(10, TimeUnit.SECONDS));
        awaitOnMainLooper(observer);
        observer.assertValue("next request");
        assertEquals("old-key", PrefsUtils.getString(HttpClient.mContext, "APP_ACESSKEY", null));
    }

    /** The chain delivers on the main thread: run its looper until the observer is done. */
    private static void awaitOnMainLooper(TestObserver<?> observer) throws InterruptedException {
        // Up to 200 rounds of 25 ms, about five seconds, stopping as soon as the observer
        // completes or errors. assertComplete then fails if the chain errored or never finished.
        for (int i = 0; i < 200 && observer.completions() == 0 && observer.errorCount() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        observer.assertComplete();
    }

    /**
     * Splits a url-encoded form body on & and each pair on its first =, then URL-decodes both
     * sides. Each pair must contain an =, otherwise substring(0, -1) throws. If a key appears
     * twice, its later value replaces the earlier one.
     */
    private static Map<String, String> form(String body) throws Exception {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return fields;
    }
}
