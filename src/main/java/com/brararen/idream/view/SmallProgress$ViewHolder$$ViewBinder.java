package com.brararen.idream.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brararen.idream.R;

public class SmallProgress$ViewHolder$$ViewBinder<T extends SmallProgress.ViewHolder> implements ViewBinder<T> {
  /**
   * @param finder The object providing utility methods for view lookup.
   * @param target The target class used for the Finder casts and the Unbinder implementation.
   * @param source The view root on which utility methods are executed.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup fails with this description when the id is missing, instead of leaving the
    // field null.
    view = finder.findRequiredView(source, R.id.xiazai_progress, "field 'xiazaiProgress'");
    target.xiazaiProgress = finder.castView(view, R.id.xiazai_progress, "field 'xiazaiProgress'");

    return unbinder;
  }

  /** Creates the unbinder for the view. */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /** The unbinder for the view. */
  protected static class InnerUnbinder<T extends SmallProgress.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Unbinding works once. A second call throws because the first one cleared target.
     */
    @Override public final void unbind() {
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(target);
      // Dropping the holder reference lets it be collected after unbinding.
      target = null;
    }

    protected void unbind(T target) {
      target.xiazaiProgress = null;
    }
  }
}
