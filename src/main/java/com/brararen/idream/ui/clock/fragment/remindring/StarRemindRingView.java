/*
 * Callbacks the star remind ring presenter uses to hand rows to the list and to toggle load more.
 */
package com.brararen.idream.ui.clock.fragment.remindring;

import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.clock.model.RingState;

import java.util.List;

/**
 * Description: 明星提醒铃声界面接口View
 */
public interface StarRemindRingView extends BaseView {

    void refreshRecycleView(List<RingState> datas);

    void setLoadMoreEnable(boolean canLoad);
}
