/*
 * Callbacks the brand record presenter uses to report a loaded page, a failed request, or a
 * rejected or unparsable reply.
 */
package com.brararen.idream.ui.challenge.record.pager;

import com.brararen.idream.data.network.model.challenge.BrandChallengeRecordBean;
import com.brararen.idream.ui.base.BaseView;

import java.util.List;

public interface BrandChallengeRecordView extends BaseView {
    void requestPagerSuccess(List<BrandChallengeRecordBean> records);
    void requestPagerTimeOut();
    void requestPagerFailed();
}
