/*
 * Shows a centred text-entry dialog with a title, a hint and two buttons, set up through chained
 * setters before it is shown, and reports either the trimmed input or a cancel to an
 * EditTipCallback. The setters only fill fields. bindViews copies them into the views once
 * onViewCreated runs, and setDialogLayout sizes the window later, in onActivityCreated. A confirm
 * leaves the fragment open. showLoading, showError and showSuccess then place a separate
 * AlertDialog (tipDialog) over it, showing either a Lottie animation or an icon. tipDialog is
 * replaced on each new tip and is dismissed in onDestroy if it is still showing.
 */
package com.brararen.idream.ui.widget.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import android.support.v4.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseDialogFragment;
import com.brararen.idream.utils.DensityUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.StringUtils;

public class EditTipDialogFragment extends BaseDialogFragment {
    EditText editContent;
    TextView titleView;
    Button cancelButton;
    Button confirmButton;
    private LottieAnimationView animationView;
    /** Update listener of the loading animation; Lottie keeps none to read back, so it is held here (none is set yet). */
    private ValueAnimator.AnimatorUpdateListener loadingUpdateListener;
    private EditTipCallback listener;
    /**
     * An empty string means "use the default": an empty title or hint shows blank, and empty
     * button texts fall back to string resources in bindViews.
     */
    private String title = "";
    private String hint = "";
    private String cancelText = "";
    private String confirmText = "";
    /**
     * Overlay dialog for loading, error and success tips; at most one is shown, because showTip
     * dismisses the current one before building the next.
     */
    private AlertDialog tipDialog;

    /**
     * Each setter returns this so calls can be chained. Only bindViews reads these fields, so a
     * value set after the view is bound does not appear until the view is created again.
     */
    public EditTipDialogFragment setListener(EditTipCallback listener) {
        this.listener = listener;
        return this;
    }

