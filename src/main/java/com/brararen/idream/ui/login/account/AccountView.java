package com.brararen.idream.ui.login.account;

import com.brararen.idream.ui.base.BaseView;

/**
 * Callbacks for an account screen, with separate account and password errors.
 */
public interface AccountView extends BaseView {

    void showAccountError(String error);

    void showPasswordError(String error);

    void showMessage(String msg);

    void onAccountVerified();

    void initLocale();

    void initActivityCollector();

    /** The e-mail with the verification code has been sent: the screen's code-sent step. */
    default void onEmailCodeSent() {
        initActivityCollector();
    }

    /** The e-mail verification code was accepted: the screen's verified step (it resets the password). */
    default void onEmailCodeVerified() {
        onAccountVerified();
    }
}
