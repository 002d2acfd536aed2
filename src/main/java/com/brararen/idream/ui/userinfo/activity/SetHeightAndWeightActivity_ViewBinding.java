/*
 * Connects SetHeightAndWeightActivity's annotated fields to views in the given layout and sends
 * clicks on the back icon and the complete button to its onViewClicked. The constructor looks up
 * each view by id and casts it where the field has a concrete type. It keeps the two clickable
 * views so that their listeners can be removed later. unbind undoes all of this once, clearing the
 * activity's view fields and both listeners.
 */
package com.brararen.idream.ui.userinfo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kevalpatel2106.rulerpicker.RulerValuePicker;
import com.brararen.idream.R;

public class SetHeightAndWeightActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a null value marks bindings that are already cleared.
     */
    private SetHeightAndWeightActivity target;
    private View ivBackView;
    private View btnCompleteView;

    @UiThread
    public SetHeightAndWeightActivity_ViewBinding(SetHeightAndWeightActivity target, View source) {
        this.target = target;
        // If the id is missing from the layout, the lookup fails here at bind time with the quoted
        // description, so a renamed or removed view shows up immediately.
        View ivBack = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(ivBack, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        this.ivBackView = ivBack;
        // The debouncing listener filters rapid repeat clicks, then forwards the clicked view,
        // whose id onViewClicked switches on.
        ivBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Views without click handling need no saved reference here; they are only assigned to the
        // activity's fields.
        target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
        target.mTvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'mTvHeight'", TextView.class);
        target.mTvHeightNum = Utils.findRequiredViewAsType(source, R.id.tv_height_num, "field 'mTvHeightNum'", TextView.class);
        target.mHeightRulerPicker = Utils.findRequiredViewAsType(source, R.id.height_ruler_picker, "field 'mHeightRulerPicker'", RulerValuePicker.class);
        target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'mTvWeight'", TextView.class);
        target.mTvWeightNum = Utils.findRequiredViewAsType(source, R.id.tv_weight_num, "field 'mTvWeightNum'", TextView.class);
        target.mWeightRulerPicker = Utils.findRequiredViewAsType(source, R.id.weight_ruler_picker, "field 'mWeightRulerPicker'", RulerValuePicker.class);
        View btnComplete = Utils.findRequiredView(source, R.id.btn_complete, "field 'mBtnComplete' and method 'onViewClicked'");
        target.mBtnComplete = Utils.castView(btnComplete, R.id.btn_complete, "field 'mBtnComplete'", Button.class);
        this.btnCompleteView = btnComplete;
        btnComplete.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SetHeightAndWeightActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mIvBack = null;
            target.mTvText = null;
            target.mTvHeight = null;
            target.mTvHeightNum = null;
            target.mHeightRulerPicker = null;
            target.mTvWeight = null;
            target.mTvWeightNum = null;
            target.mWeightRulerPicker = null;
            target.mBtnComplete = null;
            // Removing the listeners drops the anonymous listeners' captured reference to the
            // activity, so these views no longer keep it reachable.
            this.ivBackView.setOnClickListener(null);
            this.ivBackView = null;
            this.btnCompleteView.setOnClickListener(null);
            this.btnCompleteView = null;
        }
    }
}
