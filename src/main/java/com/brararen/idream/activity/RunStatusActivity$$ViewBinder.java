/*
 * Connects the three annotated fields of RunStatusActivity to their views in one pass and wires
 * the clear-log view's click to onViewClicked. The returned InnerUnbinder keeps a reference to the
 * clicked view so it can later detach the listener and null the fields.
 */
package com.brararen.idream.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brararen.idream.R;

public class RunStatusActivity$$ViewBinder<T extends com.brararen.idream.activity.RunStatusActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    com.brararen.idream.activity.RunStatusActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is missing from the layout. The string argument names the
    // field and method for that failure message.
    view = finder.findRequiredView(source, R.id.tv_clear_log, "field 'tvClearLog' and method 'onViewClicked'");
    target.tvClearLog = finder.castView(view, R.id.tv_clear_log, "field 'tvClearLog'");
    // The view is kept here because unbind has to remove this listener after the target's fields
    // are already null.
    unbinder.clearLogView = view;
    // Clicks go through DebouncingOnClickListener, which calls onViewClicked from doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.activity_pillow_info, "field 'activityPillowInfo'");
    target.activityPillowInfo = finder.castView(view, R.id.activity_pillow_info, "field 'activityPillowInfo'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.brararen.idream.activity.RunStatusActivity> implements Unbinder {
    private T target;

    View clearLogView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call to unbind throws, because target is set to null after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      clearLogView.setOnClickListener(null);
      target.tvClearLog = null;
      target.tvStatus = null;
      target.activityPillowInfo = null;
    }
  }
}
