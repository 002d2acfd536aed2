/*
 * View contract that receives the punch-clock list together with a total task count.
 */
package com.brararen.idream.ui.challenge.record.activity;

import com.brararen.idream.data.network.model.challenge.PunchClockBean;
import com.brararen.idream.ui.base.BaseView;

import java.util.List;

public interface PunchClockView extends BaseView {
    void showPunchClockRecords(List<PunchClockBean> list, int totalTask);
}
