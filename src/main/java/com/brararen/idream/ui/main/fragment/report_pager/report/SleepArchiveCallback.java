package com.brararen.idream.ui.main.fragment.report_pager.report;

/**
 * The sleep archive list (sleep records and self tests): the screen its presenter deletes reports
 * for. It shows no recommendation banners.
 */
public interface SleepArchiveCallback extends ReportView {

    @Override
    default void refreshRecommend() {
    }
}
