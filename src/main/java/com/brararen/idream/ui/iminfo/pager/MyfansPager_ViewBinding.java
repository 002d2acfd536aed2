/*
 * Binds four required views of a MyfansPager by id into its fields, and unbind clears them one
 * time. It throws if the bindings were already cleared. No click listeners are set, so unbinding
 * only drops the view references.
 */
package com.brararen.idream.ui.iminfo.pager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;

public class MyfansPager_ViewBinding implements Unbinder {
  private MyfansPager target;

  @UiThread
  public MyfansPager_ViewBinding(MyfansPager target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, so the layout must
    // contain all four views.
    target.lvFansList = Utils.findRequiredViewAsType(source, R.id.lv_fans_list, "field 'lvFansList'", XRecyclerView.class);
    target.llNodataList = Utils.findRequiredViewAsType(source, R.id.ll_nodata_list, "field 'llNodataList'", LinearLayout.class);
    target.fansSearchview = Utils.findRequiredViewAsType(source, R.id.fans_searchview, "field 'fansSearchview'", EditText.class);
    target.llFansSearchview = Utils.findRequiredViewAsType(source, R.id.ll_fans_searchview, "field 'llFansSearchview'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyfansPager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call hits the exception above.
    this.target = null;

    target.lvFansList = null;
    target.llNodataList = null;
    target.fansSearchview = null;
    target.llFansSearchview = null;
  }
}
