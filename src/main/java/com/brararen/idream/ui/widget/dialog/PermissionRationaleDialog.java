/*
 * Provides the rationale prompt for the permission library's Rationale callback. It shows the
 * requested permissions as a list and lets the user either continue or abandon the pending request
 * through the given RequestExecutor.
 */
package com.brararen.idream.ui.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.brararen.idream.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

/**
 * <p>AlertDialog中的权限提示语。</p>
 *
 */
public final class PermissionRationaleDialog implements Rationale<List<String>> {

    /**
     * Permission.transformText turns the permission names into readable texts, which are joined
     * one per line into the message format string. The dialog cannot be cancelled, so the request
     * is resolved only through one of its two buttons.
     */
    @Override
    public void showRationale(final Context context, List<String> permissions, final RequestExecutor callback) {
        String message = context.getString(R.string.message_permission_rationale, TextUtils.join("\n", Permission.transformText(context, permissions)));

        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton(R.string.resume, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // execute() resumes the pending permission request, while the negative
                        // button calls cancel() to abandon it; each records the dialog click
                        // afterwards.
                        callback.execute();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        callback.cancel();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .show();
    }

}
