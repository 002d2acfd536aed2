/*
 * Callbacks a captcha screen implements: a captcha error message and locale setup.
 */
package com.brararen.idream.ui.login.account;

import com.brararen.idream.ui.base.BaseView;

public interface CaptchaView extends BaseView {

    void showCaptchaError(String error);

    void initLocale();
}
