package com.brararen.idream.ui.personalhome.presenter;

import com.brararen.idream.ui.base.BaseView;

/**
 * View for LikePresenter; every callback runs after a like or cancel-like request finishes.
 */
public interface LikeView extends BaseView {
    // Called when cancelling a like succeeded.
    void initActivityCollector();

    // Called when a like request failed.
    void initLocale();
    /**
     * Called only when a like reply has status 200 and message "OK". It receives the reply's
     * "unique" field.
     */
    void onLikeSuccess(String unique);
    /**
     * Called when a cancel request can't be built, fails, returns non-JSON, or gets any reply
     * other than status 200 with "OK".
     */
    void onCancelLikeFailed();
}
