/*
 * Shows a full-width menu of six report choices along the bottom of the screen and passes the
 * chosen one to a registered ReportListener. onCreateView removes the window title and background
 * and binds the click handler. onActivityCreated then sizes and places the window, and
 * onDestroyView releases the bindings. A tap on any item dismisses the dialog and reports a number
 * from 1 to 6; with no listener set, the tap only dismisses.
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

public class ReportUserDialogFragment extends BaseDialogFragment {

    Unbinder unbinder;
    /**
     * Kept after the first inflation, so a later view of this fragment reuses the same view tree
     * and rebinds it instead of inflating again.
     */
    View rootView;

    /**
     * Optional and set through setListenr before a tap; every branch of onViewClicked checks it
     * for null before calling it.
     */
    private ReportListener listenr;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Both window changes are made here, before the dialog receives its content, because a
        // window feature such as having no title can only be requested before content is set.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        if (rootView == null)
            rootView = inflater.inflate(R.layout.dialog_report_user, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    public void setListenr(ReportListener listenr) {
        this.listenr = listenr;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Runs after super so the dialog already holds its content view; setLocation then
        // overrides the window's width and gravity.
        setLocation();
    }

    private void setLocation() {
        Window window = getDialog().getWindow();

        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();

            // Full screen width plus bottom gravity makes the dialog span the screen along its
            // lower edge.
            params.width = ScreenUtils.getScreenWidth(getActivity());
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Removes the click listeners bound in onCreateView; each bind needs one matching unbind,
        // and a second unbind of the same binding throws.
        unbinder.unbind();
    }

    @OnClick({R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5, R.id.item6})
    public void onViewClicked(View view) {

        // Dismissal comes first and does not fail after the state has been saved; the listener is
        // still called afterwards in the same click, so item3 yields reportType 3.
        dismissAllowingStateLoss();

        switch (view.getId()) {
            case R.id.item1:
                if (listenr != null) {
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
            case R.id.item5:
                if (listenr != null) {
                    listenr.onReportSelected(5);
                }
                break;
            case R.id.item6:
                if (listenr != null) {
                    listenr.onReportSelected(6);
                }
                break;
        }
    }

    /**
     * 回调方法
     */
    public interface ReportListener {
        /**
         * 举报类型被选择
         *
         * @param reportType 举报类型，1-6 对应 item1-item6
         */
        void onReportSelected(int reportType);
    }
}
