package com.brararen.idream.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.utils.DensityUtils;

/**
 * Progress of the sleep-report sync after a login: a fixed first share (preProgress) for the
 * request, the rest filled as the reports are saved, then a done line before it closes.
 */
public class ReportProgressDialog {

    /** True from show until the dialog closes; progress events are only forwarded meanwhile. */
    public boolean showing;

    private final Activity activity;
    private Dialog dialog;
    private ProgressBar progressBar;
    private TextView textView;

    public ReportProgressDialog(Activity activity) {
        this.activity = activity;
    }

    /** Opens the dialog at 0 %, moved by (x, y) pixels from the screen centre. */
    public void show(float x, float y) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            int padding = DensityUtils.dp2px(20);
            layout.setPadding(padding, padding, padding, padding);
            textView = new TextView(activity);
            progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setMax(100);
            layout.addView(textView);
            layout.addView(progressBar);
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout);
            dialog.setCancelable(false);
            dialog.setOnDismissListener(d -> showing = false);
        }
        textView.setText(activity.getString(R.string.report_sync_progress, 0));
        progressBar.setProgress(0);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.x = Math.round(x);
            params.y = Math.round(y);
            window.setAttributes(params);
        }
        dialog.show();
        showing = true;
    }

    /** count of total reports saved: preProgress % plus that share of the rest. */
    public void updateProgress(int total, int count, int preProgress) {
        if (!showing) {
            return;
        }
        int progress = total <= 0 ? 100 : preProgress + (100 - preProgress) * Math.min(count, total) / total;
        progressBar.setProgress(progress);
        textView.setText(activity.getString(R.string.report_sync_progress, progress));
    }

    /** Shows 100 % and the done line at (x, y), then closes after a second. */
    public void complete(float x, float y) {
        if (!showing) {
            return;
        }
        progressBar.setProgress(100);
        textView.setText(R.string.report_sync_done);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = Math.round(x);
            params.y = Math.round(y);
            window.setAttributes(params);
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
                dialog.dismiss();
            }
            showing = false;
        }, 1000);
    }
}
