/*
 * Fills MoFeiActivity's tabLayout and viewPager from the given root view by id and clears both on
 * unbind; a second unbind throws.
 */
package com.brararen.idream.ui.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;

import com.brararen.idream.R;

public class MoFeiActivity_ViewBinding implements Unbinder {
    private MoFeiActivity target;

    @UiThread
    public MoFeiActivity_ViewBinding(MoFeiActivity target, View source) {
        this.target = target;

        target.tabLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MoFeiActivity target = this.target;
        // target is nulled before the fields are cleared, so this check makes a second unbind fail
        // instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
