/*
 * Tests the request path through RxHttpUtil and CallSubscriber against a LocalMockServer rule.
 * Replies are queued on the server in the order the requests will be made. requestMessages starts
 * one list request whose callbacks append to received, and awaitOnMainLooper pumps the main looper
 * until something arrives. The three tests cover a plain typed reply, one key refresh followed by
 * a retry, and a refusal that persists after the refresh and reaches the subscriber with status
 * 401.
 */
package com.brararen.idream.data.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.LocalMockServer;

import com.brararen.idream.data.network.model.ResultBean;
import com.brararen.idream.data.network.model.item.SystemMessageItem;
import com.brararen.idream.data.network.model.result.Result;
import com.brararen.idream.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A list request (the system messages) answered by the local server: its reply reaches the
 * subscriber typed, and a reply saying the access key expired is sent again after a new key.
 */
@RunWith(RobolectricTestRunner.class)
public class CallSubscriberTest {

    /**
     * A status 200 page holding one system message; its entities are parsed as SystemMessageItem
     * through the subscriber's generic type.
     */
    private static final String PAGE = "{\"status\":200,\"message\":\"OK\",\"result\":"
            + "{\"total\":1,\"entities\":[{\"title\":\"Hello\",\"content\":\"Good night\"}]}}";

    @Rule
    public final LocalMockServer server = new LocalMockServer();
    /**
     * Collects what either callback delivers: a ResultBean from onSuccess or a Throwable from
     * onFailed. The casts in the tests therefore also show which path ran.
     */
    private final List<Object> received = new ArrayList<>();

    private void requestMessages() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "1");
        // subscribe is called on the wrapper, while the underlying call comes from the signing
        // request's getSystemMessageList with the single page parameter.
        RxHttpUtil.ObservableWrapper<String> request = new RxHttpUtil.ObservableWrapper<>(
                RxHttpUtil.createHttpRequest(RxHttpUtil.getHttpSignRequest().getSystemMessageList(params)));
        request.subscribe(new CallSubscriber<ResultBean<Result<SystemMessageItem>>>() {
            @Override
            public void onSuccess(ResultBean<Result<SystemMessageItem>> result) {
                received.add(result);
            }

            @Override
            public void onFailed(Throwable e) {
                received.add(e);
            }
        });
    }

    @Test
    public void theReplyArrivesAsTheSubscribersType() throws Exception {
        server.enqueue(new MockResponse().setBody(PAGE));

        requestMessages();

        // takeRequest waits up to ten seconds and returns null on timeout, so a request that never
        // left would fail here.
        assertEquals("/snail/v1/snailmessage/list?page=1", server.takeRequest(10, TimeUnit.SECONDS).getPath());
        // received is read only after the looper has run, because the callback is delivered on the
        // main thread.
        awaitOnMainLooper();
        @SuppressWarnings("unchecked")
        ResultBean<Result<SystemMessageItem>> result = (ResultBean<Result<SystemMessageItem>>) received.get(0);
        assertEquals(200, result.getStatus());
        assertEquals(1, result.getResult().getTotal());
        assertEquals("Good night", result.getResult().getEntities().get(0).getContent());
    }

    @Test
    public void anExpiredKeyIsRefreshedAndTheRequestSentAgain() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":401,\"message\":\"expired-accesskey\"}"));
        // The refresh reply carries result as a JSON string that itself holds accessKey, and the
        // stored key "renewed" is read out of that inner string.
        server.enqueue(new MockResponse().setBody(
                "{\"message\":\"OK\",\"result\":\"{\\\"accessKey\\\":\\\"renewed\\\"}\"}"));
        server.enqueue(new MockResponse().setBody(PAGE));

        requestMessages();

        // Here the wait comes first, since the list request, the refresh and the retry all happen
        // before the single callback.
        awaitOnMainLooper();
        assertEquals("/snail/v1/snailmessage/list?page=1", server.takeRequest(10, TimeUnit.SECONDS).getPath());
        RecordedRequest refresh = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(refresh);
        assertEquals("/snail/v1/access/refresh", refresh.getPath());
        assertEquals("/snail/v1/snailmessage/list?page=1", server.takeRequest(10, TimeUnit.SECONDS).getPath());
        // Only the retried reply reaches the subscriber; the 401 that triggered the refresh is not
        // delivered.
        assertEquals(1, received.size());
        assertEquals(200, ((ResultBean<?>) received.get(0)).getStatus());
        // The new key is saved under APP_ACESSKEY in the preferences of HttpClient's context.
        assertEquals("renewed", PrefsUtils.getString(HttpClient.mContext, "APP_ACESSKEY", null));
    }

    @Test
    public void aKeyStillRefusedAfterOneRefreshReachesTheSubscriber() throws Exception {
        String refused = "{\"status\":401,\"message\":\"expired-accesskey\"}";
        server.enqueue(new MockResponse().setBody(refused));
        server.enqueue(new MockResponse().setBody(
                "{\"message\":\"OK\",\"result\":\"{\\\"accessKey\\\":\\\"renewed\\\"}\"}"));
        server.enqueue(new MockResponse().setBody(refused));

        requestMessages();

        awaitOnMainLooper();
        assertEquals(1, received.size());
        // The second refusal arrives as a result with status 401 rather than as a Throwable, since
        // the cast to ResultBean succeeds.
        assertEquals(401, ((ResultBean<?>) received.get(0)).getStatus());
    }

    /** Replies are delivered on the main thread: run its looper until one reaches the subscriber. */
    private void awaitOnMainLooper() throws InterruptedException {
        // At most 200 rounds of 25 ms, about five seconds; the loop then gives up silently, and
        // the caller's assertions fail on an empty list.
        for (int i = 0; i < 200 && received.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
