package com.brararen.idream.ui.sleepReport.fragment;

import androidx.annotation.NonNull;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * Handles denial of the first permission request.
 */
class PermissionDeniedListener implements Action<List<String>> {
    final RecordStarter starter;

    PermissionDeniedListener(RecordStarter starter) {
        this.starter = starter;
    }

    @Override
    public void onAction(@NonNull List<String> res) {
        // The settings dialog appears only when AndPermission.hasAlwaysDeniedPermission returns true for the denied list. Otherwise
        // the denial ends silently.
        if (AndPermission.hasAlwaysDeniedPermission(starter.page.getActivity(), res)) {
            starter.showPermissionFailedDialog(starter.page.getContext(), res);
        }
    }
}
