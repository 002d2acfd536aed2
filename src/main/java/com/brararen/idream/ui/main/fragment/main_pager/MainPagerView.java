/*
 * Operations the main pager's view exposes: dialogs for a missing connection or audio that cannot
 * be transferred, the sleep animation, alarm and start times, expected sleep time with a scene
 * name, the logo ad and the challenge description, plus the int getter getBarrery.
 */
package com.brararen.idream.ui.main.fragment.main_pager;

import com.brararen.idream.ui.base.BaseView;

public interface MainPagerView extends BaseView {
    /**
     * 显示未连接的Dialog
     */
    void showNotConnectDialog();

    /**
     * 显示音频不支持传输的Dialog
     */
    void showAudioNotTransportDialog();

    /**
     * 开始入睡动画
     */
    void starSleepAnimation();
    int getBarrery();

    void setClockTime(boolean openClock, boolean startSleep, int alarmHour, int alarmMinute, int startHour, int startMinute);

    void setExpectTime(boolean expectSuccess, String scenceName, int expectHour, int expectMinute);

    void getLogoAD();
    void getChallengeDes(String des);
}
