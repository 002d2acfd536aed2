/*
 * Callbacks for a verification screen: password set, and activity collector setup.
 */
package com.brararen.idream.ui.login.account;

import com.brararen.idream.ui.base.BaseView;

public interface VerifyView extends BaseView {

    void onPasswordSet();

    void initActivityCollector();

}
