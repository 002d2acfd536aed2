/*
 * Checks the retry rule that RetryFunction applies when it is passed to retryWhen. failing()
 * builds a source that counts each subscription in a shared counter, so each test reads from that
 * counter how many times the chain was subscribed again. An IOException is retried as many times
 * as the second constructor argument allows, and then the last error reaches the observer. An
 * UnknownHostException ends the chain at its first failure. Every test passes 0 as the first
 * argument.
 */
package com.brararen.idream.data.network;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * RetryFunction, the retry rule of every request chain (RetrofitUtil's transformers,
 * RxHttpUtil.createHttpRequest).
 */
public class RetrofitUtilTest {

    /**
     * Shared by failing() and the assertions. JUnit makes a new test instance for each method, so
     * each test starts the count at zero.
     */
    private final AtomicInteger subscriptions = new AtomicInteger();

    /** Fails with error the first failures times it is subscribed, then answers "ok". */
    private Observable<String> failing(final int failures, final Exception error) {
        // defer builds a new source on each subscription, so each retry reads the next count. With
        // failures 2, subscriptions 1 and 2 give the error and subscription 3 gives "ok".
        return Observable.defer(() -> subscriptions.incrementAndGet() <= failures
                ? Observable.<String>error(error) : Observable.just("ok"));
    }

    @Test
    public void anotherErrorIsRetriedUpToTheCount() {
        TestObserver<String> observer = failing(2, new IOException("reset"))
                .retryWhen(new RetrofitUtil.RetryFunction(0, 2)).test();

        // Waits at most five seconds for completion or an error, so a chain that never ends fails
        // the assertions instead of blocking the run.
        observer.awaitTerminalEvent(5, TimeUnit.SECONDS);
        observer.assertValue("ok");
        // The first try, two retries that fail, and then the third subscription succeeds.
        assertEquals(3, subscriptions.get());
    }

    @Test
    public void theErrorAfterTheLastRetryReachesTheObserver() {
        IOException error = new IOException("reset");
        TestObserver<String> observer = failing(5, error)
                .retryWhen(new RetrofitUtil.RetryFunction(0, 1)).test();

        observer.awaitTerminalEvent(5, TimeUnit.SECONDS);
        observer.assertError(error);
        // With a count of 1 there is one first try and one retry, and the second error goes to the
        // observer. Five failures are never used up.
        assertEquals(2, subscriptions.get());
    }

    @Test
    public void anUnknownHostIsNeverRetried() {
        UnknownHostException error = new UnknownHostException("no.such.host");
        TestObserver<String> observer = failing(1, error)
                .retryWhen(new RetrofitUtil.RetryFunction(0, 3)).test();

        observer.awaitTerminalEvent(5, TimeUnit.SECONDS);
        observer.assertError(error);
        // Only the first subscription happens, although the count would allow three retries.
        assertEquals(1, subscriptions.get());
    }
}
