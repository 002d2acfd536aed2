/*
 * Declares requests for an ad, a dated report, dream talk and snore data.
 */
package com.brararen.idream.ui.sleepReport;

import com.brararen.idream.ui.base.BaseView;

public interface SleepReportPresenter extends BaseView {
    void requestAd();
    void requestReport(String targetDate);
    void requestDreamTalk();
    void requestSnore();
}
