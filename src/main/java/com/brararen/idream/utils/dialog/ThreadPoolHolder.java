/*
 * Lazily creates one volatile, double-checked TaskExecutor with a single thread, so tasks given to
 * it run one at a time in submission order.
 */
package com.brararen.idream.utils.dialog;

public class ThreadPoolHolder {
    private ThreadPoolHolder() {
    }

    private static volatile TaskExecutor instance;

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolHolder.class) {
                if (instance == null) {
                    instance = new TaskExecutor(1, 1);
                }
            }
        }
        return instance;
    }
}
