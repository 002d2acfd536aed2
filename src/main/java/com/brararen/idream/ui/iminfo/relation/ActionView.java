/*
 * Screen callbacks for failure, warning, message and empty states, plus the initLocale and
 * initActivityCollector setup steps.
 */
package com.brararen.idream.ui.iminfo.relation;

import com.brararen.idream.ui.base.BaseView;

public interface ActionView extends BaseView {
    void showFailure(String message);
    void showWarning(String message);
    void showMessage(String message);
    void showEmpty();
    void initLocale();
    void initActivityCollector();
}
