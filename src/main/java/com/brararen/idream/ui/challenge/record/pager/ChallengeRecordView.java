/*
 * Callbacks for reporting a loaded page of ChallengeRecordBean records, a timed-out request, or a
 * failed one.
 */
package com.brararen.idream.ui.challenge.record.pager;

import com.brararen.idream.data.network.model.challenge.ChallengeRecordBean;
import com.brararen.idream.ui.base.BaseView;

import java.util.List;

public interface ChallengeRecordView extends BaseView {
    void requestPagerSuccess(List<ChallengeRecordBean> records);
    void requestPagerTimeOut();
    void requestPagerFailed();
}
