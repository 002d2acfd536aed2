/*
 * Binds the one recycler view of SnailRemindRingPager from the inflated layout into its
 * xrvStarRing field and nulls it on unbind. A missing or mistyped R.id.xrv_star_ring fails in the
 * constructor, and a second unbind throws IllegalStateException.
 */
package com.brararen.idream.ui.clock.fragment.remindring;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;

public class SnailRemindRingPager_ViewBinding implements Unbinder {
  private SnailRemindRingPager target;

  @UiThread
  public SnailRemindRingPager_ViewBinding(SnailRemindRingPager target, View source) {
    this.target = target;

    target.xrvStarRing = Utils.findRequiredViewAsType(source, R.id.xrv_star_ring, "field 'xrvStarRing'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SnailRemindRingPager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrvStarRing = null;
  }
}
