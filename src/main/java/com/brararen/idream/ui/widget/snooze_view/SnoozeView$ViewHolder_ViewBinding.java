/*
 * Fills the three TextView fields of SnoozeView.ViewHolder with views looked up by id in the
 * source view, failing if any is absent, and sets them back to null on unbind.
 */
package com.brararen.idream.ui.widget.snooze_view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class SnoozeView$ViewHolder_ViewBinding implements Unbinder {
  private SnoozeView.ViewHolder target;

  @UiThread
  public SnoozeView$ViewHolder_ViewBinding(SnoozeView.ViewHolder target, View source) {
    this.target = target;

    target.tvBigz = Utils.findRequiredViewAsType(source, R.id.tv_bigz, "field 'tvBigz'", TextView.class);
    target.tvSmallz = Utils.findRequiredViewAsType(source, R.id.tv_smallz, "field 'tvSmallz'", TextView.class);
    target.tvSnooze = Utils.findRequiredViewAsType(source, R.id.tv_snooze, "field 'tvSnooze'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SnoozeView.ViewHolder target = this.target;
    // Target is cleared after the first unbind, so a second call throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBigz = null;
    target.tvSmallz = null;
    target.tvSnooze = null;
  }
}
