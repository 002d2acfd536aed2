/*
 * Callbacks for SmsPresenter: one success and one error method per request.
 */
package com.brararen.idream.utils.sms;

import com.brararen.idream.ui.base.BaseView;

public interface SmsView extends BaseView {

    void initLocale();

    void initActivityCollector();

    void onSendSmsError(String error);

    void onCheckSmsError(String error);
}
