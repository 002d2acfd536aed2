/*
 * Callbacks for the login screen: an error message, or initLocale after a successful login.
 */
package com.brararen.idream.ui.login.account;

import com.brararen.idream.ui.base.BaseView;

public interface LoginView extends BaseView {

    void showLoginError(String error);

    void initLocale();
}
