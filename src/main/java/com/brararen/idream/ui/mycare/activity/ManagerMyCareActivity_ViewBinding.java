/*
 * Binds ManagerMyCareActivity's back icon, tab layout and view pager from a root view and sends
 * back clicks to the no-argument onViewClicked. unbind nulls those fields and removes the click
 * listener, and a second call throws.
 */
package com.brararen.idream.ui.mycare.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class ManagerMyCareActivity_ViewBinding implements Unbinder {
    private ManagerMyCareActivity target;

    private View ivBackView;

    @UiThread
    public ManagerMyCareActivity_ViewBinding(final ManagerMyCareActivity target, View source) {
        this.target = target;

        View view;
        // Fails with this description if iv_back is missing from the layout.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        this.ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The target's handler takes no view, so the clicked view is dropped.
                target.onViewClicked();
            }
        });
        target.myCareTab = Utils.findRequiredViewAsType(source, R.id.my_care_tab, "field 'myCareTab'", TabLayout.class);
        target.myCareViewpager = Utils.findRequiredViewAsType(source, R.id.my_care_viewpager, "field 'myCareViewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ManagerMyCareActivity target = this.target;
        // The target is cleared first, so any later unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.myCareTab = null;
        target.myCareViewpager = null;

        // Removing the listener drops the anonymous listener's hold on the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
