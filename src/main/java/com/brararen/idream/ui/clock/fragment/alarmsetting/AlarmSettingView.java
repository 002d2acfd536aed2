/*
 * Contract between an alarm-setting screen and the code that drives it. Paired getters and setters
 * read and write volume, vibration, snooze, smart wake-up time, alarm time, repeat period and
 * ring, and defaultAlarm and restoreAlarm take no arguments.
 */
package com.brararen.idream.ui.clock.fragment.alarmsetting;

import com.brararen.idream.data.db.model.SnailRing;
import com.brararen.idream.ui.base.BaseView;

public interface AlarmSettingView extends BaseView {
    int getVolume();

    void setVolume(int volume);

    boolean getIsVibrator();

    void setIsVibrator(boolean state);

    void setRingName(SnailRing name);

    int getSnooze();

    void setSnooze(boolean isSnooze, int minute);

    int[] getAlarmTime();

    void setAlarmTime(int[] time);

    String getPeroid();

    void peroidUI(String dayString);

    SnailRing getRing();

    void setSnoozeAwitch(boolean isOpen);

    int getSmartTime();

    void setSmartWakeUp(boolean wakeup, int smartTime);

    void defaultAlarm();

    void restoreAlarm();


}
