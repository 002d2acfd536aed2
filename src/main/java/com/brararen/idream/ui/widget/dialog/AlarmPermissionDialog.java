/*
 * A centered dialog asking the user to grant or reject a permission. An optional title and message
 * replace the layout's text when they are not empty. Callers set the callback, title and message
 * before the view is created, since onCreateView reads them only once. Each button calls the
 * matching callback method, if a callback is set, and then dismisses.
 */
package com.brararen.idream.ui.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.databinding.DialogAlarmPermissionBinding;
import com.brararen.idream.ui.base.BaseDialogFragment;
import com.brararen.idream.utils.DensityUtils;
import com.brararen.idream.utils.StringUtils;

public class AlarmPermissionDialog extends BaseDialogFragment {

    /**
     * Optional; with no callback set, both buttons only dismiss the dialog.
     */
    AlarmPermissionCallback callback;
    DialogAlarmPermissionBinding binding;
    String title;
    String message;

    private void applyWindowParams() {
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.CENTER;
                // The width leaves a 41 dp margin in total. For example, if dp2px(41) yields 123
                // px, a 1080 px wide screen gives a 957 px wide dialog.
                params.width = (int) (SnailSleepApplication.screenWidth - DensityUtils.dp2px(41));
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
            }
            getDialog().setCancelable(true);
            getDialog().setCanceledOnTouchOutside(true);
        }
    }

    private void bindListeners() {
        binding.tvGrant.setOnClickListener(this::onGrantClick);
        binding.tvReject.setOnClickListener(this::onRejectClick);
    }

    private void onGrantClick(View view) {
        if (callback != null) {
            callback.onGrant();
        }
        // The dialog is dismissed after the callback, so the callback runs while the fragment is
        // still attached.
        dismiss();
    }

    private void onRejectClick(View view) {
        if (callback != null) {
            callback.onReject();
        }
        dismiss();
    }

    public void setCallback(AlarmPermissionCallback callback) {
        this.callback = callback;
    }

    /**
     * Read only in onCreateView, so setting it after the view exists has no visible effect.
     */
    public void setMessage(String message){
        this.message = message;
    }

    public void setTitle(String title){
        this.title = title;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        applyWindowParams();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        binding = DialogAlarmPermissionBinding.inflate(inflater, container, false);
        // A null or empty title keeps the layout's default text.
        if(!StringUtils.isEmpty(title)){
            binding.tvTitle.setText(title);
        }
        if(!StringUtils.isEmpty(message)){
            binding.alarmPermissionTips.setText(message);
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are bound here because binding is only assigned in onCreateView.
        bindListeners();
    }

    /**
     * Implemented by callers to learn which button closed the dialog. Closing with back or a touch
     * outside calls neither method.
     */
    public interface AlarmPermissionCallback {
        void onGrant();

        void onReject();
    }
}
