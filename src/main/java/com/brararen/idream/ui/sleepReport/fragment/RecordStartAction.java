/*
 * Runs once microphone permission is granted: it sets the immersive layout, shows the recording
 * tip, caps recording at the chosen duration, requests screen capture under the page's request
 * code, and registers a RecordStopCallback for the end of recording.
 */
package com.brararen.idream.ui.sleepReport.fragment;

import android.view.View;

import com.brararen.idream.utils.ui.ScreenRecorder;
import com.yanzhenjie.permission.Action;

import java.util.List;

class RecordStartAction implements Action<List<String>> {
    final RecordStarter starter;
    final int duration;

    RecordStartAction(RecordStarter starter, int duration) {
        this.starter = starter;
        this.duration = duration;
    }

    @Override
    public void onAction(List<String> data) {
        starter.page.setupImmersiveBar();
        starter.page.binding.tvRecordTips.setVisibility(View.VISIBLE);
        ScreenRecorder.setMaxDuration(duration);
        ScreenRecorder.requestCapture(starter.page, starter.page.screenRecordRequestCode);
        ScreenRecorder.addCallback(new RecordStopCallback(this));
    }
}
