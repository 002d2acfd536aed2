package com.brararen.idream.ui.main.fragment.report_pager.report;

import com.brararen.idream.data.db.model.SleepRecord;

/**
 * Presenter of the sleep archive list: deletes a record's report on the server, as the day report
 * list does.
 */
public class SleepArchivePresenter extends ReportPresenter {

    public SleepArchivePresenter(SleepArchiveCallback view) {
        super(view);
    }

    /** The caller has already removed the local row; the server copy is found by its begin time. */
    public void deleteSleepRecord(SleepRecord record) {
        deleteReport(record.getBeginTime());
    }
}
