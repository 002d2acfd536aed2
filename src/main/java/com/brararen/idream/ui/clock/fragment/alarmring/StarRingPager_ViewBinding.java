/*
 * Fills StarRingPager's xrvStarRing from the view with id xrv_star_ring when constructed, failing
 * at once if that view is missing or mistyped. unbind clears the field and the target.
 */
package com.brararen.idream.ui.clock.fragment.alarmring;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;

public class StarRingPager_ViewBinding implements Unbinder {
  private StarRingPager target;

  @UiThread
  public StarRingPager_ViewBinding(StarRingPager target, View source) {
    this.target = target;

    target.xrvStarRing = Utils.findRequiredViewAsType(source, R.id.xrv_star_ring, "field 'xrvStarRing'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarRingPager target = this.target;
    // Unbinding twice throws, because the target reference is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrvStarRing = null;
  }
}
