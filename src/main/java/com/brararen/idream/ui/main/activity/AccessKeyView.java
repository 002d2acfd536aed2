/*
 * Callbacks through which a presenter reports whether a play request succeeded or failed with an
 * error message.
 */
package com.brararen.idream.ui.main.activity;

import com.brararen.idream.ui.base.BaseView;

public interface AccessKeyView extends BaseView{
    void showError(String errorMsg);
    void onAccessKeyValid();
}
