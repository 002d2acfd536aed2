package com.brararen.idream.ui.systemnotify.message;

import com.brararen.idream.ui.base.BaseView;

/**
 * Callbacks for SystemMessagePresenter after the shared list changes or the first load fails.
 */
public interface SystemMessageView extends BaseView {
    void refreshView();
    void loadError();
}
