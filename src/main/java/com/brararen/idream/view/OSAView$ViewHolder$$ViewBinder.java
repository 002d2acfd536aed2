/*
 * Looks up four required child views of an inflated layout by id, casts each one to its declared
 * type and stores it in the matching ViewHolder field. It then returns an Unbinder whose unbind()
 * clears those fields again. The unbinder is created before any field is assigned and keeps the
 * target until unbind() runs.
 */
package com.brararen.idream.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.ScatterChart;
import com.brararen.idream.R;

public class OSAView$ViewHolder$$ViewBinder<T extends OSAView.ViewHolder> {
  public Unbinder bind(T target, View source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // Butter Knife's findRequiredView and castView throw if an id is absent or its view has
    // another type; the quoted field name only labels that error.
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
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends OSAView.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call throws, because the first one sets target to null after clearing the fields.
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
