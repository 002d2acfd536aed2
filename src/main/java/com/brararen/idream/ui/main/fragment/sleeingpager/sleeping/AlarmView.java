/*
 * Callbacks by which AlarmPresenter hands the finished alarm text to the screen.
 */
package com.brararen.idream.ui.main.fragment.sleeingpager.sleeping;

import com.brararen.idream.ui.base.BaseView;

public interface AlarmView extends BaseView {
    void showAlarm(String content);
    void showNoAlarm(String content);
}
