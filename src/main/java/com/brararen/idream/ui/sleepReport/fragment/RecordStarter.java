/*
 * Drives the chain from a chosen video length to the start of screen recording. The duration
 * dialog calls onDurationSelected, which asks for storage permission; a grant runs
 * RecordServiceStartAction, which binds the service and calls startRecording, while a denial goes
 * to PermissionDeniedListener, which may call showPermissionFailedDialog. startRecording then asks
 * for microphone permission, leading to RecordStartAction or PermissionFailedAction. Each helper
 * holds this starter and reaches the page and the dialog through it.
 */
package com.brararen.idream.ui.sleepReport.fragment;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.dialog.PermissionRationaleDialog;
import com.brararen.idream.ui.widget.dialog.RecordVideoDialogFragment;
import com.brararen.idream.utils.AnalyticsUtils;
import com.brararen.idream.utils.file.TextFileUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.List;

class RecordStarter implements RecordVideoDialogFragment.OnDurationSelectedListener {
    final SleepReportContainerPage page;
    final RecordVideoDialogFragment dialog;

    RecordStarter(SleepReportContainerPage page, RecordVideoDialogFragment dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onDurationSelected(int val) {
        AnalyticsUtils.onEvent("video_length_setting");
        AndPermission.with(page.getContext())
                .runtime()
                .permission(Permission.Group.STORAGE)
                .rationale(new PermissionRationaleDialog())
                .onGranted(new RecordServiceStartAction(RecordStarter.this, val))
                .onDenied(new PermissionDeniedListener(RecordStarter.this))
                .start();
    }

    /**
     * The message lists the denied permissions one per line and offers a settings button and a
     * cancel button; setCancelable(false) stops a back press from closing it.
     */
    public void showPermissionFailedDialog(Context context, List<String> perms) {
        String text = context.getString(
                R.string.message_permission_always_failed,
                TextUtils.join("\n", Permission.transformText(context, perms)));

        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(text)
                .setPositiveButton(R.string.setting, new OpenSettingsClickListener(this))
                .setNegativeButton(R.string.cancel, new CancelClickListener(this))
                .show();
    }

    final void openSettings() {
        AndPermission.with(page.getContext()).runtime().setting().execute(12121);
    }

    final void startRecording(int maxDuration) {
        // Integer division by 1024*1024 of what getAvailableSpace returns: 52,428,799 gives 49, so
        // the tip shows. Only a tip is shown; the steps below run either way.
        if (TextFileUtils.getAvailableSpace() / (1024 * 1024) < 50) {
            page.progressHud.showInfoWithStatus(page.getString(R.string.record_space_tip));
        }
        dialog.dismissAllowingStateLoss();
        AndPermission.with(page.getContext())
                .runtime()
                .permission(Permission.Group.MICROPHONE)
                .rationale(new PermissionRationaleDialog())
                .onGranted(new RecordStartAction(RecordStarter.this, maxDuration))
                .onDenied(new PermissionFailedAction(RecordStarter.this))
                .start();
    }
}
