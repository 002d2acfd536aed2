package com.brararen.idream.ui.main.fragment.report_pager.report;

import com.brararen.idream.ui.base.BaseView;

/**
 * The day report list: told when the stored recommendation banners may have changed.
 */
public interface ReportView extends BaseView {
    void refreshRecommend();
}
