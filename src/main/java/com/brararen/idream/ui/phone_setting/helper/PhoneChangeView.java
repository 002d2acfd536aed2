/*
 * Callbacks for check and change errors and for each request's success.
 */
package com.brararen.idream.ui.phone_setting.helper;

import com.brararen.idream.ui.base.BaseView;

public interface PhoneChangeView extends BaseView {
    void showCheckPhoneError(String errorMsg);

    void showChangePhoneError(String errorMsg);

    void initLocale();

    void initActivityCollector();
}
