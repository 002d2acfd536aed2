/*
 * Runs once storage permission is granted: it binds and starts the record service through the
 * page, then calls startRecording with the chosen duration.
 */
package com.brararen.idream.ui.sleepReport.fragment;

import com.yanzhenjie.permission.Action;

import java.util.List;

class RecordServiceStartAction implements Action<List<String>> {
    final RecordStarter starter;
    final int duration;

    RecordServiceStartAction(RecordStarter starter, int duration) {
        this.starter = starter;
        this.duration = duration;
    }

    @Override
    public void onAction(List<String> data) {
        try {
            starter.page.bindRecordService();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        starter.startRecording(duration);
    }
}
