/*
 * Tests SplashAdPresenter.requestAdType against a local HTTP server whose dispatcher answers only
 * the ad channel path. The first test checks that each channel in the reply is copied into static
 * fields of SnailSleepApplication and into the preferences. It also checks that a channel missing
 * from the reply is cleared. The second answers every ad request with an expired access key while
 * the key refresh succeeds, and expects the error to reach the view. FakeView records the two
 * callbacks the tests wait on, and both tests idle the main looper while polling because the reply
 * is handled there.
 */
package com.brararen.idream.ui.slogin.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import backend.LocalMockServer;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.utils.PrefsUtils;

import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The ad channels of the splash request go to the Application and the preferences. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdPresenterTest {

    @Rule
    public final LocalMockServer server = new LocalMockServer();

    @Test
    public void theChannelsAreStoredAndAMissingOneIsCleared() throws Exception {
        // The static field and the preference are seeded with a value so the test can see them
        // cleared; the reply below has no main type.
        SnailSleepApplication.mainType = "old";
        PrefsUtils.saveString("MAIN_BANNER_TYPE", "old");
        String body = "{\"message\":\"OK\",\"result\":{\"screenType\":\"11\","
                + "\"windowType\":\"3\",\"logoType\":\"2\",\"sleepDataListType\":\"5\"}}";
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Any other path gets 404, so stray requests from other code never receive a valid
                // channel reply.
                return request.getPath().contains("adTask") ? new MockResponse().setBody(body)
                        : new MockResponse().setResponseCode(404);
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        FakeView view = new FakeView(activity);

        new SplashAdPresenter(view, activity).requestAdType();

        // a screen of an earlier test may still send its own request to this server: skip it
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        while (request != null && !request.getPath().contains("adTask")) {
            request = server.takeRequest(10, TimeUnit.SECONDS);
        }
        assertNotNull(request);
        // The presenter must call the ad channel path with device=ANDROID as a query parameter.
        assertEquals("/snail/v1/adTask/get/ad/channel", request.getRequestUrl().encodedPath());
        assertEquals("ANDROID", request.getRequestUrl().queryParameter("device"));
        // Polls up to 400 times at 25 ms, about ten seconds, idling the main looper each round so
        // work posted there reaches the view; initLocale marks that the reply was handled.
        for (int i = 0; i < 400 && !view.localeInitialised; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(view.localeInitialised);
        assertEquals("11", SnailSleepApplication.screenType);
        assertEquals("3", SnailSleepApplication.windowType);
        assertEquals("2", SnailSleepApplication.logoType);
        assertEquals("5", SnailSleepApplication.sleepDataListType);
        // mainType had no key in the reply, so both the field and the MAIN_BANNER_TYPE preference
        // end as empty strings instead of the seeded value.
        assertEquals("", SnailSleepApplication.mainType);
        assertEquals("11", PrefsUtils.getString("SCREEN_TYPE", null));
        assertEquals("", PrefsUtils.getString("MAIN_BANNER_TYPE", null));
    }

    @Test
    public void anAccessKeyReplyAfterTheKeyRefreshEndsInAnError() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().contains("adTask")) {
                    // Every ad request gets the expired-key message, including any retried after
                    // the refresh, so the presenter cannot succeed.
                    return new MockResponse().setBody("{\"message\":\"expired-accesskey\"}");
                }
                // The refresh reply carries its result as a JSON string with the new access key
                // inside, not as a nested object.
                return request.getPath().contains("access/refresh")
                        ? new MockResponse().setBody("{\"message\":\"OK\",\"result\":\"{\\\"accessKey\\\":\\\"k2\\\"}\"}")
                        : new MockResponse().setResponseCode(404);
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        FakeView view = new FakeView(activity);

        new SplashAdPresenter(view, activity).requestAdType();

        // The same ten-second poll as above, stopping as soon as showError has been called.
        for (int i = 0; i < 400 && view.error == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The error shown is the expired reply's message text.
        assertEquals("expired-accesskey", view.error);
    }

    /**
     * Implements LoginView only as far as the tests need: showError and initLocale record their
     * calls, the activity and subject are returned as given, and the other callbacks do nothing.
     */
    private static class FakeView implements LoginView {
        final Activity activity;
        /**
         * No event is ever sent on this subject, so nothing the presenter ties to lifecycle events
         * is ended by it.
         */
        final PublishSubject<LifecycleEvent> life = PublishSubject.create();
        boolean localeInitialised;
        String error;

        FakeView(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void showError(String content) {
            error = content;
        }

        @Override
        public void showWarning(String content) {
        }

        @Override
        public void initLocale() {
            localeInitialised = true;
        }

        @Override
        public void initActivityCollector() {
        }

        @Override
        public PublishSubject<LifecycleEvent> getLifeSubject() {
            return life;
        }

        @Override
        public Activity getActivityContext() {
            return activity;
        }
    }
}
