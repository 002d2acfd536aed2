/*
 * Binds the back icon, title text and sound list of NatureSoundsListActivity from a view tree with
 * ButterKnife helpers, and sends back-icon clicks to onViewClicked. The returned unbinder keeps
 * the back view so it can later detach that click listener and null all three fields, and it can
 * be used only once.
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

public class NatureSoundsListActivity$$ViewBinder<T extends NatureSoundsListActivity> {
  public Unbinder bind(final T target, View source) {
    // The unbinder is created before the lookups so it can hold the back view whose listener it
    // must remove later.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted text names the field and method, and ButterKnife uses it in the error when the id
    // is absent from the tree.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    unbinder.ivBackView = view;
    // A debouncing listener collapses rapid repeated taps, so onViewClicked is not run twice in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lsxz, "field 'lsxz'");
    target.lsxz = Utils.castView(view, R.id.lsxz, "field 'lsxz'", TextView.class);
    view = Utils.findRequiredView(source, R.id.list_pillow_rings, "field 'listPillowRings'");
    target.listPillowRings = Utils.castView(view, R.id.list_pillow_rings, "field 'listPillowRings'", ListView.class);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends NatureSoundsListActivity> implements Unbinder {
    private T target;

    /**
     * Kept because the click listener captures the target, and unbind must clear it through this
     * view.
     */
    View ivBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so any second call lands here and throws.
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
