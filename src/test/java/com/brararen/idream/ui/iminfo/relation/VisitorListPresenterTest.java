/*
 * Drives VisitorListPresenter against a local mock HTTP server and records what it hands to a
 * FakeView. The tests check the request it builds, how a reply is split between the first-page and
 * later-page callbacks, how an error message is passed on, and how an expired access key leads to
 * one key refresh and one repeat. Each test queues or dispatches replies and calls loadVisitors.
 * It then pumps the main looper through awaitView, awaitServer or idle, so that work posted there
 * runs before the assertions.
 */
package com.brararen.idream.ui.iminfo.relation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import backend.LocalMockServer;

import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.iminfo.model.ImUserItem;
import com.brararen.idream.utils.PrefsUtils;

import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The visitor list presenter against a local server (the host setting of HttpUrlConfig). */
@RunWith(RobolectricTestRunner.class)
public class VisitorListPresenterTest {

    /**
     * The rule supplies the server that the presenter's requests reach; each test either enqueues
     * responses in order or installs a dispatcher.
     */
    @Rule
    public final LocalMockServer server = new LocalMockServer();
    private FakeView view;

    @Before
    public void setUp() throws Exception {
        view = new FakeView(Robolectric.buildActivity(Activity.class).get());
        // The stored login user becomes the user query parameter; the guest test overwrites it
        // with "default".
        PrefsUtils.saveString(view.activity, "LOGIN_USER", "user-7");
    }

    /**
     * Reports a total of 12 but carries only two entries; the second has just unique, visitor and
     * name, to exercise the defaults for absent fields.
     */
    private static final String PAGE = "{\"message\":\"OK\",\"result\":{\"total\":12,\"entities\":["
            + "{\"unique\":\"r1\",\"visitor\":\"v1\",\"name\":\"Ann\",\"gender\":\"FEMALE\",\"avatar\":\"a.png\","
            + "\"introduction\":\"hi\",\"created\":1700000000000,\"hasLike\":true,\"hasFollow\":false},"
            + "{\"unique\":\"r2\",\"visitor\":\"v2\",\"name\":\"Bob\"}]}}";

    @Test
    public void firstPageIsParsedIntoVisitorsAndTheTotalIsStored() throws Exception {
        server.enqueue(new MockResponse().setBody(PAGE));

        new VisitorListPresenter(view).loadVisitors(1);

        // Waits up to ten seconds for the request; a null here means the presenter never called
        // the server.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(request);
        HttpUrl url = request.getRequestUrl();
        assertEquals("/community/visitor/list", url.encodedPath());
        assertEquals("user-7", url.queryParameter("user"));
        assertEquals("1", url.queryParameter("page"));
        // For page 1 the offset parameter is expected to be the fixed string "10".
        assertEquals("10", url.queryParameter("offset"));

        // The reply is handled off the test thread, so the looper is pumped until some callback
        // has set a field.
        awaitView();
        assertNull(view.more);
        assertEquals(2, view.first.size());
        ImUserItem ann = view.first.get(0);
        assertEquals("r1", ann.getUnique());
        // The JSON visitor field surfaces through getUser.
        assertEquals("v1", ann.getUser());
        assertEquals("Ann", ann.getName());
        assertEquals(1700000000000L, ann.getCreated());
        assertTrue(ann.isLiked());
        assertFalse(ann.isFollowed());
        // Missing fields come back empty, not null.
        assertEquals("", view.first.get(1).getGender());
        // The stored total comes from result.total, not from the entry count: 12 is saved although
        // only two entries arrived, and the default of 0 would show a missing write.
        assertEquals(12, PrefsUtils.getInt(view.activity, "VISITORS_TOTAL", 0));
    }

    @Test
    public void laterPagesGoToLoadMoreAndAGuestSendsNoUser() throws Exception {
        // With the login user set to "default", the request is expected to carry no user parameter
        // at all.
        PrefsUtils.saveString(view.activity, "LOGIN_USER", "default");
        server.enqueue(new MockResponse().setBody(PAGE));

        new VisitorListPresenter(view).loadVisitors(3);

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNull(request.getRequestUrl().queryParameter("user"));
        assertEquals("3", request.getRequestUrl().queryParameter("page"));
        awaitView();
        // Page 3, unlike page 1, must arrive only through loadMoreSuccess.
        assertNull(view.first);
        assertEquals(2, view.more.size());
    }

    @Test
    public void anyOtherMessageIsTheFailureText() throws Exception {
        // A message other than OK, here error-user, comes with no result, and that message string
        // itself becomes the failure text.
        server.enqueue(new MockResponse().setBody("{\"message\":\"error-user\"}"));

        new VisitorListPresenter(view).loadVisitors(1);

        awaitView();
        assertEquals("error-user", view.failure);
        assertNull(view.first);
    }

