package com.brararen.idream.ui.login.presenter;

import com.brararen.idream.ui.base.BaseView;

/** What the e-mail registration screen is told: success, or the server's failure message. */
public interface RegisterView extends BaseView {

    void onRegisterSuccess();

    /** message is the server's answer ("email-exists", "invalid-email-format" ...) or the request error. */
    void onRegisterFailed(String message);

    void onRegisterMessage(String message);

    void onRegisterCancelled();
}
