/*
 * Connects each view field of SleepInfoAdapter.ViewHolder to its child view inside one inflated
 * item layout, and clears those fields again when unbound. The constructor fills all eight fields
 * in one pass. unbind nulls the same eight, so afterwards the holder keeps no views.
 */
package com.brararen.idream.ui.sleepReport.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class SleepInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SleepInfoAdapter.ViewHolder target;

  @UiThread
  public SleepInfoAdapter$ViewHolder_ViewBinding(SleepInfoAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent from source. The typed lookups also throw
    // when the view found is not a TextView. divider is taken as a plain View, so any view type
    // fits there.
    target.tvNomonitor = Utils.findRequiredViewAsType(source, R.id.tv_nomonitor, "field 'tvNomonitor'", TextView.class);
    target.tvValue1 = Utils.findRequiredViewAsType(source, R.id.tv_value1, "field 'tvValue1'", TextView.class);
    target.tvUnit1 = Utils.findRequiredViewAsType(source, R.id.tv_unit1, "field 'tvUnit1'", TextView.class);
    target.tvValue2 = Utils.findRequiredViewAsType(source, R.id.tv_value2, "field 'tvValue2'", TextView.class);
    target.tvUnit2 = Utils.findRequiredViewAsType(source, R.id.tv_unit2, "field 'tvUnit2'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SleepInfoAdapter.ViewHolder target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNomonitor = null;
    target.tvValue1 = null;
    target.tvUnit1 = null;
    target.tvValue2 = null;
    target.tvUnit2 = null;
    target.tvTitle = null;
    target.divider = null;
    target.tvState = null;
  }
}
