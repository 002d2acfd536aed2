package com.brararen.idream.ui.slogin.ad;

import com.brararen.idream.ui.base.BaseView;

/**
 * showError and showWarning take display text. The other two run setup steps.
 */
public interface LoginView extends BaseView {

    void showError(String content);

    void showWarning(String content);

    void initLocale();

    void initActivityCollector();

    /** The splash ad settings have been read and stored. A page that shows nothing for it leaves this as is. */
    default void onSplashAdLoaded() {
    }
}
