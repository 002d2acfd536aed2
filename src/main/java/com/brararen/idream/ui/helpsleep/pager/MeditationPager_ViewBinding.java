/*
 * Connects a MeditationPager's tab layout and ViewPager fields to the views found under a source
 * view, and clears both fields when unbound. The pager checks these fields for null to tell
 * whether its view is currently bound.
 */
package com.brararen.idream.ui.helpsleep.pager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.customstablayout.CustomsImageTabLayout;

public class MeditationPager_ViewBinding implements Unbinder {
  private MeditationPager target;

  @UiThread
  public MeditationPager_ViewBinding(MeditationPager target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type.
    target.meditPagerTable = Utils.findRequiredViewAsType(source, R.id.medit_pager_table, "field 'meditPagerTable'", CustomsImageTabLayout.class);
    target.meditPagerViewpager = Utils.findRequiredViewAsType(source, R.id.medit_pager_viewpager, "field 'meditPagerViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeditationPager target = this.target;
    // A second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.meditPagerTable = null;
    target.meditPagerViewpager = null;
  }
}
