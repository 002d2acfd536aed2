/*
 * Copies SleepingContainerPager's three views from the inflated layout into its fields, and clears
 * them again on unbind. Each lookup is required and typed, so a missing id or wrong view class
 * fails at bind time rather than later.
 */
package com.brararen.idream.ui.main.fragment.sleeingpager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class SleepingContainerPager_ViewBinding implements Unbinder {
  private SleepingContainerPager target;

  @UiThread
  public SleepingContainerPager_ViewBinding(SleepingContainerPager target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is absent or has another
    // type.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", HorizontalScrollView.class);
    target.frameContainer = Utils.findRequiredViewAsType(source, R.id.frame_container, "field 'frameContainer'", FrameLayout.class);
    target.llStar = Utils.findRequiredViewAsType(source, R.id.ll_star, "field 'llStar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SleepingContainerPager target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollview = null;
    target.frameContainer = null;
    target.llStar = null;
  }
}
