/*
 * Shows a full-width dialog pinned to the bottom of the screen with a ruler picker for choosing a
 * body weight in kilograms. A caller first passes a starting weight and an optional outside
 * TextView through setInitData, and a listener through setListener, then shows the fragment.
 * onCreateDialog builds the window, binds the views and seeds the ruler. Each value the picker
 * settles on is cut to an int, sent to the listener and written as "Nkg" into both labels; values
 * that pass by while dragging update only the dialog's own label.
 */
package com.brararen.idream.ui.widget.choiceweightdialogfragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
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

public class ChoiceWeightDialogFragment extends DialogFragment {
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_weight_num)
    TextView tvWeightNum;
    @BindView(R.id.weight_ruler_picker)
    RulerValuePicker weightRulerPicker;
    Unbinder unbinder;
    /**
     * TextView owned by the caller that mirrors each settled value; when null, only the dialog's
     * own label is updated.
     */
    TextView dataTextview;
    CompileMyInfoActivity.ValueListener listener;
    /**
     * Zero means no earlier value. The ruler then opens at 50 with an empty label instead of
     * showing a weight.
     */
    Integer weight = 0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain Dialog with the BottomDialog theme; the content view and window layout are set
        // up by hand below.
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.choice_weight_dialog);
        dialog.setCanceledOnTouchOutside(true);  // 外部点击取消
        // 设置宽度为屏宽、靠近屏幕底部。
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // Binding has to follow setContentView, because the views are looked up inside the
        // dialog's content, and setdataListent needs the bound fields right away.
        unbinder = ButterKnife.bind(this, dialog);
        setdataListent();
        return dialog;
    }

    public void setListener(CompileMyInfoActivity.ValueListener listener) {
        this.listener = listener;
    }

    public CompileMyInfoActivity.ValueListener getListener() {
        return listener;
    }

    private void setdataListent() {
        // For example, a weight of 65 opens the ruler at 65 with "65kg" shown; a weight of 0 opens
        // it at 50 and leaves the label blank.
        if (weight != 0) {
            weightRulerPicker.selectValue(weight.intValue());
            tvWeightNum.setText(weight + "kg");
        } else {
            weightRulerPicker.selectValue(50.0F);
            tvWeightNum.setText("");
        }
        weightRulerPicker.setValuePickerListener(new RulerValuePickerListener() {
            // Called once the picker settles; the cast drops the fraction, so 62.7 is reported and
            // shown as 62.
            @Override
            public void onValueChange(float value) {
                if (listener != null) {
                    int v = (int) value;
                    listener.onValueSelected(v);
                }
                // The bound views are set to null on unbind, so a late callback skips them instead
                // of failing.
                if (tvWeightNum != null)
                    tvWeightNum.setText((int) value + "kg");
                if (dataTextview != null)
                    dataTextview.setText((int) value + "kg");
            }

            // Dragging feedback only; the listener and the outside TextView hear nothing until the
            // value settles.
            @Override
            public void onIntermediateValueChange(float value) {
                if (tvWeightNum != null)
                    tvWeightNum.setText((int) value + "kg");
            }
        });
    }

    /**
     * Only has an effect if called before the dialog is created, since onCreateDialog reads weight
     * a single time.
     */
    public void setInitData(TextView contentTextView, Integer data) {
        dataTextview = contentTextView;
        weight = data;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, which the picker callbacks then skip through their null
        // checks.
        unbinder.unbind();
    }
}
