/*
 * Shows a small centred dialog with cancel and next buttons. Callers go through showDialog, whose
 * bundle supplies NAME and SOURCE; onCreate reads those keys. onCreateView removes the title bar
 * and window background and sends both buttons to onClick. onActivityCreated then sizes the window
 * to 291x234dp and makes it cancelable. Each click records an analytics event under name. Next
 * also opens a mini program link through AdRequestHelper, and both buttons dismiss the dialog.
 */
package com.brararen.idream.ui.widget.health;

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
import android.support.v4.app.FragmentManager;

import com.brararen.idream.R;
import com.brararen.idream.data.db.model.Adverttisement;
import com.brararen.idream.ui.base.BaseDialogFragment;
import com.brararen.idream.utils.AdRequestHelper;
import com.brararen.idream.utils.AnalyticsUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.ui.ScreenUtils;

import org.jetbrains.annotations.NotNull;

public class OneByOneTipDialogFragment extends BaseDialogFragment {

    /**
     * Both fields start empty. onCreate replaces them from the arguments, and Bundle.getString
     * returns null for a missing key, so they can end up null.
     */
    private String name = "";
    private String source = "";

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void showDialog(FragmentManager manager, Bundle bundle) {
        // Without a manager the dialog cannot be shown, so the call does nothing.
        if (null == manager) {
            return;
        }
        // Any exception from setArguments or show is only logged. The caller gets no sign that the
        // dialog did not appear.
        try {
            setArguments(bundle);
            show(manager, "");
        } catch (Exception e) {
            LogUtils.i("error=" + e.getMessage());
        }
    }

    @Override
    public void onActivityCreated(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Window attributes are applied here, after the dialog and its content exist, rather than
        // while the view is being built.
        applyDialogWindow();
    }

    private void applyDialogWindow() {
        if (getDialog() != null) {
            Window dialogWindow = getDialog().getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams p = dialogWindow.getAttributes();
                p.width = ScreenUtils.dip2px(291);
                p.height = ScreenUtils.dip2px(234);
                p.gravity = Gravity.CENTER;
                dialogWindow.setAttributes(p);
            }
            getDialog().setCancelable(true);
            getDialog().setCanceledOnTouchOutside(true);
        }
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // requestFeature has to run before content is set on the window. This is why it happens
        // here, before the view is returned. ColorDrawable(0) is fully transparent, so only the
        // inflated layout's own background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.dialog_onebyone_tip, container, false);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                onCancelClick(v);
            }
        });
        rootView.findViewById(R.id.tv_next).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                onNextClick(v);
            }
        });
        return rootView;
    }


    private void onCancelClick(View v) {
        onClick(v);
    }

    private void onNextClick(View v) {
        onClick(v);
    }

    /**
     * The switch dispatches on the clicked view's id, so only the two wired ids do anything.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel: {
                AnalyticsUtils.onEvent(name, "cancel");
                // dismissAllowingStateLoss still dismisses the dialog if the host has already
                // saved its state.
                dismissAllowingStateLoss();
            }
            break;
            case R.id.tv_next: {
                AnalyticsUtils.onEvent(name, "next");
                // The link type and the JSON url together describe the target. AdRequestHelper
                // decides how to open it, and an empty string is passed as its third argument.
                Adverttisement adverttisement = new Adverttisement();
                adverttisement.setLinkType("MiniProgram");
                adverttisement.setUrl("{\"userName\":\"MINI_PROGRAM_ID\",\"path\":\"pages\\/personal\\/invite\\/index\"}");
                AdRequestHelper.openAd(getContext(), adverttisement, "");
                dismissAllowingStateLoss();
            }
            default:
        }
    }

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the dialog is shown without a bundle, and then the empty
        // defaults stay.
        Bundle bundle = getArguments();
        if (bundle != null) {
            name = bundle.getString("NAME");
            source = bundle.getString("SOURCE");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
