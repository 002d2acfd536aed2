/*
 * Butter Knife view binding for DeviceChoiceActivity. The constructor binds three views to fields
 * and attaches a debouncing click listener to each of them. It also attaches one to the container
 * row, which has no field. Every listener forwards to the activity's onViewClicked. unbind may run
 * only once: it nulls the fields, detaches all four listeners and drops its own reference to the
 * activity.
 */
package com.brararen.idream.ui.pillow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class DeviceChoiceActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already cleared.
     */
    private DeviceChoiceActivity target;

    /**
     * Kept separately from the activity's fields so that unbind can remove listeners from all four
     * views, including the container row that has no field.
     */
    private View ivBackView;
    private View llPillowS1View;
    private View llPillowS2View;
    private View llContainerPillowView;

    @UiThread
    public DeviceChoiceActivity_ViewBinding(final DeviceChoiceActivity target, View source) {
        this.target = target;

        View view;
        // Throws if iv_back is missing from source; the description string only labels that error.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // Each listener calls the same onViewClicked, which branches on the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_pillow_s1, "field 'llPillowS1' and method 'onViewClicked'");
        target.llPillowS1 = Utils.castView(view, R.id.ll_pillow_s1, "field 'llPillowS1'", LinearLayout.class);
        llPillowS1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_pillow_s2, "field 'llPillowS2' and method 'onViewClicked'");
        target.llPillowS2 = Utils.castView(view, R.id.ll_pillow_s2, "field 'llPillowS2'", LinearLayout.class);
        llPillowS2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The description mentions only the method, because this view is used just for its click;
        // nothing is assigned to the target.
        view = Utils.findRequiredView(source, R.id.ll_container_pillow, "method 'onViewClicked'");
        llContainerPillowView = view;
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
        DeviceChoiceActivity target = this.target;
        // Calling unbind twice throws here rather than failing on the nulled views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the three views with fields are nulled; the container row is handled only through
        // llContainerPillowView below.
        target.ivBack = null;
        target.llPillowS1 = null;
        target.llPillowS2 = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        llPillowS1View.setOnClickListener(null);
        llPillowS1View = null;
        llPillowS2View.setOnClickListener(null);
        llPillowS2View = null;
        // Detaching the listener releases the captured activity reference held by the container
        // row.
        llContainerPillowView.setOnClickListener(null);
        llContainerPillowView = null;
    }
}
