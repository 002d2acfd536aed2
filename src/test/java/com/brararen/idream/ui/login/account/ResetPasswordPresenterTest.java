/*
 * Checks that ResetPasswordPresenter stops after one repeat when its password-set call is refused
 * for an expired key even after a successful key refresh, and reports instead of looping. A
 * dispatcher answers by path and counts password-set calls. The anonymous view counts
 * initActivityCollector calls, and the main looper is pumped for about two seconds before both
 * counts are checked.
 */
package com.brararen.idream.ui.login.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import backend.LocalMockServer;

import com.brararen.idream.ui.base.LifecycleEvent;

import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The password reset against a local server (the host setting of HttpUrlConfig). */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordPresenterTest {

    @Rule
    public final LocalMockServer server = new LocalMockServer();

    @Test
    public void aKeyErrorAfterTheKeyRefreshIsReportedInsteadOfAskingAgain() throws Exception {
        final AtomicInteger resets = new AtomicInteger();
        // The refresh always succeeds with key k2 inside a nested JSON string; every other
        // request, each password set included, is refused with expired-accesskey.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/snail/v1/access/refresh")) {
                    return new MockResponse().setBody("{\"message\":\"OK\",\"result\":\"{\\\"accessKey\\\":\\\"k2\\\"}\"}");
                }
                if (request.getPath().startsWith("/snail/v1/user/password/set")) {
                    resets.incrementAndGet();
                }
                return new MockResponse().setBody("{\"message\":\"expired-accesskey\"}");
            }
        });
        final Activity activity = Robolectric.buildActivity(Activity.class).get();
        final PublishSubject<LifecycleEvent> life = PublishSubject.create();
        final AtomicInteger failures = new AtomicInteger();
        // Only initActivityCollector is counted; onPasswordSet records nothing.
        VerifyView view = new VerifyView() {
            public void onPasswordSet() {
            }

            public void initActivityCollector() {
                failures.incrementAndGet();
            }

            public PublishSubject<LifecycleEvent> getLifeSubject() {
                return life;
            }

            public Activity getActivityContext() {
                return activity;
            }
        };

        new ResetPasswordPresenter(view, activity).resetPassword("owl@example.org", "Goodnight2");

        // Runs 80 rounds of 25 ms, about two seconds, pumping the looper each round so posted
        // callbacks run; there is no early exit.
        for (int i = 0; i < 80; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Two set calls mean the first attempt plus one repeat after the refresh; a third would
        // mean the presenter kept retrying.
        assertEquals(2, resets.get());
        // Exactly one initActivityCollector call is expected once the repeat is refused.
        assertEquals(1, failures.get());
    }
}
