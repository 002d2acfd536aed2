/*
 * Finds the pager's list, no-data panel and no-network panel in the inflated view and stores them
 * in its fields, failing at once if an id is missing or the view has the wrong type. unbind clears
 * those fields and the stored target. A second unbind throws IllegalStateException, so unbind must
 * be called exactly once for each binding.
 */
package com.brararen.idream.ui.mycare.pager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;

public class CareMePager_ViewBinding implements Unbinder {
  private CareMePager target;

  @UiThread
  public CareMePager_ViewBinding(CareMePager target, View source) {
    this.target = target;

    target.xlvList = Utils.findRequiredViewAsType(source, R.id.xlv_list, "field 'xlvList'", XRecyclerView.class);
    target.llNoDataForCareme = Utils.findRequiredViewAsType(source, R.id.ll_no_data_for_careme, "field 'llNoDataForCareme'", LinearLayout.class);
    target.llNoNet = Utils.findRequiredViewAsType(source, R.id.ll_no_net, "field 'llNoNet'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CareMePager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xlvList = null;
    target.llNoDataForCareme = null;
    target.llNoNet = null;
  }
}
