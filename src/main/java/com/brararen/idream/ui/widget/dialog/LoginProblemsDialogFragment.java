/*
 * Bottom sheet offering two login-help actions. The password option hands control to an
 * OnProblemClickListener. The other-problems option uploads logs and opens the Alibaba feedback
 * screen, or shows a no-network dialog when offline. Either option dismisses the sheet right after
 * its action. The fragment acts as the OperationRecordView for a LogUploadPresenter created in
 * onCreate, so the presenter exists before any click arrives.
 */
package com.brararen.idream.ui.widget.dialog;

import android.app.Activity;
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

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.ui.base.BaseDialogFragment;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.phone_setting.helper.LogUploadPresenter;
import com.brararen.idream.ui.phone_setting.helper.OperationRecordView;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.idream.utils.StringUtils;

import io.reactivex.subjects.PublishSubject;

import org.json.JSONObject;

public class LoginProblemsDialogFragment extends BaseDialogFragment implements OperationRecordView {
    private LogUploadPresenter presenter;
    OnProblemClickListener listener;

    private void dismissDialog() {
        this.dismissAllowingStateLoss();
    }

    /**
     * Starts the log upload before opening feedback; the upload's result is only logged, in
     * afterOperationRecord.
     */
    private void openFeedback() {
        if (presenter != null) {
            presenter.uploadLogs();
        }
        JSONObject userInfoExt = new JSONObject();
        // The user id comes from the stored LOGIN_USER preference first. If that is empty and the
        // application's getUserId returns a non-empty value, the static
        // SnailSleepApplication.userId is used. Otherwise the id becomes "default", as it does
        // when there is neither a preference nor an application id.
        String userId = PreferenceUtils.getString("LOGIN_USER", "");
        if(!StringUtils.isNullOrEmpty(userId)){

        }else if(!StringUtils.isNullOrEmpty(SnailSleepApplication.getInstance().getUserId(mActivity))){
            userId = SnailSleepApplication.userId;
        }else {
            userId="";
        }
        if(StringUtils.isNullOrEmpty(userId)){
            userId = "default";
        }
        // Any exception from building the JSON or from the feedback SDK is printed and logged, and
        // the feedback screen is then not opened.
        try {
            userInfoExt.put("UserID", userId);// 应用自定义的userid
            FeedbackAPI.setAppExtInfo(userInfoExt);
            FeedbackAPI.openFeedbackActivity();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i("错误了" + e.getMessage());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setWindowLayout();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);
        rootView = inflater.inflate(R.layout.dialog_login_problems, container, false);
        TextView tvFindPassword = rootView.findViewById(R.id.tv_find_password);
        TextView tvOtherProblems = rootView.findViewById(R.id.tv_other_problems);
        tvFindPassword.setOnClickListener(this::onClick);
        tvOtherProblems.setOnClickListener(this::onClick);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before the view exists, with this fragment as the view the presenter
        // reports to.
        presenter = new LogUploadPresenter(this);
    }

    public void setListener(OnProblemClickListener listener) {
        this.listener = listener;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_find_password:
                if (listener != null) {
                    listener.onClick();
                }
                dismissDialog();
                break;
            case R.id.tv_other_problems:
                //打开反馈。。。
                if (NetworkUtils2.isNetworkAvailable(getContext())) {
                    openFeedback();
                } else {
                    // The no-network dialog needs a live activity, so it is skipped when the
                    // activity is detached or finishing.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        NetworkUtils2.showNoNetworkDialog(getActivity());
                    }
                }
                // The sheet is dismissed whether or not feedback was opened.
                dismissDialog();
                break;
        }
    }

    /**
     * Full width at the bottom; the height keeps the window's existing value.
     */
    private void setWindowLayout() {
        Window window = this.getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
        }
        setDismissable(true);
    }

    private void setDismissable(boolean isDismissable) {
        if (getDialog() != null) {
            this.getDialog().setCancelable(isDismissable);
            this.getDialog().setCanceledOnTouchOutside(isDismissable);
        }
    }

    /**
     * Shows the fragment with an empty tag. Any exception thrown by show is logged and swallowed.
     */
    public void showDialog(FragmentManager manager) {
        if (manager != null) {
            try {
                show(manager, "");
            } catch (Exception e) {
                LogUtils.i("error=" + e.getMessage());
            }
        }
    }

    @Override
    public PublishSubject<LifecycleEvent> getLifeSubject() {
        return PublishSubject.create();
    }

    @Override
    public void afterOperationRecord() {
        LogUtils.i("log上传成功");
    }

    @Override
    public Activity getActivityContext() {
        return getActivity();
    }

    public interface OnProblemClickListener {
        void onClick();
    }
}
