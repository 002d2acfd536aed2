/*
 * A centered confirm/cancel dialog configured through its nested Builder, which copies the
 * settings it collects into a new fragment in build. onCreateView inflates the layout and wires
 * both buttons to one onClick. onViewCreated then fills in the message and button labels, and
 * onActivityCreated sizes the window. Each button logs an analytics event, calls its listener if
 * one is set, and dismisses the dialog. Any dismissal, including a touch outside, then triggers
 * the dismiss listener.
 */
package com.brararen.idream.ui.widget.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseDialogFragment;
import com.brararen.idream.utils.AnalyticsUtils;
import com.brararen.idream.utils.DensityUtils;
import com.brararen.idream.utils.LogUtils;

public class BuilderDialogFragment extends BaseDialogFragment {


    /**
     * Shown only when message is not empty; otherwise it is hidden.
     */
    TextView messageView;
    //内容布局
    RelativeLayout contentLayout;
    View lineView;
    //取消按钮
    Button cancelButton;
    //确认按钮
    Button okButton;

    private String title = "";
    private String subtitle = "";
    //取消文字
    private String cancelText = "";
    //确认文字
    private String confirmText = "";
    //宽度
    private int width = 0;
    //信息
    private String message = "";


    /**
     * All three listeners are optional, and null ones are skipped.
     */
    private ConfirmListener confirmListener;
    private CancelListener cancelListener;
    private DismissListener dismissListener;

    /**
     * width is in dp, and 0 means the default of 237 dp. Any other value is used as given, so
     * width(300) gives dp2px(300) pixels. The height is left as the window already has it.
     */
    private void applyWindowParams() {
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                if (width == 0) {
                    params.width = DensityUtils.dp2px(237);
                } else {
                    params.width = DensityUtils.dp2px(width);
                }
                params.gravity = Gravity.CENTER;
                window.setAttributes(params);
            }
            getDialog().setCancelable(true);
            getDialog().setCanceledOnTouchOutside(true);
        }
    }

    /**
     * Runs from onViewCreated, after onCreateView has looked up the views. An empty cancel or
     * confirm text keeps the button's label from the layout.
     */
    private void bindData() {
        if (!TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            okButton.setText(confirmText);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        applyWindowParams();
    }

    /**
     * Each branch logs its event before calling the listener and dismisses afterwards, so the
     * listener runs while the fragment is still attached.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                AnalyticsUtils.onEvent("click_modify_phone");
                if (cancelListener != null) {
                    cancelListener.cancel();
                }
                // dismissAllowingStateLoss avoids an exception if the host has already saved its
                // state.
                dismissAllowingStateLoss();
                break;
            case R.id.btn_ok:
                AnalyticsUtils.onEvent("click_code_login");
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logged each time the fragment is created.
        AnalyticsUtils.onEvent("come_out");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // FEATURE_NO_TITLE must be requested before the dialog's content is set, which is why
        // these window calls come before inflation.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.dialog_builder, container, false);
        messageView = (TextView) rootView.findViewById(R.id.tv_single_des);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_content);
        lineView = rootView.findViewById(R.id.v_line);
        cancelButton = (Button) rootView.findViewById(R.id.btn_cancel);
        okButton = (Button) rootView.findViewById(R.id.btn_ok);
        cancelButton.setOnClickListener(this::onClick);
        okButton.setOnClickListener(this::onClick);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Runs however the dialog closes, whether by button, back or a touch outside. After a button
     * click, close() therefore follows cancel() or onConfirm().
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.close();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindData();
    }


    /**
     * A null manager is ignored, and exceptions from show are logged instead of propagated. The
     * fragment is added with an empty tag.
     */
    public void showDialog(FragmentManager fm) {
        if (fm != null) {
            try {
                show(fm, "");
            } catch (Exception e) {
                LogUtils.i("error=" + e.getMessage());
            }
        }
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    public interface CancelListener {
        void cancel();
    }

    public interface DismissListener {
        void close();
    }

    /**
     * Collects settings, with defaults of empty strings, width 0 and null listeners. The private
     * constructor means instances come only from create, and each setter returns the builder for
     * chaining.
     */
    public static final class Builder {
        private String title = "";
        private String subtitle = "";
        private String cancelText = "";
        private String confirmText = "";
        private int width = 0;
        private String message = "";
        private ConfirmListener confirmListener;
        private CancelListener cancelListener;
        private DismissListener dismissListener;

        private Builder() {
        }

        public static Builder create() {
            return new Builder();
        }

        /**
         * Each call makes a new fragment from the builder's current values. Listener objects are
         * passed by reference, so two fragments built from one builder call the same listeners.
         */
        public BuilderDialogFragment build() {
            BuilderDialogFragment builderDialogFragment = new BuilderDialogFragment();
            builderDialogFragment.cancelText = this.cancelText;
            builderDialogFragment.dismissListener = this.dismissListener;
            builderDialogFragment.width = this.width;
            builderDialogFragment.message = this.message;
            builderDialogFragment.confirmText = this.confirmText;
            builderDialogFragment.confirmListener = this.confirmListener;
            builderDialogFragment.subtitle = this.subtitle;
            builderDialogFragment.title = this.title;
            builderDialogFragment.cancelListener = this.cancelListener;
            return builderDialogFragment;
        }

        /**
         * Returns a new builder with the same values, so one builder can be changed without
         * affecting the other. Listener objects are shared between the two builders, not
         * duplicated.
         */
        public Builder copy() {
            return create()
                    .title(this.title)
                    .subtitle(this.subtitle)
                    .cancelText(this.cancelText)
                    .confirmText(this.confirmText)
                    .width(this.width)
                    .message(this.message)
                    .setConfirmListener(this.confirmListener)
                    .setCancelListener(this.cancelListener)
                    .setDismissListener(this.dismissListener);
        }

        public Builder cancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setCancelListener(CancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setDismissListener(DismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder subtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setConfirmListener(ConfirmListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder confirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        /**
         * Width in dp; 0 selects the 237 dp default in applyWindowParams.
         */
        public Builder width(int width) {
            this.width = width;
            return this;
        }
    }
}
