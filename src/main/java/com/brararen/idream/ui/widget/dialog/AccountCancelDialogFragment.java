/*
 * A dialog anchored to the bottom of the screen with three actions: close it, open the account
 * cancellation screen, or open the feedback screen. Clicks from all three views go to one onClick,
 * which switches on the view id. The help action needs a network connection. With one, it asks the
 * LogUploadPresenter made in onCreate to upload logs, attaches the stored login user id to the
 * feedback info, opens the feedback activity and dismisses. Without a network it shows a
 * no-network dialog and stays open. The presenter reports back through afterOperationRecord and
 * getActivityContext.
 */
package com.brararen.idream.ui.widget.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseDialogFragment;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.phone_setting.activity.CancelAccountActivity;
import com.brararen.idream.ui.phone_setting.helper.LogUploadPresenter;
import com.brararen.idream.ui.phone_setting.helper.OperationRecordView;
import com.brararen.idream.utils.DensityUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.PreferenceUtils;

import io.reactivex.subjects.PublishSubject;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountCancelDialogFragment extends BaseDialogFragment implements OperationRecordView {

    /**
     * Created in onCreate, so it exists before any click can arrive.
     */
    private LogUploadPresenter presenter;

    private void initData() {

    }

    /**
     * Called from onActivityCreated, once the dialog and its window exist. The window spans the
     * full width, is 196 dp tall and sits at the bottom of the screen.
     */
    private void setupDialogWindow() {
        if (getDialog() != null) {
            Window win = getDialog().getWindow();
            if (win != null) {
                WindowManager.LayoutParams lp = win.getAttributes();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = DensityUtils.dp2px(196);
                lp.gravity = Gravity.BOTTOM;
                win.setAttributes(lp);
            }
            getDialog().setCancelable(true);
            getDialog().setCanceledOnTouchOutside(true);
        }
    }

    private void initView() {
    }

    @Override
    public PublishSubject<LifecycleEvent> getLifeSubject() {
        return PublishSubject.create();
    }

    /**
     * dismissAllowingStateLoss lets the dialog close even after the host has saved its state,
     * where plain dismiss would throw.
     */
    public void dismissDialog() {
       this.dismissAllowingStateLoss();
    }

    /**
     * Called by the presenter once the log upload succeeds; it only writes a log line.
     */
    @Override
    public void afterOperationRecord() {
        LogUtils.i("上传成功");
    }

    @Override
    public Activity getActivityContext() {
        return getActivity();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupDialogWindow();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismissDialog();
                break;
            case R.id.rl_account_cancel:
                // The cancellation activity is started from the fragment's context before the
                // dialog is dismissed.
                startActivity(new Intent(getContext(), CancelAccountActivity.class));
                dismissDialog();
                break;
            case R.id.rl_help:
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    if (presenter != null) {
                        // The upload is started without waiting for it, and the feedback screen
                        // opens whatever its outcome.
                        presenter.uploadLogs();
                    }
                    // Reads the stored login id, falling back to an empty string when none is
                    // stored.
                    String userId = PreferenceUtils.getString("LOGIN_USER", "");
                    JSONObject customContact = new JSONObject();
                    try {
                        // JSONObject.put throws only for a null key or a non-finite number, so
                        // with a fixed key and a String value the catch is not expected to run.
                        customContact.put("UserID", userId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    FeedbackAPI.setAppExtInfo(customContact);
                    FeedbackAPI.openFeedbackActivity();
                    dismissDialog();
                } else {
                    NetworkUtils.showNoNetworkDialog(getActivity());
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new LogUploadPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window is styled before inflation, because FEATURE_NO_TITLE must be requested before
        // the dialog's content is set.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);

        rootView = inflater.inflate(R.layout.dialog_account_cancel, container, false);
        LinearLayout rl_help = rootView.findViewById(R.id.rl_help);
        LinearLayout rl_account_cancel = rootView.findViewById(R.id.rl_account_cancel);
        Button btn_cancel = rootView.findViewById(R.id.btn_cancel);
        // Method references bind all three views to the single onClick handler.
        rl_help.setOnClickListener(this::onClick);
        rl_account_cancel.setOnClickListener(this::onClick);
        btn_cancel.setOnClickListener(this::onClick);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView();
    }

    /**
     * A null manager is ignored. An exception from show, such as one thrown after the host saved
     * its state, is logged instead of propagated. The fragment is added with an empty tag.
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
}
