package com.brararen.idream.ui.sleepReport.fragment;

import androidx.annotation.NonNull;

import com.yanzhenjie.permission.a_2;

import java.util.List;

/**
 * Runs when the second permission request fails. It resets the page's recording state, and capture
 * is never requested.
 */
class PermissionFailedAction implements a_2<List<String>> {
    final RecordStarter starter;

    PermissionFailedAction(RecordStarter starter) {
        this.starter = starter;
    }

    @Override
    public void a(@NonNull List<String> data) {
        starter.page.resetRecording();
    }
}
