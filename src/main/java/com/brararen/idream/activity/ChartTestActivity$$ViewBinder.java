/*
 * Binds the chart and three time labels of ChartTestActivity from an inflated view tree, and
 * clears them again. bind looks up each id, casts the view to the field's type, assigns it to the
 * target and returns an unbinder holding that target. The unbinder nulls the same four fields and
 * can be used once.
 */
package com.brararen.idream.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.ScatterChart;
import com.brararen.idream.R;

public class ChartTestActivity$$ViewBinder<T extends ChartTestActivity> {
  /**
   * Butter Knife's findRequiredView and castView throw, naming the field, when an id is absent or
   * its view has the wrong type, so once this returns all four fields are set.
   */
  public Unbinder bind(final T target, View source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = Utils.findRequiredView(source, R.id.chart_test, "field 'mChart'");
    target.mChart = Utils.castView(view, R.id.chart_test, "field 'mChart'", ScatterChart.class);
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_center_time, "field 'tvCenterTime'");
    target.tvCenterTime = Utils.castView(view, R.id.tv_center_time, "field 'tvCenterTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ChartTestActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Setting target to null after the first call makes any second unbind throw instead of
      // clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mChart = null;
      target.tvStartTime = null;
      target.tvCenterTime = null;
      target.tvEndTime = null;
    }
  }
}
