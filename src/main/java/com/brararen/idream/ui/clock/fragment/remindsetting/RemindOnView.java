/*
 * Contract that lets the presenter push a stored remind time and period into the view, and read
 * back the edited time, period and ring.
 */
package com.brararen.idream.ui.clock.fragment.remindsetting;

import com.brararen.idream.data.db.model.SnailRing;
import com.brararen.idream.ui.base.BaseView;

public interface RemindOnView extends BaseView {

    void setRemindTime(int[] time);

    void peroidUI(String peroid);

    String getPeroid();

    SnailRing getRing();

    void restoreRemind();

    void defaultRemind();

    int[] getRemindTime();

}
