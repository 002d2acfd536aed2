/*
 * Finds the date label and the records grid in one inflated list row and stores them on a
 * ViewHolder; the returned unbinder sets both fields back to null. findRequiredView fails at bind
 * time if the row layout lacks either id, and castView fails if the view found has another type.
 * Calling unbind twice throws, because target is set to null after the first call.
 */
package com.brararen.idream.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.view.MyGridView;

public class OthersShareRecordsActivity$ViewHolder$$ViewBinder<T extends OthersShareRecordsActivity.ViewHolder> {
  public Unbinder bind(T target, View source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_record_date, "field 'tvRecordDate'");
    target.tvRecordDate = Utils.castView(view, R.id.tv_record_date, "field 'tvRecordDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.grid_records, "field 'gridRecords'");
    target.gridRecords = Utils.castView(view, R.id.grid_records, "field 'gridRecords'", MyGridView.class);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends OthersShareRecordsActivity.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Setting target to null marks the bindings as cleared, which the null check above relies
      // on.
      target = null;
    }

    protected void unbind(T target) {
      target.tvRecordDate = null;
      target.gridRecords = null;
    }
  }
}
