package com.brararen.idream.ui.clock.activity;

import com.brararen.idream.ui.base.BaseView;

/** The clock settings page: told whether the alarm ring and the reminder ring are switched on. */
public interface RingSelectListener extends BaseView {
    void onRingChanged(boolean alarmOn, boolean remindOn);
}