    @Test
    public void aRefusedAccessKeyIsRenewedAndTheSamePageAskedAgain() throws Exception {
        // Three replies are queued in order: the list call is refused with expired-accesskey, the
        // key refresh answers OK, and the repeated list call gets the page.
        server.enqueue(new MockResponse().setBody("{\"message\":\"expired-accesskey\"}"));
        server.enqueue(new MockResponse().setBody(
                "{\"message\":\"OK\",\"result\":\"{\\\"accessKey\\\":\\\"fresh-key\\\"}\"}"));
        server.enqueue(new MockResponse().setBody(PAGE));

        new VisitorListPresenter(view).loadVisitors(2);

        RecordedRequest first = server.takeRequest(10, TimeUnit.SECONDS);
        // A count of three means the list call, the refresh and the repeated list call have all
        // reached the server.
        awaitServer(3);
        awaitView();
        // The second recorded request is the key refresh; it is taken only to reach the repeat
        // queued behind it.
        server.takeRequest(10, TimeUnit.SECONDS);
        RecordedRequest retry = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("2", first.getRequestUrl().queryParameter("page"));
        assertEquals("/community/visitor/list", retry.getRequestUrl().encodedPath());
        assertEquals("2", retry.getRequestUrl().queryParameter("page"));
        // The refreshed key is expected to be saved under APP_ACESSKEY, spelled as the code spells
        // it.
        assertEquals("fresh-key", PrefsUtils.getString(view.activity, "APP_ACESSKEY", null));
        assertEquals(2, view.more.size());
        assertNull(view.failure);
    }

    @Test
    public void aRefusedKeyRefreshEndsInAFailureInsteadOfAskingAgain() throws Exception {
        final AtomicInteger listRequests = new AtomicInteger();
        // Answers by path: the refresh always fails with error-device, and every other call is
        // refused as expired.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/snail/v1/access/refresh")) {
                    return new MockResponse().setBody("{\"message\":\"error-device\"}");
                }
                listRequests.incrementAndGet();
                return new MockResponse().setBody("{\"message\":\"expired-accesskey\"}");
            }
        });

        new VisitorListPresenter(view).loadVisitors(1);

        awaitView();
        // Keeps pumping for another second, so a repeated list call, if one were made, would be
        // counted before the check.
        idle(1000);
        assertNotNull(view.failure);
        assertTrue(view.failure.contains("error-device"));
        // A single list request shows that a failed refresh ends the chain instead of asking for
        // the list again.
        assertEquals(1, listRequests.get());
    }

    @Test
    public void aRefreshWhileALaterPageLoadsShowsOnlyTheFirstPage() throws Exception {
        // Page 2 differs only in its first unique, p2, so a stale page-2 reply would show up as p2
        // in the first list.
        final String secondPage = PAGE.replace("\"r1\"", "\"p2\"");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Page 2's headers are held back for 500 ms, so the page-1 reply arrives first and
                // page 2 lands afterwards.
                return "2".equals(request.getRequestUrl().queryParameter("page"))
                        ? new MockResponse().setBody(secondPage).setHeadersDelay(500, TimeUnit.MILLISECONDS)
                        : new MockResponse().setBody(PAGE);
            }
        });
        VisitorListPresenter presenter = new VisitorListPresenter(view);

        presenter.loadVisitors(2);
        // Makes sure the page-2 request has been sent before page 1 is asked for, so the two calls
        // overlap.
        awaitServer(1);
        presenter.loadVisitors(1);

        awaitView();
        // Gives the delayed page-2 reply time to arrive; it must neither replace the first page
        // nor reach loadMoreSuccess.
        idle(1000);
        assertEquals("r1", view.first.get(0).getUnique());
        assertNull(view.more);
    }

    /**
     * Sleeps 25 ms and pumps the main looper until the server has seen the given number of
     * requests. It gives up after 400 rounds (10 s) without failing; the later assertions catch a
     * timeout.
     */
    private void awaitServer(int requests) throws InterruptedException {
        for (int i = 0; i < 400 && server.getRequestCount() < requests; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Runs millis/25 rounds with no early exit; 1000 gives 40 rounds, and integer division drops
     * any remainder below 25.
     */
    private void idle(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 25; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Has the same 10 s cap as awaitServer, but stops as soon as any one of the three callbacks
     * has recorded something, without waiting for a second one.
     */
    private void awaitView() throws InterruptedException {
        for (int i = 0; i < 400 && view.first == null && view.more == null && view.failure == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Keeps the last list or message handed to each callback; null means that callback was never
     * invoked.
     */
    private static class FakeView implements VisitorListView {
        final Activity activity;
        /**
         * No test emits on this subject, so no lifecycle event cuts the presenter's work short
         * during a test.
         */
        final PublishSubject<LifecycleEvent> life = PublishSubject.create();
        List<ImUserItem> first;
        List<ImUserItem> more;
        String failure;

        FakeView(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void loadSuccess(List<ImUserItem> entries) {
            first = entries;
        }

        @Override
        public void loadMoreSuccess(List<ImUserItem> entries) {
            more = entries;
        }

        @Override
        public void loadFail(String message) {
            failure = message;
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
