/*
 * Lets the sleep state screen receive adapters for its sleep and dream state grids and report its
 * date.
 */
package com.brararen.idream.ui.sleepReport;

import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.sleepReport.adapter.StateAdapter;

public interface SleepStateView2 extends BaseView {
    void setSleepStateAdapter(StateAdapter stateAdapter);

    void setDreamStateAdapter(StateAdapter dreamStateAdapter);

    String getDate();
}
