package com.bigkoo.svprogresshud;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.svprogresshud.view.SVProgressDefaultView;

/**
 * Stand-in for SVProgressHUD (com.bigkoo:svprogresshud), which no registry serves: a HUD laid over
 * the activity's content that shows its status text until dismissed. The info, error and success
 * variants dismiss themselves after a short while.
 */
public class SVProgressHUD {

    public enum SVProgressHUDMaskType { None, Clear, Black, Gradient, ClearCancel, BlackCancel, GradientCancel }

    static final long STATUS_SHOW_MS = 1000;

    private final Context context;
    private final FrameLayout overlay;
    private final SVProgressDefaultView progressView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoDismiss = this::dismiss;

    public SVProgressHUD(Context context) {
        this.context = context;
        overlay = new FrameLayout(context);
        overlay.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressView = new SVProgressDefaultView(context);
        overlay.addView(progressView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void show() {
        progressView.show();
        attach(SVProgressHUDMaskType.Black);
    }

    public void showWithStatus(String status) {
        showWithStatus(status, SVProgressHUDMaskType.Black);
    }

    public void showWithStatus(String status, SVProgressHUDMaskType maskType) {
        progressView.showWithStatus(status);
        attach(maskType);
    }

    public void showInfoWithStatus(String status) {
        showInfoWithStatus(status, SVProgressHUDMaskType.Black);
    }

    public void showInfoWithStatus(String status, SVProgressHUDMaskType maskType) {
        progressView.showWithStatus(status);
        attach(maskType);
        handler.postDelayed(autoDismiss, STATUS_SHOW_MS);
    }

    public void showErrorWithStatus(String status) {
        // Error and success calls show the same progress ring with text as info does, where the
        // library shows its own error or success icon in place of the spinner.
        showInfoWithStatus(status, SVProgressHUDMaskType.Black);
    }

    public void showErrorWithStatus(String status, SVProgressHUDMaskType maskType) {
        showInfoWithStatus(status, maskType);
    }

    public void showSuccessWithStatus(String status) {
        showInfoWithStatus(status, SVProgressHUDMaskType.Black);
    }

    public void showSuccessWithStatus(String status, SVProgressHUDMaskType maskType) {
        showInfoWithStatus(status, maskType);
    }

    public boolean isShowing() {
        return overlay.getParent() != null;
    }

    /**
     * Removes the HUD at once, the same as dismissImmediately, where the library's dismiss first
     * plays an out animation.
     */
    public void dismiss() {
        dismissImmediately();
    }

    public void dismissImmediately() {
        handler.removeCallbacks(autoDismiss);
        progressView.dismiss();
        if (overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }

    public SVProgressDefaultView getProgressView() {
        return progressView;
    }

    private void attach(SVProgressHUDMaskType maskType) {
        handler.removeCallbacks(autoDismiss);
        // Gradient masks get no backdrop here, unlike the library, which draws a gradient behind
        // the HUD.
        overlay.setBackgroundColor(maskType == SVProgressHUDMaskType.Black || maskType == SVProgressHUDMaskType.BlackCancel
                ? 0x66000000 : 0);
        // Every mask but None keeps touches from the views underneath; the Cancel ones dismiss on a touch.
        overlay.setClickable(maskType != SVProgressHUDMaskType.None);
        boolean cancelable = maskType == SVProgressHUDMaskType.ClearCancel || maskType == SVProgressHUDMaskType.BlackCancel
                || maskType == SVProgressHUDMaskType.GradientCancel;
        overlay.setOnClickListener(cancelable ? (View.OnClickListener) v -> dismiss() : null);
        if (overlay.getParent() != null) {
            return;
        }
        ViewGroup root = null;
        if (context instanceof Activity) {
            root = ((Activity) context).findViewById(android.R.id.content);
        }
        if (root != null) {
            root.addView(overlay);
        }
    }
}
