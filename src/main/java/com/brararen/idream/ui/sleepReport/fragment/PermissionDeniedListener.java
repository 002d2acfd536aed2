package com.brararen.idream.ui.sleepReport.fragment;

import androidx.annotation.NonNull;

import com.yanzhenjie.permission.a_2;
import com.yanzhenjie.permission.b_2;

import java.util.List;

/**
 * Handles denial of the first permission request.
 */
class PermissionDeniedListener implements a_2<List<String>> {
    final RecordStarter starter;

    PermissionDeniedListener(RecordStarter starter) {
        this.starter = starter;
    }

    @Override
    public void a(@NonNull List<String> res) {
        // The settings dialog appears only when b_2.f returns true for the denied list. Otherwise
        // the denial ends silently.
        if (b_2.f(starter.page.getHostActivity(), res)) {
            starter.showPermissionFailedDialog(starter.page.getContext(), res);
        }
    }
}
