/*
 * Bottom-anchored dialog that collects a short line of text and hands it to a caller-supplied
 * listener. showInput stores the listener and shows the dialog. The framework then calls onCreate
 * (no-title style), onCreateView (inflates the layout, finds inputView, wires OK), onViewCreated
 * (limits length, raises the keyboard) and onActivityCreated (stretches the window to screen width
 * at the bottom). inputView is shared across these steps, so the keyboard and confirm code rely on
 * onCreateView having assigned it first. Pressing OK reports the text, hides the keyboard and
 * dismisses the dialog.
 */
package com.brararen.idream.ui.widget.health;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseDialogFragment;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.ScreenUtils;

public class CustomTaskInputDialogFragment extends BaseDialogFragment {

    /**
     * Set only by showInput; if the dialog is shown another way it stays null and OK just closes
     * the dialog.
     */
    private InputListener listener;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        applyWindowLayout();
    }

    private void applyWindowLayout() {
        // The dialog window exists by this stage, so it can be resized: full screen width, pinned
        // to the bottom edge, closable by back or an outside touch.
        if (getDialog() != null) {
            Window dialogWindow = getDialog().getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams params = dialogWindow.getAttributes();
                params.width = ScreenUtils.getScreenWidth(getContext());
                params.gravity = Gravity.BOTTOM;
                dialogWindow.setAttributes(params);
            }
            getDialog().setCancelable(true);
            getDialog().setCanceledOnTouchOutside(true);
        }
    }


    public void showInput(FragmentManager manager, InputListener listener) {
        // A null manager returns without storing the listener or showing anything.
        if(null == manager){
            return;
        }
        this.listener = listener;

        // show can throw, for example once the host has saved its state; the exception is only
        // logged and the dialog is not shown.
        try {
            CustomTaskInputDialogFragment.this.show(manager,"");
        } catch (Exception e) {
            LogUtils.info("error=" + e.getMessage());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomLightDialog);
    }



    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window changes come before inflating, since requestFeature must be called before the
        // window content is set.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));//将对话框的背景设置成透明
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);//屏幕顶部去掉标题栏
        rootView = inflater.inflate(R.layout.dialog_custom_task_input, container, false);
        inputView = (EditText) findViewById(R.id.et_input);
        // The click goes through onClick, which dispatches on the view id.
        findViewById(R.id.tv_ok).setOnClickListener(view -> onConfirmClick(view));

        return rootView;
    }

    private void onConfirmClick(View view){
        onClick(view);
    }

    /**
     * Returns an empty string rather than null, so the listener always receives a non-null value.
     */
    private String getInputText(){
        if(inputView != null && inputView.getText() != null){
            return inputView.getText().toString();
        }
        return "";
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
     * Only the OK id is handled; any other id does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                if(null != listener){
                    // The listener runs before the keyboard is hidden and the dialog dismissed.
                    listener.onConfirm(getInputText());
                }
                try {
                    if (inputView != null ) {
                        InputMethodManager imm = (InputMethodManager) inputView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }

                // dismissAllowingStateLoss does not throw when the host state is already saved,
                // unlike a plain dismiss.
                dismissAllowingStateLoss();
                break;
        }
    }


    EditText inputView;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showInputKeyboard();
    }

    private void showInputKeyboard() {

        // Caps input at 15 characters, including pasted text.
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        // Focus and the keyboard request are posted 50 ms later so they run once the view is
        // attached to the dialog window; any failure is only printed.
        inputView.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (inputView != null ) {
                        inputView.setFocusable(true);
                        inputView.setFocusableInTouchMode(true);
                        inputView.requestFocus();
                        InputMethodManager imm = (InputMethodManager) inputView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(inputView, 0);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, 50);
    }


    public interface InputListener{
        void onConfirm(String content);
    }
}
