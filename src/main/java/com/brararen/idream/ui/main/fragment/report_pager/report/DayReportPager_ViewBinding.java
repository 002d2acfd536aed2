/*
 * Connects DayReportPager's three view fields to the views with matching ids in the inflated
 * layout and clears them again on unbind. The constructor fails if a required view is missing or
 * has another type, and unbind throws if it is called a second time.
 */
package com.brararen.idream.ui.main.fragment.report_pager.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.report_card.SpeedRecyclerView;

public class DayReportPager_ViewBinding implements Unbinder {
  private DayReportPager target;

  @UiThread
  public DayReportPager_ViewBinding(DayReportPager target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SpeedRecyclerView.class);
    target.rlRecommend = Utils.findRequiredViewAsType(source, R.id.rl_recommend, "field 'rlRecommend'", RecyclerView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DayReportPager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so any second call finds null and fails
    // immediately instead of touching a released fragment.
    this.target = null;

    target.recyclerView = null;
    target.rlRecommend = null;
    target.tvTips = null;
  }
}
