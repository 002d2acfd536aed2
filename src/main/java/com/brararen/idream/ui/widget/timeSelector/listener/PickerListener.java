/*
 * Callbacks from CirclePicker with both picker positions as raw dial values, for changes, ongoing
 * drags and release.
 */
package com.brararen.idream.ui.widget.timeSelector.listener;

public interface PickerListener {
    public void onStartChanged(float time1, float time2);//拖动后，两个时间改变后回调

    public void onEndChanged(float time1, float time2);

    public void onStartDrag(float time1, float time2);//拖动中回调，时间和onChanged的一样

    public void onEndDrag(float time1, float time2);

    public void onRelease();//松手回调
}
