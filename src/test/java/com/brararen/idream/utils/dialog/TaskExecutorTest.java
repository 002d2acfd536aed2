/*
 * Shows that TaskExecutor.cancel takes back a task still waiting in the queue. The first task
 * blocks on a latch, so the cancelled task and the final one wait behind it. The final task's
 * countdown proves the queue drained without the cancelled task running.
 */
package com.brararen.idream.utils.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

/** The shared pool's cancel takes back a task that is still queued. */
public class TaskExecutorTest {

    @Test
    public void aQueuedTaskCancelledDoesNotRun() throws Exception {
        TaskExecutor pool = new TaskExecutor(1, 1);
        CountDownLatch busy = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(1);
        AtomicBoolean ran = new AtomicBoolean();
        Runnable queued = () -> ran.set(true);
        pool.submit(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        pool.submit(queued);
        pool.submit(done::countDown);

        // Cancelling has to happen before the latch is released, while the task is still queued;
        // afterwards it could already have run.
        pool.cancel(queued);
        busy.countDown();

        // Waiting on done shows the work queued after the cancelled task still ran; the
        // five-second cap keeps a stuck pool from hanging the test.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertFalse(ran.get());
    }
}
