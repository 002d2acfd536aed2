/*
 * Callback through which the local music presenter hands the scanned song list to its view.
 */
package com.brararen.idream.ui.clock.fragment.alarmring;

import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.clock.model.RingItem;

import java.util.List;

public interface UserRingView extends BaseView {
    void showSearchData(List<RingItem> ringEntityList);
}
