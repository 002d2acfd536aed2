/*
 * Requests runtime permissions through AndPermission, with PermissionRationaleDialog as the
 * rationale. Granted permissions reach the caller through the compareTo method of the Comparable
 * callback, whose return value is ignored. When a denial is permanent, a non-cancelable dialog
 * lists the denied permissions and offers to open the app's permission settings. Taps on both
 * buttons are reported to SensorsData.
 */
package com.brararen.idream.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.dialog.PermissionRationaleDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Setting;

import java.util.List;

public class PermissionHelper {
    /**
     * The callback is invoked only from onGranted; the caller gets nothing on denial, and a
     * permanent denial is handled by the dialog alone.
     */
    public static void requestPermissions(final Activity activity, final Comparable<List<String>> callback, String... permissions) {
        AndPermission.with(activity).runtime().permission(permissions).rationale(new PermissionRationaleDialog()).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                callback.compareTo(data);
            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(@NonNull List<String> data) {
                // The settings dialog appears only when AndPermission.hasAlwaysDeniedPermission(activity, data) returns true;
                // otherwise this listener does nothing.
                if (AndPermission.hasAlwaysDeniedPermission(activity, data)) {
                    showPermissionDeniedDialog(activity, data);
                }
            }
        }).start();
    }

    public static void showPermissionDeniedDialog(final Activity activity, List<String> data) {
        // Names from Permission.transformText are joined one per line into the message.
        String permissions = TextUtils.join("\n", Permission.transformText(activity, data));
        // The string resource receives the joined names as its format argument.
        String message = activity.getString(R.string.message_permission_always_failed, permissions);
        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        openAppSettings(activity);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .show();
    }

    /**
     * Opens the app's permission settings; onComeback is empty, so returning from settings
     * triggers no recheck and a caller has to request again to learn the new state.
     */
    private static void openAppSettings(Activity activity) {
        AndPermission.with(activity).runtime().setting().onComeback(new Setting.Action() {
            @Override
            public void onAction() {

            }
        }).start();
    }
}
