/*
 * Binds MyCareActivity's back icon, right-hand menu text and fragment container from a root view
 * and routes clicks on both clickable views to onViewClicked. unbind nulls the fields, removes
 * both listeners and throws if called a second time.
 */
package com.brararen.idream.ui.mycare.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class MyCareActivity_ViewBinding implements Unbinder {
    private MyCareActivity target;

    private View ivBackView;
    /**
     * Holds the menu view only so unbind can clear its listener.
     */
    private View mycareRightView;

    @UiThread
    public MyCareActivity_ViewBinding(final MyCareActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        this.ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The menu text view is required; a missing id fails with this field-and-method
        // description.
        view = Utils.findRequiredView(source, R.id.mycare_right_mune, "field 'mycareRightMune' and method 'onViewClicked'");
        target.mycareRightMune = Utils.castView(view, R.id.mycare_right_mune, "field 'mycareRightMune'", TextView.class);
        this.mycareRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Only looked up here; fragment placement goes through the activity's fragment manager by
        // the same id.
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCareActivity target = this.target;
        // Nulling the target before anything else makes a repeated unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.mycareRightMune = null;
        target.container = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        // Both listeners are removed so neither view keeps a reference to the activity.
        mycareRightView.setOnClickListener(null);
        mycareRightView = null;
    }
}
