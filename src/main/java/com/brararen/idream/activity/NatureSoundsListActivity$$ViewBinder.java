package com.brararen.idream.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brararen.idream.R;

/**
 * Binds the activity's three view fields and routes back-arrow clicks to onViewClicked. Each id is
 * required, so a layout missing one fails at bind time.
 */
public class NatureSoundsListActivity$$ViewBinder<T extends NatureSoundsListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    unbinder.ivBackView = view;
    // A debouncing listener, so several rapid clicks call onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.lsxz, "field 'lsxz'");
    target.lsxz = finder.castView(view, R.id.lsxz, "field 'lsxz'");
    view = finder.findRequiredView(source, R.id.list_pillow_rings, "field 'listPillowRings'");
    target.listPillowRings = finder.castView(view, R.id.list_pillow_rings, "field 'listPillowRings'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends NatureSoundsListActivity> implements Unbinder {
    private T target;

    /**
     * Kept so that unbind can remove the click listener.
     */
    View ivBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding works only once. The target is cleared afterwards, so a second call throws.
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
