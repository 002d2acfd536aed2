/*
 * Binds the three views that S2PillowRingActivity uses into its fields and routes taps on the back
 * icon to onViewClicked. bind looks each view up by id under the given root and casts it to the
 * field's widget type, so a missing or mistyped view fails at bind time. The back view is kept in
 * the unbinder so that its listener can be detached, and the unbinder then reverses the whole
 * binding once.
 */
package com.brararen.idream.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class S2PillowRingActivity$$ViewBinder<T extends S2PillowRingActivity> {
  public Unbinder bind(final T target, View source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    unbinder.ivBackView = view;
    // The debouncing listener ignores a click that arrives before the main thread has run its
    // queued re-enable step, so a fast double tap on back calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lsxz, "field 'lsxz'");
    target.lsxz = Utils.castView(view, R.id.lsxz, "field 'lsxz'", TextView.class);
    view = Utils.findRequiredView(source, R.id.list_pillow_rings, "field 'listPillowRings'");
    target.listPillowRings = Utils.castView(view, R.id.list_pillow_rings, "field 'listPillowRings'", ListView.class);
    return unbinder;
  }

  /**
   * Creates the unbinder for the view bindings. Override this method to change the Unbinder for a
   * subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends S2PillowRingActivity> implements Unbinder {
    private T target;

    View ivBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.lsxz = null;
      target.listPillowRings = null;
    }
  }
}
