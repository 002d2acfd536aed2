/*
 * Fills SnailRingPager's xrvStarRing from the view with id xrv_star_ring when constructed, failing
 * at once if that view is missing or of another type. unbind nulls the field and the stored
 * target.
 */
package com.brararen.idream.ui.clock.fragment.alarmring;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;

public class SnailRingPager_ViewBinding implements Unbinder {
  private SnailRingPager target;

  @UiThread
  public SnailRingPager_ViewBinding(SnailRingPager target, View source) {
    this.target = target;

    target.xrvStarRing = Utils.findRequiredViewAsType(source, R.id.xrv_star_ring, "field 'xrvStarRing'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SnailRingPager target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrvStarRing = null;
  }
}
