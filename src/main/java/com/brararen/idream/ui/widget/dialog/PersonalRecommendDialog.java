/*
 * Shows a centred 280dp dialog with two buttons that cannot be dismissed by back-press or an
 * outside touch. The caller passes a listener through showWithListener. The "off" button runs that
 * listener and then dismisses the dialog, while the "on" button only dismisses it.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseDialogFragment;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.ui.ScreenUtils;

public class PersonalRecommendDialog extends BaseDialogFragment {

    /**
     * Invoked only from the off button's click.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }

    TextView offButton;
    TextView onButton;

    private OnConfirmListener listener;

    /**
     * Runs from onActivityCreated, once the window exists. Because cancellation is disabled, the
     * dialog can only close through a button.
     */
    private void setupWindow() {
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = ScreenUtils.dip2px(280);
                params.gravity = Gravity.CENTER;
                window.setAttributes(params);
            }
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupWindow();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The feature request has to come before the content view is attached to the window.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE); // must
        rootView = inflater.inflate(R.layout.dialog_personal_recommend, container, false);

        offButton = rootView.findViewById(R.id.tv_off);
        onButton = rootView.findViewById(R.id.tv_on);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindButtons();
    }

    /**
     * The listener is read at click time, so a null listener just skips the callback. Both buttons
     * dismiss the dialog and allow state loss.
     */
    private void bindButtons() {
        offButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onConfirm();
                }
                dismissAllowingStateLoss();
            }
        });

        onButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });
    }
    /**
     * The listener is stored just before show(). With a null manager, nothing is shown and nothing
     * is stored. An exception from show() is only logged.
     */
    public void showWithListener(FragmentManager fragmentManager, OnConfirmListener listener) {
        if (fragmentManager != null) {
            try {
                this.listener = listener;
                show(fragmentManager, "");
            } catch (Exception e) {
                LogUtils.i("error=" + e.getMessage());
            }
        }
    }
}