    public EditTipDialogFragment setTitle(String title) {
        this.title = title;
        return this;
    }
    public EditTipDialogFragment setHint(String hint) {
        this.hint = hint;
        return this;
    }
    public EditTipDialogFragment setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }
    public EditTipDialogFragment setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The window is configured before any content is inflated, because requestFeature must be
        // called before content is set on the window.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//让dialog可获取焦点并弹出输入法
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//防键盘挡住
        // The soft input state starts hidden; bindViews opens the keyboard itself shortly after
        // binding.
        rootView = inflater.inflate(R.layout.dialog_edit_tips, container, false);
        editContent = (EditText) rootView.findViewById(R.id.edit_content);
        cancelButton = (Button) rootView.findViewById(R.id.btn_cancel);
        confirmButton = (Button) rootView.findViewById(R.id.btn_sure);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        // Both buttons share onClick, which branches on the clicked view's id.
        cancelButton.setOnClickListener(this::onClick);
        confirmButton.setOnClickListener(this::onClick);
        return rootView;
    }

    /**
     * Copies the setter values into the views, with fallbacks for empty values. For example,
     * setConfirmText("") leaves the confirm button showing R.string.queding.
     */
    private void bindViews() {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setText("");
        }
        if (!TextUtils.isEmpty(hint)) {
            editContent.setHint(hint);
        } else {
            editContent.setHint("");
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        } else {
            cancelButton.setText(R.string.ctv_quxiao);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        } else {
            confirmButton.setText(R.string.queding);
        }
        // The keyboard request is posted 50 ms later so that it runs after the view has been
        // attached to the dialog window.
        editContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(editContent);
            }
        },50);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView and onViewCreated, so the window size is applied once the
        // content view is in place.
        setDialogLayout();
    }

    @Override
    public void onDestroy() {
        // Only a tip that is still showing is torn down here. Its animation is stopped first,
        // which also detaches the update listener.
        if (tipDialog != null && tipDialog.isShowing()) {
            stopAnimation();
            tipDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Cancel always hides the keyboard, notifies the listener and dismisses the fragment. Confirm
     * never dismisses the fragment: non-empty input goes to onConfirm, and empty input shows an
     * error tip.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                hideKeyboard(editContent);
                if (listener != null) {
                    listener.cancel();
                }
                dismissAllowingStateLoss();
                break;
            case R.id.btn_sure:
                // If the field or its text is missing, the dialog closes without calling the
                // listener.
                if (editContent == null || editContent.getText() == null || editContent.getText().toString() == null) {
                    hideKeyboard(editContent);
                    dismissAllowingStateLoss();
                } else {
                    // Input is trimmed before the emptiness check, so "  abc " is sent as "abc"
                    // and "   " counts as empty.
                    String content = editContent.getText().toString().trim();
                    //检查空字段
                    boolean emptyFlag = StringUtils.isEmpty(content);
                    if (!emptyFlag) {
                        //隐藏键盘
                        hideKeyboard(editContent);
                        if (listener != null) {
                            listener.onConfirm(content);
                        }
                    } else {
                        // An empty hint is replaced by a fixed prompt and stored back in the
                        // field, so every later empty confirm shows that same prompt.
                        if(TextUtils.isEmpty(hint)){
                            hint = "请填写内容";
                        }
                        showError(hint);
                    }
                }
                break;
        }
    }

    /**
     * Uses the field's window token to close whichever input method is open for that window.
     */
    private void hideKeyboard(EditText editText) {
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) editText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Focus is forced onto the field before calling showSoftInput, since the input method opens
     * for the focused view.
     */
    private void showKeyboard(EditText editText) {
        if (editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) editText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        }
    }

    /**
     * Always stops any running animation and closes the current tip. A new tip is built only when
     * isDismiss is true and the fragment still has a Context. isSuccess decides whether the new
     * tip closes itself after 2000 ms. Loading passes false, so its tip stays until it is replaced
     * or the fragment is destroyed.
     */
    private void showTip(int icon, String msg, boolean
            isSuccess, boolean isDismiss) {
        stopAnimation();
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        if (isDismiss) {
            Context context = getContext();
            if (context != null) {
                tipDialog = new AlertDialog.Builder(context, R.style.CustomLightDialogNoAnimation).create();
                View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_common_notify, null);
                tipDialog.setCanceledOnTouchOutside(false);
                tipDialog.setCancelable(false);
                // show is called before setContentView. The content is then laid out at the full
                // width and height of the activity's default display.
                tipDialog.show();
                ImageView iv_toastIcon = (ImageView) dialogView.findViewById(R.id.toast_iv_letter);
                TextView msgView = (TextView) dialogView.findViewById(R.id.tv_content);
                animationView = dialogView.findViewById(R.id.animation_view);
                // The loading icon id acts as the switch: it hides the ImageView and starts the
                // Lottie view. Every other icon shows the ImageView instead.
                if (icon == R.drawable.ic_svstatus_loading) {
                    animationView.setVisibility(View.VISIBLE);
                    iv_toastIcon.setVisibility(View.GONE);
                    startLoadingAnimation();
                } else {
                    animationView.setVisibility(View.GONE);
                    iv_toastIcon.setVisibility(View.VISIBLE);
                }
                msgView.setText(msg);
                iv_toastIcon.setImageResource(icon);
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                int width = display.getWidth();
                int height = display.getHeight();
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
                tipDialog.setContentView(dialogView, params);
                if (isSuccess) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    // The delayed close reads tipDialog when it runs, so it closes whichever tip
                    // is showing at that moment.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (tipDialog != null && tipDialog.isShowing()) {
                                stopAnimation();
                                tipDialog.dismiss();
                            }
                        }
                    }, 2000);
                }
            }
        }
    }

    /**
     * stopAnimation runs first so that the update listener is removed before it is added again,
     * keeping it attached only once.
     */
    private void startLoadingAnimation() {
        if (animationView != null) {
            stopAnimation();
            animationView.playAnimation();
            ValueAnimator.AnimatorUpdateListener listener = loadingUpdateListener;
            if (listener != null) {
                animationView.addAnimatorUpdateListener(listener);
            }
        }
    }

    /**
     * Affects only the fragment's own dialog, not tipDialog, which showTip always makes
     * non-cancelable.
     */
    private void setDismissable(boolean isDismissable) {
        if(getDialog()!=null) {
            this.getDialog().setCancelable(isDismissable);
            this.getDialog().setCanceledOnTouchOutside(isDismissable);
        }
    }

    /**
     * The tip is built on the main thread through a posted Runnable. Nothing is shown when msg is
     * empty or when the callback's overrideError returns true, but the dialog is still made
     * cancelable in both cases.
     */
    public void showError(final String msg) {
        setDismissable(true);
        if (listener != null) {
            if (!listener.overrideError() && !TextUtils.isEmpty(msg)) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showTip(R.drawable.ic_svstatus_error, msg, true, true);
                    }
                });
            }
        } else {
            if (!TextUtils.isEmpty(msg)) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showTip(R.drawable.ic_svstatus_error, msg, true, true);
                    }
                });
            }
        }

    }

    /**
     * Makes the fragment non-cancelable and shows a tip that never closes itself; an empty msg
     * becomes a fixed default text.
     */
    public void showLoading(String msg) {
        setDismissable(false);
        showTip(R.drawable.ic_svstatus_loading, TextUtils.isEmpty(msg) ? "请求中" : msg, false, true);

    }

    /**
     * Shows a self-closing tip and dismisses the whole fragment after 1000 ms, before the tip's
     * own 2000 ms timer; onDestroy then closes the tip. If overrideSuccess returns true, the
     * fragment is dismissed at once with no tip. An empty msg otherwise does nothing.
     */
    public void showSuccess(final String msg) {
        setDismissable(true);
        if (listener != null) {//支持重写自动消失
            if (!listener.overrideSuccess()) {
                if (!TextUtils.isEmpty(msg)) {
                    showTip(R.drawable.ic_svstatus_success, msg, true, true);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissAllowingStateLoss();
                        }
                    }, 1000);
                }
            }else {
                dismissAllowingStateLoss();
            }
        } else {
            if (!TextUtils.isEmpty(msg)) {
                showTip(R.drawable.ic_svstatus_success, msg, true, true);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissAllowingStateLoss();
                    }
                }, 1000);
            }
        }

    }

    /**
     * Fixed 280×184 dp window in the centre, cancelable by back press and outside touch until
     * showLoading turns that off.
     */
    private void setDialogLayout() {
        if(getDialog()!=null) {
            Window window = this.getDialog().getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = DensityUtils.dp2px(280);//某一固定值
                layoutParams.height = DensityUtils.dp2px(184);
                layoutParams.gravity = Gravity.CENTER;
                window.setAttributes(layoutParams);
            }
            this.getDialog().setCancelable(true);
            this.getDialog().setCanceledOnTouchOutside(true);
        }
    }

    /**
     * Acts only while the animation is running; an animation that has finished or never started
     * keeps its listener.
     */
    private void stopAnimation() {
        if (animationView != null && animationView.isAnimating()) {
            animationView.cancelAnimation();
            ValueAnimator.AnimatorUpdateListener listener = loadingUpdateListener;
            if (listener != null) {
                animationView.removeUpdateListener(listener);
            }
        }
    }
    /**
     * Shows the fragment with an empty tag. Any exception thrown by show is logged and swallowed.
     */
    public void showSafely(FragmentManager manager){
        if(manager!=null){
            try{
                show(manager,"");
            }catch (Exception e){
                LogUtils.i("error="+e.getMessage());
            }
        }
    }
}
