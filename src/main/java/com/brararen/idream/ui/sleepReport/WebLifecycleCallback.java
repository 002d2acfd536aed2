package com.brararen.idream.ui.sleepReport;

/**
 * What a report web screen answers for its page: the result of an upload the page is waiting
 * for, and a new try after the page failed to load.
 */
public interface WebLifecycleCallback {
    void onUploadResult(String result);

    void onLoadRetry();
}
