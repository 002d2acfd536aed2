/*
 * Wraps a ThreadPoolExecutor that is built on first use, and built again whenever it is found shut
 * down or terminated. The pool uses an unbounded LinkedBlockingDeque and a discard policy. cancel
 * removes a queued Runnable by identity before it starts.
 */
package com.brararen.idream.utils.dialog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    private int maximumPoolSize;
    private int corePoolSize;
    ThreadPoolExecutor executor;


    /**
     * With the unbounded queue, the pool never grows past corePoolSize threads, so maximumPoolSize
     * only needs to be at least corePoolSize; a bad pair throws IllegalArgumentException in
     * ensureStarted.
     */
    public TaskExecutor(int corePoolSize, int maximumPoolSize) {
        this.maximumPoolSize = maximumPoolSize;
        this.corePoolSize = corePoolSize;
    }

    private void ensureStarted() {
        if (executor == null || executor.isShutdown() || executor.isTerminated()) {
            synchronized (TaskExecutor.class) {
                if (executor == null || executor.isShutdown() || executor.isTerminated()) {
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    BlockingQueue<Runnable> workQueue = new LinkedBlockingDeque<Runnable>();
                    ThreadPoolExecutor.DiscardPolicy handler = new ThreadPoolExecutor.DiscardPolicy();
                    executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
                            0, unit,
                            workQueue, handler);

                }
            }
        }
    }

    public void submit(Runnable r) {
        ensureStarted();
        // execute, not submit: submit would queue a wrapper, which cancel's remove never matches.
        executor.execute(r);
    }

    /**
     * A task that is already running is not stopped, since remove only takes the task out of the
     * queue.
     */
    public void cancel(Runnable r) {
        ensureStarted();
        executor.remove(r);
    }
}
