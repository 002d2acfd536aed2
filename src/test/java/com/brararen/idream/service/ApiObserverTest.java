/*
 * Tests ApiObserver by subclassing it so that each callback appends a line to a shared list, and
 * createRequest counts its calls and returns a fixed OK reply. Each test feeds replies or errors
 * straight into onNext, onError and onComplete. It then checks which callbacks ran, in what order,
 * and whether any request was made again.
 */
package com.brararen.idream.service;

import static org.junit.Assert.assertEquals;

import com.brararen.idream.data.network.AccessKeyModel;
import com.brararen.idream.ui.base.LifecycleEvent;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How the services' API observer sorts replies and errors. */
@RunWith(RobolectricTestRunner.class)
public class ApiObserverTest {

    /**
     * JUnit 4 makes a new test instance for each test method, so this list starts empty every
     * time. The anonymous observer writes to it.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Only createRequest raises this count, so the key-refresh test can show that the original
     * request was never sent again.
     */
    private int requestsMade;

    private ApiObserver observer() {
        // The subject is not kept anywhere, so no lifecycle event is ever emitted while these
        // tests run.
        return new ApiObserver(PublishSubject.<LifecycleEvent>create()) {
            @Override
            protected void onSuccess(String response) {
                calls.add("success " + response);
            }

            @Override
            protected void onFailure(Throwable throwable, boolean isNetWork) {
                calls.add("failure " + isNetWork);
            }

            @Override
            protected void onDone() {
                calls.add("done");
            }

            @Override
            protected Observable createRequest() {
                requestsMade++;
                return Observable.just("{\"message\":\"OK\"}");
            }
        };
    }

    @Test
    public void aReplyWithoutKeyTroubleGoesToOnSuccessAndBadJsonToNothing() {
        ApiObserver observer = observer();
        // Three replies go in, but only the two that parse as JSON reach onSuccess. "not json"
        // produces no callback at all, which is why the third entry is "done".
        observer.onNext("{\"message\":\"OK\"}");
        observer.onNext("{\"status\":200}");
        observer.onNext("not json");
        observer.onComplete();
        assertEquals(3, calls.size());
        assertEquals("success {\"message\":\"OK\"}", calls.get(0));
        assertEquals("success {\"status\":200}", calls.get(1));
        assertEquals("done", calls.get(2));
    }

    @Test
    public void aKeyRefreshThatBringsNoKeyFailsInsteadOfRepeatingTheRequest() throws Exception {
        ApiObserver observer = observer();
        // The replaced key model answers with an error message instead of a key, so the refresh
        // after "expired-accesskey" fails.
        observer.accessKeyModel = new AccessKeyModel() {
            @Override
            public Observable<String> getAccessKey() {
                return Observable.just("{\"message\":\"error-sign\"}");
            }
        };
        observer.onNext("{\"message\":\"expired-accesskey\"}");
        // the failed refresh is tried once more, two seconds later, as every request here is
        for (int i = 0; i < 400 && calls.isEmpty(); i++) {
            // The loop polls for at most 400 × 25 ms = 10 s, which leaves room for the two-second
            // delay before the retry.
            Thread.sleep(25);
        }
        assertEquals("failure false", calls.get(0));
        // A count of zero means createRequest never ran after the failed refresh.
        assertEquals(0, requestsMade);
    }

    @Test
    public void onlyConnectionErrorsCountAsNetworkErrors() {
        ApiObserver observer = observer();
        observer.onError(new ConnectException());
        observer.onError(new UnknownHostException());
        observer.onError(new IllegalStateException());
        // ConnectException and UnknownHostException both give isNetWork true, while
        // IllegalStateException gives false.
        assertEquals("failure true", calls.get(0));
        assertEquals("failure true", calls.get(1));
        assertEquals("failure false", calls.get(2));
    }
}
