/*
 * Fills the three view fields of TransRecordActivity from the layout by id and returns an unbinder
 * that sets them back to null.
 */
package com.brararen.idream.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brararen.idream.R;
import com.brararen.idream.view.SnailProgressBig;

public class TransRecordActivity$$ViewBinder<T extends com.brararen.idream.activity.TransRecordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is not in the layout, and castView checks the view's type;
    // the quoted string names the field in that error.
    view = finder.findRequiredView(source, R.id.search_ing, "field 'searchIng'");
    target.searchIng = finder.castView(view, R.id.search_ing, "field 'searchIng'");
    view = finder.findRequiredView(source, R.id.activity_trans_record, "field 'activityTransRecord'");
    target.activityTransRecord = finder.castView(view, R.id.activity_trans_record, "field 'activityTransRecord'");
    view = finder.findRequiredView(source, R.id.snailprogress, "field 'snailprogress'");
    target.snailprogress = finder.castView(view, R.id.snailprogress, "field 'snailprogress'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.brararen.idream.activity.TransRecordActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first one sets target to null after clearing the
      // fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Subclasses can override this to clear more fields; unbind() calls it once before dropping
     * the target.
     */
    protected void unbind(T target) {
      target.searchIng = null;
      target.activityTransRecord = null;
      target.snailprogress = null;
    }
  }
}
