/*
 * Connects the dialog's three bound fields to views inside a given root view and later sets them
 * back to null. The constructor looks up each view by id and type using the required lookup, so a
 * missing or wrongly typed view makes binding fail. unbind can run only once.
 */
package com.brararen.idream.ui.widget.choiceweightdialogfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kevalpatel2106.rulerpicker.RulerValuePicker;
import com.brararen.idream.R;

public class ChoiceWeightDialogFragment_ViewBinding implements Unbinder {
    private ChoiceWeightDialogFragment target;

    @UiThread
    public ChoiceWeightDialogFragment_ViewBinding(ChoiceWeightDialogFragment target, View source) {
        this.target = target;

        target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
        target.tvWeightNum = Utils.findRequiredViewAsType(source, R.id.tv_weight_num, "field 'tvWeightNum'", TextView.class);
        target.weightRulerPicker = Utils.findRequiredViewAsType(source, R.id.weight_ruler_picker, "field 'weightRulerPicker'", RulerValuePicker.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChoiceWeightDialogFragment target = this.target;
        // A second unbind finds target already null and throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later call fails at the check above.
        this.target = null;

        target.tvWeight = null;
        target.tvWeightNum = null;
        target.weightRulerPicker = null;
    }
}
