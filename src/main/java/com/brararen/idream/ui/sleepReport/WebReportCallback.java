package com.brararen.idream.ui.sleepReport;

/**
 * The report screen's part in the report page's feedback: the page tells that the user gave
 * feedback on this report, and the screen marks the report.
 */
public interface WebReportCallback {
    void recordFeedback();
}
