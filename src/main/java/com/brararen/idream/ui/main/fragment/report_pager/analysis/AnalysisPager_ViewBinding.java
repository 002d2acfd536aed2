/*
 * Binds AnalysisPager's list view and its empty-state stub by id from the inflated layout, failing
 * at once if either is missing or of the wrong class. unbind nulls both fields and the stored
 * target, and a second call throws.
 */
package com.brararen.idream.ui.main.fragment.report_pager.analysis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class AnalysisPager_ViewBinding implements Unbinder {
  private AnalysisPager target;

  @UiThread
  public AnalysisPager_ViewBinding(AnalysisPager target, View source) {
    this.target = target;

    target.recycleMain = Utils.findRequiredViewAsType(source, R.id.recycle_main, "field 'recycleMain'", RecyclerView.class);
    target.viewstubNodata = Utils.findRequiredViewAsType(source, R.id.viewstub_nodata, "field 'viewstubNodata'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnalysisPager target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target first is what makes the null check above catch repeated unbinds.
    this.target = null;

    target.recycleMain = null;
    target.viewstubNodata = null;
  }
}
