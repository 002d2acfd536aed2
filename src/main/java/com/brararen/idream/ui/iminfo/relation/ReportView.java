/*
 * Shows the report outcome: accepted, rejected, or an error.
 */
package com.brararen.idream.ui.iminfo.relation;

import com.brararen.idream.ui.base.BaseView;

public interface ReportView extends BaseView {
    void showError();

    void showReportSuccess();

    void showReportRejected();
}
