/*
 * Runs when the microphone permission request made in RecordStarter.startRecording is denied, and
 * only calls the page's resetRecording.
 */
package com.brararen.idream.ui.sleepReport.fragment;

import androidx.annotation.NonNull;

import com.yanzhenjie.permission.Action;

import java.util.List;

class PermissionFailedAction implements Action<List<String>> {
    final RecordStarter starter;

    PermissionFailedAction(RecordStarter starter) {
        this.starter = starter;
    }

    @Override
    public void onAction(@NonNull List<String> data) {
        starter.page.resetRecording();
    }
}
