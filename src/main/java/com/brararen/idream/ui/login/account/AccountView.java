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

    /** The e-mail with the verification code has been sent. A page that shows nothing for it leaves this as is. */
    default void onEmailCodeSent() {
    }

    /** The e-mail verification code was accepted. A page that shows nothing for it leaves this as is. */
    default void onEmailCodeVerified() {
    }
}
