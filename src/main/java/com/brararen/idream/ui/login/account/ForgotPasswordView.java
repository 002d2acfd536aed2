/*
 * Callbacks for the password reset screen: an error message or reset success.
 */
package com.brararen.idream.ui.login.account;

import com.brararen.idream.ui.base.BaseView;

public interface ForgotPasswordView extends BaseView {

    void showResetError(String msg);

    void onResetSuccess();

}
