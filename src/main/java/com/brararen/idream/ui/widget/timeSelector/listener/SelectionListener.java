/*
 * Callbacks AlarmSelecter forwards: changes as start and end hour and minute, drags as raw values,
 * and onReset on release.
 */
package com.brararen.idream.ui.widget.timeSelector.listener;

public interface SelectionListener {
    public void onStartChanged(int hour, int min, int endHour, int endMin);

    public void onEndChanged(int hour, int min, int endHour, int endMin);

    public void onStartDrag(float time1, float time2);

    public void onEndDrag(float time1, float time2);

    public void onReset();
}
