/*
 * A full-width dialog fragment anchored to the bottom, offering four report choices and a cancel.
 * Every tap dismisses it first; a choice then reports its number, 1 to 4, through the
 * ReportListener set with setListenr, while cancel reports nothing. Click handling is bound by
 * ButterKnife in onCreateView and released in onDestroyView.
 */
package com.brararen.idream.ui.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseDialogFragment;
import com.brararen.idream.utils.ScreenUtils;

public class ReportChatDialogFragment extends BaseDialogFragment {
    Unbinder unbinder;
    private ReportUserDialogFragment.ReportListener listenr;
    View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Transparent background and no title are set before the view is returned, since window
        // features must be requested before content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Kept across view recreation for the same instance and rebound each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_report_user_chat, container ,false);
        }
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    public void setListenr(ReportUserDialogFragment.ReportListener listenr) {
        this.listenr = listenr;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super.onActivityCreated has given the dialog its content, so the window's
        // attributes can be adjusted.
        setLocation();
    }

    /**
     * 设置dialog的位置在底部
     */
    private void setLocation() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams p = window.getAttributes();
            // Width comes from ScreenUtils.getScreenWidth and gravity pins the window to the
            // bottom edge; height keeps its current value.
            p.width = ScreenUtils.getScreenWidth(getActivity());
            p.gravity = Gravity.BOTTOM;
            window.setAttributes(p);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.cancel})
    public void onViewClicked(View view) {
        // Dismissing before the switch means cancel, which has no case, only closes the dialog,
        // and a choice is reported after the dismissal is requested.
        dismissAllowingStateLoss();
        switch (view.getId()) {
            case R.id.item1:
            if (listenr != null) {
                // item1 to item4 map to 1 to 4; a null listener skips the report, but the dialog
                // still closes.
                listenr.onReportSelected(1);
            }
            break;
            case R.id.item2:
                if (listenr != null) {
                    listenr.onReportSelected(2);
                }
                break;
            case R.id.item3:
                if (listenr != null) {
                    listenr.onReportSelected(3);
                }
                break;
            case R.id.item4:
                if (listenr != null) {
                    listenr.onReportSelected(4);
                }
                break;
        }
    }
}
