/*
 * Bottom-anchored, full-width dialog for choosing a height in centimetres with a ruler picker.
 * Callers pass the starting value and a caller text view through setInitData, and a ValueListener
 * through setListener, before the dialog is created, because onCreateDialog binds the views and
 * reads the height once. Final picker values go to the listener, the caller's text view and the
 * dialog's own label, while intermediate values update only the label. The bound views are
 * released in onDestroyView.
 */
package com.brararen.idream.ui.widget.choiceheightdialogfragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kevalpatel2106.rulerpicker.RulerValuePicker;
import com.kevalpatel2106.rulerpicker.RulerValuePickerListener;
import com.brararen.idream.R;
import com.brararen.idream.ui.compilemyinfo.activity.CompileMyInfoActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ChoiceHeightDialogFragment extends DialogFragment {
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_height_num)
    TextView tvHeightNum;
    @BindView(R.id.height_ruler_picker)
    RulerValuePicker heightRulerPicker;

    Unbinder unbinder;
    TextView dataTextview;
    /**
     * Zero means no height has been set yet; setdataListent shows that case differently.
     */
    Integer height = 0;

    CompileMyInfoActivity.ValueListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.choice_height_dialog);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);


        // Views are bound against the dialog itself, since its content view is set on the dialog
        // rather than returned from a fragment view.
        unbinder = ButterKnife.bind(this, dialog);
        setdataListent();
        return dialog;
    }

    /**
     * 设置回调，用来选择身高
     */
    public void setListener(CompileMyInfoActivity.ValueListener listener) {
        this.listener = listener;
    }

    private void setdataListent() {

        // A known height such as 172 puts the picker at 172 and shows "172cm"; with zero the
        // picker starts at 160 but the label stays blank until the user moves it.
        if (height != 0) {
            heightRulerPicker.selectValue(height);
            tvHeightNum.setText(height + "cm");
        } else {
            heightRulerPicker.selectValue(160);
            tvHeightNum.setText("");
        }
        heightRulerPicker.setValuePickerListener(new RulerValuePickerListener() {
            /**
             * Passes the picked value on and shows it in both texts.
             */
            @Override
            public void onValueChange(float newValue) {
                if (listener != null) {
                    // The float is cut down to an int, so 172.8 is reported and shown as 172.
                    listener.onValueSelected((int) newValue);
                }
                if (dataTextview != null) {
                    dataTextview.setText((int) newValue + "cm");
                }
                // tvHeightNum is null once onDestroyView has unbound the views, so a late callback
                // skips the label instead of failing.
                if (tvHeightNum != null){
                    tvHeightNum.setText((int)newValue + "cm");
                }
            }

            /**
             * Shows the value in the dialog only.
             */
            @Override
            public void onIntermediateValueChange(float newValue) {
                if (tvHeightNum != null)
                tvHeightNum.setText((int)newValue + "cm");
            }


        });
    }

    /**
     * 设置初始值
     *
     * @param dataTextview 显示身高数据的文本
     * @param height        身高数据
     */
    public void setInitData(TextView dataTextview, Integer height) {
        // The height is read only in onCreateDialog, while dataTextview is written on every final
        // value change.
        this.dataTextview = dataTextview;
        this.height = height;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; the null checks on tvHeightNum in the picker callbacks depend on
        // this.
        unbinder.unbind();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This override and the ones after it only pass each lifecycle event to the analytics
        // helper after the normal handling.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
