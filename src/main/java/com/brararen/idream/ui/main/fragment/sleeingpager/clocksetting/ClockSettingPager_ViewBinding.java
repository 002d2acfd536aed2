/*
 * Connects ClockSettingPager's time picker, confirm button and cancel view to the inflated layout
 * and routes both clicks to its onViewClicked; unbind reverses this. Each lookup uses
 * ButterKnife's required-view helpers, which fail with an exception naming the field when an id is
 * missing or the view has another type.
 */
package com.brararen.idream.ui.main.fragment.sleeingpager.clocksetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.brararenTimePicker.BraraRenTimePicker;

public class ClockSettingPager_ViewBinding implements Unbinder {
    private ClockSettingPager target;

    /**
     * Kept so unbind can remove the listeners after the fragment's fields are nulled.
     */
    private View viewBtConfirm;
    private View viewBtCancle;

    @UiThread
    public ClockSettingPager_ViewBinding(final ClockSettingPager target, View source) {
        this.target = target;

        View view;
        target.timePicker = Utils.findRequiredViewAsType(source, R.id.time_picker, "field 'timePicker'", BraraRenTimePicker.class);
        view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'onViewClicked'");
        target.btConfirm = Utils.castView(view, R.id.bt_confirm, "field 'btConfirm'", Button.class);
        viewBtConfirm = view;
        // The debouncing listener drops taps that arrive before clicking is re-enabled after the
        // first one, so a double tap on confirm does not save the alarm twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_cancle, "field 'btCancle' and method 'onViewClicked'");
        target.btCancle = Utils.castView(view, R.id.bt_cancle, "field 'btCancle'", TextView.class);
        viewBtCancle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ClockSettingPager target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind hit the IllegalStateException above.
        this.target = null;

        target.timePicker = null;
        target.btConfirm = null;
        target.btCancle = null;

        viewBtConfirm.setOnClickListener(null);
        viewBtConfirm = null;
        viewBtCancle.setOnClickListener(null);
        viewBtCancle = null;
    }
}
