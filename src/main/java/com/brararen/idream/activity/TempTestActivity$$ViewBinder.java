/*
 * Wires two buttons from the activity's layout into its fields and sends their clicks to
 * onViewClicked, returning an unbinder that later undoes this. bind finds each view by id under
 * source, casts it into the target's field, keeps the raw view in the unbinder and attaches a
 * click listener. The unbinder can be used once; a second unbind call throws.
 */
package com.brararen.idream.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class TempTestActivity$$ViewBinder<T extends TempTestActivity> {
  public Unbinder bind(final T target, View source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is not present under source, so the layout must be set
    // before bind runs.
    view = Utils.findRequiredView(source, R.id.bt_get_sensor_data, "field 'btGetSensorData' and method 'onViewClicked'");
    target.btGetSensorData = Utils.castView(view, R.id.bt_get_sensor_data, "field 'btGetSensorData'", Button.class);
    // The raw view is kept here so unbind can detach the listener without looking the view up
    // again.
    unbinder.sensorDataView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so several fast taps produce a single
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_start, "field 'btStart' and method 'onViewClicked'");
    target.btStart = Utils.castView(view, R.id.bt_start, "field 'btStart'", Button.class);
    unbinder.startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /** Creates a unbinder for the specified target. */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TempTestActivity> implements Unbinder {
    private T target;

    View sensorDataView;

    View startView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared after the first unbind, so a repeated call fails here instead of
      // touching fields that are already null.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    /**
     * Protected so a subclass can extend it; it detaches each listener before clearing the
     * matching field.
     */
    protected void unbind(T target) {
      sensorDataView.setOnClickListener(null);
      target.btGetSensorData = null;
      startView.setOnClickListener(null);
      target.btStart = null;
    }
  }
}
