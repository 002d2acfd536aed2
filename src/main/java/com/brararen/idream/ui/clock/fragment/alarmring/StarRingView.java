/*
 * Callbacks through which the star ring presenter delivers a page of rings and toggles load-more.
 */
package com.brararen.idream.ui.clock.fragment.alarmring;

import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.clock.model.RingState;

import java.util.List;

public interface StarRingView extends BaseView {
    void refreshRecycleView(List<RingState> starRingEntities);
    void setLoadMoreEnable(boolean enable);
}
